/*
 * Rx BiFunction that unboxes its two arguments as Integer from and to positions and asks
 * VideosFragment to move that sort item in the given adapter; it returns null.
 */
package app.video.list;

import com.tallatix.superminecraftmod.ui.video.SortVideosAdapter;
import com.tallatix.superminecraftmod.ui.video.VideosFragment;

import io.reactivex.functions.BiFunction;

public final class SortItemsHandler implements BiFunction {
  private final SortVideosAdapter adapter;

  public SortItemsHandler(SortVideosAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final Object apply(Object from, Object to) {
    VideosFragment.moveSortItem(adapter, (Integer) from, (Integer) to);
    return null;
  }
}
