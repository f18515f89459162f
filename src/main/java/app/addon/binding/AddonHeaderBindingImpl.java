/*
 * Copies an AddOn into the header views. The constructor finds each view with mapBindings, clears
 * its layout tag, tags the root with this binding and calls invalidateAll. Later, executeBindings
 * takes and clears mDirtyFlags under a lock. When either of the two low bits is set, it writes the
 * add-on's images, favourite icon, title, average rating and download count to the views. mAddon
 * is only read in this class and is never assigned by it.
 */
package app.addon.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download_;
import com.tallatix.superminecraftmod.data.model.addon.Image;
import com.tallatix.superminecraftmod.data.model.addon.Rate;
import com.tallatix.superminecraftmod.data.model.addon.Stat;
import com.google.android.material.card.MaterialCardView;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.willy.ratingbar.BaseRatingBar;

import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class AddonHeaderBindingImpl extends AddonHeaderBinding {

    /**
     * Lets mapBindings put the view with id count_ic into slot 6 of the binding array.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.count_ic, 6);
    }

    public final MaterialCardView mCard;
    public final TextView mTitle2;
    public final BaseRatingBar mRatingBar;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 2 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;

    /**
     * Instantiates a new Addon header binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public AddonHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6: 0 is the card, 1 the second title, 2 to 4 the title, icon and like
        // button, 5 the rating bar and 6 count_ic.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AddonHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3],
                (android.widget.ImageButton) bindings[4], (android.widget.ImageView) bindings[6],
                (android.widget.TextView) bindings[2]
        );
        this.mIcon.setTag(null);
        this.mLikeButton.setTag(null);
        this.mCard = (MaterialCardView) bindings[0];
        this.mCard.setTag(null);
        this.mTitle2 = (TextView) bindings[1];
        this.mTitle2.setTag(null);
        this.mRatingBar = (BaseRatingBar) bindings[5];
        this.mRatingBar.setTag(null);
        this.mTitle.setTag(null);
        // Lets data-binding lookups such as DataBindingUtil.getBinding find this binding from the
        // root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Applies the pending changes of the add-on to the views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock that invalidateAll also uses means a change
        // made while views are updating sets fresh bits. That change then gets its own pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AddOn addon = this.mAddon;
        // Example: after construction mDirtyFlags is 2, and 2 & 3 = 2, so every view is refreshed.
        // A pass with no pending bit gives 0 and leaves the views untouched.
        long addonDirty = dirtyFlags & 3L;
        double downloadCount = 0.0;
        Rate rate = null;
        String title;
        List<Image> images;
        Drawable likeDrawable;
        double ratingAvg;
        if (addonDirty != 0L) {
            Stat stat;
            boolean favorite;
            // A null add-on gives a null title and image list and a false favourite, which selects
            // the empty like icon, a 0.0 rating and a 0.0 download count.
            if (addon != null) {
                title = addon.getTitle();
                stat = addon.getStat();
                favorite = addon.isFavorite();
                images = addon.getImages();
            } else {
                images = null;
                title = null;
                stat = null;
                favorite = false;
            }
            if (addonDirty != 0L) {
                dirtyFlags |= favorite ? 8L : 4L;
            }
            Download_ download;
            if (stat != null) {
                rate = stat.getRate();
                download = stat.getDownload();
            } else {
                download = null;
            }
            likeDrawable = ViewDataBinding.getDrawableFromResource(mLikeButton, favorite ? R.drawable.ic_like : R.drawable.ic_like_empty);
            ratingAvg = rate != null ? rate.getAvg() : 0.0;
            if (download != null) {
                downloadCount = download.getCount();
            }
        } else {
            images = null;
            title = null;
            likeDrawable = null;
            ratingAvg = 0.0;
        }
        if ((dirtyFlags & 3L) != 0L) {
            AddOn.setItemImageAddon(mIcon, images);
            mLikeButton.setBackground(likeDrawable);
            // The add-on title goes to mTitle2, while the base-class mTitle receives the download
            // count.
            TextViewBindingAdapter.setText(mTitle2, title);
            Rate.setAddonItemRating(mRatingBar, ratingAvg);
            Download_.setDownloadCountAddon(mTitle, downloadCount);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The add-on has no setter here, so no variable is bound.
        return false;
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

}
