/*
 * Binding for a list layout that locates its views once and binds no data. The constructor fills
 * 10 slots through viewIds and passes nine to the base class. It keeps slot 0 as the root
 * coordinator and requests a first rebind, after which executeBindings only clears the dirty
 * flags.
 */
package app.addon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.addons.ui.AddOnsViewModel;

public class VideoListBindingImpl extends VideoListBindingBase {
  /**
   * Ids fill slots 1 to 9 of the 10-slot bindings array; slot 0 is the root view.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.fab, 1);
    viewIds.put(R.id.cardView, 2);
    viewIds.put(R.id.scroll_view, 3);
    viewIds.put(R.id.chip_group, 4);
    viewIds.put(R.id.swipeRefreshLayout, 5);
    viewIds.put(R.id.recyclerView, 6);
    viewIds.put(R.id.empty_layout, 7);
    viewIds.put(R.id.image, 8);
    viewIds.put(R.id.text_empty, 9);
  }

  /**
   * Every bit is set at the start, which keeps hasPendingBindings true until the first pass;
   * invalidateAll writes 0x2.
   */
  public long mDirtyFlags = -1L;

  /**
   * This field shadows the constructor parameter named root: the constructor clears the field's
   * tag and tags the parameter with this binding.
   */
  public final CoordinatorLayout root;

  public VideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
  }

  private VideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the viewIds slots; for example fab takes slot 1 and refreshLayout takes
    // slot 5.
    super(bindingComponent, root, 0,
        (CardView) bindings[2],
        (ChipGroup) bindings[4],
        (ConstraintLayout) bindings[7],
        (FloatingActionButton) bindings[1],
        (ImageView) bindings[8],
        (RecyclerView) bindings[6],
        (HorizontalScrollView) bindings[3],
        (SwipeRefreshLayout) bindings[5],
        (TextView) bindings[9]);
    this.root = (CoordinatorLayout) bindings[0];
    this.root.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
  public void setViewModel(AddOnsViewModel viewModel) {

  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The view model changes no view, so no variable is bound here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the flags under the lock, since no variable feeds any view.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
