/*
 * Keeps a paged cache of comments for one rssId and contentId, and mediates between the
 * AContentCommentModel a subclass supplies and an AContentCommentView. Each request method builds
 * an input object and runs the model's Observable on the io scheduler. It delivers the result on
 * the Android main thread and registers the Subscription in one shared CompositeSubscription. List
 * responses are appended to mCommentList and set commentCount; the endId cursor saved before each
 * list request is what hasMore later compares against. Delete responses remove the cached entry at
 * the position found before the request, while add responses are only forwarded to the view.
 * buildAddCommentInput compresses and uploads an optional picture before handing a finished
 * ContentCommentBean to its listener.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.oldeditor.OnTrendsUploadListener;
import com.syvero.content.business.oldeditor.TrendsUploadUtil;
import com.syvero.content.business.util.compress.CompressConfig;
import com.syvero.content.business.util.compress.CompressOutput;
import com.syvero.content.business.util.compress.PicCompressUtil;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.ImageItem;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentBuildAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentListInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentOutput;
import com.syvero.forum.content.lib.content.comment.IContentCommentPresenter;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;
import com.syvero.forum.utils.RichEditUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 协调model层和view层进行交互
 每个业务模块必须继承此类完成和view层之间的数据交互，实现http协议数据请求、列表数据维护及本地缓存等功能，
 */
public abstract class AContentCommentPresenter implements IContentCommentPresenter {


    //每次请求列表size
    protected String line = "20";
    //记录当前完全展示的ContentCommentBean的commentId
    protected String startId;
    //记录当前完全展示的ContentCommentBean的下一条commentId
    protected String endId;
    //评论列表缓存
    protected List<ContentCommentBean> mCommentList = new ArrayList<>(20);
    //记录总评论数量
    protected int commentCount = 0;
    //异步取消的订阅
    protected CompositeSubscription subscription = new CompositeSubscription();
    //view层
    protected AContentCommentView contentCommentView;
    /**
     * Both ids go unchanged into every ContentCommentListInput; beans built by
     * buildAddCommentInput take their rssId from that method's own argument instead of this field.
     */
    protected String rssId;
    protected String contentId;

    /**
     * Only stores its arguments; nothing is requested until requestCommentList is called.
     */
    public AContentCommentPresenter(@NonNull AContentCommentView contentCommentView, @NonNull String rssId, String contentId) {
        this.contentCommentView = contentCommentView;
        this.rssId = rssId;
        this.contentId = contentId;
    }

    /**
     * 请求评论列表
     * 1、startId:用来记录当前列表页完全展示完全的评论数据（完全展示两个字：为了保证列表正确加载，上次当前加载的列表数据会比startId集合前的数据多请求一条，从评论列表中指定位置加载）
     * 2、endId:用来记录当前列表页完全展示的评论数据之后的一条评论数据
     */
    @Override
    public synchronized void requestCommentList() {
        // endId becomes the id of the last cached comment before the request is sent, so hasMore
        // can later tell whether the response appended anything; an empty list or a null last
        // entry gives the empty string.
        if (mCommentList != null && mCommentList.size() > 0 && mCommentList.get(mCommentList.size() - 1) != null) {
            endId = mCommentList.get(mCommentList.size() - 1).getCommentId();
        } else {
            endId = "";
        }

        // startId is whatever setStartId last stored, or null if it was never set; line is the
        // page size, sent as the string "20".
        IContentCommentListInput input = new ContentCommentListInput(
                rssId,
                contentId,
                line,
                startId,
                endId);
        // Without a model nothing is requested and no view callback fires.
        if (getContentCommentModel() != null) {
            // synchronized only guards building the request; the callbacks run later on the main
            // thread, which is why onError locks the presenter again before touching endId.
            Subscription sub = getContentCommentModel().requestCommentList(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentCommentListOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            synchronized (AContentCommentPresenter.this) {
                                // A null endId never equals a non-null last commentId, so after a
                                // failure hasMore reports true again.
                                endId = null;
                                if (contentCommentView != null) {
                                    contentCommentView.onCommentListResponseFailure(e);
                                }
                            }
                        }

                        @Override
                        public void onNext(ContentCommentListOutput contentDetailCommentOutput) {
                            // Goes through the overridable onCommentListResponseSuccess, which
                            // appends to the cache before notifying the view.
                            onCommentListResponseSuccess(contentDetailCommentOutput);
                        }
                    });

            // Holding every Subscription in the composite lets all pending requests be
            // unsubscribed with one call.
            if (subscription != null) {
                subscription.add(sub);
            }
        }
    }

    /**
     * 发表评论
     */
    @Override
    public synchronized void requestAddComment(IContentCommentAddInput input) {
        // A null input or a missing model returns silently, with no failure callback to the view.
        if (input == null || getContentCommentModel() == null) {
            return;
        }
        Subscription sub = getContentCommentModel().requestAddComment(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentCommentOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (contentCommentView != null) {
                            contentCommentView.onCommentAddResponseFailure(e);
                        }
                    }

                    @Override
                    public void onNext(ContentCommentOutput contentCommentOutput) {
                        // The original input is passed along with the response, but
                        // onCommentAddRequestSuccess only uses it for a null check.
                        onCommentAddRequestSuccess(contentCommentOutput, input);
                    }
                });

        if (subscription != null) {
            subscription.add(sub);
        }
    }

    /**
     * 删除评论
     */
    @Override
    public synchronized void requestDelComment(String id, int positionInDetail) {
        // Deletion works from the cached bean, not from the id alone: an id not found in
        // mCommentList, or a bean with an empty feedId, ends the call with no request and no view
        // callback.
        if (mCommentList == null) return;
        final int positionInComments = getPositionByCommentId(id);
        if (positionInComments < 0) return;
        final ContentCommentBean delBean = mCommentList.get(positionInComments);
        if (TextUtils.isEmpty(delBean.getFeedId())) {
            return;
        }
        // The request carries the cached bean's commentId and feedId.
        ContentCommentInput input = new ContentCommentInput(delBean.getCommentId(), delBean.getFeedId());
        if (getContentCommentModel() == null) {
            return;
        }
        Subscription sub = getContentCommentModel().requestDelComment(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentCommentOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (contentCommentView != null) {
                            contentCommentView.onCommentDelResponseFailure(e);
                        }
                    }

                    @Override
                    public void onNext(ContentCommentOutput contentCommentOutput) {
                        // positionInComments was computed before the request was sent;
                        // onCommentDelResponseSuccess checks it against the list size again when
                        // the response arrives.
                        onCommentDelResponseSuccess(contentCommentOutput, positionInComments, positionInDetail);
                    }
                });

        if (subscription != null) {
            subscription.add(sub);
        }
    }

    /**
     * Linear scan that returns the index of the first cached bean whose commentId equals the
     * argument, or -1; null entries are skipped, and because TextUtils.equals treats two nulls as
     * equal, a null commentId matches the first bean whose id is null.
     */
    private int getPositionByCommentId(String commentId) {
        int result = -1;
        if (mCommentList == null) {
            return result;
        }
        int commentListSize = mCommentList.size();
        for (int i = 0; i < commentListSize; i++) {
            ContentCommentBean bean = mCommentList.get(i);
            if (bean == null) continue;
            String comId = bean.getCommentId();
            if (TextUtils.equals(comId, commentId)) {
                return i;
            }
        }
        return result;
    }

    /**
     * 生成评论输入条件
     *
     * @param content                   评论内容
     * @param feedId
     * @param picture                   评论携带的图片
     * @param rssId
     * @param toCommentId               如果是回复，则是被回复的评论id
     * @param toAuthor                  如果是回复，则是被回复的评论作者
     * @param iContentCommentBuildAddInput 内部处理异步的监听
     */
    public synchronized void buildAddCommentInput(String content, String feedId, final String picture, String rssId, final String toCommentId, AuthorBean toAuthor, final IContentCommentBuildAddInput iContentCommentBuildAddInput) {
        // The result is delivered only through the listener, so without one nothing is built.
        if (iContentCommentBuildAddInput == null) {
            return;
        }
        final ContentCommentBean commentBean = new ContentCommentBean();
        commentBean.setContent(content);
        commentBean.setFeedId(feedId);
        commentBean.setRssId(rssId);
        // The bean's commentId holds toCommentId, the id of the comment being replied to, not an
        // id for the new comment.
        commentBean.setCommentId(toCommentId);
        commentBean.setToAuthor(toAuthor);
        // pictureList is shared by the callbacks below and holds at most one item, so the upload
        // check compares against a size of 1.
        final List<ImageItem> pictureList = new ArrayList<>(1);
        if (!TextUtils.isEmpty(picture)) {
            //压缩图片
            ArrayList<String> unCompressImgs = new ArrayList<>();
            unCompressImgs.add(picture);
            // Compression and upload are asynchronous, so this method returns before the listener
            // is called, and its lock does not cover those callbacks.
            PicCompressUtil.toFilesAsync(unCompressImgs,
                    CompressConfig.getDefault(AppContextUtils.getAppContext()),
                    new PicCompressUtil.CompressCallback() {
                        @Override
                        public void onSuccess(List<CompressOutput> list) {
                            final String uploadImg;
                            // If compression yields no usable output, the original path is
                            // uploaded instead.
                            if (list != null && list.size() > 0 && list.get(0) != null) {
                                uploadImg = list.get(0).getResultPath();
                            } else {
                                uploadImg = picture;
                            }

                            // Width and height are read from the original picture path, not the
                            // compressed file; a null result leaves both dimensions unset, and a
                            // one-element array leaves the height unset.
                            int[] imgWH = RichEditUtil.getImageWH(picture);
                            final ImageItem imageItem = new ImageItem();
                            if (imgWH != null) {
                                if (imgWH.length > 0) {
                                    imageItem.setWidth(imgWH[0]);
                                }
                                if (imgWH.length > 1) {
                                    imageItem.setHeight(imgWH[1]);
                                }
                            }
                            pictureList.add(imageItem);
                            //上传图片
                            List<String> uploadFiles = new ArrayList<>();
                            uploadFiles.add(uploadImg);
                            new TrendsUploadUtil().uploadToSiyuanCloud(uploadFiles, new OnTrendsUploadListener() {
                                @Override
                                public void onSuccess(List<String> files) {
                                    // Success needs exactly one returned URL per picture; with one
                                    // image, files must have size 1, otherwise the build fails
                                    // with a null Throwable.
                                    if (files == null || files.size() != pictureList.size()) {
                                        iContentCommentBuildAddInput.buildFalure(null);
                                        return;
                                    }
                                    for (int i = 0; i < pictureList.size(); i++) {
                                        imageItem.setUrl(files.get(i));
                                    }

                                    //图片携带到commentBean中，用于接口传输
                                    commentBean.setPictureList(pictureList);

                                    //回调build好的commentBean，用于之后接口传输
                                    iContentCommentBuildAddInput.buildSuccess(commentBean);
                                }

                                @Override
                                public void onFail(String msg, List<String> result) {
                                    // An upload failure also shows a fixed toast, while onError
                                    // passes the Throwable on without a prompt.
                                    iContentCommentBuildAddInput.buildFalure(null);
                                    ToastUtil.showTextViewPrompt(R.string.format_content_details_upload_image_fail);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    iContentCommentBuildAddInput.buildFalure(e);
                                }
                            });
                        }

                        @Override
                        public void onFail(Throwable throwable, String s) {
                            // A compression failure reports a null Throwable; the message s is
                            // shown as a toast only when it is non-empty.
                            iContentCommentBuildAddInput.buildFalure(null);
                            if (!TextUtils.isEmpty(s)) {
                                ToastUtil.showTextViewPrompt(s);
                            }
                        }
                    }, 1);

        } else {

            // With no picture, the listener is called synchronously with a bean whose picture list
            // is empty.
            commentBean.setPictureList(pictureList);
            iContentCommentBuildAddInput.buildSuccess(commentBean);
        }
    }

    /**
     * Only the cached list is emptied; commentCount, startId and endId keep their values, and with
     * an empty cache hasMore returns true.
     */
    public synchronized void resetCommentList() {
        //列表数据清除
        if (mCommentList != null) {
            mCommentList.clear();
        }
    }

    /**
     * Each page is appended to what is already cached, so reloading from the start needs
     * resetCommentList first to avoid duplicates; commentCount takes the server total, with null
     * mapped to 0, and is updated only when the response carries a list, while the view is
     * notified even when out is null.
     */
    protected void onCommentListResponseSuccess(ContentCommentListOutput out) {
        if (mCommentList != null && out != null && out.getCommentList() != null) {
            mCommentList.addAll(out.getCommentList());
            commentCount = out.getCommentCount() == null ? 0 : out.getCommentCount();
        }
        if (contentCommentView != null) {
            contentCommentView.onCommentListResponseSuccess(out);
        }
    }

    protected void onCommentAddRequestSuccess(IContentCommentOutput out, IContentCommentAddInput input) {
        if (out == null || input == null) {
            return;
        }
        // A failure status becomes an Exception whose message is the failure code's text; any
        // other status, including null, matches neither branch and produces no view callback.
        if (out.getStatus() != null && out.getStatus().intValue() == IContentCommentOutput.BUSINESS_CODE_FAILURE.intValue()) {
            if (contentCommentView != null) {
                contentCommentView.onCommentAddResponseFailure(new Exception(IContentCommentOutput.BUSINESS_CODE_FAILURE.toString()));
            }
            return;
        }

        // Success is forwarded to the view without adding the new comment to mCommentList or
        // changing commentCount.
        if (out.getStatus() != null && out.getStatus().intValue() == IContentCommentOutput.BUSINESS_CODE_SUCCESS.intValue() && mCommentList != null && contentCommentView != null) {
            contentCommentView.onCommentAddResponseSuccess(out);
        }
    }

    private void onCommentDelResponseSuccess(ContentCommentOutput out, int positionInComments, int positionInDetail) {
        // No view, a null output or a negative position ends handling with no callback.
        if (contentCommentView == null || out == null || positionInComments < 0) return;
        if (out.getStatus() != null && out.getStatus().intValue() == IContentCommentOutput.BUSINESS_CODE_FAILURE.intValue()) {
            contentCommentView.onCommentDelResponseFailure(new Exception(IContentCommentOutput.BUSINESS_CODE_FAILURE.toString()));
            return;
        }
        if (out.getStatus() != null && out.getStatus().intValue() == IContentCommentOutput.BUSINESS_CODE_SUCCESS.intValue()) {
            // Removal and the decrement happen only if the saved position still lies inside the
            // list; the view is told of success either way, with the position in its own detail
            // list.
            if (mCommentList != null && positionInComments < mCommentList.size()) {
                mCommentList.remove(positionInComments);
                commentCount--;
            }
            contentCommentView.onCommentDelResponseSuccess(out, positionInDetail);
        }
    }

    /**
     * Returns a new list holding the same bean references, so callers can change the list without
     * altering the cache.
     */
    public List<ContentCommentBean> getCommentList() {
        ArrayList<ContentCommentBean> result = new ArrayList<>();
        if (mCommentList != null)
            result.addAll(mCommentList);
        return result;
    }

    public int getCommentCount() {
        // Clamps at 0: with a server total of 1 followed by two deletes, commentCount is -1 and 0
        // is returned.
        return commentCount > 0 ? commentCount : 0;
    }

    /**
     * Compares the last cached commentId with the endId that requestCommentList saved before
     * sending. If the cache ended with "c20" and the page appended up to "c40", they differ and
     * true is returned; if the page was empty, the last id is still "c20" and false is returned.
     */
    public synchronized boolean hasMore() {
        boolean result = true;
        boolean hasCommentData = false;
        // An empty cache, or a last entry that is null or has a null id, always counts as having
        // more data.
        if (mCommentList != null && mCommentList.size() > 0 && mCommentList.get(mCommentList.size() - 1) != null && mCommentList.get(mCommentList.size() - 1).getCommentId() != null) {
            hasCommentData = true;
        } else {
            hasCommentData = false;
        }

        if (hasCommentData) {
            result = (!TextUtils.equals(endId, mCommentList.get(mCommentList.size() - 1).getCommentId()));
        } else {//当前评论列表为空，则默认有更多数据
            result = true;
        }
        return result;
    }

    public String getStartId() {
        return startId;
    }

    /**
     * startId changes only through this setter; requestCommentList sends its current value with
     * every page request.
     */
    public void setStartId(String startId) {
        this.startId = startId;
    }

    /**
     * 获取模块对应的数据获取IContentCommentModel
     *
     * @return
     */
    protected abstract AContentCommentModel getContentCommentModel();
}
