/*
 * Identity function used as the value mapper when collecting setting entries into a map, so each
 * entry is stored unchanged under its key.
 */
package app.addon.download;

import app.content.SettingEntry;

import com.annimon.stream.function.Function;

public final class SettingEntryCaster implements Function {
   public static final SettingEntryCaster INSTANCE = new SettingEntryCaster();

   private SettingEntryCaster() {
   }

   @Override
   public final Object apply(Object item) {
      return (SettingEntry)item;
   }
}
