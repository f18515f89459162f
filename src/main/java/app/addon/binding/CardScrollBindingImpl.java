/*
 * Binds the card-and-chips list layout, which has no variables. The constructor locates ten views
 * with mapBindings, tags the root with this binding and calls invalidateAll. executeBindings then
 * only clears the dirty flags, so hasPendingBindings turns false after the first pass, and
 * setVariable rejects every id.
 */
package app.addon.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

/**
 * Binding for the scrollable list layout with a card view.
 */
public class CardScrollBindingImpl extends CardScrollBinding {

    /**
     * Each view here is found by id: the ids fill slots 1 to 9, and slot 0 holds the coordinator
     * layout.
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
     * Starts with every bit set. The constructor's invalidateAll replaces it with 2, and only
     * executeBindings brings it back to 0.
     */
    public long mDirtyFlags = -1L;

    /**
     * Instantiates a new Card scroll binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     */
    public CardScrollBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots cover the indices 0 to 9 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private CardScrollBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives, in order, the card, chip group, empty layout, fab, image,
        // list, scroll view, refresh layout and empty text, taken from slots 2, 4, 7, 1, 8, 6, 3,
        // 5 and 9.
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
        // Lets data-binding lookups find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        // Returns false because no observable fields are registered: localFieldCount is 0.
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
