/*
 * Paged adapter for search results whose DIFF callback and row holder RelatedVideosAdapter reuses.
 * Rows are matched by URL and rebound when any field differs, favorite included, through
 * Video.equals. Each holder keeps the last bound video, so its click handler, set once at
 * creation, opens whichever video the row shows now.
 */
package com.tallatix.superminecraftmod.ui.video.search_video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;

/**
 * The paged search results; a tapped row opens the video's detail screen.
 */
public class SearchVideoAdapter extends PagedListAdapter<Video, SearchVideoAdapter.VideoRowVH> {

    /**
     * Public and static so the related-videos list uses the same identity rule.
     */
    public static final DiffUtil.ItemCallback<Video> DIFF = new DiffUtil.ItemCallback<Video>() {
        @Override
        public boolean areItemsTheSame(@NonNull Video oldItem, @NonNull Video newItem) {
            // Identity is the URL; the old item's URL must be non-null, since equals is called on
            // it.
            return oldItem.getUrl().equals(newItem.getUrl());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Video oldItem, @NonNull Video newItem) {
            // Video.equals compares every field, so a changed favorite flag rebinds the row while
            // it keeps its position.
            return oldItem.equals(newItem);
        }
    };

    public final RequestManager imageLoader;
    public final Activity activity;

    public SearchVideoAdapter(RequestManager imageLoader, Activity activity) {
        super(DIFF);
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    @NonNull
    @Override
    public VideoRowVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return VideoRowVH.create(parent, imageLoader, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoRowVH holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * A row of item_video_small: image and title; a tap opens the video's detail screen.
     */
    public static class VideoRowVH extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView videoNameTextView;
        public final RequestManager imageLoader;
        /**
         * Reassigned on every bind because RecyclerView reuses holders for other positions; null
         * until the first bind.
         */
        public Video video;

        public VideoRowVH(View itemView, RequestManager imageLoader, Activity activity) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.videoNameTextView = itemView.findViewById(R.id.video_name_text);
            this.imageLoader = imageLoader;
            // The lambda reads the video field at click time, so a recycled row opens its current
            // video; the image view becomes the shared element.
            itemView.setOnClickListener(v -> VideoDetailActivity.launch(activity, video, imageView));
        }

        public static VideoRowVH create(ViewGroup parent, RequestManager imageLoader, Activity activity) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_small, parent, false);
            return new VideoRowVH(view, imageLoader, activity);
        }

        public void bind(Video video) {
            this.video = video;
            // The URL is the transition name, the same one launch passes and the detail screen
            // gives its player, so the image can animate into it.
            ViewCompat.setTransitionName(imageView, video.getUrl());
            videoNameTextView.setText(video.getTitle());
            // The bg drawable shows while loading and on failure; loading into the view replaces
            // any earlier request for a recycled row.
            imageLoader.load(video.getImageUrl()).placeholder(R.drawable.bg).error(R.drawable.bg).into(imageView);
        }
    }
}
