/*
 * Builds multipart file uploads on top of PostBuilder: filePath and fileName record what to send,
 * and when PostBuilder.build calls addPostRequestBody after setting URL, headers and tag, the file
 * is checked and wrapped as one form part. Exceptions thrown there are caught by build and
 * reported to the callback's error with code -1. Responses are parsed as JSON.
 */
package com.syvero.tcontactnetwork.builder;

import android.text.TextUtils;

import com.syvero.tcontactnetwork.header.UploadHeader;
import com.syvero.tcontactnetwork.response.IResponseCallback;
import com.syvero.tcontactnetwork.response.JsonResponseCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * FilePostBuilder 构造类
 * <p/>
 * 文件上传接口请求构造类。实现PostBuilder，完成数据请求主体requestBody 的文件上传构建方法。关于方法和属性的介绍参见注释
 */
public class FilePostBuilder extends PostBuilder<FilePostBuilder> {
    private String mFilePath;
    private String mFileName;
    private Object mObject;

    public FilePostBuilder() {
        // Every upload starts with an UploadHeader, which later header calls act on.
        headers(new UploadHeader());
    }

    /**
     * 文件上传的请求主体的填充
     * <p/>
     * 在请求的post请求中，加入RequestBody，RequestBody中含有MultipartBody的文件请求实体，实体中含有MediaType,file等参数
     * MediaType;媒体类型,这里是图片，设置为image。MultipartBody;构造多功能主体实体。未设置文件名时取默认文件名
     *
     * @param builder 为请求的构造类
     */
    @Override
    protected void addPostRequestBody(Request.Builder builder) {
        // Checked again here since filePath may never have been called.
        if (TextUtils.isEmpty(mFilePath)) {
            throw new IllegalArgumentException("empty file path!");
        }

        File uploadFile = new File(mFilePath);
        // The file must exist at build time, not merely when its path was set.
        if (!uploadFile.exists()) {
            throw new IllegalArgumentException("con`t find file source!");
        }

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"),
            uploadFile);

        // Single form field named "file"; a null or empty mFileName falls back to the file's own
        // name, so "/sdcard/a.png" uploads as "a.png".
        MultipartBody requestBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", (TextUtils.isEmpty(mFileName))
                                     ? uploadFile.getName()
                                     : mFileName,
                fileBody).build();

        builder.post(requestBody);
    }

    /**
     * 设置文件名，传入参数filename为设置的文件名
     *
     * @param filename 文件名
     */
    public FilePostBuilder fileName(String filename) {
        // Null or empty is accepted and means the file's own name is used.
        mFileName = filename;

        return this;
    }

    /**
     * 设置文件路径
     *
     * @param filePath 文件路径名
     */
    public FilePostBuilder filePath(String filePath) {
        // Rejects empty paths early; existence is checked later in addPostRequestBody.
        if (TextUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("empty fileName!");
        }
        this.mFilePath = filePath;

        return this;
    }

    /**
     * 获取回调函数
     * 与PostBuilder getResponseCallBack() 保持一致 ，返回 Json 类型的 IResponseCallback。
     *
     * @return IResponseCallback
     */
    @Override
    IResponseCallback getResponseCallBack() {
        // Upload replies are handled like other JSON POST replies.
        return new JsonResponseCallback(mCallback);
    }
}
