/*
 * Adapts markUnlocked to the stream Function interface, holding the map of unlocked entries so
 * each download mapped through it gets its unlock flag from its URL.
 */
package app.addon.download;

import com.tallatix.superminecraftmod.data.model.addon.Download;

import com.annimon.stream.function.Function;

import java.util.Map;

public final class UnlockMapper implements Function {
   private final Map unlockedByUrl;

   public UnlockMapper(Map unlockedByUrl) {
      this.unlockedByUrl = unlockedByUrl;
   }

   @Override
   public final Object apply(Object item) {
      return DownloadViewModel.markUnlocked(this.unlockedByUrl, (Download)item);
   }
}
