/*
 * Runs a publish in steps that share state. buildContentData fills mResourceList and
 * mUploadResource from the input's blocks. readyPublish uploads mUploadResource and writes each
 * returned address into the matching block. uploaded then either stops there or, when stepExec
 * started the run, posts the input. The two lists must stay in step: each block adds one file, a
 * video adds a second, and readyPublish reads the results back in that same order. Three optional
 * listeners hear the build, upload and publish results.
 */
package com.syvero.content.business.oldeditor;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 发布动态里上传图片视频语音并发布的工具类: buildContentData gathers the blocks that carry a file
 * (picture, map, video with its first frame, voice), readyPublish uploads them and puts the cloud
 * addresses in their place, stepExec does both and then posts the content where its source channel
 * publishes.
 */
public class RichPublishUploadUtils {

    public interface RichPublishBuildContentInterface {
        void onGetUploadResourceList(List<String> uploadResourceList);

        void onGetResourceBeanList(List<ContentBean> contentBeans);
    }

    public interface RichPublishInterface {
        void onPublishSuccess(String result);

        void onPublishError(Throwable ex, TrendsAddContentInput input);

        void onPublishCompleted();

        void onError(String msg);

        void onMappingVideoError(Exception e);
    }

    public interface RichPublishUploadInterface {
        void onUploadSuccess(List<ContentBean> contentBeans);

        void onUplodaFail(String hint, TrendsAddContentInput input);

        void onUploadError(Throwable ex);
    }

    private final RichPublishUploadUtilBean mUtilBean;
    /**
     * Blocks that have something to upload, in block order. They are the same objects as in the
     * input, so writing their addresses changes the input itself.
     */
    private final List<ContentBean> mResourceList = new ArrayList<>();
    /**
     * Files to upload: one per entry of mResourceList, plus each video's frame right after the
     * video's own file.
     */
    private final List<String> mUploadResource = new ArrayList<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private RichPublishBuildContentInterface mRichPublishBuildContentInterface;
    private RichPublishInterface mRichPublishInterface;
    private RichPublishUploadInterface mRichPublishUploadInterface;
    /**
     * Set by stepExec and never cleared, so once stepExec has run, any upload that completes also
     * publishes.
     */
    private boolean mPublishAfterUpload;

    public RichPublishUploadUtils(RichPublishUploadUtilBean utilBean) {
        mUtilBean = utilBean;
    }

    public void setmRichPublishBuildContentInterface(RichPublishBuildContentInterface listener) {
        mRichPublishBuildContentInterface = listener;
    }

    public void setmRichPublishInterface(RichPublishInterface listener) {
        mRichPublishInterface = listener;
    }

    public void setmRichPublishUploadInterface(RichPublishUploadInterface listener) {
        mRichPublishUploadInterface = listener;
    }

    /**
     * 整理资源: the blocks with a local file and the files to upload, in the order they go up.
     */
    public void buildContentData() {
        // Clearing first lets the method run again without keeping entries from an earlier run.
        mResourceList.clear();
        mUploadResource.clear();
        if (mUtilBean == null || !mUtilBean.isNotNull() || mUtilBean.getmContentInput().getDetailContent() == null) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("RichPublishUploadUtils buildContentData content is null");
            }
            return;
        }
        for (ContentBean bean : mUtilBean.getmContentInput().getDetailContent()) {
            // A block qualifies when its type lies between picture and voice and it still has a
            // local file; text blocks and blocks with an empty localPath are skipped.
            if (bean != null && bean.getType() >= EdtConfig.VIEW_TYPE_IMAGE && bean.getType() <= EdtConfig.VIEW_TYPE_VOICE && !TextUtils.isEmpty(bean.getLocalPath())) {
                mResourceList.add(bean);
                mUploadResource.add(bean.getLocalPath());
                // For blocks [picture, video, voice], the list becomes [picture file, video file,
                // video frame, voice file]: four entries for three blocks.
                if (bean.getType() == EdtConfig.VIEW_TYPE_VIDEO) {
                    mUploadResource.add(bean.getImageUrl());
                }
            }
        }
        if (mRichPublishBuildContentInterface != null) {
            mRichPublishBuildContentInterface.onGetResourceBeanList(mResourceList);
            mRichPublishBuildContentInterface.onGetUploadResourceList(mUploadResource);
        }
    }

    /**
     * 上传资源: uploads the gathered files; pictures and maps get their cloud address as imageUrl,
     * videos and voices as resUrl (a video's first frame as imageUrl).
     */
    public void readyPublish() {
        // Relies on buildContentData having run. With nothing to upload it goes straight to
        // uploaded, so a text-only post still reaches publish.
        if (mUploadResource.isEmpty()) {
            uploaded();
            return;
        }
        // The upload is not kept in mSubscriptions, so onDestroy does not stop it; its callbacks
        // then find the listeners null and report nothing.
        new TrendsUploadUtil().upload(mUploadResource, new OnTrendsUploadListener() {
            @Override
            public void onSuccess(List<String> result) {
                // i walks result in the order of mUploadResource. With results [r0, r1, r2, r3]
                // for the example above: picture.imageUrl = r0, video.resUrl = r1, video.imageUrl
                // = r2 and voice.resUrl = r3.
                int i = 0;
                for (ContentBean bean : mResourceList) {
                    String url = result.get(i++);
                    if (bean.getType() == EdtConfig.VIEW_TYPE_IMAGE || bean.getType() == EdtConfig.VIEW_TYPE_MAP) {
                        bean.setImageUrl(url);
                    } else {
                        bean.setResUrl(url);
                    }
                    if (bean.getType() == EdtConfig.VIEW_TYPE_VIDEO) {
                        bean.setImageUrl(result.get(i++));
                    }
                }
                uploaded();
            }

            @Override
            public void onFail(String message, List<String> feedResid) {
                // On a failure or an error nothing is published; the upload listener gets the
                // message and the input, or the throwable.
                if (mRichPublishUploadInterface != null) {
                    mRichPublishUploadInterface.onUplodaFail(message, mUtilBean.getmContentInput());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mRichPublishUploadInterface != null) {
                    mRichPublishUploadInterface.onUploadError(throwable);
                }
            }
        });
    }

    /**
     * 上传并发布
     */
    public void stepExec() {
        mPublishAfterUpload = true;
        buildContentData();
        // Same test as the guard in buildContentData: when that guard failed, onError has already
        // been sent and no upload starts.
        if (mUtilBean != null && mUtilBean.isNotNull() && mUtilBean.getmContentInput().getDetailContent() != null) {
            readyPublish();
        }
    }

    private void uploaded() {
        if (mRichPublishUploadInterface != null) {
            // Passes the whole block list, text blocks included, now holding the cloud addresses.
            mRichPublishUploadInterface.onUploadSuccess(mUtilBean.getmContentInput().getDetailContent());
        }
        // readyPublish on its own stops after the upload; only a run started by stepExec goes on
        // to publish.
        if (mPublishAfterUpload) {
            publish(mUtilBean.getmContentInput());
        }
    }

    private void publish(final TrendsAddContentInput input) {
        // The channel picks the endpoint: trends by default, the forum domain and path for
        // SOURCE_FORUM, and for SOURCE_TRENDS_SUBSCRIBE the first address HttpDns gives for the
        // subscribe host.
        String domain = TrendsConfig.DOMAIN;
        String path = TrendsConfig.CREATE_TRENDS_CONTENT;
        if (mUtilBean.getmSourceCannel() == RichEdtSourceConfig.SOURCE_FORUM) {
            domain = TrendsConfig.FORUMDOMAIN;
            path = TrendsConfig.ADDGROUPCONTENT;
        } else if (mUtilBean.getmSourceCannel() == RichEdtSourceConfig.SOURCE_TRENDS_SUBSCRIBE) {
            domain = HttpDns.firstIp(TrendsConfig.TRENDSSUBSCRIBEMAIN);
            path = TrendsConfig.ADDTRENDSSUBSCRIBECONTENT;
        }
        // Kept in mSubscriptions so that onDestroy cancels it. The request runs on io and the
        // listener is called on the main thread.
        mSubscriptions.add(new TrendsRichEditModel().addTrendsContent(input, domain, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (mRichPublishInterface != null) {
                            mRichPublishInterface.onPublishCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mRichPublishInterface != null) {
                            // The input goes back with the error, still holding the uploaded
                            // addresses.
                            mRichPublishInterface.onPublishError(e, input);
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        if (mRichPublishInterface != null) {
                            mRichPublishInterface.onPublishSuccess(result);
                        }
                    }
                }));
    }

    public void onDestroy() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so a
        // publish started after this is cancelled as soon as it is added.
        mSubscriptions.unsubscribe();
        mRichPublishBuildContentInterface = null;
        mRichPublishInterface = null;
        mRichPublishUploadInterface = null;
    }
}
