package app.addon.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import addon.search.rx.AddonSearchViewModel;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base binding for the list layout with a floating button and an empty state.
 */
public abstract class ListBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout mEmptyLayout;
    /**
     * Null only if the layout lacks the view; the subclass passes whatever its bindings array
     * holds for that slot.
     */
    public final FloatingActionButton mFab;
    public final RecyclerView mRecyclerView;
    public final SwipeRefreshLayout mSwipeRefresh;

    /**
     * Instantiates a new List binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param localFieldCount  the local field count
     * @param emptyLayout      the empty layout
     * @param fab              the fab
     * @param image            the image
     * @param recyclerView     the recycler view
     * @param swipeRefresh     the swipe refresh
     * @param textEmpty        the text empty
     */
    public ListBinding(Object bindingComponent, View root, int localFieldCount,
                       ConstraintLayout emptyLayout, FloatingActionButton fab, ImageView image,
                       RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView textEmpty) {
        // localFieldCount is the number of observable fields this binding listens to; the subclass
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        // The image and empty-text views are accepted but not stored, so they are reachable only
        // through the layout.
        this.mEmptyLayout = emptyLayout;
        this.mFab = fab;
        this.mRecyclerView = recyclerView;
        this.mSwipeRefresh = swipeRefresh;
    }

    /**
     * Sets list model.
     *
     * @param model the model
     */
    public abstract void setListModel(AddonSearchViewModel model);

}
