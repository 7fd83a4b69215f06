/*
 * Turns numeric error codes into ErrorCodeMessage beans by looking up Android string resources by
 * name at runtime through the app context. Codes that divide to zero by 100000 go through the
 * code-to-resource-name table; other codes build resource names from the code itself and an app
 * id. Each lookup failure yields an empty string rather than an exception.
 */
package com.calsatec.common.util.errorcode;

import android.text.TextUtils;
import android.util.SparseArray;

import com.syvero.tutils.TAppManager;

public class ErrorCodeUtil {

    private static final SparseArray<String> relation = new SparseArray<>();

    /**
     * Finds the resource name mapped to the code; when there is none or it resolves to nothing,
     * both messages fall back to the common_000_001 string.
     */
    public static ErrorCodeMessage getString(int code) {
        String msg = getString(relation.get(code));
        ErrorCodeMessage bean = new ErrorCodeMessage(code);

        if (TextUtils.isEmpty(msg)) {
            msg = getString("common_000_001");
        }
        bean.innerMessage = msg;
        bean.userMessage = msg;

        return bean;
    }

    /**
     * Uses "000" as the app id, so a user message is always looked up.
     */
    public static ErrorCodeMessage getMessage(int errCode) {
        return getMessage(errCode, "000");
    }
    /***
     * 新的错误码获取方式根据模块标识，再根据模块业务错误编号和结果编号的方式
     */
    public static ErrorCodeMessage getMessage(int errCode, String appId) {


        ErrorCodeMessage bean;
        // errCode小于100000为兼容旧版本，小于100000获取旧版本兼容的error描述
        if (errCode / 100000 == 0) {
            bean = getString(errCode);
        } else {

            bean = new ErrorCodeMessage(errCode);

            if (errCode == -1) {
                String msg = getString("common_000_001");
                bean.innerMessage = msg;
                bean.userMessage = msg;
            } else {
                // For example, code 200105 with app id "000" reads t_200105 as the inner message
                // and t_200105_000 as the user message.
                String commonKey = "t_" + errCode;
                String inner_msg = getString(commonKey);
                bean.innerMessage = inner_msg;

                // With an empty app id the user message stays null.
                if (!TextUtils.isEmpty(appId)) {
                    String user_msg = getString(commonKey + "_" + appId);
                    bean.userMessage = user_msg;
                }
            }
        }

        return bean;
    }

    private static String getString(String msg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                return "";
            }

            // getIdentifier returns 0 when no string resource has this name, which is mapped to
            // "".
            int resId = TAppManager.getContext().getResources().getIdentifier(msg, "string", TAppManager.getContext().getPackageName());
            if (resId == 0) {
                return "";
            }
            return TAppManager.getContext().getResources().getString(resId);
        } catch (Exception e) {
            return "";
        }
    }
}
