/*
 * Robolectric tests of the generated designer-script classes. Each test builds a set of named
 * panels, runs one LS_*.LS_general for a given width and height, then reads back the panels' left,
 * top, width, height and visibility. Every panel starts at the same place and size, so each
 * changed value comes from the script.
 */
package seven.zero.ispp.designerscripts;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesignerScriptsTest {
    /**
     * Replaced on each call to views(width, height, names). v reads from the latest set, so when a
     * test runs a second script, it can only read that script's panels.
     */
    private LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views;

    /** Each view 100 x 50 at (10, 10); width + height = 800 keeps the scale at 1. */
    private LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views(int width, int height, String names) {
        // A null process BA makes this a new process BA with its own SharedProcessBA, and it also
        // sets BA.applicationContext and BA.packageName.
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "seven.zero.ispp", "x");
        BALayout parent = new BALayout(ba.context);
        views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
        // Names are split on single spaces, and a repeated name would replace the earlier map
        // entry.
        for (String name : names.split(" ")) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, name);
            parent.addView(p.getObject(), new BALayout.LayoutParams(10, 10, 100, 50));
            views.put(name, new LayoutBuilder.ViewWrapperAndAnchor(p));
        }
        LayoutBuilder.setLayoutSize(width, height, 1);
        return views;
    }

    private ViewWrapper<?> v(String name) {
        return views.get(name).vw;
    }

    @Test
    public void homeCentresItsControls() {
        LS_home.LS_general(views(300, 500, "subinfo b4xloadingindicator1 fav settings darkswitch settings2 totalpagesl wh edittext1g nextb previousb welcomelogo"), 300, 500, 1);
        // A 100-wide panel at left 100 in a width of 300 is centred: (300 − 100) / 2 = 100.
        assertEquals(100, v("subinfo").getLeft());
        assertEquals(160, v("fav").getLeft());
        assertEquals(-20, v("settings2").getLeft());
        assertEquals(220, v("totalpagesl").getLeft());
        assertEquals(40, v("previousb").getLeft());
        assertEquals(125, v("welcomelogo").getTop());
        assertEquals(10, v("fav").getTop());
        LS_detailsdark.LS_general(views(300, 500, "bigcoverpnl"), 300, 500, 1);
        assertEquals(100, v("bigcoverpnl").getLeft());
        // Likewise, (500 − 50) / 2 = 225 centres the 50-high panel vertically.
        assertEquals(225, v("bigcoverpnl").getTop());
    }

    @Test
    public void playersPlaceByOrientation() {
        LS_player.LS_general(views(300, 500, "imageview1 label1 label10 label11"), 300, 500, 1);
        assertEquals(10, v("label11").getLeft());
        assertEquals(40, v("imageview1").getTop());
        // The same script on a 500 x 300 layout moves label11 from left 10 to left 100.
        LS_player.LS_general(views(500, 300, "imageview1 label1 label10 label11"), 500, 300, 1);
        assertEquals(100, v("label11").getLeft());
        assertEquals(300, v("label10").getLeft());
        assertEquals(125, v("label1").getTop());
        String names = "progressbar1 bufferpercentage pp rot mode seekbar2 seekbar3 bw fw controlpanel screenmode";
        // The fw panel is hidden by LS_player2 on the 300 x 500 layout and shown by
        // LS_player3layout on the 500 x 300 one.
        LS_player2.LS_general(views(300, 500, names), 300, 500, 1);
        assertEquals(55, v("rot").getLeft());
        assertFalse(v("fw").getVisible());
        LS_player3layout.LS_general(views(500, 300, names), 500, 300, 1);
        assertEquals(125, v("bufferpercentage").getTop());
        assertEquals(250, v("mode").getLeft());
        assertEquals(50, v("bw").getWidth());
        assertEquals(35, v("screenmode").getTop());
        assertTrue(v("fw").getVisible());
    }

    @Test
    public void autoScaleAllScales() {
        LS_main.LS_general(views(600, 1000, "a"), 600, 1000, 1);
        // Width plus height is 1600 here rather than 800, and every value is 1.3 times its
        // starting value: 10 becomes 13, 100 becomes 130 and 50 becomes 65.
        assertEquals(13, v("a").getLeft());
        assertEquals(130, v("a").getWidth());
        assertEquals(65, v("a").getHeight());
    }
}
