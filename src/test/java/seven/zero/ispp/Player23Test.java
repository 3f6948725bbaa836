/*
 * Checks rules of player2 and player3 by calling their static methods directly after main has
 * started: time formatting, writing watch history into the internal and external databases, the
 * previous-episode check at the first episode, and saving screenshots. Where a method reads the
 * activity's fields, the test first creates the activity object and fills those fields itself.
 */
package seven.zero.ispp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** player2 and player3 stop in Activity_Create (empty literals); these rules run without it. */
@RunWith(RobolectricTestRunner.class)
public class Player23Test {

    /** The item's title as the title view shows it. */
    private static scrollinglabel title(String text) throws Exception {
        // Built outside the layout designer: _designercreateview with a plain FrameLayout gives
        // the label views, so _settext has something to write into.
        scrollinglabel t = new scrollinglabel();
        t._initialize(main.processBA, null, "title");
        t._designercreateview(new FrameLayout(main.processBA.context), null, null);
        t._settext(text);
        return t;
    }

    private static String rows(String dir, String db, String sql) {
        SQLiteDatabase d = SQLiteDatabase.openDatabase(dir + "/" + db, null, SQLiteDatabase.OPEN_READONLY);
        StringBuilder b = new StringBuilder();
        try (Cursor c = d.rawQuery(sql, null)) {
            while (c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++)
                    b.append(c.getString(i)).append(i == c.getColumnCount() - 1 ? ";" : "|");
        }
        d.close();
        return b.toString();
    }

    @Test
    public void formatTimeGivesHoursMinutesSeconds() throws Exception {
        // 3723000 ms is 3600 + 120 + 3 seconds, giving 1:02:03 with the hours unpadded.
        for (String s : new String[] {player2._formattime(3723000), player3._formattime(3723000)})
            assertEquals("1:02:03", s);
        // 59999 ms gives 59 seconds, so leftover milliseconds are dropped rather than rounded.
        assertEquals("0:00:59", player2._formattime(59999));
        assertEquals("10:00:00", player3._formattime(36000000));
    }

    @Test
    public void historyRecordsAnEpisodeOnceInSeenAndWatchHistory() throws Exception {
        Host.start(main.class);
        main._itemsection = "series";
        main._folderpath = "/s";
        player2.mostCurrent = new player2();
        player2.mostCurrent._title = title("Show E2");
        // Saving twice leaves one row per episode, so a repeated save adds no duplicate.
        player2._savewatchhistory();
        player2._savewatchhistory();
        player3.mostCurrent = new player3();
        player3.mostCurrent._title = title("Show E3");
        player3._savehistory();
        player3._savehistory();
        String in = File.getDirInternal(), wh = "SELECT titlee, sec2, folder, noe, name FROM wh1";
        assertEquals("Show E2;Show E3;", rows(in, "seenhistory", "SELECT id FROM seentable"));
        // Each watch-history row stores the title, the section, the folder, 00:00 and the name.
        assertEquals("Show E2|series|/s|00:00|Show E2;Show E3|series|/s|00:00|Show E3;", rows(in, "watchistoryp", wh));
        String ext = FavouritesTest.external().getPath();
        // The external copy of watchistoryp matches the internal one row for row.
        assertEquals(rows(in, "watchistoryp", wh), rows(ext, "watchistoryp", wh));
        assertEquals("Show E2;Show E3;", rows(ext, "seenhistory", "SELECT id FROM seentable"));
    }

    @Test
    public void previousOnTheFirstEpisodeSaysSo() throws Exception {
        Host.start(main.class);
        main._itemsection = "series";
        details._selectedposition = 0;
        // The toasters are initialised by hand because no activity was created to do it.
        player2._toaster.Initialize(main.processBA);
        player2._previousepisode();
        player3._toaster.Initialize(main.processBA);
        player3._playprevious();
        // At position 0 both methods leave the position unchanged and show one toast each.
        assertEquals(0, details._selectedposition);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("\u0627\u0644\u062d\u0644\u0642\u0629 \u0627\u0644\u0627\u0648\u0644\u0649", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenshotsGoToTheFolderMainMakes() throws Exception {
        // Starting main creates the external folder that the screenshots are saved under.
        Host.start(main.class);
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.setObject(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        player2._save_photo(b, "a.jpg");
        player3._save_photo(b, "b.jpg");
        for (String name : new String[] {"a.jpg", "b.jpg"})
            assertTrue(new java.io.File(FavouritesTest.external(), "Screenshots/" + name).length() > 0);
    }
}
