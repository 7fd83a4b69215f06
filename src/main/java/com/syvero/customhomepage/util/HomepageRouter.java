/*
 * Forwards requests to other modules through AndroidRouter, each addressed by scheme, provider
 * name and path with a map of named arguments, and logs failures through LogFactory rather than
 * passing them on. Calls take three shapes: fire-and-forget with a Reject callback, call() inside
 * a try block, and getValue() whose result is cast and returned with null or false as the
 * fallback. getAllCardsData blocks on a latch until the router answers through one of its
 * callbacks. A few methods do part of their work outside any try block, so those parts can throw
 * to the caller.
 */
package com.syvero.customhomepage.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.OrgBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class HomepageRouter {

    /**
     * Several methods pass the same literal "toon" directly instead of this field, so changing it
     * alone does not move those calls.
     */
    private static final String scheme = "toon";

    private static final String TAG="HomepageRouter";

    //打开开放平台的应用展示
    public static void openAppDisplay(Activity context, String appUrl) {
        // An empty or null url returns without routing or logging.
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity", context);
        hashMap.put("appUrl", appUrl);
        // Errors reach only the Reject callback, which logs at debug level; nothing is returned to
        // the caller.
        AndroidRouter.open(scheme, "tnwebappui", "/openapp", hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
            }
        });
    }

    //打开开放平台的应用展示
    public static void openMwapAppDisplay(Activity context, String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity", context);
        hashMap.put("appUrl", appUrl);
        // Same as openAppDisplay except the request goes to the "mwap" provider.
        AndroidRouter.open(scheme, "mwap", "/openapp", hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
            }
        });
    }


    //获取所有名片的数据（ICPID和ORGID)
    public static List<String> getAllCardsData() {
        // Both are final so the anonymous callbacks can fill the list and release the latch; the
        // count starts at 1 and is released by whichever path ends the request.
        final List<String> orgIds = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("keyword", "Torg");
            AndroidRouter.open(scheme, "accountService", "/getIcp", hashMap).
                    call(new Resolve<Map<String, String>>() {
                        @Override
                        public void call(Map<String, String> map) {
                            try {
                                // Returning here still runs the finally block below, so a null map
                                // releases the latch with an empty result.
                                if (map == null) {
                                    return;
                                }
                                Set<Map.Entry<String, String>> set = map.entrySet();
                                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<String, String> mapentry = iterator.next();
                                    String key = mapentry.getKey();
                                    String value = mapentry.getValue();
                                    if (!TextUtils.isEmpty(value)) {
                                        Gson gson = new Gson();
                                        // Each value is parsed as a JSON array of OrgBean;
                                        // example: key "k1" with org ids "o1" and "o2" adds
                                        // "k1&o1" and "k1&o2". Empty values and empty org ids are
                                        // skipped.
                                        List<OrgBean> orgList = gson.fromJson(value, new TypeToken<List<OrgBean>>() {
                                        }.getType());
                                        if (orgList != null && orgList.size() > 0) {
                                            for (OrgBean orgBean : orgList
                                                    ) {
                                                if (orgBean != null && !TextUtils.isEmpty(orgBean.getOrgId())) {
                                                    String orgId = orgBean.getOrgId();
                                                    orgIds.add(key + "&" + orgId);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
                            } finally {
                                // finally releases the latch on every resolve outcome, including
                                // other runtime exceptions, which still leave the callback.
                                latch.countDown();
                            }
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            latch.countDown();
                            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
                        }
                    });
        } catch (Exception e) {
            // If opening the route throws, neither callback may run, so the latch is released
            // here; a second countDown on a zero count does nothing.
            latch.countDown();
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }

        try {
            // Waits with no timeout until one of the paths above counts down; an interrupt ends
            // the wait early and the ids gathered so far are returned.
            latch.await();
        } catch (Exception e) {

        }

        return orgIds;
    }

    //查询用户当前认证等级
    public static Map<String, String> getUserCertLevel() {
        // Null when routing fails or the result is not a Map; the Map cast is unchecked, so key
        // and value types are not verified here.
        Map<String, String> value = null;
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            value = (Map<String, String>) AndroidRouter.open(scheme, "CSTAuthProvider", "/getUserAuthLevel", hashMap).getValue();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
        return value;
    }

    //查询用户认证信息
    public static Map<String, String> getUserAuthInfo() {
        // Same null-on-failure behaviour as getUserCertLevel, for the auth info path.
        Map<String, String> value = null;
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            value = (Map<String, String>) AndroidRouter.open(scheme, "CSTAuthProvider", "/getUserAuthInfo", hashMap).getValue();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
        return value;
    }

    //打开认证等级页面
    public static void openAuthenticationLevelPage(final Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity", context);
        AndroidRouter.open(scheme, "CSTAuthProvider", "/openAuthenticationLevelPage", hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
            }
        });
    }

    //进入认证介绍或认证等级页面
    public static void accessIntroduceOrAuthLevel(final Context context) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The cast runs before routing and outside any try, so a Context that is not an Activity
        // throws ClassCastException to the caller.
        hashMap.put("activity", (Activity) context);
        AndroidRouter.open(scheme, "CSTAuthProvider", "/accessIntroduceOrAuthLevel", hashMap).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
            }
        });
    }

    //跳转至主页面的指定tab(index 3)
    public static void switchMainActivityForTab(Context context) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("activity", context);
            map.put("index", 3);
            // Failures are logged and swallowed; the caller gets no signal that the tab was not
            // opened.
            AndroidRouter.open(scheme, "MainFunctionProvider", "/openMainActivity", map).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
    }

    //跳转至头条页面
    public static void switchMainActivityForTopline(Context context) {

        try {
            Map<String, Object> map = new HashMap<>();
            map.put("activity", context);
            AndroidRouter.open(scheme, "topline", "/init_main_topline", map).call();

        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }

    }

    //判断用户当前认证级别，是否足够打开特定toon 号
    public static boolean isAuthLevelValid(Activity context, int requiredAuthLevel) {
        boolean hasPermission = false;
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("activity", context);
            hashMap.put("requiredAuthLevel", requiredAuthLevel);
            // Unboxing a null result throws NullPointerException, caught below, so any failure or
            // missing answer yields false.
            hasPermission = (Boolean) AndroidRouter.open(scheme, "CSTAuthProvider", "/checkAuthLevelValid", hashMap).getValue();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
        return hasPermission;
    }

    //获取对应要求实名认证级别的Toon号
    public static String getToonNo(Activity context, int requiredAuthLevel) {
        String toonNo = null;
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("activity", context);
            hashMap.put("requiredAuthLevel", requiredAuthLevel);
            // Null when routing fails or nothing is returned; a non-String result fails the cast
            // and also gives null.
            toonNo = (String) AndroidRouter.open(scheme, "CSTAuthProvider", "/getAuthToonNo", hashMap).getValue();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
        return toonNo;
    }

    /**
     * 打开乘车界面
     */
    public static boolean openTransportation(Context context, FirstPageInfo item) {
        boolean isOpen = false;
        if (item.getAppUrl().startsWith("toon://") && "交通出行".equals(item.getAppTitle())) {
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("activity", context);
                map.put("args", item.getAppUrl().split("params=")[1]);
                map.put("requestCode", 0);
                AndroidRouter.open("toon", "municipalWallet", "/authorizedbybus", map).call();
                // true only records that call() returned without throwing.
                isOpen = true;
            } catch (Exception e) {
                LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
            }

        }
        return isOpen;
    }

    //停止定位并获取扫一扫规则列表
    public static void songleInit(Context context) {
        try {
            Map<String, Object> maps = new HashMap<>();
            maps.put("activity", context);
            // Both requests share one try, so if stopping location throws, the rule-list request
            // is not made; the second map names its argument "context" rather than "activity".
            AndroidRouter.open(scheme, "CustomLocationProvider", "/stopLocation", maps).call();
            Map<String, Object> map = new HashMap<>();
            map.put("context", context);
            AndroidRouter.open(scheme, "CustomScanProvider", "/getRuleList", map).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
    }

    public static void jumpToplineClick(Context context, ToplineBean info) {
        try {
            if (info == null || TextUtils.isEmpty(info.getContentId())) {
                return;
            }
            // tagType 1 opens the special page with contentId as specialId; every other value
            // opens the news detail, which also passes fileUrl. A null info or empty contentId
            // returns before routing.
            if (info.getTagType() == 1) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", context);
                params.put("specialId", info.getContentId());
                AndroidRouter.open("toon", "toplineProvider",
                        "/openSpecialActivity", params).call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        LogFactory.getInstance().e(TAG,
                                "toplineProvider/openSpecialActivity : " + e.getMessage(), new Throwable(e));
                    }
                });
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", context);
                params.put("contentId", info.getContentId());
                params.put("fileUrl", info.getFileUrl());
                AndroidRouter.open("toon", "toplineProvider",
                        "/openNewsDetail", params).call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        LogFactory.getInstance().e(TAG,
                                "interactProvider/openNewsDetail : " + e.getMessage(), new Throwable(e));
                    }
                });
            }
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
    }

    public static void openBeaconBrowser(Context context, String appUrl) {
        try {
            // Drops the first seven characters, the length of "SDK001:", so callers must pass a
            // url that starts with that prefix; example "SDK001:abc" gives "abc". A shorter or
            // null url throws, and the exception is logged.
            String url = appUrl.substring("SDK001:".length(), appUrl.length());
            Map<String, Object> map = new HashMap<>();
            map.put("url", url);
            AndroidRouter.open("toon", "beacon", "/openBeaconBrowser", map).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
    }


    public static void openECardList(Context context) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activity", context);
            // Failures are logged at debug level and not reported back.
            AndroidRouter.open("toon", "ecard", "/tryOpenECardList", map).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
    }

    public static void openVirtualCardQrCodeActivity(Context context) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("activity", context);
            AndroidRouter.open("toon",
                    "virtualCardQrCodeProvider",
                    "/tryOpenVirtualCardQrCodeActivity",
                    map).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG,e.getMessage(),new Throwable(e));
        }
    }

    public static void clickRichScan(Context context) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("handleResult", 1);
        // No try block here, so any exception from the router reaches the caller; handleResult is
        // passed as 1.
        AndroidRouter.open("toon", "scanProvider", "/openScan", map).call();
    }
}
