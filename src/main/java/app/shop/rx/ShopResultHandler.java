/*
 * Kotlin function callback that casts its argument to a ShopItem, starts the fragment's purchase
 * for it and returns null.
 */
package app.shop.rx;

import com.tallatix.superminecraftmod.ui.shop.ShopsFragment;

import kotlin.jvm.functions.Function1;

public final class ShopResultHandler implements Function1 {
  private final ShopsFragment fragment;

  public ShopResultHandler(ShopsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final Object invoke(Object o) {
    fragment.purchase((ShopItem) o);
    return null;
  }
}
