package app.addon.binding;

import android.util.SparseIntArray;
import android.view.View;

import addon.search.rx.AddonSearchViewModel;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

/**
 * Binding for the list layout with a floating button and an empty state.
 */
public class ListBindingImpl extends ListBinding {

    /**
     * Slot 0 is the root coordinator layout, so ids start at 1; the highest slot is 6, hence an
     * array of 7.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.fab, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.empty_layout, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.text_empty, 6);
    }

    public final CoordinatorLayout mCoordinatorLayout;

    public long mDirtyFlags = -1L;

    /**
     * Instantiates a new List binding impl.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 7 must stay one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the ListBinding constructor, not slot order.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1],
                (android.widget.ImageView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[3],
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2],
                (android.widget.TextView) bindings[6]
        );
        this.mCoordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag before marking this binding on it.
        this.mCoordinatorLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called after every field is set so a rebind never sees a half-built binding.
        invalidateAll();
    }

    /**
     * Clears the dirty flags; the list model is not bound to any view.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The list model changes no view, so no variable is bound here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports a rebind as pending while any dirty bit is still set.
     */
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
     * The model is neither stored nor marks anything dirty, so calling this changes no view.
     */
    @Override
    public void setListModel(AddonSearchViewModel model) {
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with the full-rebind bit.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

}
