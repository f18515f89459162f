package app.addon.core.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file: App.onCreate initialises it, RateDialog writes "had_rating" and
 * the add-on detail screen reads it.
 */
public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();
    public SharedPreferences preferences;

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
