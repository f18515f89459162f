/*
 * Turns page requests into a growing list of add-ons for the search screen. Each request, an
 * offset paired with a replace flag, posts a loading state, then fetches add-ons with the current
 * query parameters plus that offset. It saves them to the local database and replaces or extends
 * the accumulated list before posting it as a finished state. Native ads are gathered separately
 * and posted to ads at most once every three seconds. Every subscription goes into one disposable
 * set that onCleared disposes.
 */
package ui.addon.search;

import android.app.Application;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.annimon.stream.Stream;
import app.ads.NativeAdBinder;

import app.content.AddOnInstaller;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SearchResultsViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public MutableLiveData<AddonsState> state = new MutableLiveData<>();
    public MutableLiveData<List<UnifiedNativeAd>> ads = new MutableLiveData<>();
    /**
     * Each pair is a start offset and whether the result replaces the list rather than being
     * appended.
     */
    public PublishSubject<Pair<Integer, Boolean>> pageRequests = PublishSubject.create();
    /**
     * A page request copies its current map, so a value must be set before the first request.
     */
    public BehaviorSubject<Map<String, String>> queryParams =
            BehaviorSubject.create();
    public AddOnInstaller repository;

    public SearchResultsViewModel(AddOnInstaller manager, Application app) {
        this.repository = manager;

        // With the DROP strategy and a concurrency of 1, requests that arrive while a fetch is
        // running are dropped, not queued, and post no loading state.
        pageRequests
                .toFlowable(BackpressureStrategy.DROP)
                .doOnNext(p -> state.setValue(new AddonsState(Collections.emptyList(), true, null)))
                .flatMap(pair -> {
                            // Copied so adding "start" leaves the subject's map untouched; e.g.
                            // {q=stone, sort=rate} with offset 20 sends q, sort and start=20.
                            Map<String, String> params = new HashMap<>(queryParams.getValue());
                            params.put("start", pair.first.toString());
                            // Results are saved to the database as they arrive on the main thread,
                            // then paired with the request's replace flag for the scan.
                            return repository.remote.api.getAddOns(params)
                                    .toObservable()
                                    .map(AddOnsResult::getData)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(this::saveAddons)
                                    .toFlowable(BackpressureStrategy.MISSING)
                                    .map(result -> new Pair<>(result, pair.second));
                        }, 1
                )
                .toObservable()
                .scan(Collections.<AddOn>emptyList(), (list, pair) -> {
                    // The scan keeps the list shown so far: with replace set the new page stands
                    // alone, otherwise it is appended, e.g. 20 held plus 20 fetched gives 40.
                    List<AddOn> newAddOns = pair.first;
                    if (pair.second) {
                        //clear
                        return newAddOns;
                    }
                    return Stream.concat(Stream.of(list), Stream.of(newAddOns))
                            .toList();
                })
                // An error posts a finished, empty state and the chain starts again, so later page
                // requests are still answered.
                .doOnError(e -> state.setValue(new AddonsState(Collections.emptyList(), false, e)))
                .retry()
                .subscribe(new Observer<List<AddOn>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<AddOn> addOns) {
                        // The scan's empty seed is emitted on every subscription, including each
                        // retry, so an empty finished state is posted at start and after an error,
                        // and the accumulated list starts over.
                        state.setValue(new AddonsState(addOns, false, null));
                    }

                    // Not reached: errors are retried above.
                    @Override
                    public void onError(Throwable e) {
                        state.setValue(new AddonsState(Collections.emptyList(), false, e));
                        Log.d("xxx", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Ad lists reach ads on the main thread, at most one per 3000 ms window, keeping the
        // latest list of each window.
        disposables.add(NativeAdBinder.create(app, 5)
                .ads
                .throttleLatest(3000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(ads::setValue));

    }

    /**
     * Inserts a page into the local add-on table on an IO thread; failures are only logged, so the
     * shown list does not depend on the insert.
     */
    public final void saveAddons(List<AddOn> addOns) {
        repository.local.database.addOnDao().insert(addOns)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Long>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<Long> longs) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("xxx", String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void onCleared() {
        // Stops the page chain, the ad stream and any pending inserts.
        disposables.dispose();
    }
}
