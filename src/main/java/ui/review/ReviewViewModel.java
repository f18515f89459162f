/*
 * Loads pages of reviews for a query and keeps the combined list in state. loadPage pushes a page
 * value and a clear flag; each fetch reads the latest query, posts a loading state, and on success
 * replaces or extends the list. A failed fetch posts an error state and then waits: it is
 * subscribed again only when retry sends a signal, so the page chain itself stays alive. All
 * subscriptions are disposed in onCleared.
 */
package ui.review;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tallatix.superminecraftmod.data.model.review.Review;

import app.content.AddOnInstaller;

import com.annimon.stream.Stream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;

public class ReviewViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Pairs of page value and whether the result replaces the list.
     */
    public PublishSubject<Pair<Integer, Boolean>> pageRequests = PublishSubject.create();
    public MutableLiveData<ReviewsState> state = new MutableLiveData<>();
    /**
     * The fetch reads the latest query when it starts, so a new query takes effect from the next
     * page request.
     */
    public BehaviorSubject<String> queries = BehaviorSubject.create();
    /**
     * Each item lets one failed fetch try again.
     */
    public PublishSubject<Object> retryRequests = PublishSubject.create();
    public AddOnInstaller repository;

    public ReviewViewModel(AddOnInstaller manager) {
        this.repository = manager;
        // Requests arriving while a fetch is running or waiting for a retry are dropped, not
        // queued, and post no loading state.
        pageRequests
                .toFlowable(BackpressureStrategy.DROP)
                .doOnNext(p -> state.setValue(new ReviewsState(Collections.emptyList(), true, null)))
                .flatMap(p -> {
                            String query = queries.getValue();
                            int page = p.first;
                            // The page value goes straight to the API, e.g. loadPage(20, false)
                            // sends 20 and appends the result.
                            return repository.apiHolder.api.getReviews(query, page)
                                    .toObservable()
                                    .map(result -> result.getData().getReviews())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(d -> state.setValue(new ReviewsState(Collections.emptyList(), true, null)))
                                    .doOnError(e -> {
                                        // Each failure is logged and posts an empty, finished
                                        // state carrying the error; the zip then holds the fetch
                                        // until a retry signal pairs with it, and a signal sent
                                        // while the fetch was running answers the next error at
                                        // once.
                                        Log.d("xxx", String.valueOf(e.getMessage()));
                                        state.setValue(new ReviewsState(Collections.emptyList(), false, e));
                                    })
                                    .retryWhen(repeatHandler -> repeatHandler.zipWith(retryRequests, FirstThrowableBiFunction.INSTANCE))
                                    .toFlowable(BackpressureStrategy.MISSING)
                                    .map(result -> new Pair<>(result, p.second));
                        }, 1
                )
                .toObservable()
                .scan(Collections.<Review>emptyList(), (list, pair) -> {
                    // With clear set the page replaces the list, otherwise it is appended, e.g. 10
                    // held plus 10 fetched gives 20.
                    List<Review> newReviews = pair.first;
                    if (pair.second) {
                        //clear
                        return newReviews;
                    }
                    return Stream.concat(Stream.of(list), Stream.of(newReviews))
                            .toList();
                })
                .subscribe(new Observer<List<Review>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<Review> list) {
                        // The scan's empty seed is also posted once, as a finished empty state,
                        // when the chain subscribes.
                        state.setValue(new ReviewsState(list, false, null));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }

    public void setQuery(@Nullable String query) {
        queries.onNext(query);
    }

    public void loadPage(int page, boolean clear) {
        pageRequests.onNext(new Pair<>(page, clear));
    }

    public LiveData<ReviewsState> getState() {
        return state;
    }

    /**
     * Sends one retry signal; it only reaches a fetch that is subscribed when it is sent.
     */
    public void retry() {
        retryRequests.onNext(new Object());
    }
}
