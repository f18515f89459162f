/*
 * Hides the fragment's floating action button while the list scrolls down and shows it otherwise.
 */
package app.video.list;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.video.VideosFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabScrollListener extends RecyclerView.OnScrollListener {
  public final VideosFragment fragment;

  public FabScrollListener(VideosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    FloatingActionButton fab = fragment.fab;

    // A dy of 0, as in a horizontal-only scroll, counts as not scrolling down and shows the
    // button.
    if (dy > 0) {
      fab.hide();
    } else {
      fab.show();
    }
  }
}
