/*
 * Binds a scrollable list layout, with a card, chip group, swipe-refresh list, floating button and
 * empty state, onto LayoutBindingBase, and binds no variables. The constructor collects ten views
 * through mapBindings, passes nine of them to the base, tags the root and calls invalidateAll.
 * executeBindings only resets the dirty flags, and those flags are all that hasPendingBindings
 * checks.
 */
package app.addon.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class ScrollableListBindingImpl extends LayoutBindingBase {

    /**
     * Nine ids map to slots 1 to 9, while slot 0 holds the coordinator layout read in the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.fab, 1);
        sViewsWithIds.put(R.id.cardView, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.chip_group, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.empty_layout, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.text_empty, 9);
    }

    public final CoordinatorLayout mCoordinatorLayout;

    /**
     * Set to 2 by invalidateAll in the constructor and back to 0 by executeBindings; no other
     * method here changes it.
     */
    public long mDirtyFlags = -1L;

    public ScrollableListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size of 10 has to cover the highest slot index used, which is 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ScrollableListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots passed to LayoutBindingBase, in order: card 2, chip group 4, empty layout 7, fab
        // 1, image 8, list 6, scroll view 3, refresh layout 5 and empty text 9.
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[2],
                (com.google.android.material.chip.ChipGroup) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
                (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1],
                (android.widget.ImageView) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[6],
                (android.widget.HorizontalScrollView) bindings[3],
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5],
                (android.widget.TextView) bindings[9]
        );
        this.mCoordinatorLayout = (CoordinatorLayout) bindings[0];
        this.mCoordinatorLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves mDirtyFlags at 2 and requests a rebind, so hasPendingBindings reports true until
        // the first executeBindings runs.
        invalidateAll();
    }

    /**
     * Clears the dirty flags; this layout binds no variables.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout binds no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Tells whether any dirty flags are still pending.
     *
     * @return true if a rebind is pending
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
     * Marks all bindings dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

}
