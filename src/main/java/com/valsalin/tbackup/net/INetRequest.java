/*
 * Declares the backup service's remote operations, each reporting its result later through an
 * INetCallBack instead of returning a value. In NetService, methods taking an Object entity POST
 * it as a JSON body. Methods taking a Map put it into the URL query string. The upload methods
 * send a File as a multipart part.
 */
package com.valsalin.tbackup.net;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.Map;

public interface INetRequest {
    /**
     * In NetService this first argument is used as the request URL, though it is named info here.
     */
    void putUserInfo(String info, Object entity, INetCallBack netCallBack);

    void getUserInfo(String info, Object entity, INetCallBack netCallBack);

    void putUserRelation(String path, Object entity, INetCallBack netCallBack);

    void getUserRelation(String path, Object entity, INetCallBack netCallBack);

    void getConfigTemplate(String path, Object entity, INetCallBack netCallBack);


    void getBakFile(String path, Object entity, INetCallBack netCallBack);

    void getBackFile(String path, Map<String, String> mEntity, INetCallBack netCallBack);

    void uploadFile(String path
            , @NonNull File file
            , INetCallBack netCallBack);

    void uploadFileII(String path
            , @NonNull File file
            , Map<String, String> mEntity
            , INetCallBack netCallBack);

    void batchUploadFile(String path
            , @NonNull File file
            , Map<String, String> mEntity
            , INetCallBack netCallBack);

    void getUserList(String path, Map<String, String> mEntity, INetCallBack netCallBack);

    void uploadUserList(String path, Object entity, INetCallBack netCallBack);

    void getBackupMode(String path, Map<String, String> mEntity, INetCallBack netCallBack);

    void setBackupMode(String path, Object entity, INetCallBack netCallBack);

    void delBackFile(String path, Object entity, INetCallBack netCallBack);

    /**
     * NetService saves the body as name inside saveFilePath, and its success callback receives the
     * directory path, not the file path.
     */
    void downloadFile(String url, final String saveFilePath
            , String name, INetCallBack netCallBack);
}
