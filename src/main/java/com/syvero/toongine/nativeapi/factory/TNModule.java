/*
 * Base class for bridge modules: it provides the gates that handlers call first, a no-op invoke
 * that mirror classes override to dispatch by key, and release for dropping event-bus
 * registrations. Both prepareCheck forms return true to mean the caller must stop; the
 * two-argument form also compares the app's authFlag with the per-action minimum from the app's
 * auth map.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.adapter.R;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.utils.ToastUtils;
import com.syvero.toongine.utils.constant.BaseConfig;
import com.syvero.toongine.utils.event.GlobalEventBus;

import java.util.Map;

public class TNModule {

    /**
     * Gate without an action: it blocks only when the native API is switched off, after showing a
     * long native_close toast.
     */
    protected boolean prepareCheck(final Activity context) {
        boolean ret = true;
        if (!BaseConfig.isOpenNativeAPI) {
            ToastUtils.makeText(context, context.getString(R.string.native_close), Toast.LENGTH_LONG).show();
        } else {
            ret = false;
        }
        return ret;
    }

    // Returns true when the native API is closed or the app's auth level is below the one required by the handler
    protected boolean prepareCheck(final Activity context, String action) {
        boolean ret = true;
        if (!BaseConfig.isOpenNativeAPI) {
            ToastUtils.makeText(context, context.getString(R.string.native_close), Toast.LENGTH_LONG).show();
        } else if (context != null && context instanceof WVProvider) {
            WVProvider toongineActivity = (WVProvider) context;
            ExtraOpenPhxAppInfo extraOpenPhxAppInfo = toongineActivity.getExtraOpenPhxAppInfo();
            if (extraOpenPhxAppInfo == null) {
                return false;
            }
            Map<String, Object> mIdentify = extraOpenPhxAppInfo.getOpenPhxAppInfo().getAuthApiInfo().getAuthApiInfoMap();
            String mMinFlag = "";
            // An action missing from the auth map leaves the minimum empty, which allows the call;
            // a key mapped to null yields the string "null", which later fails the digit test and
            // blocks.
            if (mIdentify.containsKey(action)) {
                mMinFlag = String.valueOf(mIdentify.get(action));
            }
            if (!TextUtils.isEmpty(mMinFlag)) {
                Map<String, Object> appInfoMap = extraOpenPhxAppInfo.getAppInfoPhx().getAppInfoMap();
                String mCurrentFlag = "";
                // Once a minimum is set, a missing app map or an empty authFlag blocks the call.
                if (appInfoMap != null) {
                    if (appInfoMap.containsKey("authFlag")) {
                        mCurrentFlag = String.valueOf(appInfoMap.get("authFlag"));
                    }
                    if (!TextUtils.isEmpty(mCurrentFlag)) {
                        ret = isFailureAuth(mMinFlag, mCurrentFlag);
                    } else {
                        ret = true;
                    }
                } else {
                    ret = true;
                }
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Reports failure unless both flags are all digits: with min "2", cur "3" gives 3 < 2 false
     * and allows, while cur "1" blocks; a digit string too large for int throws, is caught and
     * blocks.
     */
    private boolean isFailureAuth(String min, String cur) {
        boolean failure = true;
        try {
            int minAuth = -1;
            int curAuth = -1;
            if (TextUtils.isDigitsOnly(min)) {
                minAuth = Integer.valueOf(min);
            }
            if (TextUtils.isDigitsOnly(cur)) {
                curAuth = Integer.valueOf(cur);
            }
            if (minAuth != -1 && curAuth != -1) {
                failure = curAuth < minAuth;
            }
        } catch (Exception e) {
        }
        return failure;
    }

    /**
     * 模块表（Mirror_*）按方法名把调用交给模块
     */
    public void invoke(String methodName, ParamsWrapper params) throws Exception {
    }

    /**
     * Unregisters this module from GlobalEventBus, dropping listeners such as the one chooseCard
     * registers.
     */
    public void release() {
        GlobalEventBus.unRegister(this);
    }
}
