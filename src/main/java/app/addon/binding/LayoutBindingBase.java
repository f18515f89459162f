/*
 * Base binding for a list layout with a floating button and a pull-to-refresh wrapper.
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

public abstract class LayoutBindingBase extends ViewDataBinding {
  /**
   * Every view argument is dropped and only the root and field count reach ViewDataBinding, so a
   * binding of this type exposes no view fields.
   */
  public LayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ChipGroup chipGroup, ConstraintLayout emptyLayout,
      FloatingActionButton fab, ImageView image, RecyclerView recyclerView,
      HorizontalScrollView scrollView, SwipeRefreshLayout refreshLayout, TextView textEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
