package ui.review;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.review.ReviewActivity;

public class ReviewScrollListener extends RecyclerView.OnScrollListener {
    public final ReviewActivity activity;
    // The offset last asked for; the activity asks for offset 0 itself, and sets it back to 0 on a refresh.
    public int requestedOffset = 0;

    public ReviewScrollListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A list shorter than the offset asked for (an error empties it) is asked for anew.
        if (activity.adapter.getItemCount() < requestedOffset) requestedOffset = 0;
        // Fires when the last adapter item is fully visible, once per offset, so an empty list or
        // the true end of the list does not ask for the same page again.
        if (manager != null && activity.adapter.getItemCount() != requestedOffset && manager.findLastCompletelyVisibleItemPosition() == activity.adapter.getItemCount() - 1) {
            //bottom of list!
            if(!activity.isLoading){
                // The flag is set after reload(), so it stays true until the activity clears it;
                // this blocks repeated reloads during one scroll.
                requestedOffset = activity.adapter.getItemCount();
                activity.reload();
                activity.isLoading = true;
            }
        }

        // A positive dy means scrolling down, so the button hides; scrolling up or a zero-delta
        // callback shows it again.
        if(dy > 0) {
            activity.binding.fab.hide();
        } else {
            activity.binding.fab.show();
        }
    }

}
