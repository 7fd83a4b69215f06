/*
 * Builds dialog requests for the dialog provider module and sends them through AndroidRouter. The
 * seven-argument dialogUtils returns the promise for the rounded dialog route. The ten-argument
 * dialogUtils fires the general dialog route and maps the returned click code onto a
 * DialogViewListener, and the four named helpers are fixed presets of that call. The two routes
 * use different map keys and different "no colour" sentinels (0 for the rounded dialog, -1 for the
 * general one), so arguments cannot be copied between them unchanged.
 */
package com.syvero.card.router;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcardcommon.listener.DialogViewListener;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ViewModuleRouter extends BaseModuleRouter {
    private final String HOST = "dialogProvider";
    private final String SCHEME = "toon";

    /**
     * 圆角的dialog
     *
     * @param context            上下文
     * @param title              为空dialog为没有标题,否为有标题
     * @param btnLeftCon         左边按钮的文字
     * @param btnRightCon        右边按钮的文字
     * @param isNotCancel        是否点击dialog屏幕以外的地方也可隐藏dialog（true填充）
     * @param btnRightTextColor  权限弹窗的右边按钮颜色及分享里面
     * @param btnLeftTextColor   左边按钮颜色
     */
    public CPromise dialogUtils(Context context, String title, String btnLeftCon,
                                String btnRightCon, boolean isNotCancel,
                                int btnRightTextColor, int btnLeftTextColor) {

        // Both button texts are always put, even when null, under btnLeftText and btnRightText.
        // The general route uses the ...Content keys instead.
        Map<String, Object> map = new HashMap<>();
        map.put("context", context);
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        map.put("isNotCancel", isNotCancel);
        map.put("btnLeftText", btnLeftCon);
        map.put("btnRightText", btnRightCon);

        // Here 0 means unset and the key is left out, so a colour whose int value is 0 cannot be
        // sent through this overload.
        if (btnRightTextColor != 0) {
            map.put("btnRightTextColor", btnRightTextColor);
        }
        if (btnLeftTextColor != 0) {
            map.put("btnLeftTextColor", btnLeftTextColor);
        }
        // The promise is returned unresolved; reading the button outcome is left to the caller.
        return AndroidRouter.open(SCHEME, HOST, path_circularBeadDialog, map);
    }

    /**
     * 没标题、可以点击dialog屏幕以外的地方也可隐藏dialog、有两个按钮的dialog并且有回调
     *
     * @param context          上下文
     * @param message          内容
     * @param btnLeftCon       左边按钮的文字内容
     * @param btnRightCon      右边按钮的文字内容
     * @param dialogViewListener 回调
     */
    public void dialogNoTitletTwoBtnHaveCallBack(Context context, String message, String btnLeftCon, String btnRightCon,
                                                 DialogViewListener dialogViewListener) {

        // Sends no title and no hint, isNotCancel false, and -1 for both colours, so neither
        // colour key reaches the map.
        dialogUtils(context, null, message, btnLeftCon, btnRightCon, false, null, -1, -1,
                dialogViewListener);

    }

    /**
     * 没标题、不可以点击dialog屏幕以外的地方也可隐藏dialog、有两个按钮的dialog并且有回调
     *
     * @param context          上下文
     * @param message          内容
     * @param btnLeftCon       左边按钮的文字内容
     * @param btnRightCon      右边按钮的文字内容
     */
    public void dialogNoTitletTwoBtnHaveCallBackNoCancle(Context context, String message, String btnLeftCon,
                                                         String btnRightCon, DialogViewListener dialogViewListener) {

        // Identical to dialogNoTitletTwoBtnHaveCallBack except that isNotCancel is true.
        dialogUtils(context, null, message, btnLeftCon, btnRightCon, true, null,
                -1, -1, dialogViewListener);

    }

    /**
     * 有标题、只有一个按钮的dialog
     *
     * @param context       上下文
     * @param title         标题的文字内容
     * @param message       内容
     * @param btnLeftCon    按钮的文字内容
     * @param dialogViewListener 回调
     */
    public void dialogExistTitleOneBtn(Context context, String title, String message, String btnLeftCon,
                                       DialogViewListener dialogViewListener) {

        // btnRightCon is null, so only btnLeftContent is sent and the request carries a single
        // button text.
        dialogUtils(context, title, message, btnLeftCon, null, false, null,
                -1, -1, dialogViewListener);

    }


    /**
     * 有标题、只有一个按钮的dialog并且有回调
     *
     * @param context       上下文
     * @param title         标题的文字内容
     * @param message       内容
     * @param dialogViewListener 回调
     */
    public void dialogExistTitleOneBtnHaveCallBack(Context context, String title, String message,
                                                   DialogViewListener dialogViewListener) {

        // Both button texts are null, so no button key is sent at all, even though a listener is
        // supplied.
        dialogUtils(context, title, message, null, null, false,
                null, -1, -1, dialogViewListener);

    }


    /**
     * dialog工具，可以调用此方法自定义dialog的标题、内容、按钮的文字和点击事件
     *
     * @param context            上下文
     * @param title              为空dialog为没有标题,否为有标题
     * @param message            内容
     * @param btnLeftCon         左边按钮的文字
     * @param btnRightCon        右边按钮的文字
     * @param isNotCancel        是否点击dialog屏幕以外的地方也可隐藏dialog（true填充）
     * @param hintCon            edittext的hit文字
     * @param btnRightTextColor  权限弹窗的右边按钮颜色及分享里面收藏按钮的颜色
     * @param btnLeftTextColor   左边按钮颜色
     * @param dialogViewListener 回调的接口
     */
    public void dialogUtils(Context context, String title, String message, String btnLeftCon,
                            String btnRightCon, boolean isNotCancel, String hintCon,
                            int btnRightTextColor, int btnLeftTextColor, DialogViewListener dialogViewListener) {

        // context and isNotCancel are always sent; every text field is added only when non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("isNotCancel", isNotCancel);
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(message)) {
            map.put("message", message);
        }
        if (!TextUtils.isEmpty(btnLeftCon)) {
            map.put("btnLeftContent", btnLeftCon);
        }
        if (!TextUtils.isEmpty(btnRightCon)) {
            map.put("btnRightContent", btnRightCon);
        }
        if (!TextUtils.isEmpty(hintCon)) {
            map.put("hintContent", hintCon);
        }
        // In this overload -1 means unset. Since -1 is also the int value of opaque white, that
        // colour cannot be requested here.
        if (btnRightTextColor != -1) {
            map.put("btnRightTextColor", btnRightTextColor);
        }
        //左边文字颜色
        if (btnLeftTextColor != -1) {
            map.put("btnLeftTextColor", btnLeftTextColor);
        }
        AndroidRouter.open(SCHEME, HOST, path_dialogUtils, map)
                .call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer data) {
                        // The returned click code picks the callback: 2 calls btnLeftCancel, 1
                        // calls btnRightConfirm, and any other code does nothing. A null listener
                        // is skipped in both cases.
                        switch (data) {
                            case leftBtnClick:
                                if (dialogViewListener != null) {
                                    dialogViewListener.btnLeftCancel();
                                }
                                break;
                            case RightBtnClick:
                                if (dialogViewListener != null) {
                                    dialogViewListener.btnRightConfirm();
                                }
                                break;
                        }
                    }
                });
    }


    /**
     * These are the click codes returned by the general dialog route. The switch in dialogUtils
     * uses them as case labels, which requires them to stay final with constant initialisers.
     */
    private final int leftBtnClick = 2;
    private final int RightBtnClick = 1;
    /**
     * These are the paths of the general and rounded dialog routes. They are read only inside
     * methods, so declaring them after those methods is fine.
     */
    private final String path_dialogUtils = "/dialogUtils";
    private final String path_circularBeadDialog = "/circularBeadDialog";

}
