/*
 * Maps the JSON url of an author's avatar and offers a static helper that loads an image url into
 * a circular image view.
 */
package com.tallatix.superminecraftmod.data.model.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import common.utils.CollectionUtils;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A review author's avatar.
 */
public class ProfilePicture {

    @Expose
    @SerializedName("url")
    public String url;

    /** A null url clears the avatar. */
    public static void setAvatarUserReview(CircleImageView imageView, String url) {
        // The view's own context is passed for the load, so no separate context is needed.
        CollectionUtils.loadImage(imageView.getContext(), url, imageView);
    }

    public String getUrl() {
        return url;
    }
}
