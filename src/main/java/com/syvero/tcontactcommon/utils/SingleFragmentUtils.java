/*
 * Opens SingleFragmentActivity to host one BaseFragment subclass. The title and the fragment class
 * go into the intent as "title" and "fragmentCls", and any caller bundle is merged in as extras.
 * The class holds no state.
 */
package com.syvero.tcontactcommon.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.tcontactcommon.view.BaseFragment;
import com.syvero.tcontactcommon.view.SingleFragmentActivity;

/**
 * 单独Fragment向下传递数据工具类
 */

public class SingleFragmentUtils {

    public void openSingleFragment(Activity activity, String title, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("title", title);
        // A Class object is Serializable, so the intent carries it as a serializable extra.
        it.putExtra("fragmentCls", fragmentCls);
        if (bundle != null)
            it.putExtras(bundle);
        activity.startActivity(it);
    }

    public void openSingleFragment(Activity activity, int title, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        // The title resource id is resolved to a string here, before the intent is built.
        openSingleFragment(activity, activity.getResources().getString(title), bundle, fragmentCls);
    }

    public void openSingleFragment(Activity activity, String title, int requestCode, Bundle bundle, Class<? extends BaseFragment> fragmentCls) {
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        it.putExtra("title", title);
        it.putExtra("fragmentCls", fragmentCls);
        if (bundle != null)
            it.putExtras(bundle);
        // This builds the same intent as the first overload but starts it for a result, so the
        // result reaches this activity's onActivityResult with requestCode.
        activity.startActivityForResult(it, requestCode);
    }

}
