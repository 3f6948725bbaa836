// Replacement for the B4A runtime class ViewWrapper (not served): the base of the view wrappers.
// Position and size live in the view's BALayout.LayoutParams, so they read back right after they
// are set, before any layout pass; clicks raise <event>_click when that sub exists.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    @BA.Hide
    @SuppressWarnings("unchecked")
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        if (!keepOldObject)
            setObject((T) new View(ba.context));
        final Object sender = getObject();
        if (ba.subExists(eventName + "_click")) {
            getObject().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ba.raiseEvent(sender, eventName + "_click");
                }
            });
        }
        if (ba.subExists(eventName + "_longclick")) {
            getObject().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ba.raiseEvent(sender, eventName + "_longclick");
                    return true;
                }
            });
        }
    }

    /** The view's BALayout params, made when it has none; null in another kind of parent. */
    private BALayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null)
            getObject().setLayoutParams(lp = new BALayout.LayoutParams(0, 0, 0, 0));
        return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : null;
    }

    private void apply() {
        getObject().requestLayout();
    }

    public int getLeft() {
        BALayout.LayoutParams lp = params();
        return lp == null ? getObject().getLeft() : lp.left;
    }

    public void setLeft(int left) {
        BALayout.LayoutParams lp = params();
        if (lp != null)
            lp.left = left;
        apply();
    }

    public int getTop() {
        BALayout.LayoutParams lp = params();
        return lp == null ? getObject().getTop() : lp.top;
    }

    public void setTop(int top) {
        BALayout.LayoutParams lp = params();
        if (lp != null)
            lp.top = top;
        apply();
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp == null || lp.width < 0 ? getObject().getWidth() : lp.width;
    }

    public void setWidth(int width) {
        params();
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp == null || lp.height < 0 ? getObject().getHeight() : lp.height;
    }

    public void setHeight(int height) {
        params();
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    public void SetLayout(int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fades over the given time; the visibility is set at once, so it reads back immediately. */
    public void SetVisibleAnimated(int duration, boolean visible) {
        AlphaAnimation a = visible ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
        a.setDuration(duration);
        getObject().startAnimation(a);
        setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null && parent.indexOfChild(getObject()) > 0) {
            ViewGroup.LayoutParams lp = getObject().getLayoutParams();
            parent.removeView(getObject());
            parent.addView(getObject(), 0, lp);
        }
    }

    public boolean RequestFocus() {
        getObject().setFocusable(true);
        getObject().setFocusableInTouchMode(true);
        return getObject().requestFocus();
    }

    public void RemoveView() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null)
            parent.removeView(getObject());
    }
}
