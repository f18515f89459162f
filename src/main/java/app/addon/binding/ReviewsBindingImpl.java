/*
 * Binding for the reviews layout that only locates views and binds no variable. The constructor
 * maps all 18 slots through viewIds and passes them to the base class. It then takes the root
 * coordinator for itself and requests a first rebind, which just clears the dirty flags.
 */
package app.addon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.willy.ratingbar.BaseRatingBar;

import ui.review.ReviewViewModel;

public class ReviewsBindingImpl extends ReviewsBindingBase {
  /**
   * Ids get slots 1 to 17 of the 18-slot bindings array, and slot 0 is the root coordinator.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.fab, 1);
    viewIds.put(R.id.app_bar, 2);
    viewIds.put(R.id.rate_view, 3);
    viewIds.put(R.id.rating_bar, 4);
    viewIds.put(R.id.edt_comment, 5);
    viewIds.put(R.id.tv_count_comment, 6);
    viewIds.put(R.id.btn_send, 7);
    viewIds.put(R.id.toolbar, 8);
    viewIds.put(R.id.load_error_view, 9);
    viewIds.put(R.id.tv_load_error, 10);
    viewIds.put(R.id.btn_retry, 11);
    viewIds.put(R.id.swipeRefreshLayout, 12);
    viewIds.put(R.id.rv_review, 13);
    viewIds.put(R.id.bottom_sheet, 14);
    viewIds.put(R.id.top, 15);
    viewIds.put(R.id.img_toast, 16);
    viewIds.put(R.id.txt_toast, 17);
  }

  /**
   * Starts at -1, so a rebind is pending from construction; invalidateAll sets 0x4 and
   * executeBindings resets it to 0.
   */
  public long mDirtyFlags = -1L;

  public final CoordinatorLayout coordinator;

  public ReviewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIds));
  }

  private ReviewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order decides the wiring. rateView gets slot 14 (bottom_sheet), rateContainer slot 3
    // (rate_view), countText slot 6 (tv_count_comment) and loadErrorText slot 17 (txt_toast). Slot
    // 10 (tv_load_error) goes to the unstored loadErrorHint.
    super(bindingComponent, root, 0,
        (AppBarLayout) bindings[2],
        (LinearLayout) bindings[14],
        (MaterialButton) bindings[11],
        (MaterialButton) bindings[7],
        (EditText) bindings[5],
        (FloatingActionButton) bindings[1],
        (ImageView) bindings[16],
        (RelativeLayout) bindings[9],
        (LinearLayout) bindings[3],
        (BaseRatingBar) bindings[4],
        (RecyclerView) bindings[13],
        (SwipeRefreshLayout) bindings[12],
        (Toolbar) bindings[8],
        (RelativeLayout) bindings[15],
        (TextView) bindings[6],
        (TextView) bindings[10],
        (TextView) bindings[17]);
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    // Tags the inflated root with this binding so data binding can find the binding from the view
    // later.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
  public void setViewModel(ReviewViewModel viewModel) {

  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The view model changes no view, so no variable is bound here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never trigger a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
