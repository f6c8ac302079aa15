package app.evderix.database.dao;

import android.database.Cursor;

import com.app.evderix.dao.RecentContentDao;
import com.app.evderix.model.RecentContent;

import f.s.d_2;
import f.s.e_2;
import f.s.j_2;
import f.s.l_2;
import f.u.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k.k_2;

/**
 * Reads and writes the RecentContent table. Writes run in their own transactions, and reads return
 * fully built lists instead of cursors.
 */
public final class RecentContentDaoImpl implements RecentContentDao {
    public final j_2 __db;
    public final d_2<RecentContent> __deletionAdapterOfRecentContent;
    public final e_2<RecentContent> __insertionAdapterOfRecentContent;

    public RecentContentDaoImpl(j_2 db) {
        this.__db = db;
        // The bind positions 1 to 8 must follow the column order in the INSERT text below. If one
        // is moved without the other, values land in the wrong columns.
        this.__insertionAdapterOfRecentContent = new e_2(db) {

            @Override
            public void d(f_2 statement, Object obj) {
                RecentContent recentContent = (RecentContent) obj;
                if (recentContent.getId() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(1);
                } else {
                    String id = recentContent.getId();
                    ((f.u.a.g.e_2) statement).e.bindString(1, id);
                }
                if (recentContent.getName() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(2);
                } else {
                    String name = recentContent.getName();
                    ((f.u.a.g.e_2) statement).e.bindString(2, name);
                }
                ((f.u.a.g.e_2) statement).e.bindDouble(3, recentContent.getSize());
                if (recentContent.getMime() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(4);
                } else {
                    String mime = recentContent.getMime();
                    ((f.u.a.g.e_2) statement).e.bindString(4, mime);
                }
                if (recentContent.getDownloaded_on() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(5);
                } else {
                    String downloaded_on = recentContent.getDownloaded_on();
                    ((f.u.a.g.e_2) statement).e.bindString(5, downloaded_on);
                }
                if (recentContent.getPath() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(6);
                } else {
                    String path = recentContent.getPath();
                    ((f.u.a.g.e_2) statement).e.bindString(6, path);
                }
                if (recentContent.getCategory() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(7);
                } else {
                    String category = recentContent.getCategory();
                    ((f.u.a.g.e_2) statement).e.bindString(7, category);
                }
                if (recentContent.getType() == null) {
                    ((f.u.a.g.e_2) statement).e.bindNull(8);
                } else {
                    String type = recentContent.getType();
                    ((f.u.a.g.e_2) statement).e.bindString(8, type);
                }
            }

            @Override
            public String b() {
                // OR REPLACE makes inserting an existing id overwrite that row instead of failing,
                // so saving the same content twice leaves one entry.
                return "INSERT OR REPLACE INTO `RecentContent` (`id`,`name`,`size`,`mime`,`downloaded_on`,`path`,`category`,`type`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfRecentContent = new d_2<RecentContent>(db) {

            @Override
            public String b() {
                // Rows are matched on id alone, so the other fields of the passed object do not
                // affect which row is removed.
                return "DELETE FROM `RecentContent` WHERE `id` = ?";
            }
        };
    }

    @Override
    public Object insertContent(final RecentContent recentContent, k.m.d_2<? super k_2> continuation) {
        return f.s.b.a(this.__db, true, new Callable<k_2>() {

            @Override
            public k_2 call() {
                // Begin and end are paired through finally. Without setTransactionSuccessful, a
                // throw from the insert rolls it back.
                RecentContentDaoImpl.this.__db.beginTransaction();
                try {
                    RecentContentDaoImpl.this.__insertionAdapterOfRecentContent.e(recentContent);
                    RecentContentDaoImpl.this.__db.setTransactionSuccessful();
                    return k_2.a;
                } finally {
                    RecentContentDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object removeContent(final RecentContent recentContent, k.m.d_2<? super k_2> continuation) {
        return f.s.b.a(this.__db, true, new Callable<k_2>() {

            @Override
            public k_2 call() {
                RecentContentDaoImpl.this.__db.beginTransaction();
                try {
                    RecentContentDaoImpl.this.__deletionAdapterOfRecentContent.d(recentContent);
                    RecentContentDaoImpl.this.__db.setTransactionSuccessful();
                    return k_2.a;
                } finally {
                    RecentContentDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllContent(k.m.d_2<? super List<RecentContent>> continuation) {
        // downloaded_on is ordered as stored text, so newest-first only holds if its format sorts
        // that way. For example, "2024-03-01" comes before "2023-12-31".
        final l_2 query = l_2.j("SELECT * FROM RecentContent ORDER BY downloaded_on DESC", 0);
        return f.s.b.a(this.__db, false, new Callable<List<RecentContent>>() {

            @Override
            public List<RecentContent> call() {
                Cursor cursor = f.s.r.b.a(RecentContentDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = e.a.a.b.a.G(cursor, "id");
                    int nameIndex = e.a.a.b.a.G(cursor, "name");
                    int sizeIndex = e.a.a.b.a.G(cursor, "size");
                    int mimeIndex = e.a.a.b.a.G(cursor, "mime");
                    int downloadedOnIndex = e.a.a.b.a.G(cursor, "downloaded_on");
                    int pathIndex = e.a.a.b.a.G(cursor, "path");
                    int categoryIndex = e.a.a.b.a.G(cursor, "category");
                    int typeIndex = e.a.a.b.a.G(cursor, "type");
                    // The row count only presizes the list. If there are no rows, the result is an
                    // empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Argument order must match the RecentContent constructor: id, name, size,
                        // mime, downloaded_on, path, category, type.
                        arrayList.add(new RecentContent(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getDouble(sizeIndex), cursor.getString(mimeIndex), cursor.getString(downloadedOnIndex), cursor.getString(pathIndex), cursor.getString(categoryIndex), cursor.getString(typeIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the query released even when reading a row throws.
                    cursor.close();
                    query.u();
                }
            }
        }, continuation);
    }

    @Override
    public Object getContentById(String id, k.m.d_2<? super List<RecentContent>> continuation) {
        // The query is built and bound when this method is called, not when the callable runs.
        final l_2 query = l_2.j("SELECT * FROM RecentContent WHERE id=?", 1);
        if (id == null) {
            // A null id binds NULL. Since "id = NULL" is never true in SQL, this returns an empty
            // list instead of rows with a null id.
            query.n(1);
        } else {
            query.t(1, id);
        }
        return f.s.b.a(this.__db, false, new Callable<List<RecentContent>>() {

            @Override
            public List<RecentContent> call() {
                Cursor cursor = f.s.r.b.a(RecentContentDaoImpl.this.__db, query, false, null);
                try {
                    int idIndex = e.a.a.b.a.G(cursor, "id");
                    int nameIndex = e.a.a.b.a.G(cursor, "name");
                    int sizeIndex = e.a.a.b.a.G(cursor, "size");
                    int mimeIndex = e.a.a.b.a.G(cursor, "mime");
                    int downloadedOnIndex = e.a.a.b.a.G(cursor, "downloaded_on");
                    int pathIndex = e.a.a.b.a.G(cursor, "path");
                    int categoryIndex = e.a.a.b.a.G(cursor, "category");
                    int typeIndex = e.a.a.b.a.G(cursor, "type");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new RecentContent(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getDouble(sizeIndex), cursor.getString(mimeIndex), cursor.getString(downloadedOnIndex), cursor.getString(pathIndex), cursor.getString(categoryIndex), cursor.getString(typeIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.u();
                }
            }
        }, continuation);
    }
}
