/*
 * Declares the view handles and bindable variables of the add-on detail screen for a binding
 * subclass. The constructor receives every view the subclass pulls out of the inflated layout. It
 * keeps thirteen of them in public final fields and passes the root and local field count on to
 * ViewDataBinding. The fields are filled once at construction. Callers hand in data afterwards
 * through setAddOn and setViewModel, which subclasses must implement.
 */
package app.addon.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import addon.detail.rx.AddonDetailViewModel;

public abstract class AddOnDetailBindingBase extends ViewDataBinding {
  public final FrameLayout bannerLayout1;

  public final FrameLayout bannerLayout2;

  public final LinearLayout bottomSheet;

  public final ImageButton shareButton;

  public final ImageView shareIcon;

  public final TextView writeReviewButton;

  public final ExpandableTextView expandableText;

  public final ImageView toastIcon;

  public final ImageView detailImage;

  public final LinearLayout mainLayout;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public final TextView titleView;

  /**
   * Holds the add-on last passed to setAddOn; the rebind pass reads it, and it stays null until
   * first set.
   */
  public AddOn mAddOn;

  /**
   * The expandCollapse, expandableTitle, mediaView and topView arguments are accepted but not
   * stored, so this class gives no handle to those views.
   */
  public AddOnDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannerLayout1, FrameLayout bannerLayout2, LinearLayout bottomSheet,
      ImageButton shareButton, ImageView shareIcon, TextView writeReviewButton,
      ImageButton expandCollapse, ExpandableTextView expandableText, TextView expandableTitle,
      ImageView toastIcon, ImageView detailImage, LinearLayout mainLayout, LinearLayout mediaView,
      RecyclerView recyclerView, Toolbar toolbar, RelativeLayout topView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLayout1 = bannerLayout1;
    this.bannerLayout2 = bannerLayout2;
    this.bottomSheet = bottomSheet;
    this.shareButton = shareButton;
    this.shareIcon = shareIcon;
    this.writeReviewButton = writeReviewButton;
    this.expandableText = expandableText;
    this.toastIcon = toastIcon;
    this.detailImage = detailImage;
    this.mainLayout = mainLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  public abstract void setAddOn(AddOn addOn);

  public abstract void setViewModel(AddonDetailViewModel addonDetailViewModel);
}
