/*
 * Gson type token for a list of VideoCategoryResponse, used to parse the bundled categories asset.
 * The constructor ignores its argument.
 */
package app.content;

import com.tallatix.superminecraftmod.data.model.video.VideoCategoryResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VideoCategoryListToken extends TypeToken<List<VideoCategoryResponse>> {
  public VideoCategoryListToken(VideoRepository videoRepository) {
  }
}
