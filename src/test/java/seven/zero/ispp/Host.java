package seven.zero.ispp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts the program's screens as the Android host does, each test in a fresh process state. */
public class Host {
    /**
     * Modules whose static process state is cleared before each start.
     */
    private static final Class<?>[] MODULES = {main.class, tv.class, player.class, player2.class, player3.class,
            favmenu.class, watchhistory.class, details.class, downloads.class, imagedownloader.class};

    /** Forgets what an earlier test's process left in the modules' static fields. */
    public static void reset() throws Exception {
        for (Class<?> c : MODULES) {
            // Clearing these lets the next start behave like a fresh process. Otherwise a later
            // test would reuse an earlier test's BA and activity.
            for (String name : new String[] {"processBA", "mostCurrent", "previousOne"})
                set(c, name, null);
            set(c, "isFirst", true);
        }
        set(main.class, "processGlobalsRun", false);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (NoSuchFieldException e) {
            // not a field of this module
        }
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> activity) throws Exception {
        // Reset first, so every start runs as the first one.
        reset();
        ActivityController<T> c = Robolectric.buildActivity(activity).setup();
        // 1000 ms of simulated time lets delayed startup work finish.
        idle(1000);
        return c;
    }

    /** Runs the main looper for the given simulated time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
