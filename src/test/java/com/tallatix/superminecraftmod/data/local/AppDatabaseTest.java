/*
 * Tests AppDatabase under a plain Application in three cases: a file database opened through
 * getDatabase, an in-memory one built by Room, and the migration from a hand-built version 5 file.
 * Each test clears the static AppDatabase.instance first, so getDatabase must build a fresh
 * database instead of returning one left by an earlier test. addOn builds a minimal mcworld AddOn
 * from an id and a title.
 */
package com.tallatix.superminecraftmod.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.tallatix.superminecraftmod.data.model.addon.AddOn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDatabase.instance = null;
    }

    @Test
    public void theFileDatabaseIsCreatedAtVersion6AndKeepsItsRows() {
        AppDatabase db = AppDatabase.getDatabase(app);
        db.addonDao().toggleFavorite(addOn("a1", "Snow Village"));
        // The file must carry schema version 6 once created.
        assertEquals(6, db.getOpenHelper().getWritableDatabase().getVersion());
        // Closing and clearing instance forces the next getDatabase to reopen the file, so the
        // title read back must come from disk.
        db.close();

        AppDatabase.instance = null;
        assertEquals("Snow Village", AppDatabase.getDatabase(app).addonDao().getAddOnById("a1").getTitle());
    }

    @Test
    public void anInMemoryDatabaseOpensWithTheSameSchema() {
        // allowMainThreadQueries lets the DAO calls below run on the test thread, which Room would
        // otherwise reject.
        AppDatabase db = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        assertNull(db.addonDao().getAddOnById("a1"));
        // countVideos on an empty table emits a list holding one zero.
        db.videoDao().countVideos().test().assertValue(Collections.singletonList(0));
    }

    @Test
    public void version5MigratesTo6AndKeepsTheAddOns() {
        // The file gets the name that getDatabase opens, so Room finds version 5 there and runs
        // its migration.
        SQLiteDatabase v5 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("superminecraft.sqlite"), null);
        v5.execSQL("CREATE TABLE `addon` (`downloads` TEXT, `type` TEXT, `images` TEXT, `text` TEXT, `stat` TEXT, `title` TEXT, `id` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `coin` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v5.execSQL("CREATE TABLE `downloading` (`url` TEXT NOT NULL, `isDownloading` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        v5.execSQL("CREATE TABLE `download_unlock` (`url` TEXT NOT NULL, `unlock` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        v5.execSQL("CREATE TABLE `video_categories` (`url` TEXT NOT NULL, `title` TEXT, PRIMARY KEY(`url`))");
        v5.execSQL("CREATE TABLE `videos` (`id` INTEGER, `duration` TEXT, `image_url` TEXT, `thumbnail_url` TEXT, `title` TEXT, `url` TEXT NOT NULL, `views` INTEGER, `category_url` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`url`, `category_url`), FOREIGN KEY(`category_url`) REFERENCES `video_categories`(`url`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        v5.execSQL("CREATE INDEX `index_videos_url` ON `videos` (`url`)");
        v5.execSQL("CREATE INDEX `index_videos_category_url` ON `videos` (`category_url`)");
        v5.execSQL("INSERT INTO addon (id, title, isFavorite, isDownloaded, coin) VALUES ('a1', 'Pirate Island', 1, 0, 0)");
        v5.setVersion(5);
        v5.close();

        AppDatabase db = AppDatabase.getDatabase(app);
        AddOn kept = db.addonDao().getAddOnById("a1");
        assertEquals("Pirate Island", kept.getTitle());
        // The migrated row reads 0 from getDownloadedUrl, a value the version 5 insert never set.
        assertEquals(0, kept.getDownloadedUrl());
        // try-with-resources closes the cursor; reading 6 shows the migration ran up to the
        // current version.
        try (Cursor version = db.query("PRAGMA user_version", null)) {
            version.moveToFirst();
            assertEquals(6, version.getInt(0));
        }
    }

    static AddOn addOn(String id, String title) {
        // Only id, title and the mcworld type matter to these tests; the remaining arguments are
        // empty lists, null, false and zeros.
        return new AddOn(new ArrayList<>(), "mcworld", new ArrayList<>(), "text", null, title, id, false, 0, 0);
    }
}
