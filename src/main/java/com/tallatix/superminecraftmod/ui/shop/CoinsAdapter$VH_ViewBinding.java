/*
 * Connects a CoinsAdapter.VH holder to the views of one coin row. The constructor looks up four
 * child views of source by id, stores them in the holder's fields and routes taps on the card to
 * the holder's doClick. unbind reverses this once, nulling the fields and removing the click
 * listener.
 */
package com.tallatix.superminecraftmod.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class CoinsAdapter$VH_ViewBinding implements Unbinder {
  public CoinsAdapter.VH target;

  /**
   * Kept so unbind can still reach the card and detach its listener after the holder's own field
   * has been nulled.
   */
  public View getCoinsView;

  @UiThread
  public CoinsAdapter$VH_ViewBinding(final CoinsAdapter.VH target, View source) {
    this.target = target;

    View view;
    target.imageViewCoins = Utils.findRequiredViewAsType(source, R.id.coin_image_view, "field 'imageViewCoins'", ImageView.class);
    target.textViewCoins = Utils.findRequiredViewAsType(source, R.id.coins_text_view, "field 'textViewCoins'", TextView.class);
    target.textViewBonus = Utils.findRequiredViewAsType(source, R.id.bonus_text_view, "field 'textViewBonus'", TextView.class);
    // The card serves as both a field and the click source, so it is looked up once and then cast,
    // and a missing view fails here with both uses named.
    view = Utils.findRequiredView(source, R.id.get_coin_cardview, "field 'cardViewGetCoins' and method 'doClick'");
    target.cardViewGetCoins = Utils.castView(view, R.id.get_coin_cardview, "field 'cardViewGetCoins'", CardView.class);
    getCoinsView = view;
    // The debouncing wrapper ignores further clicks until its posted re-enable step runs, so a
    // quick double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinsAdapter.VH target = this.target;
    // Clearing target before the fields means a repeated unbind hits this check and throws instead
    // of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCoins = null;
    target.textViewCoins = null;
    target.textViewBonus = null;
    target.cardViewGetCoins = null;

    getCoinsView.setOnClickListener(null);
    getCoinsView = null;
  }
}
