/*
 * Abstract data-binding base for a review item. The constructor keeps the expandable text, avatar,
 * time and username views as fields, and mReview holds the review that a subclass copies into them
 * after setReview.
 */
package app.addon.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.review.Review;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ReviewItemBinding extends ViewDataBinding {

    public final ExpandableTextView mExpandableText;
    public final CircleImageView mAvatar;
    public final TextView mTime;
    public final TextView mUsername;
    public Review mReview;

    public ReviewItemBinding(Object bindingComponent, View root, int localFieldCount,
                             ImageButton expandCollapse, ExpandableTextView expandableText,
                             TextView expandableTextLabel, CircleImageView avatar,
                             TextView time, TextView username) {
        super(bindingComponent, root, localFieldCount);
        this.mExpandableText = expandableText;
        this.mAvatar = avatar;
        this.mTime = time;
        this.mUsername = username;
    }

    /**
     * ReviewItemBindingImpl stores the review, sets dirty bit 1, reports property 2 and requests a
     * rebind.
     */
    public abstract void setReview(Review review);
}
