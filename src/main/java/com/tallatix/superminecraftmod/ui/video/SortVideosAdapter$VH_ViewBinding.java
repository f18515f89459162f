/*
 * Implements ButterKnife's Unbinder for SortVideosAdapter.VH: it fills the holder's handle, label
 * and sort spinner from the row view and clears them on unbind.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class SortVideosAdapter$VH_ViewBinding implements Unbinder {
  public SortVideosAdapter.VH target;

  public SortVideosAdapter$VH_ViewBinding(SortVideosAdapter.VH target, View source) {
    this.target = target;

    // Assigned in the constructor, so VH can use these views right after ButterKnife.bind returns,
    // as its listeners do.
    target.handleView = Utils.findRequiredViewAsType(source, R.id.handle_view, "field 'handleView'", ImageView.class);
    target.textFieldName = Utils.findRequiredViewAsType(source, R.id.text_field, "field 'textFieldName'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_sort, "field 'spinner'", MaterialSpinner.class);
  }

  @Override
  public void unbind() {
    SortVideosAdapter.VH target = this.target;
    // A repeat unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handleView = null;
    target.textFieldName = null;
    target.spinner = null;
  }
}
