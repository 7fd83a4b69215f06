/*
 * Opens BottomPopUpWindowActivity for a result and hands it the action list as one serializable
 * Bundle extra under IntentInputKey.POP_ACTION_LIST. The caller's request code comes back with the
 * result.
 */
package com.syvero.content.business.view.bottompop.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.content.business.view.bottompop.BottomPopUpWindowActivity;
import com.syvero.content.business.view.bottompop.bean.IntentInputKey;
import com.syvero.content.business.view.bottompop.bean.PopActionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：跳转 PopWindow 辅助类
 *
 */

public class JumpPopWindowAssists {

    /**
     * 跳转到 popWindow
     *
     * @param activity        上下文
     * @param actionBeans     操作集合
     * @param popupWindowCode popWindow 请求码
     */
    public static void jumpPopWindow(Activity activity,
                                     List<PopActionBean> actionBeans,
                                     int popupWindowCode) {
        // A null activity, a null list or an empty list starts nothing, so the pop activity never
        // opens without actions.
        if (activity == null || actionBeans == null || actionBeans.size() <= 0) {
            return;
        }
        Intent intent = new Intent(activity, BottomPopUpWindowActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs the runtime list to be Serializable, as ArrayList is.
        bundle.putSerializable(IntentInputKey.POP_ACTION_LIST, (Serializable) actionBeans);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, popupWindowCode);
    }
}
