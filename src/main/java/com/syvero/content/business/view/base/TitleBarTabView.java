/*
 * A horizontally scrolling strip of text tabs, selected by click, that tells registered listeners
 * when the selection changes. newTab takes a Tab and a TabView from shared pools and links them to
 * this view. The caller then sets the text and passes the Tab to addTab, which appends the TabView
 * to the single InnerLayout child and records the Tab in tabList. A click on a TabView goes
 * through Tab.select to selectTab, which updates the selected state of the views and notifies
 * listeners. selectedPos and selectedTab are shared by setSelectTab, addTab and selectTab, so a
 * selection can be chosen before its tab exists.
 */
package com.syvero.content.business.view.base;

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

import com.syvero.content.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供类似标准版<code>TabLayout</code>的功能，主要用于提供<code>TitleBar</code>界面的TabLayout
 * <p/>
 * 使用方法：<br/>
 * <p/>
 * // 第一步在布局中添加一个<code> TitleBarTabView</code>，如下XML
 * <pre>
 *     <code>
 *         <com.syvero.content.business.view.base.TitleBarTabView
 *            android:id="@+id/title_bar_tab_view"
 *            android:layout_width="match_parent"
 *            android:layout_height="match_parent"
 *           <>
 *          </com.syvero.content.business.view.base.TitleBarTabView>
 *     </code>
 * </pre>
 * <br/>
 * <p/>
 * // 第二步在Activity/Fragment获取<code>TitleBarTabView</code>并配置，例如下方代码
 * <pre>
 *     <code>
 *         TitleBarTabView titleBarTabView = (TitleBarTabView) findViewById(R.id.title_bar_tab_view);
 *         titleBarTabView.addTab(titleBarTabView.newTab().setText("Lorem Ipsum"));
 *     </code>
 * </pre>
 */
public class TitleBarTabView extends HorizontalScrollView {

    /**
     * One pool for all instances, holding up to 16 Tabs; newTab takes from it and allocates a new
     * Tab only when it is empty.
     */
    private static final Pools.Pool<Tab> sTabPool = new Pools.SynchronizedPool<>(16);
    /**
     * A non-synchronized pool of up to 12 TabViews, read by createTabView on the calling thread.
     */
    private static final Pools.Pool<TabView> sTabViewPool = new Pools.SimplePool<>(12);
    /**
     * Kept in the same order as the children of innerLayout, because addTab adds the view and the
     * list entry together.
     */
    private List<Tab> tabList = new ArrayList<>();
    private InnerLayout innerLayout;
    /**
     * Defaults to 0, so the first tab added is selected unless setSelectTab set another index:
     * with selectedPos 0, the first addTab sees size 1 - 1 == 0.
     */
    private int selectedPos;
    private Tab selectedTab;
    private List<OnTabSelectedListener> listeners;

    public TitleBarTabView(Context context) {
        this(context, null);
    }

    public TitleBarTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * HorizontalScrollView takes a single child, so all tabs live in innerLayout. Its wrap-content
     * width lets the row grow past the screen and scroll.
     */
    public TitleBarTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        innerLayout = new InnerLayout(context);
        addView(innerLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 添加Tab
     *
     * @param tab Tab
     */
    public void addTab(Tab tab) {
        // The view is attached before the Tab is added to the list, so the selection check below
        // finds the new tab at index size - 1.
        addTabView(tab);
        tabList.add(tab);
        // Only the tab landing exactly at selectedPos becomes selectedTab, and its view is marked
        // selected.
        if ((tabList.size() - 1) == selectedPos) {
            if (selectedTab != null) {
                selectedTab.tabView.setSelected(false);
            }
            selectedTab = tab;
            tab.tabView.setSelected(true);
        }
    }

    /**
     * 创建一个新的Tab
     *
     * @return new Tab
     */
    public Tab newTab() {
        Tab tab = sTabPool.acquire();
        if (tab == null) {
            tab = new Tab();
        }
        // Set on every call, so a pooled Tab is bound to the view that handed it out. select()
        // dereferences this field.
        tab.parent = this;
        // The TabView is created here, before addTab, so setText can refresh the visible text
        // straight away.
        tab.tabView = createTabView(tab);
        return tab;
    }

    /**
     * 设置默认选中
     *
     * @param position
     */
    public void setSelectTab(int position) {
        // Stores the index; if a tab already exists there it is selected now, otherwise it takes
        // effect when a tab is added at that position.
        selectedPos = position;
        // An index outside the current list leaves the current selection as it is. A negative
        // index is never matched later either, because addTab compares against size - 1, which is
        // at least 0.
        if (position >= 0 && position < tabList.size()) {
            if (selectedTab != null) {
                selectedTab.tabView.setSelected(false);
            }
            selectedTab = tabList.get(position);
            selectedTab.tabView.setSelected(true);
        }
    }

    /**
     * 选中位置越界矫正
     */
    private void correctSelectPosition() {
        // Clamps selectedPos into 0..size-1 and leaves it alone for an empty list. With 3 tabs, 5
        // becomes 2 and -1 becomes 0.
        if (tabList.isEmpty()) {
            return;
        }
        if (selectedPos < 0) {
            selectedPos = 0;
        } else if (selectedPos > tabList.size() - 1) {
            selectedPos = tabList.size() - 1;
        }
    }

    /**
     * Wrap-content width makes each tab as wide as its content, and match-parent height fills the
     * strip.
     */
    private void addTabView(Tab tab) {
        TabView tabView = tab.tabView;
        innerLayout.addView(tabView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * setTab calls update only when the tab changes, which inflates the TextView the first time
     * and then shows the tab's text.
     */
    private TabView createTabView(Tab tab) {
        TabView tabView = sTabViewPool.acquire();
        if (tabView == null) {
            tabView = new TabView(getContext());
        }
        tabView.setTab(tab);
        return tabView;
    }

    /**
     * Clicking the current tab only fires reselected; otherwise the old tab is unselected and
     * notified, if there is one, before the new one is selected and notified.
     */
    private void selectTab(final Tab tab) {
        // Compared by identity, so only a click on the same Tab object counts as a reselect.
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

    /**
     * {@link TabLayout}
     */
    private void dispatchTabSelected(final Tab tab) {
        // When nothing is registered there is nothing to notify. Otherwise listeners are called in
        // the order they were added.
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    /**
     * Runs before dispatchTabSelected when the selection moves, so listeners see the old tab
     * unselected first.
     */
    private void dispatchTabUnselected(final Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabUnselected(tab);
        }
    }

    private void dispatchTabReselected(final Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabReselected(tab);
        }
    }

    /**
     * 配置{@link OnTabSelectedListener}
     *
     * @param listener OnTabSelectedListener
     */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // The list is created on the first registration. A listener already present, by equals, is
        // not added again.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A no-op when no listener was ever added.
     */
    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Tab切换状态监听器
     * {@link TabLayout.OnTabSelectedListener}
     */
    public interface OnTabSelectedListener {

        /**
         * 切换
         *
         * @param tab Tab
         */
        void onTabSelected(final Tab tab);

        /**
         * 取消切换
         *
         * @param tab Tab
         */
        void onTabUnselected(final Tab tab);

        /**
         * 重新选中同一个
         *
         * @param tab Tab
         */
        void onTabReselected(final Tab tab);
    }

    /**
     * {@link TabLayout.Tab}
     */
    public static final class Tab {

        /**
         * Set by newTab. select() calls through it, so a Tab must come from newTab before it is
         * clicked.
         */
        private TitleBarTabView parent;
        private TabView tabView;
        /**
         * Null makes TabView hide its text view.
         */
        private CharSequence text;

        /**
         * 设置文本
         *
         * @param text 文本
         * @return Tab
         */
        public Tab setText(CharSequence text) {
            // The view is refreshed at once if one is linked. Returning this allows chained calls
            // such as newTab().setText(...).
            this.text = text;
            updateView();
            return this;
        }

        /**
         * 当前Tab被点击
         */
        private void select() {
            // Reached from TabView.performClick.
            parent.selectTab(this);
        }

        private void updateView() {
            if (tabView != null) {
                tabView.update();
            }
        }
    }

    /**
     * A clickable vertical container with one TextView that is inflated on demand. The tab field
     * points back to the Tab so that clicks and text updates can reach it.
     */
    private static final class TabView extends LinearLayout {

        private Tab tab;
        private TextView textView;

        public TabView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(Color.YELLOW);
            setGravity(Gravity.CENTER_VERTICAL);

            // Without this, touches would not lead to performClick, and selection would never run.
            setClickable(true);
        }

        @Override
        public boolean performClick() {
            // The normal click handling runs first and its result is returned, but the tab is
            // selected whatever that result is.
            boolean handle = super.performClick();
            if (tab != null) {
                tab.select();
            }
            return handle;
        }

        public void setTab(Tab tab) {
            // Setting the same tab again skips update.
            if (this.tab != tab) {
                this.tab = tab;
                update();
            }
        }

        private void update() {
            if (textView == null) {
                // Inflated with this as the parent but not attached, so the XML layout params
                // resolve against this LinearLayout. It is then added once; later updates reuse
                // it.
                textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.content_title_bar_tab_text_view, this, false);
                addView(textView);
            }

            updateText(textView);
        }

        private void updateText(TextView textView) {
            // A missing tab and a null text are handled the same way: the text view is made GONE.
            CharSequence text = (tab == null) ? null : tab.text;
            if (text == null) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(text);
            }
        }
    }

    /**
     * Tab布局，同时绘制指示器
     */
    private static class InnerLayout extends LinearLayout {

        private Paint indicatorPaint;
        private int indicatorLeft = -1;
        private int indicatorRight = -1;
        private int selectedPos;

        public InnerLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);

            // An anti-aliased red paint used by draw.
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
            // Drawn after super.draw, so the rectangle paints over the tab views.
            canvas.drawRect(20, 20, 100, 40, indicatorPaint);
        }
    }
}
