/*
 * Opens SingleFragmentActivity to host a single fragment, passing the title and the fragment class
 * as the extras "title" and "fragmentCls" and merging any caller bundle into the same extras. The
 * overload with an int title resolves a string resource and delegates to the String version, and
 * the overload with requestCode starts the activity for a result.
 */
package com.syvero.tcardcommon.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.tcontactcommon.view.BaseFragment;
import com.syvero.tcardcommon.view.SingleFragmentActivity;

/**
 * 打开单一页面fragment 的方法类
 */
public class SingleFragmentUtils {

    /**
     * @param fragmentCls 启动的fragment类
     */
    public void openSingleFragment(Activity activity, String title, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("title", title);
        // A Class object is Serializable, so it travels as a serializable extra.
        it.putExtra("fragmentCls", fragmentCls);
        if (null != bundle) {
            // Bundle keys are merged after the fixed extras, so a bundle key named "title" or
            // "fragmentCls" overwrites the value set above.
            it.putExtras(bundle);
        }

        activity.startActivity(it);
    }
    /**
     * @param fragmentCls 启动的fragment类
     */
    public void openSingleFragment(Activity activity, int title, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        // title must be a valid string resource id; getString throws Resources.NotFoundException
        // otherwise.
        String titleStr = activity.getResources().getString(title);
        openSingleFragment(activity, titleStr, bundle, fragmentCls);
    }

    /**
     * @param fragmentCls 启动的fragment类
     */
    public void openSingleFragment(Activity activity, String title, int requestCode, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("title", title);
        it.putExtra("fragmentCls", fragmentCls);
        if (null != bundle) {
            it.putExtras(bundle);
        }

        // requestCode comes back to the calling activity's onActivityResult.
        activity.startActivityForResult(it, requestCode);
    }

}
