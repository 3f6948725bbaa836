// Replacement for the B4A AppCompat library class ACToolbarLightWrapper (not served): an androidx
// Toolbar, made the activity's support action bar so that the options menu shows in it.
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    @Override
    @BA.Hide
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Toolbar(ba.context));
        super.innerInitialize(ba, eventName, true);
        if (ba.activity instanceof AppCompatActivity)
            ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
    }

    /** 1 is the dark popup theme, anything else the light one. */
    public void setPopupTheme(int theme) {
        getObject().setPopupTheme(theme == 1 ? androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark : androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light);
    }

    /** Set through the action bar when there is one, so the activity's own title does not replace it. */
    public void setTitle(CharSequence title) {
        ActionBar bar = ba.activity instanceof AppCompatActivity ? ((AppCompatActivity) ba.activity).getSupportActionBar() : null;
        if (bar != null)
            bar.setTitle(title);
        else
            getObject().setTitle(title);
    }

    public void InitMenuListener() {
        final Toolbar t = getObject();
        t.setNavigationOnClickListener(v -> ba.raiseEvent(t, eventName + "_navigationitemclick"));
        t.setOnMenuItemClickListener(item -> {
            ba.raiseEvent(t, eventName + "_menuitemclick", AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), item));
            return true;
        });
    }

    public ACMenuWrapper getMenu() {
        return new ACMenuWrapper(getObject().getMenu());
    }
}
