package com.tallatix.superminecraftmod.data.local;

import android.content.Context;

import e.a.b.b.h.k_2;

import f.u.j_2;

import app.addon.dao.AddOnDao;
import app.addon.dao.VideoDao;

public abstract class AppDatabase extends j_2 {

    public static AppDatabase instance;

    /**
     * Lazy singleton without locking: two threads calling this at the same time before instance is
     * set could each build a database.
     */
    public static AppDatabase getDatabase(Context context) {

        if (instance == null) {
            j_2.a builder = k_2.a(context, AppDatabase.class, "superminecraft.sqlite");
            builder.h = true;
            builder.a(MIGRATION_5_6);
            builder.k = false;
            builder.l = true;
            // Every later call returns this first instance and ignores the context it is passed.
            instance = (AppDatabase) builder.a();

        }
        return instance;
    }

    public abstract AddOnDao addonDao();

    public abstract VideoDao downloadDao();

    // Adds the downloadedUrl column when upgrading from version 5 to 6
    public static final f.u.t.a MIGRATION_5_6 = new f.u.t.a(5, 6) {
        @Override
        public void a(f.w.a.b database) {
            ((f.w.a.g.a) database).b.execSQL("ALTER TABLE addon ADD COLUMN downloadedUrl INTEGER NOT NULL DEFAULT 0");
        }
    };


}
