/*
 * Builds parameter maps for dialogs and sends them through AndroidRouter to the view provider
 * host; the provider's Integer result goes to the caller's Resolve. Three methods share the
 * message-dialog path and differ in which entries they send: showDialog leaves out an empty title,
 * showDialogNotCancel always sends the title and adds the not-cancel flag, and
 * showDialogWithTwoButton leaves out an empty title, message or left text and accepts caller
 * colors. showOperateDialog sends a list of options to the operate path. Default button colors
 * come from the app resources c35 and c12, read through the application context.
 */
package com.syvero.content.business.router;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewModuleRouter extends BaseRouter {

    public ViewModuleRouter() {
        super();
    }


    /**
     * The title is added only when non-empty, so the provider sees no title key instead of an
     * empty one; the message and both button texts are always sent, even when null. The left text
     * color is c35 and the right is c12.
     */
    public void showDialog(@NonNull Activity context, String title,
                           String message, String btnLeftContent, String btnRightContent,
                           Resolve<Integer> resolve) {
        HashMap<String, Object> params=new HashMap<>(7);
        params.put(ContentRouterConfig.CONTENT_ROUTER_CONTEXT,context);
        if(!TextUtils.isEmpty(title)){
            params.put(ContentRouterConfig.CONTENT_ROUTER_TITLE,title);
        }
        params.put(ContentRouterConfig.CONTENT_ROUTER_MESSAGE,message);
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_LEFT_CONTENT,btnLeftContent);
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_RIGHT_CONTENT, btnRightContent);
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_LFET_TEXT_COLOR, AppContextUtils.getAppContext().getResources().getColor(R.color.c35));
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_RIGHT_TEXT_COLOR, AppContextUtils.getAppContext().getResources().getColor(R.color.c12));
        AndroidRouter.open(ContentRouterConfig.CONTENT_ROUTER_SCHEME, ContentRouterConfig.CONTENT_VIEW_HOST, ContentRouterConfig.CONTENT_ROUTER_DIALOG_UTILS,params).call(resolve);
    }

    /**
     * Same as showDialog, except that the title is always put, even when empty or null, and the
     * not-cancel flag is set to true.
     */
    public void showDialogNotCancel(@NonNull Activity context, String title,
                                    String message, String btnLeftContent, String btnRightContent,
                                    Resolve<Integer> resolve) {
        HashMap<String, Object> params=new HashMap<>(8);
        params.put(ContentRouterConfig.CONTENT_ROUTER_CONTEXT, context);
        params.put(ContentRouterConfig.CONTENT_ROUTER_TITLE, title);
        params.put(ContentRouterConfig.CONTENT_ROUTER_MESSAGE, message);
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_LEFT_CONTENT, btnLeftContent);
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_RIGHT_CONTENT, btnRightContent);
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_LFET_TEXT_COLOR, AppContextUtils.getAppContext().getResources().getColor(R.color.c35));
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_RIGHT_TEXT_COLOR, AppContextUtils.getAppContext().getResources().getColor(R.color.c12));
        params.put(ContentRouterConfig.CONTENT_ROUTER_IS_NOT_CANCEL, true);
        AndroidRouter.open(ContentRouterConfig.CONTENT_ROUTER_SCHEME, ContentRouterConfig.CONTENT_VIEW_HOST, ContentRouterConfig.CONTENT_ROUTER_DIALOG_UTILS,params).call(resolve);
    }

    /**
     * Passes a null decMap, so no decMap entry is sent.
     */
    public void showOperateDialog(@NonNull Activity context,
                                  @NonNull List<String> list, List<Integer> textColorList, int currentAtIndex, boolean isNotCancel,
                                  Resolve<Integer> resolve) {
        showOperateDialog(context,list,textColorList,currentAtIndex,isNotCancel,null,resolve);
    }

    /**
     * The list, position and not-cancel flag are always sent, while colors and decMap are added
     * only when non-null; currentAtIndex is passed on without a range check.
     */
    public void showOperateDialog(@NonNull Activity context,
                                  @NonNull List<String> list, List<Integer> textColorList, int currentAtIndex, boolean isNotCancel,Map<Integer,String> decMap,
                                  Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put(ContentRouterConfig.CONTENT_ROUTER_CONTEXT,context);
        params.put(ContentRouterConfig.CONTENT_ROUTER_LIST,list);
        if(textColorList != null){
            params.put(ContentRouterConfig.CONTENT_ROUTER_COLORS,textColorList);
        }
        params.put(ContentRouterConfig.CONTENT_ROUTER_POSITION,currentAtIndex);
        params.put(ContentRouterConfig.CONTENT_ROUTER_IS_NOT_CANCEL, isNotCancel);
        if (decMap != null){
            params.put(ContentRouterConfig.CONTENT_ROUTER_DEC_MAP, decMap);
        }
        AndroidRouter.open(ContentRouterConfig.CONTENT_ROUTER_SCHEME, ContentRouterConfig.CONTENT_VIEW_HOST, ContentRouterConfig.CONTENT_ROUTER_DIALOG_OPERATE, params).call(resolve);
    }

    public void showDialogWithTwoButton(@NonNull Activity context, String title,
                                        String message, String btnLeftContent,int leftColor, int rightColor, String btnRightContent,
                                        Resolve<Integer> resolve) {
        HashMap<String, Object> params=new HashMap<>(7);
        params.put(ContentRouterConfig.CONTENT_ROUTER_CONTEXT,context);
        if(!TextUtils.isEmpty(title)){
            params.put(ContentRouterConfig.CONTENT_ROUTER_TITLE,title);
        }
        if(!TextUtils.isEmpty(message)) {
            params.put(ContentRouterConfig.CONTENT_ROUTER_MESSAGE, message);
        }
        if(!TextUtils.isEmpty(btnLeftContent)) {
            params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_LEFT_CONTENT, btnLeftContent);
        }
        // A color of 0 means use the default: leftColor 0 sends the c35 resource color, and any
        // other value is sent as is. So a fully transparent color, whose int value is 0, cannot be
        // requested.
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_LFET_TEXT_COLOR, leftColor == 0 ? AppContextUtils.getAppContext().getResources().getColor(R.color.c35) : leftColor);
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_RIGHT_TEXT_COLOR, rightColor == 0 ? AppContextUtils.getAppContext().getResources().getColor(R.color.c12) : rightColor);
        // Unlike the left text, the right text is sent even when empty or null.
        params.put(ContentRouterConfig.CONTENT_ROUTER_BTN_RIGHT_CONTENT,btnRightContent);
        AndroidRouter.open(ContentRouterConfig.CONTENT_ROUTER_SCHEME, ContentRouterConfig.CONTENT_VIEW_HOST, ContentRouterConfig.CONTENT_ROUTER_DIALOG_UTILS,params).call(resolve);
    }

}
