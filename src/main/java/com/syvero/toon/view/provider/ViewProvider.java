/*
 * Exposes three router endpoints under the toon scheme and viewProvider host. Each hands a
 * context, a bean and a promise to a new DialogUtils to show a plain dialog, an operation list
 * dialog or a date wheel dialog. When an endpoint's guard fails, it returns without calling
 * DialogUtils, and this method does not resolve the promise.
 */
package com.syvero.toon.view.provider;

import android.content.Context;

import com.syvero.toon.view.bean.DialogBean;
import com.syvero.toon.view.bean.DialogOperateBean;
import com.syvero.toon.view.bean.DialogWheelDateBean;
import com.syvero.toon.view.dialog.DialogUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

/**
 * Description: 封装view的公共逻辑
 *
 */

@SuppressWarnings("unused")
@RouterModule(host = "viewProvider",scheme = "toon")
public class ViewProvider implements IRouter {

    /**
     * 对弹出框进行封装
     * @param context
     * @param dialogBean
     * @param promise
     */
    @RouterPath("/dialogUtils")
    public void dialogUtils(Context context,DialogBean dialogBean, VPromise promise){
        // Both the context and the bean must be non-null before the plain dialog is built.
        if(null != context && null != dialogBean){
            DialogUtils dialogUtils = new DialogUtils();
            dialogUtils.commonDialog(context, dialogBean, promise);
        }
    }



    /**
     * 对操作弹出框进行封装, 列表为空时不弹出
     * @param context
     * @param dialogBean
     * @param promise
     */
    @RouterPath("/dialogOperate")
    public void dialogOperate(Context context, DialogOperateBean dialogBean, VPromise promise){
        // The operate dialog opens only for a non-null bean whose list has at least one entry. A
        // null or empty list returns silently, so the caller gets no result from this path.
        if(null != context && null != dialogBean && null != dialogBean.getList() && dialogBean.getList().size() > 0){
            DialogUtils dialogUtils = new DialogUtils();
            dialogUtils.dialogOperateHaveCallBack(context,dialogBean, promise);
        }
    }





    /**
     * 日期滚轮弹出框
     * @param context
     * @param wheelDateBean
     * @param promise
     */
    @RouterPath("/dialogWheelDate")
    public void dialogWheelDate(Context context, DialogWheelDateBean wheelDateBean, VPromise promise){
        // Only the context is checked here. A null wheelDateBean is passed on to DialogUtils as it
        // is.
        if(null != context){
            DialogUtils dialogUtils = new DialogUtils();
            dialogUtils.dialogWheelDateHaveCallBack(context,wheelDateBean, promise);
        }
    }
}
