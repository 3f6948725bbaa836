// Replacement for the B4A runtime class DateTime (not served).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {
    public static long getNow() {
        return System.currentTimeMillis();
    }

    /** In the default date format, MM/dd/yyyy. */
    public static String Date(long ticks) {
        // The format is fixed here; B4A takes it from DateTime.DateFormat, which can be changed
        // and only defaults to this pattern.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(ticks));
    }
}
