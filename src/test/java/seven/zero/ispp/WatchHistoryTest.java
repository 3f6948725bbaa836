/*
 * Robolectric tests of the watch-history activity. Each test starts main and puts rows into table
 * wh1 of the watchistoryp database through seen. It then opens the history from the R.id.wh
 * control and checks the cards, toolbar title, toast, dialogs and the details activity that a
 * click starts. View lookups, SQL counts and dialog answers all come from FavouritesTest's static
 * helpers, so these tests depend on how those helpers behave. Rows inserted later are expected
 * higher in the list.
 */
package seven.zero.ispp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static seven.zero.ispp.FavouritesTest.answer;
import static seven.zero.ispp.FavouritesTest.cards;
import static seven.zero.ispp.FavouritesTest.cart;
import static seven.zero.ispp.FavouritesTest.count;
import static seven.zero.ispp.FavouritesTest.external;
import static seven.zero.ispp.FavouritesTest.imageArrives;
import static seven.zero.ispp.FavouritesTest.open;
import static seven.zero.ispp.FavouritesTest.started;
import static seven.zero.ispp.FavouritesTest.text;
import static seven.zero.ispp.FavouritesTest.title;
import static seven.zero.ispp.FavouritesTest.toast;
import static seven.zero.ispp.FavouritesTest.toolbar;

import android.content.DialogInterface;
import android.widget.ImageButton;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {
    /** A history row as the players insert it; noe is the time watched, year the position. */
    static void seen(String title, String noe) throws Exception {
        // The values go in as given: a null, then the id, the title, the genre, "9000", the
        // section, the folder path, the cover URL built from FavouritesTest.images() and the
        // title, then noe, then the title again. clickFillsMainAndOpensDetails reads these back
        // from main's fields.
        FavouritesTest.sql("watchistoryp", "INSERT INTO wh1 VALUES(?,?,?,?,?,?,?,?,?,?)", null, "id-" + title, title, "g-" + title,
                "9000", "series", "/f-" + title, FavouritesTest.images() + title, noe, title);
    }

    static watchhistory history() throws Exception {
        return FavouritesTest.<watchhistory>open(Host.start(main.class).get(), R.id.wh).get();
    }

    @Test
    public void listShowsNewestFirstWithTimeWatchedImagesAndClearIcon() throws Exception {
        main m = Host.start(main.class).get();
        seen("A", "00:00");
        // B is inserted after A, so it is expected as card 0. Its noe of 12:30 gives the
        // watched-duration label, while A's 00:00 gives the not-yet-watched label on card 1.
        seen("B", "12:30");
        watchhistory w = FavouritesTest.<watchhistory>open(m, R.id.wh).get();
        assertEquals(2, cards(w).getChildCount());
        assertEquals("B", text(w, 0, R.id.title));
        assertEquals("مدة المشاهدة : 12:30", text(w, 0, R.id.yearl));
        assertEquals("لم يتم المشاهدة بعد", text(w, 1, R.id.yearl));
        assertEquals("g-A", text(w, 1, R.id.genre));
        // The title carries the row count: two rows inserted, two shown.
        assertEquals("سجل المشاهدة : 2", title(w));
        imageArrives(cards(w).getChildAt(0).findViewById(R.id.cover));
        imageArrives(cards(w).getChildAt(1).findViewById(R.id.cover));
        assertEquals("cart", toolbar(w).getMenu().getItem(0).getTitle());
        // The cart menu icon is expected to be 32 dip wide, converted to pixels through
        // Common.DipToCurrent at the current density.
        assertEquals(Common.DipToCurrent(32), toolbar(w).getMenu().getItem(0).getIcon().getIntrinsicWidth());
    }

    @Test
    public void emptyHistoryToastsThenResumeShowsDarkCard() throws Exception {
        main m = Host.start(main.class).get();
        // The darkmode file is written before the activity opens, so cards built later are
        // expected in the dark style. The white title colour below checks this.
        File.WriteString(File.getDirInternal(), "darkmode", "on");
        ActivityController<watchhistory> c = open(m, R.id.wh);
        // With no rows, the activity shows the empty-history toast and a count of 0.
        assertEquals("سجل المشاهدة فارغ", toast());
        assertEquals("سجل المشاهدة : 0", title(c.get()));
        seen("A", "00:00");
        // A was inserted after the activity opened, so only this pause and resume can bring it
        // into the list.
        c.pause().resume();
        Host.idle(100);
        assertEquals("A", text(c.get(), 0, R.id.title));
        assertEquals(0xFFFFFFFF, ((TextView) cards(c.get()).getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());
        seen("B", "00:00");
        c.pause().resume();
        Host.idle(100);
        // After the second resume, B, the newer row, leads imageUrls. This shows the list was
        // rebuilt and kept newest first.
        assertEquals(FavouritesTest.images + "B", watchhistory.imageUrls.Get(0));
    }

    @Test
    public void clickFillsMainAndOpensDetails() throws Exception {
        main m = Host.start(main.class).get();
        seen("A", "00:00");
        seen("B", "00:00");
        watchhistory w = FavouritesTest.<watchhistory>open(m, R.id.wh).get();
        // Card 1 is A, the older row.
        cards(w).getChildAt(1).performClick();
        // The click copies the row's id, folder path, section, cover URL, name, genre, title and
        // position into main's static fields, which are joined here with spaces.
        assertEquals("id-A /f-A series " + FavouritesTest.images + "A A g-A A 9000", String.join(" ", main._itemid, main._folderpath,
                main._itemsection, main._itemimage, main._itemname, main._itemgenre, main._resumetitle, main._resumeposition));
        // Opening a row leaves two rows in the database; the click adds and removes none.
        assertEquals(2, count(external() + "/watchistoryp", "SELECT * FROM wh1"));
        details d = FavouritesTest.<details>started(w).get();
        assertEquals("A", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals("g-A", ((TextView) d.findViewById(R.id.genre)).getText().toString());
        imageArrives(d.findViewById(R.id.cover));
    }

    @Test
    public void longClickDeletesThatRowOnYesOnly() throws Exception {
        main m = Host.start(main.class).get();
        seen("A", "00:00");
        seen("B", "00:00");
        // A is seen twice. The newer A, at 01:00, becomes card 0, ahead of B and the older A.
        seen("A", "01:00");
        watchhistory w = FavouritesTest.<watchhistory>open(m, R.id.wh).get();
        cards(w).getChildAt(0).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The positive answer leaves all three cards. It is the negative answer below that removes
        // the long-clicked row.
        assertEquals(3, cards(w).getChildCount());
        cards(w).getChildAt(0).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, cards(w).getChildCount());
        // With the 01:00 A gone, B leads the list.
        assertEquals(FavouritesTest.images + "B", watchhistory.imageUrls.Get(0));
        assertEquals("سجل المشاهدة : 2", title(w));
        // The row count is checked both under the plain database name and under the external()
        // path.
        assertEquals(2, count("watchistoryp", "SELECT * FROM wh1"));
        // Only the long-clicked row goes: the A row with noe 00:00 is still there.
        assertEquals(1, count(external() + "/watchistoryp", "SELECT * FROM wh1 WHERE titlee='A' AND noe='00:00'"));
    }

    @Test
    public void clearEmptiesTheHistoryOnYesOnly() throws Exception {
        main m = Host.start(main.class).get();
        seen("A", "00:00");
        watchhistory w = FavouritesTest.<watchhistory>open(m, R.id.wh).get();
        cart(w);
        answer(DialogInterface.BUTTON_POSITIVE);
        // As with the long click, the positive answer keeps the row and the negative answer clears
        // the list.
        assertEquals(1, cards(w).getChildCount());
        cart(w);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, cards(w).getChildCount());
        assertEquals("سجل المشاهدة : 0", title(w));
        assertEquals(0, count("watchistoryp", "SELECT * FROM wh1"));
        assertEquals(0, count(external() + "/watchistoryp", "SELECT * FROM wh1"));
    }

    @Test
    public void navigationFinishes() throws Exception {
        watchhistory w = history();
        // The toolbar's ImageButton is taken as its navigation button; clicking it is expected to
        // finish the activity.
        FavouritesTest.tool(w, ImageButton.class).performClick();
        assertTrue(w.isFinishing());
    }
}
