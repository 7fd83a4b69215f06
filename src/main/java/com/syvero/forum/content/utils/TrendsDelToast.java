/*
 * Shows a toast for selected RxError codes, using either the server's message or a fixed string
 * resource. It returns true only when the server message was shown; every other path, toast or
 * not, returns false.
 */
package com.syvero.forum.content.utils;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.R;
import com.syvero.tutils.ui.ToastUtil;

public class TrendsDelToast {
    public static boolean trendsDelToast(Throwable ex){
        // A null or non-RxError throwable shows nothing and returns false.
        if (ex != null) {
            if (ex instanceof RxError) {
                RxError err = (RxError) ex;
                // For these three codes the server's own message is shown, and the early return
                // skips every later check.
                if (err.errorCode == 10202545 || err.errorCode == 120006
                        || err.errorCode == 120009) {
                    ToastUtil.showVerboseToast(err.getMessage());
                    return true;
                }
                // Each code below shows a localized string but still falls through and returns
                // false. The last four share forum_del_show_error_toast; for example, code 128213
                // shows that string and returns false.
                if (10202401 == err.errorCode) {//被删除
                    ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.format_content_details_has_del));
                }
                if(128205 == err.errorCode){
                    ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
                }
                if(10200003 == err.errorCode){
                    ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
                }
                if(128213 == err.errorCode){
                    ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
                }
                if(128214 == err.errorCode){
                    ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_del_show_error_toast));
                }
            }
        }
        return false;
    }
}
