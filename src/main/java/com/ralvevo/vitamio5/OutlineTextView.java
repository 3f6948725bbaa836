/*
 * Exposes Vitamio's outline text view to B4A code. innerInitialize creates the native view and
 * hands it to the base wrapper. The setters forward text, color, size, shadow and typeface to that
 * view.
 */
package com.ralvevo.vitamio5;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

@BA.ShortName("Vitamio_OutlineTextView")
public class OutlineTextView extends ViewWrapper<io.vov.vitamio.widget.OutlineTextView> {

    public void Initialize(BA ba) {
        // An empty event name is passed because this wrapper raises no events.
        super.Initialize(ba, "");
    }

    @Override
    @BA.Hide
    public void innerInitialize(BA ba, String EventName, boolean keepOldObject) {
        if (!keepOldObject) {
            setObject(new io.vov.vitamio.widget.OutlineTextView(ba.context));
            // The flag is set so the base initialization keeps this view rather than replacing it.
            keepOldObject = true;
        }
        super.innerInitialize(ba, EventName, keepOldObject);
    }

    public void SetShadowLayer(float radius, float dx, float dy, int shadowColor) {
        getObject().setShadowLayer(radius, dx, dy, shadowColor);
    }

    public void SetText(String text) {
        getObject().setText(text);
    }

    public void SetTextColor(int color) {
        getObject().setTextColor(color);
    }

    public void SetTextSize(float size) {
        getObject().setTextSize(size);
    }

    public void SetTypeface(Typeface tf) {
        getObject().setTypeface(tf);
    }

    public void SetTypeface2(Typeface tf, int style) {
        getObject().setTypeface(tf, style);
    }
}
