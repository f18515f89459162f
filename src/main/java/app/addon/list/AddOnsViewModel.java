/*
 * Feeds an add-on list screen from two sources. Online, the category and sort values plus the
 * subclass's getFilter() form a query. Page requests become API calls, each page is cached in the
 * database and accumulated by scan, and the list is marked with stored favourite ids before it
 * reaches resultState. When the first load fails, or when loadDownloaded or loadFavorites is
 * called, searching turns on and results come from the local database, with filterMode selecting
 * which local stream may write. Every subscription is held in disposables and disposed in
 * onCleared.
 */
package app.addon.list;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.content.AddOnInstaller;
import d.g.a.ui.SingletonHolder;
import app.ads.NativeAdBinder;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class AddOnsViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<AddOnsState> resultState = new MutableLiveData<>();
    public MutableLiveData<List<UnifiedNativeAd>> nativeAds = new MutableLiveData<>();
    public MutableLiveData<Throwable> errorState = new MutableLiveData<>();
    /**
     * Emits the holder's INSTANCE each time a network page arrives with no items.
     */
    public final PublishSubject<SingletonHolder> emptySignal;

    public int filterMode;
    /**
     * Has no initial value, so the combined query emits nothing and no page loads until a category
     * is pushed, for example by search().
     */
    public BehaviorSubject<String> categorySubject = BehaviorSubject.create();
    /**
     * The default "latest" is sort mode 0 in getSortMode.
     */
    public BehaviorSubject<String> sortSubject = BehaviorSubject.createDefault("latest");
    /**
     * Each pair is a start offset and a flag. In the scan in the constructor, true makes the page
     * replace the list and false appends it.
     */
    public PublishSubject<Pair<Integer, Boolean>> pageRequests = PublishSubject.create();
    /**
     * Each value lets one failed page request resubscribe; see retryWhen in the constructor.
     */
    public PublishSubject<Object> retrySubject;
    public PublishSubject<String> searchSubject = PublishSubject.create();
    /**
     * True while results come from the local database. It gates the resultState writers, setSort
     * and requestPage.
     */
    public BehaviorSubject<Boolean> searching = BehaviorSubject.createDefault(false);
    public MutableLiveData<String> searchQuery = new MutableLiveData<>();
    /**
     * Mirrors searching, not network activity.
     */
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public AddOnInstaller installer;

    public AddOnsViewModel(AddOnInstaller installer, Application application) {
        retrySubject = PublishSubject.create();
        emptySignal = PublishSubject.create();
        this.installer = installer;

        // Ad lists reach nativeAds on the main thread at most once every 3000 ms; throttleLatest
        // keeps the newest list of a burst, so the last one is not lost.
        disposables.add(NativeAdBinder.create(application, 5).ads
                .throttleLatest(3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UnifiedNativeAd>>() {
                    public void accept(List<UnifiedNativeAd> unifiedNativeAds) {
                        nativeAds.setValue(unifiedNativeAds);
                    }}));


        // Emits a new map whenever the category or the sort changes. getFilter() is read at that
        // moment, so a later filter change alone starts no reload. Example: category mcpack with
        // sort rate gives cat=mcpack, sort=rate, q=current filter.
        Observable<Map<String, String>> queries = Observable.combineLatest(categorySubject, sortSubject, new BiFunction<String, String, Map<String, String>>() {
            @Override public Map<String, String> apply(String category, String sort) {
                Map<String, String> map = new HashMap<>();
                map.put("cat", category);
                map.put("sort", sort);
                map.put("q", getFilter());
                return map;
            }
        });

        // switchMap drops the page chain of the previous query, so paging and the accumulated list
        // restart from empty for each new category or sort.
        Observable<List<AddOn>> addOns = queries.switchMap(filters -> {
            // The first page, start 0 with the append flag, is requested without any call to
            // requestPage. The Flowable with DROP and flatMap with concurrency 1 allow one page
            // stream at a time; page requests that arrive before it finishes are dropped, not
            // queued.
            return pageRequests
                    .startWith(new Pair<>(0, false))
                    .toFlowable(BackpressureStrategy.DROP)
                    .flatMap(
                            pageRequest -> {
                                // Copies the query map so that adding start does not change the
                                // map shared by later pages. Example: start 20 gives cat, sort, q
                                // and start=20.
                                Map<String, String> pageQuery = new HashMap(filters);
                                pageQuery.put("start", pageRequest.first.toString());
                                Log.d("xxx",pageQuery.toString());
                                // Each page call runs on io and is reported on the main thread. It
                                // posts a loading state on subscribe and caches each page. On
                                // error it waits in retryWhen: the n-th error is zipped with the
                                // n-th retrySubject value, so it resubscribes only after
                                // refresh(), and a refresh already sent during this call counts
                                // for the next error.
                                return installer.apiHolder.api.getAddOns(pageQuery).toObservable()

                                        .map(response -> response.getData())

                                        .subscribeOn(Schedulers.io())

                                        .observeOn(AndroidSchedulers.mainThread())

                                        .doOnSubscribe(disposable -> resultState.postValue(AddOnsState.loading()))

                                        .doOnNext(this::cacheAddOns)

                                        .doOnError(error -> {

                                            // Before any result has been shown, the first failure
                                            // switches to offline mode: the current category goes
                                            // to the local search, and searching then hides
                                            // network results. After that, errors only reach
                                            // errorState.
                                            if(!loaded) {
                                                searchSubject.onNext(categorySubject.getValue());
                                                searching.onNext(true);
                                                offline=true;
                                            }
                                            else{
                                                errorState.setValue(error);
                                                Log.d("xxx",String.valueOf(error.getMessage()));
                                            }
                                        })

                                        .retryWhen(errors -> errors.zipWith(retrySubject, ErrorSelector.INSTANCE))

                                        .observeOn(AndroidSchedulers.mainThread())

                                        .doOnNext(items -> {
                                            // The check is on this page alone, not on the
                                            // accumulated list, so an empty load-more page signals
                                            // too.
                                            if (items.isEmpty()) {
                                                emptySignal.onNext(SingletonHolder.INSTANCE);
                                            }
                                        })

                                        .toFlowable(BackpressureStrategy.MISSING)

                                        .map(items -> new Pair<>(items, pageRequest.second));
                            },
                            1)
                    .toObservable()

                    .scan(Collections.<AddOn>emptyList(),

                            (items, page) -> {
                                // Example: first page A with false gives A; requestPage(20, false)
                                // returning B gives A followed by B; requestPage(0, true)
                                // returning C gives C alone.
                                List<AddOn> newItems = page.first;
                                return page.second
                                        ? newItems
                                        : Stream.concat(Stream.of(items), Stream.of(newItems)).toList();
                            })
                    // The empty seed is not a result: only pages reach the screen.
                    .skip(1);
        });

        // Results are merged with favourite ids from the database, so a favourite change marks
        // items without another network call; every page is shown, an unchanged one too, while the
        // ids count only when they change (each cached page makes the database send them again).
        Observable.combineLatest(addOns, installer.dataStore.db.addonDao().observeFavoriteIds().distinctUntilChanged(), new BiFunction<List<AddOn>, List<String>, List<AddOn>>() {
            @Override
            public List<AddOn> apply(List<AddOn> addOns, List<String> favorites) throws Exception {
                return applyFavorites(addOns, favorites);
            }
        })

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<List<AddOn>>() {
                    public void onComplete() {}

                    public void onError(Throwable throwable) {}

                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    public void onNext(List<AddOn> items) {
                        // Every result replaces the list, an empty one too; results are not shown
                        // while the local search view is active.
                        if( !searching.getValue()) resultState.setValue(AddOnsState.success(items));
                        // Set on every merged result, even one hidden by searching, and never
                        // cleared here; from then on network errors go to errorState.
                        loaded = true;
                    }
                });


        // loadingState follows each searching value, including the initial false that the
        // BehaviorSubject replays on subscribe.
        disposables.add(searching.doOnNext(new Consumer<Boolean>() {
            public void accept(Boolean isSearching) {
                loadingState.setValue(isSearching);
            }
        }).subscribe());
        // Each category pushed into the online query is also exposed as the current search text.
        disposables.add(categorySubject.doOnNext(category -> {
            searchQuery.setValue(category);
        }).subscribe());
        // filterMode 0 is text search, 1 is downloaded, 2 is favourites; each result checks its mode
        // so a slower older request cannot overwrite a newer view.
        this.searchSubject.doOnNext(query ->{
            searchQuery.setValue(query);
            filterMode=0;
        }).switchMap(query ->
        this.searchAddOns(query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AddOn>>() {
                    public void onComplete() {}

                    public void onError(Throwable throwable) {
                        Log.d("xxx",String.valueOf(throwable.getMessage()));
                    }

                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    public void onNext(List<AddOn> addOns) {
                        if (searching.getValue()&&filterMode==0)
                            resultState.setValue(AddOnsState.success(addOns));
                    }
                });

    }

    /**
     * Turns true after the first list passes the favourite merge and decides how page errors are
     * handled.
     */
    public boolean loaded=false;
    /**
     * Set when the first load fails. From then on search() goes to the local database instead of
     * the API, and nothing here sets it back to false.
     */
    public boolean offline=false;

    /**
     * Stores a network page in the database on io, and errors are only logged. Keeping the
     * subscription in disposables lets onCleared cancel an insert still pending.
     */
    public final void cacheAddOns(List<AddOn> addOns) {
        installer.dataStore.db.addonDao().insertAddOns(addOns)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Long>>() {


                    public void onError(Throwable error) {
                        Log.d("xxx",String.valueOf(error.getMessage()));
                    }

                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    public void onSuccess(List<Long> ids) {

                    }
                });
    }

    @Override
    public void onCleared() {
        // After this, anything added to the disposed CompositeDisposable is disposed at once.
        disposables.dispose();
    }

    public LiveData<AddOnsState> getResultState() {
        return resultState;
    }

    public LiveData<Throwable> getErrorState() {
        return errorState;
    }

    public Observable<SingletonHolder> getEmptySignal() {
        return emptySignal;
    }

    public LiveData<List<UnifiedNativeAd>> getNativeAds() {
        return nativeAds;
    }

    abstract public String getFilter();

    /**
     * Null until a category, query or key has been set.
     */
    public String getSearchQuery() {
        return searchQuery.getValue();
    }

    public void search(String query) {
        // Online, the query becomes the new category, and searching is turned off first so the
        // resulting pages may reach resultState. Offline, the text goes to the local search
        // instead.
        if(offline==false) {
            searching.onNext(false);
            categorySubject.onNext(query);
        }
        else{
            searchSubject.onNext(query);
        }
    }

    public int getSortMode() {
        // latest maps to 0, rate to 1 and download to 2; any other sort also gives 0.
        if (sortSubject.getValue().equals("latest"))
            return 0;
        else if (sortSubject.getValue().equals("rate"))
            return 1;
        else if (sortSubject.getValue().equals("download"))
            return 2;
        else
            return 0;
    }

    public void setSort(String sort) {
        // Ignored while local results are shown, so no network reload starts then.
        if(!searching.getValue())
            sortSubject.onNext(sort);
    }

    public LiveData<Boolean> getLoading() {
        return loadingState;
    }

    public void loadDownloaded(String key) {
        searchQuery.setValue(key);
        searching.onNext(true);
        // Mode 1 is set before subscribing, so the first emission already passes the check in
        // onNext. Each call adds a subscription that stays until onCleared and writes only while
        // mode 1 is current.
        filterMode=1;
        this.installer.dataStore.observeDownloadedAddOns().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AddOn>>() {
                    public void onComplete() {}

                    public void onError(Throwable throwable) {
                        Log.d("xxx",String.valueOf(throwable.getMessage()));
                    }

                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    public void onNext(List<AddOn> addOns) {
                        if (searching.getValue() && filterMode == 1)
                            resultState.setValue(AddOnsState.success(addOns));
                    }
                });
    }

    public final Observable<List<AddOn>> searchAddOns(String category) {
        String[] types;
        // all searches both mcworld and mcpack; any other value is used as the single type. The
        // argument selects only the types, while the name pattern wraps getFilter() in %, so
        // filter sword gives %sword%.
        if (category.equals("all")) {
            types = new String[] { "mcworld", "mcpack" };
        } else {
            types = new String[] { category };
        }
        StringBuilder sb = new StringBuilder();
        sb.append("%");
        sb.append(getFilter());
        sb.append("%");
        // Posts a loading state on subscribe, which happens for every new query through the
        // switchMap on searchSubject.
        return installer.dataStore.db.addonDao().searchAddOns(types, sb.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> resultState.postValue(AddOnsState.loading()));
    }

    public void loadFavorites(String key) {
        searchQuery.setValue(key);
        searching.onNext(true);
        // Same pattern as loadDownloaded with mode 2; a later mode change mutes this stream's
        // output.
        filterMode=2;
        this.installer.dataStore.observeFavorites().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AddOn>>() {
            public void onComplete() {}

            public void onError(Throwable throwable) {
                Log.d("xxx",String.valueOf(throwable.getMessage()));
            }

            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            public void onNext(List<AddOn> addOns) {
                if(searching.getValue()&&filterMode==2)
                    resultState.setValue(AddOnsState.success(addOns));
            }
        });

    }

    public void requestPage(int start, boolean isLoadMore) {
        // Ignored while searching, because network pages are not shown then.
        if (!searching.getValue()) {
            this.pageRequests.onNext(new Pair<>(start, isLoadMore));
        }
    }

    public void refresh() {
        // Lets one failed page request resubscribe; see retryWhen in the constructor.
        retrySubject.onNext(new Object());
    }

    public void toggleFavorite(AddOn addOn) {

        // No scheduler is applied here. The shown list changes through the favourite-id merge, not
        // through this observer, which only logs errors.
        installer.dataStore.toggleFavorite(addOn).subscribe(new CompletableObserver() {
            public void onComplete() {}

            public void onError(Throwable throwable) {
                Log.d("xxx", String.valueOf(throwable.getMessage()));
            }

            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }
        });
    }


    public static List<AddOn> applyFavorites(List<AddOn> addOns, List<String> favoriteIds) {
        // A set gives constant-time id lookups, and each item becomes item.copyFavorite with true
        // or false by membership, keeping order and size. Example: ids [a] with items a and b give
        // a marked true and b false.
        HashSet favoriteSet = new HashSet(favoriteIds);
        return Stream.of(addOns).map(item -> item.copyFavorite(favoriteSet.contains(item.getId()))).collect(Collectors.toList());
    }


}
