/*
 * Connects a download row's views to its view holder: the constructor finds six views by id in the
 * row layout and stores each in the matching holder field, and unbind clears them again.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, and its message names
 * the field. A layout that lacks one of these ids therefore fails as soon as the holder is built.
 */
package com.tallatix.superminecraftmod.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class ItemDownloadAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ItemDownloadAdapter.ItemViewHolder target;

  public ItemDownloadAdapter$ItemViewHolder_ViewBinding(ItemDownloadAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_downloaded, "field 'ivDownload'", ImageView.class);
    target.ivUnlock = Utils.findRequiredViewAsType(source, R.id.iv_unlock, "field 'ivUnlock'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemDownloadAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws here, because the first call nulled target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownload = null;
    target.ivDownload = null;
    target.ivUnlock = null;
    target.mainLayout = null;
    target.progressBar = null;
    target.ivDelete = null;
  }
}
