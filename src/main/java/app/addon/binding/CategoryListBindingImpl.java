/*
 * Binding for the category list layout that locates its views once and binds no data. The
 * constructor maps views through viewIds, hands them to the base class and requests a first
 * rebind. executeBindings then only clears the dirty flags, because no variable feeds any view.
 */
package app.addon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.addon.manager.AddonSearchViewModel;

public class CategoryListBindingImpl extends CategoryListBindingBase {
  /**
   * Assigns ids to slots 1 to 7 of the 8-slot bindings array; slot 0 holds the root view.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.cardView, 1);
    viewIds.put(R.id.scroll_view, 2);
    viewIds.put(R.id.chip_group, 3);
    viewIds.put(R.id.recyclerView, 4);
    viewIds.put(R.id.empty_layout, 5);
    viewIds.put(R.id.image, 6);
    viewIds.put(R.id.text_empty, 7);
  }

  /**
   * Starting at -1 sets every bit, so hasPendingBindings is true until the first executeBindings
   * clears it; invalidateAll sets 0x2.
   */
  public long mDirtyFlags = -1L;

  /**
   * This field shadows the constructor parameter root: the constructor clears the field's tag and
   * tags the parameter with this binding.
   */
  public final ConstraintLayout root;

  public CategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
  }

  private CategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (CardView) bindings[1],
        (ChipGroup) bindings[3],
        (ConstraintLayout) bindings[5],
        (ImageView) bindings[6],
        (RecyclerView) bindings[4],
        (HorizontalScrollView) bindings[2],
        (TextView) bindings[7]);
    this.root = (ConstraintLayout) bindings[0];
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
  public void setViewModel(AddonSearchViewModel viewModel) {

  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The view model changes no view, so no variable is bound here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable fields are registered and a field change never
    // asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is bound, so the pass only clears the flags under the lock to end the pending state.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
