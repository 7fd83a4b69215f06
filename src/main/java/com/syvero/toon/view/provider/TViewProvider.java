/*
 * Exposes two router endpoints under the toon scheme and tViewProvider host. Each builds a dialog
 * from a bean and reports the user's choice through the promise. When the context or bean is null,
 * an endpoint returns without showing anything and without touching the promise. Otherwise a fresh
 * TDialogUtils does the work.
 */
package com.syvero.toon.view.provider;

import android.content.Context;

import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.toon.view.tdialog.TDialogUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;

/**
 * Description: 封装view的公共逻辑
 *
 */

@SuppressWarnings("unused")
@RouterModule(host = "tViewProvider",scheme = "toon")
public class TViewProvider {

    /**
     * 创建通用弹出框 (CallBack集成)
     * @param context
     * @param bean
     * @param promise
     */
    @RouterPath("/commonDialogs")
    public void commonDialogs(Context context, TCommonDialogBean bean, VPromise promise){
        // A new TDialogUtils per call holds no state. The context must be an Activity, because the
        // dialog casts it to Activity when it closes.
        if(null != context && null != bean){
            TDialogUtils utils = new TDialogUtils();
            utils.createCommonDialog(context,bean,promise);
        }
    }


    /**
     * 创建操作弹出框 (CallBack集成)
     * @param context
     * @param bean
     * @param promise
     */
    @RouterPath("/operateDialogs")
    public void operateDialogs(Context context, TOperateDialogBean bean, VPromise promise){
        if(null != context && null != bean){
            TDialogUtils utils = new TDialogUtils();
            utils.createOperateDialog(context,bean,promise);
        }
    }
}
