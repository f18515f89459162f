/*
 * Identity function used as the value mapper when collecting download statuses into a map keyed by
 * URL, so each status is stored unchanged.
 */
package app.addon.download;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;

import com.annimon.stream.function.Function;

public final class StatusCaster implements Function {
   public static final StatusCaster INSTANCE = new StatusCaster();

   private StatusCaster() {
   }

   @Override
   public final Object apply(Object item) {
      return (DownloadStatus)item;
   }
}
