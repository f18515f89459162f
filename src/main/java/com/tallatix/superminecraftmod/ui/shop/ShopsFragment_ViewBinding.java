/*
 * Binds the shop screen's four views into a ShopsFragment by id, failing if any view is missing or
 * of the wrong type. unbind nulls those fields and may run only once per binding.
 */
package com.tallatix.superminecraftmod.ui.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class ShopsFragment_ViewBinding implements Unbinder {
  public ShopsFragment target;

  @UiThread
  public ShopsFragment_ViewBinding(ShopsFragment target, View source) {
    // source must be the inflated fragment_shops root, since each of the four ids is required to
    // be found beneath it.
    this.target = target;

    target.textViewCoins = Utils.findRequiredViewAsType(source, R.id.coins_text_view, "field 'textViewCoins'", TextView.class);
    target.cardViewWatchVideo = Utils.findRequiredViewAsType(source, R.id.watch_video_cardview, "field 'cardViewWatchVideo'", CardView.class);
    target.cardViewWatchVideoWrapper = Utils.findRequiredViewAsType(source, R.id.watch_video_wrapper_cardview, "field 'cardViewWatchVideoWrapper'", CardView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the check above
    // instead of running again.
    this.target = null;

    target.textViewCoins = null;
    target.cardViewWatchVideo = null;
    target.cardViewWatchVideoWrapper = null;
    target.recyclerView = null;
  }
}
