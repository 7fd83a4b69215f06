/*
 * Loads a news article and its related news for the presenter, each through an RxJava chain. The
 * chain runs the request and parsing on the io scheduler and delivers on the main thread. The
 * article is fetched as a file into the app cache directory, read as UTF-8 JSON and turned into a
 * list made of a title item followed by text and image items. Related news comes from a GET
 * request carrying the content id, and each news bean becomes a list item. In either chain, a null
 * parse result becomes RxError.create(-1, -1), which reaches the error callback.
 */
package com.syvero.content.topline.detail.impl;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.bean.meida.AMediaElement;
import com.syvero.content.business.bean.meida.ImageBean;
import com.syvero.content.business.bean.meida.TextBean;
import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.detail.IContentDetailInput;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.detail.bean.item.ContentDetailImage;
import com.syvero.content.business.detail.bean.item.ContentDetailText;
import com.syvero.content.business.detail.bean.item.ContentDetailTitle;
import com.syvero.content.business.detail.impl.DefaultContentDetailModel;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.detail.ToplineDetailContract;
import com.syvero.content.topline.detail.bean.ExtInfo;
import com.syvero.content.topline.detail.bean.TopLineContentDetailData;
import com.syvero.content.topline.detail.bean.TopLineContentDetailOutput;
import com.syvero.content.topline.detail.bean.TopLineNewsBean;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopLineDetailModel extends DefaultContentDetailModel implements ToplineDetailContract.Model {
    /**
     * Same presenter object passed to the parent. Related-news results go through this typed
     * field, and detail results go through the inherited callback.
     */
    private final ToplineDetailContract.Presenter mCallback;
    /**
     * Address of the article file, passed to the file request in requestDetail.
     */
    private String fileUrl;

    public TopLineDetailModel(String contentId, String url, ToplineDetailContract.Presenter callback) {
        super(contentId, callback);
        this.fileUrl = url;
        this.mCallback = callback;
    }

    @Override
    public void requestRelatedNews() {
        // The only query parameter is the content id.
        Map<String, String> params = new HashMap<>();
        params.put("contentId", contentId);
        PhenixRxWrapper.addGetStringRequest(getDomain(), getRelatedNewsPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta,ToplineDetailNewsOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ToplineDetailNewsOutput> call(Pair<PhenixMeta, Object> pair) {
                        // Stays null when the response body is null, which sends the chain to its
                        // error branch below.
                        ToplineDetailNewsOutput output = null;
                        Object o = pair.second;
                        if (o != null) {
                            output = JsonConversionUtil.fromJson(o.toString(), ToplineDetailNewsOutput.class);
                        }
                        return new Pair<>(pair.first,output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ToplineDetailNewsOutput>, Observable<List<IContentDetailItem>>>() {
                    @Override
                    public Observable<List<IContentDetailItem>> call(Pair<PhenixMeta, ToplineDetailNewsOutput> detailOutput) {
                        Observable<List<IContentDetailItem>> observable;
                        // A null parse result becomes an error, so the presenter gets
                        // onRequestRelatedNewsError instead of an empty list.
                        if (detailOutput.second != null) {
                            ToplineDetailNewsOutput detailData = detailOutput.second;
                            List<IContentDetailItem> detailItemList = new LinkedList<>();
                            List<TopLineNewsBean> topLineNewsBeanList = detailData.getNewsRefer();
                            // Each news bean is added unchanged, since TopLineNewsBean is itself
                            // accepted as an IContentDetailItem.
                            for(TopLineNewsBean data:topLineNewsBeanList){
                                detailItemList.add(data);
                            }
                            observable = Observable.just(detailItemList);
                        } else {
                            observable = Observable.error(RxError.create(-1, -1));
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IContentDetailItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mCallback.onRequestRelatedNewsError();
                    }

                    @Override
                    public void onNext(List<IContentDetailItem> detailItemList) {
                        mCallback.onRequestRelatedNewsSuccess(detailItemList);
                    }
                });
    }

    @Override
    public void requestDetail() {
        // The second value of the result pair is treated as a local file path through toString,
        // and the file is read below.
        PhenixRxWrapper.addGetFileRequest(CommonFilePathConfig.DIR_APP_CACHE_FILE, fileUrl, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TopLineContentDetailData>>() {
                    @Override
                    public Pair<PhenixMeta, TopLineContentDetailData> call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                        BufferedReader reader = null;
                        TopLineContentDetailData output = null;
                        try {
                            // readLine drops line breaks, so the whole file is joined into one
                            // string before JSON parsing.
                            reader = new BufferedReader(new InputStreamReader(new FileInputStream(phenixMetaObjectPair.second.toString()), "UTF-8"));
                            StringBuilder sb = new StringBuilder();
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            TopLineContentDetailOutput detailOutput = JsonConversionUtil.fromJson(sb.toString(), TopLineContentDetailOutput.class);
                            output = detailOutput.getData();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            // On any read error the stack trace is printed and output stays null,
                            // which turns into an RxError in the next step.
                            e.printStackTrace();
                        }finally {
                            // The reader is closed in every case; a failure while closing is only
                            // printed.
                            try {
                                if (reader != null) {
                                    reader.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return new Pair<>(phenixMetaObjectPair.first,output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, TopLineContentDetailData>, Observable<List<IContentDetailItem>>>() {
                    @Override
                    public Observable<List<IContentDetailItem>> call(Pair<PhenixMeta, TopLineContentDetailData> detailOutput) {
                        Observable<List<IContentDetailItem>> observable;
                        if (detailOutput.second != null) {
                            TopLineContentDetailData detailData = detailOutput.second;
                            String source = getSource(detailData.getExtInfo());
                            // The article's from field is overwritten with the source and category
                            // combined by getSource.
                            detailData.setFrom(source);
                            List<IContentDetailItem> detailItemList = new LinkedList<>();
                            // The title item, with source and creation time, is always the first
                            // entry in the list.
                            detailItemList.add(new ContentDetailTitle(detailData.getTitle(), detailData.getFrom(), detailData.getCreateTime()));
                            List<AMediaElement> aMediaElementList = detailData.getMediaElements();
                            if (aMediaElementList != null) {
                                for (AMediaElement aMediaElement : aMediaElementList) {
                                    // Only TextBean and ImageBean elements produce items; other
                                    // media element types are skipped.
                                    if(aMediaElement instanceof TextBean){
                                        detailItemList.add(new ContentDetailText(((TextBean) aMediaElement).getText()));
                                    }else if (aMediaElement instanceof ImageBean){
                                        // Arguments are passed as url, thumb, height, width, in
                                        // that order.
                                        detailItemList.add(new ContentDetailImage(((ImageBean) aMediaElement).getUrl(),
                                                ((ImageBean) aMediaElement).getThumb(),
                                                ((ImageBean) aMediaElement).getHeight(),
                                                ((ImageBean) aMediaElement).getWidth()));
                                    }
                                }
                            }
                            observable = Observable.just(detailItemList);
                        } else {
                            observable = Observable.error(RxError.create(-1, -1));
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IContentDetailItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Every failure, including the RxError from an empty result, is mapped to
                        // a NetWorkErrorResult before reaching the presenter.
                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(throwable);
                        callback.onRequestDetailError(errorResult);
                    }

                    @Override
                    public void onNext(List<IContentDetailItem> detailItemList) {
                        callback.onRequestDetailSuccess(detailItemList, false);
                    }
                });
    }

    @Override
    public <I extends IContentDetailInput> void requestDetailDelete() {
    }

    /**
     * 组合来源 与 分类
     */
    private String getSource(ExtInfo extInfoBean) {
        // Example: source "A" and category "B" give "A·B". An empty source gives the category
        // alone, an empty category gives the source, and a null ExtInfo gives "".
        String source = "";
        if (extInfoBean != null) {
            String sourceStr = extInfoBean.getSource();
            String category = extInfoBean.getCategory();
            if (TextUtils.isEmpty(sourceStr)) {
                source = category;
            } else if (TextUtils.isEmpty(category)) {
                source = sourceStr;
            } else {
                source = new StringBuilder().append(sourceStr).append("·").append(category).toString();
            }
        }
        return source;
    }

    @Override
    public String getDomain() {
       // The request domain is taken from HttpDns.firstIp on a fixed host name.
       return HttpDns.firstIp("api.headline.example");
    }

    @Override
    public String getDetailPath() {
        return "/user/detail";
    }

    @Override
    public String getRelatedNewsPath() {
        // Path used by requestRelatedNews, together with getDomain.
        return "/user/getRelateNews";
    }
}
