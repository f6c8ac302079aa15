package app.evderix.database.dao;

import android.database.Cursor;

import com.app.evderix.dao.RecentRoomDao;
import com.app.evderix.model.RecentRoom;

import f.s.e_2;
import f.s.j_2;
import f.s.l_2;
import f.s.n_2;
import f.u.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k.k_2;
import k.m.d_2;

/**
 * Reads and writes the RecentRoom table. Besides full inserts, only the room name can be changed
 * in place.
 */
public final class RecentRoomDaoImpl implements RecentRoomDao {
    public final j_2 __db;
    public final e_2<RecentRoom> __insertionAdapterOfRecentRoom;
    public final n_2 __updateAdapterOfRecentRoom;

    public RecentRoomDaoImpl(j_2 db) {
        this.__db = db;
        // The bind positions 1 to 8 must follow the column order in the INSERT text. Duration is
        // the only field that is never bound as NULL.
        this.__insertionAdapterOfRecentRoom = new e_2(db) {

            @Override
            public void d(f_2 statement, Object obj) {
                RecentRoom recentRoom = (RecentRoom) obj;
                if (recentRoom.getId() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(1);
                } else {
                    String id = recentRoom.getId();
                    ((f.u.a.g.e_2) statement).e.bindString(1, id);
                }
                if (recentRoom.getName() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(2);
                } else {
                    String name = recentRoom.getName();
                    ((f.u.a.g.e_2) statement).e.bindString(2, name);
                }
                if (recentRoom.getCreated_on() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(3);
                } else {
                    String created_on = recentRoom.getCreated_on();
                    ((f.u.a.g.e_2) statement).e.bindString(3, created_on);
                }
                ((f.u.a.g.e_2) statement).e.bindLong(4, (long) recentRoom.getDuration());
                if (recentRoom.getLast_entered() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(5);
                } else {
                    String last_entered = recentRoom.getLast_entered();
                    ((f.u.a.g.e_2) statement).e.bindString(5, last_entered);
                }
                if (recentRoom.getOwner_name() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(6);
                } else {
                    String owner_name = recentRoom.getOwner_name();
                    ((f.u.a.g.e_2) statement).e.bindString(6, owner_name);
                }
                if (recentRoom.getOwner_id() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(7);
                } else {
                    String owner_id = recentRoom.getOwner_id();
                    ((f.u.a.g.e_2) statement).e.bindString(7, owner_id);
                }
                if (recentRoom.getType() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(8);
                } else {
                    String type = recentRoom.getType();
                    ((f.u.a.g.e_2) statement).e.bindString(8, type);
                }
            }

            @Override
            public String b() {
                // OR REPLACE means joining a room that is already listed overwrites its row. This
                // is how last_entered gets refreshed.
                return "INSERT OR REPLACE INTO `RecentRoom` (`id`,`name`,`created_on`,`duration`,`last_entered`,`owner_name`,`owner_id`,`type`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfRecentRoom = new n_2(db) {

            @Override
            public String b() {
                // Only the name changes. An id that matches no row updates nothing and raises no
                // error.
                return "UPDATE RecentRoom SET name=? WHERE id=?";
            }
        };
    }

    @Override
    public Object insertRoom(final RecentRoom recentRoom, d_2<? super k_2> continuation) {
        return f.s.b.a(this.__db, true, new Callable<k_2>() {

            @Override
            public k_2 call() {
                RecentRoomDaoImpl.this.__db.beginTransaction();
                try {
                    RecentRoomDaoImpl.this.__insertionAdapterOfRecentRoom.e(recentRoom);
                    RecentRoomDaoImpl.this.__db.setTransactionSuccessful();
                    return k_2.a;
                } finally {
                    RecentRoomDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateRoomName(final String id, final String name, d_2<? super k_2> continuation) {
        return f.s.b.a(this.__db, true, new Callable<k_2>() {

            @Override
            public k_2 call() {
                f_2 statement = RecentRoomDaoImpl.this.__updateAdapterOfRecentRoom.a();
                // the new name fills the first placeholder, the room id the second
                if (name == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(1);
                } else {
                    ((f.u.a.g.e_2) statement).e.bindString(1, name);
                }
                // A null id binds NULL, and since "id = NULL" never matches, no row is changed.
                if (id == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(2);
                } else {
                    ((f.u.a.g.e_2) statement).e.bindString(2, id);
                }
                // Binding happens before the transaction starts. Only the execution is inside it.
                RecentRoomDaoImpl.this.__db.beginTransaction();
                try {
                    ((f.u.a.g.f_2) statement).a();
                    RecentRoomDaoImpl.this.__db.setTransactionSuccessful();
                    return k_2.a;
                } finally {
                    RecentRoomDaoImpl.this.__db.endTransaction();
                    // The statement is handed back to the adapter after the transaction ends,
                    // whether or not the update succeeded.
                    RecentRoomDaoImpl.this.__updateAdapterOfRecentRoom.c(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllRoom(d_2<? super List<RecentRoom>> continuation) {
        // last_entered is compared as text. In SQLite, rows with a NULL last_entered sort last
        // under DESC.
        final l_2 query = l_2.j("SELECT * FROM RecentRoom order by last_entered DESC", 0);
        return f.s.b.a(this.__db, false, new Callable<List<RecentRoom>>() {

            @Override
            public List<RecentRoom> call() {
                Cursor cursor = f.s.r.b.a(RecentRoomDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = e.a.a.b.a.G(cursor, "id");
                    int nameIndex = e.a.a.b.a.G(cursor, "name");
                    int createdOnIndex = e.a.a.b.a.G(cursor, "created_on");
                    int durationIndex = e.a.a.b.a.G(cursor, "duration");
                    int lastEnteredIndex = e.a.a.b.a.G(cursor, "last_entered");
                    int ownerNameIndex = e.a.a.b.a.G(cursor, "owner_name");
                    int ownerIdIndex = e.a.a.b.a.G(cursor, "owner_id");
                    int typeIndex = e.a.a.b.a.G(cursor, "type");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Argument order must match the RecentRoom constructor: id, name,
                        // created_on, duration, last_entered, owner_name, owner_id, type.
                        arrayList.add(new RecentRoom(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getString(createdOnIndex), cursor.getInt(durationIndex), cursor.getString(lastEnteredIndex), cursor.getString(ownerNameIndex), cursor.getString(ownerIdIndex), cursor.getString(typeIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query released even if building a room throws.
                    cursor.close();
                    query.u();
                }
            }
        }, continuation);
    }
}
