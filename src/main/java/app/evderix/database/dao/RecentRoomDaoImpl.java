/*
 * Persists RecentRoom rows through Room as suspend calls, each handed to CoroutinesRoom.execute
 * with the caller's Continuation. The constructor builds an insert-or-replace adapter for whole
 * rows and a shared UPDATE statement that renames one room by id, both tied to the same
 * RoomDatabase. Writes wrap their statement in a begin/successful/end transaction, so a thrown
 * exception rolls the change back. The read returns all rooms ordered by last_entered, largest
 * first, mapping each cursor row to a RecentRoom by column name.
 */
package app.evderix.database.dao;

import android.database.Cursor;

import com.app.evderix.dao.RecentRoomDao;
import com.app.evderix.model.RecentRoom;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RecentRoomDaoImpl implements RecentRoomDao {
    /**
     * Every transaction, cursor and statement in this DAO comes from this database.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<RecentRoom> __insertionAdapterOfRecentRoom;
    /**
     * Reuses one compiled UPDATE across calls. Every acquire must be paired with a release, as
     * updateRoomName does in its finally block.
     */
    public final SharedSQLiteStatement __updateAdapterOfRecentRoom;

    public RecentRoomDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfRecentRoom = new EntityInsertionAdapter<RecentRoom>(db) {

            @Override
            public void bind(SupportSQLiteStatement statement, RecentRoom recentRoom) {
                // Binding order follows the column list in createQuery, from id at 1 to type at 8.
                // A null string goes to bindNull.
                if (recentRoom.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, recentRoom.getId());
                }
                if (recentRoom.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recentRoom.getName());
                }
                if (recentRoom.getCreated_on() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, recentRoom.getCreated_on());
                }
                // duration is a primitive bound with bindLong, so it is never NULL. The read side
                // fetches it with getInt.
                statement.bindLong(4, recentRoom.getDuration());
                if (recentRoom.getLast_entered() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, recentRoom.getLast_entered());
                }
                if (recentRoom.getOwner_name() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, recentRoom.getOwner_name());
                }
                if (recentRoom.getOwner_id() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, recentRoom.getOwner_id());
                }
                if (recentRoom.getType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, recentRoom.getType());
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that breaks a uniqueness constraint replace the
                // existing one. All eight columns then take the new object's values.
                return "INSERT OR REPLACE INTO `RecentRoom` (`id`,`name`,`created_on`,`duration`,`last_entered`,`owner_name`,`owner_id`,`type`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfRecentRoom = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // Only name changes and the other columns stay. An id that matches no row updates
                // nothing, without an error.
                return "UPDATE RecentRoom SET name=? WHERE id=?";
            }
        };
    }

    @Override
    public Object insertRoom(final RecentRoom recentRoom, Continuation<? super Unit> continuation) {
        // true requests transaction dispatch. If insert throws before setTransactionSuccessful,
        // endTransaction rolls it back.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                RecentRoomDaoImpl.this.__db.beginTransaction();
                try {
                    RecentRoomDaoImpl.this.__insertionAdapterOfRecentRoom.insert(recentRoom);
                    RecentRoomDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentRoomDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateRoomName(final String id, final String name, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                // The statement is acquired on each call and handed back by release in the finally
                // block below.
                SupportSQLiteStatement statement = RecentRoomDaoImpl.this.__updateAdapterOfRecentRoom.acquire();
                // the new name fills the first placeholder, the room id the second
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                // A null id binds NULL, and id=NULL matches no row, so nothing is then renamed.
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                RecentRoomDaoImpl.this.__db.beginTransaction();
                try {
                    // executeUpdateDelete returns the affected row count. The count is discarded,
                    // so renaming a missing room completes normally.
                    statement.executeUpdateDelete();
                    RecentRoomDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    RecentRoomDaoImpl.this.__db.endTransaction();
                    // Runs whether or not the update succeeded, so the shared statement is free
                    // for the next call.
                    RecentRoomDaoImpl.this.__updateAdapterOfRecentRoom.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllRoom(Continuation<? super List<RecentRoom>> continuation) {
        // No arguments are bound. Rooms come back with the largest last_entered value first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RecentRoom order by last_entered DESC", 0);
        return CoroutinesRoom.execute(this.__db, false, new Callable<List<RecentRoom>>() {

            @Override
            public List<RecentRoom> call() {
                // The cursor is not copied into memory, and no cancellation signal is attached.
                Cursor cursor = DBUtil.query(RecentRoomDaoImpl.this.__db, query, false, null);
                try {
                    // Column indexes are resolved by name once, so a missing column throws before
                    // any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int createdOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_on");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int lastEnteredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_entered");
                    int ownerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner_name");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner_id");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    ArrayList<RecentRoom> arrayList = new ArrayList<RecentRoom>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Arguments follow RecentRoom's constructor order. duration is read as an
                        // int.
                        arrayList.add(new RecentRoom(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getString(createdOnIndex), cursor.getInt(durationIndex), cursor.getString(lastEnteredIndex), cursor.getString(ownerNameIndex), cursor.getString(ownerIdIndex), cursor.getString(typeIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query returned to Room's pool even if mapping
                    // throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
