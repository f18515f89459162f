/*
 * Defines the SQLite schema of the app database (add-ons, download state, unlock flags, video
 * categories and videos) and gives out the two DAOs. createOpenHelper wires a RoomOpenHelper
 * delegate into the platform open helper, so table creation, destructive drops, opening and schema
 * checks all run through that delegate's methods. onOpen keeps the live connection in mDatabase
 * and starts the invalidation tracker, whose table list must name the same five tables that
 * createAllTables builds. clearAllTables and the DAO getters run later against the open database,
 * and the DAOs are made lazily once per instance.
 */
package com.tallatix.superminecraftmod.data.local;

import android.content.Context;

import app.addon.dao.AddOnDao;
import app.addon.dao.AddOnRoomDao;
import app.addon.dao.VideoDao;
import app.addon.dao.VideoDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a DAO assigned inside the synchronized block in addonDao is seen fully built by
   * threads that read it without locking.
   */
  public volatile AddOnDao addOnDao;

  public volatile VideoDao videoDao;

  /**
   * Builds the platform open helper whose callback is the RoomOpenHelper below, so every create,
   * open or upgrade of the file passes through the delegate methods.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 is the schema version handed to the delegate; the first hash string after the delegate
    // is the same one written to room_master_table in createAllTables, so the two must change
    // together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // downloadedUrl is stored as INTEGER NOT NULL, and the column list and types must match
        // those in onValidateSchema, or opening an existing file fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addon` (`downloads` TEXT, `type` TEXT, `images` TEXT, `text` TEXT, `stat` TEXT, `title` TEXT, `id` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `downloadedUrl` INTEGER NOT NULL, `coin` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloading` (`url` TEXT NOT NULL, `isDownloading` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_unlock` (`url` TEXT NOT NULL, `unlock` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_categories` (`url` TEXT NOT NULL, `title` TEXT, PRIMARY KEY(`url`))");
        // The key is the pair (url, category_url), so one url may appear once per category;
        // category_url must refer to a video_categories row once foreign keys are turned on in
        // onOpen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`id` INTEGER, `duration` TEXT, `image_url` TEXT, `thumbnail_url` TEXT, `title` TEXT, `url` TEXT NOT NULL, `views` INTEGER, `category_url` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`url`, `category_url`), FOREIGN KEY(`category_url`) REFERENCES `video_categories`(`url`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_url` ON `videos` (`url`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_category_url` ON `videos` (`category_url`)");
        // room_master_table holds one row with id 42, and INSERT OR REPLACE means re-running
        // creation overwrites that row instead of adding a second.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b431450ac69c2264c83b9087effa25e')");
      }

      // Drops the five data tables but leaves room_master_table, then tells each registered
      // callback that a destructive migration happened.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `addon`");
        _db.execSQL("DROP TABLE IF EXISTS `downloading`");
        _db.execSQL("DROP TABLE IF EXISTS `download_unlock`");
        _db.execSQL("DROP TABLE IF EXISTS `video_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `videos`");
        // mCallbacks may be null when no callbacks were registered, so the loop is skipped then.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Observers are told about the fresh creation here, after the tables made in createAllTables already
        // exist.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, whether the file was just created, migrated or already current.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign key checks off on each new connection, so without this the videos
        // to video_categories reference would not be enforced.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Called after mDatabase is set and before callbacks run, so observers get a tracker
        // already bound to this connection.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty: nothing has to happen after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This runs before the schema check in onValidateSchema, so the check sees the database in its migrated
        // state.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table's expected schema with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected column map for addon; TableInfo.Column takes name, type, not-null
        // flag, primary key position (0 means not part of the key), default value and source.
        final HashMap<String, TableInfo.Column> _columnsAddon = new HashMap<String, TableInfo.Column>(11);
        _columnsAddon.put("downloads", new TableInfo.Column("downloads", "TEXT", false, 0, null, 1));
        _columnsAddon.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsAddon.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, 1));
        _columnsAddon.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsAddon.put("stat", new TableInfo.Column("stat", "TEXT", false, 0, null, 1));
        _columnsAddon.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        // id is the only key column of addon, so its key position is 1; all other columns use 0.
        _columnsAddon.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAddon.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsAddon.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAddon.put("downloadedUrl", new TableInfo.Column("downloadedUrl", "INTEGER", true, 0, null, 1));
        _columnsAddon.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0, null, 1));
        // Empty foreign key and index sets, because addon declares neither; if either were
        // non-empty, equals would fail against the real table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddon = new TableInfo("addon", _columnsAddon, _foreignKeysAddon, _indicesAddon);
        // Reads the live layout of the table from the database so it can be compared field by
        // field with the expected TableInfo.
        final TableInfo _existingAddon = TableInfo.read(_db, "addon");
        // The first mismatch returns at once with both layouts in the message, so tables checked
        // later are not examined for that open.
        if (!_infoAddon.equals(_existingAddon)) {
          return new RoomOpenHelper.ValidationResult(false, "addon(com.tallatix.superminecraftmod.data.model.addon.AddOn).\n"
                  + " Expected:\n" + _infoAddon + "\n"
                  + " Found:\n" + _existingAddon);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloading = new HashMap<String, TableInfo.Column>(2);
        _columnsDownloading.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsDownloading.put("isDownloading", new TableInfo.Column("isDownloading", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloading = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloading = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloading = new TableInfo("downloading", _columnsDownloading, _foreignKeysDownloading, _indicesDownloading);
        final TableInfo _existingDownloading = TableInfo.read(_db, "downloading");
        if (!_infoDownloading.equals(_existingDownloading)) {
          return new RoomOpenHelper.ValidationResult(false, "downloading(com.tallatix.superminecraftmod.data.model.DownloadStatus).\n"
                  + " Expected:\n" + _infoDownloading + "\n"
                  + " Found:\n" + _existingDownloading);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadUnlock = new HashMap<String, TableInfo.Column>(2);
        _columnsDownloadUnlock.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsDownloadUnlock.put("unlock", new TableInfo.Column("unlock", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadUnlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadUnlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadUnlock = new TableInfo("download_unlock", _columnsDownloadUnlock, _foreignKeysDownloadUnlock, _indicesDownloadUnlock);
        final TableInfo _existingDownloadUnlock = TableInfo.read(_db, "download_unlock");
        if (!_infoDownloadUnlock.equals(_existingDownloadUnlock)) {
          return new RoomOpenHelper.ValidationResult(false, "download_unlock(com.tallatix.superminecraftmod.data.DownloadUnlock).\n"
                  + " Expected:\n" + _infoDownloadUnlock + "\n"
                  + " Found:\n" + _existingDownloadUnlock);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoCategories = new HashMap<String, TableInfo.Column>(2);
        _columnsVideoCategories.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsVideoCategories.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoCategories = new TableInfo("video_categories", _columnsVideoCategories, _foreignKeysVideoCategories, _indicesVideoCategories);
        final TableInfo _existingVideoCategories = TableInfo.read(_db, "video_categories");
        if (!_infoVideoCategories.equals(_existingVideoCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "video_categories(com.tallatix.superminecraftmod.data.model.video.VideoCategoryEntity).\n"
                  + " Expected:\n" + _infoVideoCategories + "\n"
                  + " Found:\n" + _existingVideoCategories);
        }
        // Nine columns, matching the nine in the videos CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(9);
        _columnsVideos.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsVideos.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        _columnsVideos.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsVideos.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, 1));
        _columnsVideos.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsVideos.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsVideos.put("views", new TableInfo.Column("views", "INTEGER", false, 0, null, 1));
        // Key position 2 puts category_url second in the composite key, after url at position 1,
        // matching PRIMARY KEY(url, category_url); swapping the positions would make validation
        // fail.
        _columnsVideos.put("category_url", new TableInfo.Column("category_url", "TEXT", true, 2, null, 1));
        _columnsVideos.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(1);
        // Expected reference from category_url to video_categories.url, with NO ACTION for both
        // update and delete as in the CREATE statement.
        _foreignKeysVideos.add(new TableInfo.ForeignKey("video_categories", "NO ACTION", "NO ACTION", Arrays.asList("category_url"), Arrays.asList("url")));
        final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(2);
        // Both indexes are non-unique, matching CREATE INDEX without UNIQUE; their names must
        // equal the ones in createAllTables.
        _indicesVideos.add(new TableInfo.Index("index_videos_url", false, Arrays.asList("url")));
        _indicesVideos.add(new TableInfo.Index("index_videos_category_url", false, Arrays.asList("category_url")));
        final TableInfo _infoVideos = new TableInfo("videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final TableInfo _existingVideos = TableInfo.read(_db, "videos");
        if (!_infoVideos.equals(_existingVideos)) {
          return new RoomOpenHelper.ValidationResult(false, "videos(com.tallatix.superminecraftmod.data.model.video.VideoEntity).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
        // Reached only after all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8b431450ac69c2264c83b9087effa25e", "959542b07df3b0de10d5ddf5b4d466a7");
    // The context and name come from the configuration, so the helper opens the named database
    // file with the delegate above as its callback.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes are watched; a table missing from this list would not notify
   * observers of its changes.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, and the five names are the same tables that
    // createAllTables builds.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "addon","downloading","download_unlock","video_categories","videos");
  }

  /**
   * Empties every table inside one transaction; the tables themselves and room_master_table stay.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes are blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit: video_categories is emptied before videos, so with
      // immediate checks deleting a category that videos still reference would fail; at commit
      // both are empty and the check passes.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `addon`");
      _db.execSQL("DELETE FROM `downloading`");
      _db.execSQL("DELETE FROM `download_unlock`");
      _db.execSQL("DELETE FROM `video_categories`");
      _db.execSQL("DELETE FROM `videos`");
      // If any DELETE throws, this is skipped and endTransaction rolls everything back, so no
      // table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure so the transaction begun above is always closed.
      super.endTransaction();
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read returns quickly once the DAO exists, and the
   * second check inside the lock stops two threads that both saw null from each making an
   * instance.
   */
  @Override
  public AddOnDao addonDao() {
    if (addOnDao != null) {
      return addOnDao;
    } else {
      // Locks on the database object itself, the same monitor videoDao uses, so creating one DAO
      // can briefly hold up creating the other.
      synchronized(this) {
        if(addOnDao == null) {
          addOnDao = new AddOnRoomDao(this);
        }
        return addOnDao;
      }
    }
  }

  /**
   * Same lazy, lock-on-this pattern as addonDao, making at most one VideoDaoImpl per database
   * instance.
   */
  @Override
  public VideoDao videoDao() {
    if (videoDao != null) {
      return videoDao;
    } else {
      synchronized(this) {
        if(videoDao == null) {
          videoDao = new VideoDaoImpl(this);
        }
        return videoDao;
      }
    }
  }
}
