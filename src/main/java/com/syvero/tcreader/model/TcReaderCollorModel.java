/*
 * Implements the favorites model. Each method sends one request through the shared network service
 * to the configured domain and path, then flatMaps the resulting (meta, payload) pair into an
 * Observable. Fetching the list also parses the JSON, stores the returned version under the key
 * "collection", and upserts any non-empty favorites list into the local database before emitting.
 * All three methods finish in toObservable, which maps a missing pair to a null emission, a
 * missing meta to an error, meta code 0 to the data, and any other code to an error carrying that
 * code and message.
 */
package com.syvero.tcreader.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tcardlibrary.model.VersionDBMgr;
import com.syvero.tcreader.bean.CheckCollectUpdateInput;
import com.syvero.tcreader.bean.CollectInfo;
import com.syvero.tcreader.bean.CollectOutPut;
import com.syvero.tcreader.collect.contract.MyCollectContract;
import com.syvero.tcreader.config.TCreaderNetWorkDomain;
import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.response.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * model获取数据层
 */

public class TcReaderCollorModel implements MyCollectContract.Model {

    /**
     * 网络请求域名
     */
    private String domain = TCreaderNetWorkDomain.DOMAIN;
    /**
     * 加入收藏
     * post
     */
    private String addToMyCollect = "/user/favorites/save";
    /**
     * 删除收藏
     * post
     */
    private String delFromMyCollect = "/user/favorites/delete";

    /**
     * 获取收藏列表
     * get
     */
    private String obtainCollectList = "/user/favorites/list";


    /**
     * 网络请求获取收藏列表
     *
     * @param checkCollectUpdateInput 入参实体
     */
    @Override
    public Observable<CollectInfo> obtainCollectList(CheckCollectUpdateInput checkCollectUpdateInput) {
        // The database writes happen inside flatMap. Nothing is fetched or stored until a
        // subscriber subscribes, and the writes run on the thread that delivers the response.
        return ToonService.getInstance()
                .addGetStringRequest(domain, obtainCollectList, checkCollectUpdateInput)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<CollectInfo>>() {
                    @Override
                    public Observable<CollectInfo> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Observable<CollectInfo> result = null;
                        // A null pair or null payload emits null without an error. A payload that
                        // parses to null still goes through the meta check, so a failing meta code
                        // is reported even then.
                        if (metaBeanObjectPair != null && (metaBeanObjectPair.second != null)) {
                            CollectInfo mCollect = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectInfo.class);
                            if(null != mCollect){ //结果成功
                                // The version and favorites are stored before toObservable checks
                                // the meta code. A response with a non-zero code but a parsable
                                // body therefore still updates the local tables before the error
                                // is emitted.
                                VersionDBMgr.getInstance().replaceVersion("collection", mCollect.getVersion() + "");
                                List<TCReaderCollection> favoritesInfoList = mCollect.getFavoritesInfos();
                                // A missing or empty list skips the database call, so existing
                                // local rows are left as they are.
                                if(null != favoritesInfoList && favoritesInfoList.size() > 0 ){
                                    TCReaderCollectionDBMgr.getInstance().addOrUpdateTCReaderCollection(favoritesInfoList);
                                }
                            }
                            result = toObservable(new Pair<>(metaBeanObjectPair.first, mCollect));
                        } else {
                            result = toObservable(null);
                        }
                        return result;
                    }
                });
    }


    /**
     * 请求网络加入我的收藏
     *
     * @param checkCollectUpdateInput 入参实体
     */
    @Override
    public Observable<CollectOutPut> addToMyCollect(final CheckCollectUpdateInput checkCollectUpdateInput) {
        return ToonService.getInstance()
                .addPostJsonRequest(domain, addToMyCollect, checkCollectUpdateInput)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<CollectOutPut>>() {
                    @Override
                    public Observable<CollectOutPut> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Observable<CollectOutPut> result = null;
                        // Unlike the list call, an empty payload string also leads to a null
                        // emission here instead of a parse attempt.
                        if (metaBeanObjectPair != null && (metaBeanObjectPair.second != null) && !TextUtils.isEmpty(metaBeanObjectPair.second.toString())) {
                            CollectOutPut mCollect = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), CollectOutPut.class);
                            result = toObservable(new Pair<>(metaBeanObjectPair.first, mCollect));
                        } else {
                            result = toObservable(null);
                        }
                        return result;
                    }
                });
    }

    /**
     * 删除我的收藏
     *
     * @param checkCollectUpdateInput 入参实体
     */
    @Override
    public Observable<Object> delFromMyCollect(CheckCollectUpdateInput checkCollectUpdateInput) {
        // Like the other methods, this uses flatMap, so subscribers receive the value of the inner
        // Observable or its error.
        return ToonService.getInstance()
                .addPostJsonRequest(domain, delFromMyCollect, checkCollectUpdateInput)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The raw pair is passed through, so on success subscribers receive the
                        // untyped payload object, which may be null.
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * create observable
     * check meta code and get exception
     *
     * @param pair meta and data bean
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A null pair emits a single null value rather than an error, so subscribers must handle
        // null items.
        if (pair == null)
            return Observable.just(null);
        // When the meta is missing, the response status cannot be judged, so it becomes an error
        // created with -1 and -1.
        if (pair.first == null)
            return Observable.error(RxError.create(-1, -1));
        if (pair.first.getCode() == 0)
            return Observable.just(pair.second);
        // Any non-zero code becomes an error. For example, code 3 with message m becomes
        // RxError.create(1, 3, m).
        return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
