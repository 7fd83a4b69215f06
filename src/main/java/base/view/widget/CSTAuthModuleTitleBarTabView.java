/*
 * A horizontally scrolling strip of text tabs in which each Tab object is paired with a clickable
 * TabView placed in an inner horizontal row. Callers get a tab from newTab, set its text and pass
 * it to addTab, which appends the view and marks it selected if its index equals the stored
 * selection position. A click on a tab view goes through Tab.select back to selectTab, which swaps
 * the selected state and notifies the registered listeners. setSelectTab must be called before the
 * target tab is added.
 */
package base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toonauth.R;

import java.util.ArrayList;
import java.util.List;

public class CSTAuthModuleTitleBarTabView extends HorizontalScrollView {

    /**
     * Shared by all instances; acquire returns null when the pool is empty, and newTab then builds
     * a fresh Tab.
     */
    private static final Pools.Pool<Tab> sTabPool = new Pools.SynchronizedPool<>(16);

    /**
     * Unlike the tab pool, this pool has no locking.
     */
    private static final Pools.Pool<TabView> sTabViewPool = new Pools.SimplePool<>(12);

    /**
     * Holds tabs in insertion order; addTab compares a tab's index in this list with selectedPos.
     */
    private List<Tab> tabList = new ArrayList<>();

    //index of selected tab
    private int selectedPos;

    /**
     * Null until a tab is added at selectedPos or clicked; selectTab compares by reference to tell
     * a reselect from a switch.
     */
    private Tab selectedTab;

    //holds all children views
    private InnerLayout innerLayout;

    /**
     * Created lazily by addOnTabSelectedListener; the dispatch methods return early while it is
     * null.
     */
    private List<OnTabSelectedListener> listeners;


    public CSTAuthModuleTitleBarTabView(Context context) {
        this(context, null);
    }


    public CSTAuthModuleTitleBarTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CSTAuthModuleTitleBarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        //add sub layout which holds all children views
        innerLayout = new InnerLayout(context);
        // Sole child of the scroll view: wrapping its width lets the strip scroll once the tabs
        // are wider than the view.
        addView(innerLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }


    /**
     * The view is attached before the tab joins the list, so the size check sees the new tab's
     * index: with selectedPos 2, the third tab added becomes selected. No listener is notified
     * here.
     */
    public void addTab(Tab tab) {
        addTabView(tab);
        tabList.add(tab);
        if (tabList.size() - 1 == selectedPos) {
            selectedTab = tab;
            selectedTab.tabView.setSelected(true);
        }
    }


    /**
     * The returned tab already has its view bound, but it is not shown until it is passed to
     * addTab.
     */
    public Tab newTab() {
        Tab tab = sTabPool.acquire();
        if (tab == null) {
            tab = new Tab();
        }
        tab.parent = this;
        tab.tabView = createTabView(tab);
        return tab;
    }


    /**
     * Only addTab reads this, so tabs already added keep their state; the position is not
     * range-checked.
     */
    public void setSelectTab(int position) {
        selectedPos = position;
    }


    /**
     * Clamps into [0, size-1]: 5 with three tabs becomes 2 and -1 becomes 0; it is left unchanged
     * while there are no tabs.
     */
    private void correctSelectPosition() {
        if (!tabList.isEmpty()) {
            if (selectedPos < 0) {
                selectedPos = 0;
            } else if (selectedPos > tabList.size() - 1) {
                selectedPos = tabList.size() - 1;
            }
        }
    }


    private void addTabView(Tab tab) {
        TabView view = tab.tabView;
        innerLayout.addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }


    /**
     * setTab refreshes only when the tab differs, so a pooled view already bound to this tab keeps
     * its current text.
     */
    private TabView createTabView(Tab tab) {
        TabView view = sTabViewPool.acquire();
        if (view == null) {
            view = new TabView(getContext());
        }
        view.setTab(tab);
        return view;
    }


    /**
     * Clicking the current tab only reports a reselect; otherwise the old tab is deselected and
     * reported before the new one is marked and reported.
     */
    private void selectTab(Tab tab) {
        if (selectedTab == tab) {
            dispatchTabReselected(selectedTab);
        } else {
            if (selectedTab != null) {
                selectedTab.tabView.setSelected(false);
                dispatchTabUnselected(selectedTab);
            }

            selectedTab = tab;
            selectedTab.tabView.setSelected(true);
            dispatchTabSelected(selectedTab);
        }
    }


    private void dispatchTabSelected(Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener l : listeners) {
            l.onTabSelected(tab);
        }
    }


    private void dispatchTabUnselected(Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener l : listeners) {
            l.onTabUnselected(tab);
        }
    }


    private void dispatchTabReselected(Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener l : listeners) {
            l.onTabReselected(tab);
        }
    }


    /**
     * Duplicates are skipped via contains, so each listener gets an event once.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener l) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }


    public void removeOnTabSelectedListener(OnTabSelectedListener l) {
        if (listeners != null) {
            listeners.remove(l);
        }
    }


    /**
     * Horizontal row holding every TabView, which paints a red rectangle after, and so over, its
     * children.
     */
    private static class InnerLayout extends LinearLayout {

        private Paint indicatorPaint;

        private int selectedPos;

        private int indicatorLeft = -1;

        private int indicatorRight = -1;


        public InnerLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setColor(Color.RED);
        }


        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
        }


        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            canvas.drawRect(20, 20, 100, 40, indicatorPaint);
        }
    }


    /**
     * Clickable vertical container for one tab, holding at most one TextView, which is inflated on
     * the first update.
     */
    private static final class TabView extends LinearLayout {

        private Tab tab;

        private TextView textView;


        public TabView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(Color.YELLOW);
            setGravity(Gravity.CENTER_VERTICAL);
            setClickable(true);
        }


        /**
         * Normal click handling runs first, then the bound tab is selected; the result from super
         * is returned unchanged.
         */
        @Override
        public boolean performClick() {
            final boolean handled = super.performClick();
            if (tab != null) {
                tab.select();
            }
            return handled;
        }


        public void setTab(Tab tab) {
            if (this.tab != tab) {
                this.tab = tab;
                update();
            }
        }


        private void update() {
            if (textView == null) {
                textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.cst_title_bar_tab_text_view, this, false);
                addView(textView);
            }
            updateText(textView);
        }


        /**
         * Null text hides the view with GONE so it takes no space; otherwise the view is shown
         * with the text.
         */
        private void updateText(TextView textView) {
            final CharSequence text = tab == null ? null : tab.text;
            if (text == null) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(text);
            }
        }
    }


    /**
     * Holds text plus links to its owning strip and its view, both of which newTab sets.
     */
    public static final class Tab {

        private CharSequence text;

        private CSTAuthModuleTitleBarTabView parent;

        private TabView tabView;


        public Tab() {
        }


        /**
         * Returns this for chaining and refreshes a bound view at once.
         */
        public Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }


        /**
         * Needs parent, which only newTab sets.
         */
        private void select() {
            parent.selectTab(this);
        }


        private void updateView() {
            if (tabView != null) {
                tabView.update();
            }
        }
    }


    /**
     * On a switch, onTabUnselected for the old tab (if any) comes before onTabSelected for the new
     * one.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
