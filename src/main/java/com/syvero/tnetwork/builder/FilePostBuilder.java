/*
 * POST builder that uploads one local file as a multipart form and parses the reply as JSON.
 */
package com.syvero.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.tnetwork.header.HttpHeader;
import com.syvero.tnetwork.header.UploadHeader;
import com.syvero.tnetwork.response.IResponseCallback;
import com.syvero.tnetwork.response.JsonResponseCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FilePostBuilder extends PostBuilder<FilePostBuilder> {

    private String mFileName;

    private String mFilePath;

    private Object mObject;

    public FilePostBuilder(HttpHeader header) {
        if (header != null) {
            headers(header);
        } else {
            headers(new UploadHeader());
        }
    }

    public FilePostBuilder() {
        headers(new UploadHeader());
    }

    /**
     * Throws IllegalArgumentException for an empty path or a missing file; PostBuilder.build
     * catches it, reports error(-1, message) and returns null.
     */
    @Override
    protected void addPostRequestBody(okhttp3.Request.Builder newBuilder) {
        if (TextUtils.isEmpty(mFilePath)) {
            throw new IllegalArgumentException("empty file path!");
        }
        File srcfile = new File(mFilePath);
        if (!srcfile.exists()) {
            throw new IllegalArgumentException("con`t find file source!");
        }
        RequestBody fileRequestBody;
        if (mFilePath.endsWith(".jpeg") || mFilePath.endsWith(".jpg")) {
            fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), srcfile);
        } else if (mFilePath.endsWith(".png")) {
            fileRequestBody = RequestBody.create(MediaType.parse("image/png"), srcfile);
        } else {
            fileRequestBody = RequestBody.create(MediaType.parse("image/*"), srcfile);
        }
        // The part is always named file; its filename is the one set by fileName, or the file's
        // own name when that is empty.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", TextUtils.isEmpty(mFileName) ? srcfile.getName() : mFileName, fileRequestBody)
                .build();
        newBuilder.post(multipartBody);
    }

    public FilePostBuilder fileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    /**
     * Stores a path, not a name; empty input is rejected here, and whether the file exists is only
     * checked when the body is built.
     */
    public FilePostBuilder filePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("empty fileName!");
        }
        mFilePath = fileName;
        return this;
    }

    @Override
    IResponseCallback getResponseCallBack() {
        return new JsonResponseCallback(mCallback);
    }

}
