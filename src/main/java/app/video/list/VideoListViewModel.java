/*
 * Builds the video screen's state from reactive streams and exposes it as LiveData. Selecting a
 * category switches to that category's videos, which are combined with the current sort orders,
 * sorted off the main thread, wrapped in VideoListState, merged with native ads and posted to
 * stateData. Submitted videos are throttled per video and passed to markFavorite. Suggestions are
 * read from the suggestion repository and appended to it. One CompositeDisposable holds every
 * subscription and is released in onCleared.
 */
package app.video.list;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.NativeAdBinder;

import app.content.SuggestionRepository;
import app.content.VideoRepository;
import app.content.VideoStore;

import d.g.a.ui.SingletonHolder;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoListViewModel extends ViewModel {
  public final CompositeDisposable disposables = new CompositeDisposable();

  public final MutableLiveData<List<VideoCategory>> categoriesData = new MutableLiveData<>();
  /**
   * Holds back a list equal to the previous one, so observers see only real changes.
   */
  public final LiveData<List<VideoCategory>> categories;

  public final MutableLiveData<VideoCategory> selectedCategoryData;
  public final BehaviorSubject<VideoCategory> selectedCategory;
  public final MutableLiveData<VideoListState> stateData;
  public final PublishSubject<Video> videoSubject;

  public final MutableLiveData<List<String>> suggestionsData;
  public final PublishSubject<String> suggestionSubject;

  /**
   * Active sort options as (string resource id, order) pairs; earlier pairs take precedence.
   */
  public final BehaviorSubject<List<Pair<Integer, VideoSortUtil.SortOrder>>> sortOrdersSubject;

  /**
   * Receives the SingletonHolder instance each time a sorted list reaches the main thread, before
   * duplicate lists are filtered.
   */
  public final PublishSubject<SingletonHolder> eventSubject;

  public final Observable<List<UnifiedNativeAd>> nativeAds;

  /**
   * Inserts ads every adOffset rows starting at adStart, each insert shifting the later rows: with
   * 12 videos and 3 ads, the ads land at 0, 5 and 10. While loading, or when either list is empty,
   * the state is returned unchanged.
   */
  public static VideoListState insertAds(VideoListState state, List<UnifiedNativeAd> adObjects) {
    final int adOffset = 5;
    final int adStart = 0;

    if (state.loading || adObjects.isEmpty() || state.videos.isEmpty()) {
      return state;
    }
    List<Object> videos = new ArrayList<>(state.videos);

    int i = adStart;
    for (Object adObject : adObjects) {
      // Stops once the next slot is past the end of the list: with 2 videos, one ad goes to 0,
      // then 5 exceeds the size of 3.
      if (i < 0 || i > videos.size()) {
        break;
      }

      videos.add(i, adObject);
      i += adOffset;
    }

    return new VideoListState(videos, false, state.error, state.sorting);
  }

  public VideoListViewModel(VideoStore videoRepository, Application application) {
    this.categories = Transformations.distinctUntilChanged(categoriesData);

    this.selectedCategoryData = new MutableLiveData<>();
    this.selectedCategory = BehaviorSubject.create();

    this.stateData = new MutableLiveData<>();

    this.videoSubject = PublishSubject.create();

    this.suggestionsData = new MutableLiveData<>();

    this.suggestionSubject = PublishSubject.create();

    this.sortOrdersSubject = BehaviorSubject.createDefault(VideoSortUtil.sortOptions);

    this.eventSubject = PublishSubject.create();

    this.nativeAds = NativeAdBinder.create(application, 5).ads;

    // setValue must run on the main thread, hence observeOn.
    disposables.add(
        ((VideoRepository) videoRepository)
            .categories
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(categoriesData::setValue));

    disposables.add(selectedCategory.subscribe(selectedCategoryData::setValue));

    // Tells the state mapping whether the latest combined emission came from a sort change (true)
    // or from a new video list (false).
    AtomicBoolean sorting = new AtomicBoolean(false);
    // switchMap drops the previous category's stream when a different category is selected, so its
    // videos cannot overwrite the new list. Each category first yields a loading state, and ads
    // start as an empty list so combineLatest emits before any ad loads.
    disposables.add(
        //sort videos
        selectedCategory
            .distinctUntilChanged()
            .switchMap(
                category ->
                    Observable.combineLatest(
                        Observable.combineLatest(
                            ((VideoRepository) videoRepository)
                                .getVideos(category)
                                .distinctUntilChanged()
                                .observeOn(Schedulers.computation())
                                .doOnNext(
                                    o -> {
                                      // A new video list resets the flag, so the state it produces
                                      // reports sorting false.
                                      sorting.set(false);
                                      Log.d("&&&", "[1] Videos emitted");
                                    }),
                            sortOrdersSubject
                                .distinctUntilChanged()
                                .observeOn(Schedulers.computation())
                                .delay(200, TimeUnit.MILLISECONDS)
                                .doOnNext(
                                    o -> {
                                      // Sort changes arrive 200 ms late on the computation
                                      // scheduler and mark the next state as sorting.
                                      sorting.set(true);
                                      Log.d("&&&", "[2] Sort emitted");
                                    }),
                            VideoSortUtil::sortVideos)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(o -> eventSubject.onNext(SingletonHolder.INSTANCE))
                            .distinctUntilChanged()
                            .map(
                                list -> {
                                  // Widened to List<Object> so insertAds can mix ads in.
                                  List<Object> videos = new ArrayList<>(list);

                                  // The flag is read on the main thread after being written on the
                                  // computation scheduler; AtomicBoolean makes that write visible.
                                  return new VideoListState(videos, false, null, sorting.get());
                                })
                            .startWith(
                                new VideoListState(Collections.emptyList(), true, null, false)),
                        nativeAds.startWith(Collections.<UnifiedNativeAd>emptyList()),
                        VideoListViewModel::insertAds))
            .distinctUntilChanged()
            .doOnNext(o -> Log.d("&&&", "[3] Final Videos state emitted"))
            .subscribe(stateData::postValue));

    // Groups by url and category url, so repeat submissions of one video within 300 ms collapse to
    // the first while other videos throttle on their own. Each group saves one video at a time,
    // drops items that arrive while a save runs, and delayErrors keeps other saves going after a
    // failure.
    disposables.add(
        videoSubject
            .groupBy(v -> new Pair<>(v.getUrl(), v.getCategoryUrl()))
            .flatMap(
                group ->
                    group.throttleFirst(300, TimeUnit.MILLISECONDS)
                        .toFlowable(BackpressureStrategy.DROP)
                        .flatMapCompletable(
                            new VideoSaveFunction(videoRepository),
                            true,
                            1)
                        .toObservable(),
                true)
            .subscribe());

    // Suggestions are logged before duplicates are filtered, then delivered on the main thread for
    // setValue.
    disposables.add(
        ((SuggestionRepository) ((VideoRepository) videoRepository).suggestionRepository)
            .observeSuggestions()
            .doOnNext(VideoRepository::logSuggestions)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(suggestionsData::setValue));

    // Skips a suggestion equal to the one before, runs adds one after another, and onErrorComplete
    // swallows a failed add so later ones still run.
    disposables.add(
        suggestionSubject
            .distinctUntilChanged()
            .concatMap(
                suggestion ->
                    ((SuggestionRepository) ((VideoRepository) videoRepository).suggestionRepository)
                        .addSuggestion(suggestion)
                        .onErrorComplete()
                        .toObservable())
            .subscribe());
  }

  public void submitVideo(Video video) {
    videoSubject.onNext(video);
  }

  /**
   * selectedCategoryData is set synchronously from this subject with setValue, so call this on the
   * main thread.
   */
  public void selectCategory(VideoCategory category) {
    this.selectedCategory.onNext(category);
  }

  public void setSortOrders(List<Pair<Integer, VideoSortUtil.SortOrder>> sortOrders) {
    this.sortOrdersSubject.onNext(sortOrders);
  }

  public LiveData<List<VideoCategory>> getCategories() {
    return this.categories;
  }

  public LiveData<VideoCategory> getSelectedCategory() {
    return this.selectedCategoryData;
  }

  /**
   * Never null, because the subject starts with the default sortOptions.
   */
  public List<Pair<Integer, VideoSortUtil.SortOrder>> getSortOrders() {
    return sortOrdersSubject.getValue();
  }

  /**
   * Filled with postValue, so a newer state may replace one not yet delivered.
   */
  public LiveData<VideoListState> getState() {
    return stateData;
  }

  public void addSuggestion(String suggestion) {
    this.suggestionSubject.onNext(suggestion);
  }

  public LiveData<List<String>> getSuggestions() {
    return this.suggestionsData;
  }

  /**
   * Hot stream: subscribers miss events emitted before they subscribe.
   */
  public Observable<SingletonHolder> getEvents() {
    return this.eventSubject;
  }

  @Override
  public void onCleared() {
    disposables.dispose();
  }
}
