package app.addon.download;

import app.content.SettingEntry;

import d.c.a.g.b;

/**
 * Uses a setting entry's key as its URL for the unlock lookup.
 */
public final class UrlKeyExtractor implements b {
   public static final UrlKeyExtractor INSTANCE = new UrlKeyExtractor();

   private UrlKeyExtractor() {
   }

   @Override
   public final Object apply(Object item) {
      return ((SettingEntry)item).key;
   }
}
