/*
 * Key mapper that returns a setting entry's key field, used to index unlocked entries by the URL
 * they are matched against.
 */
package app.addon.download;

import app.content.SettingEntry;

import com.annimon.stream.function.Function;

public final class UrlKeyExtractor implements Function {
   public static final UrlKeyExtractor INSTANCE = new UrlKeyExtractor();

   private UrlKeyExtractor() {
   }

   @Override
   public final Object apply(Object item) {
      return ((SettingEntry)item).key;
   }
}
