// Replacement for the B4A runtime class Gravity (not served): android.view.Gravity's values.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int LEFT = android.view.Gravity.LEFT;
    public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
    public static final int BOTTOM = android.view.Gravity.BOTTOM;
}
