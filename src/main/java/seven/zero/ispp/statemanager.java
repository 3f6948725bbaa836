/*
 * A code module of static helpers with two separate stores. View state lives only in the in-memory
 * states map. _savestate records the values of a screen's edit texts, checks and progress bars
 * with a timestamp. _restorestate writes them back by position if the entry is fresh and the view
 * count still matches. Settings are a Properties object loaded from the internal file on first
 * access and written back only by _savesettings.
 */
package seven.zero.ispp;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * Keeps a screen's view values between its instances, and settings in the internal file
 * "statemanager.properties".
 */
public class statemanager {
    private static final String SETTINGS = "statemanager.properties";
    /**
     * Keyed by state name; each value is {save time in ms as a Long, ArrayList of view values in
     * tree order}.
     */
    public static HashMap<String, Object[]> states;
    /**
     * Null until the first settings call loads it. _process_globals resets it to null, so the file
     * is read again after that.
     */
    public static Properties settings;

    public static Object getObject() {
        // A code module has no instance, so this always throws.
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _process_globals() throws Exception {
        states = new HashMap<String, Object[]>();
        settings = null;
        return "";
    }

    /** The views that hold a value: edit texts, checks and bars, in tree order. */
    private static ArrayList<View> _views(ActivityWrapper _activity) {
        ArrayList<View> _list = new ArrayList<View>();
        BA.IterableList _all = _activity.GetAllViewsRecursive();
        for (int _i = 0; _i < _all.getSize(); _i++) {
            View _v = (View) _all.Get(_i);
            // CompoundButton covers check boxes, radio buttons and toggles; ProgressBar also
            // covers seek bars, which extend it.
            if (_v instanceof EditText || _v instanceof CompoundButton || _v instanceof ProgressBar)
                _list.add(_v);
        }
        return _list;
    }

    public static String _savestate(BA _ba, ActivityWrapper _activity, String _name) throws Exception {
        ArrayList<Object> _values = new ArrayList<Object>();
        for (View _v : _views(_activity)) {
            if (_v instanceof EditText)
                _values.add(((EditText) _v).getText().toString());
            else if (_v instanceof CompoundButton)
                _values.add(((CompoundButton) _v).isChecked());
            else
                _values.add(((ProgressBar) _v).getProgress());
        }
        // A later save under the same name replaces the earlier one.
        states.put(_name, new Object[] {DateTime.getNow(), _values});
        return "";
    }

    /**
     * False when nothing was saved under the name within the last _validperiodinminutes minutes,
     * or when the screen's views no longer match.
     */
    @SuppressWarnings("unchecked")
    public static boolean _restorestate(BA _ba, ActivityWrapper _activity, String _name, int _validperiodinminutes) throws Exception {
        Object[] _state = states.get(_name);
        // Example: with 10 minutes, a state saved 11 minutes ago gives 660000 > 600000 ms and is
        // rejected. The int period is widened to long by the long constant.
        if (_state == null || DateTime.getNow() - (Long) _state[0] > _validperiodinminutes * DateUtils.MINUTE_IN_MILLIS)
            return false;
        ArrayList<Object> _values = (ArrayList<Object>) _state[1];
        ArrayList<View> _list = _views(_activity);
        // Values are matched by index and cast to the type that the view at that index expects.
        // The screen's order of edit texts, checks and bars must therefore be the same as when the
        // state was saved.
        if (_list.size() != _values.size())
            return false;
        for (int _i = 0; _i < _list.size(); _i++) {
            View _v = _list.get(_i);
            if (_v instanceof EditText)
                ((EditText) _v).setText((String) _values.get(_i));
            else if (_v instanceof CompoundButton)
                ((CompoundButton) _v).setChecked((Boolean) _values.get(_i));
            else
                ((ProgressBar) _v).setProgress((Integer) _values.get(_i));
        }
        return true;
    }

    public static String _resetstate(BA _ba, String _name) throws Exception {
        states.remove(_name);
        return "";
    }

    private static Properties _settings() throws Exception {
        if (settings == null) {
            // A missing file leaves the settings empty. Changes made with _setsetting exist only
            // in memory until _savesettings.
            settings = new Properties();
            if (File.Exists(File.getDirInternal(), SETTINGS)) {
                InputStream _in = File.OpenInput(File.getDirInternal(), SETTINGS).getObject();
                settings.load(_in);
                _in.close();
            }
        }
        return settings;
    }

    /** An empty string for a key that was never set. */
    public static String _getsetting(BA _ba, String _key) throws Exception {
        return _settings().getProperty(_key, "");
    }

    public static String _setsetting(BA _ba, String _key, String _value) throws Exception {
        _settings().setProperty(_key, _value);
        return "";
    }

    public static String _savesettings(BA _ba) throws Exception {
        // Overwrites the file (append false) with every current key.
        OutputStream _out = File.OpenOutput(File.getDirInternal(), SETTINGS, false).getObject();
        _settings().store(_out, null);
        _out.close();
        return "";
    }
}
