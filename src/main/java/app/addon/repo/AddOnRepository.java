package app.addon.repo;

import com.tallatix.superminecraftmod.data.local.AppDatabase;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddOnRepository implements AddOnSource {
    /**
     * Not assigned here; it stays null until set from outside.
     */
    public static AddOnRepository INSTANCE;
    public final AppDatabase db;

    public AddOnRepository(AppDatabase db) {
        this.db = db;
    }

    /**
     * Observes a list of downloaded addons (My Addons).
     */
    public Observable<List<AddOn>> observeDownloadedAddOns() {
        return db.addonDao().observeDownloadedAddOns();
    }

    /**
     * Observes a list of favorited addons.
     */
    public Observable<List<AddOn>> observeFavorites() {
        return db.addonDao().observeFavorites();
    }

    /**
     * Observes addons for a specific category.
     */
    public Observable<List<AddOn>> observeAddOnsByCategory(String category) {
        // Matching is on exact, case-sensitive labels; a null category throws when the switch
        // runs.
        switch (category) {
            case "My Addons":
                return db.addonDao().observeDownloadedAddOns();
            case "Favorites":
                return db.addonDao().observeFavorites();
            default:
                // Other categories have no local source
                return Observable.empty();
        }
    }

    /**
     * Toggles the favorite status of an addon.
     */
    public Completable toggleFavorite(final AddOn addon) {
        // The DAO call is a blocking read-then-write, so it is deferred until subscription and run
        // on the io scheduler.
        return Completable.fromAction(() -> db.addonDao().toggleFavorite(addon))
                .subscribeOn(Schedulers.io());
    }
}
