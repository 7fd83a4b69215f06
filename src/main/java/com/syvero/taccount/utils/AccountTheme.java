/*
 * Gives theme colors looked up by small integer keys, with one lazily built table per thread held
 * in a ThreadLocal. The first getColor or setThemeDrawable on a thread builds the table from
 * ThemeConfigUtil. Later calls on that thread read the cached values until remove drops them, and
 * the next call then rebuilds the table.
 */
package com.syvero.taccount.utils;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import com.syvero.tutils.ThemeConfigUtil;

public class AccountTheme {
    private static ThreadLocal<AccountTheme> accountTheme;
    /**
     * A counter used only while the class loads, so the constants get the values 1 to 6 in
     * declaration order.
     */
    private static int init = 0;
    public static final int COLOR_ACTIONBAR_PRIMARY = ++init;//主色 - primary
    public static final int COLOR_ACTIONBAR_ACCENT = ++init;//加强色 -- Accent
    public static final int COLOR_TEXT_ACCENT = ++init;//光标
    public static final int COLOR_TEXT_PRIMARY = ++init; //主色调 - primary theme color
    public static final int COLOR_DIALOG_TEXT_PRIMARY = ++init;//弹框按钮默认色
    public static final int COLOR_UNABLECOLOR = ++init;

    static {
        accountTheme = new ThreadLocal<>();
    }

    private SparseIntArray themeColor;

    /**
     * Colors are read once, at creation. Config changes are not seen on a thread until remove is
     * called there.
     */
    private AccountTheme() {
        themeColor = new SparseIntArray();
        themeColor.put(COLOR_ACTIONBAR_PRIMARY, ThemeConfigUtil.getColor("navBar_backgroundColor"));
        themeColor.put(COLOR_ACTIONBAR_ACCENT, ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
        themeColor.put(COLOR_TEXT_PRIMARY, ThemeConfigUtil.getColor("mainColor"));
        themeColor.put(COLOR_TEXT_ACCENT, ThemeConfigUtil.getColor("com_cursorColor"));
        // A fixed ARGB value, not read from theme config.
        themeColor.put(COLOR_DIALOG_TEXT_PRIMARY, 0xFFFF3B2F);
        themeColor.put(COLOR_UNABLECOLOR, ThemeConfigUtil.getColor("button_unableColor"));
    }

    public static int getColor(int colorKey) {
        checkAccountTheme();
        AccountTheme modulesTheme = accountTheme.get();
        // A key that is not in the table returns -1.
        return modulesTheme != null ? modulesTheme.themeColor.get(colorKey, -1) : -1;
    }

    public static void setThemeDrawable(int colorKey, Drawable drawable) {
        checkAccountTheme();
        AccountTheme modulesTheme = accountTheme.get();
        if (modulesTheme != null) {
            int color = modulesTheme.themeColor.get(colorKey, -1);
            // SRC_IN keeps the drawable's shape and replaces its pixels with the color. An unknown
            // key tints with -1.
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    public static void remove() {
        accountTheme.remove();
    }

    private static void checkAccountTheme() {
        AccountTheme accountTheme1 = accountTheme.get();
        if (accountTheme1 == null) {
            accountTheme.set(new AccountTheme());
        }
    }

}
