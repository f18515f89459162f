/*
 * Copies an AddOn into a list-item card. setAddon stores the add-on, sets dirty bit 1 under a
 * lock, announces property 1 and requests a rebind, while invalidateAll sets bit 2 instead.
 * executeBindings takes and clears the flags. If either bit is set, it reads the add-on and its
 * stat, decides whether the add-on counts as downloaded, and pushes the image, like icon, title,
 * rating, download count, action label, action colour and two image visibilities to the views. If
 * neither bit is set, no view is touched.
 */
package app.addon.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

public class AddonItemBindingImpl extends AddonItemBinding {

    /**
     * Lets mapBindings place the views with these ids in slots 10 to 14 of the binding array.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.view_header, 10);
        sViewsWithIds.put(R.id.count_ic, 11);
        sViewsWithIds.put(R.id.view_image, 12);
        sViewsWithIds.put(R.id.ico_get, 13);
        sViewsWithIds.put(R.id.btn_share, 14);
    }

    public final MaterialCardView mCard2;
    public final TextView mTitle;
    public final ImageView mFirstImage;
    public final ImageView mSecondImage;
    public final BaseRatingBar mRatingBar;

    public long mDirtyFlags = -1L;

    /**
     * Instantiates a new Addon item binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public AddonItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fifteen slots, 0 to 14: slot 0 is the root card, and slots 1 to 9 hold the views that
        // executeBindings writes to.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private AddonItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3],
                (android.widget.ImageButton) bindings[8],
                (com.google.android.material.card.MaterialCardView) bindings[4],
                (android.widget.ImageView) bindings[14], (android.widget.ImageView) bindings[11],
                (android.widget.RelativeLayout) bindings[13], (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[7], (android.widget.RelativeLayout) bindings[10],
                (androidx.cardview.widget.CardView) bindings[12]
        );
        this.mIconImage.setTag(null);
        this.mLikeButton.setTag(null);
        this.mCard.setTag(null);
        this.mCard2 = (MaterialCardView) bindings[0];
        this.mCard2.setTag(null);
        this.mTitle = (TextView) bindings[1];
        this.mTitle.setTag(null);
        this.mFirstImage = (ImageView) bindings[5];
        this.mFirstImage.setTag(null);
        this.mSecondImage = (ImageView) bindings[6];
        this.mSecondImage.setTag(null);
        this.mRatingBar = (BaseRatingBar) bindings[9];
        this.mRatingBar.setTag(null);
        this.mTitleText.setTag(null);
        this.mDescText.setTag(null);
        // Lets data-binding lookups find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flags to 2, so the first executeBindings fills every view even if setAddon is
        // never called.
        invalidateAll();
    }

    /**
     * Applies the pending changes of the add-on to the views.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock that setAddon and invalidateAll also take
        // means a setAddon arriving mid-pass leaves bit 1 set and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AddOn addon = this.mAddon;
        // Bit value 1 comes from setAddon and 2 from invalidateAll, and either one rebinds
        // everything. Example: setAddon on a fresh binding gives 2 | 1 = 3, and 3 & 3 = 3.
        long addonDirty = dirtyFlags & 3L;
        Rate rate = null;
        List<Image> images = null;
        String title;
        Drawable likeDrawable;
        double ratingAvg;
        String actionText;
        int actionColor;
        int notDownloadedVisibility;
        double downloadCount;
        int downloadedVisibility;
        if (addonDirty != 0L) {
            Stat stat;
            boolean favorite;
            int downloadedUrl;
            if (addon != null) {
                images = addon.getImages();
                title = addon.getTitle();
                stat = addon.getStat();
                favorite = addon.isFavorite();
                downloadedUrl = addon.getDownloadedUrl();
            } else {
                images = null;
                title = null;
                stat = null;
                // Without an add-on, downloadedUrl is 0, which means not downloaded, so the item
                // shows the get state with an empty like icon.
                downloadedUrl = 0;
                favorite = false;
            }
            if (addonDirty != 0L) {
                dirtyFlags |= favorite ? 2048L : 1024L;
            }
            Download_ download;
            if (stat != null) {
                rate = stat.getRate();
                download = stat.getDownload();
            } else {
                download = null;
            }
            likeDrawable = ViewDataBinding.getDrawableFromResource(this.mLikeButton, favorite ? R.drawable.ic_like : R.drawable.ic_like_empty);
            // 1 when the add-on has already been downloaded
            int downloaded;
            // Any positive downloadedUrl counts as downloaded, while 0 and negative values do not.
            // Example: 5 gives downloaded = 1, hence the open label, a green card, the first image
            // visible and the second gone.
            if (downloadedUrl > 0) {
                downloaded = 1;
            } else {
                downloaded = 0;
            }
            if ((dirtyFlags & 3L) != 0L) {
                long branchFlags;
                long colorFlag;
                if (downloaded != 0) {
                    branchFlags = dirtyFlags | 8L | 0x20L | 0x80L;
                    colorFlag = 512L;
                } else {
                    branchFlags = dirtyFlags | 4L | 0x10L | 0x40L;
                    colorFlag = 256L;
                }
                dirtyFlags = branchFlags | colorFlag;
            }
            ratingAvg = rate != null ? rate.getAvg() : 0.0;
            downloadCount = download != null ? download.getCount() : 0.0;
            // A downloaded add-on shows the first image and hides the second.
            notDownloadedVisibility = downloaded != 0 ? View.GONE : View.VISIBLE;
            // The label is read from the description view's resources: open for a downloaded
            // add-on, get otherwise.
            actionText = mDescText.getResources().getString(downloaded != 0 ? R.string.open : R.string.get);
            // The card colour follows the same choice: green_background when downloaded,
            // colorAccent otherwise.
            actionColor = downloaded != 0 ? ViewDataBinding.getColorFromResource(mCard, R.color.green_background)
                    : ViewDataBinding.getColorFromResource(mCard, R.color.colorAccent);
            downloadedVisibility = downloaded != 0 ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never shown, because the update block below checks the same bits
            // that led here and is skipped as well.
            actionText = null;
            likeDrawable = null;
            title = null;
            downloadedVisibility = 0;
            notDownloadedVisibility = 0;
            ratingAvg = 0.0;
            actionColor = 0;
            downloadCount = 0.0;
        }
        if ((dirtyFlags & 3L) != 0L) {
            AddOn.setItemImageAddon(mIconImage, images);
            this.mLikeButton.setBackground(likeDrawable);
            mCard.setCardBackgroundColor(actionColor);
            // mTitle gets the add-on title, mTitleText the download count and mDescText the action
            // label.
            TextViewBindingAdapter.setText(mTitle, title);
            mFirstImage.setVisibility(downloadedVisibility);
            mSecondImage.setVisibility(notDownloadedVisibility);
            Rate.setAddonItemRating(mRatingBar, ratingAvg);
            Download_.setDownloadCountAddon(mTitleText, downloadCount);
            TextViewBindingAdapter.setText(mDescText, actionText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is accepted. The value is cast to AddOn, so any other type throws
        // ClassCastException, and null clears the add-on.
        boolean variableSet = true;
        // 1 is the id setAddon reports.
        if (1 == variableId) {
            setAddon((AddOn) variable);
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
    public void setAddon(AddOn addon) {
        // The field is written before the flag, so the rebind triggered below reads the new
        // add-on.
        this.mAddon = addon;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Notifies listeners of property 1, the same id setVariable accepts, and then
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
