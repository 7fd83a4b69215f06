/*
 * Pairs the content input to upload with its source channel, which defaults to 0.
 */
package com.syvero.content.business.oldeditor;

/**
 * 发布动态里上传图片视频工具类的上传的bean
 */
public class RichPublishUploadUtilBean {
    private int mSourceCannel = 0;
    private TrendsAddContentInput mContentInput;

    public void setmSourceCannel(int mSourceCannel) {
        this.mSourceCannel = mSourceCannel;
    }

    public void setmContentInput(TrendsAddContentInput mContentInput) {
        this.mContentInput = mContentInput;
    }

    public int getmSourceCannel() {
        return mSourceCannel;
    }

    public TrendsAddContentInput getmContentInput() {
        return mContentInput;
    }

    /**
     * Checks only the content input; the channel is an int and is never null.
     */
    public boolean isNotNull() {
        return mContentInput != null;
    }
}
