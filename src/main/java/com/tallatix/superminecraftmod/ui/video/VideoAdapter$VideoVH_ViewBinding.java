/*
 * Implements ButterKnife's Unbinder for VideoAdapter.VideoVH: it assigns the title, thumbnail,
 * favourite icon and duration views from the row and routes clicks on the favourite icon to the
 * holder's onClick. unbind clears those fields and detaches that click listener.
 */
package com.tallatix.superminecraftmod.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class VideoAdapter$VideoVH_ViewBinding implements Unbinder {
  public VideoAdapter.VideoVH target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View favImageClickView;

  public VideoAdapter$VideoVH_ViewBinding(VideoAdapter.VideoVH target, View source) {
    this.target = target;

    target.videoNameTextView = Utils.findRequiredViewAsType(source, R.id.video_name_text, "field 'videoNameTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    View view;
    // Found as a plain View first because the same view serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.fav_image, "field 'favImageView' and method 'onClick'");
    target.favImageView = Utils.castView(view, R.id.fav_image, "field 'favImageView'", ImageView.class);
    favImageClickView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the current one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.durationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'durationText'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.VideoVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoNameTextView = null;
    target.imageView = null;
    target.favImageView = null;
    target.durationText = null;

    // Detaching the listener drops its reference to the holder.
    favImageClickView.setOnClickListener(null);
    favImageClickView = null;
  }
}
