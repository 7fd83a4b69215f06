package com.syvero.tcontact.router;

import android.content.Context;

import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用控件组件
 */
public class TViewModuleRouter extends BaseModuleRouter {

    /**
     * scheme, host and path together form the route the AndroidRouter provider must be registered
     * under; a change here must match that provider.
     */
    public static final String scheme = "toon";
    public static final String host = "tViewProvider";
    private static final String path_commonDialogs = "/commonDialogs";
    private static final String path_operateDialogs = "/operateDialogs";

    /**
     * 调用通用下边弹出选择式弹窗
     * @param context
     * @param title
     * @param content
     * @param leftButText
     * @param rightButText
     * @param isShowMoreContent
     * @param titleColor
     * @param contentColor
     * @param leftButColor
     * @param rightButColor
     * @param isCanNotCancel
     * @return
     */
    public CPromise commonDialogs(Context context, String title, String content, String leftButText,
                               String rightButText, boolean isShowMoreContent,
                               int titleColor, int contentColor, int leftButColor,
                               int rightButColor, boolean isCanNotCancel){
        // Every argument is copied into one bean, so the provider reads a single object instead of
        // many separate route params.
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(title);
        commonBean.setContent(content);
        commonBean.setLeftButText(leftButText);
        commonBean.setRightButText(rightButText);
        commonBean.setIsShowMoreContent(isShowMoreContent);
        commonBean.setTitleColor(titleColor);
        commonBean.setContentColor(contentColor);
        commonBean.setLeftButColor(leftButColor);
        commonBean.setRightButColor(rightButColor);
        commonBean.setNotCancel(isCanNotCancel);

        HashMap<String, Object> param = new HashMap<>();
        param.put("context", context);
        param.put("commonBean", commonBean);
        // Only the context and the bean travel to the provider; isCanNotCancel travels in the bean.
        return AndroidRouter.open(scheme, host, path_commonDialogs, param);
    }

    /**
     * 调用通用选项列表弹窗
     * @param context
     * @param listStr
     * @param bottomStr
     * @param listColor
     * @param bottomStrColor
     * @param isCanNotCancel
     * @return
     */
    public CPromise operateDialogs(Context context, List<String> listStr, String bottomStr,
                                Map<Integer, Integer> listColor, int bottomStrColor, boolean isCanNotCancel){
        // The list colours map is keyed by Integer and passed as is; which key means what is
        // decided by the provider.
        TOperateDialogBean operateBean = new TOperateDialogBean();
        operateBean.setListStr(listStr);
        operateBean.setBottomStr(bottomStr);
        operateBean.setListColor(listColor);
        operateBean.setBottomStrColor(bottomStrColor);
        operateBean.setNotCancel(isCanNotCancel);

        HashMap<String, Object> param = new HashMap<>();
        param.put("context", context);
        param.put("operateBean", operateBean);
        // The map keys "context" and "operateBean" are the names the provider looks up, so they
        // must stay in step with it.
        return AndroidRouter.open(scheme, host, path_operateDialogs, param);
    }
}
