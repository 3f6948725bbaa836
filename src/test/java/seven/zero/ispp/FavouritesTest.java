/*
 * Drives the favourites screen (favmenu) as a user would: opening it from main, reading its cards,
 * clicking and long-clicking them, and using the toolbar's cart item to back up and restore the
 * databases. Rows are written straight into the internal favourites database before the screen
 * opens. Cover images come from a local HTTP server, and the imagedownloader service started for
 * each image is built by hand. Helpers that share the Robolectric looper with the Host class let
 * each step finish before it is checked. The backup test points storage at a temporary folder
 * through a system property, and the remote copies are read back from there.
 */
package seven.zero.ispp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Base URL of the image server, set once by images() and reused by later tests in the same
     * JVM.
     */
    static String images;

    /** A server on 127.0.0.1 that answers every path with a small PNG. */
    static String images() throws Exception {
        if (images == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB), "png", png);
            // Port 0 lets the system pick a free port; the context on "/" answers every path with
            // the same 4x6 PNG.
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/", x -> {
                x.sendResponseHeaders(200, png.size());
                x.getResponseBody().write(png.toByteArray());
                x.close();
            });
            s.start();
            // The URL ends in "/" so images plus a title gives a distinct URL for each favourite.
            images = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        }
        return images;
    }

    /** A database of the internal folder, or at a full path. */
    static SQLiteDatabase db(String name) {
        // A name starting with "/" is used as a full path; any other name is a file in the
        // internal folder.
        return SQLiteDatabase.openDatabase(name.startsWith("/") ? name : File.getDirInternal() + "/" + name, null, SQLiteDatabase.OPEN_READWRITE);
    }

    static void sql(String db, String statement, Object... args) {
        SQLiteDatabase d = db(db);
        // Each statement opens and closes its own connection, so the screen under test never sees
        // one held open.
        d.execSQL(statement, args);
        d.close();
    }

    /** Clicks main's button and builds the activity it starts, as the host does. */
    static <T extends Activity> ActivityController<T> open(main m, int button) throws Exception {
        m.findViewById(button).performClick();
        return started(m);
    }

    /** Builds the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> started(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        // setup() takes the activity through create, start and resume; the class comes from the
        // started intent's component, which is why T is unchecked.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
        // Gives work posted during startup a second of looper time to run.
        Host.idle(1000);
        return c;
    }

    /** Creates the service the last CallSubDelayed2 started, then runs the looper until the view has its image. */
    static void imageArrives(ImageView v) throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The intent can be null when the image service has already been consumed by an earlier
        // call.
        if (i != null)
            Robolectric.buildService(imagedownloader.class, i).create().startCommand(0, 1);
        // The HTTP request runs on a real thread, so real 20 ms sleeps alternate with looper
        // idling, up to 250 rounds (about five seconds), until the drawable is set.
        for (int n = 0; n < 250 && v.getDrawable() == null; n++) {
            Thread.sleep(20);
            Host.idle(10);
        }
        assertNotNull(v.getDrawable());
    }

    static ViewGroup cards(Activity a) {
        // The cards are the children of the view two levels down from R.id.clv, in display order.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.clv)).getChildAt(0)).getChildAt(0);
    }

    static String text(Activity a, int card, int id) {
        return ((TextView) cards(a).getChildAt(card).findViewById(id)).getText().toString();
    }

    static String title(Activity a) {
        return String.valueOf(((AppCompatActivity) a).getSupportActionBar().getTitle());
    }

    static Toolbar toolbar(Activity a) {
        return a.findViewById(R.id.actoolbarlight1);
    }

    /** The toolbar's child of the given type: its menu, or its navigation button. */
    static View tool(Activity a, Class<?> type) {
        for (int i = 0; i < toolbar(a).getChildCount(); i++)
            if (type.isInstance(toolbar(a).getChildAt(i)))
                return toolbar(a).getChildAt(i);
        return null;
    }

    /** Clicks the menu item "cart" in the toolbar. */
    static void cart(Activity a) {
        ((ViewGroup) tool(a, ActionMenuView.class)).getChildAt(0).performClick();
        // Lets the click's posted work, such as a dialog or toast, run before the test looks at
        // it.
        Host.idle(100);
    }

    /** Clicks the dialog's button: -1 positive, -2 negative. */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Host.idle(100);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The folder the screens copy their databases to: the only one under the external root. */
    static java.io.File external() {
        // Takes the first directory found under the external root.
        return new java.io.File(File.getDirRootExternal()).listFiles(java.io.File::isDirectory)[0];
    }

    static int count(String db, String query) {
        SQLiteDatabase d = db(db);
        try (Cursor c = d.rawQuery(query, null)) {
            // Returns the number of rows; the finally block closes the database even when the
            // query fails.
            return c.getCount();
        } finally {
            d.close();
        }
    }

    static void fav(String title) {
        // Values go in the table's column order; the tests read them back as id, folder, section,
        // image URL, title, genre and year, with section always movies.
        sql("favourites", "INSERT INTO fav1 VALUES(?,?,?,?,?,?,?)", "id-" + title, "/f-" + title, "movies", images + title, title, "g-" + title, "y-" + title);
    }

    @Test
    public void listShowsNewestFirstWithCountImagesAndSyncIcon() throws Exception {
        // main must be running before fav() writes into the internal database, and before open()
        // clicks its button.
        main m = Host.start(main.class).get();
        images();
        fav("A");
        fav("B");
        favmenu f = FavouritesTest.<favmenu>open(m, R.id.fav).get();
        assertEquals(2, cards(f).getChildCount());
        // B was inserted after A yet comes first, so the list shows the newest entry first.
        assertEquals("B", text(f, 0, R.id.title));
        assertEquals("y-B", text(f, 0, R.id.yearl));
        assertEquals("g-A", text(f, 1, R.id.genre));
        // The action bar title ends with the number of favourites.
        assertEquals("المفضلة : 2", title(f));
        imageArrives(cards(f).getChildAt(0).findViewById(R.id.cover));
        imageArrives(cards(f).getChildAt(1).findViewById(R.id.cover));
        assertEquals("cart", toolbar(f).getMenu().getItem(0).getTitle());
        // The cart icon is sized to 32 dip at the current density.
        assertEquals(Common.DipToCurrent(32), toolbar(f).getMenu().getItem(0).getIcon().getIntrinsicWidth());
    }

    @Test
    public void emptyListToastsThenResumeShowsDarkCard() throws Exception {
        main m = Host.start(main.class).get();
        // Dark mode is read from this internal file when the screen loads.
        File.WriteString(File.getDirInternal(), "darkmode", "on");
        ActivityController<favmenu> c = open(m, R.id.fav);
        // With no rows, the screen toasts that the list is empty and its title shows a count of 0.
        assertEquals("قائمة المفضلة فارغة", toast());
        assertEquals("المفضلة : 0", title(c.get()));
        fav("A");
        // Pausing and resuming reloads the list, so the row added afterwards shows up without
        // reopening the screen.
        c.pause().resume();
        Host.idle(100);
        assertEquals("A", text(c.get(), 0, R.id.title));
        // In dark mode the card title is drawn in opaque white.
        assertEquals(0xFFFFFFFF, ((TextView) cards(c.get()).getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void clickOpensDetailsOfThatItem() throws Exception {
        main m = Host.start(main.class).get();
        images();
        fav("A");
        fav("B");
        favmenu f = FavouritesTest.<favmenu>open(m, R.id.fav).get();
        // Card 1 is A, because newest comes first; clicking copies its fields into main's statics
        // before details starts.
        cards(f).getChildAt(1).performClick();
        // _resumeposition is still null, and String.join writes it as "null".
        assertEquals("id-A /f-A movies " + images + "A A g-A null", String.join(" ", main._itemid, main._folderpath, main._itemsection, main._itemimage, main._itemname, main._itemgenre, main._resumeposition));
        details d = FavouritesTest.<details>started(f).get();
        assertEquals("A", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals("g-A", ((TextView) d.findViewById(R.id.genre)).getText().toString());
        imageArrives(d.findViewById(R.id.cover));
    }

    @Test
    public void longClickDeletesOnYesOnly() throws Exception {
        main m = Host.start(main.class).get();
        fav("A");
        fav("B");
        favmenu f = FavouritesTest.<favmenu>open(m, R.id.fav).get();
        cards(f).getChildAt(0).performLongClick();
        // The positive answer leaves both cards in place.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, cards(f).getChildCount());
        cards(f).getChildAt(0).performLongClick();
        // The negative answer removes the first card, B, leaving A.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, cards(f).getChildCount());
        assertEquals("A", text(f, 0, R.id.title));
        // The list of image URLs loses the deleted entry too, keeping index 0 in step with the
        // remaining card.
        assertEquals(images + "A", favmenu.imageUrls.Get(0));
        assertEquals(1, count("favourites", "SELECT * FROM fav1"));
        // The deletion also reaches the copy of the database in the external folder.
        assertEquals(1, count(external() + "/favourites", "SELECT * FROM fav1 WHERE title='A'"));
    }

    @Test
    public void backupUploadsAndDownloadsForRegisteredUser() throws Exception {
        java.io.File bucket = java.nio.file.Files.createTempDirectory("bucket").toFile();
        // The system property points the storage backend at this temporary folder, so uploaded
        // files land under bucket/<user>.
        System.setProperty("firebase.bucket.dir", bucket.getPath());
        try {
            main m = Host.start(main.class).get();
            fav("A");
            favmenu f = FavouritesTest.<favmenu>open(m, R.id.fav).get();
            cart(f);
            // With no user file, the cart item only toasts that the user must register, and no
            // dialog opens.
            assertEquals("يجب عليك التسجيل اولا لمزامنة قائمة المفضلة", toast());
            File.WriteString(File.getDirInternal(), "user", "u1");
            cart(f);
            // The positive answer uploads: favourites.db and seenhistory.db appear under the
            // user's folder in the bucket.
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals("تم الرفع", toast());
            assertEquals(1, count(bucket + "/u1/favourites.db", "SELECT * FROM fav1"));
            assertTrue(new java.io.File(bucket, "u1/seenhistory.db").isFile());
            // A row added only to the remote copy shows whether a download really replaced the
            // local data.
            sql(bucket + "/u1/favourites.db", "INSERT INTO fav1 (title) VALUES('C')");
            cart(f);
            // The negative answer downloads: C now heads the list, the count becomes 2, and the
            // external folder gets both databases.
            answer(DialogInterface.BUTTON_NEGATIVE);
            java.io.File ext = external();
            assertEquals("تم التنزيل", toast());
            assertEquals("C", text(f, 0, R.id.title));
            assertEquals("المفضلة : 2", title(f));
            assertEquals(2, count(ext + "/favourites", "SELECT * FROM fav1"));
            assertTrue(new java.io.File(ext, "seenhistory").isFile());
            // Three toasts so far: the registration notice, the upload and the download.
            assertEquals(3, ShadowToast.shownToastCount());
            // A user with no folder in the bucket makes the download fail with the failure toast.
            File.WriteString(File.getDirInternal(), "user", "nobody");
            cart(f);
            answer(DialogInterface.BUTTON_NEGATIVE);
            assertEquals("فشل الاتصال", toast());
            // For each database, a missing remote file makes the download fail, and a missing
            // local file makes the upload fail, each with the same failure toast.
            for (String db : new String[] {"seenhistory", "watchistoryp"}) {
                new java.io.File(bucket, "u1/" + db + ".db").delete();
                File.WriteString(File.getDirInternal(), "user", "u1");
                cart(f);
                answer(DialogInterface.BUTTON_NEGATIVE);
                assertEquals("فشل الاتصال", toast());
                File.Delete(File.getDirInternal(), db);
                cart(f);
                answer(DialogInterface.BUTTON_POSITIVE);
                assertEquals("فشل الاتصال", toast());
            }
        } finally {
            // Clearing the property in finally keeps other tests off the temporary bucket even
            // when an assertion fails.
            System.clearProperty("firebase.bucket.dir");
        }
    }

    @Test
    public void navigationFinishes() throws Exception {
        favmenu f = FavouritesTest.<favmenu>open(Host.start(main.class).get(), R.id.fav).get();
        // The toolbar's navigation button is its ImageButton child; clicking it finishes the
        // screen.
        tool(f, ImageButton.class).performClick();
        assertTrue(f.isFinishing());
    }
}
