package app.shop.rx;

import com.tallatix.superminecraftmod.ui.shop.ShopsFragment;

import j.p.b.b;

/**
 * Callback that forwards a selected ShopItem to the fragment's purchase flow and returns null.
 */
public final class ShopResultHandler implements b {
  private final ShopsFragment fragment;

  public ShopResultHandler(ShopsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final Object a(Object o) {
    fragment.purchase((ShopItem) o);
    return null;
  }
}
