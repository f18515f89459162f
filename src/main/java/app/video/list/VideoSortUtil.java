/*
 * Sorts videos by a prioritized list of (string resource id, SortOrder) options. Each option maps
 * to one of six fixed comparators over title, views or parsed duration. The options are chained so
 * that a later one only breaks ties left by the earlier ones, and the sort works on a copy. The
 * default is title ascending, then views and duration descending.
 */
package app.video.list;

import android.util.Log;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import d.g.a.ui.FormatUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class VideoSortUtil {
  public static final List<Pair<Integer, SortOrder>> sortOptions;

  public static final Comparator<Video> titleComparator =
      (v1, v2) -> v1.getTitle().compareTo(v2.getTitle());
  public static final Comparator<Video> titleDescComparator =
      Collections.reverseOrder(titleComparator);
  public static final Comparator<Video> viewsComparator =
      (v1, v2) -> v1.getViews().compareTo(v2.getViews());
  public static final Comparator<Video> viewsDescComparator =
      Collections.reverseOrder(viewsComparator);
  public static final Comparator<Video> durationComparator =
      (v1, v2) -> {
        Pair<Integer, Integer> d1 = FormatUtils.parseDuration(v1.getDuration());
        Pair<Integer, Integer> d2 = FormatUtils.parseDuration(v2.getDuration());
        // Each parsed pair becomes first * 60 + second, so (3, 15) gives 195 and sorts before (4,
        // 0) at 240.
        int time1 = d1.first * 60 + d1.second;
        int time2 = d2.first * 60 + d2.second;
        return Integer.compare(time1, time2);
      };
  public static final Comparator<Video> durationDescComparator =
      Collections.reverseOrder(durationComparator);

  static {
    // Unmodifiable, because this shared default is also what getSortOrders hands out.
    sortOptions =
        Collections.unmodifiableList(
            Arrays.asList(
                new Pair<>(R.string.title, SortOrder.ASCENDING),
                new Pair<>(R.string.views, SortOrder.DESCENDING),
                new Pair<>(R.string.duration, SortOrder.DESCENDING)));
  }

  public static List<Video> sortVideos(
      List<Video> videos, List<Pair<Integer, SortOrder>> sortOptions) {
    List<Comparator<Video>> comparators = new ArrayList<>(sortOptions.size());
    for (Pair<Integer, SortOrder> option : sortOptions) {
      comparators.add(comparatorFor(option));
    }

    // chain the comparators, earlier options take precedence
    Iterator<Comparator<Video>> iterator = comparators.iterator();
    // An empty option list throws UnsupportedOperationException instead of returning unsorted
    // videos.
    if (!iterator.hasNext()) {
      throw new UnsupportedOperationException("Empty collection can't be reduced.");
    }
    Comparator<Video> cmp = iterator.next();
    while (iterator.hasNext()) {
      // Folds left: options A, B, C give thenComparing(thenComparing(A, B), C), so B decides only
      // when A ties, and C only when both tie.
      cmp = thenComparing(cmp, iterator.next());
    }

    // Copying leaves the caller's list untouched; Collections.sort is stable, so fully tied videos
    // keep their incoming order.
    List<Video> sorted = new ArrayList<>(videos);
    Collections.sort(sorted, cmp);
    Log.d("&&&", "EXECUTE SORT " + Thread.currentThread().getName());
    return sorted;
  }

  /**
   * Returns the shared comparator for one option. An unknown resource id or order throws
   * IllegalStateException, and a null order or id fails with a NullPointerException in the switch
   * or when unboxed.
   */
  public static Comparator<Video> comparatorFor(Pair<Integer, SortOrder> option) {
    @SuppressWarnings("ConstantConditions")
    SortOrder order = option.second;
    @SuppressWarnings("ConstantConditions")
    int res = option.first;

    Comparator<Video> comparator;
    switch (order) {
      case ASCENDING:
        switch (res) {
          case R.string.title:
            comparator = titleComparator;
            break;
          case R.string.views:
            comparator = viewsComparator;
            break;
          case R.string.duration:
            comparator = durationComparator;
            break;
          default:
            throw new IllegalStateException("Unexpected value: " + res);
        }
        break;
      case DESCENDING:
        switch (res) {
          case R.string.title:
            comparator = titleDescComparator;
            break;
          case R.string.views:
            comparator = viewsDescComparator;
            break;
          case R.string.duration:
            comparator = durationDescComparator;
            break;
          default:
            throw new IllegalStateException("Unexpected value: " + res);
        }
        break;
      default:
        throw new IllegalStateException("Unexpected value: " + order);
    }
    return comparator;
  }

  public static <T> Comparator<T> thenComparing(
          Comparator<? super T> comparator, Comparator<? super T> other) {
    // Only other is checked here; a null first comparator fails at the first comparison.
    Objects.requireNonNull(other);
    return (c1, c2) -> {
      int res = comparator.compare(c1, c2);
      // Defers to other only on a tie: titles "A" and "B" decide at once, while equal titles fall
      // through to the next option.
      return res != 0 ? res : other.compare(c1, c2);
    };
  }

  public enum SortOrder {
    ASCENDING,
    DESCENDING;

    /**
     * Gives the display names "Ascending" and "Descending" instead of the constant names.
     */
    @Override
    public String toString() {
      switch (this) {
        case ASCENDING:
          return "Ascending";
        case DESCENDING:
          return "Descending";
        default:
          return super.toString();
      }
    }
  }
}
