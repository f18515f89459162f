/*
 * Connects an add-on repository and an API holder. Favorite toggling is handed to the repository.
 * Setting entries are written straight through the add-on DAO's database inside one transaction.
 */
package app.content;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.network.api.ApiHolder;
import app.network.api.ApiTag;
import app.addon.repo.AddOnRepository;
import app.addon.repo.AddOnSource;
import app.addon.dao.AddOnRoomDao;

import io.reactivex.Completable;

/**
 * Holds the repository and API holder; toggleFavorite delegates to the repository.
 */
public class AddOnInstaller implements AddOnSource, ApiTag {
  public static AddOnInstaller instance;
  public AddOnRepository dataStore;
  public ApiHolder apiHolder;
  
  /**
   * The insert sits between begin and end, and success is marked only after it returns. If the
   * insert throws, endTransaction in the finally block closes the transaction without a commit.
   */
  public void saveSetting(SettingEntry entry) {
    AddOnRoomDao addOnDao = (AddOnRoomDao) dataStore.db.addonDao();
    addOnDao.__db.assertNotSuspendingTransaction();
    addOnDao.__db.beginTransaction();
    try {
      addOnDao.__insertionAdapterOfViewUnlock.insert(entry);
      addOnDao.__db.setTransactionSuccessful();
    } finally {
      addOnDao.__db.endTransaction();
    }
  }
  
  public AddOnInstaller(ApiHolder apiHolder, AddOnRepository dataStore) {
    this.apiHolder = apiHolder;
    this.dataStore = dataStore;
  }
  
  public Completable toggleFavorite(AddOn addOn) {
    return dataStore.toggleFavorite(addOn);
  }
}
