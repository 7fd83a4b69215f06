/*
 * Loads one content's detail from the server and turns it into display rows, and asks the server
 * to delete that content. Both requests are built from getDomain and a path getter, so subclasses
 * can retarget them. Work runs on the io scheduler and results reach the callback on the main
 * thread. Success is reported only from onNext, so a stream that completes without emitting
 * anything calls neither callback method.
 */
package com.syvero.content.business.detail.impl;

import android.support.v4.util.Pair;

import com.syvero.content.business.bean.meida.AMediaElement;
import com.syvero.content.business.bean.meida.ImageBean;
import com.syvero.content.business.bean.meida.TextBean;
import com.syvero.content.business.detail.IContentDetailInput;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.detail.IContentDetailModel;
import com.syvero.content.business.detail.bean.item.ContentDetailAuthor;
import com.syvero.content.business.detail.bean.item.ContentDetailImage;
import com.syvero.content.business.detail.bean.item.ContentDetailText;
import com.syvero.content.business.detail.bean.item.ContentDetailTitle;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.tutils.JsonConversionUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads a content's detail (author, title, then its text and picture elements) and deletes it.
 */
public class DefaultContentDetailModel implements IContentDetailModel {

    protected final String contentId;
    /**
     * Receives every result of both requests on the main thread.
     */
    protected final IContentDetailModelCallback callback;

    public DefaultContentDetailModel(String contentId, IContentDetailModelCallback callback) {
        this.contentId = contentId;
        this.callback = callback;
    }

    @Override
    public String getDomain() {
        return "apirouter.example";
    }

    @Override
    public String getDetailPath() {
        return "/content/detail";
    }

    @Override
    public String getDetailDeletePath() {
        return "/content/delete";
    }

    @Override
    public <I extends IContentDetailInput> void requestDetail() {
        // A GET request whose only parameter is contentId.
        PhenixRxWrapper.addGetStringRequest(getDomain(), getDetailPath(), Collections.singletonMap("contentId", contentId))
                .map(new Func1<Pair<PhenixMeta, Object>, List<IContentDetailItem>>() {
                    @Override
                    public List<IContentDetailItem> call(Pair<PhenixMeta, Object> pair) {
                        // The reply's second element is turned into a string and parsed as JSON;
                        // any exception thrown inside this map function, including a null reply or
                        // null media list, is sent to onError instead of being thrown.
                        DefaultContentDetailOutput output = JsonConversionUtil.fromJson(pair.second.toString(), DefaultContentDetailOutput.class);
                        List<IContentDetailItem> items = new LinkedList<>();
                        // Author and title rows always come first, in that order, before any media
                        // rows.
                        items.add(new ContentDetailAuthor(output.getAuthor()));
                        items.add(new ContentDetailTitle(output.getTitle(), output.getFrom(), output.getCreateTime()));
                        // Only text and picture elements become rows; elements of any other type
                        // are dropped, so the rows keep the media order without them.
                        for (AMediaElement element : output.getMediaElements()) {
                            if (element instanceof TextBean) {
                                items.add(new ContentDetailText(((TextBean) element).getText()));
                            } else if (element instanceof ImageBean) {
                                ImageBean image = (ImageBean) element;
                                items.add(new ContentDetailImage(image.getUrl(), image.getThumb(), image.getHeight(), image.getWidth()));
                            }
                        }
                        return items;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IContentDetailItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures and parsing failures both reach the callback as an
                        // ErrorUtil result.
                        callback.onRequestDetailError(ErrorUtil.getErrorResult(e));
                    }

                    @Override
                    public void onNext(List<IContentDetailItem> items) {
                        callback.onRequestDetailSuccess(items, false);
                    }
                });
    }

    @Override
    public <I extends IContentDetailInput> void requestDetailDelete() {
        // The delete request sends contentId in a JSON POST body.
        PhenixRxWrapper.addPostJsonRequest(getDomain(), getDetailDeletePath(), Collections.singletonMap("contentId", contentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<PhenixMeta, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onRequestDetailDeleteError(ErrorUtil.getErrorResult(e));
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, Object> pair) {
                        // Any reply emitted counts as success; its content is not checked.
                        callback.onRequestDetailDeleteSuccess();
                    }
                });
    }
}
