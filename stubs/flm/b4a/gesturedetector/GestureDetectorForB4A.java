// Replacement for the B4A library class GestureDetectorForB4A (not served): android's GestureDetector
// and ScaleGestureDetector on a view's touches, raising <prefix>_ondoubletap, _onsingletapconfirmed,
// _onpinchopen and _onpinchclose(x, y, MotionEvent) (BA calls only the subs that exist).
package flm.b4a.gesturedetector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
    public void SetOnGestureListener(final BA ba, final View view, String prefix) {
        final String p = prefix.toLowerCase(BA.cul) + "_";
        final MotionEvent[] current = new MotionEvent[1];
        final GestureDetector taps = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return raise(ba, view, p + "ondoubletap", e.getX(), e.getY(), e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return raise(ba, view, p + "onsingletapconfirmed", e.getX(), e.getY(), e);
            }
        });
        // One pinch event per gesture: open when it ended larger than it began, else close.
        final ScaleGestureDetector pinch = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            float scale;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                scale = 1;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale *= d.getScaleFactor();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                raise(ba, view, p + (scale > 1 ? "onpinchopen" : "onpinchclose"), d.getFocusX(), d.getFocusY(), current[0]);
            }
        });
        view.setOnTouchListener((v, e) -> {
            current[0] = e;
            pinch.onTouchEvent(e);
            taps.onTouchEvent(e);
            return true;
        });
    }

    private static boolean raise(BA ba, View view, String event, float x, float y, MotionEvent e) {
        ba.raiseEvent(view, event, x, y, e);
        return true;
    }
}
