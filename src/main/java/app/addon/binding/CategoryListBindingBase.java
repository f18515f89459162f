/*
 * Holds the three view handles the category list screen keeps from its layout, and declares
 * setViewModel for the subclass.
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

import com.google.android.material.chip.ChipGroup;

import app.addon.manager.AddonSearchViewModel;

public abstract class CategoryListBindingBase extends ViewDataBinding {
  public final ChipGroup chipGroup;

  public final ConstraintLayout container;

  public final RecyclerView recyclerView;

  /**
   * Of the seven views passed in, only chipGroup, recyclerView and emptyLayout are kept;
   * emptyLayout is stored under the name container, and the other four are dropped.
   */
  public CategoryListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ChipGroup chipGroup, ConstraintLayout emptyLayout, ImageView image,
      RecyclerView recyclerView, HorizontalScrollView scrollView, TextView textEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.container = emptyLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(AddonSearchViewModel addonSearchViewModel);
}
