/*
 * Fetches one hot-talk subject's details and reports the outcome to the presenter given at
 * construction. requestDetail sends a GET with the content id as objectId, using the host from
 * getDomain and the path from getDetailPath. It parses the response body into a
 * HotTalkDetailSubjectBean on an IO thread. The parsed bean, or a mapped network error, is then
 * delivered on the Android main thread.
 */
package com.syvero.content.topline.detail.hottalk;

import android.support.v4.util.Pair;

import com.syvero.content.business.detail.IContentDetailInput;
import com.syvero.content.business.detail.impl.DefaultContentDetailModel;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.detail.HotTalkDetailContract;
import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HotTalkDetailModel extends DefaultContentDetailModel implements HotTalkDetailContract.Model {
    /**
     * Receives both outcomes. The null checks below mean that without a callback, results are
     * dropped silently.
     */
    private final HotTalkDetailContract.Presenter mCallback;

    public HotTalkDetailModel(String contentId, HotTalkDetailContract.Presenter callback) {
        super(contentId, callback);
        this.mCallback = callback;
    }

    @Override
    public <I extends IContentDetailInput> void requestDetail() {
        Map<String, String> input = new HashMap<String, String>();
        input.put("objectId", contentId);
        PhenixRxWrapper.addGetStringRequest(getDomain(), getDetailPath(), input)
          .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, HotTalkDetailSubjectBean>>() {
              @Override
              public Pair<PhenixMeta, HotTalkDetailSubjectBean> call(Pair<PhenixMeta, Object> data) {
                  // A null response body yields a null bean instead of a parse attempt, and the
                  // pair still carries the response metadata.
                  HotTalkDetailSubjectBean result = null;
                  if (data.second != null) {
                      result = JsonConversionUtil.fromJson(data.second.toString(), HotTalkDetailSubjectBean.class);
                  }
                  return new Pair<>(data.first, result);
              }
          }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Pair<PhenixMeta, HotTalkDetailSubjectBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures from the request and from the JSON mapping both end here, where
                // ToplineErrorUtil turns them into an error result.
                ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                if (mCallback != null) {
                    mCallback.onRequestDetailError(errorResult);
                }
            }

            @Override
            public void onNext(Pair<PhenixMeta, HotTalkDetailSubjectBean> result) {
                if (mCallback != null) {
                    // Only the parsed bean is passed on; the metadata in result.first is not used.
                    mCallback.onRequestTalkDetailSuccess(result.second);
                }
            }
        });
    }

    @Override
    public String getDomain() {
        // Resolves the host through HttpDns and uses its first address as the request domain.
        return HttpDns.firstIp("api.headline.example");
    }

    @Override
    public String getDetailPath() {
        return "/user/getSubjectContent";
    }
}
