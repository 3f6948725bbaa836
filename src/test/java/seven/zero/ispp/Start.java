/*
 * Prints the view tree of one launched activity so its layout can be inspected from the command
 * line. run() starts the class named by the activity system property, idles, and prints a header
 * marking whether the activity is finishing. print() then walks the decor view depth first,
 * printing one line per view and indenting two more spaces per level.
 */
package seven.zero.ispp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches main, or the activity named by -Dactivity=, runs its looper
 * for a while and prints the view tree with ids, texts and visibility.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        String name = System.getProperty("activity", "main");
        // Class.forName throws ClassNotFoundException when the property names no class in
        // seven.zero.ispp.
        Activity a = Host.start((Class<? extends Activity>) Class.forName("seven.zero.ispp." + name)).get();
        Host.idle(3000);
        System.out.println("== " + name + (a.isFinishing() ? " (finished)" : ""));
        print(a.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        // An id is printed only when it is positive and resources are available. safeName returns
        // "" for ids with no entry name, so such views print without a "#" part.
        String id = v.getId() > 0 && v.getResources() != null ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // GONE and INVISIBLE are tagged; visible views get no tag.
        String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " [gone]" : " [invisible]";
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + vis);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
