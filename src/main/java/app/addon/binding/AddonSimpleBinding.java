/*
 * Abstract data-binding base for a simple add-on layout. The constructor stores the icon, like
 * button and title views a subclass passes in, and mAddon holds the add-on that a subclass reads
 * when binding.
 */
package app.addon.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

public abstract class AddonSimpleBinding extends ViewDataBinding {

    public final ImageView mIcon;
    public final ImageButton mLikeButton;
    public final TextView mTitle;
    public AddOn mAddon;

    public AddonSimpleBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon,
                              ImageButton likeButton, ImageView countIc, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.mIcon = icon;
        this.mLikeButton = likeButton;
        this.mTitle = title;
    }

}
