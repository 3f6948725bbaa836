/*
 * Wraps a ColorSeekBar view for the B4A runtime. Initialization creates the view, stores the
 * lowercased event prefix and attaches a listener that raises "<prefix>_colorchanged" with the bar
 * positions and color. The view is placed either by AddToParent or by the designer, which puts it
 * where the base panel sat and then drops the panel. Left and top are kept in the
 * BALayout.LayoutParams set at placement. The remaining members pass calls straight through to the
 * seek bar.
 */
package com.galdedex.colorseekbar;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

@BA.Version(1.0f)
@BA.Author("Library Author")
@BA.ShortName("ColorSeekBar")
public class ColorSeekBarWrapper extends ViewWrapper<ColorSeekBar> implements Common.DesignerCustomView {
	private BA ba;
	private String eventName;
	@Override
	public void Initialize(BA ba, String eventName) {
		// A null callback is passed here; _initialize does not use the callback.
		_initialize(ba, null, eventName);
	}
	@BA.Hide
	@Override
	public void _initialize(BA ba, Object callback, String eventName) {
		// The event name is built from this lowercased prefix, so "Bar1" yields
		// "bar1_colorchanged".
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		// The view must be set before Capture, because Capture reaches the seek bar through
		// getObject.
		setObject(new ColorSeekBar(ba.context));
		Capture();
	}
	@BA.Hide
	public void Capture() {
		getObject().setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener(){
			@Override
			public void onColorChangeListener(int colorBarPosition,int alphaBarPosition,int color){
			// No event is raised unless a handler sub with that name exists.
			if (ba.subExists(eventName + "_colorchanged")) {
				ba.raiseEvent(getObject(),eventName + "_colorchanged",colorBarPosition,alphaBarPosition,color);
			}}});
	}
	public void AddToParent(ViewGroup parent, @BA.Pixel int Left, @BA.Pixel int Top, @BA.Pixel int Width, @BA.Pixel int Height) {
		parent.addView(getObject(), new BALayout.LayoutParams(Left, Top, Width, Height));
	}
	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper template, Map props) {
		// The seek bar takes the base panel's parent, position and size, so it replaces the panel
		// in the layout; the panel is removed afterwards.
		AddToParent((ViewGroup)base.getObject().getParent(),base.getLeft(),base.getTop(),base.getWidth(),base.getHeight());
		base.RemoveView();
	}
	@Override
	public void setLeft(final int left) {
		((BALayout.LayoutParams)getObject().getLayoutParams()).left = left;
		// Changing the params field alone does not move the view; the parent must lay out again.
		getObject().getParent().requestLayout();
	}

	@Override public int getLeft() {
		// This assumes the view was placed by AddToParent or the designer, so its params are
		// BALayout.LayoutParams.
		return ((BALayout.LayoutParams)getObject().getLayoutParams()).left;
	}
	@Override public void setTop(final int top) {
		((BALayout.LayoutParams)getObject().getLayoutParams()).top = top;
		getObject().getParent().requestLayout();
	}

	@Override public int getTop() {
		return ((BALayout.LayoutParams)getObject().getLayoutParams()).top;
	}
	
	public boolean isShowAlphaBar() {
		return getObject().isShowAlphaBar();
	}

	public int dp2px(float dp) {
		return getObject().dp2px(dp);
	}

	public void setColors(int colors) {
		getObject().setColors(colors);
	}

	public void setShowAlphaBar(boolean showAlphaBar) {
		getObject().setShowAlphaBar(showAlphaBar);
	}

	public void setBarHeight(float barHeight) {
		getObject().setBarHeight(barHeight);
	}

	public void setBarHeightPx(int barHeight) {
		getObject().setBarHeightPx(barHeight);
	}

	public void setAlphaBarValue(int value) {
		getObject().setAlphaBarValue(value);
	}

	public void setMaxValue(int max) {
		getObject().setMaxValue(max);
	}

	public void setBarMargin(float barMargin) {
		getObject().setBarMargin(barMargin);
	}

	public void setBarMarginPx(int barMarginPx) {
		getObject().setBarMarginPx(barMarginPx);
	}

	public void setColorBarValue(int progress) {
		getObject().setColorBarValue(progress);
	}

	public void setThumbHeight(float thumbHeight) {
		getObject().setThumbHeight(thumbHeight);
	}

	public void setThumbHeightPx(int thumbHeight) {
		getObject().setThumbHeightPx(thumbHeight);
	}

	public int getBarHeight() {
		return getObject().getBarHeight();
	}

	public int getThumbHeight() {
		return getObject().getThumbHeight();
	}

	public int getBarMargin() {
		return getObject().getBarMargin();
	}

	public float getColorPosition() {
		return getObject().getColorPosition();
	}

	public int getMaxValue() {
		return getObject().getMaxValue();
	}

	public int getColorWithAlpha() {
		return getObject().getColorWithAlpha();
	}

	public int getAlphaValue() {
		return getObject().getAlphaValue();
	}

	public int getColor() {
		return getObject().getColor();
	}

	/**
	 * Returns the color array held by the seek bar.
	 */
	public int[] getMyColors() {
		return getObject().getColors();
	}
}
