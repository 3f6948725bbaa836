// Replacement for the B4A runtime class CanvasWrapper (not served): drawing on a mutable bitmap,
// and the bitmap and rectangle wrappers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
    private Canvas canvas;

    public void Initialize2(Bitmap bitmap) {
        canvas = new Canvas(bitmap);
    }

    public void DrawBitmap(Bitmap bitmap, Rect src, Rect dest) {
        canvas.drawBitmap(bitmap, src, dest, null);
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        canvas.drawCircle(x, y, radius, p);
    }

    /** The text size is in scaled points, as a label's. */
    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTypeface(typeface);
        p.setTextAlign(align);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, ba.context.getResources().getDisplayMetrics()));
        canvas.drawText(text, x, y, p);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public void Initialize2(InputStream in) {
            // No check is made here. BitmapFactory.decodeStream gives null for an undecodable
            // stream, and that null is stored as the bitmap. The B4A bitmap throws a loading error
            // instead.
            setObject(BitmapFactory.decodeStream(in));
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }

        public int getLeft() {
            return getObject().left;
        }

        public int getTop() {
            return getObject().top;
        }
    }
}
