// Replacement for the B4A library class LvOnScroll (not served): a list's scroll listener, and its
// selector drawn with the pressed drawable when pressed, else the normal one.
package com.stevel05;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.AbsListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ListViewWrapper;

public class LvOnScroll {
    /** Raises <event>_scrollchanged(first, visibleCount, total) when that sub exists. */
    public void Initialize(final BA ba, final ListViewWrapper.SimpleListView list, String eventName, Drawable pressed, Drawable normal) {
        final String event = eventName.toLowerCase(BA.cul) + "_scrollchanged";
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[0], normal);
        list.setSelector(selector);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int total) {
                if (ba.subExists(event))
                    ba.raiseEvent(list, event, first, visibleCount, total);
            }
        });
    }
}
