/*
 * Exposes the stored coin balance as LiveData and queues coin additions. Each amount pushed to the
 * subject is logged, then written through the store one at a time, in arrival order. The write
 * subscription lasts as long as the view model and is disposed in onCleared.
 */
package app.shop.rx;

import android.util.Log;

import androidx.lifecycle.LiveData;

import app.content.CoinRepository;
import app.content.CoinStore;

import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class ShopViewModel extends ViewModel {
  public final CompositeDisposable disposables = new CompositeDisposable();
  public final PublishSubject<Long> coinsSubject = PublishSubject.create();
  public final LiveData<Long> coins;

  public ShopViewModel(CoinStore coinRepository) {
    this.coins =
        LiveDataReactiveStreams.fromPublisher(
            ((CoinRepository) coinRepository)
                .observeCoins()
                .onErrorReturnItem(0L)
                .toFlowable(BackpressureStrategy.LATEST));

    Observable<Long> observableCoins = coinsSubject
        .doOnNext(c -> Log.d("[ShopsVM]", "Add amount: " + c));
    Disposable coinsObserver =
        observableCoins.concatMapCompletableDelayError(new AddCoinsFunction(coinRepository), true)
            .subscribe();

    disposables.add(coinsObserver);
  }

  public void addCoins(long amount) {
    coinsSubject.onNext(amount);
  }

  @Override
  public void onCleared() {
    disposables.dispose();
  }
}
