/*
 * Binds one add-on card. The constructor finds seven views in the root, hands four to the
 * superclass and keeps the card, a text view and a rating bar, then schedules a full refresh.
 * Pending work is kept as bits in mDirtyFlags under a lock. executeBindings takes and clears those
 * bits and, when bit 0 or 1 is set, reads the add-on in mAddon null-safely and pushes its title,
 * images, favourite state, average rating and download count to the views. setVariable accepts no
 * variable and onFieldChange reports no change.
 */
package app.addon.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class AddOnItemBinding extends AddonSimpleBinding  {

    /**
     * Slot 6 is located by view id rather than by tag, and it reaches the superclass as its third
     * view argument.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.count_ic, 6);
    }
    public final com.google.android.material.card.MaterialCardView mboundView0;
    public final android.widget.TextView mboundView1;
    public final com.willy.ratingbar.BaseRatingBar mboundView5;

    public AddOnItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fills an array of 7 slots, indices 0 to 6, which the private constructor casts by index,
        // so the layout must put views of these types at these indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_ID_MAP));
    }

    // Receives the views mapped by index from the root layout
    private AddOnItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 4, 6 and 2 are passed up in this order; a view of another type at one of these
        // indices fails here with ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags mapBindings used to find these views; the slot-6 view, found by id,
        // keeps its tag.
        this.mIcon.setTag(null);
        this.mLikeButton.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (com.willy.ratingbar.BaseRatingBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mTitle.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing into them. Bit 1 alone passes the 0x3
                // test in executeBindings, so every view is refreshed on the next pass, and during
                // construction this replaces the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under one lock, so an invalidateAll that arrives while the
        // views update leaves a fresh bit for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tallatix.superminecraftmod.data.model.addon.AddOn addon = mAddon;
        Drawable likeDrawable = null;
        boolean addonIsFavorite = false;
        double rateAvg = 0.0d;
        java.lang.String addonTitle = null;
        com.tallatix.superminecraftmod.data.model.addon.Download_ addonStatDownload = null;
        java.util.List<com.tallatix.superminecraftmod.data.model.addon.Image> addonImages = null;
        com.tallatix.superminecraftmod.data.model.addon.Stat addonStat = null;
        com.tallatix.superminecraftmod.data.model.addon.Rate addonStatRate = null;
        double addonDownloadCount = 0.0d;

        // Each read is null-guarded, so a null add-on, stat, rate or download keeps the defaults:
        // null title and images, 0.0 rating and count, and the empty like icon. Example: a
        // favourite with rate.avg 4.5 and a null download gives the full like icon, 4.5 stars and
        // a count of 0.0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (addon != null) {
                    // read addon.title
                    addonTitle = addon.getTitle();
                    // read addon.stat
                    addonStat = addon.getStat();
                    // read addon.isFavorite
                    addonIsFavorite = addon.isFavorite();
                    // read addon.images
                    addonImages = addon.getImages();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(addonIsFavorite) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                if (addonStat != null) {
                    // read addon.stat.rate
                    addonStatRate = addonStat.getRate();
                    // read addon.stat.download
                    addonStatDownload = addonStat.getDownload();
                }


                // read addon.isFavorite ? @drawable/ic_like : @drawable/ic_like_empty
                likeDrawable = ViewDataBinding.getDrawableFromResource(mLikeButton, addonIsFavorite ? R.drawable.ic_like : R.drawable.ic_like_empty);

                if (addonStatRate != null) {
                    // read addon.stat.rate.avg
                    rateAvg = addonStatRate.getAvg();
                }

                if (addonStatDownload != null) {
                    // read addon.stat.download.count
                    addonDownloadCount = addonStatDownload.getCount();
                }
        }
        // All five views are set together; the images, rating and count are rendered by static
        // helpers on the model classes.
        if ((dirtyFlags & 0x3L) != 0) {
            com.tallatix.superminecraftmod.data.model.addon.AddOn.setItemImageAddon(this.mIcon, addonImages);
            this.mLikeButton.setBackground(likeDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, addonTitle);
            com.tallatix.superminecraftmod.data.model.addon.Rate.setAddonItemRating(this.mboundView5, rateAvg);
            com.tallatix.superminecraftmod.data.model.addon.Download_.setDownloadCountAddon(this.mTitle, addonDownloadCount);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addon
        flag 1 (0x2L): null
        flag 2 (0x4L): addon.isFavorite ? @drawable/ic_like : @drawable/ic_like_empty
        flag 3 (0x8L): addon.isFavorite ? @drawable/ic_like : @drawable/ic_like_empty
    flag mapping end*/
}
