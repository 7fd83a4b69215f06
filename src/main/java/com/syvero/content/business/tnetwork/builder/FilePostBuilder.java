/*
 * Builds a multipart POST that uploads one local image file. The constructor installs an upload
 * header set. filePath is required and fileName is optional. When PostBuilder.build calls
 * addPostRequestBody, the file is checked, given a MIME type and wrapped in a form body. The JSON
 * response is handled by JsonResponseCallback.
 */
package com.syvero.content.business.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.content.business.tnetwork.header.UploadHeader;
import com.syvero.content.business.tnetwork.response.IResponseCallback;
import com.syvero.content.business.tnetwork.response.JsonResponseCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FilePostBuilder extends PostBuilder<FilePostBuilder> {

    private String mFileName;
    private String mFilePath;
    private Object mObject;


    public FilePostBuilder() {
        headers(new UploadHeader());
    }

    @Override
    protected void addPostRequestBody(Request.Builder builder) {
        // Both checks throw. PostBuilder.build catches the exception and reports it to the
        // callback as error(-1, message).
        if (TextUtils.isEmpty(mFilePath))
            throw new IllegalArgumentException("empty file path!");
        File uploadFile = new File(mFilePath);
        if (!uploadFile.exists())
            throw new IllegalArgumentException("con`t find file source!");
        RequestBody fileBody;
        if (mFilePath.endsWith(".jpeg") || mFilePath.endsWith(".jpg")) {
            fileBody = RequestBody.create(MediaType.parse("image/jpeg"), uploadFile);
        } else if (mFilePath.endsWith(".png")) {
            fileBody = RequestBody.create(MediaType.parse("image/png"), uploadFile);
        } else {
            fileBody = RequestBody.create(MediaType.parse("image/*"), uploadFile);
        }

        // The form has a single part named "file". Its filename is mFileName when set, otherwise
        // the file's own name, so /sdcard/a.png is sent as a.png.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", TextUtils.isEmpty(mFileName) ? uploadFile.getName() : mFileName
                        , fileBody)
                .build();
        builder.post(multipartBody);
    }

    public FilePostBuilder fileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public FilePostBuilder filePath(String filePath) {
        if (TextUtils.isEmpty(filePath))
            throw new IllegalArgumentException("empty fileName!");
        mFilePath = filePath;
        return this;
    }

    @Override
    IResponseCallback getResponseCallBack() {
        return new JsonResponseCallback(mCallback);
    }

}
