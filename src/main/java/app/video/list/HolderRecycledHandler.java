/*
 * Stateless singleton Rx function, with a private constructor, that casts its argument to a view
 * holder, passes it to VideosFragment.clearHighlight and returns null.
 */
package app.video.list;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.video.VideosFragment;

import io.reactivex.functions.Function;

public final class HolderRecycledHandler implements Function {
  public static final HolderRecycledHandler INSTANCE = new HolderRecycledHandler();

  private HolderRecycledHandler() {}

  @Override
  public final Object apply(Object o) {
    VideosFragment.clearHighlight((RecyclerView.ViewHolder) o);
    return null;
  }
}
