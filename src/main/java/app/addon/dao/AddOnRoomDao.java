/*
 * Room data access for three SQLite tables: `addon` (add-on catalogue rows), `downloading`
 * (per-URL download flags) and `download_unlock` (per-URL unlock flags). The constructor builds
 * one statement adapter or shared statement per kind of write. Each adapter binds an object's
 * fields to numbered parameters and turns list and stat fields into JSON text through the JSON
 * helper classes; reads turn cursor rows back into objects with the matching fromJson calls. Write
 * methods run inside a transaction that only commits after setTransactionSuccessful, and the
 * Observable reads are re-run by RxRoom whenever their named table changes. Every method shares
 * the one RoomDatabase held in __db.
 */
package app.addon.dao;

import android.database.Cursor;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.content.SettingEntry;

import app.data.json.DownloadListJson;
import app.data.json.ImageListJson;
import app.data.json.StatJson;

import androidx.room.util.CursorUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AddOnRoomDao extends AddOnDao {
    /**
     * The database every adapter, statement and query here runs against; it also owns the
     * transactions each write method opens and closes.
     */
    public final RoomDatabase __db;
    /**
     * Used by insertAddOn: with OR REPLACE, a stored row that collides on a unique or primary key
     * is deleted and replaced, so its favorite flag and counters take the incoming object's
     * values.
     */
    public final EntityInsertionAdapter<AddOn> __insertionAdapterOfAddOn;
    /**
     * Used by insertAddOns: with OR IGNORE, a colliding row is skipped and the stored row, with
     * its favorite and download state, is kept as it was.
     */
    public final EntityInsertionAdapter<AddOn> __insertionAdapterOfAddOn_1;
    /**
     * Writes one url/flag pair into `downloading`, replacing a colliding row instead of failing.
     */
    public final EntityInsertionAdapter<DownloadStatus> __insertionAdapterOfDownloadStatus;
    /**
     * Writes a SettingEntry into `download_unlock`, mapping its key to `url` and its enabled flag
     * to `unlock`.
     */
    public final EntityInsertionAdapter<SettingEntry> __insertionAdapterOfViewUnlock;
    /**
     * Rewrites every column of the `addon` row whose id matches the object's id.
     */
    public final EntityDeletionOrUpdateAdapter<AddOn> __updateAdapterOfAddOn;
    /**
     * Shared statement with no parameters, used by clearDownloadStatuses.
     */
    public final SharedSQLiteStatement clearDownloadingStatement;
    /**
     * Shared statement with one url parameter, used by deleteDownloadStatus.
     */
    public final SharedSQLiteStatement deleteDownloadingStatement;

    /**
     * Builds each adapter and shared statement once, so the SQL text below is defined in one place
     * and reused by every call that follows.
     */
    public AddOnRoomDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAddOn = new EntityInsertionAdapter<AddOn>(roomDatabase) {

            @Override
            public void bind(SupportSQLiteStatement statement, AddOn addOn) {
                // The downloads list is stored as JSON text, and a null result from the helper is
                // written as SQL NULL instead of a string.
                String downloads = DownloadListJson.toJson(addOn.getDownloads());
                if (downloads == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, downloads);
                }
                if (addOn.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, addOn.getType());
                }
                String images = ImageListJson.toJson(addOn.getImages());
                if (images == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, images);
                }
                if (addOn.getText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, addOn.getText());
                }
                String stat = StatJson.toJson(addOn.getStat());
                if (stat == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, stat);
                }
                if (addOn.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, addOn.getTitle());
                }
                if (addOn.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, addOn.getId());
                }
                // Booleans are stored as 1 or 0; the observe queries test `isFavorite = 1`, so any
                // other encoding would drop rows from them.
                statement.bindLong(8, addOn.isFavorite() ? 1 : 0);
                statement.bindLong(9, addOn.isDownloaded() ? 1 : 0);
                // Bound as a long, while every read in this class takes it back with getInt.
                statement.bindLong(10, addOn.getDownloadedUrl());
                statement.bindLong(11, addOn.getCoin());
            }

            @Override
            public String createQuery() {
                // Eleven placeholders, one per bound parameter in bind; the count and order must
                // stay equal to those in bind.
                return "INSERT OR REPLACE INTO `addon` (`downloads`,`type`,`images`,`text`,`stat`,`title`,`id`,`isFavorite`,`isDownloaded`,`downloadedUrl`,`coin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfAddOn_1 = new EntityInsertionAdapter<AddOn>(roomDatabase) {

            @Override
            public void bind(SupportSQLiteStatement statement, AddOn addOn) {
                String downloads = DownloadListJson.toJson(addOn.getDownloads());
                if (downloads == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, downloads);
                }
                if (addOn.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, addOn.getType());
                }
                String images = ImageListJson.toJson(addOn.getImages());
                if (images == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, images);
                }
                if (addOn.getText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, addOn.getText());
                }
                String stat = StatJson.toJson(addOn.getStat());
                if (stat == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, stat);
                }
                if (addOn.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, addOn.getTitle());
                }
                if (addOn.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, addOn.getId());
                }
                statement.bindLong(8, addOn.isFavorite() ? 1 : 0);
                statement.bindLong(9, addOn.isDownloaded() ? 1 : 0);
                statement.bindLong(10, addOn.getDownloadedUrl());
                statement.bindLong(11, addOn.getCoin());
            }

            @Override
            public String createQuery() {
                // OR IGNORE means a row that breaks a constraint is not written and raises no
                // error, so insertAddOns can be given add-ons that are already stored.
                return "INSERT OR IGNORE INTO `addon` (`downloads`,`type`,`images`,`text`,`stat`,`title`,`id`,`isFavorite`,`isDownloaded`,`downloadedUrl`,`coin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfDownloadStatus = new EntityInsertionAdapter<DownloadStatus>(roomDatabase) {

            @Override
            public void bind(SupportSQLiteStatement statement, DownloadStatus status) {
                if (status.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, status.getUrl());
                }
                statement.bindLong(2, status.isDownloading() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // Read back by observeDownloadStatuses, which only returns rows whose flag is 1.
                return "INSERT OR REPLACE INTO `downloading` (`url`,`isDownloading`) VALUES (?,?)";
            }
        };
        this.__insertionAdapterOfViewUnlock = new EntityInsertionAdapter<SettingEntry>(roomDatabase) {

            @Override
            public void bind(SupportSQLiteStatement statement, SettingEntry entry) {
                // The entry's key fills the `url` column; a null key is written as SQL NULL.
                String url = entry.key;
                if (url == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, url);
                }
                // observeUnlockedDownloads selects only `unlock = 1`, so an entry written with
                // enabled false is stored but never emitted.
                statement.bindLong(2, entry.enabled ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `download_unlock` (`url`,`unlock`) VALUES (?,?)";
            }
        };
        this.__updateAdapterOfAddOn = new EntityDeletionOrUpdateAdapter<AddOn>(roomDatabase) {

            @Override
            public void bind(SupportSQLiteStatement statement, AddOn addOn) {
                String downloads = DownloadListJson.toJson(addOn.getDownloads());
                if (downloads == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, downloads);
                }
                if (addOn.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, addOn.getType());
                }
                String images = ImageListJson.toJson(addOn.getImages());
                if (images == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, images);
                }
                if (addOn.getText() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, addOn.getText());
                }
                String stat = StatJson.toJson(addOn.getStat());
                if (stat == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, stat);
                }
                if (addOn.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, addOn.getTitle());
                }
                if (addOn.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, addOn.getId());
                }
                statement.bindLong(8, addOn.isFavorite() ? 1 : 0);
                statement.bindLong(9, addOn.isDownloaded() ? 1 : 0);
                statement.bindLong(10, addOn.getDownloadedUrl());
                statement.bindLong(11, addOn.getCoin());
                // WHERE `id` = ?
                if (addOn.getId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, addOn.getId());
                }
            }

            @Override
            public String createQuery() {
                // Twelve placeholders: eleven for SET and one for WHERE; OR REPLACE lets the
                // update remove a row it collides with instead of failing.
                return "UPDATE OR REPLACE `addon` SET `downloads` = ?,`type` = ?,`images` = ?,`text` = ?,`stat` = ?,`title` = ?,`id` = ?,`isFavorite` = ?,`isDownloaded` = ?,`downloadedUrl` = ?,`coin` = ? WHERE `id` = ?";
            }
        };
        this.deleteDownloadingStatement = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // The one placeholder is filled by deleteDownloadStatus before each run.
                return "DELETE FROM downloading WHERE url = ?";
            }
        };
        this.clearDownloadingStatement = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // No WHERE clause: every row is removed, whatever its isDownloading flag.
                return "DELETE FROM downloading";
            }
        };
    }

    @Override
    public Single<List<Long>> insertAddOns(final List<AddOn> list) {
        return Single.fromCallable(new Callable<List<Long>>() {

            @Override
            public List<Long> call() {
                AddOnRoomDao.this.__db.beginTransaction();
                try {
                    // Ids come back in list order; a skipped row yields -1, so for three add-ons
                    // where the second is already stored the result is [id1, -1, id3].
                    List<Long> insertAndReturnIdsList = AddOnRoomDao.this.__insertionAdapterOfAddOn_1.insertAndReturnIdsList(list);
                    // Marks the transaction for commit; if the insert throws, this line is skipped
                    // and endTransaction rolls the whole batch back.
                    AddOnRoomDao.this.__db.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    AddOnRoomDao.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public void updateAddOn(AddOn addOn) {
        // Room guard run before blocking database work on the calling thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfAddOn.handle(addOn);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAddOn(AddOn addOn) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAddOn.insert(addOn);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertDownloadStatus(DownloadStatus status) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDownloadStatus.insert(status);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void incrementDownloads(AddOn addOn) {
        this.__db.beginTransaction();
        try {
            super.incrementDownloads(addOn);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void decrementDownloads(AddOn addOn) {
        this.__db.beginTransaction();
        try {
            super.decrementDownloads(addOn);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void toggleFavorite(AddOn addOn) {
        this.__db.beginTransaction();
        try {
            super.toggleFavorite(addOn);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Observable<List<SettingEntry>> observeUnlockedDownloads() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM download_unlock WHERE unlock = 1", 0);
        return RxRoom.createObservable(this.__db, false, new String[]{"download_unlock"}, new Callable<List<SettingEntry>>() {

            @Override
            public List<SettingEntry> call() {
                // Runs the shared query on the database; an empty table gives an empty list, not
                // null.
                Cursor cursor = DBUtil.query(AddOnRoomDao.this.__db, query, false, null);
                try {
                    // Each column index is looked up by name, and a missing column throws instead
                    // of reading the wrong field.
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int unlockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unlock");
                    // Presized to the row count so the list does not grow while rows are copied.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Any non-zero unlock value reads as true; a NULL url stays null in the
                        // entry.
                        result.add(new SettingEntry(cursor.getString(urlIndex), cursor.getInt(unlockIndex) != 0));
                    }
                    return result;
                } finally {
                    // Closed in finally so the cursor is freed even when reading a row throws.
                    cursor.close();
                }
            }

            // Hands the query back to Room's pool only when the callable is finalized by the
            // garbage collector, so the release time is not fixed.
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Observable<List<DownloadStatus>> observeDownloadStatuses() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM downloading WHERE isDownloading = 1", 0);
        return RxRoom.createObservable(this.__db, false, new String[]{"downloading"}, new Callable<List<DownloadStatus>>() {

            @Override
            public List<DownloadStatus> call() {
                Cursor cursor = DBUtil.query(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int isDownloadingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloading");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Rows come back with the flag already 1, but the flag is still read from
                        // the cursor rather than set to true.
                        result.add(new DownloadStatus(cursor.getString(urlIndex), cursor.getInt(isDownloadingIndex) != 0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Observable<List<AddOn>> searchAddOns(String[] types, String title) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM addon WHERE type IN (");
        int length = types.length;
        // one placeholder per type
        StringUtil.appendPlaceholders(builder, length);
        builder.append(") AND title LIKE ");
        builder.append("?");
        // The title parameter always takes the last slot, one past the types.
        int argCount = length + 1;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), argCount);
        int argIndex = 1;
        // Types are bound from position 1 in array order; a null element is bound as NULL, and
        // `type IN (NULL)` matches no row.
        for (String type : types) {
            if (type == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, type);
            }
            argIndex++;
        }
        // The title is passed to LIKE as given, so wildcards such as % must come from the caller;
        // a null title makes the LIKE test match nothing, so no rows come back.
        if (title == null) {
            query.bindNull(argCount);
        } else {
            query.bindString(argCount, title);
        }
        // Re-runs the bound query each time `addon` changes; the bound values are fixed for the
        // life of this Observable.
        return RxRoom.createObservable(this.__db, false, new String[]{"addon"}, new Callable<List<AddOn>>() {

            @Override
            public List<AddOn> call() {
                AddOn addOn;
                Cursor cursor = DBUtil.query(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int downloadsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloads");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
                    int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                    int statIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stat");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int isDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
                    int downloadedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedUrl");
                    int coinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        boolean downloaded = false;
                        // The constructor takes every column except isDownloaded, which is read
                        // separately and applied through setDownloaded.
                        addOn = new AddOn(DownloadListJson.fromJson(cursor.getString(downloadsIndex)), cursor.getString(typeIndex), ImageListJson.fromJson(cursor.getString(imagesIndex)), cursor.getString(textIndex), StatJson.fromJson(cursor.getString(statIndex)), cursor.getString(titleIndex), cursor.getString(idIndex), cursor.getInt(isFavoriteIndex) != 0, cursor.getInt(downloadedUrlIndex), cursor.getLong(coinIndex));
                        if (cursor.getInt(isDownloadedIndex) != 0) {
                            downloaded = true;
                        }
                        // Applied after construction, so the flag reflects the stored column
                        // whatever the constructor chose.
                        addOn.setDownloaded(downloaded);
                        result.add(addOn);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            // Releases the per-call query only when the callable is finalized, like the other
            // observable queries.
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public AddOn getAddOnById(String id) {
        AddOn addOn;
        // LIMIT 1 stops after the first match, so at most one add-on is built.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM addon WHERE id = ? LIMIT 1", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int downloadsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloads");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int statIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stat");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            int isDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
            int downloadedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedUrl");
            int coinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
            // moveToFirst returns false on an empty result, which sends the method to the null
            // branch.
            if (cursor.moveToFirst()) {
                addOn = new AddOn(DownloadListJson.fromJson(cursor.getString(downloadsIndex)), cursor.getString(typeIndex), ImageListJson.fromJson(cursor.getString(imagesIndex)), cursor.getString(textIndex), StatJson.fromJson(cursor.getString(statIndex)), cursor.getString(titleIndex), cursor.getString(idIndex), cursor.getInt(isFavoriteIndex) != 0, cursor.getInt(downloadedUrlIndex), cursor.getLong(coinIndex));
                addOn.setDownloaded(cursor.getInt(isDownloadedIndex) != 0);
            } else {
                addOn = null;
            }
            return addOn;
        } finally {
            cursor.close();
            // Unlike the observable queries, this one is released right away in finally, since the
            // method never uses it again.
            query.release();
        }
    }

    @Override
    public Observable<AddOn> observeAddOnById(String id) {
        // Acquired and bound once for the id given; each re-run after a change to `addon` reuses
        // this binding.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM addon WHERE id = ? LIMIT 1", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        return RxRoom.createObservable(this.__db, false, new String[]{"addon"}, new Callable<AddOn>() {

            @Override
            public AddOn call() {
                // Each run queries afresh, so after updateAddOn or toggleFavorite the new state of
                // the same row is emitted.
                Cursor cursor = DBUtil.query(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int downloadsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloads");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
                    int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                    int statIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stat");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int isDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
                    int downloadedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedUrl");
                    int coinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
                    // Emits null when no row matches; whether the Observable accepts a null item
                    // depends on RxRoom.createObservable.
                    AddOn addOn = null;
                    if (cursor.moveToFirst()) {
                        addOn = new AddOn(DownloadListJson.fromJson(cursor.getString(downloadsIndex)), cursor.getString(typeIndex), ImageListJson.fromJson(cursor.getString(imagesIndex)), cursor.getString(textIndex), StatJson.fromJson(cursor.getString(statIndex)), cursor.getString(titleIndex), cursor.getString(idIndex), cursor.getInt(isFavoriteIndex) != 0, cursor.getInt(downloadedUrlIndex), cursor.getLong(coinIndex));
                        addOn.setDownloaded(cursor.getInt(isDownloadedIndex) != 0);
                    }
                    return addOn;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Observable<List<AddOn>> observeDownloadedAddOns() {
        // `downloadedUrl` counts the add-on's downloads: incrementDownloads raises it when a download
        // completes and decrementDownloads lowers it when the file is deleted. It is compared as a
        // number here; a row whose value is 0 or NULL is excluded.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM addon WHERE downloadedUrl > 0", 0);
        // Re-run after each change to `addon`; a row drops out of the list once its downloadedUrl
        // column is no longer greater than zero.
        return RxRoom.createObservable(this.__db, false, new String[]{"addon"}, new Callable<List<AddOn>>() {

            @Override
            public List<AddOn> call() {
                AddOn addOn;
                Cursor cursor = DBUtil.query(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int downloadsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloads");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
                    int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                    int statIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stat");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int isDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
                    int downloadedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedUrl");
                    int coinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        boolean downloaded = false;
                        // Built the same way as in searchAddOns; only the WHERE clause of the
                        // query differs.
                        addOn = new AddOn(DownloadListJson.fromJson(cursor.getString(downloadsIndex)), cursor.getString(typeIndex), ImageListJson.fromJson(cursor.getString(imagesIndex)), cursor.getString(textIndex), StatJson.fromJson(cursor.getString(statIndex)), cursor.getString(titleIndex), cursor.getString(idIndex), cursor.getInt(isFavoriteIndex) != 0, cursor.getInt(downloadedUrlIndex), cursor.getLong(coinIndex));
                        if (cursor.getInt(isDownloadedIndex) != 0) {
                            downloaded = true;
                        }
                        addOn.setDownloaded(downloaded);
                        result.add(addOn);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Observable<List<AddOn>> observeFavorites() {
        // The rows the user marked as favorite through toggleFavorite; the flag is stored as 1 or 0,
        // and only 1 matches.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM addon WHERE isFavorite = 1", 0);
        // Re-run after each change to `addon`, so toggling a favorite adds or removes that row in
        // the next emission.
        return RxRoom.createObservable(this.__db, false, new String[]{"addon"}, new Callable<List<AddOn>>() {

            @Override
            public List<AddOn> call() {
                AddOn addOn;
                Cursor cursor = DBUtil.query(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int downloadsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloads");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
                    int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                    int statIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stat");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int isDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
                    int downloadedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedUrl");
                    int coinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coin");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        boolean downloaded = false;
                        // Rows here always have isFavorite 1, but the flag is still read from the
                        // cursor like every other column.
                        addOn = new AddOn(DownloadListJson.fromJson(cursor.getString(downloadsIndex)), cursor.getString(typeIndex), ImageListJson.fromJson(cursor.getString(imagesIndex)), cursor.getString(textIndex), StatJson.fromJson(cursor.getString(statIndex)), cursor.getString(titleIndex), cursor.getString(idIndex), cursor.getInt(isFavoriteIndex) != 0, cursor.getInt(downloadedUrlIndex), cursor.getLong(coinIndex));
                        if (cursor.getInt(isDownloadedIndex) != 0) {
                            downloaded = true;
                        }
                        addOn.setDownloaded(downloaded);
                        result.add(addOn);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Observable<List<String>> observeFavoriteIds() {
        // Selects only `id`, so the cursor has one column and the loop reads it at index 0 without
        // looking it up by name.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM addon WHERE isFavorite = 1", 0);
        return RxRoom.createObservable(this.__db, false, new String[]{"addon"}, new Callable<List<String>>() {

            @Override
            public List<String> call() {
                Cursor cursor = DBUtil.query(AddOnRoomDao.this.__db, query, false, null);
                try {
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A row with a NULL id adds a null entry to the list.
                        result.add(cursor.getString(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Deletes the url's row from `downloading`; `addon` rows are left untouched.
     */
    @Override
    public void deleteDownloadStatus(String url) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared statement for reuse; it must be released in finally, or later calls
        // would have to compile a new one each time.
        SupportSQLiteStatement statement = this.deleteDownloadingStatement.acquire();
        // A null url is bound as NULL, and `url = NULL` deletes no row.
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        this.__db.beginTransaction();
        try {
            // runs the DELETE statement
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, so the statement goes back for reuse whether the
            // delete committed or threw.
            this.deleteDownloadingStatement.release(statement);
        }
    }

    @Override
    public void clearDownloadStatuses() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.clearDownloadingStatement.acquire();
        this.__db.beginTransaction();
        try {
            // runs the DELETE statement
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Returns the shared statement for reuse even when the delete throws.
            this.clearDownloadingStatement.release(statement);
        }
    }
}
