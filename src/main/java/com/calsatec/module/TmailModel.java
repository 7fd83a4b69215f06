/*
 * Wraps TNService requests about mail addresses behind a lazily created singleton, turning each
 * raw BizCallback reply into either a ModelListener callback or an RxJava Observable. Many methods
 * check their arguments first and fail with code -1 without sending anything. Most failure paths
 * replace an empty error description with the localized network_failed_result text. Several
 * success paths also update local state: the DataProvider address list, the backup run by
 * MessageModel, and the full-text search index kept by FullTextSearchModel. Detail queries read
 * the DataProvider cache through filterTmailList and request only the addresses missing from it.
 * The two init methods block a ThreadPool worker until the backup finishes, then report success.
 */
package com.calsatec.module;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.utils.GsonUtils;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.http.BizCallback;
import com.calsatec.sdk.http.TNService;
import com.calsatec.sdk.message.TMailRelationResult;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.TmailRelation;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description   ：Tcmail相关的请求网络管理类
 */
public class TmailModel {

    /**
     * Log tag shared by every IMLog call in this class.
     */
    private static final String TAG = TmailModel.class.getSimpleName();

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread can
     * never see the field set before the constructor has finished.
     */
    private static volatile TmailModel mInstance;

    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private TmailModel(){
    }

    /**
     * 获取单例对象
     * @return TmailModel
     */
    public static TmailModel getInstance(){
        // The outer check skips locking once the instance exists. The inner check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if(mInstance == null){
            synchronized (TmailModel.class){
                if(mInstance == null){
                    mInstance = new TmailModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * Init Tcmail
     * Tcmail plus按钮初始化Tcmail
     * @param tmail - 邮件地址
     * @param tmailType - 邮件地址类型
     */
    public void initTcmail(final String tmail, String title, String tuid, final int tmailType, final String keyPath, final ModelListener<String> listener){
        // With no network, a toast is shown even when listener is null, and the listener fails
        // with -1. No request is sent.
        if(!NetworkUtils.isNetworkAvailable(TAppManager.getContext())){
            ToastUtil.showTextViewPrompt(TAppManager.getContext().getString(R.string.message_no_net_hint));
            if(listener != null){
                listener.onFail(-1, TAppManager.getContext().getString(R.string.message_no_net_hint));
            }
        }else if (TextUtils.isEmpty(tmail)) {
            // An empty address fails with -1 before any object is built or any request is made.
            IMLog.log_i(TAG, "init tmail return,tmail is empty!");
            if(listener != null){
                listener.onFail(-1, "tmail is empty");
            }
        } else {
            // The request body carries the address, title as nickname, and the type. The tuid and
            // keyPath travel as separate arguments to TNService.initTcmail.
            final UserTamil tmailInfo = new UserTamil();
            tmailInfo.setTmail(tmail);
            tmailInfo.setNickname(title);
            tmailInfo.setTmailtype(tmailType);
            TNService.initTcmail(tmailInfo, tuid, keyPath, new BizCallback() {
                @Override
                public void onCallSuccess(String result) {
                    IMLog.log_i(TAG, "init tmail success:" + result);
                    // An empty reply reports success at once, skipping both the DataProvider
                    // update and the backup. Only a non-empty reply takes the longer path below.
                    if(TextUtils.isEmpty(result)){
                        if(listener != null){
                            listener.onSuccess(tmail);
                        }
                    }else{
                        // The locally stored entry holds only the type and the address, not the
                        // title. It is added to DataProvider as a one-element list.
                        List<UserTamil> userTamilList = new ArrayList<>();
                        UserTamil userTamil = new UserTamil();
                        userTamil.setTmailtype(tmailType);
                        userTamil.setTmail(tmail);
                        userTamilList.add(userTamil);
                        DataProvider.addUserTmailList(userTamilList);
                        // The backup runs on a pool thread because latch.await blocks. Running it
                        // on whatever thread delivers onCallSuccess would hold that thread until
                        // the backup ends. As a result, onSuccess is delivered on the pool thread.
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The count is 1 because exactly one of the resolve or reject
                                // callbacks is expected. Either one counts down, so await returns
                                // whether the backup succeeds or fails.
                                final CountDownLatch latch = new CountDownLatch(1);
                                MessageModel.getInstance().backUpTmail(new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer result) {
                                        IMLog.log_i(TAG, "back up tamil result:" + result);
                                        latch.countDown();
                                    }
                                }, new Reject() {
                                    @Override
                                    public void call(Exception e) {
                                        IMLog.log_e(TAG, e, "back up tmail failed");
                                        latch.countDown();
                                    }
                                });
                                try {
                                    // If the wait is interrupted, the error is logged and
                                    // execution still falls through to the success callback.
                                    latch.await();
                                } catch (InterruptedException e) {
                                    IMLog.log_e(TAG, e, "init tcmail latch await interrupt");
                                }
                                // Success is reported even when the backup was rejected. The
                                // backup outcome only reaches the log.
                                if(listener != null){
                                    listener.onSuccess(tmail);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onCallFailed(int errorCode, String errorDesc) {
                    if(listener != null){
                        // When the service gives an empty description, the caller receives the
                        // localized network_failed_result text with the original error code.
                        listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                                TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                    }
                }
            });
        }
    }

    /**
     * Init Ucmail
     * 初始化用户信息
     * @param tmail - 邮件地址
     * @param title - 昵称
     * @param tmailType - 邮件地址类型
     */
    public void initUcmail(String tmail, String title, int tmailType, final String keyPath, final ModelListener<String> listener){
        // Same offline guard as initTcmail: a toast is shown, the listener fails with -1, and
        // nothing is sent.
        if(!NetworkUtils.isNetworkAvailable(TAppManager.getContext())){
            ToastUtil.showTextViewPrompt(TAppManager.getContext().getString(R.string.message_no_net_hint));
            if(listener != null){
                listener.onFail(-1, TAppManager.getContext().getString(R.string.message_no_net_hint));
            }
        }else if (TextUtils.isEmpty(tmail)) {
            IMLog.log_i(TAG, "init tmail return,tmail is empty!");
            if(listener != null){
                listener.onFail(-1, "tmail is empty");
            }
        } else {
            // Unlike initTcmail, no tuid is passed in. The tuid is taken from the server reply
            // instead.
            UserTamil tmailInfo = new UserTamil();
            tmailInfo.setTmail(tmail);
            tmailInfo.setNickname(title);
            tmailInfo.setTmailtype(tmailType);
            TNService.initUcmail(keyPath, tmailInfo, new BizCallback() {
                @Override
                public void onCallSuccess(String result) {
                    IMLog.log_i(TAG, "init tmail success:" + result);
                    // The tuid is read from the "data" part of the reply. It is needed below for
                    // prepareTmail.
                    String jsonData = GsonUtils.getJsonData(result, "data");
                    final String tuid = GsonUtils.parseJsonData(jsonData, "tuid", String.class);
                    // If either the reply or the extracted tuid is empty, success is reported
                    // immediately without scanning, preparing or backing up.
                    if(TextUtils.isEmpty(result) || TextUtils.isEmpty(tuid)){
                        if(listener != null){
                            listener.onSuccess(tmail);
                        }
                    }else {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                final CountDownLatch latch = new CountDownLatch(1);
                                // prepareTmail is called only when scanTmailBackUp returns true
                                // for this keyPath. It is called before backUpTmail starts, on the
                                // same worker thread.
                                TmailInitManager tmailInitManager = new TmailInitManager();
                                if(tmailInitManager.scanTmailBackUp(TAppManager.getContext(), keyPath)){
                                    tmailInitManager.prepareTmail(TAppManager.getContext(), tuid, keyPath, true);
                                }
                                // Same latch pattern as initTcmail: either callback releases the
                                // wait, so this worker blocks until the backup attempt ends.
                                MessageModel.getInstance().backUpTmail(new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer result) {
                                        IMLog.log_i(TAG, "back up tamil result:" + result);
                                        latch.countDown();
                                    }
                                }, new Reject() {
                                    @Override
                                    public void call(Exception e) {
                                        IMLog.log_e(TAG, e, "back up tmail failed");
                                        latch.countDown();
                                    }
                                });
                                try {
                                    // An interrupted wait is only logged. Control continues to the
                                    // success callback.
                                    latch.await();
                                } catch (InterruptedException e) {
                                    IMLog.log_e(TAG, e, "init ucmail latch await interrupt");
                                }
                                // Success is reported on the pool thread whatever the scan,
                                // prepare or backup steps produced.
                                if(listener != null){
                                    listener.onSuccess(tmail);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onCallFailed(int errorCode, String errorDesc) {
                    if(listener != null){
                        // Empty error descriptions are replaced by the generic network failure
                        // text, as in the other request methods.
                        listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                                TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                    }
                }
            });
        }
    }

    /**
     * Query Tcmail Detail
     * 查询Tcmail
     * @param tmail tmail地址
     * @param listener 请求结果回调
     */
    public void queryTmailDetail(final String tmail,boolean isForceNet,final ModelListener<TmailDetail> listener){
        // An empty address fails with -1 before either the cache or the network is touched.
        if (TextUtils.isEmpty(tmail)){
            IMLog.log_i(TAG, "query tmail return,tmail is empty!");
            if(listener != null){
                listener.onFail(-1, "tmail is empty");
            }
        } else {
            // Unless isForceNet is true, the DataProvider cache is checked first. A cached entry
            // counts only if its own address is non-empty; otherwise the request still goes to the
            // network.
            if(!isForceNet){
                TmailDetail tmailDetail = DataProvider.getTmailDetail(tmail);
                if(tmailDetail != null && !TextUtils.isEmpty(tmailDetail.getTmail())){
                    if(listener != null){
                        listener.onSuccess(tmailDetail);
                    }
                    // Returning here is what keeps a cache hit from also sending a network
                    // request.
                    return;
                }
            }
            TNService.queryTmailDetail(tmail, new BizCallback() {
                @Override
                public void onCallSuccess(String result) {
                    // The reply is parsed only when a listener exists. The parsed detail is passed
                    // to onSuccess without a null check.
                    if(listener != null){
                        TmailDetail tmailDetail = GsonUtils.parseResponseData(result, TmailDetail.class);
                        listener.onSuccess(tmailDetail);
                    }
                }

                @Override
                public void onCallFailed(int errorCode, String errorDesc) {
                    IMLog.log_i(TAG, "query tmail detail is failed:"+errorDesc);
                    if(listener != null){
                        // The fallback message applies only when errorDesc is empty. The error
                        // code is forwarded unchanged.
                        listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                                TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                    }
                }
            });
        }
    }

    /**
     * Query Tcmail Detail
     * 查询Tcmail
     * @param tmail tmail地址
     * @param listener 请求结果回调
     */
    public void queryTmailDetail(String tmail, final ModelListener<TmailDetail> listener){
        // Convenience overload that always lets the cache answer first, since isForceNet is false.
        queryTmailDetail(tmail, false, listener);
    }

    /**
     * 获取tmail详情
     * @param tmailList tmail地址列表
     * @param listener 请求结果回调
     */
    public void queryTmailDetailList(final List<String> tmailList, final ModelListener<List<TmailDetail>> listener){
        // A null or empty list fails with -1 on the calling thread, before any background work
        // starts.
        if (tmailList == null || tmailList.size() == 0){
            IMLog.log_i(TAG, "query tmail list return, list is empty!");
            if(listener != null){
                listener.onFail(-1, "tmail list is empty");
            }
        }else {
            // One accumulator is shared by the cache step and the network reply. Cached details
            // are added first and fetched ones are appended after them.
            final List<TmailDetail> tmailDetailList = new ArrayList<>();
            // The cache lookup in filterTmailList runs on a pool thread, not on the caller's
            // thread.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // After this call, tmailDetailList holds the cached details and list holds
                    // only the addresses still lacking one.
                    List<String> list = filterTmailList(tmailList, tmailDetailList);
                    // When everything was cached, success is posted to the main handler. Network
                    // replies arrive on whatever thread BizCallback uses, so the callback thread
                    // depends on cache state.
                    if(list.size() <= 0){
                        if(listener != null){
                            ThreadPool.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(tmailDetailList);
                                }
                            });
                        }
                    }else{
                        // Only the addresses missing from the cache are requested. For example,
                        // with [a, b, c] and a and c cached, the request contains just [b].
                        TNService.queryTmailDetailList(list, new BizCallback() {
                            @Override
                            public void onCallSuccess(String result) {
                                Pair<TmailMetaBean, TmailDetail[]> pair = GsonUtils.parseResponse(result, TmailDetail[].class);
                                // If the reply cannot be parsed into a meta header, onFail is
                                // called with -1.
                                if(listener != null && pair != null && pair.first != null) {
                                    // Success needs meta code 0 and a non-null array. Any other
                                    // code is reported through onFail with the meta's code and
                                    // message, and the cached details gathered earlier are not
                                    // delivered. For example, with two of three addresses cached
                                    // and a reply code of 5, the caller gets onFail(5, message)
                                    // only.
                                    if(pair.first.getCode() == 0 && pair.second != null ){
                                        tmailDetailList.addAll(Arrays.asList(pair.second));
                                        listener.onSuccess(tmailDetailList);
                                    }else{
                                        listener.onFail(pair.first.getCode(), pair.first.getMessage());
                                    }
                                }else if(listener != null){
                                    listener.onFail(-1, TAppManager.getContext().getString(R.string.network_failed_result));
                                }
                            }

                            @Override
                            public void onCallFailed(int errorCode, String errorDesc) {
                                // Transport failures are logged and then forwarded, with empty
                                // descriptions replaced by the generic text.
                                IMLog.log_i(TAG, "query tmail detail list is failed:" + errorDesc);
                                if (listener != null) {
                                    listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                                            TAppManager.getContext().getString(R.string.network_failed_result) : errorDesc);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 获取tmail详情
     * @param tmailList tmail地址列表
     */
    public Observable<List<TmailDetail>> queryTmailDetailList(final List<String> tmailList){
        Observable<List<TmailDetail>> observable;
        // A null or empty input yields an Observable that emits a single null rather than an
        // error, so subscribers must handle a null list.
        if (tmailList == null || tmailList.size() == 0){
            IMLog.log_i(TAG, "query tmail list return, list is empty!");
            return Observable.just(null);
        } else {
            // The accumulator is created once per call and shared by every subscription of the
            // returned Observable.
            final List<TmailDetail> tmailDetailList = new ArrayList<>();
            // Nothing runs until subscription. The cache lookup in map then runs on the
            // subscribing thread unless a scheduler is applied.
            observable = Observable.just(tmailList)
                    .map(new Func1<List<String>, List<String>>() {
                        @Override
                        public List<String> call(List<String> strings) {
                            // The captured tmailList is passed rather than strings. Both are the
                            // same list, because the stream starts from
                            // Observable.just(tmailList).
                            return filterTmailList(tmailList, tmailDetailList);
                        }
                    })
                    .flatMap(new Func1<List<String>, Observable< List<TmailDetail>>>() {
                        @Override
                        public Observable<List<TmailDetail>> call(final List<String> strings) {
                            // If every address was cached, the cached details are emitted directly
                            // and no request is made.
                            if(strings.size() <= 0){
                                return Observable.just(tmailDetailList);
                            }else {
                                // fromEmitter bridges the callback-style request into the stream.
                                // BUFFER keeps the emitted list if downstream is not yet ready to
                                // take it.
                                return Observable.fromEmitter(new Action1<Emitter<List<TmailDetail>>>() {
                                    @Override
                                    public void call(final Emitter<List<TmailDetail>> emitter) {
                                        TNService.queryTmailDetailList(strings, new BizCallback() {
                                            @Override
                                            public void onCallSuccess(String result) {
                                                TmailDetail[] tmailDetails = GsonUtils.parseResponseData(result, TmailDetail[].class);
                                                // Unlike the listener version, no meta code is
                                                // checked here. An empty or unparsed array still
                                                // emits whatever was cached.
                                                if(tmailDetails != null && tmailDetails.length > 0){
                                                    tmailDetailList.addAll(Arrays.asList(tmailDetails));
                                                }
                                                // The combined list, cached entries first and
                                                // fetched ones after, is handed to GsonUtils.next
                                                // with this emitter.
                                                GsonUtils.next(emitter, tmailDetailList);
                                            }

                                            @Override
                                            public void onCallFailed(int errorCode, String errorDesc) {
                                                // Failures go through the error overload of
                                                // GsonUtils.next, with the code and a non-empty
                                                // description.
                                                GsonUtils.next(emitter, errorCode, TextUtils.isEmpty(errorDesc) ?
                                                        TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                                            }
                                        });
                                    }
                                }, Emitter.BackpressureMode.BUFFER);
                            }
                        }
                    });
        }
        return observable;
    }

    /**
     * Adds the DataProvider details for the given addresses to tmailDetailList, then returns the
     * addresses that have no matching detail there. A detail matches only if its own address is
     * non-empty and equal to the requested one. For example, [a, b, c] with a and c cached yields
     * [b]. An address listed twice and not cached is returned twice.
     */
    private List<String> filterTmailList(List<String> tmailList, List<TmailDetail> tmailDetailList){
        List<String> list = new ArrayList<>();
        List<TmailDetail> details = DataProvider.getTmailDetailList(tmailList);
        if(details != null && details.size() > 0){
            tmailDetailList.addAll(details);
        }
        // When nothing was found, the input list object itself is returned rather than a new one.
        // Both callers pass a freshly created, empty tmailDetailList, so this means the cache had
        // no entries for these addresses.
        if(tmailDetailList.size() == 0){
            list = tmailList;
        }else{
            // This is a nested scan, so the cost is proportional to the number of addresses times
            // the number of details.
            for(String tmailStr:tmailList){
                boolean isContain = true;
                for (TmailDetail tmail : tmailDetailList){
                    // Details that are null or have an empty address never count as a match, so
                    // their addresses stay in the list to be fetched.
                    if(tmail != null && !TextUtils.isEmpty(tmail.getTmail()) && TextUtils.equals(tmailStr, tmail.getTmail())){
                        isContain = false;
                        break;
                    }
                }
                if(isContain){
                    list.add(tmailStr);
                }
            }
        }
        return list;
    }

    /**
     * Tmail  Check
     * 检测地址是否可用
     * @param groupTmail - 群的邮件地址
     * @param listener 请求结果回调
     */
    public void checkGroupTmail(String groupTmail, final ModelListener<String> listener){
        // The address is sent as given, with no empty check, together with the fixed argument 7.
        // The raw reply string is forwarded to the listener unparsed.
        TNService.checkTmail(groupTmail, 7, new BizCallback() {
            @Override
            public void onCallSuccess(String result) {
                if(listener != null){
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onCallFailed(int errorCode, String errorDesc) {
                if(listener != null){
                    // Failure uses the same empty-description fallback as the other request
                    // methods.
                    listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                            TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                }
            }
        });
    }

    /**
     * Set Black status
     * 更新设置黑名单
     * @param activeTmail - 邮件地址
     * @param passiveTmail - 邮件地址
     * @param status -  true代表拉黑 ，false代表不拉黑
     */
    public Observable<Pair<TmailMetaBean, TmailRelation>> setBlackStatus(final String activeTmail, final String passiveTmail, final boolean status){
        // Empty addresses produce an Observable that emits a single null, so subscribers must
        // handle a null pair.
        if(TextUtils.isEmpty(activeTmail) || TextUtils.isEmpty(passiveTmail)){
            IMLog.log_i(TAG, "setBlackStatus is return,tmail is empty!");
            return Observable.just(null);
        }else {
            // Each subscription sends a new request. BUFFER keeps the result until downstream can
            // take it.
            return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TmailRelation>>>() {
                @Override
                public void call(final Emitter<Pair<TmailMetaBean, TmailRelation>> emitter) {
                    TNService.setBlackStatus(activeTmail, passiveTmail, status, new BizCallback() {
                        @Override
                        public void onCallSuccess(String result) {
                            // The meta and relation pair is emitted without checking the meta
                            // code, so callers must inspect pair.first themselves.
                            Pair<TmailMetaBean, TmailRelation> pair = GsonUtils.parseResponse(result, TmailRelation.class);
                            GsonUtils.next(emitter, pair);
                        }

                        @Override
                        public void onCallFailed(int errorCode, String errorDesc) {
                            // Failures go through the error overload of GsonUtils.next, with the
                            // generic text substituted for an empty description.
                            GsonUtils.next(emitter, errorCode, TextUtils.isEmpty(errorDesc) ?
                                    TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                        }
                    });
                }
            }, Emitter.BackpressureMode.BUFFER);
        }
    }

    /**
     * Set Top status
     * 更新设置置顶
     * @param passiveTmail - 邮件地址
     * @param status -  true代表置顶 ，false代表不置顶
     */
    public Observable<Pair<TmailMetaBean, TmailRelation>> setTopStatus( String activeTmail, final String passiveTmail, final String sessionId, final boolean status){
        // An empty activeTmail falls back to the "tuid" value stored in SharedPreferencesUtil.
        // This reassignment is why the parameter is not final.
        if(TextUtils.isEmpty(activeTmail)){
            activeTmail = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
        }
        // If the fallback is also empty, or passiveTmail is empty, a single null is emitted, just
        // as in setBlackStatus.
        if(TextUtils.isEmpty(activeTmail) || TextUtils.isEmpty(passiveTmail)){
            IMLog.log_i(TAG, "setTopStatus is return,tmail is empty!");
            return Observable.just(null);
        }else{
            // The copy is needed because the anonymous class can capture only an effectively final
            // variable, and activeTmail may have been reassigned above.
            final String finalActiveTmail = activeTmail;
            return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TmailRelation>>>() {
                @Override
                public void call(final Emitter<Pair<TmailMetaBean, TmailRelation>> emitter) {
                    // sessionId is passed through unchecked, so it may be null or empty.
                    TNService.setTopStatus(finalActiveTmail, passiveTmail, sessionId, status, new BizCallback() {
                        @Override
                        public void onCallSuccess(String result) {
                            // As in setBlackStatus, the pair is emitted as parsed and the meta
                            // code is left for the subscriber to check.
                            Pair<TmailMetaBean, TmailRelation> pair = GsonUtils.parseResponse(result, TmailRelation.class);
                            GsonUtils.next(emitter, pair);
                        }

                        @Override
                        public void onCallFailed(int errorCode, String errorDesc) {
                            GsonUtils.next(emitter, errorCode, TextUtils.isEmpty(errorDesc) ?
                                    TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                        }
                    });
                }
            }, Emitter.BackpressureMode.BUFFER);
        }
    }

    /**
     * Set Disturb status
     * 更新设置免打扰
     * @param activeTmail - 邮件地址
     * @param passiveTmail - 邮件地址
     * @param status -  true代表免打扰 ，false代表不免打扰
     */
    public Observable<Pair<TmailMetaBean, TmailRelation>> setDisturbStatus(final String activeTmail, final String passiveTmail, final boolean status){
        // This method has no SharedPreferences fallback, unlike setTopStatus. Both addresses must
        // be supplied, or a single null is emitted.
        if(TextUtils.isEmpty(activeTmail) || TextUtils.isEmpty(passiveTmail)){
            IMLog.log_i(TAG, "setDisturbStatus is return,tmail is empty!");
            return Observable.just(null);
        }else{
            return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TmailRelation>>>() {
                @Override
                public void call(final Emitter<Pair<TmailMetaBean, TmailRelation>> emitter) {
                    TNService.setDisturbStatus(activeTmail, passiveTmail, status, new BizCallback() {
                        @Override
                        public void onCallSuccess(String result) {
                            // The parsed pair is emitted without any code check. Interpreting the
                            // meta code is up to the subscriber.
                            Pair<TmailMetaBean, TmailRelation> pair = GsonUtils.parseResponse(result, TmailRelation.class);
                            GsonUtils.next(emitter, pair);
                        }

                        @Override
                        public void onCallFailed(int errorCode, String errorDesc) {
                            GsonUtils.next(emitter, errorCode, TextUtils.isEmpty(errorDesc) ?
                                    TAppManager.getContext().getString(R.string.network_failed_result) : errorDesc);
                        }
                    });
                }
            }, Emitter.BackpressureMode.BUFFER);
        }
    }

    /**
     * Update Tcmail
     * 更新Tcmail
     * @param tmail - 邮件地址
     * @param infoMap - 更新Tcmail实体
     * @param listener 请求结果回调
     */
    public void updateTmailDetail(String tmail, Map<String,String> infoMap, final ModelListener<TmailDetail> listener){
        // No argument check is done. The infoMap is forwarded unchanged, and the local
        // DataProvider cache is not updated with the returned detail.
        TNService.updateTmailDetail(tmail, infoMap, new BizCallback() {
            @Override
            public void onCallSuccess(String result) {
                if(listener != null){
                    // The parsed detail is delivered as is. A reply that does not parse reaches
                    // the listener as whatever parseResponseData returns.
                    listener.onSuccess(GsonUtils.parseResponseData(result, TmailDetail.class));
                }
            }

            @Override
            public void onCallFailed(int errorCode, String errorDesc) {
                IMLog.log_i(TAG, "update tmail detail is failed:"+errorDesc);
                if(listener != null){
                    listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                            TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                }
            }
        });
    }

    /**
     * Get Tmail Contact Info
     * 获取好友额外信息
     * @param passiveTmail - 好友邮件地址
     */
    public void getTmailContactInfo(String activeTmail,String passiveTmail,final ModelListener<String> listener){
        // Both addresses must be non-empty, or the listener fails with -1 and nothing is sent.
        if(TextUtils.isEmpty(activeTmail) || TextUtils.isEmpty(passiveTmail)){
            IMLog.log_i(TAG, "get tmail contact info param is illegal");
            if(listener != null){
                listener.onFail(-1, "get tmail contact info param is illegal");
            }
        }else{
            TNService.getTmailContactInfo(activeTmail, passiveTmail, new BizCallback() {
                @Override
                public void onCallSuccess(String result) {
                    if(listener != null){
                        // The raw reply string is forwarded unparsed, so callers must parse it
                        // themselves.
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onCallFailed(int errorCode, String errorDesc) {
                    if(listener != null){
                        listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                                TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                    }
                }
            });
        }
    }

    /**
     * Update Tmail Contact Info
     * 更新联系人信息
     * @param activeTmail - 发起请求放邮件地址
     * @param passiveTmail - 好友邮件地址
     * @param remark - 备注
     * @param listener 请求结果回调
     */
    public void updateTmailContactInfo(final String activeTmail,final String passiveTmail,final String remark,String phones,String emails,int star,final ModelListener<String> listener){
        // Only the two addresses are checked. remark, phones and emails are sent as given, and
        // star is sent as its decimal string, so 3 becomes "3".
        if(TextUtils.isEmpty(activeTmail) || TextUtils.isEmpty(passiveTmail)){
            IMLog.log_i(TAG, "get tmail contact info param is illegal");
            if(listener != null){
                listener.onFail(-1, "get tmail contact info param is illegal");
            }
        }else{
            TNService.updateTmailContactInfo(activeTmail, passiveTmail, remark, phones,emails,String.valueOf(star), new BizCallback() {
                @Override
                public void onCallSuccess(String result) {
                    // On a non-empty reply, the search index entry of type 12 is written from the
                    // activeTmail, passiveTmail and remark in the reply's "data" object, not from
                    // this method's parameters.
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if(jsonObject.has("data")){
                                JSONObject dataObject = new JSONObject(jsonObject.get("data").toString());
                                FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                                //更新全文检索中的好友备注
                                fullTextSearchModel.insertOrReplaceTmailInfo(dataObject.getString("activeTmail"),dataObject.getString("passiveTmail"),12,dataObject.getString("remark"),"","");
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or a "data" object missing any of the
                            // three keys, makes the org.json getters throw. The exception is
                            // caught here and only logged.
                            IMLog.log_e(TAG,e,"parse address failed");
                        }
                    }
                    // Success is reported after any non-failed reply, whether or not the index
                    // update succeeded.
                    if(listener != null){
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onCallFailed(int errorCode, String errorDesc) {
                    if(listener != null){
                        listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                                TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                    }
                }
            });
        }
    }

    /**
     * Query Address By Tuid
     * 查询好友列表
     * @param tuid - 主tmail地址
     */
    public void queryAddressByTmail(final String tuid, final ModelListener<TMailRelationResult> listener){
        // An empty tuid fails with -1 and sends nothing.
        if (TextUtils.isEmpty(tuid)){
            IMLog.log_i(TAG, "tuid is empty!");
            if(listener != null){
                listener.onFail(-1, "tuid is empty");
            }
        } else {
            TNService.queryAddressByTmail(tuid, new BizCallback() {
                @Override
                public void onCallSuccess(String result) {
                    IMLog.log_d(TAG, "query user address success:" + result);
                    // If the reply does not parse or has no list, the index steps are skipped, but
                    // success is still reported with whatever relationResult holds.
                    TMailRelationResult relationResult = GsonUtils.parseResponseData(result, TMailRelationResult.class);
                    if(relationResult != null && relationResult.getList() != null){
                        final List<TmailRelation> relations = relationResult.getList();
                        int number = relations.size();
                        if(number > 0){
                            List<String> tmails = new ArrayList<>();
                            for (TmailRelation relation : relations){
                                if(relation != null){
                                    // Stranger and blacklisted relations have their type-8 index
                                    // entries removed. The friend check below is separate, so a
                                    // relation can match both.
                                    if(relation.isStranger() || relation.isInBlackList()){
                                        FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                                        fullTextSearchModel.deleteTmailInfo(relation.getActiveTmail(), relation.getPassiveTmail(), new int[]{8});
                                    }
                                    // Only friend addresses are collected for the detail lookup
                                    // that feeds the type-8 index entries.
                                    if(relation.isFriend()){
                                        tmails.add(relation.getPassiveTmail());
                                    }
                                }
                            }
                            // If no relation is a friend, this list is empty and
                            // queryTmailDetailList reports onFail, which is only logged. The
                            // same holds when the detail query itself fails.
                            getInstance().queryTmailDetailList(tmails, new ModelListener<List<TmailDetail>>() {
                                @Override
                                public void onSuccess(List<TmailDetail> result) {
                                    // Each relation whose passive address has a returned detail
                                    // gets one type-8 bean, with the active address as argId. For
                                    // example, three friends with details for two of them produce
                                    // two beans. This callback may run on the main thread when
                                    // everything was cached, or on the network callback thread
                                    // otherwise.
                                    if(result != null && result.size() > 0){
                                        List<FullTextSearchTmailInfoBean> searchTmailInfoBeans = new ArrayList<>();
                                        for (TmailRelation relation : relations){
                                            if(relation != null){
                                                for(TmailDetail tmailDetail : result){
                                                    if(tmailDetail != null && TextUtils.equals(relation.getPassiveTmail(), tmailDetail.getTmail())){
                                                        FullTextSearchTmailInfoBean searchTmailInfoBean = new FullTextSearchTmailInfoBean();
                                                        searchTmailInfoBean.setArgId(relation.getActiveTmail());
                                                        searchTmailInfoBean.setTmail(relation.getPassiveTmail());
                                                        searchTmailInfoBean.setType(8);
                                                        searchTmailInfoBeans.add(searchTmailInfoBean);
                                                    }
                                                }
                                            }
                                        }
                                        // The batch insert is skipped when no relation matched a
                                        // returned detail.
                                        if(searchTmailInfoBeans.size() > 0){
                                            FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                                            fullTextSearchModel.insertOrReplaceTmailInfoList(searchTmailInfoBeans);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorDesc) {
                                    // Lookup failures are only logged. The caller was already told
                                    // of success below, independently of this lookup.
                                    IMLog.log_i(TAG, "query address detail list failed:" + errorDesc);
                                }
                            });

                        }
                    }
                    // The listener is notified right away, before the asynchronous detail lookup
                    // and index writes have finished.
                    if(listener != null){
                        listener.onSuccess(relationResult);
                    }
                }

                @Override
                public void onCallFailed(int errorCode, String errorDesc) {
                    IMLog.log_i(TAG, "query user address failed:" + errorDesc);
                    if(listener != null){
                        // Unlike most methods here, errorDesc is forwarded even when empty, with
                        // no generic fallback text.
                        listener.onFail(errorCode, errorDesc);
                    }
                }
            });
        }
    }

    /**
     * Add Tcmail Address
     * 添加好友关系
     * @param activeTmail - 发起请求方邮件地址
     * @param activeCardId - 发起请求邮件方cardid
     * @param passiveTmail - 接受请求方邮件地址
     * @param passiveCardId - 邮接受请求方cardid
     */
    public void addAddress(final String activeTmail,final long activeCardId,final String passiveTmail,final long passiveCardId,final ModelListener<String> listener){
        // Both addresses must be non-empty. The card ids are sent as given, with no range check.
        if(TextUtils.isEmpty(activeTmail) || TextUtils.isEmpty(passiveTmail)){
            IMLog.log_i(TAG, "update relation is return,tmail is empty!");
            if(listener != null){
                listener.onFail(-1, "tmail is empty");
            }
        }else{
            TNService.addAddress(activeTmail, activeCardId, passiveTmail, passiveCardId, new BizCallback() {
                @Override
                public void onCallSuccess(String result) {
                    IMLog.log_i(TAG, "add address success:" + result);
                    // A type-8 index entry is written only if the reply parses into a relation and
                    // the passive address already has a detail in the DataProvider cache. No
                    // network fetch is made to fill a cache miss.
                    TmailRelation relation = GsonUtils.parseResponseData(result, TmailRelation.class);
                    if(relation != null){
                        TmailDetail tmailDetail = DataProvider.getTmailDetail(relation.getPassiveTmail());
                        if(tmailDetail != null){
                            FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                            fullTextSearchModel.insertOrReplaceTmailInfo(relation.getActiveTmail(), relation.getPassiveTmail(), 8, "","","");
                        }
                    }
                    // Success carries the raw reply string and is reported whether or not the
                    // index was touched.
                    if(listener != null){
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onCallFailed(int errorCode, String errorDesc) {
                    if(listener != null){
                        listener.onFail(errorCode,  TextUtils.isEmpty(errorDesc) ?
                                TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                    }
                }
            });
        }
    }

    /**
     * Delete Tmail Address
     * 删除好友关系
     * @param activeTmail - 发起请求放邮件地址
     * @param passiveTmail - 好友邮件地址
     */
    public void deleteTmailAddress(final String activeTmail,final String passiveTmail,final ModelListener<String> listener){
        // Both addresses must be non-empty, or the listener fails with -1 and nothing is sent.
        if(TextUtils.isEmpty(activeTmail) || TextUtils.isEmpty(passiveTmail)){
            IMLog.log_i(TAG, "delete address is return,tmail is empty!");
            if(listener != null){
                listener.onFail(-1, "delete address is return,tmail is empty");
            }
        }else{
            TNService.deleteTmailAddress(activeTmail, passiveTmail, new BizCallback() {
                @Override
                public void onCallSuccess(String result) {
                    // The type-8 index entry is removed using this method's arguments, not the
                    // reply, and before the listener is told of success.
                    FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                    fullTextSearchModel.deleteTmailInfo(activeTmail, passiveTmail,new int[]{8});
                    if(listener != null){
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onCallFailed(int errorCode, String errorDesc) {
                    if(listener != null){
                        listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                                TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                    }
                }
            });
        }
    }

    /**
     * Update Address Relation
     * 更新好友关系
     * @param address - TmailAddress修改后的好友关系
     */
    public void updateAddressRelation(TmailAddress address,final ModelListener<String> listener){
        // A null address fails with -1 and an empty message. The generic network text is not
        // substituted on this path.
        if(address == null){
            if(listener != null){
                listener.onFail(-1, "");
            }
            return;
        }
        // The relation object is forwarded unchanged. The raw reply is passed on without updating
        // DataProvider or the search index.
        TNService.updateAddressRelation(address, new BizCallback() {
            @Override
            public void onCallSuccess(String result) {
                if(listener != null){
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onCallFailed(int errorCode, String errorDesc) {
                IMLog.log_i(TAG, "update relation is failed:"+errorDesc);
                if(listener != null){
                    listener.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                            TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                }
            }
        });
    }


    /**
     * Query First Menu Config
     * 查询一级菜单配置
     */
    public void queryFirstMenuConfig(){
        // Both request arguments are empty strings. The reply is only logged: nothing is stored
        // and no caller is notified.
        TNService.queryFirstMenuConfig("", "", new BizCallback() {
            @Override
            public void onCallSuccess(String result) {
                IMLog.log_i(TAG, "query first menu success:" + result);
            }

            @Override
            public void onCallFailed(int errorCode, String errorDesc) {
                IMLog.log_i(TAG, "query first menu config is failed:"+errorDesc);
            }
        });
    }

    /**
     * Query Complex Menu Config
     * 查询复合菜单配置
     */
    public void queryComplexMenuConfig(){
        // Same pattern as queryFirstMenuConfig: empty arguments, and the outcome only reaches the
        // log.
        TNService.queryComplexMenuConfig("", "", new BizCallback() {
            @Override
            public void onCallSuccess(String result) {
                IMLog.log_i(TAG, "query comple menu success:" + result);
            }

            @Override
            public void onCallFailed(int errorCode, String errorDesc) {
                IMLog.log_i(TAG, "query complex menu config is failed:"+errorDesc);
            }
        });
    }

    /**
     * 修改备注
     */
    public void updateRemark(String mTcmail,String toTcmail,String remark,final ModelListener<String> callBack){
        // No argument checks are done. On a non-empty reply, the search index entry of type 12 is
        // written from the reply's "data" fields, the same way updateTmailContactInfo does it.
        TNService.updateRemark(mTcmail,toTcmail,remark, new BizCallback() {
            @Override
            public void onCallSuccess(String result) {
                if(!TextUtils.isEmpty(result)){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.has("data")){
                            JSONObject dataObject = new JSONObject(jsonObject.get("data").toString());
                            FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                            //更新全文检索中的好友备注
                            fullTextSearchModel.insertOrReplaceTmailInfo(dataObject.getString("activeTmail"),dataObject.getString("passiveTmail"),12,dataObject.getString("remark"),"","");
                        }
                    } catch (JSONException e) {
                        // Parse errors and missing keys are only logged. The callback below still
                        // reports success.
                        IMLog.log_e(TAG,e,"parse address failed");
                    }
                }
                if(callBack != null){
                    // Success carries the raw reply string whether or not the index update worked.
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onCallFailed(int errorCode, String errorDesc) {
                if(callBack != null){
                    callBack.onFail(errorCode, TextUtils.isEmpty(errorDesc) ?
                            TAppManager.getContext().getString(R.string.network_failed_result):errorDesc);
                }
            }
        });
    }

}
