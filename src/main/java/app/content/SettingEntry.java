/*
 * Pairs a setting key with an on/off flag, for AddOnInstaller.saveSetting.
 */
package app.content;

public class SettingEntry {
  
  public String key;
  public boolean enabled;
  public SettingEntry(String key, boolean enabled) {
    this.key = key;
    this.enabled = enabled;
  }
}
