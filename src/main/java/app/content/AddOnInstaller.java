package app.content;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.network.api.ApiHolder;
import app.network.api.ApiTag;
import app.addon.repo.AddOnRepository;
import app.addon.repo.AddOnSource;
import app.addon.dao.AddOnRoomDao;

import io.reactivex.Completable;

/**
 * Holds the repository and API holder; install delegates to the repository.
 */
public class AddOnInstaller implements AddOnSource, ApiTag {
  public static AddOnInstaller instance;
  public AddOnRepository dataStore;
  public ApiHolder localStore;
  
  /**
   * Inserts the entry through the DAO's adapter inside a database transaction; the finally block
   * ends the transaction even when the insert throws.
   */
  public void saveSetting(SettingEntry addOn) {
    AddOnRoomDao __addOnRoomDao = (AddOnRoomDao) dataStore.db.addonDao();
    __addOnRoomDao.__db.assertNotSuspendingTransaction();
    __addOnRoomDao.__db.beginTransaction();
    try {
      __addOnRoomDao.__insertionAdapterOfViewUnlock.insert(addOn);
      __addOnRoomDao.__db.setTransactionSuccessful();
    } finally {
      __addOnRoomDao.__db.endTransaction();
    }
  }
  
  public AddOnInstaller(ApiHolder localStore, AddOnRepository dataStore) {
    this.localStore = localStore;
    this.dataStore = dataStore;
  }
  
  public Completable install(AddOn addOn) {
    // Install is carried out as a favorite toggle in the repository.
    return dataStore.toggleFavorite(addOn);
  }
}
