/*
 * A custom view that puts a single-line TextView over its whole designer base panel and scrolls
 * overflowing text as a marquee. The other subs set and read its text and colour.
 */
package seven.zero.ispp;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/** A designer custom view: a one-line label whose text scrolls when it is longer than the view. */
public class scrollinglabel extends B4AClass.ImplB4AClass {
    public TextView _label = null;

    /**
     * The callback and event name are not kept, so this view raises no events.
     */
    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        ba = _ba;
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        ViewGroup _panel = (ViewGroup) _base;
        _label = new TextView(ba.context);
        _label.setSingleLine(true);
        _label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end. setSelected(true) is needed because a marquee runs
        // only on a selected or focused view.
        _label.setMarqueeRepeatLimit(-1);
        _label.setSelected(true);
        _panel.addView(_label, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public String _settext(String _text) throws Exception {
        // _label exists only after _designercreateview, so the view must be loaded from a layout
        // before these subs are called.
        _label.setText(_text);
        return "";
    }

    public String _gettext() throws Exception {
        return _label.getText().toString();
    }

    public String _settextcolor(int _color) throws Exception {
        _label.setTextColor(_color);
        return "";
    }
}
