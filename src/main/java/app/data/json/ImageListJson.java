/*
 * Converts lists of Image to and from JSON with one shared Gson instance.
 */
package app.data.json;

import com.tallatix.superminecraftmod.data.model.addon.Image;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ImageListJson {

    public static Gson gson = new Gson();

    public static String toJson(List<Image> images) {
        return gson.toJson(images);
    }

    public static List<Image> fromJson(String json) {
        // A null string yields an immutable empty list rather than null.
        if (json == null) {
            return Collections.emptyList();
        } else {
            // The TypeToken keeps the generic type List<Image> so Gson builds Image elements.
            Type listType = new TypeToken<List<Image>>() { }.getType();
            return gson.fromJson(json, listType);
        }
    }
}
