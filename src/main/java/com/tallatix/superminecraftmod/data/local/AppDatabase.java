/*
 * Room database that exposes the addon and video DAOs through one process-wide instance, built on
 * the first getDatabase call.
 */
package com.tallatix.superminecraftmod.data.local;

import android.content.Context;

import androidx.room.Room;

import androidx.room.RoomDatabase;

import app.addon.dao.AddOnDao;
import app.addon.dao.VideoDao;

public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    /**
     * Lazy singleton, locked so that two threads calling this at the same time build one database.
     */
    public static synchronized AppDatabase getDatabase(Context context) {

        if (instance == null) {
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "superminecraft.sqlite");
            // Room otherwise rejects queries on the main thread, and App.onCreate clears download
            // statuses on that thread.
            builder.allowMainThreadQueries();
            builder.addMigrations(MIGRATION_5_6);
            // Any version step without a registered migration, which here is anything but 5 to 6,
            // drops and recreates the tables and loses their rows.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();

        }
        return instance;
    }

    public abstract AddOnDao addonDao();

    public abstract VideoDao videoDao();

    // Adds the downloadedUrl column when upgrading from version 5 to 6
    public static final androidx.room.migration.Migration MIGRATION_5_6 = new androidx.room.migration.Migration(5, 6) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // NOT NULL needs the default, so existing addon rows get 0 in the new column.
            database.execSQL("ALTER TABLE addon ADD COLUMN downloadedUrl INTEGER NOT NULL DEFAULT 0");
        }
    };


}
