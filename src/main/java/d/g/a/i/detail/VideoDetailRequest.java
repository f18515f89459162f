package d.g.a.i.detail;

import com.tallatix.superminecraftmod.data.model.video.Video;
import com.tallatix.superminecraftmod.ui.video.videodetail.VideoDetailActivity;

import d.a.a.a.b.e_2;
import d.a.a.a.b.g.a;

public class VideoDetailRequest extends a {

    public final Video video;

    public VideoDetailRequest(VideoDetailActivity activity, Video video) {
        this.video = video;
    }

    @Override
    public void b(e_2 player) {
        super.b(player);

        // The id is taken from the video URL each time the player is ready, and playback starts at
        // second zero.
        final String videoId = VideoDetailActivity.extractVideoId(video.getUrl());
        player.a(videoId, 0.0F);
    }
}
