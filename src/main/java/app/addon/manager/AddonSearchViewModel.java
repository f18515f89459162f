package app.addon.manager;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import d.e.a.e_2;

import app.addon.list.AddOnsState;
import app.content.AddOnInstaller;

import f.p.d0;
import f.p.t;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AddonSearchViewModel extends d0 {
   public CompositeDisposable disposables = new CompositeDisposable();
   public AddOnInstaller repository;
   public t<List<UnifiedNativeAd>> nativeAds = new t<>();
   public t<String> query = new t<>();
   public PublishSubject<String> queries = PublishSubject.create();
   public t<AddOnsState> searchResult = new t<>();

   public AddonSearchViewModel(AddOnInstaller installer, Application application) {
      this.repository = installer;
      // switchMap drops results of an older category once a new one is requested.
      this.disposables.add(this.queries.switchMap(category -> {
         // The query is recorded before loading, so getQuery reflects the latest request even
         // before results arrive.
         this.query.b(category);
         return installer.dataStore.loadAddOns(category).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread());
      }).doOnNext(list -> this.searchResult.a(AddOnsState.success(list))).subscribe());
      // Native ad updates reach the UI at most once every 3 seconds, keeping the latest batch.
      this.disposables.add(e_2.a(application, 5).b.throttleLatest(3000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this.nativeAds::b));
   }

   public void downloadAddon(AddOn addOn) {
      this.repository.dataStore.saveAddOn(addOn).subscribe(new CompletableObserver() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable error) {
            // requireNonNull throws here if the error has no message.
            Log.d("xxx", Objects.requireNonNull(error.getMessage()));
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

   public String getQuery() {
      // Returns null until the first search.
      return this.query.a();
   }

   public LiveData<AddOnsState> getSearchResult() {
      return this.searchResult;
   }

   @Override
   public void b() {
      this.disposables.dispose();
   }

   public void search(String category) {
      this.queries.onNext(category);
   }
}
