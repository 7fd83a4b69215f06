/*
 * Builds and themes a title-bar header inside a RelativeLayout that holds three LinearLayout
 * areas. Builder collects item holders into SparseArrays keyed by an order number for the left and
 * right sides, plus one middle title, and build() passes them to the constructor, which clears the
 * container and calls assembleItems. Each holder inflates its own views into its area through
 * assemble, gets a divider after it when it and the next item both allow one, and then runs its
 * ItemDecor through applyTheme. After building, the public setters look holders up again by their
 * fixed order keys, and invalidate re-runs every decor and recolors the dividers.
 */
package base.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import base.utils.CSTAuthModuleEditTextLengthFilter;
import base.utils.CSTAuthModuleScreenUtil;
import base.utils.CSTAuthModuleSysUtils;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A helper class to assemble items (such as back button, title, text, icon, search, tab) in a module header.
 * <p>
 * The header container holds three {@link LinearLayout} areas (ids left_area, middle_area, right_area).
 * Left items are added to {@link #leftArea}, right items to {@link #rightArea} and the middle title to {@link #middleArea}.
 * Items are configured with {@link CSTAuthModuleHeader.Builder}; between neighbouring items a divider may be added,
 * and every item is themed through its {@link ItemDecor} by {@link ThemeItemHolder#applyTheme()}.
 * </p>
 */
public class CSTAuthModuleHeader {
    //默认左边icon
    public static final int L_ORDER_BACK = 100;
    //左侧按钮
    public static final int L_ORDER_LEFT_BTN = 200;
    //标题
    public static final int L_ORDER_TITLE = 300;
    //右侧按钮
    public static final int R_ORDER_RIGHT_BTN = 100;
    //默认右侧icon
    public static final int R_ORDER_ICON = 200;

    /**
     * Type codes pick the branch taken in TextIconItemHolder.assemble; TYPE_CUSTOM_ITEM is what
     * every addLeftItem and addRightItem overload sets, and a Config left at its initial -1
     * matches no case, so assemble throws IllegalStateException.
     */
    private static final int TYPE_BACK = 100;
    private static final int TYPE_BACK_TEXT = 101;
    private static final int TYPE_LEFT_BTN = 102;
    private static final int TYPE_TITLE = 103;
    private static final int TYPE_MIDDLE_TITLE = 104;
    private static final int TYPE_RIGHT_BTN = 105;
    private static final int TYPE_ICON = 106;
    private static final int TYPE_ICON_MORE = 107;
    private static final int TYPE_SEARCH = 108;
    private static final int TYPE_TAB = 109;
    private static final int TYPE_RIGHT_TEXT_WITH_CUSTOM_VIEW = 110;
    private static final int TYPE_RIGHT_TEXT_WITH_RIGHT_DRAWABLE = 111;
    private static final int TYPE_CUSTOM_ITEM = 200;

    /**
     * The container given to the Builder; assembleItems removes every child of it other than the
     * three area layouts, so extra views placed in it by a layout are dropped.
     */
    private RelativeLayout root;

    private LinearLayout leftArea;
    private LinearLayout middleArea;
    private LinearLayout rightArea;

    /**
     * The same ItemSet object the Builder filled, not a copy, so holders added through the Builder
     * after build() land in these maps without ever being assembled, and setters that find them do
     * nothing because their views are still null.
     */
    private ItemSet itemSet;
    /**
     * Created lazily by addDividerView and kept only so that invalidate can recolor every divider.
     */
    private List<View> dividers;
    /**
     * Copied from the Builder once in the constructor; here it only decides divider colors, while
     * item decors read the Builder's own flag each time they run.
     */
    boolean isDarkMode = false;

    /**
     * The container must hold LinearLayouts with ids left_area, middle_area and right_area; a
     * missing id makes the following calls throw NullPointerException and another view type throws
     * ClassCastException.
     */
    public CSTAuthModuleHeader(Builder builder) {
        this.itemSet = builder.itemSet;
        this.root = builder.container;
        this.isDarkMode = builder.isDarkMode;

        leftArea = (LinearLayout) root.findViewById(R.id.left_area);
        middleArea = (LinearLayout) root.findViewById(R.id.middle_area);
        rightArea = (LinearLayout) root.findViewById(R.id.right_area);
        // Turning off clipping on the left area lets children such as badge layouts draw past the
        // area's bounds instead of being cut at its edge.
        leftArea.setClipToPadding(false);
        leftArea.setClipChildren(false);
        assembleItems();
    }

    /**
     * to assemble specific group item to their relative left, middle, right position.
     *
     * left area holds left items, right area holds right items (added in reverse order), middle area holds the middle title.
     */
    private void assembleItems() {
        //clear all child views except the three areas, backwards so removal does not skip a child
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child != leftArea && child != middleArea && child != rightArea) {
                root.removeView(child);
            }
        }
        //clear all areas and dividers
        if (leftArea.getChildCount() > 0) leftArea.removeAllViews();
        if (middleArea.getChildCount() > 0) middleArea.removeAllViews();
        if (rightArea.getChildCount() > 0) rightArea.removeAllViews();
        if (isNotNull(dividers) && !dividers.isEmpty()) dividers.clear();
        // Records whether the item with the highest left order is a search holder; only the value
        // left after the final iteration is read later.
        boolean isSearchAtLast = false;
        // SparseArray keeps its keys sorted, so valueAt walks left items in ascending order: with
        // back 100, left button 200 and title 300 they are added left to right as back, left
        // button, title.
        if (isNotNull(itemSet.leftItems) && itemSet.leftItems.size() > 0) {
            int size = itemSet.leftItems.size();
            for (int i = 0; i < size; i++) {
                ThemeItemHolder cur = itemSet.leftItems.valueAt(i);
                ThemeItemHolder next = i < size - 1 ? itemSet.leftItems.valueAt(i + 1) : null;
                assembleIfNeed(cur, leftArea, next, false);
                // Reset on every iteration, so only the check made for the last index (i == size -
                // 1) survives the loop.
                if (i == size - 1 && cur instanceof CSTAuthModuleHeader.SearchItemHolder) {
                    isSearchAtLast = true;
                } else {
                    isSearchAtLast = false;
                }
            }
        }

        if (isNotNull(itemSet.rightItems) && itemSet.rightItems.size() > 0) {
            int size = itemSet.rightItems.size();
            // Right items are added from the highest order down, so the lowest order ends up last,
            // at the outer edge: the icon at 200 is added before the right button at 100, leaving
            // the button outermost.
            for (int i = size - 1; i >= 0; i--) {
                ThemeItemHolder cur = itemSet.rightItems.valueAt(i);
                // next is the item that will be added after cur in this area, which on the right
                // is the one with the next lower key.
                ThemeItemHolder next = i > 0 ? itemSet.rightItems.valueAt(i - 1) : null;
                // The fixed 48 dp width applies only when exactly one right item exists and a
                // search item closes the left side; for example a search at order 250 plus one
                // right button gives that button a 48 dp, end-aligned row.
                assembleIfNeed(cur, rightArea, next, size == 1 && isSearchAtLast);
            }
        }

        // The middle title is assembled last with no neighbour, so it never gets a divider; when
        // setMiddleTitle was not called the holder is null and assembleIfNeed skips it.
        assembleIfNeed(itemSet.middleTitleItem, middleArea, null, false);
    }

    //如果 holder有效，则组装，否则忽略
    private void assembleIfNeed(ThemeItemHolder holder, ViewGroup parent, ItemHolder next, boolean fixSize) {
        // Null holders are skipped, which covers an unset middle title and the null next passed
        // for the last item of a side.
        if (isNotNull(holder)) {
            holder.assemble(parent, fixSize);
            // A divider needs both sides to agree: TextIconItemHolder accepts one before it in
            // every case but offers one after it only for back and left-button types, and search
            // and tab holders refuse both, so back followed by title gets a divider but title
            // followed by search does not.
            if (isNotNull(next) && next.beforeDivider() && holder.afterDivider()) {
                addDividerView(parent, holder, next);
            }
            // Theme is applied after assemble because the decors write into views that assemble
            // creates; applied earlier they would find null views and do nothing.
            holder.applyTheme();
        }
    }

    //添加divider视图
    private void addDividerView(ViewGroup parent, ItemHolder cur, ItemHolder next) {
        // A fresh divider view is inflated for every adjacent pair, so each pair owns its own
        // divider.
        View divider = createDividerView(parent);
        if (isNull(dividers)) dividers = new ArrayList<>(3);
        if (!dividers.contains(divider)) dividers.add(divider);
        parent.addView(divider);
        // The same view is both cur's rear and next's front divider, so hiding either item through
        // setVisibility also hides the divider between them.
        cur.setRearDivider(divider);
        next.setFrontDivider(divider);
    }

    //divider视图工厂
    private View createDividerView(ViewGroup parent) {
        View divider = inflateChild(R.layout.cst_title_bar_divider_view, parent);
        // Dark mode gives a white divider, otherwise the title-bar divider color from
        // CSTThemeUtils; invalidate repeats this exact choice.
        divider.setBackgroundColor(isDarkMode? Color.WHITE: CSTThemeUtils.getTitleBarDividerColor());
        return divider;
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return !isNull(o);
    }

    private static boolean isVisible(View v) {
        return isNotNull(v) && v.getVisibility() == View.VISIBLE;
    }

    private static boolean isInvisible(View v) {
        return !isVisible(v);
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params and the caller must
     * add the view itself; the unchecked cast to V throws ClassCastException at the caller's
     * assignment if the inflated type differs.
     */
    public <V extends View> V inflateChild(int layoutId, ViewGroup parent) {
        return (V) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Deprecated
    public RelativeLayout getView() {
        return root;
    }

    /**
     * Looks up the holder stored under R_ORDER_ICON, does nothing when there is none, and changes
     * the image only once the holder has been assembled, since TextIconItemHolder.setIcon checks
     * its icon view first.
     */
    public void setIcon(@DrawableRes int resId) {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder itemHolder = itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(itemHolder)) {
                ((TextIconItemHolder) itemHolder).setIcon(resId);
            }
        }
    }

    /**
     * Same lookup as setIcon(int) but hands over a ready Drawable.
     */
    public void setIconDrawable(Drawable drawable){
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder itemHolder = itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(itemHolder)) {
                ((TextIconItemHolder) itemHolder).setIcon(drawable);
            }
        }
    }


    /**
     * Passes the URL on to TextIconItemHolder.setIcon(String), which hands the icon view to the
     * image provider route of AndroidRouter.
     */
    public void setIcon(String url) {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder itemHolder = itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(itemHolder)) {
                ((TextIconItemHolder) itemHolder).setIcon(url);
            }
        }
    }

    /**
     * Delegates to setIcon(String) with the URL only.
     */
    public void setIcon(String url, String cardType) {
        setIcon(url);
    }

    /**
     * Finds the holder stored under L_ORDER_TITLE; the stored holder must be a TextIconItemHolder,
     * so a search item put at order 300 would make the cast throw ClassCastException.
     */
    public void setTitle(CharSequence title) {
        if (isNotNull(itemSet.leftItems)) {
            ThemeItemHolder itemHolder = itemSet.leftItems.get(L_ORDER_TITLE);
            if (isNotNull(itemHolder)) {
                ((TextIconItemHolder) itemHolder).setText(title);
            }
        }
    }

    /**
     * Sets the color on the holder stored under R_ORDER_RIGHT_BTN; a later invalidate overwrites
     * it with the theme color while the button is enabled, because the right-button decor recolors
     * enabled buttons.
     */
    public void setRightBtnColor(@ColorInt int res) {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder itemHolder = itemSet.rightItems.get(R_ORDER_RIGHT_BTN);

            if (isNotNull(itemHolder)) {
                ((TextIconItemHolder) itemHolder).setTextColor(res);
            }
        }
    }

    /**
     * Enabling restores the theme's right-text color, while disabling uses the
     * header_element_unable_color theme color; the right-button decor recolors only enabled text,
     * so invalidate keeps the disabled color on a disabled button.
     */
    public void setRightBtnEnable(boolean enable) {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder itemHolder = itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(itemHolder)) {
                if (enable) {
                    ((TextIconItemHolder) itemHolder).setTextColor(CSTThemeUtils.getTitleBarRightTxtColor());
                } else {
                    ((TextIconItemHolder) itemHolder).setTextColor(ThemeUtil.getColor("header_element_unable_color"));
                }
                ((TextIconItemHolder) itemHolder).setEnable(enable);
            }
        }
    }

    /**
     * GONE, not INVISIBLE, so the header also gives up its layout space.
     */
    public void hideHeader() {
        root.setVisibility(View.GONE);
    }

    public void showHeader() {
        root.setVisibility(View.VISIBLE);
    }

    /**
     * Only TYPE_ICON_MORE holders ever create the more icon, so for a plain icon item the holder
     * ignores this call.
     */
    public void setIconMore(boolean visible) {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder itemHolder = itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(itemHolder)) {
                ((TextIconItemHolder) itemHolder).setIconMoreVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Shows a Bitmap in the icon view of the R_ORDER_ICON holder.
     */
    public void setBitmapIcon(Bitmap bitmap) {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder itemHolder = itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(itemHolder)) {
                ((TextIconItemHolder) itemHolder).setIcon(bitmap);
            }
        }
    }

    /**
     * Besides the right button's row, the holder's setVisibility also applies the same visibility
     * to the dividers on either side of it.
     */
    public void setRightButtonVisibility(int visibility) {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder itemHolder = itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(itemHolder)) {
                ((TextIconItemHolder) itemHolder).setVisibility(visibility);
            }
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE for the R_ORDER_ICON holder, including its dividers.
     */
    public void setIconVisibility(boolean isVisible) {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder itemHolder = itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(itemHolder)) {
                ((TextIconItemHolder) itemHolder).setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns the text view of the L_ORDER_LEFT_BTN holder, or null when that key is empty or the
     * holder has not been assembled.
     */
    @Deprecated
    public TextView getLeftButton() {
        if (isNotNull(itemSet.leftItems)) {
            ThemeItemHolder holder = itemSet.leftItems.get(L_ORDER_LEFT_BTN);
            if (isNotNull(holder)) {
                return ((TextIconItemHolder) holder).textView;
            }
        }
        return null;
    }

    /**
     * Returns the text view of the R_ORDER_RIGHT_BTN holder, or null when there is no such holder.
     */
    @Deprecated
    public TextView getRightButton() {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder holder = itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(holder)) {
                return ((TextIconItemHolder) holder).textView;
            }
        }
        return null;
    }

    /**
     * Returns the icon view of the back holder; for a text back button this is the icon part, not
     * its text.
     */
    @Deprecated
    public View getBackButton() {
        if (isNotNull(itemSet.leftItems)) {
            ThemeItemHolder holder = itemSet.leftItems.get(L_ORDER_BACK);
            if (isNotNull(holder)) {
                return ((TextIconItemHolder) holder).iconView;
            }
        }
        return null;
    }

    /**
     * Returns the text view of the L_ORDER_TITLE holder, not the middle title.
     */
    @Deprecated
    public TextView getTitleView() {
        if (isNotNull(itemSet.leftItems)) {
            ThemeItemHolder holder = itemSet.leftItems.get(L_ORDER_TITLE);
            if (isNotNull(holder)) {
                return ((TextIconItemHolder) holder).textView;
            }
        }
        return null;
    }

    /**
     * Kept as an alias for getIconView.
     */
    @Deprecated
    public View getNormalView() {
        return getIconView();
    }

    /**
     * Returns the icon view of the R_ORDER_ICON holder, or null when absent or not yet assembled.
     */
    @Deprecated
    public View getIconView() {
        if (isNotNull(itemSet.rightItems)) {
            ThemeItemHolder holder = itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(holder)) {
                return ((TextIconItemHolder) holder).iconView;
            }
        }
        return null;
    }

    /**
     * SparseArray.get returns null for a missing order; a holder of another class stored at that
     * order makes the cast throw ClassCastException.
     */
    public TextIconItemHolder getLeftItemHolder(int order) {
        return isNotNull(itemSet.leftItems) ? (TextIconItemHolder) itemSet.leftItems.get(order) : null;
    }

    public TextIconItemHolder getRightItemHolder(int order) {
        return isNotNull(itemSet.rightItems) ? (TextIconItemHolder) itemSet.rightItems.get(order) : null;
    }

    /**
     * Search holders live in the left map, so order must be the key passed to setSearch.
     */
    public SearchItemHolder getSearchHolder(int order) {
        return isNotNull(itemSet.leftItems) ? (SearchItemHolder) itemSet.leftItems.get(order) : null;
    }

    /**
     * Reads from the left map and casts to TabItemHolder; a different holder class at that order
     * throws ClassCastException.
     */
    public TabItemHolder getTabHolder(int order) {
        return isNotNull(itemSet.leftItems) ? (TabItemHolder) itemSet.leftItems.get(order) : null;
    }

    /**
     * re-apply theme once
     */
    public void invalidate() {
        // Re-applies themes in the same left, right, middle sequence as assembly; holders whose
        // theme was disabled with setThemeEnable(false) skip their decor, although text-icon
        // holders still reset their triangle icons.
        if (isNotNull(itemSet.leftItems) && itemSet.leftItems.size() > 0) {
            int size = itemSet.leftItems.size();
            for (int i = 0; i < size; i++) {
                itemSet.leftItems.valueAt(i).applyTheme();
            }
        }

        if (isNotNull(itemSet.rightItems) && itemSet.rightItems.size() > 0) {
            int size = itemSet.rightItems.size();
            for (int i = 0; i < size; i++) {
                itemSet.rightItems.valueAt(i).applyTheme();
            }
        }

        if (isNotNull(itemSet.middleTitleItem)) {
            itemSet.middleTitleItem.applyTheme();
        }

        // Dividers use the dark flag copied at construction, so a Builder.setDarkMode call after
        // build() changes item decors but not divider colors.
        if (isNotNull(dividers)) {
            for (View divider : dividers) {
                divider.setBackgroundColor(isDarkMode ? Color.WHITE : CSTThemeUtils.getTitleBarDividerColor());
            }
        }
    }

    /**
     * Base for every holder: it assembles its own views into a parent area and remembers the
     * dividers assembleIfNeed placed on either side of it.
     */
    private static abstract class ItemHolder {
        private View frontDivider;
        private View rearDivider;

        /**
         * Set by addDividerView on the holder that follows the divider; this can happen before
         * that holder itself is assembled.
         */
        public void setFrontDivider(View frontDivider) {
            this.frontDivider = frontDivider;
        }

        public void setRearDivider(View rearDivider) {
            this.rearDivider = rearDivider;
        }

        /**
         * @see #setFrontDivider(View)
         */
        public void setFrontDividerVisibility(int visibility) {
            // A no-op when no divider was placed before this item.
            if (isNotNull(frontDivider)) {
                frontDivider.setVisibility(visibility);
            }
        }

        /**
         * @see #setRearDivider(View)
         */
        public void setRearDividerVisibility(int visibility) {
            // A no-op when no divider was placed after this item.
            if (isNotNull(rearDivider)) {
                rearDivider.setVisibility(visibility);
            }
        }

        /**
         * @return whether a divider may be placed before the current item.
         */
        abstract boolean beforeDivider();

        /**
         * @return whether a divider may be placed after the current item.
         */
        abstract boolean afterDivider();

        //组装
        abstract void assemble(ViewGroup parent, boolean fixSize);

        //返回外部view
        abstract View getView();
    }

    /**
     * Adds a decor that restyles the holder's views; applyTheme runs it after assembly and on
     * every invalidate.
     */
    private abstract static class ThemeItemHolder extends ItemHolder {
        private ItemDecor themeDecor;
        /**
         * Starts enabled; when false, applyTheme skips the decor entirely.
         */
        private boolean isThemeEnable = true;

        /**
         * Stored as a raw ItemDecor, so a decor written for another holder class would fail with
         * ClassCastException only when decorate runs.
         */
        void setThemeDecor(ItemDecor<? extends ThemeItemHolder> themeDecor) {
            this.themeDecor = themeDecor;
        }

        //use theme decor(such as theme colors) to decorate holder view.
        void applyTheme() {
            // Passes this holder to the decor; a null decor or disabled theme means nothing
            // happens.
            if (isNotNull(themeDecor) && isThemeEnable) {
                themeDecor.decorate(this);
            }
        }

        /**
         * Affects only later applyTheme calls; colors already applied stay as they are.
         */
        public void setThemeEnable(boolean enable) {
            isThemeEnable = enable;
        }
    }

    /**
     * Decors may run before or after user changes and repeatedly through invalidate, so each one
     * sets colors or drawables from scratch rather than building on the previous state.
     */
    public interface ItemDecor<T extends ThemeItemHolder> {
        void decorate(T holder);
    }

    /**
     * Left and right maps are created lazily by the Builder and keyed by order; the middle title
     * is a single optional holder outside both maps.
     */
    private static final class ItemSet {
        private SparseArray<ThemeItemHolder> leftItems;
        private SparseArray<ThemeItemHolder> rightItems;
        private TextIconItemHolder middleTitleItem;
    }

    /**
     * Each setter creates a holder, fills its Config, attaches a decor and stores it by order;
     * nothing is inflated until build() constructs the header.
     */
    public static class Builder {

        /**
         * Used only to resolve string and drawable resources passed as ids.
         */
        private Context context;

        private RelativeLayout container;
        /**
         * Handed to the header by reference in build(), so the header and Builder share it.
         */
        private ItemSet itemSet;
        /**
         * Read by the decors when they run, and read at call time by the back-button setters to
         * pick their initial icon.
         */
        private boolean isDarkMode;

        /**
         * The container must already hold the three area layouts the header constructor looks up.
         */
        public Builder(Context context, RelativeLayout container) {
            this.context = context;
            this.container = container;
            itemSet = new ItemSet();
        }

        /**
         * Creates the right map on first use with room for three entries, so an untouched side
         * stays null and assembleItems skips it.
         */
        private void ensureRightItems() {
            if (isNull(itemSet.rightItems)) {
                itemSet.rightItems = new SparseArray<>(3);
            }
        }

        /**
         * Same lazy creation as ensureRightItems, for the left map.
         */
        private void ensureLeftItems() {
            if (isNull(itemSet.leftItems)) {
                itemSet.leftItems = new SparseArray<>(3);
            }
        }

        /**
         * Icon-only back button at L_ORDER_BACK; any earlier back button, including a text one, is
         * replaced because both use the same key.
         */
        public Builder setBackButton(final View.OnClickListener listener) {
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = TYPE_BACK;
            // The icon chosen here depends on the dark flag at call time, but the decor sets it
            // again during build, so the flag's value at build time is what shows.
            holder.config.icon = isDarkMode ? CSTThemeUtils.getTitleBarBackIconWhite() : CSTThemeUtils.getTitleBarBackIcon();
            holder.config.clickListener = listener;
            // The parameter named holder shadows the local holder; the decor works on whatever
            // holder it is given.
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconView))
                        holder.iconView.setImageDrawable(isDarkMode ? CSTThemeUtils.getTitleBarBackIconWhite() : CSTThemeUtils.getTitleBarBackIcon());
                }
            });
            ensureLeftItems();
            // append places the entry in key order even when a larger key already exists, and a
            // repeated key replaces the earlier holder.
            itemSet.leftItems.append(L_ORDER_BACK, holder);
            return this;
        }

        /**
         * set backButton with text
         *
         * @see #setBackButton(String, View.OnClickListener)
         */
        public Builder setBackButton(int text, View.OnClickListener listener) {
            // Resolves the string resource immediately, so the text is fixed at call time.
            setBackButton(context.getString(text), listener);
            return this;
        }

        /**
         * set backButton with text
         */
        public Builder setBackButton(String text, View.OnClickListener listener) {
            // Builds an icon plus text back item; its decor switches both icon and text color
            // between the white and normal variants according to the dark flag.
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = TYPE_BACK_TEXT;
            holder.config.text = text;
            holder.config.icon = isDarkMode ? CSTThemeUtils.getTitleBarBackIconWhite() : CSTThemeUtils.getTitleBarBackIcon();
            holder.config.clickListener = listener;
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconView))
                        holder.iconView.setImageDrawable(isDarkMode ? CSTThemeUtils.getTitleBarBackIconWhite() : CSTThemeUtils.getTitleBarBackIcon());
                    if (isNotNull(holder.textView))
                        holder.textView.setTextColor(isDarkMode ? CSTThemeUtils.getTitleBarBackTxtColorWhite() : CSTThemeUtils.getTitleBarBackTxtColor());
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_BACK, holder);
            return this;
        }


        /**
         * set leftButton, it will be displayed at the right of BackButton
         *
         * @param text     left-button text resId
         * @param listener left-button click-event
         */
        public Builder setLeftButton(@StringRes int text, View.OnClickListener listener) {
            // Stores the text as a string resource id; Config.setText uses it only when no
            // CharSequence text is set and the id is above zero.
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = TYPE_LEFT_BTN;
            holder.config.strId = text;
            holder.config.clickListener = listener;
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(isDarkMode ? Color.WHITE : CSTThemeUtils.getTitleBarLeftTxtColor());
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_LEFT_BTN, holder);
            return this;
        }

        /**
         * set rightButton
         *
         * @param text     right-button text
         * @param listener right-button click-event
         */
        public Builder setRightButton(String text, View.OnClickListener listener) {
            // A right text button under R_ORDER_RIGHT_BTN; setRightButtonWithExtraView uses the
            // same key, so whichever is called last wins.
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = TYPE_RIGHT_BTN;
            holder.config.text = text;
            holder.config.clickListener = listener;
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    // Skipping disabled text keeps the unable color set by
                    // setRightBtnEnable(false) across theme refreshes.
                    if (isNotNull(holder.textView) && holder.textView.isEnabled()) {
                        holder.textView.setTextColor(CSTThemeUtils.getTitleBarRightTxtColor());
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_RIGHT_BTN, holder);
            return this;
        }

        /**
         * @param text     right-button text resId
         * @param listener right-button click-event
         * @see #setRightButton(String, View.OnClickListener)
         */
        public Builder setRightButton(int text, View.OnClickListener listener) {
            // Resolves the resource and converts it to a String, so styled spans in the resource
            // are lost.
            return setRightButton(context.getText(text).toString(), listener);
        }

        /**
         * The extra view is added after the text at 32 dp square; it must not already have a
         * parent, or addView throws IllegalStateException.
         */
        public Builder setRightButtonWithExtraView(String text, View view, View.OnClickListener listener) {
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = TYPE_RIGHT_TEXT_WITH_CUSTOM_VIEW;
            holder.config.text = text;
            holder.config.customView = view;
            holder.config.clickListener = listener;
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView) && holder.textView.isEnabled()) {
                        holder.textView.setTextColor(CSTThemeUtils.getTitleBarRightTxtColor());
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_RIGHT_BTN, holder);
            return this;
        }

        /**
         * Shows the text with a state drawable on its right, loaded from the theme by the given
         * name.
         */
        public Builder setRightButtonWithExtraView(String text, final String name, final int dec, View.OnClickListener listener) {
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = TYPE_RIGHT_TEXT_WITH_RIGHT_DRAWABLE;
            holder.config.text = text;
            final Drawable stateDrawable = ThemeUtil.getDrawableSelector(name, name);
            // Bounds run from dec to the minimum width, so dec trims the drawn width: with a
            // minimum width of 40 px and dec 10 the drawable occupies 10 to 40, 30 px wide.
            stateDrawable.setBounds(dec, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
            holder.config.icon = stateDrawable;
            holder.config.clickListener = listener;
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(CSTThemeUtils.getTitleBarRightTxtColor());
                        // The decor loads a fresh drawable each time so a theme change is picked
                        // up, repeating the same bounds.
                        final Drawable stateDrawable = ThemeUtil.getDrawableSelector(name, name);
                        stateDrawable.setBounds(dec, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                        holder.textView.setCompoundDrawables(null, null, stateDrawable, null);
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_RIGHT_BTN, holder);
            return this;
        }

        /**
         * Returns void, so it cannot be chained; calling it before the back-button setters also
         * changes their initial icon, while decors read it whenever they run.
         */
        public void setDarkMode(boolean darkMode) {
            isDarkMode = darkMode;
        }


        /**
         * Resolves the string resource right away and delegates to setTitle(String).
         */
        public Builder setTitle(@StringRes int resId) {
            return setTitle(context.getResources().getString(resId));
        }


        public Builder setTitle(String title) {
            return setTitle(title, null);
        }


        /**
         * A left title at L_ORDER_TITLE; a null listener leaves the text without a click listener,
         * though the row still calls Config.callOnClick, which then does nothing.
         */
        public Builder setTitle(String title, View.OnClickListener listener) {
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = TYPE_TITLE;
            holder.config.text = title;
            holder.config.clickListener = listener;
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView))
                        holder.textView.setTextColor(isDarkMode ? Color.WHITE : CSTThemeUtils.getTitleTxtColor());
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_TITLE, holder);
            return this;
        }


        /**
         * Delegates with no click listener.
         */
        public Builder setIcon(@DrawableRes int resId, boolean hasMore) {
            return setIcon(resId, hasMore, null);
        }


        /**
         * hasMore switches the type to TYPE_ICON_MORE, which adds a trailing more icon; a resId of
         * 0 with hasMore leaves only the more icon, since hasIcon then fails.
         */
        public Builder setIcon(@DrawableRes int resId, boolean hasMore, View.OnClickListener listener) {
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = hasMore ? TYPE_ICON_MORE : TYPE_ICON;
            holder.config.iconId = resId;
            // Circle shape is set here; Config.setIconShape passes it to the icon view at
            // assembly.
            holder.config.iconShape = CSTAuthModuleTitleBarIconView.Shape.Circle;
            holder.config.clickListener = listener;
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconMore)) {
                        // Only the more icon is themed; because applyTheme runs right after
                        // assembly, this drawable replaces the one assembleIconMore set.
                        holder.iconMore.setImageDrawable(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_ICON, holder);
            return this;
        }


        /**
         * Same as the resource-id variant but keeps a ready Drawable, which Config.setIcon prefers
         * over an id.
         */
        public Builder setIcon(final Drawable icon, boolean hasMore, View.OnClickListener listener) {
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = hasMore ? TYPE_ICON_MORE : TYPE_ICON;
            holder.config.icon = icon;
            holder.config.iconShape = CSTAuthModuleTitleBarIconView.Shape.Circle;
            holder.config.clickListener = listener;
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconMore)) {
                        holder.iconMore.setImageDrawable(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_ICON, holder);
            return this;
        }

        /**
         * Plain icon tinted with the title-bar right icon color, without the circle shape the
         * other icon setters give.
         */
        public Builder setNormalIcon(@DrawableRes final int iconResId, View.OnClickListener listener) {
            TextIconItemHolder holder = new TextIconItemHolder();
            holder.config.type = TYPE_ICON;
            // The tint is applied once here for assembly and again in the decor, which reloads the
            // resource each run.
            holder.config.icon = ThemeUtil.getDrawableWithColor(context.getResources().getDrawable(iconResId), ThemeUtil.getTitleBarRightIconColor());
            holder.config.clickListener = listener;
            holder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    // Unlike most decors this one has no null check, relying on setIcon ignoring a
                    // holder whose icon view does not exist.
                    holder.setIcon(ThemeUtil.getDrawableWithColor(context.getResources().getDrawable(iconResId), ThemeUtil.getTitleBarRightIconColor()));
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_ICON, holder);
            return this;
        }

        @Deprecated
        public void setIcon(String url) {
            //NO-OP
        }

        /**
         * Replaces any earlier middle title; it has no order key and is assembled alone into the
         * middle area.
         */
        public Builder setMiddleTitle(CharSequence text) {
            itemSet.middleTitleItem = new TextIconItemHolder();
            itemSet.middleTitleItem.config.type = TYPE_MIDDLE_TITLE;
            itemSet.middleTitleItem.config.text = text;
            itemSet.middleTitleItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView))
                        holder.textView.setTextColor(isDarkMode ? Color.WHITE : CSTThemeUtils.getTitleTxtColor());
                }
            });
            return this;
        }

        /**
         * Left icon item with neither badge nor triangle; the decor re-tints the same Drawable
         * with the left icon color on each theme pass.
         */
        public void addLeftIcon(int order, final Drawable icon, CSTAuthModuleTitleBarIconView.Shape shape, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, false, false);
        }

        /**
         * Same as addLeftIcon but the icon is wrapped in a badge layout so red points can be set
         * later.
         */
        public void addLeftIconWithBadge(int order, final Drawable icon, CSTAuthModuleTitleBarIconView.Shape shape, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, true, false);
        }

        /**
         * Same as addLeftIcon plus a triangle after the icon, which toggleExpand can rotate.
         */
        public void addLeftIconWithTriangle(int order, final Drawable icon, CSTAuthModuleTitleBarIconView.Shape shape, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, false, true);
        }

        /**
         * Combines the badge layout and the trailing triangle.
         */
        public void addLeftIconWithBadgeAndTriangle(int order, final Drawable icon, CSTAuthModuleTitleBarIconView.Shape shape, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, true, true);
        }

        /**
         * Left text item; its decor follows the dark flag, using white in dark mode and the left
         * text theme color otherwise.
         */
        public void addLeftText(int order, CharSequence text, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(isDarkMode ? Color.WHITE : CSTThemeUtils.getTitleBarLeftTxtColor());
                }
            }, text, false, false);
        }

        /**
         * Left text wrapped in a badge layout for later red points.
         */
        public void addLeftTextWithBadge(int order, CharSequence text, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(isDarkMode ? Color.WHITE : CSTThemeUtils.getTitleBarLeftTxtColor());
                }
            }, text, true, false);
        }

        /**
         * Left text followed by a rotatable triangle.
         */
        public void addLeftTextWithTriangle(int order, CharSequence text, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(isDarkMode ? Color.WHITE : CSTThemeUtils.getTitleBarLeftTxtColor());
                }
            }, text, false, true);
        }

        /**
         * Left text with both badge layout and trailing triangle.
         */
        public void addLeftTextWithBadgeAndTriangle(int order, CharSequence text, View.OnClickListener listener) {
            addLeftItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(isDarkMode ? Color.WHITE : CSTThemeUtils.getTitleBarLeftTxtColor());
                }
            }, text, true, true);
        }

        /**
         * On the right the triangle flag maps to a left triangle, placed before the icon rather
         * than after it.
         */
        public void addRightIcon(int order, final Drawable icon, CSTAuthModuleTitleBarIconView.Shape shape, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, false, false);
        }

        /**
         * Right icon inside a badge layout, re-tinted with the right icon color by its decor.
         */
        public void addRightIconWithBadge(int order, final Drawable icon, CSTAuthModuleTitleBarIconView.Shape shape, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, true, false);
        }

        /**
         * Right icon preceded by a triangle.
         */
        public void addRightIconWithTriangle(int order, final Drawable icon, CSTAuthModuleTitleBarIconView.Shape shape, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, false, true);
        }

        /**
         * Right icon with badge layout and a preceding triangle.
         */
        public void addRightIconWithBadgeAndTriangle(int order, final Drawable icon, CSTAuthModuleTitleBarIconView.Shape shape, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, true, true);
        }

        /**
         * Right text decors ignore the dark flag and always use the right text theme color.
         */
        public void addRightText(int order, CharSequence text, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(CSTThemeUtils.getTitleBarRightTxtColor());
                }
            }, text, false, false);
        }

        /**
         * Right text inside a badge layout.
         */
        public void addRightTextWithBadge(int order, CharSequence text, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(CSTThemeUtils.getTitleBarRightTxtColor());
                }
            }, text, true, false);
        }

        /**
         * Right text preceded by a triangle.
         */
        public void addRightTextWithTriangle(int order, CharSequence text, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(CSTThemeUtils.getTitleBarRightTxtColor());
                }
            }, text, false, true);
        }

        /**
         * Right text with badge layout and preceding triangle.
         */
        public void addRightTextWithBadgeAndTriangle(int order, CharSequence text, View.OnClickListener listener) {
            addRightItem(order, listener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(CSTThemeUtils.getTitleBarRightTxtColor());
                }
            }, text, true, true);
        }

        /**
         * Icon-only left item: text is null and the triangle flag becomes a right triangle;
         * explicit null casts pick the Drawable and CharSequence overload.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, Drawable icon, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasRightTriangle) {
            return this.addLeftItem(order, listener, themeDecor, icon, null, iconShape, hasIconBadge, false, false, hasRightTriangle);
        }

        /**
         * Resource-id form of the icon-only left item; the null text picks the CharSequence
         * overload.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, @DrawableRes int iconId, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasRightTriangle) {
            return this.addLeftItem(order, listener, themeDecor, iconId, null, iconShape, hasIconBadge, false, false, hasRightTriangle);
        }

        /**
         * Text-only left item: icon null and iconShape null, so Config.setIconShape leaves the
         * default shape.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, CharSequence text, boolean hasTextBadge, boolean hasRightTriangle) {
            return this.addLeftItem(order, listener, themeDecor, null, text, null, false, hasTextBadge, false, hasRightTriangle);
        }

        /**
         * Text given as a string resource id; Config.hasText is true only for ids above zero.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, @StringRes int strId, boolean hasTextBadge, boolean hasRightTriangle) {
            return this.addLeftItem(order, listener, themeDecor, null, strId, null, false, hasTextBadge, false, hasRightTriangle);
        }

        /**
         * Each call creates a new TYPE_CUSTOM_ITEM holder; a null icon with iconId 0 and null text
         * with strId 0 gives an empty row that still takes clicks.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, Drawable icon, CharSequence text, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.icon = icon;
            config.text = text;
            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            holder.setThemeDecor(themeDecor);
            ensureLeftItems();
            itemSet.leftItems.append(order, holder);
            return this;
        }

        /**
         * Icon as a resource id; hasIcon needs the id above zero, so 0 assembles no icon view.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, @DrawableRes int iconId, CharSequence text, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.iconId = iconId;
            config.text = text;
            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            holder.setThemeDecor(themeDecor);
            ensureLeftItems();
            itemSet.leftItems.append(order, holder);
            return this;
        }

        /**
         * Drawable icon with a string resource id for the text.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, Drawable icon, @StringRes int strId, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.icon = icon;
            config.strId = strId;
            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            holder.setThemeDecor(themeDecor);
            ensureLeftItems();
            itemSet.leftItems.append(order, holder);
            return this;
        }

        /**
         * Both icon and text as resource ids, each used only when above zero.
         */
        public Builder addLeftItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, @DrawableRes int iconId, @StringRes int strId, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.iconId = iconId;
            config.strId = strId;
            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            holder.setThemeDecor(themeDecor);
            ensureLeftItems();
            itemSet.leftItems.append(order, holder);
            return this;
        }

        /**
         * Icon-only right item; the triangle flag becomes a left triangle here.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, Drawable icon, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasLeftTriangle) {
            return this.addRightItem(order, listener, themeDecor, icon, null, iconShape, hasIconBadge, false, hasLeftTriangle, false);
        }

        /**
         * Resource-id icon-only right item with an optional preceding triangle.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, @DrawableRes int iconId, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasLeftTriangle) {
            return this.addRightItem(order, listener, themeDecor, iconId, null, iconShape, hasIconBadge, false, hasLeftTriangle, false);
        }

        /**
         * Text-only right item with an optional badge and preceding triangle.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, CharSequence text, boolean hasTextBadge, boolean hasLeftTriangle) {
            return this.addRightItem(order, listener, themeDecor, null, text, null, false, hasTextBadge, hasLeftTriangle, false);
        }

        /**
         * Right text given as a string resource id.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, @StringRes int strId, boolean hasTextBadge, boolean hasLeftTriangle) {
            return this.addRightItem(order, listener, themeDecor, null, strId, null, false, hasTextBadge, hasLeftTriangle, false);
        }

        /**
         * Right-side counterpart of the custom left item; it goes into the right map, so lower
         * orders sit nearer the outer edge.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, Drawable icon, CharSequence text, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.icon = icon;
            config.text = text;
            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            holder.setThemeDecor(themeDecor);
            ensureRightItems();
            itemSet.rightItems.append(order, holder);
            return this;
        }

        /**
         * Right custom item with the icon given as a resource id.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, @DrawableRes int iconId, CharSequence text, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.iconId = iconId;
            config.text = text;
            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            holder.setThemeDecor(themeDecor);
            ensureRightItems();
            itemSet.rightItems.append(order, holder);
            return this;
        }

        /**
         * Right custom item with a Drawable icon and resource-id text.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, Drawable icon, @StringRes int strId, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.icon = icon;
            config.strId = strId;
            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            holder.setThemeDecor(themeDecor);
            ensureRightItems();
            itemSet.rightItems.append(order, holder);
            return this;
        }

        /**
         * Right custom item with both icon and text as resource ids.
         */
        public Builder addRightItem(int order, View.OnClickListener listener, ItemDecor<TextIconItemHolder> themeDecor, @DrawableRes int iconId, @StringRes int strId, CSTAuthModuleTitleBarIconView.Shape iconShape, boolean hasIconBadge, boolean hasTextBadge, boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder holder = new TextIconItemHolder();
            TextIconItemHolder.Config config = holder.config;
            config.type = TYPE_CUSTOM_ITEM;
            config.iconId = iconId;
            config.strId = strId;
            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;
            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;
            config.clickListener = listener;
            holder.setThemeDecor(themeDecor);
            ensureRightItems();
            itemSet.rightItems.append(order, holder);
            return this;
        }

        /**
         * Packs the arguments into a SearchConfig and delegates, leaving the length filter unset.
         */
        public Builder setSearch(int order, CharSequence hint, boolean enableInput, boolean hasVoice, TextView.OnEditorActionListener actionListener, TextWatcher watcher, View.OnClickListener searchListener, View.OnClickListener voiceListener, View.OnClickListener clearListener) {
            SearchConfig searchConfig = new SearchConfig();
            searchConfig.order = order;
            searchConfig.hint = hint;
            searchConfig.enableInput = enableInput;
            searchConfig.hasVoice = hasVoice;
            searchConfig.actionListener = actionListener;
            searchConfig.watcher = watcher;
            searchConfig.searchListener = searchListener;
            searchConfig.voiceListener = voiceListener;
            searchConfig.clearListener = clearListener;
            return setSearch(searchConfig);
        }

        /**
         * The search item goes into the left map under searchConfig.order, so reusing a key such
         * as L_ORDER_TITLE replaces that item; placing it at the highest left order also makes a
         * single right item fixed-size.
         */
        public Builder setSearch(SearchConfig searchConfig) {
            SearchItemHolder holder = new SearchItemHolder();
            holder.config.hintText = searchConfig.hint;
            holder.config.enableInput = searchConfig.enableInput;
            holder.config.hasVoice = searchConfig.hasVoice;
            holder.config.actionListener = searchConfig.actionListener;
            holder.config.watcher = searchConfig.watcher;
            holder.config.searchListener = searchConfig.searchListener;
            holder.config.voiceListener = searchConfig.voiceListener;
            holder.config.clearListener = searchConfig.clearListener;
            holder.config.editTextLengthFilter = searchConfig.editTextLengthFilter;
            // Colors the input, hint, left search icon, underline and voice icon from theme keys;
            // everything is guarded by the input view alone, so all of these views come from one
            // layout.
            holder.setThemeDecor(new ItemDecor<SearchItemHolder>() {
                @Override
                public void decorate(SearchItemHolder holder) {
                    if (isNotNull(holder.inputView)) {
                        holder.inputView.setTextColor(ThemeUtil.getColor("title_bar_txt_color"));
                        holder.inputView.setHintTextColor(ThemeUtil.getColor("header_search_hint_text_color"));
                        // Index 0 of getCompoundDrawables is the left drawable, so the search
                        // layout must give the input a left drawable.
                        holder.inputView.getCompoundDrawables()[0].setColorFilter(ThemeUtil.getIconColorFilter("header_search_left_icon_color"));
                        holder.underLine.setBackgroundColor(ThemeUtil.getColor("header_search_bottom_line"));
                        holder.voiceBtn.getDrawable().setColorFilter(ThemeUtil.getIconColorFilter("header_search_voice_icon_color"));
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(searchConfig.order, holder);
            return this;
        }

        /**
         * Same as the full form with no clear listener.
         */
        public Builder setSearch(int order, CharSequence hint, boolean enableInput, boolean hasVoice, TextView.OnEditorActionListener actionListener, TextWatcher watcher, View.OnClickListener searchListener, View.OnClickListener voiceListener) {
            return setSearch(order, hint, enableInput, hasVoice, actionListener, watcher, searchListener, voiceListener, null);
        }

        public Builder setSearch(int order, @StringRes int hint, boolean focusable, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener, View.OnClickListener clearListener) {
            // The focusable argument becomes enableInput, which controls focus, long clicks and
            // the cursor.
            return setSearch(order, context.getString(hint), focusable, hasVoice, actionListener, watcher, searchListener, voiceListener, clearListener);
        }

        public Builder setSearch(int order, @StringRes int hint, boolean focusable, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener) {
            // Resource-id hint variant without a clear listener.
            return setSearch(order, hint, focusable, hasVoice, actionListener, watcher, searchListener, voiceListener, null);
        }

        /**
         * Constructing the header inflates and themes every item immediately, so the container
         * must be ready when this is called.
         */
        public CSTAuthModuleHeader build() {
            return new CSTAuthModuleHeader(this);
        }
    }

    /**
     * Serves every text and icon item type; which child views exist after assemble depends on
     * Config.type and the badge and triangle flags, and setters whose view was not created do
     * nothing.
     */
    public static class TextIconItemHolder extends ThemeItemHolder implements ValueAnimator.AnimatorUpdateListener {
        private LinearLayout root;
        private TextView textView;
        private CSTAuthModuleTitleBarIconView iconView;
        private CSTAuthModuleTitleBarIconView iconMore;
        private CSTAuthModuleBadgeLayout textBadgeView;
        private CSTAuthModuleBadgeLayout iconBadgeView;
        private ImageView leftTriangleView;
        private ImageView rightTriangleView;

        /**
         * Tracks the expanded state that toggleExpand flips and that decides which way the
         * triangles rotate.
         */
        private boolean isExpand;
        /**
         * Created on the first toggle that finds a triangle visible.
         */
        private RotateHelper rotateHelper;
        private Config config = new Config();

        /**
         * Holds what assemble needs; text wins over strId and icon wins over iconId whenever both
         * are given.
         */
        private static class Config {
            private int type = -1;
            private CharSequence text;
            private int strId;
            private Drawable icon;
            private int iconId;
            private View.OnClickListener clickListener;
            private CSTAuthModuleTitleBarIconView.Shape iconShape;
            private View customView;
            private boolean hasTextBadge;
            private boolean hasIconBadge;
            private boolean hasLeftTriangle;
            private boolean hasRightTriangle;
            private String iconUri;

            /**
             * Text is bound to the same listener as the whole row, so a tap on the text reaches
             * the listener with the text view, elsewhere with the row.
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
             * A non-null Drawable is used as is; otherwise the resource id is loaded into the
             * view.
             */
            private void setIcon(ImageView imageView) {
                if (isNotNull(icon))
                    imageView.setImageDrawable(icon);
                else {
                    imageView.setImageResource(iconId);
                }
            }

            private void setIconShape(CSTAuthModuleTitleBarIconView iconView) {
                if (isNotNull(iconShape)) {
                    iconView.setShape(iconShape);
                }
            }

            /**
             * The id counts only when positive, matching the checks assemble uses to decide
             * whether to inflate an icon.
             */
            private boolean hasIcon() {
                return isNotNull(icon) || iconId > 0;
            }

            /**
             * Same rule for text: a CharSequence or a positive string id.
             */
            private boolean hasText() {
                return isNotNull(text) || strId > 0;
            }

            private void callOnClick(View view) {
                if (isNotNull(clickListener)) clickListener.onClick(view);
            }

        }

        /**
         * Builds a new row on each call and replaces the view fields, so views from an earlier
         * assemble are no longer reachable through this holder.
         */
        @Override
        public void assemble(ViewGroup parent, boolean fixSize) {
            root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.HORIZONTAL);
            // A fixed-size row aligns its content to the end; otherwise content is only centered
            // vertically.
            root.setGravity(fixSize ? (Gravity.END | Gravity.CENTER_VERTICAL) : Gravity.CENTER_VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(root.getContext());
            switch (config.type) {
                case TYPE_BACK:
                    assembleIcon(inflater);
                    break;
                case TYPE_BACK_TEXT:
                    assembleIcon(inflater);
                    assembleText(inflater);
                    break;
                case TYPE_RIGHT_TEXT_WITH_CUSTOM_VIEW:
                    assembleText(inflater);
                    // The custom view is sized 32 dp square, converted through
                    // CSTAuthModuleScreenUtil.dp2px.
                    int viewLength = CSTAuthModuleScreenUtil.dp2px(32);
                    root.addView(config.customView, viewLength, viewLength);
                    break;
                case TYPE_RIGHT_TEXT_WITH_RIGHT_DRAWABLE:
                    assembleText(inflater);
                    // setCompoundDrawables uses the bounds set on the drawable in
                    // setRightButtonWithExtraView rather than its own size.
                    textView.setCompoundDrawables(null, null, config.icon, null);
                    break;
                case TYPE_TITLE:
                case TYPE_LEFT_BTN:
                case TYPE_RIGHT_BTN:
                case TYPE_MIDDLE_TITLE:
                    assembleText(inflater);
                    break;
                case TYPE_ICON:
                    assembleIcon(inflater);
                    break;
                case TYPE_ICON_MORE:
                    // The main icon is optional for this type while the more icon is always added
                    // after it.
                    if (config.hasIcon()) assembleIcon(inflater);
                    assembleIconMore(inflater);
                    break;
                // Children go left to right as left triangle, icon or badged icon, text or badged
                // text, right triangle, each only when its flag or content is present.
                case TYPE_CUSTOM_ITEM:
                    if (config.hasLeftTriangle) assembleLeftTriangle(inflater);
                    if (config.hasIcon()) {
                        if (config.hasIconBadge) assembleBadgeIcon(inflater);
                        else assembleIcon(inflater);
                    }
                    if (config.hasText()) {
                        if (config.hasTextBadge) assembleBadgeText(inflater);
                        else assembleText(inflater);
                    }
                    if (config.hasRightTriangle) assembleRightTriangle(inflater);
                    break;
                default:
                    // Reached for type -1 or any code not listed above.
                    throw new IllegalStateException("type " + config.type + " is unknown !!!");
            }
            // Fixed-size rows are 48 dp wide; all others wrap their content, and every row fills
            // the area's height.
            parent.addView(root, fixSize ? CSTAuthModuleScreenUtil.dp2px(48) : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The row forwards taps to Config, so items without a listener swallow the click
            // silently.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    config.callOnClick(view);
                }
            });
        }

        /**
         * Attaches to root only after Config sets text and click listener.
         */
        private void assembleText(LayoutInflater inflater) {
            textView = (TextView) inflater.inflate(R.layout.cst_title_bar_text_view, root, false);
            config.setText(textView);
            root.addView(textView);
        }

        /**
         * The badge layout must have the text view as its first child; clipping is turned off so
         * the badge layout may draw outside the row.
         */
        private void assembleBadgeText(LayoutInflater inflater) {
            textBadgeView = (CSTAuthModuleBadgeLayout) inflater.inflate(R.layout.cst_title_bar_badge_text_view, root, false);
            textView = (TextView) textBadgeView.getChildAt(0);
            config.setText(textView);
            root.setClipChildren(false);
            root.setClipToPadding(false);
            root.addView(textBadgeView);
        }

        /**
         * The badge layout must have the icon view as its first child; shape is set before the
         * image.
         */
        private void assembleBadgeIcon(LayoutInflater inflater) {
            iconBadgeView = (CSTAuthModuleBadgeLayout) inflater.inflate(R.layout.cst_title_bar_badge_icon_view, root, false);
            iconView = (CSTAuthModuleTitleBarIconView) iconBadgeView.getChildAt(0);
            config.setIconShape(iconView);
            config.setIcon(iconView);
            root.setClipChildren(false);
            root.setClipToPadding(false);
            root.addView(iconBadgeView);
        }

        private void assembleIcon(LayoutInflater inflater) {
            // Shape is applied before the image, matching the badge variant.
            iconView = (CSTAuthModuleTitleBarIconView) inflater.inflate(R.layout.cst_title_bar_icon_view, root, false);
            config.setIconShape(iconView);
            config.setIcon(iconView);
            root.addView(iconView);
        }

        private void assembleIconMore(LayoutInflater inflater) {
            iconMore = (CSTAuthModuleTitleBarIconView) inflater.inflate(R.layout.cst_title_bar_icon_view, root, false);
            // This drawable is replaced by the more-icon decor during the applyTheme that follows
            // assembly.
            iconMore.setImageDrawable(ThemeUtil.getDrawableWithColor("common_dot_more_white", "title_bar_right_icon_color"));
            root.addView(iconMore);
        }

        /**
         * Both triangles use the action indicator icon; applyTheme resets it on every pass.
         */
        private void assembleLeftTriangle(LayoutInflater inflater) {
            leftTriangleView = (ImageView) inflater.inflate(R.layout.cst_title_bar_left_triangle_view, root, false);
            leftTriangleView.setImageDrawable(CSTThemeUtils.getTitleBarActionIndicatorIcon());
            root.addView(leftTriangleView);
        }

        private void assembleRightTriangle(LayoutInflater inflater) {
            rightTriangleView = (ImageView) inflater.inflate(R.layout.cst_title_bar_right_triangle_view, root, false);
            rightTriangleView.setImageDrawable(CSTThemeUtils.getTitleBarActionIndicatorIcon());
            root.addView(rightTriangleView);
        }

        /**
         * Toggles only when the state differs, so repeated calls with the same value start no
         * animation.
         */
        public void setExpand(boolean expand) {
            if (isExpand != expand) toggleExpand();
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconMoreVisibility(int visibility) {
            if (isNotNull(iconMore)) iconMore.setVisibility(visibility);
        }

        /**
         * Works before assembly too, then affecting only dividers that already exist.
         */
        public void setVisibility(int visibility) {
            if (isNotNull(root)) {
                root.setVisibility(visibility);
            }
            setFrontDividerVisibility(visibility);
            setRearDividerVisibility(visibility);
        }

        /**
         * The flag flips even with no visible triangle, so a later toggle animates relative to
         * this new state.
         */
        public void toggleExpand() {
            isExpand = !isExpand;
            if (isVisible(leftTriangleView) || isVisible(rightTriangleView)) {
                ensureRotateHelper();
                rotateHelper.rotate(isExpand);
            }
        }

        /**
         * Triangles are reset after the decor and regardless of setThemeEnable, since only the
         * decor call checks that flag.
         */
        @Override
        void applyTheme() {
            super.applyTheme();
            if (isNotNull(leftTriangleView)) leftTriangleView.setImageDrawable(CSTThemeUtils.getTitleBarActionIndicatorIcon());
            if (isNotNull(rightTriangleView)) rightTriangleView.setImageDrawable(CSTThemeUtils.getTitleBarActionIndicatorIcon());
        }

        @Override
        public View getView() {
            return root;
        }

        /**
         * Text-icon items accept a divider before them in every case; whether one is added depends
         * on the previous item's afterDivider.
         */
        @Override
        public boolean beforeDivider() {
            return true;
        }

        /**
         * Only back, text back and left-button items request a divider after them, which is what
         * separates them from the item that follows.
         */
        @Override
        public boolean afterDivider() {
            return config.type == TYPE_BACK || config.type == TYPE_BACK_TEXT ||  config.type == TYPE_LEFT_BTN;
        }

        /**
         * Both visible triangles take the animated angle, between 0 and 180 degrees.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (isVisible(leftTriangleView)) leftTriangleView.setRotation((Float) animation.getAnimatedValue());
            if (isVisible(rightTriangleView)) rightTriangleView.setRotation((Float) animation.getAnimatedValue());
        }

        /**
         * Rebinds the click listener as Config.setText does; before assembly the text view is null
         * and the call does nothing.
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

        /**
         * Accepts a state list so text can change color with states such as enabled.
         */
        public void setTextColor(ColorStateList color) {
            if (isNotNull(textView)) {
                textView.setTextColor(color);
            }
        }

        /**
         * Resource-id form of setText with the same listener rebinding.
         */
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

        /**
         * A no-op until assembled or for items without text.
         */
        public void setTextColor(@ColorInt int color) {
            if (isNotNull(textView)) {
                textView.setTextColor(color);
            }
        }

        /**
         * Disables the row as well as its text; does nothing before assembly.
         */
        public void setEnable(boolean enable) {
            if (isNotNull(root)) {
                if (isNotNull(textView)) textView.setEnabled(enable);
                root.setEnabled(enable);
            }
        }

        /**
         * A no-op for items without an icon view.
         */
        public void setIcon(Drawable drawable) {
            if (isNotNull(iconView)) {
                iconView.setImageDrawable(drawable);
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
         * Puts the icon view, the URI and a cache flag into a map and calls the image provider
         * route through AndroidRouter; what gets shown depends on the provider registered for that
         * route.
         */
        public void setIcon(String iconUri) {

            if (isNotNull(iconView)) {
                Map<String, Object> params = new HashMap<>(3);
                params.put("base/view", iconView);
                params.put("url", iconUri);
                params.put("isCache", true);
                AndroidRouter.open("toon://imageProvider/displayImageWithCache", params).call();
            }
        }

        /**
         * Uses none of the holder's state; it forwards its arguments and target view to the feed
         * provider's avatar route through AndroidRouter.
         */
        public void showAvatar(String feedId, String localCardType, String uri, final ImageView showView) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("feedId", feedId);
            map.put("localCardType", localCardType);
            map.put("uri", uri);
            map.put("showView", showView);
            AndroidRouter.open("toon://feedProvider/showAvatar",map).call();
        }

        /**
         * Affects only items assembled with a left triangle; a hidden triangle is also skipped by
         * toggleExpand and the animation.
         */
        public void setLeftTriangleVisibility(int visibility) {
            if (isNotNull(leftTriangleView)) leftTriangleView.setVisibility(visibility);
        }

        public void setRightTriangleVisibility(int visibility) {
            if (isNotNull(rightTriangleView)) rightTriangleView.setVisibility(visibility);
        }

        public void setIconShape(CSTAuthModuleTitleBarIconView.Shape shape) {
            if (isNotNull(iconView)) iconView.setShape(shape);
        }

        /**
         * true becomes 0 and false becomes -1 for setRedPointNum; only items assembled with an
         * icon badge react.
         */
        public void setIconRedPointVisible(boolean redPointVisible) {
            if (isNotNull(iconBadgeView)) iconBadgeView.setRedPointNum(redPointVisible ? 0 : -1);
        }

        /**
         * Passes the count straight to the icon badge layout when one exists.
         */
        public void setIconRedPointNum(int redPointNum) {
            if (isNotNull(iconBadgeView)) iconBadgeView.setRedPointNum(redPointNum);
        }

        /**
         * Text counterpart of setIconRedPointVisible, mapping true to 0 and false to -1.
         */
        public void setTextRedPointVisible(boolean redPointVisible) {
            if (isNotNull(textBadgeView)) textBadgeView.setRedPointNum(redPointVisible ? 0 : -1);
        }

        public void setTextRedPointNum(int redPointNum) {
            if (isNotNull(textBadgeView)) textBadgeView.setRedPointNum(redPointNum);
        }

        /**
         * Registers this holder as the animator's update listener so onAnimationUpdate drives the
         * triangle rotation.
         */
        private void ensureRotateHelper() {
            if (rotateHelper == null) rotateHelper = new RotateHelper(this);
        }
    }

    /**
     * Holder of the search item: input view, voice button, clear button and under line.
     * It is configured from a {@link SearchConfig}.
     */
    public static class SearchItemHolder extends ThemeItemHolder {

        /**
         * Inflated search layout whose under_line, search_src_text, search_voice_btn and clear_btn
         * children are looked up in assemble.
         */
        private RelativeLayout root;
        private EditText inputView;
        private ImageView voiceBtn;
        private ImageView clearBtn;
        private View underLine;
        /**
         * Filled by Builder.setSearch before assemble reads it.
         */
        private Config config;

        public SearchItemHolder() {
            config = new Config();
        }

        /**
         * fixSize is ignored; the inflated layout decides the search item's size.
         */
        @Override
        public void assemble(final ViewGroup parent, boolean fixSize) {
            root = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.cst_title_bar_search_view, parent, false);
            underLine = root.findViewById(R.id.under_line);
            inputView = (EditText) root.findViewById(R.id.search_src_text);
            inputView.setHint(config.hintText);
            // With input disabled the field cannot take focus, be long-pressed or show a cursor,
            // so taps just reach searchListener.
            inputView.setFocusable(config.enableInput);
            inputView.setLongClickable(config.enableInput);
            inputView.setCursorVisible(config.enableInput);
            inputView.setOnClickListener(config.searchListener);
            inputView.setOnEditorActionListener(config.actionListener);

            // When set, the length filter replaces the field's filters rather than being added to
            // them.
            if (config.editTextLengthFilter != null) {
                inputView.setFilters(new InputFilter[]{config.editTextLengthFilter});
            }

            // The wrapper forwards every callback to the user's watcher after handling the button
            // states.
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (isNotNull(config.watcher)) config.watcher.beforeTextChanged(s, start, count, after);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isNotNull(config.watcher)) config.watcher.onTextChanged(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty input shows the voice button when voice is enabled and hides the
                    // clear button. Any text hides the voice button and shows the clear button.
                    if (s.length() == 0) {
                        voiceBtn.setVisibility(config.hasVoice ? View.VISIBLE : View.GONE);
                        clearBtn.setVisibility(View.INVISIBLE);
                    } else {
                        voiceBtn.setVisibility(View.INVISIBLE);
                        clearBtn.setVisibility(View.VISIBLE);
                    }
                    if (isNotNull(config.watcher))
                        config.watcher.afterTextChanged(s);
                }
            });

            // The watcher above reads voiceBtn and clearBtn only when text changes, by which point
            // these lines have set them.
            voiceBtn = (ImageView) root.findViewById(R.id.search_voice_btn);
            // The initial voice visibility mirrors the empty-text case of the watcher; the clear
            // button's starting visibility comes from the layout.
            voiceBtn.setVisibility(config.hasVoice ? View.VISIBLE : View.GONE);
            voiceBtn.setOnClickListener(config.voiceListener);

            clearBtn = (ImageView) root.findViewById(R.id.clear_btn);
            // Clearing the text goes through the watcher first, so button states are updated
            // before clearListener runs.
            clearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text fires afterTextChanged, which brings the voice button
                    // back when voice is enabled, before clearListener runs.
                    inputView.getText().clear();
                    if (isNotNull(config)) {
                        if (isNotNull(config.clearListener)) {
                            config.clearListener.onClick(view);
                        }
                    }
                }
            });
            // Added without explicit layout params, so the inflated layout's params apply.
            parent.addView(root);
        }

        @Override
        public ViewGroup getView() {
            return root;
        }

        /**
         * Search items never take a divider on either side.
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
         * Does nothing before assembly.
         */
        public void setHint(int resId) {
            if (inputView != null)
                inputView.setHint(resId);
        }

        public void setHint(CharSequence hint) {
            if (isNotNull(inputView)) {
                inputView.setHint(hint);
            }
        }

        /**
         * Unlike enableInput this disables the field outright.
         */
        public void setInputEnable(boolean enable) {
            if (inputView != null)
                inputView.setEnabled(enable);
        }

        /**
         * A later text change overrides this through the watcher.
         */
        public void setVoiceBtnVisibility(int visibility) {
            if (voiceBtn != null) {
                voiceBtn.setVisibility(visibility);
            }
        }

        /**
         * Returns an empty string before assembly.
         */
        public String getContent() {
            return inputView != null ? inputView.getText().toString() : "";
        }

        /**
         * Setting text triggers the watcher, which updates the voice and clear buttons; the cursor
         * moves to the end unless content is null.
         */
        public void setContent(CharSequence content) {
            if (isNotNull(inputView)) {
                inputView.setText(content);
                if (isNotNull(content)) inputView.setSelection(content.length());
            }
        }

        /**
         * Delegates to CSTAuthModuleSysUtils with the input view; no-op before assembly.
         */
        public void showSoftInput() {
            if (isNotNull(inputView)) {
                CSTAuthModuleSysUtils.showSoftInput(inputView.getContext(), inputView);
            }
        }

        /**
         * Uses the input's window token, so the field must be attached to a window to be hidden.
         */
        public void hideSoftInput() {
            if (isNotNull(inputView)) {
                CSTAuthModuleSysUtils.hideSoftInput(inputView.getContext(), inputView.getWindowToken());
            }
        }

        /**
         * Private copy of the SearchConfig fields without the order, which only the Builder needs.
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
            private CSTAuthModuleEditTextLengthFilter editTextLengthFilter;
        }

    }

    /**
     * Public parameter bag for setSearch; order becomes the left-map key and the other fields are
     * copied into the holder.
     */
    public static class SearchConfig {
        public int order;
        public CharSequence hint;
        public boolean enableInput;
        public boolean hasVoice;
        public TextView.OnEditorActionListener actionListener;
        public TextWatcher watcher;
        public View.OnClickListener searchListener;
        public View.OnClickListener voiceListener;
        public View.OnClickListener clearListener;
        public CSTAuthModuleEditTextLengthFilter editTextLengthFilter;

    }

    /**
     * Tab strip holder built from a list of titles; it takes part in assembly and theming like
     * other holders but has no divider on either side.
     */
    public static class TabItemHolder extends ThemeItemHolder {

        private CSTAuthModuleTitleBarTabView tabView;
        private List<CharSequence> titles;
        private CSTAuthModuleTitleBarTabView.OnTabSelectedListener listener;

        /**
         * Keeps the list reference, so titles added before assembly are included.
         */
        TabItemHolder(List<CharSequence> titles, CSTAuthModuleTitleBarTabView.OnTabSelectedListener listener) {
            this.titles = titles;
            this.listener = listener;
        }

        @Override
        public void assemble(ViewGroup parent, boolean fixSize) {
            // Creates one tab per title in list order; a null list makes the loop throw
            // NullPointerException.
            tabView = (CSTAuthModuleTitleBarTabView) LayoutInflater.from(parent.getContext()).inflate(R.layout.cst_title_bar_tab_view, parent, false);
            for (CharSequence title : titles) {
                tabView.addTab(tabView.newTab().setText(title));
            }
            // The listener is optional and is attached only when given.
            if (isNotNull(listener)) tabView.addOnTabSelectedListener(listener);
            parent.addView(tabView);
        }

        @Override
        public CSTAuthModuleTitleBarTabView getView() {
            return tabView;
        }

        /**
         * Tabs refuse dividers on both sides, like search items.
         */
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
     * Drives triangle rotation with one animator from 0 to 180 degrees that plays forward to
     * expand and backward to collapse.
     */
    private static class RotateHelper {
        /**
         * Values are floats, which onAnimationUpdate casts to Float.
         */
        private ValueAnimator animator = ValueAnimator.ofFloat(0, 180);

        RotateHelper(ValueAnimator.AnimatorUpdateListener listener) {
            // A 100 ms turn; the listener is the holder whose triangles rotate.
            animator.setDuration(100);
            animator.addUpdateListener(listener);
        }

        /**
         * Expanding plays 0 to 180 and collapsing plays back to 0; a toggle during a run reverses
         * from the current angle instead of jumping.
         */
        void rotate(boolean expand) {
            if (expand) {
                if (animator.isRunning()) {
                    // If a collapse is still running, reversing turns it back toward 180 from
                    // where it is.
                    animator.reverse();
                } else {
                    animator.start();
                }
            } else {
                // reverse on a stopped animator plays from 180 down to 0, and on a running one
                // turns it around midway.
                animator.reverse();
            }
        }
    }
}
