/*
 * Converts lists of Download to and from JSON with one shared Gson instance.
 */
package app.data.json;

import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class DownloadListJson {

    public static Gson gson = new Gson();

    public static String toJson(List<Download> downloads) {
        return gson.toJson(downloads);
    }

    public static List<Download> fromJson(String json) {
        // A null string yields an immutable empty list rather than null.
        if (json == null) {
            return Collections.emptyList();
        } else {
            // The TypeToken subclass keeps the element type List<Download>, which a plain
            // List.class would lose to erasure.
            Type listType = new TypeToken<List<Download>>() { }.getType();
            return gson.fromJson(json, listType);
        }
    }
}
