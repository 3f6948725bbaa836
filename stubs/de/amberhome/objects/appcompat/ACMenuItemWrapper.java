// Replacement for the B4A AppCompat library class ACMenuItemWrapper (not served): an android MenuItem.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;

    public void setShowAsAction(int mode) {
        getObject().setShowAsAction(mode);
    }

    public String getTitle() {
        return String.valueOf(getObject().getTitle());
    }

    public void setIcon(Drawable icon) {
        getObject().setIcon(icon);
    }
}
