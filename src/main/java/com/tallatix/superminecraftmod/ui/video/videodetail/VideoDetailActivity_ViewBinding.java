/*
 * Binds the video detail screen's YouTube player view and list view into the activity's fields,
 * and clears those fields again on unbind.
 */
package com.tallatix.superminecraftmod.ui.video.videodetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class VideoDetailActivity_ViewBinding implements Unbinder {

    public VideoDetailActivity target;

    /**
     * Looks views up from the window's decor view, so the activity's content view must already be
     * set; a required view that is missing makes the lookup fail.
     */
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, final View source) {
        this.target = target;
        target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youtubePlayerView'", YouTubePlayerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoDetailActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.youtubePlayerView = null;
            target.recyclerView = null;
        }
    }
}
