/*
 * Looks up the four views of an add-on search row and stores them on the holder's fields, and
 * clears those fields on unbind. The constructor does the binding and unbind undoes it, and each
 * holder can be unbound only once.
 */
package com.tallatix.superminecraftmod.ui.addon.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.willy.ratingbar.BaseRatingBar;

public class AddonSearchAdapter$AddonViewHolder_ViewBinding implements Unbinder {


    public AddonSearchAdapter.AddonViewHolder target;

    /**
     * Each lookup searches the inflated row for the view by id and checks its type; the quoted
     * field description is what the library uses in its error message when a required view is
     * missing.
     */
    public AddonSearchAdapter$AddonViewHolder_ViewBinding(AddonSearchAdapter.AddonViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.titleAddon = Utils.findRequiredViewAsType(source, R.id.titleAddon, "field 'titleAddon'", TextView.class);
        target.countDownload = Utils.findRequiredViewAsType(source, R.id.countDownload, "field 'countDownload'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", BaseRatingBar.class);

    }

    @Override
    public void unbind() {
        // The target is copied and then nulled before the fields are cleared, so a second unbind
        // call finds null and throws instead of clearing twice.
        AddonSearchAdapter.AddonViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
        target.titleAddon = null;
        target.countDownload = null;
        target.ratingBar = null;

    }
}
