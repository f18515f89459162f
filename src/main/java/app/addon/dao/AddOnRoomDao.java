package app.addon.dao;

import android.database.Cursor;

import com.tallatix.superminecraftmod.data.model.DownloadStatus;
import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import app.content.SettingEntry;

import app.data.json.DownloadListJson;
import app.data.json.ImageListJson;
import app.data.json.StatJson;

import e.a.b.b.h.k_2;

import f.u.c;
import f.u.d_2;
import f.u.j_2;
import f.u.l_2;
import f.u.o;
import f.u.r;
import f.w.a.f_2;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO over the `addon`, `downloading` and `download_unlock` tables. Every statement
 * binds by 1-based position, so the bind order in each adapter must match the column list in its
 * SQL text exactly; reordering either side silently writes values into the wrong columns.
 */
public final class AddOnRoomDao extends AddOnDao {
    public final j_2 __db;
    public final d_2<AddOn> __insertionAdapterOfAddOn;
    public final d_2<AddOn> __insertionAdapterOfAddOn_1;
    public final d_2<DownloadStatus> __insertionAdapterOfDownloadStatus;
    public final d_2<SettingEntry> __insertionAdapterOfViewUnlock;
    public final c<AddOn> __updateAdapterOfAddOn;
    public final r clearDownloadingStatement;
    public final r deleteDownloadingStatement;

    public AddOnRoomDao(j_2 roomDatabase) {
        this.__db = roomDatabase;
        // INSERT OR REPLACE: an existing row with the same id is deleted and rewritten, so every
        // column, including isFavorite and isDownloaded, takes the value from the passed AddOn.
        this.__insertionAdapterOfAddOn = new d_2<AddOn>(roomDatabase) {

            @Override
            public void a(f_2 statement, AddOn addOn) {
                String downloads = DownloadListJson.toJson(addOn.getDownloads());
                if (downloads == null) {
                    statement.a(1);
                } else {
                    statement.a(1, downloads);
                }
                if (addOn.getType() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, addOn.getType());
                }
                String images = ImageListJson.toJson(addOn.getImages());
                if (images == null) {
                    statement.a(3);
                } else {
                    statement.a(3, images);
                }
                if (addOn.getText() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, addOn.getText());
                }
                String stat = StatJson.toJson(addOn.getStat());
                if (stat == null) {
                    statement.a(5);
                } else {
                    statement.a(5, stat);
                }
                if (addOn.getTitle() == null) {
                    statement.a(6);
                } else {
                    statement.a(6, addOn.getTitle());
                }
                if (addOn.getId() == null) {
                    statement.a(7);
                } else {
                    statement.a(7, addOn.getId());
                }
                // Booleans are stored as 1 or 0 because the queries below filter with `= 1` and
                // read back with `!= 0`.
                statement.a(8, (long) (addOn.isFavorite() ? 1 : 0));
                statement.a(9, (long) (addOn.isDownloaded() ? 1 : 0));
                // Bound without a null check, so these two getters yield primitive numbers.
                statement.a(10, addOn.getDownloadedUrl());
                statement.a(11, addOn.getCoin());
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `addon` (`downloads`,`type`,`images`,`text`,`stat`,`title`,`id`,`isFavorite`,`isDownloaded`,`downloadedUrl`,`coin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Same bindings as the adapter above, but INSERT OR IGNORE: a row whose id already exists
        // is kept as is, and the adapter reports -1 for it in the returned id list.
        this.__insertionAdapterOfAddOn_1 = new d_2<AddOn>(roomDatabase) {

            @Override
            public void a(f_2 statement, AddOn addOn) {
                String downloads = DownloadListJson.toJson(addOn.getDownloads());
                if (downloads == null) {
                    statement.a(1);
                } else {
                    statement.a(1, downloads);
                }
                if (addOn.getType() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, addOn.getType());
                }
                String images = ImageListJson.toJson(addOn.getImages());
                if (images == null) {
                    statement.a(3);
                } else {
                    statement.a(3, images);
                }
                if (addOn.getText() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, addOn.getText());
                }
                String stat = StatJson.toJson(addOn.getStat());
                if (stat == null) {
                    statement.a(5);
                } else {
                    statement.a(5, stat);
                }
                if (addOn.getTitle() == null) {
                    statement.a(6);
                } else {
                    statement.a(6, addOn.getTitle());
                }
                if (addOn.getId() == null) {
                    statement.a(7);
                } else {
                    statement.a(7, addOn.getId());
                }
                statement.a(8, (long) (addOn.isFavorite() ? 1 : 0));
                statement.a(9, (long) (addOn.isDownloaded() ? 1 : 0));
                statement.a(10, addOn.getDownloadedUrl());
                statement.a(11, addOn.getCoin());
            }

            @Override
            public String c() {
                return "INSERT OR IGNORE INTO `addon` (`downloads`,`type`,`images`,`text`,`stat`,`title`,`id`,`isFavorite`,`isDownloaded`,`downloadedUrl`,`coin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfDownloadStatus = new d_2<DownloadStatus>(roomDatabase) {

            @Override
            public void a(f_2 statement, DownloadStatus status) {
                if (status.getUrl() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, status.getUrl());
                }
                statement.a(2, (long) (status.isDownloading() ? 1 : 0));
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `downloading` (`url`,`isDownloading`) VALUES (?,?)";
            }
        };
        this.__insertionAdapterOfViewUnlock = new d_2<SettingEntry>(roomDatabase) {

            @Override
            public void a(f_2 statement, SettingEntry entry) {
                String url = entry.url;
                if (url == null) {
                    statement.a(1);
                } else {
                    statement.a(1, url);
                }
                statement.a(2, (long) (entry.unlock ? 1 : 0));
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `download_unlock` (`url`,`unlock`) VALUES (?,?)";
            }
        };
        // UPDATE OR REPLACE binds the 11 SET values and then the id again at position 12 for the
        // WHERE clause. Changing the id through this path matches on the new id, so the old row is
        // not found.
        this.__updateAdapterOfAddOn = new c<AddOn>(roomDatabase) {

            @Override
            public void a(f_2 statement, AddOn addOn) {
                String downloads = DownloadListJson.toJson(addOn.getDownloads());
                if (downloads == null) {
                    statement.a(1);
                } else {
                    statement.a(1, downloads);
                }
                if (addOn.getType() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, addOn.getType());
                }
                String images = ImageListJson.toJson(addOn.getImages());
                if (images == null) {
                    statement.a(3);
                } else {
                    statement.a(3, images);
                }
                if (addOn.getText() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, addOn.getText());
                }
                String stat = StatJson.toJson(addOn.getStat());
                if (stat == null) {
                    statement.a(5);
                } else {
                    statement.a(5, stat);
                }
                if (addOn.getTitle() == null) {
                    statement.a(6);
                } else {
                    statement.a(6, addOn.getTitle());
                }
                if (addOn.getId() == null) {
                    statement.a(7);
                } else {
                    statement.a(7, addOn.getId());
                }
                statement.a(8, (long) (addOn.isFavorite() ? 1 : 0));
                statement.a(9, (long) (addOn.isDownloaded() ? 1 : 0));
                statement.a(10, addOn.getDownloadedUrl());
                statement.a(11, addOn.getCoin());
                // WHERE `id` = ?
                if (addOn.getId() == null) {
                    statement.a(12);
                } else {
                    statement.a(12, addOn.getId());
                }
            }

            @Override
            public String c() {
                return "UPDATE OR REPLACE `addon` SET `downloads` = ?,`type` = ?,`images` = ?,`text` = ?,`stat` = ?,`title` = ?,`id` = ?,`isFavorite` = ?,`isDownloaded` = ?,`downloadedUrl` = ?,`coin` = ? WHERE `id` = ?";
            }
        };
        // Reusable compiled statements: each caller acquires one, binds it, and must hand it back
        // in a finally block.
        this.deleteDownloadingStatement = new r(roomDatabase) {

            @Override
            public String c() {
                return "DELETE FROM downloading WHERE url = ?";
            }
        };
        this.clearDownloadingStatement = new r(roomDatabase) {

            @Override
            public String c() {
                return "DELETE FROM downloading";
            }
        };
    }

    @Override
    public Single<List<Long>> insertAddOns(final List<AddOn> list) {
        // Runs lazily on the Single's subscriber thread. The whole list is written in one
        // transaction, so a failure partway leaves no rows from this call.
        return Single.fromCallable(new Callable<List<Long>>() {

            @Override
            public List<Long> call() {
                AddOnRoomDao.this.__db.c();
                try {
                    List<Long> insertAndReturnIdsList = AddOnRoomDao.this.__insertionAdapterOfAddOn_1.a(list);
                    // Marks success before the finally ends the transaction; an exception before
                    // this line rolls everything back.
                    AddOnRoomDao.this.__db.m();
                    return insertAndReturnIdsList;
                } finally {
                    AddOnRoomDao.this.__db.e();
                }
            }
        });
    }

    @Override
    public void updateAddOn(AddOn addOn) {
        // Runs the database's access check before opening a transaction on the calling thread, so
        // this is a blocking call.
        this.__db.b();
        this.__db.c();
        try {
            this.__updateAdapterOfAddOn.a(addOn);
            this.__db.m();
        } finally {
            this.__db.e();
        }
    }

    @Override
    public void insertAddOn(AddOn addOn) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfAddOn.a(addOn);
            this.__db.m();
        } finally {
            this.__db.e();
        }
    }

    /**
     * Wraps the base class's read-modify-write in one transaction so the read and the following
     * write are not interleaved with another writer.
     */
    @Override
    public void incrementDownloads(AddOn addOn) {
        this.__db.c();
        try {
            super.incrementDownloads(addOn);
            this.__db.m();
        } finally {
            this.__db.e();
        }
    }

    @Override
    public void decrementDownloads(AddOn addOn) {
        this.__db.c();
        try {
            super.decrementDownloads(addOn);
            this.__db.m();
        } finally {
            this.__db.e();
        }
    }

    @Override
    public void toggleFavorite(AddOn addOn) {
        this.__db.c();
        try {
            super.toggleFavorite(addOn);
            this.__db.m();
        } finally {
            this.__db.e();
        }
    }

    @Override
    public Observable<List<SettingEntry>> observeCategories() {
        // Argument count 0: the filter value is written into the SQL text, not bound.
        final l_2 query = l_2.a("SELECT * FROM download_unlock WHERE unlock = 1", 0);
        // Re-runs call() whenever the `download_unlock` table changes; the table name here must
        // match the one queried, or updates are missed.
        return o.a(this.__db, false, new String[]{"download_unlock"}, new Callable<List<SettingEntry>>() {

            @Override
            public List<SettingEntry> call() {
                Cursor cursor = f.u.v.b.a(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int urlIndex = k_2.b(cursor, "url");
                    int unlockIndex = k_2.b(cursor, "unlock");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new SettingEntry(cursor.getString(urlIndex), cursor.getInt(unlockIndex) != 0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // The query object is released only when the callable is garbage-collected, because it
            // is re-executed on every table change.
            public void finalize() {
                query.b();
            }
        });
    }

    @Override
    public Observable<List<DownloadStatus>> observeDownloadStatuses() {
        final l_2 query = l_2.a("SELECT * FROM downloading WHERE isDownloading = 1", 0);
        return o.a(this.__db, false, new String[]{"downloading"}, new Callable<List<DownloadStatus>>() {

            @Override
            public List<DownloadStatus> call() {
                Cursor cursor = f.u.v.b.a(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int urlIndex = k_2.b(cursor, "url");
                    int isDownloadingIndex = k_2.b(cursor, "isDownloading");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new DownloadStatus(cursor.getString(urlIndex), cursor.getInt(isDownloadingIndex) != 0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.b();
            }
        });
    }

    @Override
    public Observable<List<AddOn>> searchAddOns(String[] types, String title) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        // Builds `... type IN (?,?,...) AND title LIKE ?`. Example: 2 types give 3 placeholders,
        // with the types bound at 1 and 2 and the title at 3. An empty types array yields `IN ()`.
        builder.append(" FROM addon WHERE type IN (");
        int length = types.length;
        // one placeholder per type
        f.u.v.c.a(builder, length);
        builder.append(") AND title LIKE ");
        builder.append("?");
        // The title is bound last, at index length + 1, after all type values.
        int argCount = length + 1;
        final l_2 query = l_2.a(builder.toString(), argCount);
        int argIndex = 1;
        for (String type : types) {
            if (type == null) {
                query.a(argIndex);
            } else {
                query.a(argIndex, type);
            }
            argIndex++;
        }
        if (title == null) {
            query.a(argCount);
        } else {
            // The title is bound as given; any `%` wildcards must already be in the string for
            // LIKE to match partially.
            query.a(argCount, title);
        }
        return o.a(this.__db, false, new String[]{"addon"}, new Callable<List<AddOn>>() {

            @Override
            public List<AddOn> call() {
                AddOn addOn;
                Cursor cursor = f.u.v.b.a(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int downloadsIndex = k_2.b(cursor, "downloads");
                    int typeIndex = k_2.b(cursor, "type");
                    int imagesIndex = k_2.b(cursor, "images");
                    int textIndex = k_2.b(cursor, "text");
                    int statIndex = k_2.b(cursor, "stat");
                    int titleIndex = k_2.b(cursor, "title");
                    int idIndex = k_2.b(cursor, "id");
                    int isFavoriteIndex = k_2.b(cursor, "isFavorite");
                    int isDownloadedIndex = k_2.b(cursor, "isDownloaded");
                    int downloadedUrlIndex = k_2.b(cursor, "downloadedUrl");
                    int coinIndex = k_2.b(cursor, "coin");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        boolean downloaded = false;
                        // The constructor's ninth argument is read from the `downloadedUrl` column
                        // as an int, and `isDownloaded` is applied afterwards through
                        // setDownloaded rather than passed in. Keep that pairing if the AddOn
                        // constructor or column set changes.
                        addOn = new AddOn(DownloadListJson.fromJson(cursor.getString(downloadsIndex)), cursor.getString(typeIndex), ImageListJson.fromJson(cursor.getString(imagesIndex)), cursor.getString(textIndex), StatJson.fromJson(cursor.getString(statIndex)), cursor.getString(titleIndex), cursor.getString(idIndex), cursor.getInt(isFavoriteIndex) != 0, cursor.getInt(downloadedUrlIndex), cursor.getLong(coinIndex));
                        if (cursor.getInt(isDownloadedIndex) != 0) {
                            downloaded = true;
                        }
                        addOn.setDownloaded(downloaded);
                        arrayList.add(addOn);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.b();
            }
        });
    }

    @Override
    public AddOn getAddOnById(String id) {
        AddOn addOn;
        // LIMIT 1 with moveToFirst: a missing id returns null instead of throwing.
        l_2 query = l_2.a("SELECT * FROM addon WHERE id = ? LIMIT 1", 1);
        if (id == null) {
            query.a(1);
        } else {
            query.a(1, id);
        }
        // This synchronous read runs on the calling thread after the access check.
        this.__db.b();
        Cursor cursor = f.u.v.b.a(this.__db, query, false, null);
        try {
            int downloadsIndex = k_2.b(cursor, "downloads");
            int typeIndex = k_2.b(cursor, "type");
            int imagesIndex = k_2.b(cursor, "images");
            int textIndex = k_2.b(cursor, "text");
            int statIndex = k_2.b(cursor, "stat");
            int titleIndex = k_2.b(cursor, "title");
            int idIndex = k_2.b(cursor, "id");
            int isFavoriteIndex = k_2.b(cursor, "isFavorite");
            int isDownloadedIndex = k_2.b(cursor, "isDownloaded");
            int downloadedUrlIndex = k_2.b(cursor, "downloadedUrl");
            int coinIndex = k_2.b(cursor, "coin");
            if (cursor.moveToFirst()) {
                addOn = new AddOn(DownloadListJson.fromJson(cursor.getString(downloadsIndex)), cursor.getString(typeIndex), ImageListJson.fromJson(cursor.getString(imagesIndex)), cursor.getString(textIndex), StatJson.fromJson(cursor.getString(statIndex)), cursor.getString(titleIndex), cursor.getString(idIndex), cursor.getInt(isFavoriteIndex) != 0, cursor.getInt(downloadedUrlIndex), cursor.getLong(coinIndex));
                addOn.setDownloaded(cursor.getInt(isDownloadedIndex) != 0);
            } else {
                addOn = null;
            }
            return addOn;
        } finally {
            cursor.close();
            // This one-shot query is released right away, unlike the observable queries, which
            // keep theirs until finalize.
            query.b();
        }
    }

    @Override
    public Observable<AddOn> observeAddOnById(String id) {
        final l_2 query = l_2.a("SELECT * FROM addon WHERE id = ? LIMIT 1", 1);
        if (id == null) {
            query.a(1);
        } else {
            query.a(1, id);
        }
        return o.a(this.__db, false, new String[]{"addon"}, new Callable<AddOn>() {

            @Override
            public AddOn call() {
                Cursor cursor = f.u.v.b.a(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int downloadsIndex = k_2.b(cursor, "downloads");
                    int typeIndex = k_2.b(cursor, "type");
                    int imagesIndex = k_2.b(cursor, "images");
                    int textIndex = k_2.b(cursor, "text");
                    int statIndex = k_2.b(cursor, "stat");
                    int titleIndex = k_2.b(cursor, "title");
                    int idIndex = k_2.b(cursor, "id");
                    int isFavoriteIndex = k_2.b(cursor, "isFavorite");
                    int isDownloadedIndex = k_2.b(cursor, "isDownloaded");
                    int downloadedUrlIndex = k_2.b(cursor, "downloadedUrl");
                    int coinIndex = k_2.b(cursor, "coin");
                    // Emits null when no row matches; whether the Observable accepts a null item
                    // depends on o.a.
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
                query.b();
            }
        });
    }

    @Override
    public Observable<List<AddOn>> observeDownloadedAddOns() {
        // This feeds observeDownloadedAddOns but filters on `isFavorite = 1`, while
        // observeFavorites filters on `downloadedUrl > 0`. Callers get rows by these predicates,
        // not by the method names.
        final l_2 query = l_2.a("SELECT * FROM addon WHERE isFavorite = 1", 0);
        return o.a(this.__db, false, new String[]{"addon"}, new Callable<List<AddOn>>() {

            @Override
            public List<AddOn> call() {
                AddOn addOn;
                Cursor cursor = f.u.v.b.a(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int downloadsIndex = k_2.b(cursor, "downloads");
                    int typeIndex = k_2.b(cursor, "type");
                    int imagesIndex = k_2.b(cursor, "images");
                    int textIndex = k_2.b(cursor, "text");
                    int statIndex = k_2.b(cursor, "stat");
                    int titleIndex = k_2.b(cursor, "title");
                    int idIndex = k_2.b(cursor, "id");
                    int isFavoriteIndex = k_2.b(cursor, "isFavorite");
                    int isDownloadedIndex = k_2.b(cursor, "isDownloaded");
                    int downloadedUrlIndex = k_2.b(cursor, "downloadedUrl");
                    int coinIndex = k_2.b(cursor, "coin");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        boolean downloaded = false;
                        addOn = new AddOn(DownloadListJson.fromJson(cursor.getString(downloadsIndex)), cursor.getString(typeIndex), ImageListJson.fromJson(cursor.getString(imagesIndex)), cursor.getString(textIndex), StatJson.fromJson(cursor.getString(statIndex)), cursor.getString(titleIndex), cursor.getString(idIndex), cursor.getInt(isFavoriteIndex) != 0, cursor.getInt(downloadedUrlIndex), cursor.getLong(coinIndex));
                        if (cursor.getInt(isDownloadedIndex) != 0) {
                            downloaded = true;
                        }
                        addOn.setDownloaded(downloaded);
                        arrayList.add(addOn);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.b();
            }
        });
    }

    @Override
    public Observable<List<AddOn>> observeFavorites() {
        // `downloadedUrl` is compared as a number here; a row whose value is 0 or NULL is
        // excluded.
        final l_2 query = l_2.a("SELECT * FROM addon WHERE downloadedUrl > 0", 0);
        return o.a(this.__db, false, new String[]{"addon"}, new Callable<List<AddOn>>() {

            @Override
            public List<AddOn> call() {
                AddOn addOn;
                Cursor cursor = f.u.v.b.a(AddOnRoomDao.this.__db, query, false, null);
                try {
                    int downloadsIndex = k_2.b(cursor, "downloads");
                    int typeIndex = k_2.b(cursor, "type");
                    int imagesIndex = k_2.b(cursor, "images");
                    int textIndex = k_2.b(cursor, "text");
                    int statIndex = k_2.b(cursor, "stat");
                    int titleIndex = k_2.b(cursor, "title");
                    int idIndex = k_2.b(cursor, "id");
                    int isFavoriteIndex = k_2.b(cursor, "isFavorite");
                    int isDownloadedIndex = k_2.b(cursor, "isDownloaded");
                    int downloadedUrlIndex = k_2.b(cursor, "downloadedUrl");
                    int coinIndex = k_2.b(cursor, "coin");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        boolean downloaded = false;
                        addOn = new AddOn(DownloadListJson.fromJson(cursor.getString(downloadsIndex)), cursor.getString(typeIndex), ImageListJson.fromJson(cursor.getString(imagesIndex)), cursor.getString(textIndex), StatJson.fromJson(cursor.getString(statIndex)), cursor.getString(titleIndex), cursor.getString(idIndex), cursor.getInt(isFavoriteIndex) != 0, cursor.getInt(downloadedUrlIndex), cursor.getLong(coinIndex));
                        if (cursor.getInt(isDownloadedIndex) != 0) {
                            downloaded = true;
                        }
                        addOn.setDownloaded(downloaded);
                        arrayList.add(addOn);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.b();
            }
        });
    }

    @Override
    public Observable<List<String>> observeAddOnIds() {
        // Returns only ids of rows with `isFavorite = 1`; column 0 is `id` because it is the only
        // selected column.
        final l_2 query = l_2.a("SELECT id FROM addon WHERE isFavorite = 1", 0);
        return o.a(this.__db, false, new String[]{"addon"}, new Callable<List<String>>() {

            @Override
            public List<String> call() {
                Cursor cursor = f.u.v.b.a(AddOnRoomDao.this.__db, query, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                query.b();
            }
        });
    }

    /**
     * Despite the name and the `url` parameter, this deletes from `downloading` by url, not from
     * `addon`.
     */
    @Override
    public void deleteAddOnById(String url) {
        this.__db.b();
        // The acquired statement is returned in finally even if binding or execution throws, so
        // the shared statement is not lost.
        f_2 acquire = this.deleteDownloadingStatement.a();
        if (url == null) {
            acquire.a(1);
        } else {
            acquire.a(1, url);
        }
        // The url is bound before the transaction starts; only execution runs inside it.
        this.__db.c();
        try {
            // runs the DELETE statement
            ((f.w.a.g.f_2) acquire).b();
            this.__db.m();
        } finally {
            this.__db.e();
            this.deleteDownloadingStatement.a(acquire);
        }
    }

    /**
     * Clears the `downloading` table only; `addon` rows are left untouched.
     */
    @Override
    public void clearAddOns() {
        this.__db.b();
        f_2 acquire = this.clearDownloadingStatement.a();
        this.__db.c();
        try {
            // runs the DELETE statement
            ((f.w.a.g.f_2) acquire).b();
            this.__db.m();
        } finally {
            this.__db.e();
            this.clearDownloadingStatement.a(acquire);
        }
    }
}
