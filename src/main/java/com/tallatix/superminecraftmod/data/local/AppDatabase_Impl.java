package com.tallatix.superminecraftmod.data.local;

import android.content.Context;

import app.addon.dao.AddOnDao;
import app.addon.dao.AddOnRoomDao;
import app.addon.dao.VideoDao;
import app.addon.dao.VideoDaoImpl;

import f.u.h_2;
import f.u.k_2;
import f.u.v.d_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile AddOnDao addOnDao;

  public volatile VideoDao videoDao;

  @Override
  public f.w.a.c a(f.u.a configuration) {
    // The open callback is built with schema version 6 and two identity hashes; the first must
    // match the value written into room_master_table in the create step, so changing any table
    // definition means changing both together.
    final k_2 _openCallback = new k_2(configuration, new k_2.a(6) {
      @Override
      public void a(f.w.a.b _db) {
        ((f.w.a.g.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `addon` (`downloads` TEXT, `type` TEXT, `images` TEXT, `text` TEXT, `stat` TEXT, `title` TEXT, `id` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `downloadedUrl` INTEGER NOT NULL, `coin` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        ((f.w.a.g.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `downloading` (`url` TEXT NOT NULL, `isDownloading` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        ((f.w.a.g.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `download_unlock` (`url` TEXT NOT NULL, `unlock` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        ((f.w.a.g.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `video_categories` (`url` TEXT NOT NULL, `title` TEXT, PRIMARY KEY(`url`))");
        ((f.w.a.g.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`id` INTEGER, `duration` TEXT, `image_url` TEXT, `thumbnail_url` TEXT, `title` TEXT, `url` TEXT NOT NULL, `views` INTEGER, `category_url` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`url`, `category_url`), FOREIGN KEY(`category_url`) REFERENCES `video_categories`(`url`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        ((f.w.a.g.a) _db).b.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_url` ON `videos` (`url`)");
        ((f.w.a.g.a) _db).b.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_category_url` ON `videos` (`category_url`)");
        ((f.w.a.g.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((f.w.a.g.a) _db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b431450ac69c2264c83b9087effa25e')");
      }

      @Override
      public void b(f.w.a.b _db) {
        ((f.w.a.g.a) _db).b.execSQL("DROP TABLE IF EXISTS `addon`");
        ((f.w.a.g.a) _db).b.execSQL("DROP TABLE IF EXISTS `downloading`");
        ((f.w.a.g.a) _db).b.execSQL("DROP TABLE IF EXISTS `download_unlock`");
        ((f.w.a.g.a) _db).b.execSQL("DROP TABLE IF EXISTS `video_categories`");
        ((f.w.a.g.a) _db).b.execSQL("DROP TABLE IF EXISTS `videos`");
        // The observer list may be null when no callbacks were registered, so it is checked before
        // looping; each observer is told after all five tables have been dropped.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b();
          }
        }
      }

      @Override
      public void c(f.w.a.b _db) {
        // Observers are told about the fresh creation here, after the tables made in a already
        // exist.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a();
          }
        }
      }

      @Override
      public void d(f.w.a.b _db) {
        // The handle is stored before anything else runs, so the rest of this open step and any
        // open observers already see the live database.
        AppDatabase_Impl.this.a_4 = _db;
        ((f.w.a.g.a) _db).b.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(f.w.a.b _db) {
      }

      @Override
      public void f(f.w.a.b _db) {
        // This runs before the schema check in g, so the check sees the database in its migrated
        // state.
        f.u.v.b.a(_db);
      }

      // Compares each table's expected schema with the one found in the database.
      @Override
      public k_2.b g(f.w.a.b _db) {
        // Each expected column records its type, whether it is NOT NULL, and its position in the
        // primary key, where 0 means not part of the key; this must stay in step with the CREATE
        // statements above.
        final HashMap<String, d_2.a> _columnsAddon = new HashMap<String, d_2.a>(11);
        _columnsAddon.put("downloads", new d_2.a("downloads", "TEXT", false, 0, null, 1));
        _columnsAddon.put("type", new d_2.a("type", "TEXT", false, 0, null, 1));
        _columnsAddon.put("images", new d_2.a("images", "TEXT", false, 0, null, 1));
        _columnsAddon.put("text", new d_2.a("text", "TEXT", false, 0, null, 1));
        _columnsAddon.put("stat", new d_2.a("stat", "TEXT", false, 0, null, 1));
        _columnsAddon.put("title", new d_2.a("title", "TEXT", false, 0, null, 1));
        _columnsAddon.put("id", new d_2.a("id", "TEXT", true, 1, null, 1));
        _columnsAddon.put("isFavorite", new d_2.a("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsAddon.put("isDownloaded", new d_2.a("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsAddon.put("downloadedUrl", new d_2.a("downloadedUrl", "INTEGER", true, 0, null, 1));
        _columnsAddon.put("coin", new d_2.a("coin", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysAddon = new HashSet<d_2.b>(0);
        final HashSet<d_2.d_3> _indicesAddon = new HashSet<d_2.d_3>(0);
        final d_2 _infoAddon = new d_2("addon", _columnsAddon, _foreignKeysAddon, _indicesAddon);
        final d_2 _existingAddon = d_2.a(_db, "addon");
        // The first table whose expected and found schemas differ ends the check with a failed
        // result naming that table, so later tables are not compared at all.
        if (!_infoAddon.equals(_existingAddon)) {
          return new k_2.b(false, "addon(com.tallatix.superminecraftmod.data.model.addon.AddOn).\n"
                  + " Expected:\n" + _infoAddon + "\n"
                  + " Found:\n" + _existingAddon);
        }
        final HashMap<String, d_2.a> _columnsDownloading = new HashMap<String, d_2.a>(2);
        _columnsDownloading.put("url", new d_2.a("url", "TEXT", true, 1, null, 1));
        _columnsDownloading.put("isDownloading", new d_2.a("isDownloading", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysDownloading = new HashSet<d_2.b>(0);
        final HashSet<d_2.d_3> _indicesDownloading = new HashSet<d_2.d_3>(0);
        final d_2 _infoDownloading = new d_2("downloading", _columnsDownloading, _foreignKeysDownloading, _indicesDownloading);
        final d_2 _existingDownloading = d_2.a(_db, "downloading");
        if (!_infoDownloading.equals(_existingDownloading)) {
          return new k_2.b(false, "downloading(com.tallatix.superminecraftmod.data.model.DownloadStatus).\n"
                  + " Expected:\n" + _infoDownloading + "\n"
                  + " Found:\n" + _existingDownloading);
        }
        final HashMap<String, d_2.a> _columnsDownloadUnlock = new HashMap<String, d_2.a>(2);
        _columnsDownloadUnlock.put("url", new d_2.a("url", "TEXT", true, 1, null, 1));
        _columnsDownloadUnlock.put("unlock", new d_2.a("unlock", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysDownloadUnlock = new HashSet<d_2.b>(0);
        final HashSet<d_2.d_3> _indicesDownloadUnlock = new HashSet<d_2.d_3>(0);
        final d_2 _infoDownloadUnlock = new d_2("download_unlock", _columnsDownloadUnlock, _foreignKeysDownloadUnlock, _indicesDownloadUnlock);
        final d_2 _existingDownloadUnlock = d_2.a(_db, "download_unlock");
        if (!_infoDownloadUnlock.equals(_existingDownloadUnlock)) {
          return new k_2.b(false, "download_unlock(com.tallatix.superminecraftmod.data.DownloadUnlock).\n"
                  + " Expected:\n" + _infoDownloadUnlock + "\n"
                  + " Found:\n" + _existingDownloadUnlock);
        }
        final HashMap<String, d_2.a> _columnsVideoCategories = new HashMap<String, d_2.a>(2);
        _columnsVideoCategories.put("url", new d_2.a("url", "TEXT", true, 1, null, 1));
        _columnsVideoCategories.put("title", new d_2.a("title", "TEXT", false, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysVideoCategories = new HashSet<d_2.b>(0);
        final HashSet<d_2.d_3> _indicesVideoCategories = new HashSet<d_2.d_3>(0);
        final d_2 _infoVideoCategories = new d_2("video_categories", _columnsVideoCategories, _foreignKeysVideoCategories, _indicesVideoCategories);
        final d_2 _existingVideoCategories = d_2.a(_db, "video_categories");
        if (!_infoVideoCategories.equals(_existingVideoCategories)) {
          return new k_2.b(false, "video_categories(com.tallatix.superminecraftmod.data.model.video.VideoCategoryEntity).\n"
                  + " Expected:\n" + _infoVideoCategories + "\n"
                  + " Found:\n" + _existingVideoCategories);
        }
        // The videos table has a two-column primary key: url is position 1 and category_url is
        // position 2, which gives the order of PRIMARY KEY(url, category_url).
        final HashMap<String, d_2.a> _columnsVideos = new HashMap<String, d_2.a>(9);
        _columnsVideos.put("id", new d_2.a("id", "INTEGER", false, 0, null, 1));
        _columnsVideos.put("duration", new d_2.a("duration", "TEXT", false, 0, null, 1));
        _columnsVideos.put("image_url", new d_2.a("image_url", "TEXT", false, 0, null, 1));
        _columnsVideos.put("thumbnail_url", new d_2.a("thumbnail_url", "TEXT", false, 0, null, 1));
        _columnsVideos.put("title", new d_2.a("title", "TEXT", false, 0, null, 1));
        _columnsVideos.put("url", new d_2.a("url", "TEXT", true, 1, null, 1));
        _columnsVideos.put("views", new d_2.a("views", "INTEGER", false, 0, null, 1));
        _columnsVideos.put("category_url", new d_2.a("category_url", "TEXT", true, 2, null, 1));
        _columnsVideos.put("favorite", new d_2.a("favorite", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b> _foreignKeysVideos = new HashSet<d_2.b>(1);
        // This entry mirrors the FOREIGN KEY clause in the CREATE statement, with its update and
        // delete actions both set to NO ACTION; if the two differ, the check fails.
        _foreignKeysVideos.add(new d_2.b("video_categories", "NO ACTION", "NO ACTION", Arrays.asList("category_url"), Arrays.asList("url")));
        final HashSet<d_2.d_3> _indicesVideos = new HashSet<d_2.d_3>(2);
        // Both indices are non-unique, matching the plain CREATE INDEX statements; url alone may
        // repeat because a video can appear under several categories.
        _indicesVideos.add(new d_2.d_3("index_videos_url", false, Arrays.asList("url")));
        _indicesVideos.add(new d_2.d_3("index_videos_category_url", false, Arrays.asList("category_url")));
        final d_2 _infoVideos = new d_2("videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final d_2 _existingVideos = d_2.a(_db, "videos");
        if (!_infoVideos.equals(_existingVideos)) {
          return new k_2.b(false, "videos(com.tallatix.superminecraftmod.data.model.video.VideoEntity).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
        // The schema is accepted only when all five tables matched.
        return new k_2.b(true, null);
      }
    }, "8b431450ac69c2264c83b9087effa25e", "959542b07df3b0de10d5ddf5b4d466a7");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected here, before the helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The final false is passed as is to the helper configuration.
    final f.w.a.c.b _sqliteConfig = new f.w.a.c.b(_context, _name, _openCallback, false);
    final f.w.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public h_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so both maps are empty; the table names listed are the
    // ones the tracker watches.
    return new h_2(this, _shadowTablesMap, _viewTables, "addon","downloading","download_unlock","video_categories","videos");
  }

  @Override
  public AddOnDao addonDao() {
    // The field is volatile, so this check without a lock sees a fully published DAO, and the lock
    // is taken only while the DAO has not been created yet.
    if (addOnDao != null) {
      return addOnDao;
    } else {
      synchronized(this) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // their own DAO.
        if(addOnDao == null) {
          addOnDao = new AddOnRoomDao(this);
        }
        return addOnDao;
      }
    }
  }

  /**
   * This returns the video DAO and uses the same double-checked creation as addonDao.
   */
  @Override
  public VideoDao downloadDao() {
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
