/*
 * Adapts a coin store to an Rx mapping function: each long amount is cast and passed to the
 * repository's addCoins, whose result is returned.
 */
package app.shop.rx;

import app.content.CoinRepository;
import app.content.CoinStore;

import io.reactivex.functions.Function;

public final class AddCoinsFunction implements Function {
  private final CoinStore coinStore;

  public AddCoinsFunction(CoinStore coinStore) {
    this.coinStore = coinStore;
  }

  @Override public final Object apply(Object o) {
    long amount = (Long) o;
    return ((CoinRepository) coinStore).addCoins(amount);
  }
}
