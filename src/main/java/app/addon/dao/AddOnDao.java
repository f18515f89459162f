/*
 * Declares the addon storage operations as abstract methods and builds three read-modify-write
 * helpers on them. Each helper looks up the stored addon by id with getAddOnById. It then either
 * changes the stored copy and passes it to updateAddOn, or inserts the given addon when nothing is
 * stored. The favorite flag and the count read by getDownloadedUrl are the only fields these
 * helpers change.
 */
package app.addon.dao;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.content.SettingEntry;

import io.reactivex.Observable;

import java.util.List;

public abstract class AddOnDao {

    public abstract Observable<List<AddOn>> observeDownloadedAddOns();

    public abstract Observable<List<AddOn>> observeFavorites();

    public abstract void insertAddOn(AddOn addon);

    public abstract void insertDownloadStatus(com.tallatix.superminecraftmod.data.model.DownloadStatus status);

    public abstract void deleteDownloadStatus(String url);

    public abstract AddOn getAddOnById(String id);

    public abstract void updateAddOn(AddOn addon);

    // Toggles the favorite flag, inserting the addon as a favorite if it is not stored yet
    public void toggleFavorite(AddOn addon) {
        // When a stored copy exists, its flag is flipped, so the incoming addon's own flag is
        // ignored.
        AddOn existing = getAddOnById(addon.getId());
        if (existing != null) {
            existing.setFavorite(!existing.isFavorite());
            updateAddOn(existing);
        } else {
            // A new addon always becomes a favorite, whatever flag it carried.
            addon.setFavorite(true);
            insertAddOn(addon);
        }
    }

    // Increments the download counter, inserting the addon with a count of 1 if it is not stored yet
    public void incrementDownloads(AddOn addon) {
        AddOn existing = getAddOnById(addon.getId());
        if (existing != null) {
            // For example, a stored count of 3 becomes 4.
            existing.setDownloadedUrl(existing.getDownloadedUrl() + 1);
            updateAddOn(existing);
        } else {
            // Any count on the incoming addon is replaced by 1.
            addon.setDownloadedUrl(1);
            insertAddOn(addon);
        }
    }

    // Decrements the download counter without going below zero
    public void decrementDownloads(AddOn addon) {
        AddOn existing = getAddOnById(addon.getId());
        if (existing != null) {
            // A stored count of 0 stays 0, and no update is issued.
            if (existing.getDownloadedUrl() > 0) {
                existing.setDownloadedUrl(existing.getDownloadedUrl() - 1);
                updateAddOn(existing);
            }
        } else {
            // Not stored yet: insert it unchanged
            insertAddOn(addon);
        }
    }

    public abstract io.reactivex.Single<List<Long>> insertAddOns(List<AddOn> addons);

    public abstract io.reactivex.Observable<AddOn> observeAddOnById(String id);

    public abstract io.reactivex.Observable<List<AddOn>> searchAddOns(String[] ids, String query);

    public abstract io.reactivex.Observable<List<String>> observeFavoriteIds();

    public abstract void clearDownloadStatuses();

    public abstract io.reactivex.Observable<List<com.tallatix.superminecraftmod.data.model.DownloadStatus>> observeDownloadStatuses();

    public abstract io.reactivex.Observable<List<SettingEntry>> observeUnlockedDownloads();
}
