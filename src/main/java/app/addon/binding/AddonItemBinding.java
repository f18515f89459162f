/*
 * Abstract data-binding base for an add-on list item. It exposes the icon, like button, card,
 * cover image, title and description views as public fields. It also declares setAddon, through
 * which a subclass receives the AddOn that drives its executeBindings.
 */
package app.addon.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.google.android.material.card.MaterialCardView;

public abstract class AddonItemBinding extends ViewDataBinding {

    public final ImageView mIconImage;
    public final ImageButton mLikeButton;
    public final MaterialCardView mCard;
    public final ImageView mCoverImage;
    public final TextView mTitleText;
    public final TextView mDescText;
    public AddOn mAddon;

    public AddonItemBinding(Object bindingComponent, View root, int localFieldCount,
                            ImageView iconImage, ImageButton likeButton, MaterialCardView card,
                            ImageView coverImage, ImageView imageView,
                            RelativeLayout relativeLayout,
                            TextView titleText, TextView descText, RelativeLayout relativeLayout2,
                            CardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.mIconImage = iconImage;
        this.mLikeButton = likeButton;
        this.mCard = card;
        this.mCoverImage = coverImage;
        this.mTitleText = titleText;
        this.mDescText = descText;
    }

    /**
     * AddonItemBindingImpl stores the add-on in mAddon, sets dirty bit 1, reports property 1 and
     * requests a rebind.
     */
    public abstract void setAddon(AddOn addOn);
}
