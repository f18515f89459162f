/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper and forwards events to three Rx
 * functions from the caller. Moves go to onMoveHandler with adapter positions, a row leaving the
 * idle state goes to onSelectedHandler, and a finished interaction goes to onClearHandler.
 * Long-press drag and swipe are both turned off, so a drag begins only through an explicit
 * startDrag call.
 */
package app.video.list;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

public class VideoItemTouchCallback extends ItemTouchHelper.SimpleCallback {
  public final BiFunction<Integer, Integer, Void> onMoveHandler;
  public final Function<RecyclerView.ViewHolder, Void> onSelectedHandler;
  public final Function<RecyclerView.ViewHolder, Void> onClearHandler;

  public VideoItemTouchCallback(
      BiFunction<Integer, Integer, Void> onMoveHandler,
      Function<RecyclerView.ViewHolder, Void> onSelectedHandler,
      Function<RecyclerView.ViewHolder, Void> onClearHandler) {
    // drag up and down, swipe start and end
    super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    this.onMoveHandler = onMoveHandler;
    this.onSelectedHandler = onSelectedHandler;
    this.onClearHandler = onClearHandler;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    // Rows of different view types never swap; false tells ItemTouchHelper that no move happened.
    if (viewHolder.getItemViewType() != target.getItemViewType()) {
      return false;
    }

    try {
      onMoveHandler.apply(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    } catch (Exception e) {
      e.printStackTrace();
      // Wrapping keeps the Rx functions' checked exceptions out of these override signatures; the
      // trace is printed first.
      throw new RuntimeException(e);
    }
    // True tells ItemTouchHelper the item moved, so it goes on tracking the drag from the new
    // position.
    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
    // Ignored
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);

    try {
      onClearHandler.apply(viewHolder);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return false;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // On release the state becomes idle and clearView takes over, so the selected handler only
    // sees a drag or swipe starting.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      try {
        onSelectedHandler.apply(viewHolder);
      } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }

    super.onSelectedChanged(viewHolder, actionState);
  }
}
