/*
 * Builds a title bar inside a caller's RelativeLayout, which holds left, middle and right area
 * layouts, and then lets the caller change that bar. The Builder creates item holders and stores
 * them by order key in two SparseArrays, one for the left and one for the right, plus a single
 * middle title. build() creates the Header. It clears the areas, asks each holder to inflate its
 * own views, puts divider views between neighbours that both accept one, and runs each holder's
 * theme decorator. After that, the Header's setters find holders by their order keys and change
 * text, icons, colors, visibility or enabled state. invalidate re-runs every decorator and
 * recolors the dividers when the theme changes.
 */
package com.syvero.content.business.view.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.util.old.SysUtils;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only Builder.build() can create one, since the constructor is private. It keeps the three area
 * layouts found in the container and the item set that the builder filled, and every public setter
 * works through the holders in that set.
 */
public final class Header {

    /**
     * Set once by hideHeader and never cleared, so after the first hide, showHeader no longer
     * makes the root visible on this instance.
     */
    private boolean isHideHeader = false;

    /**
     * Values for TextIconItemHolder.Config.type. assemble switches on them to choose which child
     * views to inflate. Any other value, including the default -1 of a config that was never given
     * a type, makes assemble throw IllegalStateException.
     */
    private static final int TYPE_BACK = 100;//仅有返回按钮
    private static final int TYPE_BACK_TEXT = 101;//有返回按钮并且后面有个text
    private static final int TYPE_LEFT_BTN = 102;//左侧一个按钮
    private static final int TYPE_TITLE = 103;//title
    private static final int TYPE_MIDDLE_TITLE = 104;//title
    private static final int TYPE_RIGHT_BTN = 105;//右侧一个button
    private static final int TYPE_ICON = 106;//右侧一个icon
    private static final int TYPE_ICON_MORE = 107;//右侧两个icon
    private static final int TYPE_SEARCH = 108;//搜索框
    private static final int TYPE_TAB = 109;//tab
    private static final int TYPE_RIGHT_TEXT_WITH_CUSTOM_VIEW = 110;//右侧一个文字，且后面带一个额外的图片，该类型的文字无法设置数字角标
    private static final int TYPE_RIGHT_TEXT_WITH_RIGHT_DRAWABLE = 111;//右侧一个文字，且后面带一个额外的图片
    /**
     * Used by every addLeftItem and addRightItem overload. For this type, the config flags decide
     * the triangles, icon, text and badges, and the type does not.
     */
    private static final int TYPE_CUSTOM_ITEM = 200;

    /**
     * Keys in the right SparseArray. Right items are laid out from the highest key down, so the
     * lower key sits nearer the right edge. With both set, the icon (200) is added first and the
     * button (100) ends up rightmost.
     */
    public static final int R_ORDER_RIGHT_BTN = 100;//右侧一个按钮
    public static final int R_ORDER_ICON = 200;//右侧icon
    /**
     * Keys in the left SparseArray, laid out in ascending order, so back (100), left button (200)
     * and title (300) appear from left to right. Custom, search and tab items may use other keys
     * to fit between or after them.
     */
    public static final int L_ORDER_BACK = 100;//左侧返回按钮
    public static final int L_ORDER_LEFT_BTN = 200;//左侧一个按钮
    public static final int L_ORDER_TITLE = 300;//左侧title

    /**
     * The container passed to the Builder. Its three area children are kept, and any other child
     * of it is removed when the items are assembled.
     */
    private RelativeLayout root;
    private LinearLayout leftArea;
    private LinearLayout middleArea;
    private LinearLayout rightArea;

    /**
     * Divider views created during assembly, kept so that invalidate can recolor them. Stays null
     * until the first divider is made.
     */
    private List<View> dividers;//分割线

    /**
     * Taken by reference from the Builder, so the holders here are the same objects the builder
     * created and configured.
     */
    private ItemSet itemSet;

    /**
     * Needs the container to hold views with the ids left_area, middle_area and right_area; if one
     * is missing, findViewById returns null and the calls below fail. Assembly runs here, so the
     * views exist as soon as build() returns.
     */
    private Header(Builder builder) {
        this.itemSet = builder.itemSet;
        this.root = builder.container;
        this.leftArea = root.findViewById(R.id.left_area);
        this.middleArea = root.findViewById(R.id.middle_area);
        this.rightArea = root.findViewById(R.id.right_area);
        // Turns off clipping on the left area, so its children may draw outside its bounds.
        leftArea.setClipToPadding(false);
        leftArea.setClipChildren(false);

        assembleItems();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return !isNull(o);
    }

    /**
     * False for null as well as for INVISIBLE or GONE views. isInvisible is its exact negation, so
     * it returns true for a null view.
     */
    private static boolean isVisible(View v) {
        return isNotNull(v) && v.getVisibility() == View.VISIBLE;
    }

    private static boolean isInvisible(View v) {
        return !isVisible(v);
    }

    /**
     * Rebuilds the bar from the item set in three passes: left items by ascending key, right items
     * by descending key, then the middle title. Each holder inflates new views on every assemble,
     * so the holders' view fields always point at the latest assembly.
     */
    private void assembleItems() {
        int i;
        // Walks the children backward so that removing one does not shift the indexes still to be
        // visited. The three areas themselves are kept, and only their contents are emptied below.
        for (i = root.getChildCount() - 1; i >= 0; i--) {
            //移除前者的button,title和自定义view，保留header中的leftArea、middleArea和rightArea三个布局
            View child = root.getChildAt(i);
            if (child != null && child != leftArea && child != middleArea && child != rightArea) {
                root.removeView(child);
            }
        }

        if (leftArea.getChildCount() > 0) {
            leftArea.removeAllViews();
        }

        if (middleArea.getChildCount() > 0) {
            middleArea.removeAllViews();
        }

        if (rightArea.getChildCount() > 0) {
            rightArea.removeAllViews();
        }

        // Empties the list so that invalidate does not recolor dividers from an earlier assembly.
        if (isNotNull(dividers) && !dividers.isEmpty()) {
            dividers.clear();
        }

        int size;
        ItemHolder nextItem;

        // Each loop pass overwrites this flag, so it ends true only when the last left item, the
        // one with the highest key, is a search holder.
        boolean isSearchAtLast = false;

        if (isNotNull(itemSet.leftItems) && itemSet.leftItems.size() > 0) {
            size = itemSet.leftItems.size();
            for (i = 0; i < size; i++) {
                ThemeItemHolder item = itemSet.leftItems.valueAt(i);
                // The neighbour assembled after this item. It is null for the last item, so no
                // divider is ever added after the last item.
                nextItem = i < size - 1 ? itemSet.leftItems.valueAt(i + 1) : null;
                assembleIfNeed(item, leftArea, nextItem, false);

                if (i == size - 1 && item instanceof SearchItemHolder) {
                    isSearchAtLast = true;
                } else {
                    isSearchAtLast = false;
                }
            }
        }

        if (isNotNull(itemSet.rightItems) && itemSet.rightItems.size() > 0) {
            size = itemSet.rightItems.size();
            // Keys run from highest to lowest, and the area adds views from left to right, so the
            // lowest key ends up at the right edge. The neighbour is valueAt(i - 1), the item with
            // the next lower key, which is added right after this one.
            for (i = size - 1; i >= 0; i--) {
                ThemeItemHolder item = itemSet.rightItems.valueAt(i);
                nextItem = i > 0 ? itemSet.rightItems.valueAt(i - 1) : null;
                // fixSize is true only when the right side has exactly one item and the left side
                // ends in a search box. That item then gets a fixed 48 dp width, with its content
                // aligned to the end. Example: a search box keyed last on the left and one right
                // item gives true; two right items give false.
                assembleIfNeed(item, rightArea, nextItem, size == 1 && isSearchAtLast);
            }
        }

        // Assembled last and on its own in the middle area, with no neighbour, so it never gets a
        // divider.
        assembleIfNeed(itemSet.middleTitleItem, middleArea, null, false);
    }

    /**
     * Skips null items. The divider is added to the group after the item's views, and the next
     * item's views follow in a later call, so the divider sits between the two. The theme is
     * applied after assembly, so that decorators find the views they restyle.
     */
    private void assembleIfNeed(ThemeItemHolder item, ViewGroup group,
                                ItemHolder nextItem, boolean fixSize) {
        if (isNotNull(item)) {
            item.assemble(group, fixSize);
            // A divider needs agreement from both sides: this item must allow one after it, and
            // the next item must allow one before it. Example: a back button (afterDivider true)
            // followed by a custom item (beforeDivider true) gets a divider, while a title, whose
            // flags stay false, never does.
            if (isNotNull(nextItem) && nextItem.beforeDivider() && item.afterDivider()) {
                addDividerView(group, item, nextItem);
            }
            item.applyTheme();
        }
    }

    /**
     * Links one new divider to both neighbours: it is the rear divider of the earlier item and the
     * front divider of the later one. Changing either item's visibility through
     * TextIconItemHolder.setVisibility therefore also changes this divider.
     */
    private void addDividerView(ViewGroup group, ItemHolder one, ItemHolder another) {
        View divider = createDividerView(group);
        if (isNull(dividers)) {
            dividers = new ArrayList<>(3);
        }
        if (!dividers.contains(divider)) {
            dividers.add(divider);
        }

        group.addView(divider);
        one.setRearDivider(divider);
        another.setFrontDivider(divider);
    }

    /**
     * Inflates with the group as layout parent but does not attach the view; addDividerView adds
     * it. The color comes from the current theme, and invalidate sets it again later.
     */
    private View createDividerView(ViewGroup group) {
        //创建分割线
        View divider = inflateChild(R.layout.title_bar_divider_view, group);
        //设置颜色
        divider.setBackgroundColor(ThemeUtil.getColor("header_divider_color"));
        return divider;
    }

    /**
     * The cast is unchecked. If the caller's expected type does not match the layout's root view,
     * a ClassCastException is thrown at the assignment in the caller.
     */
    private <V extends View> V inflateChild(int resId, ViewGroup parent) {
        return (V) LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    /**
     * Returns the container passed to the Builder, with the three area layouts inside it.
     */
    @Deprecated
    public RelativeLayout getView() {
        return root;
    }

    /**
     * Changes only the item stored under R_ORDER_ICON. It does nothing when no right item was ever
     * added or that key is empty, and a holder of another type under that key makes the cast throw
     * ClassCastException.
     */
    public void setIcon(int resId) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItem = (TextIconItemHolder)
                    itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItem)) {
                iconItem.setIcon(resId);
            }
        }
    }

    public void setIconDrawable(Drawable drawable) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItem =
                    (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItem)) {
                iconItem.setIcon(drawable);
            }
        }
    }

    /**
     * Loads the image by URI through the router call in TextIconItemHolder.setIcon(String). The
     * image is set by that call, not here.
     */
    public void setIcon(String uri) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItem = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItem)) {
                iconItem.setIcon(uri);
            }
        }
    }

    public void setIcon(String url, String cardType) {
        setIcon(url);
    }

    /**
     * Sets the text of the left item under L_ORDER_TITLE and applies its configured click listener
     * to the text again. The middle title is a separate holder and is not changed.
     */
    public void setTitle(CharSequence text) {
        if (isNotNull(itemSet.leftItems)) {
            TextIconItemHolder titleItem = (TextIconItemHolder) itemSet.leftItems.get(L_ORDER_TITLE);
            if (isNotNull(titleItem)) {
                titleItem.setText(text);
            }
        }
    }

    /**
     * Sets the color directly on the text view. The next invalidate runs the item's decorator,
     * which may set a different color.
     */
    public void setRightBtnColor(@ColorInt int color) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder rightBtnItem = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(rightBtnItem)) {
                rightBtnItem.setTextColor(color);
            }
        }
    }

    /**
     * Sets the color before changing the enabled state. The right button's decorator picks its
     * color from textView.isEnabled, so after an invalidate a disabled button still shows the
     * disable color.
     */
    public void setRightBtnEnable(boolean enable) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder rightBtn = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(rightBtn)) {
                if (enable) {
                    rightBtn.setTextColor(ContentSkinUtil.getTitleBarRightTxtColor());
                } else {
                    rightBtn.setTextColor(ContentSkinUtil.getColor("navBar_titleDisableColor"));
                }
                rightBtn.setEnable(enable);
            }
        }
    }

    /**
     * GONE makes the bar take no layout space. The flag set next makes every later showHeader call
     * do nothing.
     */
    public void hideHeader() {
        root.setVisibility(View.GONE);
        setHideHeader();
    }

    private void setHideHeader() {
        this.isHideHeader = true;
    }

    /**
     * Restores visibility only when hideHeader has never been called on this instance.
     */
    public void showHeader() {
        if (!isHideHeader) {
            root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides only the extra 'more' view. Only items built with hasMore have that view, so
     * for any other icon item the call has no effect.
     */
    public void setIconMore(boolean visible) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder rightItem =
                    (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(rightItem)) {
                rightItem.setIconMoreVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setBitmapIcon(Bitmap icon) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItem = (TextIconItemHolder)
                    itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItem)) {
                iconItem.setIcon(icon);
            }
        }
    }

    /**
     * Takes a View visibility constant as is, and also applies it to the dividers that border the
     * button.
     */
    public void setRightButtonVisibility(int visibility) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder rightItem =
                    (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(rightItem)) {
                rightItem.setVisibility(visibility);
            }
        }
    }

    /**
     * false maps to GONE, not INVISIBLE, so the right area closes the gap. The dividers next to
     * the icon get the same visibility.
     */
    public void setIconVisibility(boolean visible) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItem =
                    (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItem)) {
                iconItem.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns the text view of the L_ORDER_LEFT_BTN item, or null when no left items exist or that
     * key is empty.
     */
    @Deprecated
    public TextView getLeftButton() {
        TextIconItemHolder item = null;
        if (isNotNull(itemSet.leftItems)) {
            item = (TextIconItemHolder) itemSet.leftItems.get(L_ORDER_LEFT_BTN);
        }
        return isNotNull(item) ? item.textView : null;
    }

    @Deprecated
    public TextView getRightButton() {
        TextIconItemHolder item = null;
        if (isNotNull(itemSet.rightItems)) {
            item = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
        }
        return isNotNull(item) ? item.textView : null;
    }

    /**
     * Returns only the back item's icon view. With a text back button, the text view is not part
     * of what is returned.
     */
    @Deprecated
    public View getBackButton() {
        TextIconItemHolder item = null;
        if (isNotNull(itemSet.leftItems)) {
            item = (TextIconItemHolder) itemSet.leftItems.get(L_ORDER_BACK);
        }
        return isNotNull(item) ? item.iconView : null;
    }

    @Deprecated
    public TextView getTitleView() {
        TextIconItemHolder item = null;
        if (isNotNull(itemSet.leftItems)) {
            item = (TextIconItemHolder) itemSet.leftItems.get(L_ORDER_TITLE);
        }
        return isNotNull(item) ? item.textView : null;
    }

    /**
     * Same lookup as getIconView: the icon view of the R_ORDER_ICON item, or null.
     */
    @Deprecated
    public View getNormalView() {
        return getIconView();
    }

    @Deprecated
    public View getIconView() {
        TextIconItemHolder item = null;
        if (isNotNull(itemSet.rightItems)) {
            item = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
        }
        return isNotNull(item) ? item.iconView : null;
    }

    /**
     * Generic lookups by order key. Each returns null when that side has no items or the key is
     * empty, and the cast must match the holder type stored under that key.
     */
    public TextIconItemHolder getLeftItemHolder(int order) {
        return isNotNull(itemSet.leftItems) ?
                (TextIconItemHolder) itemSet.leftItems.get(order) : null;
    }

    public TextIconItemHolder getRightItemHolder(int order) {
        return isNotNull(itemSet.rightItems) ?
                (TextIconItemHolder) itemSet.rightItems.get(order) : null;
    }

    /**
     * Search and tab holders are looked up among the left items, because setSearch stores its
     * holder there. A key that holds a different holder type makes the cast throw
     * ClassCastException.
     */
    public SearchItemHolder getSearchHolder(int order) {
        return isNotNull(itemSet.leftItems) ?
                (SearchItemHolder) itemSet.leftItems.get(order) : null;
    }

    public TabItemHolder getTabHolder(int order) {
        return isNotNull(itemSet.leftItems) ?
                (TabItemHolder) itemSet.leftItems.get(order) : null;
    }

    /**
     * Returns the single middle title holder, or null when setMiddleTitle was never called.
     */
    public TextIconItemHolder getMiddleItemHolder(int order) {
        return itemSet.middleTitleItem;
    }

    /**
     * Runs every holder's decorator again and recolors every divider, for use after the theme
     * changes. No views are rebuilt. Holders with theming turned off, or without a decorator, are
     * only partly affected: a TextIconItemHolder still resets its triangle icons.
     */
    public void invalidate() {
        int i, size;
        if (isNotNull(itemSet.leftItems) && itemSet.leftItems.size() > 0) {
            size = itemSet.leftItems.size();
            for (i = 0; i < size; i++) {
                itemSet.leftItems.valueAt(i).applyTheme();
            }
        }

        if (isNotNull(itemSet.rightItems) && itemSet.rightItems.size() > 0) {
            size = itemSet.rightItems.size();
            for (i = 0; i < size; i++) {
                itemSet.rightItems.valueAt(i).applyTheme();
            }
        }

        if (isNotNull(itemSet.middleTitleItem)) {
            itemSet.middleTitleItem.applyTheme();
        }

        if (isNotNull(dividers)) {
            for (View divider : dividers) {
                divider.setBackgroundColor(ThemeUtil.getColor("header_divider_color"));
            }
        }
    }

    /**
     * Holds the builder's items. Left and right items are kept in SparseArrays keyed by order, and
     * their valueAt walks keys in ascending order. There is at most one middle title.
     */
    private static final class ItemSet {
        private SparseArray<ThemeItemHolder> leftItems;
        private SparseArray<ThemeItemHolder> rightItems;
        private TextIconItemHolder middleTitleItem;
    }

    /**
     * Runs a float animation from 0 to 180 over 100 ms and passes each frame to the listener,
     * which turns the triangle views to that angle.
     */
    private static class RotateHelper {

        private ValueAnimator animator;

        RotateHelper(ValueAnimator.AnimatorUpdateListener listener) {
            animator = ValueAnimator.ofFloat(0, 180f);
            animator.setDuration(100);
            animator.addUpdateListener(listener);
        }

        /**
         * Expanding while a collapse is still running reverses it back toward 180; otherwise the
         * animation starts again from 0. Collapsing always calls reverse, which plays backward
         * toward 0 from the current value, or from 180 when the animation is not running.
         */
        void rotate(boolean isExpand) {
            if (isExpand) {
                if (animator.isRunning()) {
                    animator.reverse();
                } else {
                    animator.start();
                }
            } else {
                animator.reverse();
            }
        }
    }

    /**
     * Adds an optional decorator that restyles the holder's views. The private constructor means
     * only the holders nested in Header can extend it.
     */
    public abstract static class ThemeItemHolder extends ItemHolder {
        private ItemDecor themeDecor;
        /**
         * Defaults to true. When false, applyTheme skips the decorator, so colors or images set by
         * hand are kept through invalidate.
         */
        private boolean isThemeEnable = true;

        private ThemeItemHolder() {
        }

        /**
         * The field is a raw ItemDecor, so the decorator's type parameter is not checked against
         * this holder. A decorator written for another holder type fails with ClassCastException
         * when decorate is called.
         */
        void setThemeDecor(ItemDecor<? extends ThemeItemHolder> themeDecor) {
            this.themeDecor = themeDecor;
        }

        void applyTheme() {
            if (isNotNull(themeDecor) && isThemeEnable) {
                themeDecor.decorate(this);
            }
        }

        public void setThemeEnable(boolean enable) {
            isThemeEnable = enable;
        }
    }

    /**
     * Inflates the search box layout and wires its input field, clear button and voice button. It
     * never takes a divider on either side.
     */
    public static class SearchItemHolder extends ThemeItemHolder {
        private RelativeLayout root;
        private EditText inputView;
        private View underLine;
        private ImageView clearBtn;
        private ImageView voiceBtn;

        /**
         * Filled by Builder.setSearch before build. assemble reads it once, so the views reflect
         * the values as they were at assembly.
         */
        private Config config = new Config();

        /**
         * Inflates a new search layout, sets it up from config, and attaches it with the layout's
         * own parameters. It ignores fixSize, unlike text and icon items, which set their width
         * and height explicitly.
         */
        @Override
        public void assemble(ViewGroup parent, boolean fixSize) {
            root = (RelativeLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.title_bar_search_view, parent, false);
            underLine = root.findViewById(R.id.under_line);
            inputView = root.findViewById(R.id.search_src_text);
            inputView.setHint(config.hintText);
            // With input disabled, the field cannot take focus, cannot be long-pressed and shows
            // no cursor, so a tap only reaches searchListener.
            inputView.setFocusable(config.enableInput);
            inputView.setLongClickable(config.enableInput);
            inputView.setCursorVisible(config.enableInput);
            inputView.setOnClickListener(config.searchListener);
            inputView.setOnEditorActionListener(config.actionListener);

            // setFilters replaces any filters the layout defined, but only when a length filter
            // was given; otherwise the layout's filters stay.
            if (config.editTextLengthFilter != null) {
                inputView.setFilters(new InputFilter[]{config.editTextLengthFilter});
            }

            // Wraps the caller's watcher so that the voice and clear buttons always switch first.
            // Each event is then passed on when a watcher was configured.
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (isNotNull(config.watcher)) {
                        config.watcher.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isNotNull(config.watcher)) {
                        config.watcher.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text shows the voice button if one is configured and hides the clear
                    // button, and non-empty text does the reverse. INVISIBLE is used so the other
                    // button keeps its space.
                    if (s.length() == 0) {
                        voiceBtn.setVisibility(config.hasVoice ? View.VISIBLE : View.GONE);
                        clearBtn.setVisibility(View.INVISIBLE);
                    } else {
                        voiceBtn.setVisibility(View.INVISIBLE);
                        clearBtn.setVisibility(View.VISIBLE);
                    }
                    // The caller's afterTextChanged runs only after the voice and clear buttons
                    // have been updated.
                    if (isNotNull(config.watcher)) {
                        config.watcher.afterTextChanged(s);
                    }
                }
            });

            // These fields are assigned after the watcher is added. The watcher reads them only
            // when the text changes, which can happen only after this method has set them.
            voiceBtn = root.findViewById(R.id.search_voice_btn);
            // Starts in the empty-text state for the voice button: VISIBLE when voice is
            // configured, GONE otherwise.
            voiceBtn.setVisibility(config.hasVoice ? View.VISIBLE : View.GONE);
            voiceBtn.setOnClickListener(config.voiceListener);

            clearBtn = root.findViewById(R.id.clear_btn);
            clearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires the watcher above, which hides this button and shows
                    // the voice button when configured. Only after that does the caller's clear
                    // listener run.
                    inputView.getText().clear();
                    if (isNotNull(config) && isNotNull(config.clearListener)) {
                        config.clearListener.onClick(v);
                    }
                }
            });

            parent.addView(root);
        }

        @Override
        public ViewGroup getView() {
            return root;
        }

        /**
         * Both divider checks return false, so no divider is ever placed next to a search box.
         */
        @Override
        public boolean beforeDivider() {
            return false;
        }

        @Override
        public boolean afterDivider() {
            return false;
        }

        /**
         * Like the other setters below, this acts on the built views and does nothing while
         * inputView is still null.
         */
        public void setHint(@StringRes int text) {
            if (inputView != null) {
                inputView.setHint(text);
            }
        }

        public void setHint(CharSequence hint) {
            if (isNotNull(inputView)) {
                inputView.setHint(hint);
            }
        }

        public void setInputEnable(boolean enable) {
            if (inputView != null) {
                inputView.setEnabled(enable);
            }
        }

        public void setVoiceBtnVisibility(int visibility) {
            if (voiceBtn != null) {
                voiceBtn.setVisibility(visibility);
            }
        }

        /**
         * Returns an empty string rather than null while no input view exists.
         */
        public String getContent() {
            return inputView != null ? inputView.getText().toString() : "";
        }

        /**
         * After setting the text, moves the cursor to its end; with null text the selection is
         * left as it is.
         */
        public void setContent(CharSequence text) {
            if (isNotNull(inputView)) {
                inputView.setText(text);
                if (isNotNull(text)) {
                    inputView.setSelection(text.length());
                }
            }
        }

        /**
         * Both soft-input calls go through SysUtils. hideSoftInput passes the field's window
         * token, which Android returns as null while the view is not attached to a window.
         */
        public void showSoftInput() {
            if (isNotNull(inputView)) {
                SysUtils.showSoftInput(inputView.getContext(), inputView);
            }
        }

        public void hideSoftInput() {
            if (isNotNull(inputView)) {
                SysUtils.hideSoftInput(inputView.getContext(), inputView.getWindowToken());
            }
        }

        /**
         * Copied field by field from SearchConfig in Builder.setSearch. Any listener or the filter
         * may be null, and assemble checks the watcher, the clear listener and the filter before
         * use.
         */
        private static class Config {
            private CharSequence hintText;
            private boolean enableInput;
            private boolean hasVoice;
            private TextView.OnEditorActionListener actionListener;
            private TextWatcher watcher;
            private View.OnClickListener searchListener;
            private View.OnClickListener voiceListener;
            private View.OnClickListener clearListener;
            //输入框输入字符限制
            private EditTextLengthFilter editTextLengthFilter;
        }
    }

    /**
     * General item built in a horizontal LinearLayout from any of: a left triangle, an icon, text,
     * a right triangle, an extra 'more' icon, or a custom view. config.type and the config flags
     * decide which parts exist, so many of the view fields may stay null, and the public setters
     * check for that. The holder also serves as the animation listener for the triangle rotation.
     */
    public static class TextIconItemHolder extends ThemeItemHolder
            implements ValueAnimator.AnimatorUpdateListener {
        private LinearLayout root;
        private TextView textView;
        private TitleBarIconView iconView;
        private TitleBarIconView iconMore;
        private ImageView leftTriangleView;
        private ImageView rightTriangleView;
        private BadgeLayout iconBadgeView;
        private BadgeLayout textBadgeView;
        private RotateHelper rotateHelper;
        /**
         * Kept up to date by toggleExpand even when no triangle is visible; only the rotation is
         * skipped in that case.
         */
        private boolean isExpand;

        private Config config = new Config();

        /**
         * Sets the text and click listener from config before adding the view. Clicks that land on
         * the text view are then handled by its own listener rather than by the root's.
         */
        private void assembleText(LayoutInflater inflater) {
            textView = (TextView) inflater.inflate(R.layout.content_title_bar_text_view, root, false);
            config.setText(textView);
            root.addView(textView);
        }

        /**
         * The text view is the badge layout's first child. The holder's root stops clipping, so
         * its children may draw outside its bounds.
         */
        private void assembleBadgeText(LayoutInflater inflater) {
            textBadgeView = (BadgeLayout) inflater.inflate(R.layout.content_title_bar_badge_text_view, root, false);
            textView = (TextView) textBadgeView.getChildAt(0);
            if (textView != null) {
                config.setText(textView);
            }
            root.setClipChildren(false);
            root.setClipToPadding(false);
            root.addView(textBadgeView);
        }

        /**
         * Works like assembleBadgeText, but the first child is the icon view. The shape is applied
         * before the image is set.
         */
        private void assembleBadgeIcon(LayoutInflater inflater) {
            iconBadgeView = (BadgeLayout) inflater.inflate(R.layout.content_title_bar_badge_icon_view, root, false);
            iconView = (TitleBarIconView) iconBadgeView.getChildAt(0);
            if (iconView != null) {
                config.setIconShape(iconView);
                config.setIcon(iconView);
            }
            root.setClipChildren(false);
            root.setClipToPadding(false);
            root.addView(iconBadgeView);
        }

        private void assembleIcon(LayoutInflater inflater) {
            iconView = (TitleBarIconView) inflater.inflate(R.layout.content_title_bar_icon_view, root, false);
            config.setIconShape(iconView);
            config.setIcon(iconView);
            root.addView(iconView);
        }

        /**
         * The 'more' view reuses the icon layout. applyTheme runs right after assembly, so a
         * decorator that sets the 'more' drawable replaces this one at once.
         */
        private void assembleIconMore(LayoutInflater inflater) {
            iconMore = (TitleBarIconView) inflater.inflate(R.layout.content_title_bar_icon_view, root, false);
            iconMore.setImageDrawable(ThemeUtil.getDrawableWithColor("common_dot_more_white", "title_bar_right_icon_color"));
            root.addView(iconMore);
        }

        /**
         * Both triangles use the theme's indicator icon. applyTheme sets it again, so the icon
         * follows theme changes.
         */
        private void assembleLeftTriangle(LayoutInflater inflater) {
            leftTriangleView = (ImageView) inflater.inflate(R.layout.content_title_bar_left_triangle_view, root, false);
            leftTriangleView.setImageDrawable(ThemeUtil.getTitleBarActionIndicatorIcon());
            root.addView(leftTriangleView);
        }

        private void assembleRightTriangle(LayoutInflater inflater) {
            rightTriangleView = (ImageView) inflater.inflate(R.layout.content_title_bar_right_triangle_view, root, false);
            rightTriangleView.setImageDrawable(ThemeUtil.getTitleBarActionIndicatorIcon());
            root.addView(rightTriangleView);
        }

        /**
         * Creates a new root on each call, fills it with the parts for config.type in
         * left-to-right order, adds it to the parent, then sets its click handler.
         */
        @Override
        public void assemble(ViewGroup parent, boolean fixSize) {
            root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.HORIZONTAL);
            // With fixSize, the content is pushed to the end of a 48 dp slot; otherwise the root
            // wraps its content and centers it only vertically.
            root.setGravity(fixSize ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER_VERTICAL);

            LayoutInflater inflater = LayoutInflater.from(root.getContext());

            switch (config.type) {
                case TYPE_BACK:
                    assembleIcon(inflater);
                    break;
                case TYPE_BACK_TEXT:
                    assembleIcon(inflater);
                    assembleText(inflater);
                    break;
                case TYPE_LEFT_BTN:
                    assembleText(inflater);
                    break;
                case TYPE_RIGHT_BTN:
                    assembleText(inflater);
                    break;
                case TYPE_TITLE:
                    assembleText(inflater);
                    break;
                case TYPE_MIDDLE_TITLE:
                    assembleText(inflater);
                    break;
                case TYPE_ICON:
                    assembleIcon(inflater);
                    break;
                case TYPE_ICON_MORE:
                    // The main icon is optional for this type, but the 'more' view is always added
                    // after it.
                    if (config.hasIcon()) {
                        assembleIcon(inflater);
                    }
                    assembleIconMore(inflater);
                    break;
                // The parts come in this order: left triangle, icon, text, right triangle. Each is
                // added only when its flag or content is present, so a config with nothing set
                // gives an empty root.
                case TYPE_CUSTOM_ITEM:
                    if (config.hasLeftTriangle) {
                        assembleLeftTriangle(inflater);
                    }

                    // An icon counts only when a Drawable or a positive resource id was given. A
                    // badge flag without an icon adds nothing.
                    if (config.hasIcon()) {
                        if (config.hasIconBadge) {
                            assembleBadgeIcon(inflater);
                        } else {
                            assembleIcon(inflater);
                        }
                    }

                    if (config.hasText()) {
                        if (config.hasTextBadge) {
                            assembleBadgeText(inflater);
                        } else {
                            assembleText(inflater);
                        }
                    }

                    if (config.hasRightTriangle) {
                        assembleRightTriangle(inflater);
                    }
                    break;
                // The custom view goes after the text, in a 32 dp square. It comes from
                // config.customView, which the builder set for this type.
                case TYPE_RIGHT_TEXT_WITH_CUSTOM_VIEW:
                    assembleText(inflater);
                    int size = ScreenUtil.dp2px(32);
                    root.addView(config.customView, size, size);
                    break;
                case TYPE_RIGHT_TEXT_WITH_RIGHT_DRAWABLE:
                    assembleText(inflater);
                    // setCompoundDrawables uses the drawable's existing bounds, which the builder
                    // sets for this type. The drawable is placed to the right of the text.
                    textView.setCompoundDrawables(null, null, config.icon, null);
                    break;
                // Reached for any type not listed above, including -1, the value of a config whose
                // type was never set.
                default:
                    throw new IllegalStateException("type " + config.type + " is unknown !!!");
            }

            // The width is 48 dp in the fixed case and wrap content otherwise. The height always
            // fills the area.
            parent.addView(root, fixSize ?
                            ScreenUtil.dp2px(48) : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Clicks on the root go to config.callOnClick, which does nothing when no listener was
            // set.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.callOnClick(v);
                }
            });
        }

        /**
         * Toggles only when the state differs, so repeated calls with the same value do not start
         * the animation again.
         */
        public void setExpand(boolean expand) {
            if (isExpand != expand) {
                toggleExpand();
            }
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconMoreVisibility(int visibility) {
            if (isNotNull(iconMore)) {
                iconMore.setVisibility(visibility);
            }
        }

        /**
         * Gives the same visibility to the dividers shared with the neighbours. Hiding an item
         * therefore also hides the dividers next to it, for its neighbours too.
         */
        public void setVisibility(int visibility) {
            if (isNotNull(root)) {
                root.setVisibility(visibility);
            }
            setFrontDividerVisibility(visibility);
            setRearDividerVisibility(visibility);
        }

        /**
         * The rotation helper is created lazily, on the first toggle that finds a visible
         * triangle.
         */
        public void toggleExpand() {
            isExpand = !isExpand;
            if (isVisible(leftTriangleView) || isVisible(rightTriangleView)) {
                ensureRotateHelper();
                rotateHelper.rotate(isExpand);
            }
        }

        /**
         * After the decorator runs, both triangles are reset to the theme's indicator icon. This
         * reset happens even when theming is turned off for the holder.
         */
        @Override
        void applyTheme() {
            super.applyTheme();
            if (isNotNull(leftTriangleView)) {
                leftTriangleView.setImageDrawable(ThemeUtil.getTitleBarActionIndicatorIcon());
            }
            if (isNotNull(rightTriangleView)) {
                rightTriangleView.setImageDrawable(ThemeUtil.getTitleBarActionIndicatorIcon());
            }
        }

        @Override
        public View getView() {
            return root;
        }

        @Override
        public boolean beforeDivider() {
            return config.beforeDivider;
        }

        @Override
        public boolean afterDivider() {
            return config.afterDivider;
        }

        /**
         * Turns each visible triangle to the current animated angle, between 0 and 180 degrees.
         * Hidden triangles keep their last rotation.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (isVisible(leftTriangleView)) {
                Object value = animation.getAnimatedValue();
                if (value != null) {
                    leftTriangleView.setRotation((float) value);
                }
            }
            if (isVisible(rightTriangleView)) {
                Object value = animation.getAnimatedValue();
                rightTriangleView.setRotation((float) value);
            }
        }

        /**
         * Sets the text and applies config.clickListener to the text view again, in the same way
         * assembly did.
         */
        public void setText(CharSequence text) {
            if (isNotNull(textView)) {
                textView.setText(text);
                if (isNull(config.clickListener)) {
                    textView.setOnClickListener(null);
                } else {
                    textView.setOnClickListener(config.clickListener);
                }
            }
        }

        public void setTextColor(ColorStateList color) {
            if (isNotNull(textView)) {
                textView.setTextColor(color);
            }
        }

        public void setText(@StringRes int resId) {
            if (isNotNull(textView)) {
                textView.setText(resId);
                if (isNull(config.clickListener)) {
                    textView.setOnClickListener(null);
                } else {
                    textView.setOnClickListener(config.clickListener);
                }
            }
        }

        public void setTextColor(@ColorInt int colorInt) {
            if (isNotNull(textView)) {
                textView.setTextColor(colorInt);
            }
        }

        /**
         * Does nothing before assembly. The text view is disabled together with the root, so a
         * disabled root no longer handles clicks.
         */
        public void setEnable(boolean enable) {
            if (isNotNull(root)) {
                if (isNotNull(textView)) {
                    textView.setEnabled(enable);
                }
                root.setEnabled(enable);
            }
        }

        public void setIcon(Drawable icon) {
            if (isNotNull(iconView)) {
                iconView.setImageDrawable(icon);
            }
        }

        public void setIcon(@DrawableRes int resId) {
            if (isNotNull(iconView)) {
                iconView.setImageResource(resId);
            }
        }

        public void setIcon(Bitmap bitmap) {
            if (isNotNull(iconView)) {
                iconView.setImageBitmap(bitmap);
            }
        }

        /**
         * Puts the icon view, the URI and a cache flag into a parameter map and opens an image
         * provider route through the router. Nothing happens while there is no icon view.
         */
        public void setIcon(String uri) {
            if (isNotNull(iconView)) {
                Map<String, Object> params = new HashMap<>(3);
                params.put("view", iconView);
                params.put("url", uri);
                params.put("isCache", true);
                AndroidRouter.open("toon://imageProvider/displayImageWithCache", params).call();
            }
        }

        /**
         * Unlike the other setters, this works on an ImageView passed in by the caller and uses
         * none of this holder's views.
         */
        public void showAvatar(String feedId, String localCardType, String avatarUrl,
                               ImageView view) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("feedId", feedId);
            params.put("localCardType", localCardType);
            params.put("uri", avatarUrl);
            params.put("showView", view);
            AndroidRouter.open("toon://feedProvider/showAvatar", params).call();
        }

        public void setLeftTriangleVisibility(int visibility) {
            if (isNotNull(leftTriangleView)) {
                leftTriangleView.setVisibility(visibility);
            }
        }

        public void setRightTriangleVisibility(int visibility) {
            if (isNotNull(rightTriangleView)) {
                rightTriangleView.setVisibility(visibility);
            }
        }

        public void setIconShape(TitleBarIconView.Shape shape) {
            if (isNotNull(iconView)) {
                iconView.setShape(shape);
            }
        }

        /**
         * Passes 0 to show the icon badge's point and -1 to hide it. Has no effect unless the item
         * was built with an icon badge.
         */
        public void setIconRedPointVisible(boolean visible) {
            if (isNotNull(iconBadgeView)) {
                iconBadgeView.setRedPointNum(visible ? 0 : -1);
            }
        }

        /**
         * Passes the count to the icon badge unchanged. Does nothing unless an icon badge was
         * assembled.
         */
        public void setIconRedPointNum(int num) {
            if (isNotNull(iconBadgeView)) {
                iconBadgeView.setRedPointNum(num);
            }
        }

        /**
         * Works like the icon versions but on the text badge. Does nothing unless the item was
         * built with hasTextBadge and text.
         */
        public void setTextRedPointVisible(boolean visible) {
            if (isNotNull(textBadgeView)) {
                textBadgeView.setRedPointNum(visible ? 0 : -1);
            }
        }

        public void setTextRedPointNum(int num) {
            if (isNotNull(textBadgeView)) {
                textBadgeView.setRedPointNum(num);
            }
        }

        private void ensureRotateHelper() {
            if (rotateHelper == null) {
                rotateHelper = new RotateHelper(TextIconItemHolder.this);
            }
        }

        /**
         * Filled by the Builder before build and read by assemble. type starts at -1, which
         * assemble rejects.
         */
        private static class Config {
            private int type = -1;
            private CharSequence text;
            private int strId;
            private Drawable icon;
            private int iconId;
            private String iconUri;
            private boolean hasIconBadge;
            private boolean hasTextBadge;
            private View customView;
            private boolean beforeDivider;
            private boolean afterDivider;
            private TitleBarIconView.Shape iconShape;
            private boolean hasLeftTriangle;
            private boolean hasRightTriangle;
            private View.OnClickListener clickListener;

            /**
             * text takes priority over strId, and strId is used only when it is positive. The
             * listener is always set, even when it is null.
             */
            private void setText(TextView textView) {
                if (isNotNull(text)) {
                    textView.setText(text);
                } else if (strId > 0) {
                    textView.setText(strId);
                }
                if (isNull(clickListener)) {
                    textView.setOnClickListener(null);
                } else {
                    textView.setOnClickListener(clickListener);
                }
            }

            /**
             * A Drawable takes priority over iconId. Without a Drawable, the resource id is passed
             * to setImageResource as it is.
             */
            private void setIcon(ImageView iconView) {
                if (isNotNull(icon)) {
                    iconView.setImageDrawable(icon);
                } else {
                    iconView.setImageResource(iconId);
                }
            }

            private void setIconShape(TitleBarIconView iconView) {
                if (isNotNull(iconShape)) {
                    iconView.setShape(iconShape);
                }
            }

            /**
             * Decides whether assemble adds an icon or text part. Resource ids of 0 or less count
             * as absent.
             */
            private boolean hasIcon() {
                return isNotNull(icon) || iconId > 0;
            }

            private boolean hasText() {
                return isNotNull(text) || strId > 0;
            }

            private void callOnClick(View v) {
                if (isNotNull(clickListener)) {
                    clickListener.onClick(v);
                }
            }
        }
    }

    /**
     * Inflates a tab strip with one tab per title, in list order, and attaches the selection
     * listener when one was given.
     */
    public static class TabItemHolder extends ThemeItemHolder {
        private TitleBarTabView tabView;
        private List<CharSequence> titles;
        private TitleBarTabView.OnTabSelectedListener listener;

        TabItemHolder(List<CharSequence> titles, TitleBarTabView.OnTabSelectedListener listener) {
            this.titles = titles;
            this.listener = listener;
        }

        @Override
        public void assemble(ViewGroup parent, boolean fixSize) {
            tabView = (TitleBarTabView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.title_bar_tab_view, parent, false);
            // Each title becomes the text of a new tab, added at the end, so the tabs follow the
            // list order.
            for (CharSequence title : titles) {
                TitleBarTabView.Tab tab = tabView.newTab().setText(title);
                tabView.addTab(tab);
            }
            if (isNotNull(listener)) {
                tabView.addOnTabSelectedListener(listener);
            }
            parent.addView(tabView);
        }

        @Override
        public TitleBarTabView getView() {
            return tabView;
        }

        @Override
        public boolean beforeDivider() {
            return false;
        }

        @Override
        public boolean afterDivider() {
            return false;
        }
    }

    /**
     * Base of every holder. Subclasses build their views into a parent and say whether a divider
     * may sit before or after them. The divider references are set by Header.addDividerView.
     */
    private abstract static class ItemHolder {
        private View frontDivider;
        private View rearDivider;

        /**
         * fixSize is true only for a lone right item that follows a search box at the end of the
         * left side. Search and tab holders ignore it.
         */
        abstract void assemble(ViewGroup parent, boolean fixSize);

        abstract View getView();

        abstract boolean beforeDivider();

        abstract boolean afterDivider();

        /**
         * In both areas, a divider is always added between the item assembled earlier and the next
         * one. The front divider therefore sits to the item's left, and the rear divider to its
         * right.
         */
        public void setFrontDivider(View divider) {
            frontDivider = divider;
        }

        public void setRearDivider(View divider) {
            rearDivider = divider;
        }

        public void setFrontDividerVisibility(int visibility) {
            if (isNotNull(frontDivider)) {
                frontDivider.setVisibility(visibility);
            }
        }

        public void setRearDividerVisibility(int visibility) {
            if (isNotNull(rearDivider)) {
                rearDivider.setVisibility(visibility);
            }
        }
    }

    /**
     * Called right after assembly and again on every invalidate. Which views a holder has depends
     * on its item type, so some may be null.
     */
    public interface ItemDecor<T extends ThemeItemHolder> {
        void decorate(T holder);
    }

    /**
     * Collects holders into a new ItemSet. Each setter builds one holder, fills its config, sets
     * its decorator and stores it under an order key. Storing under a key already in use replaces
     * the earlier holder, so only one back button, title or right icon remains.
     */
    public static class Builder {
        /**
         * Used to resolve string and drawable resources when the setters are called.
         */
        private Context context;
        private RelativeLayout container;
        private ItemSet itemSet;

        public Builder(Context context, RelativeLayout container) {
            this.context = context;
            this.container = container;
            this.itemSet = new ItemSet();
        }

        /**
         * The SparseArrays are created on first use, so a side with no items stays null and the
         * Header's lookups return null for it.
         */
        private void ensureRightItems() {
            if (isNull(itemSet.rightItems)) {
                itemSet.rightItems = new SparseArray<>(3);
            }
        }

        private void ensureLeftItems() {
            if (isNull(itemSet.leftItems)) {
                itemSet.leftItems = new SparseArray<>(3);
            }
        }

        /**
         * Icon-only back item stored under L_ORDER_BACK, with dividers allowed on both sides. The
         * decorator loads the back icon again, so it follows theme changes.
         */
        public Builder setBackButton(View.OnClickListener listener) {
            TextIconItemHolder backItem = new TextIconItemHolder();
            backItem.config.type = TYPE_BACK;
            backItem.config.icon = ThemeUtil.getTitleBarBackIcon();
            backItem.config.clickListener = listener;
            backItem.config.beforeDivider = true;
            backItem.config.afterDivider = true;
            backItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconView)) {
                        holder.iconView.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_BACK, backItem);
            return this;
        }

        /**
         * Resolves the string resource now, through the builder's context.
         */
        public Builder setBackButton(@StringRes int text, View.OnClickListener listener) {
            return setBackButton(context.getString(text), listener);
        }

        /**
         * Back icon with text. It uses the same key as the icon-only version, so each replaces the
         * other. The decorator sets both the icon and the back text color.
         */
        public Builder setBackButton(String text, View.OnClickListener listener) {
            TextIconItemHolder backItem = new TextIconItemHolder();
            backItem.config.type = TYPE_BACK_TEXT;
            backItem.config.text = text;
            backItem.config.icon = ThemeUtil.getTitleBarBackIcon();
            backItem.config.clickListener = listener;
            backItem.config.beforeDivider = true;
            backItem.config.afterDivider = true;
            backItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconView)) {
                        holder.iconView.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                    }
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarBackTxtColor());
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_BACK, backItem);
            return this;
        }

        /**
         * Text-only left button. The text comes from strId, so a resource id of 0 leaves the text
         * empty. Dividers are allowed on both sides.
         */
        public Builder setLeftButton(@StringRes int text, View.OnClickListener listener) {
            TextIconItemHolder leftItem = new TextIconItemHolder();
            leftItem.config.type = TYPE_LEFT_BTN;
            leftItem.config.strId = text;
            leftItem.config.clickListener = listener;
            leftItem.config.beforeDivider = true;
            leftItem.config.afterDivider = true;
            leftItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_LEFT_BTN, leftItem);
            return this;
        }

        /**
         * No divider flags are set, so the right button never takes part in a divider. The
         * decorator sets the normal right text color while the text view is enabled and the
         * disable color otherwise.
         */
        public Builder setRightButton(String text, View.OnClickListener listener) {
            TextIconItemHolder rightItem = new TextIconItemHolder();
            rightItem.config.type = TYPE_RIGHT_BTN;
            rightItem.config.text = text;
            rightItem.config.clickListener = listener;
            rightItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView) && holder.textView.isEnabled()) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                    } else {
                        holder.textView.setTextColor(ThemeUtil.getColor("navBar_titleDisableColor"));
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_RIGHT_BTN, rightItem);
            return this;
        }

        /**
         * getText(...).toString() drops any styling the string resource carries.
         */
        public Builder setRightButton(@StringRes int text, View.OnClickListener listener) {
            return setRightButton(context.getText(text).toString(), listener);
        }

        /**
         * Uses the same key as setRightButton, so only one of them stays. This decorator changes
         * the color only while the text view is enabled.
         */
        public Builder setRightButtonWithExtraView(String text, View customView, View.OnClickListener listener) {
            TextIconItemHolder rightItem = new TextIconItemHolder();
            rightItem.config.type = TYPE_RIGHT_TEXT_WITH_CUSTOM_VIEW;
            rightItem.config.text = text;
            rightItem.config.customView = customView;
            rightItem.config.clickListener = listener;
            rightItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView) && holder.textView.isEnabled()) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_RIGHT_BTN, rightItem);
            return this;
        }

        /**
         * Text with a drawable to its right. ThemeUtil is asked for a selector drawable, with name
         * passed twice, and dec is used as its left bound. The decorator builds the same drawable
         * again on each theme application.
         */
        public Builder setRightButtonWithExtraView(final String text, final String name,
                                                   final int dec, final View.OnClickListener listener) {
            TextIconItemHolder rightItem = new TextIconItemHolder();
            rightItem.config.type = TYPE_RIGHT_TEXT_WITH_RIGHT_DRAWABLE;
            rightItem.config.text = text;
            Drawable drawable = ThemeUtil.getDrawableSelector(name, name);
            // setCompoundDrawables uses these bounds as they are, so the drawn width is the
            // minimum width minus dec. Example: a minimum width of 40 px with dec 8 gives bounds
            // from 8 to 40, an image 32 px wide.
            drawable.setBounds(dec, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightItem.config.icon = drawable;
            rightItem.config.clickListener = listener;
            rightItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                        Drawable drawable = ThemeUtil.getDrawableSelector(name, name);
                        drawable.setBounds(dec, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.textView.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_RIGHT_BTN, rightItem);
            return this;
        }

        /**
         * Resolves the title string through the builder's context.
         */
        public Builder setTitle(@StringRes int titleId) {
            return setTitle(context.getResources().getString(titleId));
        }

        public Builder setTitle(String title) {
            return setTitle(title, null);
        }

        /**
         * Left title stored under L_ORDER_TITLE. Its divider flags keep the default false, so it
         * never takes part in a divider. A null listener leaves both the text view and the root
         * without a click action.
         */
        public Builder setTitle(String title, View.OnClickListener listener) {
            TextIconItemHolder titleItem = new TextIconItemHolder();
            titleItem.config.type = TYPE_TITLE;
            titleItem.config.text = title;
            titleItem.config.clickListener = listener;
            titleItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleTxtColor());
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_TITLE, titleItem);
            return this;
        }

        /**
         * hasMore switches the type to TYPE_ICON_MORE, which adds a 'more' view after the icon.
         * The icon gets a circle shape.
         */
        public Builder setIcon(@DrawableRes int resId, boolean hasMore) {
            return setIcon(resId, hasMore, null);
        }

        public Builder setIcon(@DrawableRes int resId, boolean hasMore, View.OnClickListener listener) {
            TextIconItemHolder iconItem = new TextIconItemHolder();
            iconItem.config.type = hasMore ? TYPE_ICON_MORE : TYPE_ICON;
            iconItem.config.iconId = resId;
            iconItem.config.iconShape = TitleBarIconView.Shape.Circle;
            iconItem.config.clickListener = listener;
            iconItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    // The decorator restyles only the 'more' view. The main icon keeps the image
                    // that assembly set.
                    if (isNotNull(holder.iconMore)) {
                        holder.iconMore.setImageDrawable(
                                ThemeUtil.getDrawableWithColor(
                                        "common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_ICON, iconItem);
            return this;
        }

        public Builder setIcon(Drawable drawable, boolean hasMore, View.OnClickListener listener) {
            TextIconItemHolder iconItem = new TextIconItemHolder();
            iconItem.config.type = hasMore ? TYPE_ICON_MORE : TYPE_ICON;
            iconItem.config.icon = drawable;
            iconItem.config.iconShape = TitleBarIconView.Shape.Circle;
            iconItem.config.clickListener = listener;
            iconItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconMore)) {
                        holder.iconMore.setImageDrawable(
                                ThemeUtil.getDrawableWithColor(
                                        "common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_ICON, iconItem);
            return this;
        }

        /**
         * Tints the resource drawable with the right-icon color now, and again on each theme
         * application, loading a new drawable each time. No icon shape is set.
         */
        public Builder setNormalIcon(@DrawableRes final int resId, View.OnClickListener imgListener) {
            TextIconItemHolder rightIconItem = new TextIconItemHolder();
            rightIconItem.config.type = TYPE_ICON;
            rightIconItem.config.icon = ThemeUtil.getDrawableWithColor(
                    context.getResources().getDrawable(resId), ThemeUtil.getTitleBarRightIconColor());
            rightIconItem.config.clickListener = imgListener;
            rightIconItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(
                            context.getResources().getDrawable(resId),
                            ThemeUtil.getTitleBarRightIconColor()));

                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_ICON, rightIconItem);
            return this;
        }

        @Deprecated
        public void setIcon(String uri) {
        }

        /**
         * Replaces any earlier middle title. It is assembled on its own into the middle area and
         * is never reached by the left or right lookups.
         */
        public Builder setMiddleTitle(CharSequence title) {
            itemSet.middleTitleItem = new TextIconItemHolder();
            itemSet.middleTitleItem.config.type = TYPE_MIDDLE_TITLE;
            itemSet.middleTitleItem.config.text = title;
            itemSet.middleTitleItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleTxtColor());
                    }
                }
            });
            return this;
        }

        /**
         * These add helpers fix the decorator, which tints the given icon or colors the text, and
         * pass on to the matching addLeftItem or addRightItem overload. They return void, so they
         * cannot be chained.
         */
        public void addLeftIcon(int order, final Drawable icon,
                                TitleBarIconView.Shape shape, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, false, false);
        }

        /**
         * Turns on the icon badge, with no indicator triangle.
         */
        public void addLeftIconWithBadge(int order, final Drawable icon,
                                         TitleBarIconView.Shape shape, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, true, false);
        }

        /**
         * Adds an indicator triangle after the icon; for left items the flag maps to
         * hasRightTriangle.
         */
        public void addLeftIconWithTriangle(int order, final Drawable icon,
                                            TitleBarIconView.Shape shape, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, false, true);
        }

        public void addLeftIconWithBadgeAndTriangle(int order, final Drawable icon,
                                                    TitleBarIconView.Shape shape, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, true, true);
        }

        /**
         * Text-only left item. Its decorator applies the left text color on each theme
         * application.
         */
        public void addLeftText(int order, final CharSequence text, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                }
            }, text, false, false);
        }

        public void addLeftTextWithBadge(int order, final CharSequence text, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                }
            }, text, true, false);
        }

        public void addLeftTextWithTriangle(int order, final CharSequence text, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                }
            }, text, false, true);
        }

        public void addLeftTextWithBadgeAndTriangle(int order, final CharSequence text, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                }
            }, text, true, true);
        }

        /**
         * For right items, the triangle flag maps to hasLeftTriangle, which places the indicator
         * before the icon.
         */
        public void addRightIcon(int order, final Drawable icon,
                                 TitleBarIconView.Shape shape, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, false, false);
        }

        public void addRightIconWithBadge(int order, final Drawable icon,
                                          TitleBarIconView.Shape shape, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, true, false);
        }

        public void addRightIconWithTriangle(int order, final Drawable icon,
                                             TitleBarIconView.Shape shape, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, false, true);
        }

        public void addRightIconWithBadgeAndTriangle(int order, final Drawable icon,
                                                     TitleBarIconView.Shape shape, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, true, true);
        }

        /**
         * Text-only right item. Its decorator applies the right text color on each theme
         * application.
         */
        public void addRightText(int order, final CharSequence text, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                }
            }, text, false, false);
        }

        public void addRightTextWithBadge(int order, final CharSequence text, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                }
            }, text, true, false);
        }

        public void addRightTextWithTriangle(int order, final CharSequence text, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                }
            }, text, false, true);
        }

        public void addRightTextWithBadgeAndTriangle(int order, final CharSequence text, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                }
            }, text, true, true);
        }

        /**
         * The short overloads fill in null for the missing text or icon, null for the shape where
         * there is no icon, and false for the other badge and the left triangle. Left items
         * therefore get only a right triangle.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                   Drawable icon, TitleBarIconView.Shape shape, boolean hasIconBadge,
                                   boolean hasRightTriangle) {
            return addLeftItem(order, listener, decor, icon, null,
                    shape, hasIconBadge, false, false, hasRightTriangle);
        }

        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                   @DrawableRes int resId, TitleBarIconView.Shape shape, boolean hasIconBadge,
                                   boolean hasRightTriangle) {
            return addLeftItem(order, listener, decor, resId, null,
                    shape, hasIconBadge, false, false, hasRightTriangle);
        }

        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                   CharSequence text, boolean hasTextBadge, boolean hasRightTriangle) {
            return addLeftItem(order, listener, decor, null,
                    text, null, false, hasTextBadge, false, hasRightTriangle);
        }

        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                   @StringRes int strId, boolean hasTextBadge, boolean hasRightTriangle) {
            return addLeftItem(order, listener, decor, null,
                    strId, null, false, hasTextBadge, false, hasRightTriangle);
        }

        /**
         * Every full overload creates a TYPE_CUSTOM_ITEM with beforeDivider true and afterDivider
         * false. A divider comes before it when the earlier item allows one after, but none ever
         * follows it.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                   Drawable icon, CharSequence text, TitleBarIconView.Shape shape, boolean hasIconBadge,
                                   boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.icon = icon;
            config.text = text;
            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            config.beforeDivider = true;
            holder.setThemeDecor(decor);
            ensureLeftItems();
            itemSet.leftItems.append(order, holder);
            return this;
        }

        /**
         * Same as the Drawable version, except that the icon comes from a resource id, which
         * counts only when it is positive.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                   @DrawableRes int resId, CharSequence text, TitleBarIconView.Shape shape, boolean hasIconBadge,
                                   boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.iconId = resId;
            config.text = text;
            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            config.beforeDivider = true;
            holder.setThemeDecor(decor);
            ensureLeftItems();
            itemSet.leftItems.append(order, holder);
            return this;
        }

        /**
         * The text comes from strId, which is used only when it is positive. The icon is a
         * Drawable.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                   Drawable icon, @StringRes int strId, TitleBarIconView.Shape shape, boolean hasIconBadge,
                                   boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.icon = icon;
            config.strId = strId;
            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            config.beforeDivider = true;
            holder.setThemeDecor(decor);
            ensureLeftItems();
            itemSet.leftItems.append(order, holder);
            return this;
        }

        /**
         * Both the icon and the text come from resource ids, and each counts only when it is
         * positive.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                   @DrawableRes int resId, @StringRes int strId, TitleBarIconView.Shape shape, boolean hasIconBadge,
                                   boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.iconId = resId;
            config.strId = strId;
            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            config.beforeDivider = true;
            holder.setThemeDecor(decor);
            ensureLeftItems();
            itemSet.leftItems.append(order, holder);
            return this;
        }

        /**
         * Copies every field of the config, including both divider flags. Unlike the other
         * overloads, this lets a LeftItemConfig allow a divider after the item. When both icon and
         * iconId are set, the Drawable is used.
         */
        public Builder addLeftItem(LeftItemConfig config) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config holderConfig = holder.config;
            holderConfig.type = TYPE_CUSTOM_ITEM;
            holderConfig.iconId = config.iconId;
            holderConfig.strId = config.strId;
            holderConfig.icon = config.icon;
            holderConfig.text = config.text;
            holderConfig.iconShape = config.iconShape;
            holderConfig.hasIconBadge = config.hasIconBadge;
            holderConfig.hasTextBadge = config.hasTextBadge;
            holderConfig.hasLeftTriangle = config.hasLeftTriangle;
            holderConfig.hasRightTriangle = config.hasRightTriangle;
            holderConfig.clickListener = config.clickListener;
            holderConfig.iconUri = config.iconUri;
            holderConfig.customView = config.customView;
            holderConfig.beforeDivider = config.beforeDivider;
            holderConfig.afterDivider = config.afterDivider;
            holder.setThemeDecor(config.themeDecor);
            ensureLeftItems();
            itemSet.leftItems.append(config.order, holder);
            return this;
        }

        /**
         * For right items, the triangle flag passed here becomes hasLeftTriangle, and
         * hasRightTriangle stays false.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    Drawable icon, TitleBarIconView.Shape shape, boolean hasIconBadge,
                                    boolean hasLeftTriangle) {
            return addRightItem(order, listener, decor, icon, null,
                    shape, hasIconBadge, false, hasLeftTriangle, false);
        }

        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    @DrawableRes int resId, TitleBarIconView.Shape shape, boolean hasIconBadge,
                                    boolean hasLeftTriangle) {
            return addRightItem(order, listener, decor, resId, null,
                    shape, hasIconBadge, false, hasLeftTriangle, false);
        }

        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    CharSequence text, boolean hasTextBadge, boolean hasLeftTriangle) {
            return addRightItem(order, listener, decor, null,
                    text, null, false, hasTextBadge, hasLeftTriangle, false);
        }

        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    @StringRes int strId, boolean hasTextBadge, boolean hasLeftTriangle) {
            return addRightItem(order, listener, decor, null,
                    strId, null, false, hasTextBadge, hasLeftTriangle, false);
        }

        /**
         * Full right overload with the same fixed settings as the left ones: TYPE_CUSTOM_ITEM,
         * beforeDivider true, afterDivider false. The holder is stored in the right SparseArray.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    Drawable icon, CharSequence text, TitleBarIconView.Shape shape,
                                    boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle,
                                    boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.icon = icon;
            config.text = text;
            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            config.beforeDivider = true;
            holder.setThemeDecor(decor);
            ensureRightItems();
            itemSet.rightItems.append(order, holder);
            return this;
        }

        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    @DrawableRes int resId, CharSequence text, TitleBarIconView.Shape shape,
                                    boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle,
                                    boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.iconId = resId;
            config.text = text;
            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            config.beforeDivider = true;
            holder.setThemeDecor(decor);
            ensureRightItems();
            itemSet.rightItems.append(order, holder);
            return this;
        }

        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    Drawable icon, @StringRes int strId, TitleBarIconView.Shape shape,
                                    boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle,
                                    boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.icon = icon;
            config.strId = strId;
            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            config.beforeDivider = true;
            holder.setThemeDecor(decor);
            ensureRightItems();
            itemSet.rightItems.append(order, holder);
            return this;
        }

        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    @DrawableRes int resId, @StringRes int strId, TitleBarIconView.Shape shape,
                                    boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle,
                                    boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.iconId = resId;
            config.strId = strId;
            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            config.beforeDivider = true;
            holder.setThemeDecor(decor);
            ensureRightItems();
            itemSet.rightItems.append(order, holder);
            return this;
        }

        /**
         * The right-side copy of addLeftItem(LeftItemConfig). Both divider flags come from the
         * config.
         */
        public Builder addRightItem(RightItemConfig config) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config holderConfig = holder.config;
            holderConfig.type = TYPE_CUSTOM_ITEM;
            holderConfig.iconId = config.iconId;
            holderConfig.strId = config.strId;
            holderConfig.icon = config.icon;
            holderConfig.text = config.text;
            holderConfig.iconShape = config.iconShape;
            holderConfig.hasIconBadge = config.hasIconBadge;
            holderConfig.hasTextBadge = config.hasTextBadge;
            holderConfig.hasLeftTriangle = config.hasLeftTriangle;
            holderConfig.hasRightTriangle = config.hasRightTriangle;
            holderConfig.clickListener = config.clickListener;
            holderConfig.beforeDivider = config.beforeDivider;
            holderConfig.afterDivider = config.afterDivider;
            holderConfig.iconUri = config.iconUri;
            holderConfig.customView = config.customView;
            holder.setThemeDecor(config.themeDecor);
            ensureRightItems();
            itemSet.rightItems.append(config.order, holder);
            return this;
        }

        /**
         * Packs the arguments into a SearchConfig. The length filter stays null on this path.
         */
        public Builder setSearch(int order, CharSequence hint, boolean enableInput, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener,
                                 View.OnClickListener clearListener) {
            SearchConfig config = new SearchConfig();
            config.order = order;
            config.hint = hint;
            config.enableInput = enableInput;
            config.hasVoice = hasVoice;
            config.actionListener = actionListener;
            config.watcher = watcher;
            config.searchListener = searchListener;
            config.voiceListener = voiceListener;
            config.clearListener = clearListener;
            return setSearch(config);
        }

        /**
         * Copies the config into the holder. order decides where the search box sits among the
         * left items, and a search box keyed last on the left gives a lone right item a fixed
         * width.
         */
        public Builder setSearch(SearchConfig config) {
            SearchItemHolder searchItem = new SearchItemHolder();
            searchItem.config.hintText = config.hint;
            searchItem.config.enableInput = config.enableInput;
            searchItem.config.hasVoice = config.hasVoice;
            searchItem.config.actionListener = config.actionListener;
            searchItem.config.watcher = config.watcher;
            searchItem.config.searchListener = config.searchListener;
            searchItem.config.voiceListener = config.voiceListener;
            searchItem.config.clearListener = config.clearListener;
            searchItem.config.editTextLengthFilter = config.editTextLengthFilter;
            searchItem.setThemeDecor(new ItemDecor<SearchItemHolder>() {
                @Override
                public void decorate(SearchItemHolder holder) {
                    if (isNotNull(holder.inputView)) {
                        // Recolors the input text, the hint, the input's left compound drawable,
                        // the underline and the voice icon from the current theme.
                        holder.inputView.setTextColor(ThemeUtil.getColor("title_bar_txt_color"));
                        holder.inputView.setHintTextColor(
                                ThemeUtil.getColor("header_search_hint_text_color"));
                        holder.inputView.getCompoundDrawables()[0].setColorFilter(
                                ThemeUtil.getIconColorFilter("header_search_left_icon_color"));
                        holder.underLine.setBackgroundColor(
                                ThemeUtil.getColor("header_search_bottom_line"));
                        holder.voiceBtn.getDrawable().setColorFilter(
                                ThemeUtil.getIconColorFilter("header_search_voice_icon_color"));
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(config.order, searchItem);
            return this;
        }

        /**
         * The overloads without a clear listener pass null for it.
         */
        public Builder setSearch(int order, CharSequence hint, boolean enableInput, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener) {

            return setSearch(order, hint, enableInput, hasVoice, actionListener, watcher,
                    searchListener, voiceListener, null);
        }

        /**
         * Resolves the hint resource through the builder's context before passing it on.
         */
        public Builder setSearch(int order, @StringRes int hint, boolean enableInput, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener,
                                 View.OnClickListener clearListener) {

            return setSearch(order, context.getString(hint), enableInput, hasVoice, actionListener, watcher,
                    searchListener, voiceListener, clearListener);
        }

        public Builder setSearch(int order, @StringRes int hint, boolean enableInput, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener) {

            return setSearch(order, hint, enableInput, hasVoice, actionListener, watcher,
                    searchListener, voiceListener, null);
        }

        /**
         * Each call creates a new Header over the same container and holders, clearing the areas
         * and building the views again.
         */
        public Header build() {
            return new Header(this);
        }
    }

    /**
     * Public description of a custom item for addLeftItem(LeftItemConfig). beforeDivider defaults
     * to true and afterDivider to false, the same as the other custom item overloads.
     */
    public static class LeftItemConfig {
        /**
         * Key in the SparseArray. It decides the item's position and replaces any item already
         * stored under the same key.
         */
        public int order;
        public int iconId;
        public int strId;
        public Drawable icon;
        public CharSequence text;
        public TitleBarIconView.Shape iconShape;
        public boolean hasIconBadge;
        public boolean hasTextBadge;
        public boolean hasLeftTriangle;
        public boolean hasRightTriangle;
        public View.OnClickListener clickListener;
        public String iconUri;
        public View customView;
        public boolean beforeDivider = true;
        public boolean afterDivider;
        public ItemDecor<TextIconItemHolder> themeDecor;

        public LeftItemConfig(int order) {
            this.order = order;
        }
    }

    /**
     * Has the same fields and defaults as LeftItemConfig, and is the type that addRightItem
     * accepts.
     */
    public static class RightItemConfig extends LeftItemConfig {

        public RightItemConfig(int order) {
            super(order);
        }
    }

    /**
     * Input for Builder.setSearch(SearchConfig), the only setSearch path that can set a length
     * filter.
     */
    public static class SearchConfig {
        /**
         * Key among the left items. Reusing another left item's key replaces that item.
         */
        public int order;
        public CharSequence hint;
        public boolean enableInput;
        public boolean hasVoice;
        public TextView.OnEditorActionListener actionListener;
        public TextWatcher watcher;
        //外部自定义过滤器
        public EditTextLengthFilter editTextLengthFilter;

        public View.OnClickListener searchListener;
        public View.OnClickListener voiceListener;
        public View.OnClickListener clearListener;
    }
}
