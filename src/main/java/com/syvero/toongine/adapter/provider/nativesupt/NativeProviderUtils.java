/*
 * Routes calls from a bridged web page to native module methods, and keeps a name-to-key table for
 * custom events on a global event bus. useToongineApi stores the activity, raw data, web view and
 * callback in instance fields, parses the handler name, and for type "action" fetches a module
 * from ProviderModuleFactory by the module part and calls the method named by the method part,
 * passing the four stored values. The one shared instance overwrites those fields on every call,
 * so each dispatch reads the values set just before it. Event names get integer keys from a static
 * map: addEventListener registers a callback under a key, postEvent posts to that key, and
 * removeEventListener unregisters it and drops the name.
 */
package com.syvero.toongine.adapter.provider.nativesupt;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.modle.AppModule;
import com.syvero.toongine.nativeapi.modle.CardModule;
import com.syvero.toongine.nativeapi.modle.ChatModule;
import com.syvero.toongine.nativeapi.modle.ContactModule;
import com.syvero.toongine.nativeapi.modle.DeviceModule;
import com.syvero.toongine.nativeapi.modle.DiscoveryModule;
import com.syvero.toongine.nativeapi.modle.FileModule;
import com.syvero.toongine.nativeapi.modle.FrameModule;
import com.syvero.toongine.nativeapi.modle.GroupChatModule;
import com.syvero.toongine.nativeapi.modle.GroupModule;
import com.syvero.toongine.nativeapi.modle.LocationModule;
import com.syvero.toongine.nativeapi.modle.MediaModule;
import com.syvero.toongine.nativeapi.modle.NetModule;
import com.syvero.toongine.nativeapi.modle.NotifyModule;
import com.syvero.toongine.nativeapi.modle.OAuthModule;
import com.syvero.toongine.nativeapi.modle.OpenModule;
import com.syvero.toongine.nativeapi.modle.PageModule;
import com.syvero.toongine.nativeapi.modle.PayModule;
import com.syvero.toongine.nativeapi.modle.RecommendModule;
import com.syvero.toongine.nativeapi.modle.RssModule;
import com.syvero.toongine.nativeapi.modle.StorageModule;
import com.syvero.toongine.nativeapi.modle.ToonFlashModule;
import com.syvero.toongine.nativeapi.modle.ToonModule;
import com.syvero.toongine.nativeapi.modle.TopicModule;
import com.syvero.toongine.nativeapi.modle.TrendsModule;
import com.syvero.toongine.nativeapi.modle.UserModule;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;

import java.util.HashMap;
import java.util.Map;

public class NativeProviderUtils {


    private static final String TAG = NativeProviderUtils.class.getSimpleName();
    /**
     * Returned by the key lookup for a name with no key; assigned keys start at 255001 and rise,
     * well clear of this value.
     */
    private static final int DEFAULT_NO_VALUE = -1;

    /**
     * Context of the dispatch in progress, written by useToongineApi before parsing, then read by
     * every module method instead of being passed as parameters.
     */
    private HandlerNameBean nameBean;
    private Activity customActivity;
    private String paramData;
    private BridgeWebView webView;
    private ICallBackFunction backFunction;
    /**
     * Static and shared across all callers: event name to bus key. Keys are handed out in rising
     * order from 255001 and are never reused after an entry is removed.
     */
    private static Map<String, Integer> eventKeyTranMap = new HashMap<String, Integer>();
    /**
     * Counter for new keys: the first name registered gets 255001 and the second 255002, and a
     * name removed then added again gets the next higher key.
     */
    private static int nextEventKey = 255001;


    /**
     * Private so the only instance is the one created in SingletonHolder.
     */
    private NativeProviderUtils() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates INSTANCE, on the first
     * getInstance call, and class initialization runs it only once.
     */
    private static class SingletonHolder {
        private static final NativeProviderUtils INSTANCE = new NativeProviderUtils();
    }

    public static NativeProviderUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Example: "action_device_getSystemInfo" reaches deviceModule and then
     * DeviceModule.getSystemInfo with the four values stored here.
     */
    public void useToongineApi(Activity activity, String handlerName, String data,
                               BridgeWebView webView, ICallBackFunction function) {

        // An empty or null name returns before any field is touched, so the previous call's
        // context stays in place.
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }
        this.customActivity = activity;
        this.paramData = data;
        this.webView = webView;
        this.backFunction = function;
        // Parsed fresh on each call; doAction and the module methods read this bean rather than
        // the raw name.
        this.nameBean = new HandlerNameBean(handlerName);
        String typeName = nameBean.getTypeName();
        // A name with no underscore leaves typeName null, and a switch on a null String throws
        // NullPointerException. Types other than "action" and "event" fall to default and do
        // nothing.
        switch (typeName) {
            case "action":
                doAction();
                break;
            case "event":
                doEvent();
                break;
            default:
                break;
        }
    }


    /**
     * Needs a non-empty name and a callback, otherwise it returns without registering. The
     * activity and data arguments are only passed on to removeEventListener.
     */
    public void addEventListener(Activity activity, final String eventName, final String data,
                                 final ICallBackFunction function) {

        if (TextUtils.isEmpty(eventName) || function == null) {
            return;
        }

        // Clears any earlier registration for the name first, so adding the same name twice leaves
        // one listener under a new key. Example: the first add gets 255001; the second removes it
        // and registers under 255002.
        removeEventListener(activity, eventName, data, function);

        // 每个自定义事件都以数值进行映射(初始值255001)；
        GlobalEventBus.register(this, getEventBusKey(eventName, true),
                new ICallback<GlobalBean>() {
                    // Runs when a bean is posted under this key. The page callback gets code 0,
                    // the event name and a fixed data string; nothing from the posted bean is
                    // forwarded.
                    @Override
                    public void call(GlobalBean globalBean) {
                        if (null != function) {
                            function.onCallBack(new CallbackObj(0, eventName
                                    , "data-default-success"));
                        }
                    }
                });
    }


    /**
     * Only the event name is read. A name never added, or already removed, looks up to -1 and
     * nothing happens.
     */
    public void removeEventListener(Activity activity, String eventName, String data,
                                    ICallBackFunction function) {

        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        int key = getEventBusKey(eventName);

        if (DEFAULT_NO_VALUE != key) {
            // Unregisters with the same object and key pair that addEventListener registered with.
            // The name is removed from the map afterwards, so the next add for it gets a fresh
            // key.
            GlobalEventBus.unRegisterKey(this, key);
            removeEventKey(eventName);
        }
    }

    /**
     * 发通知
     *
     * @param eventName 事件名称
     * @return boolean
     */
    public boolean postEvent(String eventName) {

        // True only when the name has a key, meaning it was added and not removed since. Unknown
        // names post nothing and return false. A null name also gives false, because
        // addEventListener never puts a null name in the map.
        boolean rlst = false;
        int key = getEventBusKey(eventName);
        if (DEFAULT_NO_VALUE != key) {
            // The bean carries the listener's key and a fixed value of code 0 with success
            // strings, whatever the event.
            GlobalEventBus.post(new GlobalBean(key
                    , new Value(0,
                    "msg-success", "data-success")));
            rlst = true;
        }
        return rlst;
    }

    /**
     * Lookup only: it never adds to the map, so unknown names give -1.
     */
    private int getEventBusKey(String eventName) {

        return getEventBusKey(eventName, false);
    }

    /**
     * When isRegister is true an unknown name gets a new key, one above the last key handed out.
     */
    private int getEventBusKey(String eventName, boolean isRegister) {

        // Stays -1 for an unknown name when isRegister is false.
        int rlst = -1;
        if (eventKeyTranMap.containsKey(eventName)) {
            rlst = eventKeyTranMap.get(eventName);
        } else {
            if (isRegister) {
                // Post-increment: the current counter becomes the key and the counter moves on.
                // For example, with nextEventKey at 255003 the name gets 255003 and the counter
                // becomes 255004.
                rlst = nextEventKey++;
                eventKeyTranMap.put(eventName, rlst);
            }
        }
        return rlst;
    }

    private void removeEventKey(String eventName) {

        // Called from removeEventListener only after the bus registration is dropped. The counter
        // is left unchanged, so the freed key is not reused.
        if (eventKeyTranMap.containsKey(eventName)) {
            eventKeyTranMap.remove(eventName);
        }
    }


    /**
     * Picks the module by the middle part of the name, matched exactly and case-sensitively, so
     * "groupChat" and "group" are separate and "toonflash" must be lower case. Unknown modules
     * fall to default and do nothing. A name like "action_app" leaves the module null, and a
     * switch on null throws NullPointerException.
     */
    private void doAction() {

        String moudleName = nameBean.getMoudleName();

        switch (moudleName) {

            case "app":
                appModule();
                break;

            case "card":
                cardModule();
                break;

            case "chat":
                chatModule();
                break;

            case "contact":
                contactModule();
                break;

            case "device":
                deviceModule();
                break;

            case "discovery":
                discoveryModule();
                break;

            case "file":
                fileModule();
                break;

            case "frame":
                frameModule();
                break;

            case "groupChat":
                groupChatModule();
                break;

            case "group":
                groupModule();
                break;

            case "location":
                locationModule();
                break;

            case "media":
                mediaModule();
                break;

            case "net":
                netModule();
                break;

            case "notify":
                notifyModule();
                break;

            case "oauth":
                oauthModule();
                break;

            case "open":
                openModule();
                break;

            case "page":
                pageModule();
                break;

            case "pay":
                payModule();
                break;

            case "recommend":
                recommendModule();
                break;

            case "rss":
                rssModule();
                break;

            case "storage":
                storageModule();
                break;

            case "toonflash":
                toonflashModule();
                break;

            case "toon":
                toonModule();
                break;

            case "topic":
                topicModule();
                break;

            case "trends":
                trendsModule();
                break;

            case "user":
                userModule();
                break;

            default:
                break;
        }
    }

    /**
     * Every module method has this shape: fetch the module from ProviderModuleFactory, then switch
     * on the method part. The method part can't be null here, because the bean sets module and
     * method together. An empty or unknown method, as in "action_app_", falls to default, though
     * the module has already been fetched.
     */
    private void appModule() {

        AppModule appModule = ProviderModuleFactory.getAppModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "shutdown":
                appModule.shutdown(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Card actions. "openQrCode" here reaches CardModule; the same method under "group" reaches
     * GroupModule, so only the module part decides the target.
     */
    private void cardModule() {

        CardModule cardModule = ProviderModuleFactory.getCardModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "chooseCard":
                cardModule.chooseCard(customActivity, paramData, webView, backFunction);
                break;

            case "openQrCode":
                cardModule.openQrCode(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Only "openChat" is dispatched; the data string goes to ChatModule exactly as received from
     * the page.
     */
    private void chatModule() {

        ChatModule chatModule = ProviderModuleFactory.getChatModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openChat":
                chatModule.openChat(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Three contact screens, each given the same four stored context values.
     */
    private void contactModule() {

        ContactModule contactModule = ProviderModuleFactory.getContactModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openColleagues":
                contactModule.openColleagues(customActivity, paramData, webView, backFunction);
                break;

            case "openFriends":
                contactModule.openFriends(customActivity, paramData, webView, backFunction);
                break;

            case "openCard":
                contactModule.openCard(customActivity, paramData, webView, backFunction);
                break;


            default:
                break;
        }
    }

    /**
     * Thirteen names, each forwarded to the DeviceModule method of the same name: GPS, vibration,
     * phone calls, network type, clipboard, four calendar operations, screen rotation, QR
     * generation and system info.
     */
    private void deviceModule() {

        DeviceModule deviceModule = ProviderModuleFactory.getDeviceModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openGps":
                deviceModule.openGps(customActivity, paramData, webView, backFunction);
                break;

            case "startVibrate":
                deviceModule.startVibrate(customActivity, paramData, webView, backFunction);
                break;

            case "makePhoneCall":
                deviceModule.makePhoneCall(customActivity, paramData, webView, backFunction);
                break;

            case "getNetworkType":
                deviceModule.getNetworkType(customActivity, paramData, webView, backFunction);
                break;

            case "setClipboardData":
                deviceModule.setClipboardData(customActivity, paramData, webView, backFunction);
                break;

            case "getClipboardData":
                deviceModule.getClipboardData(customActivity, paramData, webView, backFunction);
                break;

            case "addCalendarEvent":
                deviceModule.addCalendarEvent(customActivity, paramData, webView, backFunction);
                break;
            case "deleteCalendarEvent":
                deviceModule.deleteCalendarEvent(customActivity, paramData, webView, backFunction);
                break;
            case "editCalendarEvent":
                deviceModule.editCalendarEvent(customActivity, paramData, webView, backFunction);
                break;

            case "getCalendarEvent":
                deviceModule.getCalendarEvent(customActivity, paramData, webView, backFunction);
                break;

            case "rotateScreen":
                deviceModule.rotateScreen(customActivity, paramData, webView, backFunction);
                break;

            case "genQrCode":
                deviceModule.genQrCode(customActivity, paramData, webView, backFunction);
                break;

            case "getSystemInfo":
                deviceModule.getSystemInfo(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * "openGroup" here reaches DiscoveryModule; it has no link to the "group" module's methods.
     */
    private void discoveryModule() {

        DiscoveryModule discoveryModule = ProviderModuleFactory.getDiscoveryModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openAround":
                discoveryModule.openAround(customActivity, paramData, webView, backFunction);
                break;

            case "openGroup":
                discoveryModule.openGroup(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * The module part must be the singular "file", so "action_files_getFileList" finds no module
     * and does nothing.
     */
    private void fileModule() {

        FileModule fileModule = ProviderModuleFactory.getFileModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "getFileInfo":
                fileModule.getFileInfo(customActivity, paramData, webView, backFunction);
                break;

            case "deleteFile":
                fileModule.deleteFile(customActivity, paramData, webView, backFunction);
                break;

            case "openDocument":
                fileModule.openDocument(customActivity, paramData, webView, backFunction);
                break;

            case "getFileList":
                fileModule.getFileList(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Only "openFrame" is dispatched; any other method under "frame" is ignored.
     */
    private void frameModule() {


        FrameModule frameModule = ProviderModuleFactory.getFrameModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openFrame":
                frameModule.openFrame(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * "create" here reaches GroupChatModule.create, while "action_group_create" reaches
     * GroupModule.create instead.
     */
    private void groupChatModule() {


        GroupChatModule groupChatModule = ProviderModuleFactory.getGroupChatModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openGroupChat":
                groupChatModule.openGroupChat(customActivity, paramData, webView, backFunction);
                break;

            case "create":
                groupChatModule.create(customActivity, paramData, webView, backFunction);
                break;

            case "joinGroupChat":
                groupChatModule.joinGroupChat(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Four group actions; "discovery" here is a method name and is separate from the "discovery"
     * module.
     */
    private void groupModule() {

        GroupModule groupModule = ProviderModuleFactory.getGroupModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "create":
                groupModule.create(customActivity, paramData, webView, backFunction);
                break;

            case "setGroup":
                groupModule.setGroup(customActivity, paramData, webView, backFunction);
                break;

            case "openQrCode":
                groupModule.openQrCode(customActivity, paramData, webView, backFunction);
                break;

            case "discovery":
                groupModule.discovery(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Three location actions: show a location, let the user choose one, and read the current one.
     */
    private void locationModule() {
        LocationModule locationModule = ProviderModuleFactory.getLocationModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openLocation":
                locationModule.openLocation(customActivity, paramData, webView, backFunction);
                break;

            case "chooseLocation":
                locationModule.chooseLocation(customActivity, paramData, webView, backFunction);
                break;

            case "getLocation":
                locationModule.getLocation(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Six media actions covering image choice and preview, audio play and record, and video play
     * and choice.
     */
    private void mediaModule() {

        MediaModule mediaModule = ProviderModuleFactory.getMediaModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "chooseImage":
                mediaModule.chooseImage(customActivity, paramData, webView, backFunction);
                break;

            case "previewImage":
                mediaModule.previewImage(customActivity, paramData, webView, backFunction);
                break;

            case "audioPlay":
                mediaModule.audioPlay(customActivity, paramData, webView, backFunction);
                break;

            case "videoPlay":
                mediaModule.videoPlay(customActivity, paramData, webView, backFunction);
                break;

            case "audioRecord":
                mediaModule.audioRecord(customActivity, paramData, webView, backFunction);
                break;

            case "chooseVideo":
                mediaModule.chooseVideo(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Nine names. Downloads have init, pause, resume and cancel, but uploads have only init,
     * resume and cancel, so "pauseUpload" falls to default and does nothing.
     */
    private void netModule() {


        NetModule netModule = ProviderModuleFactory.getNetModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "onNetworkStatusChange":
                netModule.onNetworkStatusChange(customActivity, paramData, webView, backFunction);
                break;

            case "request":
                netModule.request(customActivity, paramData, webView, backFunction);
                break;

            case "initDownload":
                netModule.initDownload(customActivity, paramData, webView, backFunction);
                break;

            case "pauseDownload":
                netModule.pauseDownload(customActivity, paramData, webView, backFunction);
                break;

            case "resumeDownload":
                netModule.resumeDownload(customActivity, paramData, webView, backFunction);
                break;

            case "cancelDownload":
                netModule.cancelDownload(customActivity, paramData, webView, backFunction);
                break;

            case "initUpload":
                netModule.initUpload(customActivity, paramData, webView, backFunction);
                break;

            case "resumeUpload":
                netModule.resumeUpload(customActivity, paramData, webView, backFunction);
                break;

            case "cancelUpload":
                netModule.cancelUpload(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * "openHome" also appears under "recommend" and "toonflash"; the module part alone picks which
     * openHome runs.
     */
    private void notifyModule() {

        NotifyModule notifyModule = ProviderModuleFactory.getNotifyModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openHome":
                notifyModule.openHome(customActivity, paramData, webView, backFunction);
                break;

            case "openCatalog":
                notifyModule.openCatalog(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * The page uses "oauth" in lower case, while the factory getter used here is getoAuthModule.
     */
    private void oauthModule() {

        OAuthModule oauthModule = ProviderModuleFactory.getoAuthModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "personal":
                oauthModule.personal(customActivity, paramData, webView, backFunction);
                break;

            case "organizational":
                oauthModule.organizational(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Four getters; each result goes back through the callback passed to OpenModule.
     */
    private void openModule() {

        OpenModule openModule = ProviderModuleFactory.getOpenModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "getCode":
                openModule.getCode(customActivity, paramData, webView, backFunction);
                break;

            case "getEnv":
                openModule.getEnv(customActivity, paramData, webView, backFunction);
                break;

            case "getToken":
                openModule.getToken(customActivity, paramData, webView, backFunction);
                break;

            case "getAppParams":
                openModule.getAppParams(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Sixteen page-level names, each mapped to the PageModule method of the same name except
     * "showModal".
     */
    private void pageModule() {


        PageModule pageModule = ProviderModuleFactory.getPageModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "setShareInfo":
                pageModule.setShareInfo(customActivity, paramData, webView, backFunction);
                break;

            case "openShare":
                pageModule.openShare(customActivity, paramData, webView, backFunction);
                break;

            case "setNavigationBarTitle":
                pageModule.setNavigationBarTitle(customActivity, paramData, webView, backFunction);
                break;

            case "enableRefresh":
                pageModule.enableRefresh(customActivity, paramData, webView, backFunction);
                break;

            case "disableRefresh":
                pageModule.disableRefresh(customActivity, paramData, webView, backFunction);
                break;

            case "dismissRefresh":
                pageModule.dismissRefresh(customActivity, paramData, webView, backFunction);
                break;

            case "enableLoadMore":
                pageModule.enableLoadMore(customActivity, paramData, webView, backFunction);
                break;

            case "disableLoadMore":
                pageModule.disableLoadMore(customActivity, paramData, webView, backFunction);
                break;

            case "dismissLoadMore":
                pageModule.dismissLoadMore(customActivity, paramData, webView, backFunction);
                break;

            // The page name "showModal" calls PageModule.alert, the only name in this dispatcher
            // whose target method is named differently. Renaming either side breaks this link.
            case "showModal":
                pageModule.alert(customActivity, paramData, webView, backFunction);
                break;

            case "showToast":
                pageModule.showToast(customActivity, paramData, webView, backFunction);
                break;

            case "hideToast":
                pageModule.hideToast(customActivity, paramData, webView, backFunction);
                break;

            case "showLoading":
                pageModule.showLoading(customActivity, paramData, webView, backFunction);
                break;

            case "hideLoading":
                pageModule.hideLoading(customActivity, paramData, webView, backFunction);
                break;

            case "showActionSheet":
                pageModule.showActionSheet(customActivity, paramData, webView, backFunction);
                break;

            case "showPicker":
                pageModule.showPicker(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Five payment screens and actions, passed straight through with no checks at this layer.
     */
    private void payModule() {

        PayModule payModule = ProviderModuleFactory.getPayModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openCashPay":
                payModule.openCashPay(customActivity, paramData, webView, backFunction);
                break;

            case "openGathering":
                payModule.openGathering(customActivity, paramData, webView, backFunction);
                break;

            case "stopGathering":
                payModule.stopGathering(customActivity, paramData, webView, backFunction);
                break;

            case "openLuckyMoney":
                payModule.openLuckyMoney(customActivity, paramData, webView, backFunction);
                break;

            case "openRecharge":
                payModule.openRecharge(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * "openHome" here reaches RecommendModule, not NotifyModule or ToonFlashModule.
     */
    private void recommendModule() {
        RecommendModule recommendModule = ProviderModuleFactory.getRecommendModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "recommendFriend":
                recommendModule.recommendFriend(customActivity, paramData, webView, backFunction);
                break;

            case "openHome":
                recommendModule.openHome(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Only "openCommentList" is dispatched for "rss".
     */
    private void rssModule() {

        RssModule rssModule = ProviderModuleFactory.getRssModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openCommentList":
                rssModule.openCommentList(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Six storage names: three space queries plus set, clear and get of stored values.
     */
    private void storageModule() {

        StorageModule storageModule = ProviderModuleFactory.getStorageModule();
        String methodName = nameBean.getMethodName();


        switch (methodName) {

            case "getStorageSpace":
                storageModule.getStorageSpace(customActivity, paramData, webView, backFunction);
                break;

            case "getAvailableSpace":
                storageModule.getAvailableSpace(customActivity, paramData, webView, backFunction);
                break;

            case "getTotalSpace":
                storageModule.getTotalSpace(customActivity, paramData, webView, backFunction);
                break;

            case "setStorage":
                storageModule.setStorage(customActivity, paramData, webView, backFunction);
                break;

            case "clearStorage":
                storageModule.clearStorage(customActivity, paramData, webView, backFunction);
                break;

            case "getStorage":
                storageModule.getStorage(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Reached only through the lower-case "toonflash" in doAction, even though the getter and type
     * use the ToonFlash spelling.
     */
    private void toonflashModule() {

        ToonFlashModule toonflashModule = ProviderModuleFactory.getToonFlashModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openHome":
                toonflashModule.openHome(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Only "goHome" is dispatched; "openHome" under "toon" falls to default.
     */
    private void toonModule() {

        ToonModule toonModule = ProviderModuleFactory.getToonModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "goHome":
                toonModule.goHome(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Only "openArticle" is dispatched for "topic".
     */
    private void topicModule() {

        TopicModule topicModule = ProviderModuleFactory.getTopicModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openArticle":
                topicModule.openArticle(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Two trends actions, detail and editor.
     */
    private void trendsModule() {

        TrendsModule trendsModule = ProviderModuleFactory.getTrendsModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "openDetail":
                trendsModule.openDetail(customActivity, paramData, webView, backFunction);
                break;

            case "openEditor":
                trendsModule.openEditor(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Two user queries, info and token, each answered through the stored callback.
     */
    private void userModule() {
        UserModule userModule = ProviderModuleFactory.getUserModule();
        String methodName = nameBean.getMethodName();

        switch (methodName) {

            case "getUserInfo":
                userModule.getUserInfo(customActivity, paramData, webView, backFunction);
                break;

            case "getUserToken":
                userModule.getUserToken(customActivity, paramData, webView, backFunction);
                break;

            default:
                break;
        }
    }

    /**
     * Reached for names whose type is "event"; its body is empty, so such calls return without
     * calling backFunction.
     */
    private void doEvent() {
    }


}
