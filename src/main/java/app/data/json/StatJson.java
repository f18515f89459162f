/*
 * Converts a single Stat to and from JSON with a shared Gson instance.
 */
package app.data.json;

import com.tallatix.superminecraftmod.data.model.addon.Stat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class StatJson {

    public static Gson gson = new Gson();

    public static Stat fromJson(String json) {
        // A null string maps to a null Stat, unlike the list converters, which return an empty
        // list.
        if (json == null) {
            return null;
        } else {
            Type type = new TypeToken<Stat>() { }.getType();
            return gson.fromJson(json, type);
        }
    }

    public static String toJson(Stat stat) {
        return gson.toJson(stat);
    }
}
