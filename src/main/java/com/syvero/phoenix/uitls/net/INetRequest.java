/*
 * Lists the app's server operations for user info, relations, files, backups and configuration.
 * Every method takes a tag, its inputs and an INetCallBack that later gets the response JSON.
 * Inputs come as a parameter map, a single Object, a File, or a URL with a target file name.
 */
package com.syvero.phoenix.uitls.net;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.Map;

/**
 * 功能：网络请求接口
 */

public interface INetRequest {
    void getAppStartUpConfig(String tag, Map<String, String> params, INetCallBack callBack);

    void getUserInfo(String tag, Object url, INetCallBack callBack);

    void getUserList(String tag, Map<String,String> params, INetCallBack callBack);

    void putUserInfo(String tag, Object params, INetCallBack callBack);

    void downloadFile(String tag, String url, String fileName, INetCallBack callBack);

    void uploadFile(String tag, File file, INetCallBack callBack);

    void getUserRelation(String tag, Object url, INetCallBack callBack);

    void putUserRelation(String tag, Object url, INetCallBack callBack);

    void uploadUserList(String tag, Object url, INetCallBack callBack);

    void batchUploadFile(String tag, @NonNull File file, Map<String, String> params, INetCallBack callBack);

    void getBakFile(String tag, Object url, INetCallBack callBack);

    void getConfigTemplate(String tag, Object url, INetCallBack callBack);

    void uploadFileII(String tag, @NonNull File file, Map<String, String> params, INetCallBack callBack);

    void getBackFile(String tag, Map<String, String> params, INetCallBack callBack);

    void delBackFile(String tag, Object url, INetCallBack callBack);


    void setBackupMode(String tag, Object url, INetCallBack callBack);

    void getBackupMode(String tag, Map<String, String> params, INetCallBack callBack);
}
