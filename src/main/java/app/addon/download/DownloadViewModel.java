/*
 * Builds the download list for one add-on and handles coin-paid unlock requests. The first add-on
 * pushed into addOnSubject is paired with the database's download statuses, then combined with the
 * unlocked-downloads stream, and each result is set on downloads on the main thread. Separately,
 * each removeRequests pair spends coins and, on success, saves a setting entry and posts true to
 * removeResult. All subscriptions are held in disposables and end in onCleared.
 */
package app.addon.download;

import android.util.Log;
import android.util.Pair;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.tallatix.superminecraftmod.data.model.addon.Download;

import app.content.AddOnInstaller;
import app.content.CoinRepository;
import app.content.CoinStore;
import app.content.SettingEntry;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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

public class DownloadViewModel extends ViewModel {
   public CompositeDisposable disposables = new CompositeDisposable();
   /**
    * The constructor subscribes with take(1), so only the first add-on pushed here shapes the list
    * and later ones are ignored.
    */
   public BehaviorSubject<AddOn> addOnSubject = BehaviorSubject.create();
   public MutableLiveData<List<Download>> downloads = new MutableLiveData<>();
   /**
    * Each pair is a setting key and a coin amount; for example (key, 50) spends 50 coins.
    */
   public final PublishSubject<Pair<String, Long>> removeRequests = PublishSubject.create();
   public MutableLiveData<Boolean> removeResult = new MutableLiveData<>();

   public DownloadViewModel(AddOnInstaller installer, CoinStore coinStore) {
      // Combine the add-on's downloads with their download state and unlock state
      Observable.combineLatest(this.addOnSubject.take(1L)
            .flatMap(addOn -> installer.dataStore.db.addonDao().observeDownloadStatuses().map(statuses -> withDownloadState(addOn, statuses)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())), installer.dataStore.db.addonDao().observeUnlockedDownloads(), DownloadViewModel::withUnlockState).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Download>>() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable error) {
            Log.d("xxx", String.valueOf(error.getMessage()));
         }

         @Override
         public void onNext(List<Download> list) {
            DownloadViewModel.this.downloads.setValue(list);
         }

         @Override
         public void onSubscribe(Disposable disposable) {
            DownloadViewModel.this.disposables.add(disposable);
         }
      });
      // concatMap handles requests one at a time in arrival order, and with delay-error set a
      // failed spend posts false without stopping later requests. coinStore must be a
      // CoinRepository or the cast throws.
      this.disposables.add(this.removeRequests.doOnNext(pair -> Log.d("xxx", "Remove amount: " + pair)).concatMapCompletableDelayError(pair -> {
         long amount = pair.second;
         return ((CoinRepository)coinStore).spendCoins(amount).doOnComplete(() -> {
            installer.saveSetting(new SettingEntry(pair.first, true));
            this.removeResult.postValue(true);
         }).doOnError(error -> this.removeResult.postValue(false));
      }, true).subscribe());
   }

   /**
    * Sets each of the add-on's downloads' downloading flag from the status with the same URL. The
    * Download objects are changed in place, so the add-on's own list carries the flags too.
    */
   public List withDownloadState(AddOn addOn, List statuses) {
      List<Download> addOnDownloads = addOn.getDownloads();
      Map statusByUrl = (Map)Stream.of(statuses).collect(Collectors.toMap(DownloadStatus::getUrl, StatusCaster.INSTANCE));
      return Stream.of(addOnDownloads).map(new DownloadingMapper(statusByUrl)).toList();
   }

   /**
    * A download with no matching status, such as a URL never started, is marked as not
    * downloading.
    */
   public static Download markDownloading(Map<String, DownloadStatus> statusByUrl, Download download) {
      DownloadStatus status = statusByUrl.get(download.getUrl());
      boolean downloading;
      if (status == null) {
         downloading = false;
      } else {
         downloading = status.isDownloading();
      }

      download.setDownloading(downloading);
      return download;
   }

   /**
    * Only the presence of the URL as a key counts; the entry's value is not checked.
    */
   public static Download markUnlocked(Map<String, SettingEntry> unlockedByUrl, Download download) {
      download.setUnLock(unlockedByUrl.containsKey(download.getUrl()));
      return download;
   }

   public static List<Download> withUnlockState(List<Download> list, List<SettingEntry> unlocked) {
      Map unlockedByUrl = (Map)Stream.of(unlocked).collect(Collectors.toMap(UrlKeyExtractor.INSTANCE, SettingEntryCaster.INSTANCE));
      return (List)Stream.of(list).map(new UnlockMapper(unlockedByUrl)).collect(Collectors.toList());
   }

   @Override
   public void onCleared() {
      this.disposables.dispose();
   }
}
