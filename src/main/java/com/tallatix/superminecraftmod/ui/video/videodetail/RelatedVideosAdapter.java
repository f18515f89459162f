/*
 * Non-paged counterpart of SearchVideoAdapter: a ListAdapter that diffs each submitted list off
 * the main thread with the shared DIFF callback and reuses VideoRowVH, so both lists look and
 * behave alike.
 */
package com.tallatix.superminecraftmod.ui.video.videodetail;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.RequestManager;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.video.search_video.SearchVideoAdapter;

/**
 * The played video followed by its related videos; a tapped row opens that video's detail screen.
 */
public class RelatedVideosAdapter extends ListAdapter<Video, SearchVideoAdapter.VideoRowVH> {
    public final RequestManager imageLoader;
    public final Activity activity;

    public RelatedVideosAdapter(RequestManager imageLoader, Activity activity) {
        super(SearchVideoAdapter.DIFF);
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SearchVideoAdapter.VideoRowVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder's click handler calls VideoDetailActivity.launch with this activity, so
        // tapping a related video opens another detail screen on top.
        return SearchVideoAdapter.VideoRowVH.create(parent, imageLoader, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchVideoAdapter.VideoRowVH holder, int position) {
        holder.bind(getItem(position));
    }
}
