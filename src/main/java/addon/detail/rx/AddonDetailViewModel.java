/*
 * Exposes one add-on's details, its download list, native ads, favorite-toggle results and
 * coin-unlock outcomes as LiveData. setAddOn pushes into a BehaviorSubject. The constructor's
 * chains take the first add-on from it, watch that add-on's database row, and rebuild its
 * downloads whenever download statuses or unlocked entries change, flagging each Download in
 * place. Coin spends queued through removeAmount run one at a time and report on unlockLive, and
 * every subscription is collected for onCleared to dispose.
 */
package addon.detail.rx;

import android.app.Application;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import app.ads.NativeAdBinder;
import app.content.AddOnInstaller;
import app.content.CoinRepository;
import app.content.CoinStore;
import app.content.SettingEntry;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;

/**
 * AddOn detail view model
 */
public class AddonDetailViewModel extends ViewModel {
	/**
	 * Observers add their own Disposable here in onSubscribe, so onCleared ends every chain at
	 * once.
	 */
	public final CompositeDisposable disposables = new CompositeDisposable();
	public AddOnInstaller repository;
	public MutableLiveData<AddOn> addOnLive = new MutableLiveData<>();
	public MutableLiveData<List<Download>> downloadsLive = new MutableLiveData<>();
	public MutableLiveData<Pair<Integer, String>> resultLive = new MutableLiveData<>();
	/**
	 * Replays the latest add-on to new subscribers, so the constructor's chains still receive an
	 * add-on set after construction.
	 */
	public BehaviorSubject<AddOn> addOnSubject = BehaviorSubject.create();
	public MutableLiveData<List<UnifiedNativeAd>> adsLive = new MutableLiveData<>();
	public final PublishSubject<Pair<String, Long>> removeAmountSubject = PublishSubject.create();
	public MutableLiveData<Boolean> unlockLive = new MutableLiveData<>();

	public AddonDetailViewModel(AddOnInstaller repository, CoinStore coinStore, Application application) {
		this.repository = repository;

		// Mirrors every add-on pushed by setAddOn into addOnLive, before the database copy
		// arrives.
		disposables.add(addOnSubject.subscribe(addOn -> {
			addOnLive.setValue(addOn);
		}));


			// Emits only after both the status-marked list and the unlocked entries have emitted,
			// then again whenever either changes; markUnlocked merges the latest of each.
			Observable.combineLatest(
					addOnSubject.take(1).flatMap(
							addOn -> this.repository.dataStore.db.addonDao().observeDownloadStatuses().map(downloadStatusList -> {
									// These are the add-on's own Download objects; the markers set
									// flags on them and return the same objects, so each emission
									// updates them in place.
									List<Download> downloads = addOn.getDownloads();
									// Keys each DownloadStatus by its url; the cast passes the
									// element through unchanged as the value.
									Map<String, DownloadStatus> downloadMap = (Map<String, DownloadStatus>) Stream.of(downloadStatusList)
											.collect(Collectors.toMap(DownloadStatus::getUrl, DownloadStatusCast.INSTANCE));
									return Stream.of(downloads)
											.map(new DownloadingMarker(downloadMap))
											.toList();
							}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					),
					this.repository.dataStore.db.addonDao().observeUnlockedDownloads(),
					AddonDetailViewModel::markUnlocked
			).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<List<Download>>() {

				final String tag = "xxx";
				@Override
				public void onSubscribe(@NonNull Disposable disposable) {
					disposables.add(disposable);
				}

				@Override
				public void onNext(@NonNull List<Download> results) {
					downloadsLive.setValue(results);
				}

				@Override
				public void onError(@NonNull Throwable exception) {
					String message = String.valueOf(exception.getMessage());
					Log.d(tag, message);
				}

				@Override
				public void onComplete() {

				}
			});

		// Only the first add-on set is followed, so a later setAddOn does not switch which row is
		// observed; each row update replaces addOnLive.
		addOnSubject
				.take(1)
				.flatMap(addOn -> {
					String id = addOn.getId();
					return this.repository.dataStore.db.addonDao().observeAddOnById(id);
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<AddOn>() {
					final String tag = "xxx";
					@Override
					public void onSubscribe(@NonNull Disposable disposable) {
						disposables.add(disposable);
					}

					@Override
					public void onNext(@NonNull AddOn addOn) {
						addOnLive.setValue(addOn);

					}

					@Override
					public void onError(@NonNull Throwable exception) {
						String message = String.valueOf(exception.getMessage());
						Log.d(tag, message);
					}

					@Override
					public void onComplete() {

					}
				});

		disposables.add(
			removeAmountSubject
					.doOnNext(event -> Log.d("xxx", "Remove amount: " + event))
					.concatMapCompletableDelayError(event -> {
						final long amount = event.second;
						final String url = event.first;
						// On success the url is saved as a setting and true is posted; postValue
						// is used because these callbacks may run off the main thread. A failure
						// posts false.
						return ((CoinRepository) coinStore).spendCoins(amount).doOnComplete(() -> {
							repository.saveSetting(new SettingEntry(url, true));
							unlockLive.postValue(true);
						}).doOnError(err -> unlockLive.postValue(false));
					}, true)
					.subscribe()
		);

		disposables.add(
				NativeAdBinder.create(application, 5).ads.subscribe(nativeAds -> {
					adsLive.setValue(nativeAds);
				})
		);
	}

	/**
	 * Unlocks a download exactly when its url is the key of some setting entry. Example: entries
	 * keyed "a" with downloads "a" and "b" leave a unlocked and b locked.
	 */
	public static List<Download> markUnlocked(List<Download> data, List<SettingEntry> locks) {
		@NonNull
		Map<String, SettingEntry> unlockMap = (Map<String, SettingEntry>) Stream.of(locks)
				.collect(Collectors.toMap(StatusUrlGetter.INSTANCE, StatusCast.INSTANCE));

		return Stream.of(data).map(new UnlockMarker(unlockMap)).collect(Collectors.toList());
	}

	/**
	 * Mutates and returns the same Download so it can serve as a stream map step.
	 */
	public static Download applyUnlock(Map<String, SettingEntry> unlockMap, Download download) {
		download.setUnLock(unlockMap.containsKey(download.getUrl()));
		return download;
	}

	/**
	 * A url with no status counts as not downloading.
	 */
	public static Download applyDownloading(Map<String, DownloadStatus> downloadMap, Download download) {
		DownloadStatus status = downloadMap.get(download.getUrl());
		download.setDownloading(status == null ? false : status.isDownloading());
		return download;
	}

	/**
	 *
	 * @param addOn AddOn
	 */
	public void setAddOn(AddOn addOn) {
		// Only the first call drives the database and download chains; later calls only reach
		// addOnLive through the mirror subscription.
		addOnSubject.onNext(addOn);
	}

	/**
	 * Each call subscribes anew and posts a success or failure icon with text to resultLive on the
	 * main thread.
	 */
	public void toggleFavorite() {
		// Toggles whatever addOnLive holds at call time; if nothing has been set yet the value
		// passed may be null.
		this.repository.toggleFavorite(addOnLive.getValue()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
			@Override
			public void onSubscribe(@androidx.annotation.NonNull Disposable disposable) {
				disposables.add(disposable);
			}

			@Override
			public void onComplete() {
				resultLive.setValue(new Pair<>(R.drawable.ic_ico_success, "Successfully"));
			}

			@Override
			public void onError(@androidx.annotation.NonNull Throwable throwable) {
				resultLive.setValue(new Pair<>(R.drawable.ic_ico_report, "Failed"));
			}
		});
	}

	public void removeAddOn() {
		// Lowers the stored download count of the add-on currently held in addOnLive.
		this.repository.dataStore.db.addonDao().decrementDownloads(addOnLive.getValue());
	}

	/**
	 *
	 * @return live data with {@link AddOn}
	 */
	public LiveData<AddOn> getAddOn() {
		return addOnLive;
	}

	/**
	 *
	 * @return live data with downloads list
	 */
	public LiveData<List<Download>> getDownloads() {
		return downloadsLive;
	}

	/**
	 *
	 * @return live data with native ads
	 */
	public LiveData<List<UnifiedNativeAd>> getAds() {
		return adsLive;
	}

	/**
	 *
	 * @return live data with result
	 */
	public LiveData<Pair<Integer, String>> getResult() {
		return resultLive;
	}

	/**
	 * Remove amount from total
	 * @param unlockUrl download unlock url
	 * @param amount amount to remove
	 */
	public void removeAmount(String unlockUrl, long amount) {
		removeAmountSubject.onNext(new Pair<>(unlockUrl, amount));
	}

	/**
	 * Check unlock status
	 * @return live data with boolean value
	 */
	public LiveData<Boolean> getUnlocked() {
		return unlockLive;
	}

	@Override
	public void onCleared() {
		disposables.dispose();
	}
}
