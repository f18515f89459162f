/*
 * Keeps a coin balance as a long in shared preferences, defaulting to 0, and exposes it as a live
 * stream plus add and spend operations. Each operation runs on one single-thread scheduler, so one
 * read-modify-write of the balance finishes before the next starts.
 */
package app.content;

import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class CoinRepository implements CoinStore {
  public final Scheduler scheduler = Schedulers.single();
  public final SharedPreferences preferences;

  public CoinRepository(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public final long getCoins() {
    return preferences.getLong("com.tallatix.superminecraftmod.coins", 0);
  }

  /**
   * Emits the current balance on subscribe, then again on each change of the coin key. The
   * listener is unregistered when the subscriber disposes.
   */
  public Observable<Long> observeCoins() {
    return Observable.<Long>create(emitter -> {
      emitter.onNext(getCoins());

      final SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, key) -> {
        if ("com.tallatix.superminecraftmod.coins".equals(key)) {
          emitter.onNext(getCoins());
        }
      };
      preferences.registerOnSharedPreferenceChangeListener(listener);
      emitter.setCancellable(() -> preferences.unregisterOnSharedPreferenceChangeListener(listener));
    }).subscribeOn(scheduler);
  }

  public Completable addCoins(long number) {
    // Zero or negative amounts fail at once without touching storage. For example, addCoins(0)
    // returns an error Completable.
    if (number <= 0) {
      return Completable.error(new IllegalStateException("coins must be positive, but it is " + number));
    }

    return Completable.fromAction(() -> {
      final long current = getCoins();
      if (number < 0 && current + number < 0) {
        throw new IllegalStateException("Not enough coins");
      }

      // commit writes synchronously and returns false on failure, which becomes an IOException
      // error.
      final boolean edited = preferences.edit().putLong("com.tallatix.superminecraftmod.coins", current + number).commit();
      if (!edited) {
        throw new IOException("Cannot update coins");
      }
    }).subscribeOn(scheduler);
  }

  public Completable spendCoins(long n) {
    if (n <= 0) {
      return Completable.error(new IllegalStateException("coins must be positive, but it is " + n));
    }
    // Negating the amount lets the same balance check apply as in addCoins. With 5 coins, spending
    // 8 gives 5 + -8 = -3 < 0, so it fails with "Not enough coins" and nothing is written.
    final long number = -n;

    return Completable.fromAction(() -> {
      final long current = getCoins();
      if (number < 0 && current + number < 0) {
        throw new IllegalStateException("Not enough coins");
      }

      final boolean edited = preferences.edit().putLong("com.tallatix.superminecraftmod.coins", current + number).commit();
      if (!edited) {
        throw new IOException("Cannot update coins");
      }
    }).subscribeOn(scheduler);
  }
}
