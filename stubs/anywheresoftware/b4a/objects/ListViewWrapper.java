// Replacement for the B4A runtime class ListViewWrapper (not served): a ListView whose rows are made
// from two templates (bitmap and two lines, single line), raising <event>_itemclick(position, value).
// A row's value is its first text.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListViewWrapper.SimpleListView> {
    @Override
    @BA.Hide
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new SimpleListView(ba.context));
        super.innerInitialize(ba, eventName, true);
        if (ba.subExists(eventName + "_itemclick")) {
            getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ba.raiseEvent(parent, eventName + "_itemclick", position, GetItem(position));
                }
            });
        }
    }

    /** The rows are remade from the template, so a change to it shows on every row. */
    public ListItemLayout getTwoLinesAndBitmap() {
        getObject().adapter.notifyDataSetChanged();
        return getObject().twoLinesAndBitmap;
    }

    public ListItemLayout getSingleLineLayout() {
        getObject().adapter.notifyDataSetChanged();
        return getObject().singleLine;
    }

    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        add(new Item(getObject().twoLinesAndBitmap, text1, text2, bitmap));
    }

    public void AddSingleLine(CharSequence text) {
        add(new Item(getObject().singleLine, text, "", null));
    }

    private void add(Item item) {
        getObject().items.add(item);
        getObject().adapter.notifyDataSetChanged();
    }

    public void Clear() {
        getObject().items.clear();
        getObject().adapter.notifyDataSetChanged();
    }

    public Object GetItem(int index) {
        return getObject().items.get(index).text1;
    }

    public int getSize() {
        return getObject().items.size();
    }

    public void SetSelection(int position) {
        getObject().setSelection(position);
    }

    /** A row template: Label (and for bitmap rows a second label and an image) placed in the row. */
    public static class ListItemLayout {
        /**
         * Label is the only public member of this row template, while the B4A ListItemLayout also
         * lets the app reach SecondLabel, ImageView and ItemHeight; here the second label, image
         * and height stay package fields that the app cannot set.
         */
        public final LabelWrapper Label = new LabelWrapper();
        final TextView secondLabel;
        final ImageView image;
        final int itemHeight;

        ListItemLayout(Context c, boolean withBitmap) {
            float d = c.getResources().getDisplayMetrics().density;
            itemHeight = (int) ((withBitmap ? 60 : 50) * d);
            if (withBitmap) {
                Label.setObject(label(c, d, 60, 5, 30, 18));
                secondLabel = label(c, d, 60, 35, 20, 14);
                image = new ImageView(c);
                image.setLayoutParams(new BALayout.LayoutParams((int) (5 * d), (int) (5 * d), (int) (50 * d), (int) (50 * d)));
            } else {
                Label.setObject(label(c, d, 5, 0, 50, 18));
                secondLabel = null;
                image = null;
            }
        }

        private static TextView label(Context c, float d, int left, int top, int height, float size) {
            TextView t = new TextView(c);
            t.setLayoutParams(new BALayout.LayoutParams((int) (left * d), (int) (top * d), ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * d)));
            t.setTextSize(size);
            t.setGravity(Gravity.CENTER_VERTICAL);
            return t;
        }
    }

    private static class Item {
        final ListItemLayout layout;
        final CharSequence text1, text2;
        final Bitmap bitmap;

        Item(ListItemLayout layout, CharSequence text1, CharSequence text2, Bitmap bitmap) {
            this.layout = layout;
            this.text1 = text1;
            this.text2 = text2;
            this.bitmap = bitmap;
        }
    }

    public static class SimpleListView extends ListView {
        final ArrayList<Item> items = new ArrayList<Item>();
        final ListItemLayout twoLinesAndBitmap, singleLine;
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(items.get(position));
            }
        };

        public SimpleListView(Context context) {
            this(context, null);
        }

        public SimpleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            twoLinesAndBitmap = new ListItemLayout(context, true);
            singleLine = new ListItemLayout(context, false);
            setAdapter(adapter);
        }

        private View row(Item item) {
            ListItemLayout t = item.layout;
            BALayout row = new BALayout(getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, t.itemHeight));
            if (t.image != null) {
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(item.bitmap);
                row.addView(image, place(t.image));
            }
            addLabel(row, t.Label.getObject(), item.text1);
            if (t.secondLabel != null)
                addLabel(row, t.secondLabel, item.text2);
            return row;
        }

        private static void addLabel(BALayout row, TextView template, CharSequence text) {
            TextView t = new TextView(row.getContext());
            t.setText(text);
            t.setTextColor(template.getTextColors());
            t.setGravity(template.getGravity());
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
            row.addView(t, place(template));
        }

        private static BALayout.LayoutParams place(View template) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) template.getLayoutParams();
            return new BALayout.LayoutParams(lp.left, lp.top, lp.width, lp.height);
        }
    }
}
