/*
 * Fetches report reasons and submits reports over HTTP through PhenixRxWrapper, against a host
 * resolved by HttpDns. In each request chain, the raw pair of meta and body is mapped by parsing
 * the body's string form with JsonConversionUtil, then flat-mapped through toObservable into an
 * Observable that emits only the parsed body. parseNetSuccResult offers listener-based handling
 * instead: it checks the meta code and either reports success or shows a prompt toast through
 * handleErrorCode and reports failure.
 */
package com.syvero.content.business.report;

import android.support.v4.util.Pair;

import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ReportModel implements ReportContract.Model {

    /**
     * Path joined to the resolved host; reasons are fetched with GET, while reports are submitted
     * with a POST of JSON that carries user info.
     */
    private static final String url_getReportReasons = "/user/getReportReasons";
    private static final String url_submitReport = "/user/submitReport";


    /**
     * Maps server codes 3000 through 3007 to short prompt toasts; for example, 3004 shows a server
     * exception prompt. Any other code shows nothing.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 3000:
                ToastUtil.showTextViewPrompt("参数错误");
                break;
            case 3001:
                ToastUtil.showTextViewPrompt("参数格式错误");
                break;
            case 3002:
                ToastUtil.showTextViewPrompt("参数匹配错误");
                break;
            case 3003:
                ToastUtil.showTextViewPrompt("参数解析错误");
                break;
            case 3004:
                ToastUtil.showTextViewPrompt("服务器异常");
                break;
            case 3005:
                ToastUtil.showTextViewPrompt("操作失败");
                break;
            case 3006:
                ToastUtil.showTextViewPrompt("消息队列异常");
                break;
            case 3007:
                ToastUtil.showTextViewPrompt("请求数据不存在");
                break;
        }
    }

    /**
     * If result or meta is null, the listener gets neither callback. Code 0 calls onSuccess; any
     * other code shows its toast and then calls onFail with that code.
     */
    private <T> void parseNetSuccResult(ToonModelListener<T> listener, PhenixMeta meta, T result) {
        if (result == null || meta == null) {
            return;
        }
        int error = meta.getCode();
        if (error == 0) {
            listener.onSuccess(meta, result);
        } else {
            handleErrorCode(meta.getCode());
            listener.onFail(meta.getCode());
        }
    }


    @Override
    public Observable<List<TNPReportReason>> getReportReasons(TNPReportReasonsInputForm reportReasonsInputForm) {

        return PhenixRxWrapper.addGetStringRequest(getReportDomin(), url_getReportReasons, reportReasonsInputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<TNPReportReason>>>() {
                    @Override
                    public Pair<PhenixMeta, List<TNPReportReason>> call
                            (Pair<PhenixMeta, Object> data) {
                        // The body's string form is parsed as a JSON list of reasons, so
                        // data.second must be non-null, since toString is called on it.
                        List<TNPReportReason> result=  JsonConversionUtil.fromJsonList(data.second.toString(), TNPReportReason.class);
                        return new Pair<>(data.first,result );
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, List<TNPReportReason>>, Observable<List<TNPReportReason>>>() {
                    @Override
                    public Observable<List<TNPReportReason>> call
                            (Pair<PhenixMeta, List<TNPReportReason>> metaListPair) {
                        // The meta is dropped here, so the value emitted to subscribers is the
                        // parsed list whatever the meta code is.
                        return toObservable(metaListPair);
                    }
                });
    }


    public Observable<Object> submitReport(TNPReportInputForm reportInputForm) {

        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getReportDomin(), url_submitReport, reportInputForm)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> data) {
                        // Parsed into a plain Object, so callers get a generic JSON structure, not
                        // a typed bean.
                        Object result = JsonConversionUtil.fromJson(data.second.toString(), Object.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<PhenixMeta, Object> objectPair) {
                        return toObservable(objectPair);
                    }
                });
    }

    /**
     * Emits only the second element of the pair and then completes.
     */
    public static <T> Observable<T> toObservable(Pair<PhenixMeta, T> phenixMetaTPair) {
        return Observable.just(phenixMetaTPair.second);
    }

    private static String getReportDomin() {
        // The request host is the first address HttpDns resolves for the report domain.
        return HttpDns.firstIp("api.report.example");

    }

}
