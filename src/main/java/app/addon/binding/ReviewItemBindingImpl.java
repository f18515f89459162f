/*
 * Copies a Review into a review card. setReview stores the review, sets dirty bit 1 and requests a
 * rebind, while invalidateAll sets bit 2. executeBindings takes and clears the flags under a lock.
 * If either bit is set, it walks from the review to the user to the profile picture, substituting
 * defaults for any null link, then sets the text, avatar, rating, time and username views.
 */
package app.addon.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.review.ProfilePicture;
import com.tallatix.superminecraftmod.data.model.review.Review;
import com.tallatix.superminecraftmod.data.model.review.User;
import com.google.android.material.card.MaterialCardView;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.willy.ratingbar.BaseRatingBar;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ReviewItemBindingImpl extends ReviewItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        // Puts the views with these ids in slots 6 and 7: slot 6 becomes the expandable text's
        // label view and slot 7 the expand button.
        sViewsWithIds.put(R.id.expandable_text, 6);
        sViewsWithIds.put(R.id.expand_collapse, 7);
    }

    public final MaterialCardView mCard;
    public final BaseRatingBar mRatingBar;

    public long mDirtyFlags = -1L;

    /**
     * Instantiates a new Review item binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public ReviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7: 0 card, 1 avatar, 2 username, 3 time, 4 rating bar, 5 expandable
        // text, 6 label and 7 button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ReviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageButton) bindings[7],
                (com.ms.square.android.expandabletextview.ExpandableTextView) bindings[5],
                (android.widget.TextView) bindings[6], (de.hdodenhof.circleimageview.CircleImageView) bindings[1],
                (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]
        );
        this.mExpandableText.setTag(null);
        this.mAvatar.setTag(null);
        this.mCard = (MaterialCardView) bindings[0];
        this.mCard.setTag(null);
        this.mRatingBar = (BaseRatingBar) bindings[4];
        this.mRatingBar.setTag(null);
        this.mTime.setTag(null);
        this.mUsername.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flags to 2, so the first pass fills every view from a null review before any
        // review is set.
        invalidateAll();
    }

    /**
     * Applies the pending changes of the review to the views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Review review = mReview;
        // Example: after setReview on a fresh binding the flags are 2 | 1 = 3, and 3 & 3 = 3
        // triggers the update.
        long reviewDirty = dirtyFlags & 3L;
        int rating = 0;
        String avatarUrl = null;
        double time;
        String text;
        String username;
        if (reviewDirty != 0L) {
            Integer rate;
            User user;
            // A null review gives time 0.0, no text and no user, so the username and avatar URL
            // stay null and the rating stays 0.
            if (review != null) {
                rate = review.getRate();
                user = review.getUser();
                time = review.getTime();
                text = review.getText();
            } else {
                time = 0.0;
                rate = null;
                user = null;
                text = null;
            }
            // Unboxing only when the value is non-null avoids a NullPointerException for a review
            // without a rate.
            if (rate != null) {
                rating = rate;
            }
            ProfilePicture profilePicture;
            if (user != null) {
                username = user.getUsername();
                profilePicture = user.getProfilePicture();
            } else {
                username = null;
                profilePicture = null;
            }
            if (profilePicture != null) {
                avatarUrl = profilePicture.getUrl();
            }
        } else {
            time = 0.0;
            username = null;
            text = null;
        }
        if (reviewDirty != 0L) {
            mExpandableText.setText(text);
            // The avatar helper receives a null URL when the user or their picture is missing.
            ProfilePicture.setAvatarUserReview(mAvatar, avatarUrl);
            Review.setReviewRating(mRatingBar, rating);
            Review.setReviewTime(mTime, time);
            TextViewBindingAdapter.setText(mUsername, username);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 2 is accepted. The value is cast to Review, so any other type throws
        // ClassCastException.
        boolean variableSet = true;
        // 2 is the id setReview reports.
        if (2 == variableId) {
            setReview((Review) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setReview(Review review) {
        // The field is set before the flag, so the rebind scheduled below sees the new review.
        this.mReview = review;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Reports property 2, matching setVariable, and then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

}
