/*
 * Key mapper that reads a SettingEntry's key field, giving the url under which the unlock map
 * stores each entry.
 */
package addon.detail.rx;

import app.content.SettingEntry;

import com.annimon.stream.function.Function;

public final class StatusUrlGetter<T, R> implements Function<T, R> {
    public static final StatusUrlGetter INSTANCE = new StatusUrlGetter();

    @Override
    public final R apply(T var) {
        return (R) ((SettingEntry) var).key;
    }

    private StatusUrlGetter() {
    }
}
