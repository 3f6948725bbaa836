// Replacement for the B4A AppCompat library class ACMenuWrapper (not served): an android Menu.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
    public ACMenuWrapper(Menu menu) {
        setObject(menu);
    }

    public void Clear() {
        getObject().clear();
    }

    public ACMenuItemWrapper Add2(int itemId, int order, CharSequence title, Drawable icon) {
        MenuItem item = getObject().add(Menu.NONE, itemId, order, title);
        item.setIcon(icon);
        return AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), item);
    }

    public int Size() {
        return getObject().size();
    }

    public ACMenuItemWrapper GetItem(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), getObject().getItem(index));
    }
}
