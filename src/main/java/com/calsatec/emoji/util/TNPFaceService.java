/*
 * Wraps three TNEmoji HTTP queries (face bag list, face bag detail and recommend list) as RxJava
 * Observables. In each method, the fromEmitter action issues the query, and the HttpCallback
 * parses the JSON body with GsonUtils into a Pair of meta (code and message) and typed data.
 * GsonUtils.next then turns that pair into onNext followed by onCompleted, or into an RxError when
 * there is no pair.
 */
package com.calsatec.emoji.util;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.emoji.bean.TNPFaceDetailOutputForm;
import com.calsatec.emoji.bean.TNPFaceRecommendListOutputForm;
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;
import com.calsatec.emoji.sdk.http.HttpCallback;
import com.calsatec.emoji.sdk.http.TNEmoji;

import java.lang.reflect.Type;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public class TNPFaceService {

    /**
     * 获取表情包列表
     * @param fetchBegin 	起始拉取记录的坐标
     * @param fetchSize 	拉取条数	Number
     * @return 				Pair for meta(TmailMetaBean) and result(List<TNPFaceShopOutputForm>)
     */
    public static Observable<Pair<TmailMetaBean, List<TNPFaceShopOutputForm>>>
    getFaceBagList(final int fetchBegin, final int fetchSize){
        // fromEmitter runs this action on every subscription, so each subscriber triggers its own
        // request and nothing is sent before someone subscribes. BUFFER mode queues emissions,
        // though each request emits at most one item.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, List<TNPFaceShopOutputForm>>>>() {
                                          @Override
                                          public void call(final Emitter<Pair<TmailMetaBean, List<TNPFaceShopOutputForm>>> pairEmitter) {
                                              TNEmoji.queryFacebagList(fetchBegin, fetchSize, new HttpCallback() {
                                                  @Override
                                                  protected void onCallSuccess(String result) {
                                                      // The anonymous TypeToken subclass keeps the generic
                                                      // element type, which a plain Class cannot carry, so
                                                      // Gson builds TNPFaceShopOutputForm items rather
                                                      // than untyped maps.
                                                      Type listType = new TypeToken<List<TNPFaceShopOutputForm>>() {}.getType();
                                                      Pair<TmailMetaBean, List<TNPFaceShopOutputForm>> pair =
                                                              GsonUtils.parseResponseList(result, listType);
                                                      // The pair is null when the body is empty or not
                                                      // JSON, and next then reports an RxError with code
                                                      // -1 and an empty message. A non-null pair is
                                                      // emitted even if its meta code reports a
                                                      // server-side failure, so subscribers must check it.
                                                      GsonUtils.next(pairEmitter, pair);
                                                  }

                                                  @Override
                                                  protected void onCallError(int res_code, String result) {
                                                      // With no data, next goes straight to the error path
                                                      // and wraps the HTTP result code and body in
                                                      // RxError.create(2, res_code, result).
                                                      GsonUtils.next(pairEmitter, res_code, result);
                                                  }

                                                  // Progress events are dropped, and subscribers see
                                                  // only the final response.
                                                  @Override
                                                  protected void onCallProgress(int progress) {
                                                  }
                                              });
                                          }
                                      }, Emitter.BackpressureMode.BUFFER
        );
    }


    /**
     * 获取表情包详情
     * @param faceBagId 表情包 id
     * @return Pair for meta(TmailMetaBean) and result(TNPFaceDetailOutputForm)
     */
    public static Observable<Pair<TmailMetaBean, TNPFaceDetailOutputForm>>
    getFaceBagDetail(final int faceBagId){
        // Same flow as getFaceBagList, but the "data" object is parsed as a single
        // TNPFaceDetailOutputForm through its Class, since no generic type is involved.
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TNPFaceDetailOutputForm>>>() {
                                          @Override
                                          public void call(final Emitter<Pair<TmailMetaBean, TNPFaceDetailOutputForm>> pairEmitter) {
                                              TNEmoji.queryFacebagDetail(faceBagId, new HttpCallback() {
                                                  @Override
                                                  protected void onCallSuccess(String result) {
                                                      Pair<TmailMetaBean, TNPFaceDetailOutputForm> pair =
                                                              GsonUtils.parseResponse(result, TNPFaceDetailOutputForm.class);
                                                      // An empty or non-JSON body ends the stream with an
                                                      // error. A response without a "data" key still
                                                      // yields a pair, and its second value is null.
                                                      GsonUtils.next(pairEmitter, pair);
                                                  }

                                                  @Override
                                                  protected void onCallError(int res_code, String result) {
                                                      // onCompleted is never called on this path, so the
                                                      // stream ends with the error alone.
                                                      GsonUtils.next(pairEmitter, res_code, result);
                                                  }

                                                  @Override
                                                  protected void onCallProgress(int progress) {
                                                  }
                                              });
                                          }
                                      }, Emitter.BackpressureMode.BUFFER
        );
    }

    /**
     * 获取推荐列表
     * @return Pair for meta(TmailMetaBean) and result(TNPFaceRecommendListOutputForm)
     */
    public static Observable<Pair<TmailMetaBean, TNPFaceRecommendListOutputForm>>
    queryRecommendList(){
        return Observable.fromEmitter(new Action1<Emitter<Pair<TmailMetaBean, TNPFaceRecommendListOutputForm>>>() {
                                          @Override
                                          public void call(final Emitter<Pair<TmailMetaBean, TNPFaceRecommendListOutputForm>> pairEmitter) {
                                              // Takes no paging arguments, and the response's
                                              // "data" object is parsed into one
                                              // TNPFaceRecommendListOutputForm.
                                              TNEmoji.queryRecommendList(new HttpCallback() {
                                                  @Override
                                                  protected void onCallSuccess(String result) {
                                                      Pair<TmailMetaBean, TNPFaceRecommendListOutputForm> pair =
                                                              GsonUtils.parseResponse(result, TNPFaceRecommendListOutputForm.class);
                                                      GsonUtils.next(pairEmitter, pair);
                                                  }

                                                  @Override
                                                  protected void onCallError(int res_code, String result) {
                                                      GsonUtils.next(pairEmitter, res_code, result);
                                                  }

                                                  @Override
                                                  protected void onCallProgress(int progress) {
                                                  }
                                              });
                                          }
                                      }, Emitter.BackpressureMode.BUFFER
        );
    }
}
