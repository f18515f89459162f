/*
 * Stream map step that sets a download's downloading flag from a url-to-status map built once per
 * status emission.
 */
package addon.detail.rx;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.Download;

import com.annimon.stream.function.Function;

import java.util.Map;

public final class DownloadingMarker implements Function<Download, Download> {
    private final Map<String, DownloadStatus> downloadMap;

    public DownloadingMarker(Map<String, DownloadStatus> downloadMap) {
        this.downloadMap = downloadMap;
    }

    @Override
    public final Download apply(Download download) {
        // Delegates so the flag rule lives in one place, applyDownloading.
        return AddonDetailViewModel.applyDownloading(downloadMap, download);
    }
}
