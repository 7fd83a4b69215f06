/*
 * Turns a Throwable into ErrorUtil's network error result, then adjusts the message shown to the
 * user by error code: a set of codes gets a localized deletion message, one code keeps its message
 * unchanged, and any other code restores the server's original message if the result reports
 * not-exists or the code is 102004.
 */
package com.syvero.forum.content.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.forum.R;

public class ForumErrorUtil {
    public static final int BUSINESS_CODE_CONTENT = 2;//内容Content组件

    public static ErrorUtil.NetWorkErrorResult getForumErrorResult(Throwable throwable) {
        ErrorUtil.NetWorkErrorResult result = ErrorUtil.getErrorResult(throwable);
        if(BUSINESS_CODE_CONTENT == result.getDefinedCode()){
            switch (result.getDefinedCode()){
            }
        }
        switch (result.getErrorCode()){
            // These four codes all take the same localized message; it can be null when
            // getResourcesStr finds no context.
            case 10200003:
            case 128205:
            case 128213:
            case 128214:
                String str = getResourcesStr(R.string.forum_del_show_error_toast);
                result.setErrorMsg(str);
                break;
            // This code keeps whatever message ErrorUtil already set.
            case 10202337:
                break;
            default:
                if(result.notExists() || result.getErrorCode() == 102004){//不存在
                    result.setErrorMsg(result.getOriginMsg());
                }
        }
        return result;
    }


    /**
     * Returns null when there is no application context or the lookup throws, for example when the
     * id is not a valid string resource.
     */
    private static String getResourcesStr(@StringRes int stringId) {
        try {
            Context context = AppContextUtils.getAppContext();
            if(context != null){
                return context.getResources().getString(stringId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
