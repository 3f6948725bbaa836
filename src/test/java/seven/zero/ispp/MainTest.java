/*
 * Covers main's startup state and the inputs on its home screen: the buttons that open the
 * favourites and watch history screens, the dark-mode switch that writes to the darkmode file, and
 * the double back press that closes the app.
 */
package seven.zero.ispp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void startsShowingHomeAndOpensItsScreens() throws Exception {
        main m = Host.start(main.class).get();
        assertTrue(m.findViewById(R.id.fav).isShown());
        // On a first start main writes darkmode as off.
        assertEquals("off", File.ReadString(File.getDirInternal(), "darkmode"));
        m.findViewById(R.id.fav).performClick();
        assertEquals(favmenu.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        m.findViewById(R.id.wh).performClick();
        assertEquals(watchhistory.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void darkSwitchWritesDarkMode() throws Exception {
        main m = Host.start(main.class).get();
        // Each click flips the stored value: off becomes on, and then off again.
        m.findViewById(R.id.darkswitch).performClick();
        assertEquals("on", File.ReadString(File.getDirInternal(), "darkmode"));
        m.findViewById(R.id.darkswitch).performClick();
        assertEquals("off", File.ReadString(File.getDirInternal(), "darkmode"));
    }

    @Test
    public void twoQuickBackPressesCloseMainAndOneDoesNot() throws Exception {
        main m = Host.start(main.class).get();
        // A single back press followed by five seconds of waiting does not finish main.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(5000);
        assertFalse(m.isFinishing());
        // Two presses 300 ms apart close main.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(300);
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(300);
        assertTrue(m.isFinishing());
    }
}
