/*
 * Gives web pages a per-app key/value store on disk, plus queries for free and total device space.
 * Each store operation casts the hosting activity to WVProvider, takes its app id, requires that
 * id to be non-empty and all digits, and uses the file <streamDir>/<appId>/storage/storage.txt.
 * That file holds one JSON object, Base64-encoded: setData2SD decodes it, adds or replaces a key
 * and re-encodes the whole object; getData decodes it and looks up one key; clearStorage deletes
 * the file; and getStorageSpace reports its size. Each public method runs prepareCheck with its
 * own action string and returns with no callback when that check returns true.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.SystemUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0:成功;
 * -1:默认失败;
 */

@JSMoudle(name = "storage")
public class StorageModule extends TNModule {
    private static final String TAG = StorageModule.class.getSimpleName();
    /**
     * Action strings passed to prepareCheck, one for each JS method in this class.
     */
    private static final String ACTION_STORAGE_GETSTORAGESPACE = "action_storage_getStorageSpace";
    private static final String ACTION_STORAGE_GETAVAILABLESPACE = "action_storage_getAvailableSpace";
    private static final String ACTION_STORAGE_GETTOTALSPACE = "action_storage_getTotalSpace";
    private static final String ACTION_STORAGE_SETSTORAGE = "action_storage_setStorage";
    private static final String ACTION_STORAGE_CLEARSTORAGE = "action_storage_clearStorage";
    private static final String ACTION_STORAGE_GETSTORAGE = "action_storage_getStorage";
    /**
     * File name and directory segment that, joined with the stream dir and the app id, make the
     * store path; for example, app id 42 gives <streamDir>/42/storage/storage.txt.
     */
    private static final String STORAGE_FILE = "storage.txt";
    private static final String STORAGE_PATH = "storage";
    /**
     * setStorage needs more than this many parsed params, and getStorage needs at least this many.
     */
    private static final int THRESHOLD_VALUE1 = 1;
    /**
     * Param names read from the parsed data: key names the entry and data holds the value to
     * store.
     */
    private static final String KEY_FLAG = "key";
    private static final String DATA_FLAG = "data";

    /**
     * Reports the size of this app's store file as a decimal string in the success data; the
     * number comes straight from FileHelper.getFileSize for the built path.
     */
    @JSMethod(alias = "getStorageSpace")
    public void getStorageSpace(Activity activity, String data, BridgeWebView wv,final ICallBackFunction function){
        if (prepareCheck(activity, ACTION_STORAGE_GETSTORAGESPACE)) {
            return;
        }

        if (function == null) {
            return;
        }

        // A null activity, or one that is not a WVProvider, ends the call without any callback,
        // because the app id can only be read from the provider.
        if (activity == null || !(activity instanceof WVProvider)) {
            return;
        }

        WVProvider wvProvider = (WVProvider) activity;

        OpenPhxAppInfo openAppInfo = wvProvider.getOpenAppInfo();

        if (openAppInfo == null) {
            callBackFailure(function);
            return;
        }

        String appName = openAppInfo.getAppId();
        // Requiring digits only keeps the app id a single path segment, so it cannot add
        // separators or parent references to the path built below.
        if (TextUtils.isEmpty(appName) || !TextUtils.isDigitsOnly(appName)) {
            callBackFailure(function);
            return;
        }

        String storagePath = FileHelper.getStreamDir() + File.separator + appName +
                File.separator + STORAGE_PATH + File.separator + STORAGE_FILE;

        long fileSize = FileHelper.getFileSize(storagePath);

        function.onCallBack(new CallbackObj(CallbackObj.callback_success, CallbackObj.toClient_msg_success, String.valueOf(fileSize)));
    }

    /**
     * Unlike the store methods, this needs no app id. Any exception from SystemUtils becomes a
     * failure callback; otherwise the number from getSDAvailableSize is sent as a string.
     */
    @JSMethod(alias = "getAvailableSpace")
    public void getAvailableSpace(Activity activity, String data, BridgeWebView wv,final ICallBackFunction function){
        if (prepareCheck(activity, ACTION_STORAGE_GETAVAILABLESPACE)) {
            return;
        }

        if (function == null) {
            return;
        }

        long sdAvailableSize = 0;
        try {
            sdAvailableSize = SystemUtils.getSDAvailableSize(activity);
        } catch (Exception e) {
            callBackFailure(function);
            return;
        }
        function.onCallBack(new CallbackObj(CallbackObj.callback_success, CallbackObj.toClient_msg_success, String.valueOf(sdAvailableSize)));
    }

    /**
     * Same shape as getAvailableSpace, but reports the value from getSDTotalSize.
     */
    @JSMethod(alias = "getTotalSpace")
    public void getTotalSpace(Activity activity, String data, BridgeWebView wv,final ICallBackFunction function){
        if (prepareCheck(activity, ACTION_STORAGE_GETTOTALSPACE)) {
            return;
        }

        if (function == null) {
            return;
        }

        long sdTotalSize = 0;

        try {
            sdTotalSize = SystemUtils.getSDTotalSize(activity);
        } catch (Exception e) {
            callBackFailure(function);
            return;
        }
        function.onCallBack(new CallbackObj(CallbackObj.callback_success, CallbackObj.toClient_msg_success, String.valueOf(sdTotalSize)));
    }

    /**
     * Writes one key/value pair from data, such as {"key":"k","data":"v"}, into the app's store.
     * Empty data, a parsed map with one entry or fewer, or a missing key or data entry each end
     * the call with no callback, so JS hears nothing in those cases.
     */
    @JSMethod(alias = "setStorage")
    public void setStorage(Activity activity, String data, BridgeWebView wv,final ICallBackFunction function){
        if (prepareCheck(activity, ACTION_STORAGE_SETSTORAGE)) {
            return;
        }

        if (function == null) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (activity == null || !(activity instanceof WVProvider)) {
            return;
        }

        WVProvider wvProvider = (WVProvider) activity;

        OpenPhxAppInfo openAppInfo = wvProvider.getOpenAppInfo();

        if (openAppInfo == null) {
            callBackFailure(function);
            return;
        }

        String appName = openAppInfo.getAppId();

        if (TextUtils.isEmpty(appName) || !TextUtils.isDigitsOnly(appName)) {
            callBackFailure(function);
            return;
        }

        HashMap<String, Object> params = ApiUtils.genParamsMap(activity, data);

        // With THRESHOLD_VALUE1 = 1, the parsed map must hold at least two entries to continue.
        if (params.size() <= THRESHOLD_VALUE1) {
            return;
        }

        if (!(params.containsKey(KEY_FLAG) && params.containsKey(DATA_FLAG))) {
            return;
        }

        // String.valueOf turns a non-string value into its text and a null value into the string
        // "null", so the store always receives strings.
        String key = String.valueOf(params.get(KEY_FLAG));
        String data_sd = String.valueOf(params.get(DATA_FLAG));

        boolean isWriteData = setData2SD(key, data_sd, appName);

        // A write that fails reports failure to JS.
        if (isWriteData) {
            function.onCallBack(new CallbackObj(CallbackObj.callback_success, CallbackObj.toClient_msg_success, CallbackObj.toClient_data_success));
        } else {
            callBackFailure(function);
        }
    }

    @JSMethod(alias = "clearStorage")
    public void clearStorage(Activity activity, String data, BridgeWebView wv,final ICallBackFunction function){
        if (prepareCheck(activity, ACTION_STORAGE_CLEARSTORAGE)) {
            return;
        }

        if (function == null) {
            return;
        }

        if (activity == null || !(activity instanceof WVProvider)) {
            return;
        }

        WVProvider wvProvider = (WVProvider) activity;

        OpenPhxAppInfo openAppInfo = wvProvider.getOpenAppInfo();

        if (openAppInfo == null) {
            callBackFailure(function);
            return;
        }

        String appName = openAppInfo.getAppId();

        // As in the other storage methods, an empty or non-digit appId is rejected.
        if (TextUtils.isEmpty(appName) || !TextUtils.isDigitsOnly(appName)) {
            callBackFailure(function);
            return;
        }

        try {
            String storagePath = FileHelper.getStreamDir() + File.separator + appName +
                    File.separator + STORAGE_PATH + File.separator + STORAGE_FILE;

            //文件大小为0时，不需要进行删除
            if (FileHelper.getFileSize(storagePath) != 0) {
                FileHelper.delPath(storagePath);
            }

        } catch (Exception e) {
            callBackFailure(function);
            return;
        }
        function.onCallBack(new CallbackObj(CallbackObj.callback_success, CallbackObj.toClient_msg_success, CallbackObj.toClient_data_success));
    }

    /**
     * Looks up one key in the app's store and returns its value as the success data. A missing
     * file, a missing key or unreadable content all give an empty string, still reported as
     * success. This method checks the callback and data before prepareCheck, so empty data returns
     * before prepareCheck runs.
     */
    @JSMethod(alias = "getStorage")
    public void getStorage(Activity activity, String data, BridgeWebView wv,final ICallBackFunction function){
        if (function == null) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (prepareCheck(activity, ACTION_STORAGE_GETSTORAGE)) {
            return;
        }

        if (activity == null || !(activity instanceof WVProvider)) {
            return;
        }

        WVProvider wvProvider = (WVProvider) activity;

        OpenPhxAppInfo openAppInfo = wvProvider.getOpenAppInfo();

        if (openAppInfo == null) {
            callBackFailure(function);
            return;
        }

        String appName = openAppInfo.getAppId();

        if (TextUtils.isEmpty(appName) || !TextUtils.isDigitsOnly(appName)) {
            callBackFailure(function);
            return;
        }

        HashMap<String, Object> params = ApiUtils.genParamsMap(activity, data);

        // Only an empty map stops here; the containsKey check below is what requires the key
        // entry.
        if (params.size() < THRESHOLD_VALUE1) {
            return;
        }

        if (!params.containsKey(KEY_FLAG)) {
            return;
        }

        String key = String.valueOf(params.get(KEY_FLAG));

        String dataStore = getData(key, appName);

        function.onCallBack(new CallbackObj(CallbackObj.callback_success, CallbackObj.toClient_msg_success, dataStore));
    }

    /**
     * Shared failure reply, used on each path in this class that reports an error to JS.
     */
    private void callBackFailure(ICallBackFunction function) {
        //回调JS失败
        function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
    }

    /**
     * Adds or replaces one entry in the Base64-encoded JSON file, creating the directory and file
     * on first use. Returns false when an existing file decodes to an empty string, when new
     * content encodes to empty, or when the content is not valid JSON. Example: the file decodes
     * to {"a":"1"}; setting b=2 stores the Base64 of {"a":"1","b":"2"}, while setting a=3 replaces
     * the old value.
     */
    private boolean setData2SD(String key, String data, String appName) {
        try {
            String dirPath = FileHelper.getStreamDir() + File.separator + appName +
                    File.separator + STORAGE_PATH;

            // mkDir runs before the existence check so the first write has a directory to create
            // the file in.
            FileHelper.mkDir(dirPath);

            String storagePath = dirPath + File.separator + STORAGE_FILE;

            //如果文件存在，需要追加写
            if (FileHelper.isExist(storagePath)) {
                // The whole file is read, decoded, parsed and re-encoded on every set, so the cost
                // grows with the size of the store.
                String directionDecode = FileHelper.readFileByChars(storagePath);

                String buf = FileHelper.base64ToString(directionDecode);

                if (TextUtils.isEmpty(buf)) {
                    return false;
                }

                // A decoded string that is not a JSON object throws JSONException, which is caught
                // below, and the method returns false without writing.
                JSONObject jsonObject = new JSONObject(buf);

                jsonObject.put(key, data);

                buf = FileHelper.stringToBase64(jsonObject.toString());

                if (buf != null) {
                    FileHelper.writeNewFile(storagePath, buf);
                }
                return true;
            } else {
                //如果文件不存在，需要新建文件并写内容
                JSONObject json = new JSONObject();

                json.put(key, data);

                String buf = FileHelper.stringToBase64(json.toString());

                if (TextUtils.isEmpty(buf)) {
                    return false;
                }
                // On first use the file holds only this one-entry object.
                FileHelper.writeNewFile(storagePath, buf);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reverses the encoding used by setData2SD: read the file, Base64-decode it, parse it, then
     * look up the key. Non-string values come back through String.valueOf. Every failure path
     * returns the empty string, so JS cannot tell a missing key from a stored empty value.
     */
    private String getData(String key, String appName) {
        try {
            String storagePath = FileHelper.getStreamDir() + File.separator + appName +
                    File.separator + STORAGE_PATH + File.separator + STORAGE_FILE;

            // 如果存储数据的文件不存在，返回空串
            if (!FileHelper.isExist(storagePath)) {
                return "";
            }

            String directionDecode = FileHelper.readFileByChars(storagePath);

            String buf = FileHelper.base64ToString(directionDecode);

            if (TextUtils.isEmpty(buf)) {
                return "";
            }

            // Invalid JSON throws here and falls through to the empty-string return after the
            // stack trace is printed.
            JSONObject jsonObject = new JSONObject(buf);

            if (jsonObject.has(key)) {
                String value = String.valueOf(jsonObject.get(key));
                return value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
