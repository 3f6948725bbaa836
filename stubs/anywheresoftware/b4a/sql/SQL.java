// Replacement for the B4A SQL library (not served): a SQLite database through android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    /** Opens the file; an open database is closed first. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        Close();
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).toString(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }

    public Cursor ExecQuery(String query) {
        return ExecQuery2(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return db.rawQuery(query, args);
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        db.execSQL(statement, args.getObject().toArray());
    }

    /** Runs the query, then raises <event>_querycomplete(success, rs) later with the returned sender. */
    public Object ExecQueryAsync(final BA ba, String eventName, String query, List args) {
        final Object sender = new Object();
        final String event = eventName.toLowerCase(BA.cul) + "_querycomplete";
        final ResultSetWrapper rs = new ResultSetWrapper();
        boolean success = true;
        try {
            String[] a = null;
            if (args.getObjectOrNull() != null) {
                a = new String[args.getSize()];
                for (int i = 0; i < a.length; i++)
                    a[i] = BA.ObjectToString(args.Get(i));
            }
            // Unlike B4A, which runs the query on a background thread, this stub runs it here at
            // once; only the event is raised later.
            Cursor c = ExecQuery2(query, a);
            c.getCount(); // reads the rows now, so they stay readable after Close
            rs.setObject(c);
        } catch (Exception e) {
            ba.setLastException(e);
            success = false;
        }
        final boolean ok = success;
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                ba.raiseEvent(sender, event, ok, rs);
            }
        });
        return sender;
    }

    /** No statement is ever added to the batch here: it raises <event>_nonquerycomplete(true) later. */
    public Object ExecNonQueryBatch(final BA ba, String eventName) {
        final Object sender = new Object();
        final String event = eventName.toLowerCase(BA.cul) + "_nonquerycomplete";
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                ba.raiseEvent(sender, event, true);
            }
        });
        return sender;
    }

    public void Close() {
        if (db != null)
            db.close();
        db = null;
    }

    /** Any cursor, also one from another library (DownloadManager). */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public int getPosition() {
            return getObject().getPosition();
        }

        /** RowCount is allowed: the cursor is then past the last row. */
        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        public String GetString(String column) {
            return getObject().getString(getObject().getColumnIndexOrThrow(column));
        }

        public int GetInt(String column) {
            return getObject().getInt(getObject().getColumnIndexOrThrow(column));
        }

        public byte[] GetBlob(String column) {
            return getObject().getBlob(getObject().getColumnIndexOrThrow(column));
        }

        public void Close() {
            getObject().close();
        }
    }

    public static class ResultSetWrapper extends CursorWrapper {
        /** Starts before the first row; false past the last. */
        public boolean NextRow() {
            return getObject().moveToNext();
        }
    }
}
