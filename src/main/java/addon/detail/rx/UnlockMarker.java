/*
 * Stream map step that sets a download's unlock flag from a map of setting entries keyed by url,
 * through applyUnlock.
 */
package addon.detail.rx;

import app.content.SettingEntry;

import com.tallatix.superminecraftmod.data.model.addon.Download;

import com.annimon.stream.function.Function;

import java.util.Map;

public final class UnlockMarker implements Function<Download, Download> {
    private final Map<String, SettingEntry> unlockMap;

    public UnlockMarker(Map<String, SettingEntry> unlockMap) {
        this.unlockMap = unlockMap;
    }

    @Override
    public final Download apply(Download download) {
        return AddonDetailViewModel.applyUnlock(unlockMap, download);
    }
}
