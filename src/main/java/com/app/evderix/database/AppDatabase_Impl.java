/*
 * Implements the Room database for two tables, RecentRoom and RecentContent. createOpenHelper
 * builds the SQLite helper, whose delegate creates, drops, opens and validates the schema as
 * RoomOpenHelper directs on each open. createInvalidationTracker names the tables Room watches for
 * change notices, and the DAO getters lazily build one shared DAO of each kind bound to this
 * database. clearAllTables empties both tables.
 */
package com.app.evderix.database;

import android.content.Context;

import app.evderix.database.dao.RecentContentDaoImpl;
import app.evderix.database.dao.RecentRoomDaoImpl;

import com.app.evderix.dao.RecentContentDao;
import com.app.evderix.dao.RecentRoomDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile, so a DAO built under the lock by one thread is seen fully built by threads that
     * read the field without the lock.
     */
    public volatile RecentContentDao contentDao = null;
    public volatile RecentRoomDao roomDao = null;

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so a failure leaves neither table emptied.
            super.beginTransaction();
            db.execSQL("DELETE FROM `RecentRoom`");
            db.execSQL("DELETE FROM `RecentContent`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends before VACUUM because SQLite cannot VACUUM inside a
            // transaction, and the inTransaction check skips it while an outer transaction is
            // still open.
            super.endTransaction();
            // A full WAL checkpoint moves pending log pages into the main file so VACUUM can
            // reclaim the freed space, and the cursor is closed at once because only the side
            // effect matters.
            db.query(new SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")).close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 2 is the schema version, and the two hashes passed after the delegate are the identity
        // hash and the legacy hash, which RoomOpenHelper checks on each open.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentRoom` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `created_on` TEXT NOT NULL, `duration` INTEGER NOT NULL, `last_entered` TEXT NOT NULL, `owner_name` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // These CREATE statements must stay in step with the expected columns in
                // onValidateSchema(), or every later open fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentContent` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `size` REAL NOT NULL, `mime` TEXT NOT NULL, `downloaded_on` TEXT NOT NULL, `path` TEXT NOT NULL, `category` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written to row 42 must equal the identity hash passed to
                // RoomOpenHelper, or the next open treats the schema as mismatched.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca55d22c36a9ac22a6863bb507ffd0b6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `RecentRoom`");
                _db.execSQL("DROP TABLE IF EXISTS `RecentContent`");
                // Registered callbacks are told of the destructive migration only after both
                // tables have been dropped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and invalidation tracking is started before user callbacks run,
                // so changes those callbacks make are already tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsRecentRoom = new HashMap<String, TableInfo.Column>(8);
                // Column arguments are name, declared type, not-null flag, primary-key position,
                // default value and origin; id is the only key column, at position 1, and the rest
                // have 0.
                _columnsRecentRoom.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsRecentRoom.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("created_on", new TableInfo.Column("created_on", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsRecentRoom.put("last_entered", new TableInfo.Column("last_entered", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("owner_name", new TableInfo.Column("owner_name", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 0, null, 1));
                _columnsRecentRoom.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysRecentRoom = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesRecentRoom = new HashSet<TableInfo.Index>(0);
                TableInfo _infoRecentRoom = new TableInfo("RecentRoom", _columnsRecentRoom, _foreignKeysRecentRoom, _indicesRecentRoom);
                // TableInfo.read loads the table's actual columns, foreign keys and indices from
                // the open database for comparison with the expected description.
                TableInfo _existingRecentRoom = TableInfo.read(_db, "RecentRoom");
                // A mismatch returns at once, so RecentContent is checked only if RecentRoom
                // passed.
                if (!_infoRecentRoom.equals(_existingRecentRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecentRoom(com.app.evderix.model.RecentRoom).\n"
                            + " Expected:\n" + _infoRecentRoom + "\n"
                            + " Found:\n" + _existingRecentRoom);
                }
                HashMap<String, TableInfo.Column> _columnsRecentContent = new HashMap<String, TableInfo.Column>(8);
                _columnsRecentContent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsRecentContent.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("size", new TableInfo.Column("size", "REAL", true, 0, null, 1));
                _columnsRecentContent.put("mime", new TableInfo.Column("mime", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("downloaded_on", new TableInfo.Column("downloaded_on", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsRecentContent.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysRecentContent = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesRecentContent = new HashSet<TableInfo.Index>(0);
                TableInfo _infoRecentContent = new TableInfo("RecentContent", _columnsRecentContent, _foreignKeysRecentContent, _indicesRecentContent);
                TableInfo _existingRecentContent = TableInfo.read(_db, "RecentContent");
                if (!_infoRecentContent.equals(_existingRecentContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecentContent(com.app.evderix.model.RecentContent).\n"
                            + " Expected:\n" + _infoRecentContent + "\n"
                            + " Found:\n" + _existingRecentContent);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ca55d22c36a9ac22a6863bb507ffd0b6", "a317c452f6e13cf29d27eec01aa257e4");
        // The helper comes from the configured factory, so the context and database name from the
        // Room builder apply, and openCallback drives creation, upgrades and validation.
        Context context = config.context;
        String name = config.name;
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(name)
                .callback(openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow tables or views, so only writes to these two tables notify
        // observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentRoom","RecentContent");
    }

    @Override
    public RecentContentDao recentContentDao() {
        // The unlocked read is the fast path once the DAO exists, and the second check inside
        // synchronized stops two threads that both saw null from creating two instances.
        if (contentDao != null) {
            return contentDao;
        }
        synchronized (this) {
            if (contentDao == null) {
                contentDao = new RecentContentDaoImpl(this);
            }
            return contentDao;
        }
    }

    @Override
    public RecentRoomDao recentRoomDao() {
        // Same lazy single-instance pattern as recentContentDao, with its own field but the same
        // lock on this.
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
