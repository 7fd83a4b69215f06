/*
 * Prepares editor content for publishing. stepExec clones the PublishBean. buildContentData
 * collects the image, video and voice blocks and their local paths into index-aligned lists.
 * uploadResource sends those paths through UploadUtil. replaceCloudUrl writes the returned URLs
 * back into the blocks by index, and then publish() runs, which is empty here. Failures go to
 * IPublishResponse.onPublishFail. callBackResponse never reports success. The lists are instance
 * state that is cleared and reused on each stepExec.
 */
package com.syvero.content.business.editor.utils;

import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentImgBean;
import com.syvero.content.business.editor.bean.ContentVideoBean;
import com.syvero.content.business.editor.bean.ContentVoiceBean;
import com.syvero.content.business.editor.bean.PublishBean;
import com.syvero.content.business.editor.config.EdtTypeConfig;
import com.syvero.content.business.util.upload.PicUpload;
import com.syvero.content.business.util.upload.UploadUtil;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Describe:编辑器fragment的数据发布时上传统一处理类
 */
public class EditorPublishUtils {

    /**
     * Kept in step with mUploadResource: entry i here is the block whose local path is entry i
     * there. replaceCloudUrl relies on this pairing.
     */
    protected List<BaseContentBean> mResourceList = new ArrayList<>(1);
    protected ArrayList<String> mUploadResource = new ArrayList<>(1);
    /**
     * Replaced only when a build pass finds at least one video. A pass without videos leaves the
     * previous paths in place.
     */
    protected List<String> mLocalVideoPaths = new ArrayList<>(1);
    protected PublishBean mPublishBean;
    /**
     * Unsubscribed in onDestroy.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    protected IPublishResponse publishResponseIml;

    /**
     * Only onPublishFail is called by the code in this class.
     */
    public interface IPublishResponse {

        void onPublishSuccess(String actionMsg);

        void onPublishFail(String actionMsg);

    }

    public EditorPublishUtils(IPublishResponse publishResponse) {
        this.publishResponseIml = publishResponse;
    }

    public void stepExec(PublishBean publishBean) {
        if (publishBean == null) {
            callBackResponse(false, "publishBean is null");
            return;
        }
        // The rest of the flow works on the result of clone(). A null result is reported as a
        // failure and stops the flow.
        mPublishBean = (PublishBean) publishBean.clone();
        if (mPublishBean == null) {
            callBackResponse(false, "publishBean clone fail");
            return;
        }
        buildContentData();
    }

    protected void buildContentData() {
        List<BaseContentBean> data = mPublishBean.getDetailContent();
        if (data == null) {
            callBackResponse(false, "data is null");
            return;
        }
        // Cleared so a repeated stepExec does not keep blocks or paths from an earlier call.
        mResourceList.clear();
        mUploadResource.clear();
        List<String> videoPaths = new ArrayList<>();
        for (BaseContentBean contentBean : data) {
            if (contentBean != null) {
                int beanType = contentBean.getType();
                // Only image, video and voice blocks have files to upload. Other blocks go on unchanged.
                switch (beanType) {
                    case EdtTypeConfig.TYPE_IMG:
                        mResourceList.add(contentBean);
                        ContentImgBean imgBean = (ContentImgBean) contentBean;
                        mUploadResource.add(imgBean.getLocalImgUrl());
                        break;
                    case EdtTypeConfig.TYPE_VIDEO:
                        mResourceList.add(contentBean);
                        ContentVideoBean videoBean = (ContentVideoBean) contentBean;
                        mUploadResource.add(videoBean.getLocalResUrl());
                        videoPaths.add(videoBean.getLocalResUrl());
                        break;
                    case EdtTypeConfig.TYPE_VOICE:
                        mResourceList.add(contentBean);
                        ContentVoiceBean voiceBean = (ContentVoiceBean) contentBean;
                        mUploadResource.add(voiceBean.getLocalResUrl());
                        break;
                }
            }
        }
        // Video paths are recorded before the upload starts.
        if (videoPaths.size() > 0) {
            initLocalVideoPaths(videoPaths);
        }
        uploadResource();
    }

    protected void uploadResource() {
        // With nothing to upload, for example text-only content, publish runs straight away.
        if (mUploadResource != null && mUploadResource.size() > 0) {
            UploadUtil.uploadPics(mUploadResource, new PicUpload.UploadCallBack() {
                @Override
                public void onSuccess(List<String> result) {
                    // A null result, or a URL count that differs from the block count, is reported
                    // as a failed upload, and publish is skipped.
                    if (result == null || !replaceCloudUrl(result)) {
                        callBackResponse(false, "upload is fail");
                        return;
                    }
                    publish();
                }

                @Override
                public void onFail(Throwable e, String msg, List<String> failImgs) {
                    callBackResponse(false, "upload is fail");
                }
            });
        } else {
            publish();
        }
    }

    private boolean replaceCloudUrl(List<String> result) {
        // URLs are matched to blocks by index. With blocks [image, video] and results [u1, u2],
        // the image gets imageUrl u1. The video gets resUrl u2, and imageUrl u2 plus a query built
        // from offset 0 and the bean's width and height. With 2 blocks and 1 URL, nothing is
        // changed and false is returned.
        if (mResourceList != null && result != null && mResourceList.size() == result.size()) {
            for (int i = 0; i < mResourceList.size(); i++) {
                BaseContentBean contentBean = mResourceList.get(i);
                if (contentBean != null) {
                    int beanType = contentBean.getType();
                    String resultUrl = result.get(i);
                    switch (beanType) {
                        case EdtTypeConfig.TYPE_IMG:
                            ContentImgBean imgBean = (ContentImgBean) contentBean;
                            imgBean.setImageUrl(resultUrl);
                            break;
                        case EdtTypeConfig.TYPE_VIDEO:
                            ContentVideoBean videoBean = (ContentVideoBean) contentBean;
                            videoBean.setResUrl(resultUrl);
                            String imgPath = resultUrl + "?vframe/png/offset/0/w/" + videoBean.getImageWidth() + "/h/" + videoBean.getImageHeight();
                            videoBean.setImageUrl(imgPath);
                            break;
                        case EdtTypeConfig.TYPE_VOICE:
                            ContentVoiceBean voiceBean = (ContentVoiceBean) contentBean;
                            voiceBean.setResUrl(resultUrl);
                            break;
                    }
                }
            }
            return true;
        } else
            return false;
    }

    /**
     * 发布数据
     */
    protected void publish() {
    }

    protected void initLocalVideoPaths(List<String> data) {
        // Replaces the stored list's contents only when data is non-null.
        if (mLocalVideoPaths == null) {
            mLocalVideoPaths = new ArrayList<>();
        }
        if (data != null) {
            mLocalVideoPaths.clear();
            mLocalVideoPaths.addAll(data);
        }
    }

    protected void callBackResponse(boolean response, String logPrint) {
        if (publishResponseIml == null) return;
        // A true response is ignored. Only failures reach the callback, and only when one was
        // supplied.
        if (!response) {
            publishResponseIml.onPublishFail(logPrint);
        }
    }

    /**
     * Stops any subscriptions held in mCompositeSubscription.
     */
    public void onDestroy() {
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();

    }
}
