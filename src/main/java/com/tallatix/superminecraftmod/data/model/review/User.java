/*
 * Gson target for a review's author: the username and a ProfilePicture object, each left null when
 * the JSON omits it.
 */
package com.tallatix.superminecraftmod.data.model.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The author of a review.
 */
public class User {

    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("profilePicture")
    public ProfilePicture profilePicture;

    public String getUsername() {
        return username;
    }

    public ProfilePicture getProfilePicture() {
        return profilePicture;
    }
}
