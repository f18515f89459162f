/*
 * Drives a category-filtered add-on list plus a native ad feed. Each category passed to search
 * goes through queries, is recorded in query, and switches the list subscription to that
 * category's data-store stream; every emitted list is posted to searchResult as a success state. A
 * separate ad stream updates nativeAds, and toggleFavorite writes through the same data store,
 * with all subscriptions disposed in onCleared.
 */
package app.addon.manager;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.NativeAdBinder;

import app.addon.list.AddOnsState;
import app.content.AddOnInstaller;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddonSearchViewModel extends ViewModel {
   public CompositeDisposable disposables = new CompositeDisposable();
   public AddOnInstaller installer;
   public MutableLiveData<List<UnifiedNativeAd>> nativeAds = new MutableLiveData<>();
   public MutableLiveData<String> query = new MutableLiveData<>();
   public PublishSubject<String> queries = PublishSubject.create();
   public MutableLiveData<AddOnsState> searchResult = new MutableLiveData<>();

   public AddonSearchViewModel(AddOnInstaller installer, Application application) {
      this.installer = installer;
      // switchMap drops the previous category's subscription when a new one arrives, so a slow
      // earlier load cannot overwrite a newer result. query is set with setValue on the caller's
      // thread, so search must be called on the main thread.
      this.disposables.add(this.queries.switchMap(category -> {
         this.query.setValue(category);
         // A failed load is logged and ends only this category's stream, so later searches still run.
         return installer.dataStore.observeAddOnsByCategory(category).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .doOnError(error -> Log.d("xxx", String.valueOf(error.getMessage()))).onErrorResumeNext(Observable.empty());
      }).doOnNext(list -> this.searchResult.postValue(AddOnsState.success(list))).subscribe());
      // throttleLatest lets at most one ad list through every 3 seconds, keeping the newest and
      // delivering it on the main thread as setValue requires.
      this.disposables.add(NativeAdBinder.create(application, 5).ads.throttleLatest(3000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this.nativeAds::setValue));
   }

   public void toggleFavorite(AddOn addOn) {
      this.installer.dataStore.toggleFavorite(addOn).subscribe(new CompletableObserver() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable error) {
            Log.d("xxx", String.valueOf(error.getMessage()));
         }

         @Override
         public void onSubscribe(Disposable disposable) {
            AddonSearchViewModel.this.disposables.add(disposable);
         }
      });
   }

   public LiveData<List<UnifiedNativeAd>> getNativeAds() {
      return this.nativeAds;
   }

   /**
    * Null until the first search is made.
    */
   public String getQuery() {
      return this.query.getValue();
   }

   public LiveData<AddOnsState> getSearchResult() {
      return this.searchResult;
   }

   @Override
   public void onCleared() {
      this.disposables.dispose();
   }

   public void search(String category) {
      this.queries.onNext(category);
   }
}
