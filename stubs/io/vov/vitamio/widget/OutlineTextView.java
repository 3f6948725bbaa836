// Stand-in for Vitamio's OutlineTextView (its library is not here): a one-line text drawn in its
// colour over a black outline.
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

public class OutlineTextView extends View {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint outline = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public OutlineTextView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        outline.setColor(Color.BLACK);
        outline.setStyle(Paint.Style.STROKE);
        setTextSize(16);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Size in sp, as for a TextView. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paint.setTextSize(px);
        outline.setTextSize(px);
        outline.setStrokeWidth(px / 8);
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface tf) {
        paint.setTypeface(tf);
        outline.setTypeface(tf);
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface tf, int style) {
        setTypeface(Typeface.create(tf, style));
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        outline.setShadowLayer(radius, dx, dy, color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float stroke = outline.getStrokeWidth();
        setMeasuredDimension(resolveSize((int) Math.ceil(outline.measureText(text) + 2 * stroke), widthSpec),
                resolveSize((int) Math.ceil(outline.descent() - outline.ascent() + 2 * stroke), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = outline.getStrokeWidth(), y = x - outline.ascent();
        canvas.drawText(text, x, y, outline);
        canvas.drawText(text, x, y, paint);
    }
}
