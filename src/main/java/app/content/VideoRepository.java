/*
 * Serves video categories and video lists from the local database, and refreshes them from the
 * remote API in the background. Subscribing to a database stream starts a fire-and-forget fetch,
 * which SuggestionRepository gates by cache age and row count. Fetched data is written through the
 * DAO in one transaction. When the remote category fetch fails, categories fall back to a bundled
 * JSON asset.
 */
package app.content;

import android.app.Application;
import android.util.Log;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.data.model.video.VideoCategory;
import com.tallatix.superminecraftmod.data.model.video.VideoCategoryEntity;
import com.tallatix.superminecraftmod.data.model.video.VideoCategoryResponse;
import com.tallatix.superminecraftmod.data.model.video.VideoEntity;
import com.tallatix.superminecraftmod.data.model.video.VideoResponse;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import app.network.api.VideoApi;
import app.addon.dao.VideoDao;
import app.addon.dao.VideoDaoImpl;

import common.utils.CollectionUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class VideoRepository implements VideoStore {
  public final VideoApi remoteApi;
  public final VideoDao localDatabase;
  public final SuggestionStore suggestionRepository;
  public final Application application;
  /**
   * Built once in the constructor. replay(1).refCount() shares one database subscription while any
   * subscriber is connected, and hands later subscribers the latest list.
   */
  public final Observable<List<VideoCategory>> categories;

  public VideoRepository(VideoApi restApi, VideoDao localDatabase, SuggestionStore suggestionRepository, Application application) {
    this.remoteApi = restApi;
    this.localDatabase = localDatabase;
    this.suggestionRepository = suggestionRepository;
    this.application = application;

    // doOnSubscribe starts the refresh as a separate subscription whose result is discarded.
    // onErrorComplete swallows any failure, including one from the asset fallback, so the category
    // stream never errors because of the fetch.
    categories = localDatabase.getCategories()
        .doOnSubscribe(ignore -> {
          ((SuggestionRepository) suggestionRepository).shouldFetchCategories()
              .flatMapCompletable(unit -> remoteApi.getCategories()
                  .doOnSubscribe(disposable -> Log.d("$$$", "Start fetch cat <3"))
                  .flatMapCompletable(this::saveCategories)
                  .andThen(((SuggestionRepository) suggestionRepository).markCategoriesFetched())
                  .subscribeOn(Schedulers.io()).onErrorResumeNext(error -> {
                    // Fall back to the categories bundled in the assets.
                    return Single.using(
                          () -> application.getAssets().open("video_categories.json"),
                          stream -> {
                            // The asset is read as UTF-8 and parsed with the token's List type.
                            // Single.using closes the stream when parsing ends. This path never
                            // calls markCategoriesFetched, so the next subscription checks the
                            // cache again.
                            final InputStreamReader reader = new InputStreamReader(stream, Charset.forName("UTF-8"));
                            final JsonReader jsonReader = new JsonReader(reader);
                            final Type type = new VideoCategoryListToken(this).getType();
                            final List<VideoCategoryResponse> listOfVideoCategoryResponse = new Gson().fromJson(jsonReader, type);
                            return Single.just(listOfVideoCategoryResponse);
                          },
                          InputStream::close).subscribeOn(Schedulers.io())
                          .doOnSuccess(list -> Log.d("^^^", "ASSETS: " + list)).doOnError(err -> Log.d("^^^", "ASSETS: " + err))
                          .flatMapCompletable(this::saveCategories);
                        }))
              .onErrorComplete()
              .subscribe();
        })
        .subscribeOn(Schedulers.io())
        .map(CollectionUtils::toCategories)
        .replay(1).refCount();
  }

  public static void logSuggestions(List<?> suggestions) {
    Log.d("<<<<", String.valueOf(suggestions));
  }

  /**
   * Takes the elements at indexes 2, 3 and 4, skipping the first two. A list shorter than five
   * makes subList throw IndexOutOfBoundsException, which fails the #all fetch.
   */
  public static ArrayList<String> selectFeaturedUrls(List<VideoCategory> categories) {
    final ArrayList<String> featured = new ArrayList<>();
    for (VideoCategory category : categories.subList(2, 5)) {
      featured.add(category.getUrl());
    }
    return featured;
  }

  public static void logRelatedVideos(Video video, Disposable disposable) {
    Log.d("@@@", "getRelatedVideos " + video);
  }

  /**
   * Picks the database query by url: #all, #favorite, or any other url as a real category.
   */
  public Observable<List<Video>> getVideos(VideoCategory currentCategory) {
    final String categoryUrl = currentCategory.getUrl();

    final Observable<List<VideoEntity>> localEntityObservable;
    switch (categoryUrl) {
      case "#all":
        localEntityObservable = localDatabase.getVideos();
        break;
      case "#favorite":
        localEntityObservable = localDatabase.getFavoriteVideos();
        break;
      default:
        localEntityObservable = localDatabase.getVideosByCategory(categoryUrl);
        break;
    }

    // Starts false and becomes true once the background fetch ends, success or failure, because
    // onErrorComplete runs before the subscribe callback.
    final BehaviorSubject<Boolean> fetchEnded = BehaviorSubject.createDefault(false);
    // Each new database list replaces the previous wait through switchMap. A non-empty list passes
    // at once, even while the fetch is still running.
    return localEntityObservable.doOnSubscribe(subscription -> {
          final Completable remoteFetchCompletable;
          switch (categoryUrl) {
            case "#all":
              // #all fetches only when the total video count is zero. It then takes the featured
              // urls from the first category list and fetches each one. The true flag delays
              // errors, so one failed category does not cancel the others.
              remoteFetchCompletable = ((SuggestionRepository) suggestionRepository).dao.countVideos()
                  .doOnSuccess(SuggestionRepository::logAllCount)
                  .map(RxMappers.isEmptyOrZero).filter(RxMappers.isTrue)
                  .doOnSuccess(SuggestionRepository::logShouldFetchAll)
                  .map(SuggestionRepository.unitMapper)
                  // Should fetch all videos
                  .flatMapCompletable(ignore -> {
                    return categories.firstElement()
                        .map(VideoRepository::selectFeaturedUrls)
                        .flatMapCompletable(featuredUrls -> {
                          return Observable.fromIterable(featuredUrls)
                              .flatMapCompletable(this::fetchVideos, true);
                        });
                  });
              break;
            // Returning here leaves fetchEnded false, which is why the switchMap filter lets
            // #favorite lists through directly.
            case "#favorite":
              // Favorites are local only, nothing to fetch.
              return;
            default:
              // Other categories fetch only when shouldFetchVideos emits. An empty Maybe completes
              // without a fetch and still ends the wait.
              remoteFetchCompletable = ((SuggestionRepository) suggestionRepository).shouldFetchVideos(categoryUrl)
                  .flatMapCompletable((unit) -> fetchVideos(categoryUrl));
              break;
          }

          // The returned Disposable is not kept, so disposing the video stream does not stop this
          // fetch.
          remoteFetchCompletable.onErrorComplete().subscribe(() -> fetchEnded.onNext(true));
        })
        // An empty list waits for the refresh to end, so a failed fetch shows an empty list.
        .switchMap(videos -> fetchEnded.filter(ended -> ended || "#favorite".equals(categoryUrl) || !videos.isEmpty()).take(1).map(ended -> videos))
        .map(CollectionUtils::toVideos)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Runs the DAO toggle, keyed by the video's url and category url, on the io scheduler.
   */
  public Completable markFavorite(Video video) {
    return Completable.fromAction(() -> localDatabase.toggleFavorite(video.getUrl(), video.getCategoryUrl()))
        .subscribeOn(Schedulers.io());
  }

  /**
   * Maps each response to an entity tagged with the requested category url, inserts the batch,
   * then records the fetch time. markVideosFetched runs only after the insert completes, so a
   * failed insert leaves the category due for refetch.
   */
  public final Completable fetchVideos(String categoryUrl) {
    return remoteApi.getVideos(categoryUrl)
        .doOnSubscribe(ignore -> Log.d("$$$", "Start fetch vid " + categoryUrl))
        .flatMapCompletable(remoteEntities -> Completable.fromAction(() -> {
              final List<VideoEntity> localEntities = new ArrayList<>();
              for (VideoResponse remoteEntity : remoteEntities) {
                final VideoEntity localEntity = new VideoEntity();
                localEntity.setId(remoteEntity.getId());
                localEntity.setDuration(remoteEntity.getDuration());
                localEntity.setImageUrl(remoteEntity.getImageUrl());
                localEntity.setThumbnailUrl(remoteEntity.getThumbnailUrl());
                localEntity.setTitle(remoteEntity.getTitle());
                localEntity.setUrl(remoteEntity.getUrl());
                localEntity.setViews(remoteEntity.getViews());
                localEntity.setCategoryUrl(categoryUrl);
                localEntities.add(localEntity);
              }
              // Insert all videos in one transaction.
              final VideoDaoImpl daoImpl = (VideoDaoImpl) localDatabase;
              // If any insert throws, setTransactionSuccessful is skipped and endTransaction
              // closes the transaction without committing the batch.
              daoImpl.__db.assertNotSuspendingTransaction();
              daoImpl.__db.beginTransaction();
              try {
                daoImpl.__insertionAdapterOfVideoEntity.insert(localEntities);
                daoImpl.__db.setTransactionSuccessful();
              } finally {
                daoImpl.__db.endTransaction();
              }
            }).subscribeOn(Schedulers.io()))
        .andThen(((SuggestionRepository) suggestionRepository).markVideosFetched(categoryUrl))
        .subscribeOn(Schedulers.io());
  }

  /**
   * Always stores the #all and #favorite entries ahead of the remote ones, so 3 remote categories
   * produce 5 rows. The initial capacity is only a size hint.
   */
  public final Completable saveCategories(List<VideoCategoryResponse> remoteEntities) {
    return Completable.fromAction(() -> {
          final List<VideoCategoryEntity> localEntities =
              new ArrayList<>(remoteEntities.size());

          final VideoCategoryEntity allCategory = new VideoCategoryEntity();
          allCategory.setUrl("#all");
          allCategory.setTitle("All");
          localEntities.add(allCategory);

          final VideoCategoryEntity favoriteCategory = new VideoCategoryEntity();
          favoriteCategory.setUrl("#favorite");
          favoriteCategory.setTitle("Favorite");
          localEntities.add(favoriteCategory);

          for (VideoCategoryResponse remoteEntity : remoteEntities) {
            final VideoCategoryEntity localEntity = new VideoCategoryEntity();
            localEntity.setTitle(remoteEntity.getTitle());
            localEntity.setUrl(remoteEntity.getUrl());
            localEntities.add(localEntity);
          }
          // Insert all categories in one transaction.
          final VideoDaoImpl daoImpl = (VideoDaoImpl) localDatabase;
          // Same pattern as fetchVideos: the categories commit together or not at all.
          daoImpl.__db.assertNotSuspendingTransaction();
          daoImpl.__db.beginTransaction();
          try {
            daoImpl.__insertionAdapterOfVideoCategoryEntity.insert(localEntities);
            daoImpl.__db.setTransactionSuccessful();
          } finally {
            daoImpl.__db.endTransaction();
          }
        }
    ).subscribeOn(Schedulers.io());
  }
}
