// Stand-in for the screen-capture helper mpss (MediaProjection is a device feature): permission is
// granted at once, and a screenshot is the current activity's window drawn into a Bitmap. Both
// events are raised later, from the main looper.
package smm.mpsspackage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import anywheresoftware.b4a.BA;

public class mpss {
    private BA ba;
    private String prefix;

    public void Initialize(BA ba, String prefix) {
        this.ba = ba;
        this.prefix = prefix.toLowerCase(BA.cul);
    }

    public void AskforPermission(final BA ba) {
        BA.handler.post(() -> ba.raiseEvent(this, prefix + "_permissiongranted"));
    }

    /** Nothing to set up here. */
    public void init(int width, int height, int density) {
    }

    public void TakeScreenshot() {
        BA.handler.post(() -> {
            Activity a = ba.currentActivity();
            View v = a.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            ba.raiseEvent(this, prefix + "_imageready", b);
        });
    }

    /** Nothing is held between screenshots. */
    public void stop() {
    }
}
