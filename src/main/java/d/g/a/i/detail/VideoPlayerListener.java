/*
 * Plays one given video in an embedded player: once the player reports ready, the id is taken from
 * the video's URL and loaded.
 */
package d.g.a.i.detail;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class VideoPlayerListener extends AbstractYouTubePlayerListener {

    public final Video video;

    public VideoPlayerListener(VideoDetailActivity activity, Video video) {
        this.video = video;
    }

    @Override
    public void onReady(YouTubePlayer player) {
        super.onReady(player);

        // The 0.0F start offset on the next line begins playback at zero seconds.
        final String videoId = VideoDetailActivity.extractVideoId(video.getUrl());
        player.loadVideo(videoId, 0.0F);
    }
}
