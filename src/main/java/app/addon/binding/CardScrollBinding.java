/*
 * Abstract data-binding base for a screen made of a card, chip group, horizontal scroll view,
 * swipe-refresh list, floating button and empty-state view. Subclasses look up those views with
 * mapBindings and pass them to the constructor. The constructor hands the binding component, root
 * view and observed-field count on to ViewDataBinding.
 */
package app.addon.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base binding for the scrollable list layout with a card view.
 */
public abstract class CardScrollBinding extends ViewDataBinding {

    public CardScrollBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView,
                             ChipGroup chipGroup, ConstraintLayout emptyLayout, FloatingActionButton fab,
                             ImageView image, RecyclerView recyclerView, HorizontalScrollView scrollView,
                             SwipeRefreshLayout swipeRefreshLayout, TextView textEmpty) {
        super(bindingComponent, root, localFieldCount);

    }

}
