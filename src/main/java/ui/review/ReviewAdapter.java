/*
 * Shows reviews in a list, one data-bound row per review. Submitted lists are diffed: rows match
 * by review id and are redrawn only when the reviews are not equal. Holders come from one inflater
 * taken from the first parent's context, and each is bound by setting its review on the row
 * binding.
 */
package ui.review;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatix.superminecraftmod.data.model.review.Review;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

import app.addon.binding.ReviewItemBinding;

public class ReviewAdapter extends ListAdapter<Review, RecyclerView.ViewHolder> {
    /**
     * Created from the first parent seen and reused for every later row.
     */
    public LayoutInflater inflater;

    public static final DiffUtil.ItemCallback<Review> DIFF_CALLBACK = new DiffUtil.ItemCallback<Review>() {
        @Override
        public boolean areItemsTheSame(Review oldItem, Review newItem) {
            // The same review is the same id; its contents are compared with equals.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Review oldItem, Review newItem) {
            return oldItem.equals(newItem);
        }
    };

    public ReviewAdapter() {
        super(DIFF_CALLBACK);
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        public final ReviewItemBinding binding;

        public ReviewViewHolder(ReviewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        ReviewItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_review, parent, false);
        return new ReviewViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes ReviewViewHolder instances.
        ReviewViewHolder reviewHolder = (ReviewViewHolder) holder;

        // position indexes the list last submitted to the adapter.
        Review review = getCurrentList().get(position);
        reviewHolder.binding.setReview(review);
    }
}
