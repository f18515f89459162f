/*
 * Stateless singleton Rx function, with a private constructor, that casts its argument to a view
 * holder, passes it to VideosFragment.highlightSelected and returns null.
 */
package app.video.list;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.video.VideosFragment;

import io.reactivex.functions.Function;

public final class HolderBoundHandler implements Function {
  public static final HolderBoundHandler INSTANCE = new HolderBoundHandler();

  private HolderBoundHandler() {}

  @Override
  public final Object apply(Object o) {
    VideosFragment.highlightSelected((RecyclerView.ViewHolder) o);
    return null;
  }
}
