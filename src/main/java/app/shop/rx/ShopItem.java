/*
 * Immutable value for one shop offer: coin, gem and bonus counts, a label and the billing product
 * details. Equality and hashing cover all five fields, so items with matching values and equal
 * SkuDetails compare equal.
 */
package app.shop.rx;

import com.android.billingclient.api.SkuDetails;

import java.util.Objects;

public class ShopItem {
  public final int coins;
  public final int gems;
  public final int bonus;
  public final String label;
  public final SkuDetails product;

  public ShopItem(int coins, int gems, int bonus, String label, SkuDetails product) {
    this.coins = coins;
    this.gems = gems;
    this.bonus = bonus;
    this.label = label;
    this.product = product;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Exact class match, so a subclass instance never equals a ShopItem.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ShopItem shopItem = (ShopItem) o;
    return coins == shopItem.coins
        && gems == shopItem.gems
        && bonus == shopItem.bonus
        && Objects.equals(label, shopItem.label)
        && Objects.equals(product, shopItem.product);
  }

  @Override public int hashCode() {
    return Objects.hash(coins, gems, bonus, label, product);
  }
}
