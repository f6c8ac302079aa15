package com.app.evderix.database;

import android.content.Context;

import app.evderix.database.dao.RecentContentDaoImpl;
import app.evderix.database.dao.RecentRoomDaoImpl;

import com.app.evderix.dao.RecentContentDao;
import com.app.evderix.dao.RecentRoomDao;

import f.s.h_2;
import f.s.k_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Two tables with no foreign keys or indices, each served by one lazily built DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile lets the unlocked read in the getters see a fully built DAO.
     */
    public volatile RecentContentDao contentDao = null;
    public volatile RecentRoomDao roomDao = null;

    @Override
    public void clearAllTables() {
        // Clearing blocks, so it must not run on the main thread.
        super.assertNotMainThread();
        f.u.a.b db = super.getOpenHelper().b();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            ((f.u.a.g.a) db).e.execSQL("DELETE FROM `RecentRoom`");
            ((f.u.a.g.a) db).e.execSQL("DELETE FROM `RecentContent`");
            super.setTransactionSuccessful();
        } finally {
            // The cleanup runs in finally, after endTransaction, so it also runs when a delete
            // throws. SQLite refuses VACUUM inside a transaction.
            super.endTransaction();
            f.u.a.g.a database = (f.u.a.g.a) db;
            // The checkpoint writes the write-ahead log back into the database file before VACUUM
            // compacts it.
            database.j(new f.u.a.a("PRAGMA wal_checkpoint(FULL)")).close();
            if (!database.d()) {
                database.e.execSQL("VACUUM");
            }
        }
    }

    @Override
    public f.u.a.c createOpenHelper(f.s.c config) {
        // The first hash passed with this callback must match the identity hash stored in
        // room_master_table below. Both change whenever the schema does.
        k_2 openCallback = new k_2(config, new k_2.a(2) {
            @Override
            public void a(f.u.a.b _db) {
                ((f.u.a.g.a) _db).e.execSQL("CREATE TABLE IF NOT EXISTS `RecentRoom` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `created_on` TEXT NOT NULL, `duration` INTEGER NOT NULL, `last_entered` TEXT NOT NULL, `owner_name` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                f.u.a.g.a database = (f.u.a.g.a) _db;
                // These CREATE statements must stay in step with the expected columns in b(), or
                // every later open fails validation.
                database.e.execSQL("CREATE TABLE IF NOT EXISTS `RecentContent` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `size` REAL NOT NULL, `mime` TEXT NOT NULL, `downloaded_on` TEXT NOT NULL, `path` TEXT NOT NULL, `category` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                database.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca55d22c36a9ac22a6863bb507ffd0b6')");
            }

            @Override
            public k_2.b b(f.u.a.b _db) {
                // The expected columns are compared with the table found on disk. The first table
                // that differs, RecentRoom before RecentContent, returns false with both
                // descriptions.
                HashMap<String, f.s.r.c.a> _columnsRecentRoom = new HashMap<String, f.s.r.c.a>(8);
                _columnsRecentRoom.put("id", new f.s.r.c.a("id", "TEXT", true, 1, null, 1));
                _columnsRecentRoom.put("name", new f.s.r.c.a("name", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("created_on", new f.s.r.c.a("created_on", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("duration", new f.s.r.c.a("duration", "INTEGER", true, 0, null, 1));
                _columnsRecentRoom.put("last_entered", new f.s.r.c.a("last_entered", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("owner_name", new f.s.r.c.a("owner_name", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("owner_id", new f.s.r.c.a("owner_id", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("type", new f.s.r.c.a("type", "TEXT", true, 0, null, 1));
                HashSet<f.s.r.c.b> _foreignKeysRecentRoom = new HashSet<f.s.r.c.b>(0);
                HashSet<f.s.r.c.d_2> _indicesRecentRoom = new HashSet<f.s.r.c.d_2>(0);
                f.s.r.c _infoRecentRoom = new f.s.r.c("RecentRoom", _columnsRecentRoom, _foreignKeysRecentRoom, _indicesRecentRoom);
                f.s.r.c _existingRecentRoom = f.s.r.c.a(_db, "RecentRoom");
                if (!_infoRecentRoom.equals(_existingRecentRoom)) {
                    return new k_2.b(false, "RecentRoom(com.app.evderix.model.RecentRoom).\n"
                            + " Expected:\n" + _infoRecentRoom + "\n"
                            + " Found:\n" + _existingRecentRoom);
                }
                HashMap<String, f.s.r.c.a> _columnsRecentContent = new HashMap<String, f.s.r.c.a>(8);
                _columnsRecentContent.put("id", new f.s.r.c.a("id", "TEXT", true, 1, null, 1));
                _columnsRecentContent.put("name", new f.s.r.c.a("name", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("size", new f.s.r.c.a("size", "REAL", true, 0, null, 1));
                _columnsRecentContent.put("mime", new f.s.r.c.a("mime", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("downloaded_on", new f.s.r.c.a("downloaded_on", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("path", new f.s.r.c.a("path", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("category", new f.s.r.c.a("category", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("type", new f.s.r.c.a("type", "TEXT", true, 0, null, 1));
                HashSet<f.s.r.c.b> _foreignKeysRecentContent = new HashSet<f.s.r.c.b>(0);
                HashSet<f.s.r.c.d_2> _indicesRecentContent = new HashSet<f.s.r.c.d_2>(0);
                f.s.r.c _infoRecentContent = new f.s.r.c("RecentContent", _columnsRecentContent, _foreignKeysRecentContent, _indicesRecentContent);
                f.s.r.c _existingRecentContent = f.s.r.c.a(_db, "RecentContent");
                if (!_infoRecentContent.equals(_existingRecentContent)) {
                    return new k_2.b(false, "RecentContent(com.app.evderix.model.RecentContent).\n"
                            + " Expected:\n" + _infoRecentContent + "\n"
                            + " Found:\n" + _existingRecentContent);
                }
                return new k_2.b(true, null);
            }
        }, "ca55d22c36a9ac22a6863bb507ffd0b6", "a317c452f6e13cf29d27eec01aa257e4");
        Context context = config.b;
        String name = config.c;
        // A null context is rejected here, while a null name passes through unchecked.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        f.u.a.c.b configuration = new f.u.a.c.b(context, name, openCallback);
        return config.a.a(configuration);
    }

    @Override
    public h_2 createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These table names must match the created tables for change tracking. There are no shadow
        // tables or views.
        return new h_2(this, _shadowTablesMap, _viewTables, "RecentRoom","RecentContent");
    }

    @Override
    public RecentContentDao recentContentDao() {
        if (contentDao != null) {
            return contentDao;
        }
        synchronized (this) {
            // The null check is repeated under the lock so two threads cannot each build a DAO.
            if (contentDao == null) {
                contentDao = new RecentContentDaoImpl(this);
            }
            return contentDao;
        }
    }

    @Override
    public RecentRoomDao recentRoomDao() {
        if (roomDao != null) {
            return roomDao;
        }
        synchronized (this) {
            if (roomDao == null) {
                roomDao = new RecentRoomDaoImpl(this);
            }
            return roomDao;
        }
    }
}
