/*
 * Robolectric tests for ColorSeekBarWrapper. One checks that a touch and a programmatically set
 * value raise colorchanged with position, alpha and colour. The other checks that
 * DesignerCreateView replaces the designer base panel with the bar at the same place and width.
 */
package com.galdedex.colorseekbar;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorSeekBarWrapperTest {
    static int[] changed;

    /**
     * loadHtSubs registers this class's subs. Events of the wrapper initialized as "csb" therefore
     * reach _csb_colorchanged, which stores its arguments in changed.
     */
    static class Subs {
        public static void _csb_colorchanged(int position, int alpha, int color) {
            changed = new int[] {position, alpha, color};
        }
    }

    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "seven.zero.ispp", "x");
    private final BALayout parent = new BALayout(ba.context);

    @Test
    public void dragRaisesColorChanged() {
        ba.loadHtSubs(Subs.class);
        // Unpaused so that raised events are delivered.
        ba.setActivityPaused(false);
        ColorSeekBarWrapper w = new ColorSeekBarWrapper();
        w.Initialize(ba, "csb");
        w.AddToParent(parent, 0, 0, 220, 40);
        w.getObject().layout(0, 0, 220, 40);
        // A touch at x = 110 on a 220-wide bar is its midpoint, which is expected as position 50
        // with alpha 255.
        w.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 110, 10, 0));
        assertArrayEquals(new int[] {50, 255, w.getColor()}, changed);
        assertNotEquals(w.getMyColors()[0], w.getColor());
        w.setMaxValue(10);
        // Setting the value to the new maximum should report position 10 and the last colour of
        // the bar.
        w.setColorBarValue(10);
        assertEquals(10, changed[0]);
        assertEquals(w.getMyColors()[w.getMyColors().length - 1], changed[2]);
    }

    @Test
    public void designerCreateTakesBasePlace() {
        PanelWrapper base = new PanelWrapper();
        base.Initialize(ba, "base");
        parent.addView(base.getObject(), new BALayout.LayoutParams(10, 20, 200, 40));
        ColorSeekBarWrapper w = new ColorSeekBarWrapper();
        w._initialize(ba, null, "csb");
        w.DesignerCreateView(base, null, null);
        // -1 means the base panel has been removed from parent.
        assertEquals(-1, parent.indexOfChild(base.getObject()));
        assertSame(parent, w.getObject().getParent());
        assertEquals(10, w.getLeft());
        assertEquals(20, w.getTop());
        assertEquals(200, w.getWidth());
    }
}
