// Replacement for the B4A TabStripViewPager library (not served): a row of tab titles above an
// androidx ViewPager whose pages are layouts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.ArrayList;

public class TabStripViewPager extends ViewWrapper<TabStripViewPager.TabStrip> {
    @Override
    @BA.Hide
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new TabStrip(ba.context, null));
        super.innerInitialize(ba, eventName, true);
    }

    /** Adds a page as big as the area under the titles and loads the layout into it. */
    public void LoadLayout(String layoutFile, CharSequence tabTitle) {
        BALayout page = new BALayout(ba.context);
        page.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight() - getObject().tabsHeight));
        LayoutBuilder.loadLayout(page, layoutFile, ba);
        getObject().addPage(page, tabTitle);
    }

    public int getCurrentPage() {
        return getObject().pager.getCurrentItem();
    }

    public void ScrollTo(int page, boolean smooth) {
        getObject().pager.setCurrentItem(page, smooth);
    }

    public static class TabStrip extends LinearLayout {
        final int tabsHeight;
        final LinearLayout tabs;
        final ViewPager pager;
        final ArrayList<View> pages = new ArrayList<View>();

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            tabsHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.addView(tabs = new LinearLayout(context));
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, tabsHeight));
            pager = new ViewPager(context);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(pages.get(position));
                    return pages.get(position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Only the titles are restyled; no <event>_pageselected(position) is raised,
                    // which the B4A TabStripViewPager raises when the page changes.
                    markCurrent();
                }
            });
            addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }

        void addPage(View page, CharSequence title) {
            final int index = pages.size();
            pages.add(page);
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabsHeight / 3, 0, tabsHeight / 3, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tabs.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            pager.getAdapter().notifyDataSetChanged();
            pager.setOffscreenPageLimit(pages.size());
            markCurrent();
        }

        /** The current page's title shows in full, the others faded. */
        private void markCurrent() {
            // The B4A tab strip marks the current title with an indicator line whose colour can be
            // set; here the other titles are faded to half alpha instead, with no colour setting.
            for (int i = 0; i < tabs.getChildCount(); i++)
                tabs.getChildAt(i).setAlpha(i == pager.getCurrentItem() ? 1f : 0.5f);
        }
    }
}
