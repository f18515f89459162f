/*
 * Connects this app's four data-binding layouts to their generated binding classes. The static
 * table turns a layout resource id into a local index from 1 to 4. getDataBinder uses that index
 * to check the root view's tag before it builds the matching binding. getLayoutId goes the other
 * way, from a tag string to a resource id. collectDependencies returns the base-adapters mapper as
 * the single dependency.
 */
package com.tallatix.superminecraftmod;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityAddonDetailBinding;
import databinding.ActivityReviewBinding;
import databinding.ItemAddonsBinding;
import databinding.ItemReviewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means "not one of these layouts", and
   * that is why the local indices start at 1.
   */
  private static final SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(4);
    layoutIds.put(com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R.layout.activity_addon_detail, 1);
    layoutIds.put(com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R.layout.activity_review, 2);
    layoutIds.put(com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R.layout.item_addons, 3);
    layoutIds.put(com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R.layout.item_review, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that is not in the table, such as one from a library, maps to 0, skips the
    // switch and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here, before any tag string is compared.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  1: {
          // Only this exact tag string is accepted for the layout; any other non-null tag throws
          // IllegalArgumentException instead of returning null.
          if ("layout/activity_addon_detail_0".equals(tag)) {
            return new ActivityAddonDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_addon_detail is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_review_0".equals(tag)) {
            return new ActivityReviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_review is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/item_addons_0".equals(tag)) {
            return new ItemAddonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_addons is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_review_0".equals(tag)) {
            return new ItemReviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_review is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * For these layouts the multi-view variant never builds a binding and returns null in every
   * case. The length check runs first so that views[0] is only read from a non-empty array, and a
   * known layout whose first view has no tag still throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if (layoutIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The tag a layout's root carries gives that layout; any other tag gives 0.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_addon_detail_0": return com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R.layout.activity_addon_detail;
      case "layout/activity_review_0": return com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R.layout.activity_review;
      case "layout/item_addons_0": return com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R.layout.item_addons;
      case "layout/item_review_0": return com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R.layout.item_review;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The bindings keep no names for their variable ids.
    return null;
  }
}
