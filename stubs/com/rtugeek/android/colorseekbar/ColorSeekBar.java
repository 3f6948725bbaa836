// Replacement for ColorSeekBar (not served): a colour bar whose thumb picks a colour from the bar's
// gradient (value 0 to max), with an optional alpha bar below it (value 0 to 255).
package com.rtugeek.android.colorseekbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private int maxValue = 100, colorBarValue, alphaBarValue = 255;
    private int barHeight = dp2px(4), thumbHeight = dp2px(20), barMargin = dp2px(5);
    private boolean showAlphaBar, draggingAlpha;
    private OnColorChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * Only this constructor exists in this stub, so the bar cannot be inflated from XML
     * attributes, unlike ColorSeekBar, which also has a constructor taking an AttributeSet.
     */
    public ColorSeekBar(Context context) {
        super(context);
    }

    public void setOnColorChangeListener(OnColorChangeListener l) {
        listener = l;
    }

    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** The bar's colours from an array resource of colours. */
    public void setColors(int resId) {
        TypedArray a = getResources().obtainTypedArray(resId);
        colors = new int[a.length()];
        for (int i = 0; i < colors.length; i++)
            colors[i] = a.getColor(i, 0);
        a.recycle();
        invalidate();
    }

    public int[] getColors() {
        return colors;
    }

    public boolean isShowAlphaBar() {
        return showAlphaBar;
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
        invalidate();
    }

    public void setBarHeight(float dp) {
        setBarHeightPx(dp2px(dp));
    }

    public void setBarHeightPx(int px) {
        barHeight = px;
        invalidate();
    }

    public int getBarHeight() {
        return barHeight;
    }

    public void setThumbHeight(float dp) {
        setThumbHeightPx(dp2px(dp));
    }

    public void setThumbHeightPx(int px) {
        thumbHeight = px;
        requestLayout();
        invalidate();
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    /** The gap between the colour bar and the alpha bar. */
    public void setBarMargin(float dp) {
        setBarMarginPx(dp2px(dp));
    }

    public void setBarMarginPx(int px) {
        barMargin = px;
        requestLayout();
        invalidate();
    }

    public int getBarMargin() {
        return barMargin;
    }

    public void setMaxValue(int max) {
        maxValue = max;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setColorBarValue(int value) {
        colorBarValue = value;
        changed();
    }

    public float getColorPosition() {
        return colorBarValue;
    }

    public void setAlphaBarValue(int value) {
        alphaBarValue = value;
        changed();
    }

    public int getAlphaValue() {
        return alphaBarValue;
    }

    /** The colour under the thumb, between the two nearest colours of the bar. */
    public int getColor() {
        float f = (float) colorBarValue / maxValue * (colors.length - 1);
        int i = (int) f;
        return i >= colors.length - 1 ? colors[colors.length - 1] : (Integer) new ArgbEvaluator().evaluate(f - i, colors[i], colors[i + 1]);
    }

    public int getColorWithAlpha() {
        return getColor() & 0xFFFFFF | alphaBarValue << 24;
    }

    private void changed() {
        invalidate();
        if (listener != null)
            listener.onColorChangeListener(colorBarValue, alphaBarValue, getColor());
    }

    /** A touch under the colour bar's row drags the alpha thumb, when the alpha bar shows. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            draggingAlpha = showAlphaBar && event.getY() > thumbHeight + barMargin / 2f;
        float f = Math.max(0, Math.min(1, (event.getX() - thumbHeight / 2f) / (getWidth() - thumbHeight)));
        if (draggingAlpha)
            alphaBarValue = Math.round(f * 255);
        else
            colorBarValue = Math.round(f * maxValue);
        changed();
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize(showAlphaBar ? 2 * thumbHeight + barMargin : thumbHeight, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(canvas, thumbHeight / 2f, colors, (float) colorBarValue / maxValue, getColor());
        if (showAlphaBar)
            drawBar(canvas, thumbHeight * 1.5f + barMargin, new int[] {getColor() & 0xFFFFFF, getColor()}, alphaBarValue / 255f, getColorWithAlpha());
    }

    private void drawBar(Canvas canvas, float y, int[] shades, float position, int thumbColor) {
        float r = thumbHeight / 2f, right = getWidth() - r;
        paint.setShader(new LinearGradient(r, 0, right, 0, shades, null, Shader.TileMode.CLAMP));
        canvas.drawRect(r, y - barHeight / 2f, right, y + barHeight / 2f, paint);
        paint.setShader(null);
        paint.setColor(thumbColor);
        canvas.drawCircle(r + position * (right - r), y, r, paint);
    }
}
