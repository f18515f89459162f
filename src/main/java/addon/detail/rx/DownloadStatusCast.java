package addon.detail.rx;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;

import d.c.a.g.b;

/**
 * Identity function; passes each DownloadStatus through as the map value.
 */
public final class DownloadStatusCast<T, R> implements b<T, R> {
    public static final DownloadStatusCast INSTANCE = new DownloadStatusCast();

    private DownloadStatusCast() {
    }

    @Override
    public final R apply(T var) {
        return (R) var;
    }
}
