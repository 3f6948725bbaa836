// Replacement for the B4A runtime class KeyCodes (not served): android.view.KeyEvent's values.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

/**
 * Only these ten of B4A's key codes are defined here; B4A's KeyCodes also has letters, digits and
 * more.
 */
public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
    public static final int KEYCODE_DEL = KeyEvent.KEYCODE_DEL;
    public static final int KEYCODE_ENTER = KeyEvent.KEYCODE_ENTER;
    public static final int KEYCODE_DPAD_CENTER = KeyEvent.KEYCODE_DPAD_CENTER;
    public static final int KEYCODE_DPAD_UP = KeyEvent.KEYCODE_DPAD_UP;
    public static final int KEYCODE_DPAD_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    public static final int KEYCODE_DPAD_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
    public static final int KEYCODE_DPAD_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    public static final int KEYCODE_VOLUME_DOWN = KeyEvent.KEYCODE_VOLUME_DOWN;
    public static final int KEYCODE_VOLUME_UP = KeyEvent.KEYCODE_VOLUME_UP;
}
