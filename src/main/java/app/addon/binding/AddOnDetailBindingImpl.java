/*
 * Binds one AddOn to the detail layout. setAddOn stores the add-on and marks it dirty, and
 * executeBindings later copies its title, text, images, average rating and favourite state into
 * five views. Views are located once through mapBindings with the viewIds table and cast into
 * fields at construction. All change tracking lives in the mDirtyFlags bit set, which is read and
 * cleared under this object's lock, so a setter call during a rebind only schedules another pass.
 * The view model setter stores nothing.
 */
package app.addon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Rate;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.willy.ratingbar.BaseRatingBar;

import addon.detail.rx.AddonDetailViewModel;

public class AddOnDetailBindingImpl extends AddOnDetailBindingBase {
  /**
   * Maps unbound layout ids to slots 6 to 19 of the 20-slot bindings array. Slots 0 to 5 are
   * filled by mapBindings from the views the layout tags for binding, and the constructor clears
   * those tags afterwards.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.toolbar, 6);
    viewIds.put(R.id.main_layout, 7);
    viewIds.put(R.id.banner_layout_1, 8);
    viewIds.put(R.id.btn_share, 9);
    viewIds.put(R.id.rv_download_item, 10);
    viewIds.put(R.id.btn_write_review, 11);
    viewIds.put(R.id.expandable_text, 12);
    viewIds.put(R.id.expand_collapse, 13);
    viewIds.put(R.id.media_view, 14);
    viewIds.put(R.id.banner_layout_2, 15);
    viewIds.put(R.id.bottom_sheet, 16);
    viewIds.put(R.id.top, 17);
    viewIds.put(R.id.img_toast, 18);
    viewIds.put(R.id.txt_toast, 19);
  }

  /**
   * Bit 0x1 means the add-on changed and 0x4 means everything is invalid. Starting at -1 sets
   * every bit, so hasPendingBindings reports true until the first executeBindings.
   */
  public long mDirtyFlags = -1L;

  public final CoordinatorLayout coordinator;

  public final TextView titleView2;

  public final BaseRatingBar ratingBar;

  public AddOnDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIds));
  }

  private AddOnDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers pair each view with its id in viewIds; for example shareIcon takes slot 9, the
    // btn_share view, while shareButton takes bound slot 4.
    super(bindingComponent, root, 0,
        (FrameLayout) bindings[8],
        (FrameLayout) bindings[15],
        (LinearLayout) bindings[16],
        (ImageButton) bindings[4],
        (ImageView) bindings[9],
        (TextView) bindings[11],
        (ImageButton) bindings[13],
        (ExpandableTextView) bindings[5],
        (TextView) bindings[12],
        (ImageView) bindings[18],
        (ImageView) bindings[2],
        (LinearLayout) bindings[7],
        (LinearLayout) bindings[14],
        (RecyclerView) bindings[10],
        (Toolbar) bindings[6],
        (RelativeLayout) bindings[17],
        (TextView) bindings[19]);
    this.shareButton.setTag(null);
    this.expandableText.setTag(null);
    this.detailImage.setTag(null);
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.titleView2 = (TextView) bindings[1];
    this.titleView2.setTag(null);
    this.ratingBar = (BaseRatingBar) bindings[3];
    this.ratingBar.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than ORing them in; 0x4 alone is enough because every view
        // update checks the 0x5 mask.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setAddOn(AddOn addOn) {
    this.mAddOn = addOn;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Tells property listeners that variable id 1 changed, the same id that setVariable routes to
    // this setter.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setViewModel(AddonDetailViewModel viewModel) {

  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 1 is the id setAddOn reports; the view model changes no view.
    if (1 == variableId) {
      setAddOn((AddOn) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock, so a setAddOn that lands while views are
    // being updated sets its bit again and schedules a fresh pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AddOn addOn = mAddOn;
    java.lang.String addOnText = null;
    Rate addOnStatRate = null;
    java.util.List<com.tallatix.superminecraftmod.data.model.addon.Image> addOnImages = null;
    java.lang.String addOnTitle = null;
    android.graphics.drawable.Drawable likeDrawable = null;
    com.tallatix.superminecraftmod.data.model.addon.Stat addOnStat = null;
    boolean addOnIsFavorite = false;
    double addOnStatRateAvg = 0.0;

    // 0x5 is 0x1 plus 0x4, so views refresh only when the add-on changed or everything was
    // invalidated. With a null add-on every value keeps its default: title and text get null, the
    // rating gets 0.0 and the button gets the not-liked drawable.
    if ((dirtyFlags & 0x5L) != 0) {

            if (addOn != null) {
                // read addOn.text
                addOnText = addOn.getText();
                // read addOn.images
                addOnImages = addOn.getImages();
                // read addOn.title
                addOnTitle = addOn.getTitle();
                // read addOn.stat
                addOnStat = addOn.getStat();
                // read addOn.isFavorite
                addOnIsFavorite = addOn.isFavorite();
            }
        if((dirtyFlags & 0x5L) != 0) {
            if(addOnIsFavorite) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // Reads stat, then rate, then avg one step at a time; if either link is null, the average
        // stays 0.0.
        if (addOnStat != null) {
            // read addOn.stat.rate
            addOnStatRate = addOnStat.getRate();
        }
        if (addOnStatRate != null) {
            // read addOn.stat.rate.avg
            addOnStatRateAvg = addOnStatRate.getAvg();
        }
        if((dirtyFlags & 0x5L) != 0) {
            // Loads the drawable through shareButton's context; for example isFavorite true gives
            // ic_like, and false gives ic_nolike_white.
            if(addOnIsFavorite) {
                // read addOn.isFavorite ? @drawable/ic_like : @drawable/ic_nolike_white
                likeDrawable = ViewDataBinding.getDrawableFromResource(shareButton, R.drawable.ic_like);
            }
            else {
                // read addOn.isFavorite ? @drawable/ic_like : @drawable/ic_nolike_white
                likeDrawable = ViewDataBinding.getDrawableFromResource(shareButton, R.drawable.ic_nolike_white);
            }
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.shareButton.setBackground(likeDrawable);
        // Text, images and rating go through static adapter methods on AddOn and Rate, which
        // receive the raw values, null included.
        AddOn.setDetailTextAddon(this.expandableText, addOnText);
        AddOn.setDetailMainImageAddon(this.detailImage, addOnImages);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView2, addOnTitle);
        Rate.setAddonDetailRating(this.ratingBar, addOnStatRateAvg);
    }
  }
}
