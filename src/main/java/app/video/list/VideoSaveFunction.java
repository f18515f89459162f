/*
 * Rx function that casts its argument to a Video and returns the repository's markFavorite result;
 * the view model uses it as the per-video save step in flatMapCompletable.
 */
package app.video.list;

import com.tallatix.superminecraftmod.data.model.video.Video;

import app.content.VideoRepository;
import app.content.VideoStore;

import io.reactivex.functions.Function;

public final class VideoSaveFunction implements Function {
  private final VideoStore videoRepository;

  public VideoSaveFunction(VideoStore videoRepository) {
    this.videoRepository = videoRepository;
  }

  @Override
  public final Object apply(Object o) {
    Video video = (Video) o;
    return ((VideoRepository) videoRepository).markFavorite(video);
  }
}
