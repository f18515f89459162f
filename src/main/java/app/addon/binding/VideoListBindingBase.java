/*
 * Holds the view handles of a list screen with a chip filter row, pull to refresh, a floating
 * button and an empty state, and declares setViewModel for the subclass.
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

import app.addons.ui.AddOnsViewModel;

public abstract class VideoListBindingBase extends ViewDataBinding {
  public final ChipGroup chipGroup;

  public final ConstraintLayout container;

  public final FloatingActionButton fab;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * Keeps five of the nine views: emptyLayout is stored as container, while cardView, image,
   * scrollView and textEmpty are dropped.
   */
  public VideoListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ChipGroup chipGroup, ConstraintLayout emptyLayout,
      FloatingActionButton fab, ImageView image, RecyclerView recyclerView,
      HorizontalScrollView scrollView, SwipeRefreshLayout refreshLayout, TextView textEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.container = emptyLayout;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(AddOnsViewModel addOnsViewModel);
}
