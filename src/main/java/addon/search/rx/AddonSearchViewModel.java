/*
 * Runs paged add-on searches and posts each outcome to stateLive as a SearchState. setQuery stores
 * base parameters and requestPage queues a (start, refresh) pair. The pipeline fetches one page at
 * a time, caches it in the database, and replaces or extends the accumulated list. A loading state
 * is posted before each fetch and an error state on failure, after which the pipeline restarts;
 * native ads reach adsLive throttled.
 */
package addon.search.rx;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.annimon.stream.Stream;
import app.ads.NativeAdBinder;
import app.content.AddOnInstaller;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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

/**
 * Search view model
 */
public class AddonSearchViewModel extends ViewModel {
	public final CompositeDisposable disposables = new CompositeDisposable();
	public AddOnInstaller repository;
	public PublishSubject<Pair<Integer, Boolean>> pageRequests;
	public BehaviorSubject<Map<String, String>> queryParams;
	public MutableLiveData<SearchState> stateLive = new MutableLiveData<>();
	public MutableLiveData<List<UnifiedNativeAd>> adsLive = new MutableLiveData<>();


	/**
	 *
	 * @param repository AddOnInstaller
	 * @param application Application
	 */
	public AddonSearchViewModel(AddOnInstaller repository, Application application) {
		this.repository = repository;
		pageRequests = PublishSubject.create();
		queryParams = BehaviorSubject.create();


		// DROP with a flatMap limited to one inner fetch discards requests made while a page
		// loads, and dropped requests post no loading state.
		pageRequests
							.toFlowable(BackpressureStrategy.DROP)
							.doOnNext((x) -> stateLive.setValue(new SearchState(Collections.emptyList(), true, null)))
							.flatMap(request -> {
									// Copies the stored params so adding "start" never alters
									// them; setQuery must come first, or this copy throws.
									// Example: requestPage(20, false) sends "start" = "20"
									// alongside the query entries.
									Map<String, String> params = new HashMap<>(queryParams.getValue());
									params.put("start", Integer.toString(request.first));
									return this.repository.apiHolder.api.getAddOns(params).toObservable()
											.map(AddOnsResult::getData)
											.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
											.doOnNext(this::cacheAddOns)
											.toFlowable(BackpressureStrategy.MISSING)
											.map((List<AddOn> value) -> {
													return new Pair<>(value, request.second);
											});
							}, 1)
							.toObservable()
							.scan(Collections.emptyList(), (List<AddOn> results, Pair<List<AddOn>, Boolean> page) -> {
									final List<AddOn> newList = page.first;
									Boolean isRefresh = page.second;

									if (isRefresh) {
										return newList;
									} else {
										return Stream
												.concat(Stream.of(results), Stream.of(newList))
												.toList();
									}

							})
							// An error posts a finished, empty state and the chain starts again, so
							// a failed search can be retried.
							.doOnError(exception -> stateLive.setValue(new SearchState(Collections.emptyList(), false, exception)))
							.retry()
							.subscribe(new Observer<List<AddOn>>() {
								@Override
								public void onSubscribe(@NonNull Disposable disposable) {
									disposables.add(disposable);
								}

								@Override
								public void onNext(@NonNull List<AddOn> results) {
									SearchState state = new SearchState(results, false, null);
									stateLive.setValue(state);
								}

								@Override
								public void onError(@NonNull Throwable exception) {
									// Not reached: errors are retried above.
									stateLive.setValue(new SearchState(Collections.emptyList(), false, exception));
									String message = String.valueOf(exception.getMessage());
									Log.d("xxx", message);
								}

								@Override
								public void onComplete() {

								}
							});


		disposables.add(
			NativeAdBinder.create(application, 5).ads
					.throttleLatest(3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
					.subscribe(nativeAds -> {
						adsLive.setValue(nativeAds);
					})
		);
	}

	/**
	 * Cache results on the io scheduler
	 *
	 * @param results List of {@link AddOn}
	 */
	public final void cacheAddOns(List<AddOn> results) {
			// Failures are only logged and leave the search results untouched.
			this.repository.dataStore.db.addonDao().insertAddOns(results)
			.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SingleObserver<Object>() {
							@Override
							public void onSubscribe(@NonNull Disposable disposable) {
								disposables.add(disposable);
							}

							@Override
							public void onSuccess(@NonNull Object o) {

							}

							@Override
							public void onError(@NonNull Throwable exception) {
								String message = String.valueOf(exception.getMessage());
								Log.d("xxx", message);
							}
						});
	}

	/**
	 *
	 * @param page Search request page
	 * @param refresh Is on refresh
	 */
	public void requestPage(int page, boolean refresh) {
		pageRequests.onNext(new Pair<>(page, refresh));
	}

	/**
	 *
	 * @param params Map url params
	 */
	public void setQuery(Map<String, String> params) {
		queryParams.onNext(params);
	}

	@Override
	public void onCleared() {
		disposables.dispose();
	}

	/**
	 * State live data
	 * @return state
	 */
	public LiveData<SearchState> getState() {
		return stateLive;
	}

	/**
	 * Get ads to show
	 * @return List of ads to show
	 */
	public LiveData<List<UnifiedNativeAd>> getAds() {
		return adsLive;
	}

}
