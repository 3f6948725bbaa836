// Replacement for the B4A Phone library (not served): device settings through the platform.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

import java.lang.ref.WeakReference;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** ActivityInfo.SCREEN_ORIENTATION_* values: -1 unspecified, 0 landscape, 1 portrait, 6 sensor landscape. */
    public static void SetScreenOrientation(BA ba, int orientation) {
        ba.currentActivity().setRequestedOrientation(orientation);
    }

    private static AudioManager audio() {
        return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int GetMaxVolume(int channel) {
        return audio().getStreamMaxVolume(channel);
    }

    public static int GetVolume(int channel) {
        return audio().getStreamVolume(channel);
    }

    public static void SetVolume(int channel, int volume, boolean showUI) {
        audio().setStreamVolume(channel, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
    }

    /** 0 to 1, for the activity's window. */
    public static void SetScreenBrightness(BA ba, float value) {
        Window w = ba.currentActivity().getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.screenBrightness = value;
        w.setAttributes(lp);
    }

    /** Keeps the screen on while the activity's window shows. */
    public static class PhoneWakeState {
        private static WeakReference<Activity> kept;

        public static void KeepAlive(BA ba, boolean brightScreen) {
            Activity a = ba.currentActivity();
            // brightScreen is ignored here, and the window flag only keeps the screen on at its
            // current brightness. The B4A PhoneWakeState takes a bright or dim screen wake lock
            // according to that flag.
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            kept = new WeakReference<Activity>(a);
        }

        public static void ReleaseKeepAlive() {
            Activity a = kept == null ? null : kept.get();
            if (a != null)
                a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            kept = null;
        }
    }
}
