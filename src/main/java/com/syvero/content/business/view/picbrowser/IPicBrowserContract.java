/*
 * Links the browser activity to its managers. The manager binds the layout, listens to the pager
 * and handles taps. The view side reports the data count, removes the current item, closes the
 * browser and supplies the activity.
 */
package com.syvero.content.business.view.picbrowser;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

interface IPicBrowserContract {

    interface IPicBrowserManager {
        /**
         * 绑定View
         */
        void bindViews(View rootView);

        ViewPager.OnPageChangeListener getPageChangeListener();

        PicBrowserItemConfig.OnTapCallback<IPicBrowserBean> getTapCallback();

        void onDestroy();
    }


    interface IPicBrowserView {
        int getDataCount();

        /**
         * 返回下一个索引
         */
        int removeCurrentItem();

        void finishBrowserView();

        Activity getActivity();
    }
}
