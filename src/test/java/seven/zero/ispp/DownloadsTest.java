/*
 * Tests the downloads service, which queues a download of the item details is showing and then
 * handles the completion and notification broadcasts sent for it. enqueue builds the service once
 * to create the request. broadcast and complete then deliver an intent to the receiver and build
 * the downloads service it starts, with the started intent. Outcomes are checked through the
 * shadow DownloadManager's requests, the static fields of downloads, toasts, and log lines that
 * start with a given text. Manager adds a reason value the tests can set and the single-row
 * positioning that the status lookup calls.
 */
package seven.zero.ispp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadsTest.Manager.class)
public class DownloadsTest {
    /** Robolectric's manager, with the platform cursor's moveToPosition and a reason column. */
    @Implements(DownloadManager.class)
    public static class Manager extends ShadowDownloadManager {
        /**
         * Value returned for the reason column of every queried row; the tests set it before each
         * completion and put it back to 0.
         */
        static int reason;

        @Implementation
        protected Cursor query(DownloadManager.Query q) {
            // Wraps Robolectric's cursor, on which only row 0 can be reached through
            // moveToPosition: that call moves to the first row and returns false for any other
            // position or when there are no rows.
            return new CursorWrapper(super.query(q)) {
                public boolean moveToPosition(int p) {
                    return p == 0 && moveToFirst();
                }

                public int getInt(int i) {
                    // Only the reason column is overridden; every other column reads through to
                    // the shadow's data.
                    return i == getColumnIndex("reason") ? reason : super.getInt(i);
                }
            };
        }
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static DownloadManager dm() {
        return (DownloadManager) ctx().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** details is showing the item; the host starts downloads for it. */
    private static downloads enqueue() throws Exception {
        // Starting details first puts it in the state the service reads from; the fields below are
        // set after it has started, so its own startup cannot overwrite them.
        Host.start(details.class);
        details._videourl = "https://cdn01.media.example/v/clip.m3u8";
        details._itemtitle = "Clip";
        main._folderpath = "/Movies";
        // startId 1 with flags 0; the returned service is the one whose stopping the tests check.
        return Robolectric.buildService(downloads.class, new Intent(ctx(), downloads.class)).create().startCommand(0, 1).get();
    }

    /** Sends the broadcast to the registered receiver, then creates the service it starts. */
    private static downloads broadcast(Intent i) {
        // Clearing the log first means logged() sees only lines written while handling this
        // broadcast.
        ShadowLog.clear();
        ctx().sendBroadcast(i);
        Host.idle(10);
        Intent started;
        // Started services are taken in order and any other class is skipped until the downloads
        // intent turns up.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(downloads.class.getName()));
        // The service is built from the intent the receiver started, so it sees the broadcast's
        // action and extras; startId 2 differs from the one enqueue used.
        return Robolectric.buildService(downloads.class, started).create().startCommand(0, 2).get();
    }

    private static downloads complete(long id, int status) {
        // A status of 0 leaves the request's status as it is, for cases where only the id matters.
        if (status != 0)
            ((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(dm()).getRequest(id))).setStatus(status);
        return broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    /**
     * True when any log line since the last clear starts with msg.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem l : ShadowLog.getLogs())
            if (l.msg.startsWith(msg))
                return true;
        return false;
    }

    @Test
    public void enqueuesTheDetailsItemAndStops() throws Exception {
        downloads s = enqueue();
        DownloadManager.Request r = shadowOf(dm()).getRequest(downloads._downloadid);
        ShadowDownloadManager.ShadowRequest sr = Shadow.extract(r);
        assertEquals("https://cdn01.media.example/v/clip.m3u8", sr.getUri().toString());
        assertEquals("Clip.mp4", sr.getTitle().toString());
        // The destination is the external storage root, then main's folder path, then the item
        // title with .mp4 added.
        assertEquals("file://" + Environment.getExternalStorageDirectory() + "/Movies/Clip.mp4", sr.getDestination().toString());
        assertTrue(sr.getVisibleInDownloadsUi());
        // The service stops itself once the request is queued.
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void successfulDownloadCallsDetailsDone() throws Exception {
        enqueue();
        downloads s = complete(downloads._downloadid, DownloadManager.STATUS_SUCCESSFUL);
        // A successful completion shows the item title as a toast.
        assertEquals("Clip", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("Download Status = STATUS_SUCCESSFUL"));
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void failedAndPausedDownloadsGiveStatusAndReasonNames() throws Exception {
        enqueue();
        long id = downloads._downloadid;
        // The reason chosen here is what the service turns into the name in _errormessage.
        Manager.reason = DownloadManager.ERROR_INSUFFICIENT_SPACE;
        assertTrue(shadowOf(complete(id, DownloadManager.STATUS_FAILED)).isStoppedBySelf());
        assertTrue(logged("Download Status = STATUS_FAILED"));
        assertEquals("Error = ERROR_INSUFFICIENT_SPACE", downloads._errormessage);
        Manager.reason = DownloadManager.PAUSED_WAITING_FOR_NETWORK;
        complete(id, DownloadManager.STATUS_PAUSED);
        assertTrue(logged("Download Status = STATUS_PAUSED"));
        assertEquals("Error = PAUSED_WAITING_FOR_NETWORK", downloads._errormessage);
        Manager.reason = 0;
        // RUNNING (2) OR PAUSED (4) gives 6, which matches none of the single status values, so
        // the status name logs as null and no toast is shown.
        complete(id, DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
        assertTrue(logged("Download Status = null"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherIdIsIgnoredAndAVanishedRowIsLogged() throws Exception {
        enqueue();
        long id = downloads._downloadid;
        // A completion for an id other than ours logs no status and leaves the service running.
        downloads s = complete(id + 1, 0);
        assertFalse(shadowOf(s).isStoppedBySelf());
        assertFalse(logged("Download Status"));
        // Once the row is removed, the query finds no row, moveToPosition(0) returns false, and
        // the service logs that the request has vanished and stops.
        dm().remove(id);
        s = complete(id, 0);
        assertTrue(logged("The DownloadManager has no trace of our request"));
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void notificationClickLogsTheIds() throws Exception {
        enqueue();
        long id = downloads._downloadid;
        // Both ids are logged with their index, including 7, which is not ours.
        broadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[] {id, 7}));
        assertTrue(logged("HandleNotificationClicked our download request is: " + id));
        assertTrue(logged("DownloadIds(0)=" + id));
        assertTrue(logged("DownloadIds(1)=7"));
        // Without the ids extra, the service logs that the array is null.
        broadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        assertTrue(logged("DownloadIds is Null"));
    }
}
