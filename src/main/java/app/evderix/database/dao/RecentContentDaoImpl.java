/*
 * Stores and reads RecentContent rows in the RecentContent table through Room. Each operation is a
 * suspend call handed to CoroutinesRoom.execute, which completes the caller's Continuation with
 * the Callable's result. The constructor builds two reusable statement adapters on the same
 * RoomDatabase: an insert-or-replace adapter that writes all eight columns, and a delete adapter
 * that matches on id alone. Writes run inside an explicit begin/successful/end transaction. Reads
 * acquire a RoomSQLiteQuery, map each cursor row to a RecentContent by column name, and release
 * the cursor and query when done.
 */
package app.evderix.database.dao;

import android.database.Cursor;

import com.app.evderix.dao.RecentContentDao;
import com.app.evderix.model.RecentContent;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RecentContentDaoImpl implements RecentContentDao {
    /**
     * Every transaction, cursor and adapter statement in this DAO comes from this database.
     */
    public final RoomDatabase __db;
    /**
     * Deletes by id only, so every other field of the passed object is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<RecentContent> __deletionAdapterOfRecentContent;
    /**
     * Reused for every insert; its statement binds the entity's fields in the column order given
     * by createQuery.
     */
    public final EntityInsertionAdapter<RecentContent> __insertionAdapterOfRecentContent;

    public RecentContentDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfRecentContent = new EntityInsertionAdapter<RecentContent>(db) {

            @Override
            public void bind(SupportSQLiteStatement statement, RecentContent recentContent) {
                // Placeholders are 1-based and must follow the column list in createQuery, so id
                // is 1 and type is 8. A null string field is bound as SQL NULL instead of being
                // passed to bindString.
                if (recentContent.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, recentContent.getId());
                }
                if (recentContent.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recentContent.getName());
                }
                // size is a primitive double, so it has no null case and is always bound.
                statement.bindDouble(3, recentContent.getSize());
                if (recentContent.getMime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, recentContent.getMime());
                }
                if (recentContent.getDownloaded_on() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, recentContent.getDownloaded_on());
                }
                if (recentContent.getPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, recentContent.getPath());
                }
                if (recentContent.getCategory() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, recentContent.getCategory());
                }
                if (recentContent.getType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, recentContent.getType());
                }
            }

            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces the
                // existing row instead of raising an error.
                return "INSERT OR REPLACE INTO `RecentContent` (`id`,`name`,`size`,`mime`,`downloaded_on`,`path`,`category`,`type`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfRecentContent = new EntityDeletionOrUpdateAdapter<RecentContent>(db) {

            @Override
            public String createQuery() {
                // Only the id placeholder is bound, so two objects with equal ids delete the same
                // row.
                return "DELETE FROM `RecentContent` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecentContent recentContent) {
                if (recentContent.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, recentContent.getId());
                }
            }
        };
    }

    @Override
    public Object insertContent(final RecentContent recentContent, Continuation<? super Unit> continuation) {
        // true tells CoroutinesRoom that the callable needs a transaction, so it is dispatched on
        // the database's transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                // setTransactionSuccessful is reached only if insert returns normally. An
                // exception skips it, so endTransaction in finally rolls the insert back and the
                // exception reaches the calling coroutine.
                RecentContentDaoImpl.this.__db.beginTransaction();
                try {
                    RecentContentDaoImpl.this.__insertionAdapterOfRecentContent.insert(recentContent);
                    RecentContentDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentContentDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object removeContent(final RecentContent recentContent, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                RecentContentDaoImpl.this.__db.beginTransaction();
                try {
                    // handle runs the DELETE with the id bound. An id that matches no row deletes
                    // nothing and is not an error.
                    RecentContentDaoImpl.this.__deletionAdapterOfRecentContent.handle(recentContent);
                    RecentContentDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentContentDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllContent(Continuation<? super List<RecentContent>> continuation) {
        // The query is built and acquired before scheduling, with zero arguments because nothing
        // is bound. DESC puts the largest downloaded_on value first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RecentContent ORDER BY downloaded_on DESC", 0);
        // false means no transaction is needed, so the read runs on Room's query executor.
        return CoroutinesRoom.execute(this.__db, false, new Callable<List<RecentContent>>() {

            @Override
            public List<RecentContent> call() {
                // false and null mean the cursor is not copied into memory and no cancellation
                // signal is attached.
                Cursor cursor = DBUtil.query(RecentContentDaoImpl.this.__db, query, false, null);
                try {
                    // Indexes are looked up once by name before the loop. getColumnIndexOrThrow
                    // throws if a column is missing, so a schema without one fails here instead of
                    // building partial objects.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int mimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime");
                    int downloadedOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded_on");
                    int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    // getCount sizes the list up front. An empty table gives an empty list, not
                    // null.
                    ArrayList<RecentContent> arrayList = new ArrayList<RecentContent>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Arguments must follow RecentContent's constructor order. getString
                        // returns null for a NULL column.
                        arrayList.add(new RecentContent(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getDouble(sizeIndex), cursor.getString(mimeIndex), cursor.getString(downloadedOnIndex), cursor.getString(pathIndex), cursor.getString(categoryIndex), cursor.getString(typeIndex)));
                    }
                    return arrayList;
                } finally {
                    // The finally block runs even when mapping throws. release returns the query
                    // to Room's pool, so it must not be used afterwards.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getContentById(String id, Continuation<? super List<RecentContent>> continuation) {
        // One argument slot. The id is bound here, on the caller's thread, before the read is
        // scheduled.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RecentContent WHERE id=?", 1);
        // A null id binds NULL, and id=NULL is never true in SQL, so the result is then an empty
        // list.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        return CoroutinesRoom.execute(this.__db, false, new Callable<List<RecentContent>>() {

            @Override
            public List<RecentContent> call() {
                Cursor cursor = DBUtil.query(RecentContentDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int mimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime");
                    int downloadedOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded_on");
                    int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    // The result is a list holding every row whose id equals the argument,
                    // possibly none.
                    ArrayList<RecentContent> arrayList = new ArrayList<RecentContent>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new RecentContent(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getDouble(sizeIndex), cursor.getString(mimeIndex), cursor.getString(downloadedOnIndex), cursor.getString(pathIndex), cursor.getString(categoryIndex), cursor.getString(typeIndex)));
                    }
                    return arrayList;
                } finally {
                    // The finally block closes the cursor and returns the query to the pool
                    // whether mapping succeeded or threw.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
