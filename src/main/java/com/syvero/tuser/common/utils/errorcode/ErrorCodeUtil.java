/*
 * Turns an error code into an ErrorCodeMessage by looking up Android string resources by name. An
 * empty code or "-1" puts the net_tip string in both messages. Any other code looks up "t_<code>"
 * for the inner message and "t_<code>_<source>" for the user message. A failed lookup yields an
 * empty string, not an exception.
 */
package com.syvero.tuser.common.utils.errorcode;

import android.text.TextUtils;

import com.syvero.tutils.TAppManager;

public class ErrorCodeUtil {

    /**
     * 获取错误码
     *
     * @param errorCode 错误代码
     * @return code+提示消息
     */
    public static ErrorCodeMessage getMessage(String errorCode) {
        return getMessage(errorCode, ModuleSource.DEFAULT);
    }

    /**
     * 获取错误码
     *
     * @param source 模块来源代码
     */
    public static ErrorCodeMessage getMessage(String errorCode, String source) {
        ErrorCodeMessage codeMessage = new ErrorCodeMessage(errorCode);
        if (TextUtils.isEmpty(errorCode) || TextUtils.equals(errorCode, "-1")) {
            String message = getString("net_tip");
            codeMessage.innerMessage = message;
            codeMessage.userMessage = message;
        } else {
            String key = "t_" + errorCode;
            codeMessage.innerMessage = getString(key);
            // With an empty source, userMessage stays null. For example, code "12" with source
            // "000" reads keys t_12 and t_12_000.
            if (!TextUtils.isEmpty(source))
                codeMessage.userMessage = getString(key + "_" + source);
        }
        return codeMessage;
    }

    private static String getString(String resId) {
        try {
            if (TextUtils.isEmpty(resId)) {
                return "";
            }
            int id = TAppManager.getContext().getResources().getIdentifier(
                    resId, "string", TAppManager.getContext().getPackageName());
            // getIdentifier returns 0 when no string of that name exists, so a missing key becomes
            // "".
            return id == 0 ? "" : TAppManager.getContext().getResources().getString(id);
        } catch (Exception err) {
            return "";
        }
    }
}
