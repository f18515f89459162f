/*
 * Adapts markDownloading to the stream Function interface, holding the URL-to-status map so every
 * download mapped through it gets its downloading flag set.
 */
package app.addon.download;

import com.tallatix.superminecraftmod.data.model.addon.Download;

import com.annimon.stream.function.Function;

import java.util.Map;

public final class DownloadingMapper implements Function {
   private final Map statusByUrl;

   public DownloadingMapper(Map statusByUrl) {
      this.statusByUrl = statusByUrl;
   }

   @Override
   public final Object apply(Object item) {
      return DownloadViewModel.markDownloading(this.statusByUrl, (Download)item);
   }
}
