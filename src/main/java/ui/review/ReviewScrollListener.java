package ui.review;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.ui.review.ReviewActivity;

public class ReviewScrollListener extends RecyclerView.OnScrollListener {
    public final ReviewActivity activity;

    public ReviewScrollListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Fires when the last adapter item is fully visible; an empty adapter gives -1, which also
        // matches when nothing is visible.
        if (manager != null && manager.findLastCompletelyVisibleItemPosition() == activity.adapter.getItemCount() - 1) {
            //bottom of list!
            if(!activity.isLoading){
                // The flag is set after reload(), so it stays true until the activity clears it;
                // this blocks repeated reloads during one scroll.
                activity.reload();
                activity.isLoading = true;
            }
        }

        // A positive dy means scrolling down, so the button hides; scrolling up or a zero-delta
        // callback shows it again.
        if(dy > 0) {
            activity.binding.mFab.hide();
        } else {
            activity.binding.mFab.show();
        }
    }

}
