/*
 * Drives the player activity under Robolectric against local data. data() writes six SQLite files
 * into the app's files directory, each with a table1 of three rows (title, link, 1x1 PNG), and
 * registers every link with ShadowMediaPlayer so it can be prepared and played. open() starts
 * main, writes the data, sets tv's static selection fields and then builds player, so each test
 * begins with one row already playing. The remaining helpers read views by id, reach the
 * MediaPlayer inside p._exoplayer by reflection, and check which link is playing, what is on the
 * clipboard and which view is drawn on top.
 */
package seven.zero.ispp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerWrapper;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * open(list, …) indexes this with list - 1, so list 3 is "se" and plays se0..se2.
     */
    private static final String[] FILES = {"sp", "mo", "se", "other", "ki", "watha"};

    private static String url(String f, int i) {
        return "http://127.0.0.1/" + f + i + ".m3u8";
    }

    /** Three rows in each category file, each link playable. */
    private static void data() {
        // The PNG is encoded once and the same bytes become col3 of every row.
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        for (String f : FILES) {
            // Each file is named after its category, with no extension. CREATE TABLE has no IF NOT
            // EXISTS, so a second call in the same test would throw; every test calls data() at
            // most once, either directly or through open().
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), f), null);
            db.execSQL("CREATE TABLE table1 (col1 TEXT, col2 TEXT, col3 BLOB)");
            for (int i = 0; i < 3; i++) {
                // Each row holds its title (f + i, e.g. "mo1"), its link, and the picture.
                db.execSQL("INSERT INTO table1 VALUES (?,?,?)", new Object[] {f + i, url(f, i), png.toByteArray()});
                // MediaInfo(60000, 0) means a 60000 ms duration and a preparation delay of 0, so
                // prepare finishes at once. bufferingIndicatorFollowsPlaybackState re-registers
                // ki1 with a 5000 ms delay.
                ShadowMediaPlayer.addMediaInfo(source(url(f, i)), new ShadowMediaPlayer.MediaInfo(60000, 0));
            }
            db.close();
        }
    }

    /**
     * Registration in data() and the comparison in playing() both build the DataSource this way;
     * the shadow matches media info by DataSource equality.
     */
    private static DataSource source(String url) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null);
    }

    /**
     * Reads the private field mp declared on SimpleExoPlayerWrapper from p._exoplayer and casts it
     * to MediaPlayer. It throws NoSuchFieldException if that field is not declared.
     */
    private static MediaPlayer mp(player p) throws Exception {
        Field f = SimpleExoPlayerWrapper.class.getDeclaredField("mp");
        f.setAccessible(true);
        return (MediaPlayer) f.get(p._exoplayer);
    }

    /** The process started (main), then tv's fields as its item click sets them, then player. */
    private static ActivityController<player> open(int list, int index) throws Exception {
        // main is started before any data is written or player is built.
        Host.start(main.class);
        data();
        String f = FILES[list - 1];
        tv.link = url(f, index);
        tv.selectedList = list;
        tv.selectedIndex = index;
        tv.selectedItem = f + index;
        // setup() takes player through create, start, resume and making it visible, so the first
        // link is prepared before the idle that follows.
        ActivityController<player> c = Robolectric.buildActivity(player.class).setup();
        Host.idle(1000);
        return c;
    }

    private static void click(player p, int id) {
        p.findViewById(id).performClick();
    }

    private static boolean key(player p, int code) {
        return p.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    private static boolean shown(player p, int id) {
        return p.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(player p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view's index among its parent's children; a later index is drawn on top. Tests
     * compare it with getChildCount() - 1 (brought to front) or with 0 (sent to back).
     */
    private static int z(player p, int id) {
        View v = p.findViewById(id);
        return ((ViewGroup) v.getParent()).indexOfChild(v);
    }

    /**
     * Idles briefly first so a switch triggered just before has finished. It then asserts both the
     * data source and that the player is playing.
     */
    private static void playing(player p, String url) throws Exception {
        Host.idle(10);
        assertEquals(source(url), shadowOf(mp(p)).getDataSource());
        assertTrue(mp(p).isPlaying());
    }

    /**
     * getPrimaryClip() returns null when nothing has been copied, so this throws
     * NullPointerException in that case.
     */
    private static String clip() {
        ClipboardManager m = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return m.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void tvItemClickPlaysTheLinkWithTheTabsRows() throws Exception {
        data();
        // Writes today's date into datecheck.txt, the same date format TvTest asserts after a
        // daily check, next to the six files data() created.
        File.WriteString(RuntimeEnvironment.getApplication().getFilesDir().toString(), "datecheck.txt", DateTime.Date(DateTime.getNow()));
        tv t = Host.start(tv.class).get();
        ((ListView) t.findViewById(R.id.listview2)).performItemClick(null, 1, 1);
        Host.idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        // Robolectric only records the started intent, so the test builds player from that intent
        // itself.
        Intent i = shadowOf(t).getNextStartedActivity();
        assertEquals(player.class.getName(), i.getComponent().getClassName());
        player p = Robolectric.buildActivity(player.class, i).setup().get();
        Host.idle(1000);
        playing(p, url("mo", 1));
        assertEquals(3, p._exoplayer.player.getPlaybackState());
        // The list count is 4, one more than the three rows data() wrote for mo; row 2 is "mo2".
        assertEquals(4, ((ListView) p.findViewById(R.id.listview1)).getCount());
        assertEquals("mo2", p._listview1.GetItem(2));
        assertTrue(shown(p, R.id.listview1));
        // stat.txt holds "run" while player is open. The close and back tests expect the file to
        // be deleted.
        assertEquals("run", File.ReadString(File.getDirInternal(), "stat.txt"));
        assertFalse(tv._rot);
    }

    @Test
    public void nextPreviousListClicksAndMediaKeysSwitchItems() throws Exception {
        // Trace from se0: label10 goes to se1 and label11 back to se0, where label11 is hidden.
        // MEDIA_PREVIOUS at index 0 is consumed but keeps se0. A list click on position 2 plays
        // se2, then previous gives se1 and next gives se2, where label10 hides. Next at the last
        // row and a click on position 3 (the extra fourth item) both leave se2 playing.
        player p = open(3, 0).get();
        click(p, R.id.label10);
        playing(p, url("se", 1));
        assertEquals("se1", text(p, R.id.label2));
        assertEquals(url("se", 1), tv.link);
        click(p, R.id.label11);
        playing(p, url("se", 0));
        assertFalse(shown(p, R.id.label11));
        assertTrue(key(p, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        playing(p, url("se", 0));
        ((ListView) p.findViewById(R.id.listview1)).performItemClick(null, 2, 2);
        playing(p, url("se", 2));
        assertTrue(key(p, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        playing(p, url("se", 1));
        assertTrue(key(p, KeyEvent.KEYCODE_MEDIA_NEXT));
        playing(p, url("se", 2));
        assertFalse(shown(p, R.id.label10));
        assertTrue(key(p, KeyEvent.KEYCODE_MEDIA_NEXT));
        ((ListView) p.findViewById(R.id.listview1)).performItemClick(null, 3, 3);
        playing(p, url("se", 2));
        assertEquals("se2", text(p, R.id.label2));
    }

    @Test
    public void playPauseByLabelKeysAndPause() throws Exception {
        // The controller is kept so the test can pause the activity later.
        ActivityController<player> c = open(1, 0);
        player p = c.get();
        click(p, R.id.label1);
        assertFalse(mp(p).isPlaying());
        // The label's text is compared as an exact glyph string; the value flips between the
        // paused and playing states.
        assertEquals("\uF04B", text(p, R.id.label1));
        key(p, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(mp(p).isPlaying());
        assertEquals("\uF04C", text(p, R.id.label1));
        key(p, KeyEvent.KEYCODE_ENTER);
        assertFalse(mp(p).isPlaying());
        key(p, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(mp(p).isPlaying());
        assertTrue((p.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Pausing the activity stops playback and clears FLAG_KEEP_SCREEN_ON, which the earlier
        // assertion found set while playing.
        c.pause();
        assertFalse(mp(p).isPlaying());
        assertEquals(0, p.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void controlsShowOnTapAndHideByLabelAndTimer() throws Exception {
        player p = open(1, 0).get();
        // Tapping the title label2 hides the controls; tapping label3 then shows them again.
        click(p, R.id.label2);
        assertFalse(shown(p, R.id.label1));
        assertFalse(shown(p, R.id.label6));
        click(p, R.id.label3);
        for (int id : new int[] {R.id.label1, R.id.label2, R.id.label4, R.id.label5, R.id.label6, R.id.label7, R.id.label8, R.id.label9, R.id.label10})
            assertTrue(shown(p, id));
        // label11 stays hidden because open(1, 0) starts at index 0.
        assertFalse(shown(p, R.id.label11));
        // After 3400 of idling the controls have hidden again without any input.
        Host.idle(3400);
        assertFalse(shown(p, R.id.label1));
        assertFalse(shown(p, R.id.label9));
        click(p, R.id.label5);
        assertTrue(shown(p, R.id.listview1));
        // label5 shows listview1 and brings it to the top of the activity's root views.
        assertEquals(p._activity.getObject().getChildCount() - 1, z(p, R.id.listview1));
    }

    @Test
    public void lockKeepsTitleLockAndResizeAndSwallowsBack() throws Exception {
        // Row 1 is used so that label11 (previous) is expected to be visible once the lock is off.
        player p = open(1, 1).get();
        // With the lock on, a tap shows only label2, label8 and label4, and the assertions that
        // follow check exactly that.
        click(p, R.id.label8);
        assertEquals("\uF023", text(p, R.id.label8));
        click(p, R.id.label3);
        assertTrue(shown(p, R.id.label2) && shown(p, R.id.label8) && shown(p, R.id.label4));
        assertFalse(shown(p, R.id.label1) || shown(p, R.id.label6) || shown(p, R.id.label10));
        // MENU returns true, and BACK does not finish the activity while locked.
        assertTrue(key(p, KeyEvent.KEYCODE_MENU));
        key(p, KeyEvent.KEYCODE_BACK);
        Host.idle(100);
        assertFalse(p.isFinishing());
        // Unlocking restores the full set of controls. BACK then finishes the activity and
        // stat.txt is gone.
        click(p, R.id.label8);
        assertEquals("\uF13E", text(p, R.id.label8));
        assertTrue(shown(p, R.id.label1) && shown(p, R.id.label10) && shown(p, R.id.label11));
        key(p, KeyEvent.KEYCODE_BACK);
        Host.idle(100);
        assertTrue(p.isFinishing());
        assertFalse(File.Exists(File.getDirInternal(), "stat.txt"));
    }

    @Test
    public void resizeTogglesFitAndFill() throws Exception {
        player p = open(1, 0).get();
        // PlayerView keeps resizeMode in a private field, and its value is compared as the strings
        // "FILL" and "FIT".
        Field f = SimpleExoPlayerViewWrapper.PlayerView.class.getDeclaredField("resizeMode");
        f.setAccessible(true);
        View v = p.findViewById(R.id.simpleexoplayerview2);
        assertEquals("FILL", f.get(v));
        // Each click on label4 toggles the mode: FILL, then FIT, then FILL again.
        click(p, R.id.label4);
        assertEquals("FIT", f.get(v));
        click(p, R.id.label4);
        assertEquals("FILL", f.get(v));
    }

    /** 720p has no URL (tv.altLink stays ""): the error is only logged; 360p plays again. */
    @Test
    public void qualitySwitchReprepares() throws Exception {
        player p = open(1, 0).get();
        Spinner s = p.findViewById(R.id.spinner1);
        // Selection 1 is the 720p entry. Playback state 1 and a "B4A"-tagged log containing
        // IllegalArgument are expected, and the activity does not finish.
        s.setSelection(1);
        Host.idle(100);
        assertEquals(1, p._exoplayer.player.getPlaybackState());
        assertFalse(p.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.contains("IllegalArgument")));
        // Selection 0 prepares the row's own link, url("sp", 0), again.
        s.setSelection(0);
        Host.idle(100);
        playing(p, url("sp", 0));
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() throws Exception {
        player p = open(1, 0).get();
        // label7 copies the current link to the clipboard. The toast text is compared as an exact
        // string.
        click(p, R.id.label7);
        assertEquals(url("sp", 0), clip());
        assertEquals("\u062a\u0645 \u0646\u0633\u062e \u0631\u0627\u0628\u0637 \u0627\u0644\u0642\u0646\u0627\u0629 \u0627\u0644\u0649 \u0627\u0644\u062d\u0627\u0641\u0638\u0629", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotateRecreatesInLandscapeAndCloseDeletesStat() throws Exception {
        ActivityController<player> c = open(1, 0);
        // label9 requests landscape and removes stat.txt before any recreation happens.
        click(c.get(), R.id.label9);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, c.get().getRequestedOrientation());
        assertFalse(File.Exists(File.getDirInternal(), "stat.txt"));
        // The configuration must be switched to landscape before recreate(), so the new instance
        // starts in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        player p = c.recreate().get();
        Host.idle(1000);
        // The recreated instance writes stat.txt again, hides the list and plays the same link.
        // label6 then finishes it and deletes stat.txt.
        assertEquals("run", File.ReadString(File.getDirInternal(), "stat.txt"));
        assertFalse(shown(p, R.id.listview1));
        playing(p, url("sp", 0));
        click(p, R.id.label6);
        assertTrue(p.isFinishing());
        assertFalse(File.Exists(File.getDirInternal(), "stat.txt"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeHidesListAndDpadSwitchesItems() throws Exception {
        // List 4 is "other". Trace: DPAD_DOWN goes from 0 to 1 and toasts "other1", UP goes back
        // to 0, and UP at 0 stays at 0. Three DOWNs then go 0 → 1 → 2 → 2, stopping at the last
        // row, so _selectedindex is 2.
        player p = open(4, 0).get();
        assertFalse(shown(p, R.id.listview1));
        assertFalse(shown(p, R.id.buttonsub));
        assertEquals("other0", text(p, R.id.label2));
        key(p, KeyEvent.KEYCODE_DPAD_DOWN);
        playing(p, url("other", 1));
        assertEquals("other1", ShadowToast.getTextOfLatestToast());
        key(p, KeyEvent.KEYCODE_DPAD_UP);
        playing(p, url("other", 0));
        key(p, KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 3; i++)
            key(p, KeyEvent.KEYCODE_DPAD_DOWN);
        playing(p, url("other", 2));
        assertEquals(2, player._selectedindex);
        // Each DPAD_RIGHT toggles listview1; in landscape the list starts hidden.
        key(p, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shown(p, R.id.listview1));
        key(p, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(shown(p, R.id.listview1));
        click(p, R.id.label9);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
    }

    @Test
    public void bufferingIndicatorFollowsPlaybackState() throws Exception {
        player p = open(5, 0).get();
        // ki1 is re-registered with a 5000 ms preparation delay, so switching to it leaves the
        // player preparing.
        ShadowMediaPlayer.addMediaInfo(source(url("ki", 1)), new ShadowMediaPlayer.MediaInfo(60000, 5000));
        click(p, R.id.label10);
        Host.idle(1000);
        // After 1000, still inside the delay, imageview1 is on top. After 5000 more it has been
        // sent back to index 0.
        assertEquals(p._activity.getObject().getChildCount() - 1, z(p, R.id.imageview1));
        Host.idle(5000);
        assertEquals(0, z(p, R.id.imageview1));
    }

    @Test
    public void interstitialEveryFortyMinutesAndOnTheSeventhSwitch() throws Exception {
        player p = open(6, 0).get();
        final int[] shows = {0};
        // A subclass replaces the interstitial and only counts Show() calls, so no ad is loaded.
        p._interstitialad = new AdViewWrapper.InterstitialAdWrapper() {
            @Override
            public void Show() {
                shows[0]++;
            }
        };
        p._interstitialad.Initialize(p.activityBA, "iad", "");
        // 38 * 60000 of idling gives no show and 2 * 60000 more gives exactly one, which pins the
        // timer at 40 * 60000.
        Host.idle(38 * 60000);
        assertEquals(0, shows[0]);
        Host.idle(2 * 60000);
        assertEquals(1, shows[0]);
        // With tv.adCounter at 6, the next switch is expected to show the ad and set the counter
        // to 1.
        tv.adCounter = 6;
        click(p, R.id.label10);
        assertEquals(2, shows[0]);
        assertEquals(1, tv.adCounter);
    }

    @Test
    public void supportShowsTheRewardedAdAndThanks() throws Exception {
        player p = open(1, 0).get();
        assertTrue(shown(p, R.id.buttonsub));
        click(p, R.id.buttonsub);
        Host.idle(100);
        // The negative button on the support dialog leads to the thanks toast, compared as an
        // exact string. The button stays visible afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertEquals("\u0634\u0643\u0631\u0627 \u062c\u0632\u064a\u0644\u0627 \u0639\u0644\u0649 \u0627\u0644\u062f\u0639\u0645 :)", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(p, R.id.buttonsub));
    }

    @Test
    public void webView3HttpsPageBecomesTheCurrentUrl() throws Exception {
        player p = open(1, 0).get();
        click(p, R.id.label10);
        WebView w = p.findViewById(R.id.webview3);
        // Of the two finished pages, only the https one is expected to become the copied link; the
        // http page that finishes later does not replace it.
        shadowOf(w).getWebViewClient().onPageFinished(w, "https://127.0.0.1/live.m3u8");
        shadowOf(w).getWebViewClient().onPageFinished(w, "http://127.0.0.1/other.m3u8");
        click(p, R.id.label7);
        assertEquals("https://127.0.0.1/live.m3u8", clip());
        // The last loadDataWithBaseURL on webview3 was given empty data.
        assertEquals("", shadowOf(w).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void savedThemeAndImmersiveMode() throws Exception {
        Host.start(main.class);
        // theme.txt holds the numeric theme id as text, and player is expected to apply it.
        File.WriteString(File.getDirInternal(), "theme.txt", String.valueOf(android.R.style.Theme_Material));
        player p = Robolectric.buildActivity(player.class).setup().get();
        Host.idle(1000);
        assertEquals(android.R.style.Theme_Material, (int) shadowOf(p).callGetThemeResId());
        // A focus gain followed by 400 of idling is expected to set exactly this system UI
        // visibility value on the root view.
        p.onWindowFocusChanged(true);
        Host.idle(400);
        assertEquals(5894, p._activity.getObject().getSystemUiVisibility());
    }
}
