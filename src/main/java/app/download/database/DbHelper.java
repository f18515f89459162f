/*
 * Keeps one SQLite row per download id so a broken download can resume. insert writes or replaces
 * the whole row, updateProgress advances the byte count and timestamp, remove drops the row, and
 * query finds rows untouched for a number of days. find and query both turn rows into DownloadInfo
 * through read.
 */
package app.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved state of partial downloads, one row per download id.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "downloads";

    public DbHelper(Context context) {
        super(context, "downloader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // last_modified holds epoch milliseconds, which query compares against the current time.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, tag TEXT, etag TEXT, url TEXT,"
                + " path TEXT, downloaded_bytes INTEGER, total_bytes INTEGER, last_modified INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DownloadInfo find(int id) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE + " WHERE id = ?", new String[]{String.valueOf(id)})) {
            // Returns null when no row has the id.
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    public void insert(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("tag", info.tag);
        values.put("etag", info.etag);
        values.put("url", info.url);
        values.put("path", info.path);
        values.put("downloaded_bytes", info.downloadedBytes);
        values.put("total_bytes", info.totalBytes);
        values.put("last_modified", info.lastModified);
        // Because id is the primary key, CONFLICT_REPLACE turns a second insert for the same id
        // into a replacement of the whole row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateProgress(int id, long downloadedBytes, long lastModified) {
        ContentValues values = new ContentValues();
        values.put("downloaded_bytes", downloadedBytes);
        values.put("last_modified", lastModified);
        // Changes nothing when no row has the id; it never creates one.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void remove(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /** The downloads left untouched for more than the given number of days. */
    public List<DownloadInfo> query(int days) {
        // Multiplying by 24L makes the product long, so large day counts cannot overflow int. For
        // example, days 7 gives a cutoff 604,800,000 ms before now.
        long before = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        List<DownloadInfo> infos = new ArrayList<>();
        // The comparison is <=, so a row stamped exactly at the cutoff counts as old.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE + " WHERE last_modified <= ?", new String[]{String.valueOf(before)})) {
            while (cursor.moveToNext()) {
                infos.add(read(cursor));
            }
        }
        // An empty list when no row is that old.
        return infos;
    }

    private static DownloadInfo read(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();
        // getColumnIndexOrThrow throws IllegalArgumentException on a missing column instead of
        // returning -1 and reading a wrong index.
        info.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        info.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
        info.etag = cursor.getString(cursor.getColumnIndexOrThrow("etag"));
        info.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        info.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        info.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("downloaded_bytes"));
        info.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
        info.lastModified = cursor.getLong(cursor.getColumnIndexOrThrow("last_modified"));
        return info;
    }
}
