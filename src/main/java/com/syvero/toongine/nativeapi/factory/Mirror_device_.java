/*
 * Bridges the device-level calls to one DeviceModule instance: GPS, vibration, code scanning,
 * phone calls, clipboard, calendar, screen, HCE, beacons and Wi-Fi. Every entry is resolved
 * eagerly in the constructor, pairing a key of the form name plus _METHOD with the public module
 * method of that name. invoke passes each call's name, this map, the instance and the wrapped
 * arguments to ModuleDelegater. ManageMessage reaches this class for handler names whose middle
 * segment is exactly "device".
 */
package com.syvero.toongine.nativeapi.factory;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public final class Mirror_device_ extends TNModule {

    /**
     * Built by field initialization before the constructor body runs. Any exception from
     * Class.newInstance leaves the Mirror constructor, which declares throws Exception, so
     * ManageMessage's generic catch receives it.
     */
    private final Object original = com.syvero.toongine.nativeapi.modle.DeviceModule.class.newInstance();

    /**
     * A raw HashMap from String keys to Method objects; the class-level annotation hides the
     * unchecked warnings from the raw put calls.
     */
    private final HashMap mapping = new HashMap();

    public Mirror_device_() throws Exception{

        //方法名到模块方法的映射
        mapping.put("openGps_METHOD", original.getClass().getMethod("openGps",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // getMethod finds only public methods, inherited ones included, and requires exactly
        // Activity, String, BridgeWebView, ICallBackFunction; these are the types of the four
        // values ManageMessage places in its paramMap.
        mapping.put("startVibrate_METHOD", original.getClass().getMethod("startVibrate",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("scanCode_METHOD", original.getClass().getMethod("scanCode",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("makePhoneCall_METHOD", original.getClass().getMethod("makePhoneCall",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // All entries are resolved in one constructor, so a single missing or renamed method makes
        // NoSuchMethodException abort the whole mirror, and every device call fails, not just this
        // one.
        mapping.put("getNetworkType_METHOD", original.getClass().getMethod("getNetworkType",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("setClipboardData_METHOD", original.getClass().getMethod("setClipboardData",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("getClipboardData_METHOD", original.getClass().getMethod("getClipboardData",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // The calendar calls have four separate keys; add, delete, edit and get share no entry, so
        // each bridge verb needs its own line.
        mapping.put("addCalendarEvent_METHOD", original.getClass().getMethod("addCalendarEvent",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("deleteCalendarEvent_METHOD", original.getClass().getMethod("deleteCalendarEvent",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("editCalendarEvent_METHOD", original.getClass().getMethod("editCalendarEvent",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("getCalendarEvent_METHOD", original.getClass().getMethod("getCalendarEvent",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // HashMap.put overwrites silently, so adding a line with an existing key replaces the
        // earlier Method without any error.
        mapping.put("rotateScreen_METHOD", original.getClass().getMethod("rotateScreen",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("genQrCode_METHOD", original.getClass().getMethod("genQrCode",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("getSystemInfo_METHOD", original.getClass().getMethod("getSystemInfo",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("setScreenBrightness_METHOD", original.getClass().getMethod("setScreenBrightness",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("setKeepScreenOn_METHOD", original.getClass().getMethod("setKeepScreenOn",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("getScreenBrightness_METHOD", original.getClass().getMethod("getScreenBrightness",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // HCE state, start, stop, the message listener and send are each bound to a module method
        // of the same name.
        mapping.put("getHCEState_METHOD", original.getClass().getMethod("getHCEState",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("startHCE_METHOD", original.getClass().getMethod("startHCE",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("stopHCE_METHOD", original.getClass().getMethod("stopHCE",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("onHCEMessage_METHOD", original.getClass().getMethod("onHCEMessage",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("sendHCEMessage_METHOD", original.getClass().getMethod("sendHCEMessage",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // Beacon discovery start and stop, the beacon query and two listener-style names follow
        // the same key pattern as every other line.
        mapping.put("startBeaconDiscovery_METHOD", original.getClass().getMethod("startBeaconDiscovery",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("stopBeaconDiscovery_METHOD", original.getClass().getMethod("stopBeaconDiscovery",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("getBeacons_METHOD", original.getClass().getMethod("getBeacons",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("onBeaconServiceChange_METHOD", original.getClass().getMethod("onBeaconServiceChange",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("onBeaconUpdate_METHOD", original.getClass().getMethod("onBeaconUpdate",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // WifiBroadcastReceiver separately posts scan lists on GlobalEventBus under code 1102;
        // these Wi-Fi entries are the reflective calls reached through ManageMessage.
        mapping.put("startWifi_METHOD", original.getClass().getMethod("startWifi",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("getWifiList_METHOD", original.getClass().getMethod("getWifiList",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("stopWifi_METHOD", original.getClass().getMethod("stopWifi",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("connectWifi_METHOD", original.getClass().getMethod("connectWifi",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("getConnectedWifi_METHOD", original.getClass().getMethod("getConnectedWifi",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        mapping.put("onWifiConnected_METHOD", original.getClass().getMethod("onWifiConnected",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;
        // The method name comes from the last underscore segment of the handler name, so no key's
        // name part can contain an underscore and still be reached.
        mapping.put("onGetWifiList_METHOD", original.getClass().getMethod("onGetWifiList",new Class[]{ android.app.Activity.class, String.class, com.syvero.toongine.aewebview.jsbridge.BridgeWebView.class, com.syvero.toongine.aewebview.jsbridge.ICallBackFunction.class })); ;

    }

    /**
     * The mirror keeps no state besides the instance and the map, so the one pooled object serves
     * every device call.
     */
    @Override
    public final void invoke(String methodName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(methodName, mapping, original, params);
    }

}
