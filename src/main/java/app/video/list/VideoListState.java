/*
 * Immutable snapshot of the video list screen: rows, which may include ads, a loading flag, an
 * optional error, and whether the last change came from a sort.
 */
package app.video.list;

import java.util.List;
import java.util.Objects;

public class VideoListState {
  public final List<Object> videos;
  public final boolean loading;
  public final Throwable error;
  public final boolean sorting;

  public VideoListState(
      List<Object> videos, boolean loading, Throwable error, boolean sorting) {
    this.videos = videos;
    this.loading = loading;
    this.error = error;
    this.sorting = sorting;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    VideoListState that = (VideoListState) o;
    // Field-wise equality lets the view model's distinctUntilChanged drop repeated states; videos
    // must be non-null, error may be null.
    return loading == that.loading
        && sorting == that.sorting
        && videos.equals(that.videos)
        && Objects.equals(error, that.error);
  }

  @Override public int hashCode() {
    return Objects.hash(videos, loading, error, sorting);
  }
}
