// Replacement for the B4A runtime class LayoutBuilder (not served). It loads res/layout/<name>.xml
// (the plainest form of a designer layout: a BALayout whose children give android:layout_x and
// layout_y) into a parent, binds each view to the module field _<id> (a wrapper of that field's type,
// with event prefix <id>), creates designer custom views on their base panel, then runs
// designerscripts.LS_<name>, whose scaling and placing helpers are here too.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static boolean portrait;
    private static int layoutWidth, layoutHeight;
    private static float layoutScale = 1;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;
        /** The layout gives match_parent: scaling keeps the view reaching the parent's right / bottom edge. */
        boolean fillWidth, fillHeight;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scales each view's place and size, and a label's text size, by 1 + rate * (d - 1), where d
     * is the layout's width plus height over that of the 320 x 480 designer variant.
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double d = (layoutWidth + layoutHeight) / (layoutScale * (320 + 480));
        double f = 1 + scaleRate * (d - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> w = v.vw;
            int left = (int) (w.getLeft() * f), top = (int) (w.getTop() * f);
            w.SetLayout(left, top, v.fillWidth ? layoutWidth - left : (int) (w.getWidth() * f),
                    v.fillHeight ? layoutHeight - top : (int) (w.getHeight() * f));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
            }
        }
    }

    /** The size a designer script scales and places for; loadLayout sets it before running one. */
    public static void setLayoutSize(int width, int height, float scale) {
        layoutWidth = width;
        layoutHeight = height;
        layoutScale = scale;
        portrait = height > width;
    }

    public static boolean isPortrait() {
        return portrait;
    }

    public static void loadLayout(ViewGroup parent, String name, BA ba) {
        // The layout is looked up as an Android layout resource, unlike B4A, which reads the
        // layout's .bal file from the assets.
        int id = ba.context.getResources().getIdentifier(name, "layout", BA.packageName);
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) android.view.LayoutInflater.from(ba.context).inflate(id, null, false);
        int width = size(parent, true), height = size(parent, false);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        ArrayList<View> children = new ArrayList<View>();
        for (int i = 0; i < root.getChildCount(); i++)
            children.add(root.getChildAt(i));
        root.removeAllViews();
        HashSet<View> fillWidth = new HashSet<View>(), fillHeight = new HashSet<View>();
        for (View v : children) {
            BALayout.LayoutParams lp = (BALayout.LayoutParams) v.getLayoutParams();
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = width - lp.left;
                fillWidth.add(v);
            }
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = height - lp.top;
                fillHeight.add(v);
            }
            parent.addView(v, lp);
        }
        for (View v : children)
            bind(v, ba, views);
        for (ViewWrapperAndAnchor a : views.values()) {
            a.fillWidth = fillWidth.contains(a.vw.getObject());
            a.fillHeight = fillHeight.contains(a.vw.getObject());
        }
        try {
            Class<?> script = Class.forName(BA.packageName + ".designerscripts.LS_" + name);
            setLayoutSize(width, height, ba.context.getResources().getDisplayMetrics().density);
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, width, height, layoutScale);
        } catch (ClassNotFoundException e) {
            // a layout with no designer script
        } catch (Exception e) {
            throw new RuntimeException(e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
        }
    }

    private static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -1 : width ? lp.width : lp.height;
        return s >= 0 ? s : width ? v.getWidth() : v.getHeight();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View v, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        if (v instanceof BALayout) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                bind(g.getChildAt(i), ba, views);
        }
        if (v.getId() == View.NO_ID)
            return;
        String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
        Field field = null;
        try {
            field = ba.activity.getClass().getField("_" + name);
        } catch (NoSuchFieldException e) {
            // a view that has event subs only
        }
        try {
            Class<?> type = field == null ? ConcreteViewWrapper.class : field.getType();
            Object o = type.getDeclaredConstructor().newInstance();
            ViewWrapper vw;
            if (o instanceof Common.DesignerCustomView || !(o instanceof ViewWrapper)) {
                PanelWrapper base = new PanelWrapper();
                base.setObject((ViewGroup) v);
                base.innerInitialize(ba, name, true);
                LabelWrapper template = new LabelWrapper();
                template.Initialize(ba, "");
                Map props = new Map();
                props.Initialize();
                if (o instanceof Common.DesignerCustomView) {
                    ((Common.DesignerCustomView) o)._initialize(ba, ba.activity, name);
                    ((Common.DesignerCustomView) o).DesignerCreateView(base, template, props);
                } else {
                    Method init = type.getMethod("_initialize", BA.class, Object.class, String.class);
                    init.invoke(o, ba, ba.activity, name);
                    type.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(o, v, template, props);
                }
                vw = base;
            } else {
                vw = (ViewWrapper) o;
                vw.setObject(v);
                vw.innerInitialize(ba, name, true);
            }
            if (field != null)
                field.set(ba.activity, o);
            views.put(name, new ViewWrapperAndAnchor(vw));
        } catch (Exception e) {
            throw new RuntimeException("Cannot bind view " + name, e);
        }
    }

    /** Every view under the group, nested ones included, in tree order. */
    public static BA.IterableList allViews(ViewGroup group) {
        final ArrayList<View> list = new ArrayList<View>();
        collect(group, list);
        return new BA.IterableList() {
            @Override
            public int getSize() {
                return list.size();
            }

            @Override
            public Object Get(int index) {
                return list.get(index);
            }
        };
    }

    private static void collect(ViewGroup group, ArrayList<View> list) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            list.add(v);
            if (v instanceof ViewGroup)
                collect((ViewGroup) v, list);
        }
    }
}
