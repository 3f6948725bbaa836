// Replacement for the B4X library class CustomListView (not served), written as a B4A-compiled class:
// the item panels stacked in a vertical ScrollView on the designer's base panel. Through the given BA:
// <event>_itemclick and _itemlongclick(index, value), and _visiblerangechanged(first, last) once after
// the items change (posted, so the caller finishes first) and when scrolling changes the range.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass {
    public String _eventname = "";
    public ViewGroup _base = null;
    public ScrollView _sv = null;
    public LinearLayout _items = null;
    public ArrayList<Object> _values = new ArrayList<Object>();
    public int _firstvisible = -1;
    public int _lastvisible = -1;
    public boolean _checkposted = false;

    public String _initialize(BA ba, Object callback, String eventName) {
        // The callback argument is ignored in this stub and events are raised through the given
        // BA, whereas CustomListView keeps the callback and calls its subs on it.
        this.ba = ba;
        _eventname = eventName.toLowerCase(BA.cul);
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        // The label and designer properties are ignored in this stub, so there is no divider,
        // pressed colour or horizontal layout, unlike CustomListView, which reads these settings
        // from the props.
        _base = (ViewGroup) base;
        _sv = new ScrollView(_base.getContext());
        _items = new LinearLayout(_base.getContext());
        _items.setOrientation(LinearLayout.VERTICAL);
        _sv.addView(_items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _base.addView(_sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _sv.setOnScrollChangeListener((v, x, y, oldX, oldY) -> _checkvisiblerange(false));
        return "";
    }

    /** The panel keeps the width and height it was given. */
    public String _add(B4XViewWrapper panel, Object value) {
        View p = (View) panel.getObject();
        ViewGroup.LayoutParams lp = p.getLayoutParams();
        _items.addView(p, new LinearLayout.LayoutParams(lp.width, lp.height));
        _values.add(value);
        p.setOnClickListener(v -> ba.raiseEvent(this, _eventname + "_itemclick", _items.indexOfChild(v), _values.get(_items.indexOfChild(v))));
        p.setOnLongClickListener(v -> {
            ba.raiseEvent(this, _eventname + "_itemlongclick", _items.indexOfChild(v), _values.get(_items.indexOfChild(v)));
            return true;
        });
        _postcheck();
        return "";
    }

    public String _clear() {
        _items.removeAllViews();
        _values.clear();
        _sv.scrollTo(0, 0);
        _postcheck();
        return "";
    }

    public B4XViewWrapper _getpanel(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _items.getChildAt(index));
    }

    public String _removeat(int index) {
        _items.removeViewAt(index);
        _values.remove(index);
        _postcheck();
        return "";
    }

    public String _refresh() {
        _postcheck();
        return "";
    }

    public String _postcheck() {
        if (!_checkposted) {
            _checkposted = true;
            BA.handler.post(() -> {
                _checkposted = false;
                _checkvisiblerange(true);
            });
        }
        return "";
    }

    /** The items that overlap the visible part, from the items' heights (no layout pass needed). */
    public String _checkvisiblerange(boolean always) {
        int n = _items.getChildCount();
        int top = _sv.getScrollY();
        int bottom = top + (_base.getHeight() > 0 ? _base.getHeight() : _base.getLayoutParams().height);
        int y = 0, first = 0, last = -1;
        for (int i = 0; i < n && y < bottom; i++) {
            y += _items.getChildAt(i).getLayoutParams().height;
            if (y <= top)
                first = i + 1;
            last = i;
        }
        if (n == 0 || (!always && first == _firstvisible && last == _lastvisible))
            return "";
        _firstvisible = first;
        _lastvisible = last;
        ba.raiseEvent(this, _eventname + "_visiblerangechanged", first, last);
        return "";
    }
}
