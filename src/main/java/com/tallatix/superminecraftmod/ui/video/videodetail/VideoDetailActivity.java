/*
 * Detail screen fed a Parcelable Video through EXTRA_VIDEO. onCreate names the player after the
 * video's URL to finish the shared-element transition begun in launch, hands the video to a
 * VideoPlayerListener that loads it once the player is ready, and asks RelatedVideosViewModel for
 * the list shown below.
 */
package com.tallatix.superminecraftmod.ui.video.videodetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.video.search_video.SearchVideoAdapter;

import common.utils.CollectionUtils;
import d.g.a.i.detail.RelatedVideosViewModel;
import d.g.a.i.detail.VideoPlayerListener;

/**
 * Plays a video in the YouTube player and lists the other videos of its category below it.
 */
public class VideoDetailActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO = "video";

    public YouTubePlayerView youtubePlayerView;
    public RecyclerView recyclerView;

    /**
     * Opens the detail of a video; the shared view moves into the player under the video's URL as
     * transition name.
     */
    public static void launch(Activity activity, Video video, View sharedView) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO, video);
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, video.getUrl());
        activity.startActivity(intent, options.toBundle());
    }

    /**
     * The id of a YouTube watch URL: "https://www.youtube.com/watch?v=ID" gives "ID".
     */
    public static String extractVideoId(String url) {
        // Returns null when the query has no v parameter; Uri.parse itself throws on a null url.
        return Uri.parse(url).getQueryParameter("v");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);

        // Expects the extra put by launch; without it video is null and the next line throws.
        Video video = getIntent().getParcelableExtra(EXTRA_VIDEO);
        ViewCompat.setTransitionName(youtubePlayerView, video.getUrl());
        // Registering the player as a lifecycle observer lets it follow this activity's lifecycle
        // events.
        getLifecycle().addObserver(youtubePlayerView);
        youtubePlayerView.addYouTubePlayerListener(new VideoPlayerListener(this, video));

        RelatedVideosAdapter adapter = new RelatedVideosAdapter(Glide.with(this), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        RelatedVideosViewModel viewModel = new ViewModelProvider(this, CollectionUtils.getViewModelFactory(this))
                .get(RelatedVideosViewModel.class);
        viewModel.getVideos().observe(this, adapter::submitList);
        // Passes the played video to the view model, whose list then arrives through the observer
        // above.
        viewModel.select(video);
    }
}
