package seven.zero.ispp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.keywords.DateTime;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TvTest {
    /**
     * This array and LISTS run in parallel: index n pairs a file with its list view, and the menu
     * and row helpers take that same n.
     */
    private static final String[] FILES = {"sp", "mo", "se", "other", "ki", "watha"};
    private static final int[] LISTS = {R.id.listview1, R.id.listview2, R.id.listview3, R.id.listview4, R.id.listview5, R.id.listview6};
    /**
     * The exact dialog message expected when a download fails, compared as is.
     */
    private static final String FAILED = "\u0641\u0634\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644";
    private static final int NEWS = 0, SCE = 1, REFRESH = 2; // menu items in the order tv adds them

    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    @After
    public void clearBucket() {
        // The property outlives the test otherwise. aFileMissingOnTheServerFailsAndDeletesIt
        // starts tv before any serve() and expects it to find no server data.
        System.clearProperty("firebase.bucket.dir");
    }

    /** A table1 file with two rows per file: title tag+name+i, a link, a picture. */
    private static void db(File f, String tag, String name) throws Exception {
        f.getParentFile().mkdirs();
        // Deleting first lets cache() and serve() rewrite the same path several times within one
        // test (the daily-check test does both) without CREATE TABLE failing on an existing table.
        f.delete();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(f, null);
        d.execSQL("CREATE TABLE table1 (col1 TEXT, col2 TEXT, col3 BLOB)");
        for (int i = 0; i < 2; i++)
            d.execSQL("INSERT INTO table1 VALUES (?, ?, ?)", new Object[] {tag + name + i, "http://tv.test/" + name + i, png.toByteArray()});
        d.close();
    }

    /** The server: version dv and the six files (those named in missing left out). */
    private void serve(String dv, String tag, String... missing) throws Exception {
        System.setProperty("firebase.bucket.dir", bucket.getRoot().getPath());
        write(new File(bucket.getRoot(), "newdata/dv"), dv);
        for (String f : FILES) {
            File db = new File(bucket.getRoot(), "newdata/" + f + ".db");
            // Files listed in missing are deleted rather than skipped, because an earlier serve()
            // in the same test may have left them in place.
            if (Arrays.asList(missing).contains(f))
                db.delete();
            else
                db(db, tag, f);
        }
    }

    private static File internal(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(internal(name).toPath()));
    }

    /** Cached lists and versions from an earlier day. */
    private static void cache(String tag, String dv2) throws Exception {
        for (String f : FILES)
            db(internal(f), tag, f);
        write(internal("dv2"), dv2);
    }

    private static ListView list(tv a, int n) {
        return a.findViewById(LISTS[n]);
    }

    private static ViewGroup row(tv a, int n, int i) {
        ListView l = list(a, n);
        // Builds a fresh row view from the adapter; child 0 holds the picture and child 1 the
        // title.
        return (ViewGroup) l.getAdapter().getView(i, null, l);
    }

    private static String title(tv a, int n, int i) {
        return ((TextView) row(a, n, i).getChildAt(1)).getText().toString();
    }

    private static void menu(tv a, int index) {
        Menu m = ((Toolbar) a.findViewById(R.id.actoolbarlight2)).getMenu();
        ((MenuBuilder) m).performItemAction(m.getItem(index), 0);
        Host.idle(500);
    }

    private static void key(tv a, int code) {
        a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        Host.idle(500);
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Host.idle(500);
    }

    private static String today() {
        // The same formatting the datecheck.txt stamp is compared against.
        return DateTime.Date(DateTime.getNow());
    }

    @Test
    public void firstStartDownloadsTheSixListsAndShowsThemDark() throws Exception {
        // An empty tag makes the titles the plain file names plus an index, e.g. "sp1".
        serve("2", "");
        write(internal("darkmode"), "on");
        tv a = Host.start(tv.class).get();
        assertEquals(today(), read("datecheck.txt"));
        assertEquals("2", read("dv2"));
        for (int n = 0; n < 6; n++) {
            // Each list has 3 items, one more than the two rows served. The extra third row has an
            // empty child 0 text.
            assertEquals(3, list(a, n).getCount());
            assertEquals(FILES[n] + "1", title(a, n, 1));
            assertNotNull(((ImageView) row(a, n, 0).getChildAt(0)).getDrawable());
            assertEquals("", ((TextView) row(a, n, 2).getChildAt(0)).getText().toString());
        }
        // The dark-mode colors are compared as exact ARGB ints.
        assertEquals(0xFFFFFFFF, ((TextView) row(a, 0, 0).getChildAt(1)).getCurrentTextColor());
        assertEquals(-15231856, ((ColorDrawable) a.findViewById(R.id.actoolbarlight2).getBackground()).getColor());
        assertEquals(-14540254, ((ColorDrawable) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor());
        assertEquals(3, ((Toolbar) a.findViewById(R.id.actoolbarlight2)).getMenu().size());
    }

    @Test
    public void dailyCheckFetchesANewerVersionElseStampsOrFallsBackToTheCache() throws Exception {
        // Stage 1: cache at version 1 with an old stamp, server at 2. The new lists are fetched,
        // dv2 becomes "2" and the stamp becomes today.
        cache("old", "1");
        write(internal("datecheck.txt"), "01/01/2000");
        serve("2", "new");
        tv a = Host.start(tv.class).get();
        assertEquals("newsp0", title(a, 0, 0));
        assertEquals("2", read("dv2"));
        assertEquals(today(), read("datecheck.txt"));

        // Stage 2: cache already at version 2. The old lists stay and only the stamp is updated.
        cache("old", "2");
        write(internal("datecheck.txt"), "01/01/2000");
        a = Host.start(tv.class).get();
        assertEquals("oldwatha0", title(a, 5, 0));
        assertEquals(today(), read("datecheck.txt"));

        write(internal("datecheck.txt"), "01/01/2000");
        // Stage 3: with dv gone from the server, the cache is used, the stamp stays "01/01/2000"
        // and no dialog is left showing.
        new File(bucket.getRoot(), "newdata/dv").delete();
        a = Host.start(tv.class).get();
        assertEquals("oldmo1", title(a, 1, 1));
        assertEquals("01/01/2000", read("datecheck.txt"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Stage 4: with ki deleted locally, list 4 reads "newki0", the copy served in stage 1.
        internal("ki").delete();
        a = Host.start(tv.class).get();
        assertEquals("newki0", title(a, 4, 0));

        cache("old", "1");
        write(internal("datecheck.txt"), "01/01/2000");
        // Stage 5: version 3 is served without ki. tv finishes and dv2 stays "1"; once ki is
        // served too, the lists and dv2 move to version 3.
        serve("3", "newer", "ki");
        assertTrue(Host.start(tv.class).get().isFinishing());
        assertEquals("1", read("dv2"));
        serve("3", "newer");
        a = Host.start(tv.class).get();
        assertEquals("newerki0", title(a, 4, 0));
        assertEquals("3", read("dv2"));
    }

    @Test
    public void aFileMissingOnTheServerFailsAndDeletesIt() throws Exception {
        // With no bucket set, tv finishes and no dv2 is written.
        tv a = Host.start(tv.class).get();
        assertTrue(a.isFinishing());
        assertFalse(internal("dv2").exists());

        // mo is missing: FAILED is shown, tv finishes, and the local mo is deleted while sp
        // remains.
        serve("1", "", "mo");
        a = Host.start(tv.class).get();
        assertEquals(FAILED, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(a.isFinishing());
        assertFalse(internal("mo").exists());
        assertTrue(internal("sp").exists());

        // other is missing: other and ki are both absent locally afterwards, and list 0 has no
        // rows.
        serve("1", "", "other");
        a = Host.start(tv.class).get();
        assertEquals(FAILED, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(a.isFinishing());
        assertFalse(internal("other").exists());
        assertFalse(internal("ki").exists());
        assertEquals(0, list(a, 0).getCount());
    }

    @Test
    public void refreshDownloadsTheSixFilesAgain() throws Exception {
        serve("1", "a");
        tv a = Host.start(tv.class).get();
        // The version stays "1", so only the refresh menu item can bring in the "b" titles.
        serve("1", "b");
        menu(a, REFRESH);
        for (int n = 0; n < 6; n++) {
            assertEquals(3, list(a, n).getCount());
            assertEquals("b" + FILES[n] + "0", title(a, n, 0));
        }
    }

    @Test
    public void anItemPlaysInTheBuiltInOrAnOtherPlayerAndTheSeventhPlayShowsTheInterstitial() throws Exception {
        serve("1", "");
        tv a = Host.start(tv.class).get();
        // Position 2 is the extra row, which leaves tv.link empty.
        list(a, 2).performItemClick(null, 2, 2);
        assertEquals("", tv.link);
        list(a, 2).performItemClick(null, 1, 1);
        Host.idle(500);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://tv.test/se1", tv.link);
        assertEquals("se1", tv.selectedItem);
        // The positive button sets link, selectedItem and _rot, and starts player.
        assertTrue(tv._rot);
        assertEquals(player.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        for (int i = 2; i <= 7; i++) {
            list(a, 5).performItemClick(null, 0, 0);
            Host.idle(500);
            press(AlertDialog.BUTTON_NEGATIVE);
        }
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://tv.test/watha0", view.getDataString());
        assertEquals("video/*", view.getType());
        assertEquals(1, tv.adCounter);
    }

    @Test
    public void newsAndScheduleComeForwardAndBackHidesThem() throws Exception {
        serve("1", "");
        tv a = Host.start(tv.class).get();
        WebView news = a.findViewById(R.id.webview1), sce = a.findViewById(R.id.webview2);
        ViewGroup root = (ViewGroup) news.getParent();
        View support = a.findViewById(R.id.buttonsub);
        // Both pages' URLs are compared as exact strings.
        assertEquals("https://www.filgoal.com/articles", shadowOf(news).getLastLoadedUrl());
        assertEquals("https://www.filgoal.com/matches/", shadowOf(sce).getLastLoadedUrl());
        // Each menu item brings its web view to the last child of the root; BACK hides it without
        // finishing tv.
        menu(a, NEWS);
        assertTrue(news.isShown());
        assertEquals(news, root.getChildAt(root.getChildCount() - 1));
        key(a, KeyEvent.KEYCODE_BACK);
        assertFalse(news.isShown());
        assertFalse(support.isShown()); // no rewarded ad loaded
        menu(a, SCE);
        assertTrue(sce.isShown());
        assertEquals(sce, root.getChildAt(root.getChildCount() - 1));
        key(a, KeyEvent.KEYCODE_BACK);
        assertFalse(sce.isShown());
        // The support button is visible again only after the second BACK.
        assertTrue(support.isShown());
        assertFalse(a.isFinishing());
    }

    @Test
    public void dpadMovesTabsAndRows() throws Exception {
        serve("1", "");
        tv a = Host.start(tv.class).get();
        // DPAD_LEFT at page 0 stays at 0. Six RIGHTs stop at 5, since the sixth has no page to
        // move to, and one LEFT then lands on 4.
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, tv.currentPage);
        for (int i = 0; i < 6; i++)
            key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(5, tv.currentPage);
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(4, tv.mostCurrent._tabstrip1.getCurrentPage());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, tv.rowIndex);
        // Two DOWNs focus list 4 and select row 1. UP gives row 0, UP again stays at 0, and DOWN
        // returns to 1.
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(list(a, 4).hasFocus());
        assertEquals(1, list(a, 4).getSelectedItemPosition());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, list(a, 4).getSelectedItemPosition());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, list(a, 4).getSelectedItemPosition());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, list(a, 4).getSelectedItemPosition());
    }

    @Test
    public void leavingShowsTheInterstitialWhenReadyElseFinishes() throws Exception {
        serve("1", "");
        tv a = Host.start(tv.class).get();
        Toolbar bar = a.findViewById(R.id.actoolbarlight2);
        View nav = null;
        // The navigation button is taken as the toolbar's ImageButton child; if there are several,
        // the last one wins.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton)
                nav = bar.getChildAt(i);
        // The first click leaves adCounter at 1 and tv open; two more clicks finish it.
        nav.performClick();
        Host.idle(500);
        assertEquals(1, tv.adCounter);
        assertFalse(a.isFinishing());
        nav.performClick();
        nav.performClick();
        assertTrue(a.isFinishing());
        Host.idle(500);

        a = Host.start(tv.class).get();
        // On a fresh start, BACK sets adCounter to 1 and finishes tv.
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(1, tv.adCounter);
        assertTrue(a.isFinishing());
    }

    @Test
    public void supportButtonShowsTheRewardedAdAndThanks() throws Exception {
        serve("1", "");
        // An empty hello.txt is present before start. The positive button then shows no toast and
        // the negative one shows the thanks toast.
        write(internal("hello.txt"), "");
        tv a = Host.start(tv.class).get();
        View support = a.findViewById(R.id.buttonsub);
        assertTrue(support.isShown());
        support.performClick();
        Host.idle(500);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, ShadowToast.shownToastCount());
        support.performClick();
        Host.idle(500);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("\u0634\u0643\u0631\u0627 \u062c\u0632\u064a\u0644\u0627 \u0639\u0644\u0649 \u0627\u0644\u062f\u0639\u0645 :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFinishedPageIsSavedAndOffersThePlayers() throws Exception {
        serve("1", "");
        tv a = Host.start(tv.class).get();
        WebView w = a.findViewById(R.id.webview3);
        // A finished page's URL is saved to "cur", and the positive button on the dialog that
        // follows starts player.
        shadowOf(w).getWebViewClient().onPageFinished(w, "http://tv.test/page");
        Host.idle(500);
        assertEquals("http://tv.test/page", read("cur"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(player.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themeTxtSetsTheTheme() throws Exception {
        write(internal("theme.txt"), "" + R.style.Theme_AppCompat_NoActionBar);
        serve("1", "");
        tv a = Host.start(tv.class).get();
        TypedValue light = new TypedValue();
        a.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        // data 0 means isLightTheme resolves to false under the theme id written to theme.txt.
        assertEquals(0, light.data);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp")
    public void onALargeScreenFullWidthViewsStayOnTheScreenAndTheScriptSizesTheRest() throws Exception {
        serve("1", "");
        tv a = Host.start(tv.class).get();
        View support = a.findViewById(R.id.buttonsub), screen = (View) support.getParent();
        for (View v : new View[] {a.findViewById(R.id.tabstrip1), a.findViewById(R.id.actoolbarlight2), list(a, 0)})
            assertTrue(v.getWidth() > 0 && v.getRight() <= screen.getWidth());
        float density = a.getResources().getDisplayMetrics().density;
        // Worked example: for a parent of 960 by 540 dp, (1500 / 800 - 1) is 0.875, so f is 1 +
        // 0.3 * 0.875 = 1.2625. The button's expected width is round(110 * density) times f,
        // truncated to an int.
        double f = 1 + 0.3 * ((screen.getWidth() + screen.getHeight()) / (density * 800) - 1);
        assertTrue(f > 1.2);
        assertEquals((int) (Math.round(110 * density) * f), support.getLayoutParams().width);
    }
}
