/*
 * Adds to FirstPageInfo a drawable resource id that HomeAdapter shows as each row's icon.
 */
package com.syvero.home;

import android.support.annotation.DrawableRes;

import com.syvero.customhomepage.bean.FirstPageInfo;

public class HomeData extends FirstPageInfo {

    @DrawableRes
    private int iconRes;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

}
