/*
 * Exposes device features to a web page through a JavaScript bridge. Each @JSMethod handler
 * receives the hosting Activity, a parameter string from the page and a callback. It does its work
 * through Android system services or helper classes and reports a CallbackObj whose code is 0 on
 * success and -1 on failure. Most handlers first run prepareCheck and return silently when it
 * answers true or when no callback was passed. Scan results, NFC messages and Wi-Fi events arrive
 * later through GlobalEventBus listeners or a router, so those handlers call back asynchronously.
 * Bluetooth discovery and Wi-Fi monitoring keep their receivers and owning Activity in fields, so
 * a later start, stop or release can unregister them.
 */
package com.syvero.toongine.nativeapi.modle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.valsalin.tmwap.configs.ToonMetaData;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;
import com.syvero.toongine.nativeapi.common.calendarEvent.CalendarEventInfo;
import com.syvero.toongine.nativeapi.common.calendarEvent.CalendarUtil;
import com.syvero.toongine.nativeapi.common.nfc.SPEC;
import com.syvero.toongine.nativeapi.common.nfc.bean.Card;
import com.syvero.toongine.nativeapi.common.wifi.WifiBroadcastReceiver;
import com.syvero.toongine.nativeapi.common.wifi.WifiSupport;
import com.syvero.toongine.nativeapi.common.wifi.bean.WifiBean;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.router.business.QrcodeModuleRouter;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.BrightnessHelper;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.toongine.utils.SystemUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under the bridge module name "device". All handler calls made on one instance share
 * the Bluetooth and Wi-Fi fields declared near the end of the class.
 */
@JSMoudle(name = "device")
public class DeviceModule extends TNModule {
    private static final String TAG = DeviceModule.class.getSimpleName();

    /**
     * Action names handed to prepareCheck so each handler is checked under its own key before it
     * runs.
     */
    private static final String ACTION_DEVICE_OPENGPS = "action_device_openGps";
    private static final String ACTION_DEVICE_STARTVIBRATE = "action_device_startVibrate";
    private static final String ACTION_DEVICE_MAKEPHONECALL = "action_device_makePhoneCall";
    private static final String ACTION_DEVICE_GETNETWORKTYPE = "action_device_getNetworkType";
    private static final String ACTION_DEVICE_SETCLIPBOARDDATA = "action_device_setClipboardData";
    private static final String ACTION_DEVICE_GETCLIPBOARDDATA = "action_device_getClipboardData";
    private static final String ACTION_DEVICE_ADDCALENDAREVENT = "action_device_addCalendarEvent";
    private static final String ACTION_DEVICE_DELETECALENDAREVENT = "action_device_deleteCalendarEvent";
    private static final String ACTION_DEVICE_EDITCALENDAREVENT = "action_device_editCalendarEvent";
    private static final String ACTION_DEVICE_GETCALENDAREVENT = "action_device_getCalendarEvent";
    private static final String ACTION_DEVICE_ROTATESCREEN = "action_device_rotateScreen";
    private static final String ACTION_DEVICE_GENQRCODE = "action_device_genQrCode";
    private static final String ACTION_DEVICE_GETSYSTEMINFO = "action_device_getSystemInfo";
    /**
     * Domain prefixes that getSystemInfo maps to the "test" and "dev" environments. Any other
     * domain, or an empty one, is reported as "prod".
     */
    private static final String DOMAIN_STARTWITH_P100 = "p100.";
    private static final String DOMAIN_STARTWITH_T100 = "t100.";
    private static final String PLATFORM = "Android";
    /**
     * Length of the single vibration pulse in milliseconds used by startVibrate.
     */
    private static final long MILLISECONDS = 300;


    /**
     * Opens the system location-source settings screen. Success only means the settings Activity
     * was started, not that the user turned location on. Any exception from startActivity becomes
     * a -1 callback instead of reaching the bridge.
     */
    @JSMethod(alias = "openGps")
    public void openGps(final Activity context, String param, BridgeWebView webView, final ICallBackFunction function) {
        // A true result from prepareCheck ends the call with no callback at all. A null callback
        // also ends it, because every later path reports through it.
        if (prepareCheck(context, ACTION_DEVICE_OPENGPS) || function == null) {
            return;
        }

        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } catch (Exception e) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "startVibrate")
    public void startVibrate(Activity context, String param, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(context, ACTION_DEVICE_STARTVIBRATE) || function == null) {
            return;
        }

        try {
            // A null Vibrator is reported as failure rather than dereferenced.
            Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            if (vib != null) {
                // Vibrates once for MILLISECONDS, 300 ms. The success callback fires right away,
                // not when the vibration ends.
                vib.vibrate(MILLISECONDS);
                function.onCallBack(new CallbackObj(0, "msg-default-success",
                        "data-default-success"));
            } else {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        } catch (Exception e) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    /**
     * Starts a code scan in another module and answers later, once the scan result comes back as a
     * GlobalEventBus event.
     */
    @JSMethod(alias = "scanCode")
    public void scanCode(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction function) {
        // Uses the prepareCheck overload that takes no action name.
        if (prepareCheck(context) || function == null) {
            return;
        }
        // The listener is registered before the router call, so a result posted under event id 102
        // cannot arrive before anyone listens. The event data is cast to String. The literal
        // "data-failure" maps to -1, and any other string is passed to the page unchanged as the
        // success data.
        GlobalEventBus.register(this, 102, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                String responseData = (String) globalBean.getValue().getData();
                if (responseData.equals("data-failure")) {
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure",
                            "data-default-failure"));
                } else {
                    function.onCallBack(new CallbackObj(0, "msg-default-success",
                            responseData));
                }
            }
        });

        // Builds the request map from the page parameter; 2000 is passed to ApiUtils.genParamsMap
        // as given.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(context, 2000, param);
        // Opens the scan screen through AndroidRouter. The Reject callback only runs when the
        // cross-module route cannot be invoked; it logs the path and reports failure to the page.
        AndroidRouter.open("toon", "scanProvider", "/openScan", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path" + "==" + "/openScan");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
    }

    /**
     * 接口  意图  操作
     * Intent.ACTION_DIAL    打电话UI   tel:
     */
    @JSMethod(alias = "makePhoneCall")
    public void makePhoneCall(final Activity context, String param, BridgeWebView webView, final ICallBackFunction function) {
        // Same guard as the other handlers: prepareCheck under its own action name, then the
        // null-callback check.
        if (prepareCheck(context, ACTION_DEVICE_MAKEPHONECALL) || function == null) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);//ACTION_DIAL  隐式意图；调起电话拨号程序
            // The parameter is appended to "tel:" unchanged, so "12345" becomes tel:12345.
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Uri data = Uri.parse("tel:" + param);
            intent.setData(data);
            context.startActivity(intent);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } catch (Exception e) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    /**
     * 获取网络类型：包括 2g，3g，4g, wifi,none, or unknown(Android下不常见的网络类型)
     */
    @JSMethod(alias = "getNetworkType")
    public void getNetworkType(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_GETNETWORKTYPE) || function == null) {
            return;
        }
        // NetWorkUtils gives a numeric status that the switch turns into a name: 1 is wifi, 2, 3
        // and 4 are the mobile generations, and -1 is none. Both 0 and any code not listed fall
        // through to "unknown", so the callback always reports code 0.
        int reCode = NetWorkUtils.getNetWorkStatus(context);
        String retStr;
        switch (reCode) {
            case 2:
                retStr = "2g";
                break;
            case 3:
                retStr = "3g";
                break;
            case 4:
                retStr = "4g";
                break;
            case 1:
                retStr = "wifi";
                break;
            case -1:
                retStr = "none";
                break;
            case 0:
            default:
                retStr = "unknown";
                break;
        }
        function.onCallBack(new CallbackObj(0, "msg-default-success", retStr));

    }

    /**
     * 设置剪贴板内容
     */
    @JSMethod(alias = "setClipboardData")
    public void setClipboardData(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_SETCLIPBOARDDATA) || function == null) {
            return;
        }
        // The parameter is stored as a plain-text clip labelled "Label"; the label is not returned
        // by getClipboardData.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText("Label", param);
            clipboardManager.setPrimaryClip(clipData);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

    /**
     * 获取剪贴板内容
     */
    @JSMethod(alias = "getClipboardData")
    public void getClipboardData(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_GETCLIPBOARDDATA) || function == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // An empty clipboard is reported as -1 before any clip is read.
        if (clipboardManager != null && !clipboardManager.hasPrimaryClip()) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        } else {
            ClipData clipData = null;
            if (clipboardManager != null) {
                clipData = clipboardManager.getPrimaryClip();
            }
            if (clipData != null) {
                // Only the first clip item is read. coerceToText turns items that are not text,
                // such as a URI or an intent, into a string, so the page always receives text.
                String text = clipData.getItemAt(0).coerceToText(context).toString();
                function.onCallBack(new CallbackObj(0, "msg-default-success", text));
            }
        }
    }

    /**
     * 往系统日历中添加日程
     */
    @JSMethod(alias = "addCalendarEvent")
    public void addCalendarEvent(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_ADDCALENDAREVENT) || function == null) {
            return;
        }
        // The value returned by insertEvent is converted to a string and sent back as the success
        // data. The parsing of the parameter JSON is left to CalendarUtil.
        String result = CalendarUtil.getInstance(context).insertEvent(param) + "";
        CallbackObj callbackObj;
        if (TextUtils.isEmpty(result)) {
            callbackObj = new CallbackObj(-1, "msg-default-failure", "data-default-failure");
        } else {
            callbackObj = new CallbackObj(0, "msg-default-success", result);
        }
        function.onCallBack(callbackObj);
    }

    /**
     * 删除系统日历中的日程
     */
    @JSMethod(alias = "deleteCalendarEvent")
    public void deleteCalendarEvent(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_DELETECALENDAREVENT) || function == null) {
            return;
        }
        // The parameter is parsed into a map, and its "eventId" entry is cast to String before it
        // is handed to deleteEvent. The boolean result alone chooses between the success and
        // failure callbacks.
        HashMap<String, Object> paramsMap = ApiUtils.genParamsMap(param);
        String id = (String) paramsMap.get("eventId");
        boolean result = CalendarUtil.getInstance(context).deleteEvent(id);
        CallbackObj callbackObj;
        if (result) {
            callbackObj = new CallbackObj(0, "msg-default-success", "data-default-success");
        } else {
            callbackObj = new CallbackObj(-1, "msg-default-failure", "data-default-failure");
        }
        function.onCallBack(callbackObj);
    }

    /**
     * 编辑系统日历中的日程
     */
    @JSMethod(alias = "editCalendarEvent")
    public void editCalendarEvent(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_EDITCALENDAREVENT) || function == null) {
            return;
        }

        // updateEvent receives the raw parameter string and does all parsing itself. Only its
        // boolean result reaches the page.
        boolean isSuccesful = CalendarUtil.getInstance(context).updateEvent(param);
        if (isSuccesful) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } else {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    /**
     * 获取系统日历中的日程
     */
    @JSMethod(alias = "getCalendarEvent")
    public void getCalendarEvent(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_GETCALENDAREVENT) || function == null) {
            return;
        }
        try {
            // The parameter must be a JSON object with a string "eventId". getString throws
            // JSONException when the key is missing, which lands in the catch below.
            JSONObject jsonObject = new JSONObject(param);
            String eventId = jsonObject.getString("eventId");
            CalendarEventInfo calendarEventInfo = CalendarUtil.getInstance(context).query(eventId);
            if (calendarEventInfo != null) {
                // The found event is copied field by field into a fresh JSON object, for example
                // {"title":"Meeting","alarmTimes":["10"],"startDate":...}. alarmTimes becomes a
                // JSON array with one string per alarm.
                JSONObject retObj = new JSONObject();
                retObj.put("title", calendarEventInfo.getTitle());
                retObj.put("notes", calendarEventInfo.getNotes());
                retObj.put("location", calendarEventInfo.getLocation());
                JSONArray alarmTimes = new JSONArray();
                for (String s : calendarEventInfo.getAlarmTimes()) {
                    alarmTimes.put(s);
                }
                retObj.put("alarmTimes", alarmTimes);
                retObj.put("startDate", calendarEventInfo.getStartDate());
                retObj.put("endDate", calendarEventInfo.getEndDate());
                function.onCallBack(new CallbackObj(0, "msg-default-success", retObj
                        .toString()));
            } else {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 旋转屏幕
     */
    @JSMethod(alias = "rotateScreen")
    public void rotateScreen(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_ROTATESCREEN) || function == null) {
            return;
        }
        HashMap<String, Object> results = ApiUtils.genParamsMap(param);
        // The map value is unboxed to int. 0 selects portrait, and any other value, such as 1 or
        // 90, selects landscape.
        int orientation = (int) results.get("orientation");
        context.setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo
                .SCREEN_ORIENTATION_LANDSCAPE);
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    /**
     * 生成二维码
     */
    @JSMethod(alias = "genQrCode")
    public void genQrCode(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(context, ACTION_DEVICE_GENQRCODE) || function == null) {
            return;
        }
        // The page sends the content to encode under "source". It is moved to the key "url" and
        // "source" is removed before the map goes to QrcodeModuleRouter.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(context, param);
        enterParams.put("url", enterParams.get("source"));
        enterParams.remove("source");
        QrcodeModuleRouter routerServer = new QrcodeModuleRouter();
        // A null drawable means no code could be produced and is reported as failure.
        Drawable drawable = routerServer.getQrDrawable(enterParams);
        if (drawable == null) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        } else {
            // The drawable is rendered to a bitmap, PNG-encoded and Base64-encoded. PNG is
            // lossless, so the quality of 100 does not change the output. Newlines are stripped so
            // the page receives the image as one unbroken Base64 string.
            int bitmapQuality = 100;
            String qrBase64 = String.valueOf(FileHelper.bitmapToBase64(FileHelper.drawableToBitmap(drawable),
                    Bitmap.CompressFormat.PNG, bitmapQuality)).replaceAll("\n", "");
            function.onCallBack(new CallbackObj(0, "msg-default-success", qrBase64));
        }
    }

    /**
     * 系统信息
     */
    @JSMethod(alias = "getSystemInfo")
    @SuppressLint("MissingPermission")
    public void getSystemInfo(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(context, ACTION_DEVICE_GETSYSTEMINFO) || function == null) {
            return;
        }
        // domain
        String toonDomain = SystemUtils.getToonDomain();
        // Worked example: a domain starting "p100." gives "test", one starting "t100." gives
        // "dev", and any other or empty domain keeps the default "prod".
        String rst = "prod";
        if (!TextUtils.isEmpty(toonDomain)) {
            if (toonDomain.startsWith(DOMAIN_STARTWITH_P100)) {
                rst = "test";
            } else if (toonDomain.startsWith(DOMAIN_STARTWITH_T100)) {
                rst = "dev";
            }
        }

        // 设备唯一标识
        String DEVICE_ID = null;
        // The device id is MD5-hashed before leaving the device. It stays null when there is no
        // TelephonyManager or it returns no id. org.json drops a key that is put with a null
        // value, so "deviceId" is then absent from the result.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getDeviceId() != null) {
            DEVICE_ID = String.valueOf(FileHelper.getStringMD5String(tm.getDeviceId()));
        }
        // 像素比

        int screenWidth = 0;
        int screenHeight = 0;
        int pixel = 0;
        WindowManager wm;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width and height come from the default display in pixels. They stay 0, together with the
        // value sent as pixelRatio, when no WindowManager or display is available.
        if (wm != null && wm.getDefaultDisplay() != null) {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
            pixel = wm.getDefaultDisplay().getPixelFormat();
        }
        try {
            // All fields go into one JSON object whose string form is the success data. A
            // JSONException while building it is reported as -1.
            JSONObject jsonData = new JSONObject();
            jsonData.put("env", rst);  // 环境 test，prod，dev
            jsonData.put("deviceId", DEVICE_ID);
            jsonData.put("platform", PLATFORM);  //设备平台：iOS|Android
            jsonData.put("system", Build.VERSION.RELEASE);  //操作系统版本
            jsonData.put("brand", Build.BRAND); //设备品牌
            jsonData.put("model", Build.MODEL);   // 设备型号
            jsonData.put("pixelRatio", pixel);   // 设备像素比
            jsonData.put("screenWidth", screenWidth);  // 屏幕宽度，单位px
            jsonData.put("screenHeight", screenHeight);  // 屏幕高度，单位px
            jsonData.put("toonType", ToonMetaData.TOON_APP_TYPE);  // 应用信息 toonType
            jsonData.put("toonVersion", SystemUtils.getVersionName(context));  // toon版本号
            jsonData.put("toonBuild", SystemUtils.getVersionCode(context));  // toon构建号
            jsonData.put("toongineCode", "1.0.5");  //toongine构建号
            function.onCallBack(new CallbackObj(0, "msg-default-success", jsonData
                    .toString()));
        } catch (JSONException e) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            e.printStackTrace();
        }
    }

    /**
     * 设置屏幕亮度
     */
    @JSMethod(alias = "setScreenBrightness")
    public void setScreenBrightness(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_GENQRCODE) || function == null) {
            return;
        }
        // The parameter's "value" entry must be an Integer when present. Without it, the current
        // brightness from getBrightness is applied again, leaving the screen unchanged.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(context, param);
        BrightnessHelper brightUtil = new BrightnessHelper(context);
        brightUtil.setAppBrightness(enterParams.containsKey("value")
                ? ((Integer) enterParams.get("value")).intValue() : brightUtil.getBrightness(), context);
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "setKeepScreenOn")
    public void setKeepScreenOn(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_GENQRCODE) || function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(context, param);
        // The map value is unboxed directly, so "keepScreenOn" has to be present as a boolean.
        // true adds FLAG_KEEP_SCREEN_ON to the window. false leaves the window flags as they are,
        // so this handler never clears a flag it set earlier.
        boolean keepScreenOn = ((boolean) enterParams.get("keepScreenOn"));
        if (keepScreenOn) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "getScreenBrightness")
    public void getScreenBrightness(final Activity context, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (prepareCheck(context, ACTION_DEVICE_GENQRCODE) || function == null) {
            return;
        }
        BrightnessHelper brightUtil = new BrightnessHelper(context);
        // The current brightness is returned as JSON, for example {"value":0.5}.
        float value = brightUtil.getBrightness();
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
            function.onCallBack(new CallbackObj(0, "msg-default-success", json
                    .toString
                            ()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod(alias = "getHCEState")
    public void getHCEState(Activity activity, String param, BridgeWebView webView, ICallBackFunction function) {
        // The NFC handlers skip prepareCheck. They store the Activity in the static SPEC.context
        // for the NFC code, and release clears it again. Support is judged only by whether the
        // device has a default NfcAdapter.
        if (activity != null) {
            SPEC.context = activity;
        }

        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
        try {
            JSONObject object = new JSONObject();
            object.put("isSupport", defaultAdapter != null);
            function.onCallBack(new CallbackObj(0, "msg-default-success", object
                    .toString()));
        } catch (JSONException e) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "startHCE")
    public void startHCE(Activity activity, String param, BridgeWebView webView, ICallBackFunction function) {
        if (activity != null) {
            SPEC.context = activity;
        }

        // NFC can only be switched on when the hosting Activity implements WVProvider. Any other
        // Activity gets a -1 callback.
        if (activity instanceof WVProvider) {
            ((WVProvider) activity).enableNFC(true);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } else {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "stopHCE")
    public void stopHCE(Activity activity, String param, BridgeWebView webView, ICallBackFunction function) {
        if (activity != null) {
            SPEC.context = activity;
        }

        if (activity instanceof WVProvider) {
            ((WVProvider) activity).enableNFC(false);
            // Unlike startHCE, this handler tolerates a null callback and then does its work
            // silently.
            if (function != null) {
                function.onCallBack(new CallbackObj(0, "msg-default-success",
                        "data-default-success"));
            }
        } else {
            if (function != null) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure",
                        "data-default-failure"));
            }
        }
    }

    /**
     * An event handler with no immediate reply. The callback is kept and invoked every time event
     * id 107 is posted. Nothing is registered when the Activity is null.
     */
    @JSMethod(alias = "onHCEMessage", type = "event")
    public void onHCEMessage(final Activity activity, String param, final BridgeWebView webView, final ICallBackFunction
            function) {
        if (activity != null) {
            SPEC.context = activity;
            GlobalEventBus.register(this, 107, new ICallback<GlobalBean>() {
                @Override
                public void call(GlobalBean globalBean) {
                    // 在主线程中回调结果
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Value value = globalBean.getValue();
                            int code = value.getCode();
                            // Code 0 counts as success. When the data is a Card it is rendered
                            // with toHtml; any other data gives success with an empty string.
                            if (code == 0) {
                                String responseData = "";
                                Object object = value.getData();
                                if (object instanceof Card) {
                                    responseData = ((Card) object).toHtml();
                                }
                                function.onCallBack(new CallbackObj(0, "msg-default-success", responseData));
                            } else {
                                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                            }
                        }
                    });
                }
            });
        }
    }

    @JSMethod(alias = "sendHCEMessage")
    public void sendHCEMessage(Activity activity, String param, BridgeWebView webView, ICallBackFunction function) {

    }

    /**
     * Bluetooth discovery needs coarse location permission here. When it is missing,
     * PermissionsMgr asks for it and startBeacon only runs after it is granted. A denial is
     * reported as -1, with the reason carried in the message field.
     */
    @JSMethod(alias = "startBeaconDiscovery")
    public void startBeaconDiscovery(final Activity activity, String param, BridgeWebView webView, final ICallBackFunction
            function) {
        String permissions[] = {
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permissions)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, permissions, new
                    PermissionsResultAction() {
                        @Override
                        public void onGranted(List<String> grantedPermissions) {
                            startBeacon(activity, function);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            function.onCallBack(new CallbackObj(-1,
                                    "蓝牙权限未被批准",
                                    "data-default-failure"));
                        }
                    });
        } else {
            startBeacon(activity, function);
        }
    }

    /**
     * checkBleDevice may switch Bluetooth on as a side effect. The page only gets a failure when
     * no adapter exists or enabling it did not start.
     */
    private void startBeacon(Activity activity, ICallBackFunction function) {
        if (!checkBleDevice(activity)) {
            function.onCallBack(new CallbackObj(-1, "蓝牙功能未开启",
                    "data-default-failure"));
            return;
        }
        startBeaconInternal(activity, function);
    }

    /**
     * Any receiver from an earlier start is unregistered before the new registration, so repeated
     * starts do not stack registrations. The Activity is recorded because a receiver must be
     * unregistered from the same context it was registered with.
     */
    @TargetApi(18)
    private void startBeaconInternal(final Activity activity, ICallBackFunction function) {
        BluetoothAdapter mBluetoothAdapter = getAdapter(activity);
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        unregisterBeaconReceiver();
        activity.registerReceiver(searchDevices, intent);
        beaconActivity = activity;
        // Classic discovery delivers ACTION_FOUND broadcasts to searchDevices, which fills the
        // devices list. LE scanning uses startLeScan on API 18 to 20 and BluetoothLeScanner from
        // API 21 on. The scanner can be null while the adapter is off, so that step is then
        // skipped.
        mBluetoothAdapter.startDiscovery();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.startLeScan(leScanCallback);
            } else if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                mBluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
            }
        }
        // This flag lets stopBeaconDiscovery and getBeacons tell whether discovery is running.
        ibeaconEnabled = true;
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    private BluetoothAdapter getAdapter(Activity activity) {
        BluetoothManager bluetoothManager = null;
        bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        // Below API 18 the static default adapter is used; otherwise the adapter comes from
        // BluetoothManager, the path available from API 18 on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? BluetoothAdapter.getDefaultAdapter() : bluetoothManager.getAdapter();

    }

    /**
     * Reverses startBeaconInternal step for step. The same callback instances must be passed to
     * stopLeScan and stopScan to end the scans that were started with them.
     */
    @TargetApi(18)
    private void stopBeaconInternal(Activity activity, ICallBackFunction function) {

        BluetoothAdapter mBluetoothAdapter = getAdapter(activity);
        mBluetoothAdapter.cancelDiscovery();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.stopLeScan(leScanCallback);
            } else if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
        }
        unregisterBeaconReceiver();
        // Bluetooth is only switched off again when this module switched it on. If the user had it
        // on before, it stays on.
        if (bluetoothEnabledByModule) {
            mBluetoothAdapter.disable();
            bluetoothEnabledByModule = false;
        }
        ibeaconEnabled = false;
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));

    }

    @JSMethod(alias = "stopBeaconDiscovery")
    public void stopBeaconDiscovery(Activity activity, String param, BridgeWebView webView, final ICallBackFunction function) {
        // Stopping when discovery is not running reports -1 without touching the adapter.
        if (!ibeaconEnabled) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            return;
        }
        stopBeaconInternal(activity, function);
    }

    @JSMethod(alias = "getBeacons")
    public void getBeacons(Activity activity, String param, BridgeWebView webView, final ICallBackFunction function) {
        if (!ibeaconEnabled) {
            function.onCallBack(new CallbackObj(-1, "蓝牙功能未开启",
                    "data-default-failure"));
            return;
        }
        // Returns the devices found since the previous call, then empties the list. Example: if A
        // and B were found, one call returns [A,B], and a call right after with nothing new
        // returns [].
        function.onCallBack(new CallbackObj(0, "msg-default-success",
                new Gson().toJson(devices)));
        devices.clear();
    }

    @JSMethod(alias = "onBeaconServiceChange", type = "event")
    public void onBeaconServiceChange(Activity activity, String param, BridgeWebView webView, final ICallBackFunction
            function) {
        // Adds the callback to the shared receiver's listener list; the same callback added twice
        // is kept once. The list lives on searchDevices, so it survives later start and stop
        // cycles.
        searchDevices.addListener(function);
    }

    @JSMethod(alias = "onBeaconUpdate", type = "event")
    public void onBeaconUpdate(Activity activity, String param, BridgeWebView webView, final ICallBackFunction function) {

    }

    @JSMethod(alias = "startWifi")
    public void startWifi(final Activity activity, String param, BridgeWebView webView, final ICallBackFunction function) {
        // Only a ToongineActivity can host Wi-Fi monitoring; any other Activity gets no callback.
        // A previous receiver is replaced by a new one for Wi-Fi state, network state and scan
        // results. The receiver and Activity are recorded so stopWifi and release can unregister
        // them.
        if (activity instanceof ToongineActivity) {
            ((ToongineActivity) activity).getToongineView().startWifi();
            unregisterWifiReceiver();
            WifiBroadcastReceiver broadcastReceiver = new WifiBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            activity.registerReceiver(broadcastReceiver, intentFilter);
            wifiReceiver = broadcastReceiver;
            wifiActivity = activity;
            // When event id 1101 is posted, Wi-Fi is switched on through WifiSupport and the event
            // data, turned into a string, is returned to the page.
            GlobalEventBus.register(this, 1101, new ICallback<GlobalBean>() {
                @Override
                public void call(GlobalBean globalBean) {
                    WifiSupport.openWifi(activity);
                    function.onCallBack(new CallbackObj(0, "msg-default-failure", globalBean
                            .getValue().getData().toString()));
                }
            });
        }
    }

    @JSMethod(alias = "getWifiList")
    public void getWifiList(Activity activity, String param, BridgeWebView webView, final ICallBackFunction function) {
        // Scan results are first filtered through WifiSupport.noSameName. Each bean is serialised
        // to its own JSON string, so the array holds strings, not objects, for example
        // ["{\"SSID\":\"home\"}"].
        List<WifiBean> scanResults = WifiSupport.noSameName(WifiSupport.getWifiScanResult(activity));
        JSONArray results = new JSONArray();
        Gson gson = new Gson();
        for (WifiBean scanResult : scanResults) {
            results.put(gson.toJson(scanResult));
        }
        function.onCallBack(new CallbackObj(0, "msg-default-failure", results.toString()));
    }

    @JSMethod(alias = "stopWifi")
    public void stopWifi(Activity activity, String param, BridgeWebView webView, final ICallBackFunction function) {
        // The receiver is unregistered before Wi-Fi is closed.
        unregisterWifiReceiver();
        WifiSupport.closeWifi(activity);
        function.onCallBack(new CallbackObj(0, "msg-default-failure", "data-default-success"));
    }

    @JSMethod(alias = "connectWifi")
    public void connectWifi(Activity activity, String param, BridgeWebView webView, final ICallBackFunction function) {
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(param);
        // String.valueOf turns a missing "SSID" or "capabilities" into the text "null". A missing
        // password becomes an empty string.
        String SSID = String.valueOf(enterParams.get("SSID"));
        String capabilities = String.valueOf(enterParams.get("capabilities"));
        String password;
        if (enterParams.containsKey("password")) {
            password = String.valueOf(enterParams.get("password"));
        } else {
            password = "";
        }
        // A configuration already saved for this SSID is reused as is. Otherwise a new one is
        // built from the SSID, the password and the cipher derived from the capabilities text.
        // Only the result of addNetWork decides the callback.
        WifiConfiguration tempConfig = WifiSupport.isExsits(SSID, activity);
        boolean added;
        if (tempConfig == null) {
            WifiConfiguration wifiConfiguration = WifiSupport.createWifiConfig(SSID, password, WifiSupport
                    .getWifiCipher(capabilities));
            added = WifiSupport.addNetWork(wifiConfiguration, activity);
        } else {
            added = WifiSupport.addNetWork(tempConfig, activity);
        }
        if (added) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } else {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "getConnectedWifi")
    public void getConnectedWifi(Activity activity, String param, BridgeWebView webView, final ICallBackFunction function) {
        // Only SSID, BSSID and RSSI from the current connection are copied into a WifiBean and
        // returned as Gson JSON.
        WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(activity);
        WifiBean wifiBean = new WifiBean();
        wifiBean.setSSID(wifiInfo.getSSID());
        wifiBean.setBSSID(wifiInfo.getBSSID());
        wifiBean.setSignalStrength(wifiInfo.getRssi());
        Gson gson = new Gson();
        String result = gson.toJson(wifiBean);
        function.onCallBack(new CallbackObj(0, "msg-default-failure", result));
    }

    @JSMethod(alias = "onWifiConnected")
    public void onWifiConnected(Activity activity, String param, final BridgeWebView webView, final ICallBackFunction function) {
        // Registers a listener on event id 1102. Its data is cast to JSONArray and pushed to the
        // page as the bridge event "event_device_onGetWifiList", not through the callback.
        GlobalEventBus.register(this, 1102, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                JSONArray results = (JSONArray) globalBean.getValue().getData();
                webView.dispatch("event_device_onGetWifiList", results.toString(), null);
            }
        });
    }

    @JSMethod(alias = "onGetWifiList")
    public void onGetWifiList(Activity activity, String param, final BridgeWebView webView, final ICallBackFunction function) {
        // Registers the same event id 1102 and dispatches the same page event,
        // "event_device_onGetWifiList", with the JSONArray data as text.
        GlobalEventBus.register(this, 1102, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                JSONArray results = (JSONArray) globalBean.getValue().getData();
                webView.dispatch("event_device_onGetWifiList", results.toString(), null);
            }
        });
    }

    /**
     * Returns true when an adapter exists and is either already on or enable() accepted the
     * request. bluetoothEnabledByModule records that this module switched it on, so
     * stopBeaconInternal can switch it off again.
     */
    @TargetApi(18)
    private boolean checkBleDevice(Context context) {
        boolean b = false;
        BluetoothAdapter mBluetoothAdapter = null;
        BluetoothManager bluetoothManager = null;
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter != null) {
                b = true;
                if (!mBluetoothAdapter.isEnabled()) {
                    b = mBluetoothAdapter.enable();
                    bluetoothEnabledByModule = b;

                }
            }
        }
        return b;
    }

    /**
     * Clears the static NFC context so it no longer holds this Activity. Both receivers are
     * unregistered before the base class releases the rest.
     */
    @Override
    public void release() {
        SPEC.context = null;
        unregisterBeaconReceiver();
        unregisterWifiReceiver();
        super.release();
    }

    /**
     * An inner class, so onReceive writes straight into the outer devices list. A single instance
     * is reused across discovery starts.
     */
    class DeviceReceiver extends BroadcastReceiver {
        private List<ICallBackFunction> functions = new ArrayList<ICallBackFunction>();

        public void addListener(ICallBackFunction function) {
            // Listeners are compared with equals, so the same callback object is stored once.
            if (!functions.contains(function)) {
                functions.add(function);
            }
        }

        public void clearListeners() {
            functions.clear();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle b = intent.getExtras();
            // Every extra of each broadcast is logged, key by key.
            Object[] lstName = b.keySet().toArray();

            // 显示所有收到的消息及其细节
            for (int i = 0; i < lstName.length; i++) {
                String keyName = lstName[i].toString();
                Log.e("bluetooth", keyName + ">>>" + b.get(keyName));
            }

            // A found device is added only once. The check relies on BluetoothDevice.equals, so a
            // device reported again by later broadcasts is not duplicated.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) { // 发现设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (!devices.contains(device)) {
                    devices.add(device);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // 状态改变的广播
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond state changes are only logged; they do not change the devices list or
                // notify listeners.
                int bondState = device.getBondState();

                switch (bondState) {
                    case BluetoothDevice.BOND_NONE:
                        Log.d("BlueToothTestActivity", "取消配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("BlueToothTestActivity", "正在配对......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("BlueToothTestActivity", "完成配对");
                        break;
                }

            }
        }

    }

    /**
     * Filled by DeviceReceiver during discovery and emptied on each getBeacons call.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * These callback objects are kept in fields because stopping an LE scan needs the same
     * instance that started it.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        }
    };
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {

        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {

        }

        @Override
        public void onScanFailed(int errorCode) {

        }
    };

    /**
     * Set by startBeaconInternal and cleared by stopBeaconInternal.
     */
    private boolean ibeaconEnabled;
    private DeviceReceiver searchDevices = new DeviceReceiver();
    /**
     * The Activity searchDevices is registered with. null means no beacon receiver is registered.
     */
    private Activity beaconActivity;
    /**
     * true only while Bluetooth is on because checkBleDevice switched it on.
     */
    private boolean bluetoothEnabledByModule;
    private WifiBroadcastReceiver wifiReceiver;
    private Activity wifiActivity;

    /**
     * Safe to call repeatedly. The field is set to null after the first call, so later calls do
     * nothing. Unregistering a receiver twice would throw IllegalArgumentException.
     */
    private void unregisterBeaconReceiver() {
        if (beaconActivity != null) {
            // a destroyed page's receivers are already gone with it
            if (!beaconActivity.isDestroyed()) {
                beaconActivity.unregisterReceiver(searchDevices);
            }
            beaconActivity = null;
        }
    }

    /**
     * Works like unregisterBeaconReceiver and also drops the receiver reference, because startWifi
     * creates a new receiver each time.
     */
    private void unregisterWifiReceiver() {
        if (wifiActivity != null) {
            // a destroyed page's receivers are already gone with it
            if (!wifiActivity.isDestroyed()) {
                wifiActivity.unregisterReceiver(wifiReceiver);
            }
            wifiActivity = null;
            wifiReceiver = null;
        }
    }
}
