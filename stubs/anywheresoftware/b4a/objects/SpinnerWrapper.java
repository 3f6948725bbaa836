// Replacement for the B4A runtime class SpinnerWrapper (not served): a Spinner of strings raising
// <event>_itemclick(position, value) when the user picks another item.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/**
 * Unlike the B4A Spinner, this stub has no SelectedIndex, Size or AddAll, so the app reads the
 * selection only through SelectedItem or GetItem.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    /** The position last picked; the spinner reports its first selection too, which is not a pick. */
    private int picked;

    @Override
    @BA.Hide
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new Spinner(ba.context));
        super.innerInitialize(ba, eventName, true);
        if (!(getObject().getAdapter() instanceof Adapter))
            getObject().setAdapter(new Adapter(ba.context));
        if (!ba.subExists(eventName + "_itemclick"))
            return;
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == picked)
                    return;
                picked = position;
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, GetItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private Adapter adapter() {
        return (Adapter) getObject().getAdapter();
    }

    public void Clear() {
        adapter().clear();
        picked = 0;
    }

    public void Add(String item) {
        adapter().add(item);
    }

    public String GetItem(int index) {
        return adapter().getItem(index);
    }

    /** "" when nothing is selected. */
    public String getSelectedItem() {
        int i = getObject().getSelectedItemPosition();
        return i < 0 ? "" : GetItem(i);
    }

    public void setTextSize(float size) {
        adapter().textSize = size;
        adapter().notifyDataSetChanged();
    }

    public void setDropdownTextColor(int color) {
        adapter().dropdownTextColor = color;
        adapter().notifyDataSetChanged();
    }

    private static class Adapter extends ArrayAdapter<String> {
        float textSize = 16;
        Integer dropdownTextColor;

        Adapter(Context context) {
            super(context, android.R.layout.simple_spinner_item);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView t = (TextView) super.getView(position, convertView, parent);
            t.setTextSize(textSize);
            return t;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView t = (TextView) super.getDropDownView(position, convertView, parent);
            t.setTextSize(textSize);
            if (dropdownTextColor != null)
                t.setTextColor(dropdownTextColor);
            return t;
        }
    }
}
