/*
 * Identity function that casts its argument to the result type; it serves as the value mapper when
 * building the url-to-status map.
 */
package addon.detail.rx;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;

import com.annimon.stream.function.Function;

public final class DownloadStatusCast<T, R> implements Function<T, R> {
    public static final DownloadStatusCast INSTANCE = new DownloadStatusCast();

    private DownloadStatusCast() {
    }

    @Override
    public final R apply(T var) {
        return (R) var;
    }
}
