/*
 * Stores recent search suggestions as a JSON string list in shared preferences, and decides when
 * categories or videos need refetching. A fetch is due when the stored last-fetch time is missing
 * or at least three days old, or when the local count query reports zero rows. The mark methods
 * record the current time after a fetch. Preference work runs on one single-thread scheduler, and
 * count queries run on the io scheduler.
 */
package app.content;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.addon.dao.VideoDao;
import d.g.a.ui.SingletonHolder;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SuggestionRepository implements SuggestionStore {
  /**
   * Three days is 259,200,000 ms. This is compared against the stored last-fetch timestamps.
   */
  public static final long cacheDurationMillis = TimeUnit.DAYS.toMillis(3);
  /**
   * Turns a true decision into the shared SingletonHolder value, so callers only see whether an
   * item was emitted.
   */
  public static final Function<Boolean, SingletonHolder> unitMapper = newFetch -> SingletonHolder.INSTANCE;
  public static final Gson gson = new Gson();
  public static final Type stringListType = new TypeToken<List<String>>() {
  }.getType();

  public final Scheduler scheduler = Schedulers.single();
  public final SharedPreferences preferences;
  public final VideoDao dao;

  public SuggestionRepository(SharedPreferences preferences, VideoDao dao) {
    this.preferences = preferences;
    this.dao = dao;
  }

  /**
   * Logging helpers that VideoRepository passes as doOnSuccess callbacks. logShouldFetchAll
   * ignores its argument.
   */
  public static void logAllCount(List<Integer> list) {
    Log.d("zzz", "All count: " + list);
  }

  public static void logShouldFetchAll(Boolean shouldFetch) {
    Log.d("zzz", "Should fetch all videos");
  }

  /**
   * A missing key defaults to "[]", so an unset preference parses to an empty list.
   */
  public static List<String> loadSuggestions(SharedPreferences preferences) {
    final String json = preferences.getString("com.tallatix.superminecraftmod.suggestions", "[]");
    return gson.fromJson(json, stringListType);
  }

  public Completable markCategoriesFetched() {
    return Completable.fromAction(() -> {
      final boolean edited = preferences.edit().putLong("com.tallatix.superminecraftmod.last_fetch_categories", System.currentTimeMillis()).commit();
      if (!edited) {
        throw new IOException("Cannot set last fetching categories");
      }
    }).subscribeOn(scheduler);
  }

  /**
   * The key is the timestamp prefix plus the category, so each category has its own last-fetch
   * time, which shouldFetchVideos reads.
   */
  public Completable markVideosFetched(String category) {
    return Completable.fromAction(() -> {
      final boolean edited = preferences.edit().putLong("com.tallatix.superminecraftmod.last_fetch_videos." + category, System.currentTimeMillis()).commit();
      if (!edited) {
        throw new IOException("Cannot set last fetching videos");
      }
    }).subscribeOn(scheduler);
  }

  /**
   * Emits one item when a fetch is due, or completes empty. A stored -1 means no fetch was ever
   * recorded. concat subscribes to the table check only after the preference check completes
   * empty, and firstElement stops at the first true. For example, a fetch two days ago gives false
   * and is filtered out; then a count of [0] gives true and one item.
   */
  public Maybe<SingletonHolder> shouldFetchCategories() {
    Maybe<Boolean> cacheExpired = Single.fromCallable(() -> preferences.getLong("com.tallatix.superminecraftmod.last_fetch_categories", -1L))
        .doOnSuccess(lastFetch -> Log.d("$$$", "[1] from shared:" + lastFetch))
        .map(lastFetch -> lastFetch == -1 || System.currentTimeMillis() - lastFetch >= cacheDurationMillis)
        .doOnSuccess(newFetch -> Log.d("$$$", "[1] from shared: " + newFetch)).filter(RxMappers.isTrue).subscribeOn(scheduler);

    Maybe<Boolean> tableEmpty = dao.countCategories()
        .doOnSuccess(list -> Log.d("$$$", "[2] from db: " + list))
        .map(RxMappers.isEmptyOrZero)
        .doOnSuccess(newFetch -> Log.d("$$$", "[2] from db: " + newFetch)).filter(RxMappers.isTrue).subscribeOn(Schedulers.io());

    return Maybe.concat(cacheExpired, tableEmpty).doOnNext(ignore -> Log.d("$$$", "[*] should fetch cat")).map(unitMapper).firstElement();
  }

  /**
   * Same decision as shouldFetchCategories, but keyed and counted per category id.
   */
  public Maybe<SingletonHolder> shouldFetchVideos(String categoryId) {
    Maybe<Boolean> cacheExpired = Single.fromCallable(() -> preferences.getLong("com.tallatix.superminecraftmod.last_fetch_videos." + categoryId, -1L))
        .doOnSuccess(lastFetch -> Log.d("~~~", "[1] from shared: " + categoryId + ": " + lastFetch))
        .map(lastFetch -> lastFetch == -1 || System.currentTimeMillis() - lastFetch >= cacheDurationMillis)
        .doOnSuccess(newFetch -> Log.d("~~~", "[1] from shared: " + categoryId + ": " + newFetch)).filter(RxMappers.isTrue).subscribeOn(scheduler);

    Maybe<Boolean> tableEmpty = dao.countVideosByCategory(categoryId)
        .doOnSuccess(list -> Log.d("~~~", "[2] from db: " + list))
        .map(RxMappers.isEmptyOrZero)
        .doOnSuccess(newFetch -> Log.d("~~~", "[2] from db: " + newFetch)).filter(RxMappers.isTrue).subscribeOn(Schedulers.io());

    return Maybe.concat(cacheExpired, tableEmpty).doOnNext(ignore -> Log.d("~~~", "[*] should fetch video")).map(unitMapper).firstElement();
  }

  /**
   * Emits the stored list at once, then on each change of the suggestions key. The isDisposed
   * check skips late emissions, and disposing unregisters the listener.
   */
  public Observable<List<String>> observeSuggestions() {
    return Observable.<List<String>>create(emitter -> {
      emitter.onNext(loadSuggestions(preferences));

      final SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, key) -> {
        if ("com.tallatix.superminecraftmod.suggestions".equals(key) && !emitter.isDisposed()) {
          emitter.onNext(loadSuggestions(sharedPreferences));
        }
      };
      preferences.registerOnSharedPreferenceChangeListener(listener);
      emitter.setCancellable(() -> preferences.unregisterOnSharedPreferenceChangeListener(listener));
    }).subscribeOn(scheduler);
  }

  /**
   * Adding b to [a, b, c] gives [b, a, b, c] first. The LinkedHashSet keeps first occurrences,
   * giving [b, a, c]. The list is then cut to at most ten entries, so the oldest fall off.
   */
  public Completable addSuggestion(String suggestion) {
    return Completable.fromAction(() -> {
      // Load current suggestions.
      final List<String> currentList = loadSuggestions(preferences);
      // Create new list for editing.
      final List<String> newList = new ArrayList<>(currentList);
      // Add new suggestion to the first position of the list.
      newList.add(0, suggestion);
      // Remove duplicates.
      final List<String> withoutDuplicates = new ArrayList<>(new LinkedHashSet<>(newList));
      // Keep only top suggestions.
      final List<String> topSuggestions =
          new ArrayList<>(withoutDuplicates.subList(0, Math.min(10, withoutDuplicates.size())));
      Log.d("@@@", "SET " + topSuggestions.size() + ".." + topSuggestions);
      // Save list with new suggestion to the top.
      final boolean edited = preferences.edit().putString("com.tallatix.superminecraftmod.suggestions", gson.toJson(topSuggestions)).commit();
      // A false commit fails the Completable with IOException.
      if (!edited) {
        throw new IOException("Cannot add suggestion");
      }
    }).subscribeOn(scheduler);
  }
}
