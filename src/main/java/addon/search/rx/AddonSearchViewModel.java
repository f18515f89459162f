package addon.search.rx;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.AddOnsResult;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import d.c.a.f_2;
import d.e.a.e_2;
import app.content.AddOnInstaller;

import f.i.k.b;
import f.p.d0;
import f.p.t;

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
public class AddonSearchViewModel extends d0 {
	public final CompositeDisposable disposables = new CompositeDisposable();
	public AddOnInstaller repository;
	public PublishSubject<b<Integer, Boolean>> pageRequests;
	public BehaviorSubject<Map<String, String>> queryParams;
	public t<SearchState> stateLive = new t<>();
	public t<List<UnifiedNativeAd>> adsLive = new t<>();


	/**
	 *
	 * @param repository AddOnInstaller
	 * @param application Application
	 */
	public AddonSearchViewModel(AddOnInstaller repository, Application application) {
		this.repository = repository;
		pageRequests = PublishSubject.create();
		queryParams = BehaviorSubject.create();


		// DROP discards page requests arriving while downstream has no demand, and flatMap with
		// concurrency 1 handles one page at a time, so taps during a load are lost.
		pageRequests
							.toFlowable(BackpressureStrategy.DROP)
							.doOnNext((x) -> stateLive.b(new SearchState(Collections.emptyList(), true, null)))
							.flatMap(request -> {
									// Copies the current query so adding "start" does not change
									// the stored params; fails if setQuery was never called.
									Map<String, String> params = new HashMap<>(queryParams.getValue());
									params.put("start", Integer.toString((Integer) request.a_4));
									return this.repository.localStore.service.getAddOns(params).toObservable()
											.map(AddOnsResult::getData)
											.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
											.doOnNext(this::cacheAddOns)
											.toFlowable(BackpressureStrategy.MISSING)
											.map((List<AddOn> value) -> {
													return new b<>(value, request.b);
											});
							}, 1)
							.toObservable()
							.scan(Collections.emptyList(), (List<AddOn> results, b<List<AddOn>, Boolean> page) -> {
									final List<AddOn> newList = page.a_4;
									Boolean isRefresh = page.b;

									if (isRefresh) {
										return newList;
									} else {
										return f_2
												.a(f_2.a(results), f_2.a(newList))
												.g();
									}

							})
							.subscribe(new Observer<List<AddOn>>() {
								@Override
								public void onSubscribe(@NonNull Disposable disposable) {
									disposables.add(disposable);
								}

								@Override
								public void onNext(@NonNull List<AddOn> results) {
									SearchState state = new SearchState(results, false, null);
									stateOf(AddonSearchViewModel.this).b(state);
								}

								@Override
								public void onError(@NonNull Throwable exception) {
									// An error ends the whole chain, so later requestPage calls
									// produce nothing.
									stateLive.b(new SearchState(Collections.emptyList(), false, exception));
									String message = exception.getMessage();
									Log.d("xxx", message);
								}

								@Override
								public void onComplete() {

								}
							});


		disposables.add(
			e_2.a(application, 5).b
					.throttleLatest(3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
					.subscribe(nativeAds -> {
						adsLive.b(nativeAds);
					})
		);
	}

	/**
	 * Cache results on the io scheduler
	 *
	 * @param results List of {@link AddOn}
	 */
	public final void cacheAddOns(List<AddOn> results) {
			// Results are written to the database as a side effect; a failed write is only logged
			// and does not affect the search list.
			this.repository.dataStore.database.addOnDao().insertAddOns(results)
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
								String message = exception.getMessage();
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
		pageRequests.onNext(new b<>(page, refresh));
	}

	/**
	 *
	 * @param aParams Map url params
	 */
	public void setQuery(Map<String, String> aParams) {
		queryParams.onNext(aParams);
	}

	@Override
	public void b() {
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

	/**
	 * Returns the raw LiveData holder for a view model so it can be posted to from inner
	 * observers.
	 */
	public static t stateOf(AddonSearchViewModel viewModel) {
		return viewModel.stateLive;
	}

}
