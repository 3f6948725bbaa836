// Replacement for the Toasty library (not served): plain android Toasts (no styling or icon). With
// Config.allowQueue(false) applied, a new toast cancels the one showing.
package com.soldarel;

import android.content.Context;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class Toasty {
    private static boolean allowQueue = true;
    private static Toast last;
    private Context context;

    public void Initialize(BA ba) {
        context = ba.context;
    }

    public void info(CharSequence message, int duration, boolean withIcon) {
        show(message, duration);
    }

    public void success(CharSequence message, int duration, boolean withIcon) {
        show(message, duration);
    }

    public void error(CharSequence message, int duration, boolean withIcon) {
        show(message, duration);
    }

    /** duration: 0 short, 1 long, as Toast's LENGTH_SHORT and LENGTH_LONG. */
    private void show(CharSequence message, int duration) {
        if (!allowQueue && last != null)
            last.cancel();
        last = Toast.makeText(context, message, duration);
        last.show();
    }

    public static class Config {
        private boolean queue = true;

        public Config allowQueue(boolean allow) {
            queue = allow;
            return this;
        }

        public void apply() {
            allowQueue = queue;
        }
    }
}
