// Replacement for the B4A library class B4ADownloadManager (not served): android's DownloadManager.
package uk.co.martinpearman.b4a.downloadmanager;

import android.app.DownloadManager;
import android.content.Context;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class B4ADownloadManager {
    public long Enqueue(BA ba, Object request) {
        return manager(ba).enqueue((DownloadManager.Request) request);
    }

    public SQL.CursorWrapper Query(BA ba, Object query) {
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        cursor.setObject(manager(ba).query((DownloadManager.Query) query));
        return cursor;
    }

    private static DownloadManager manager(BA ba) {
        return (DownloadManager) ba.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
