/*
 * Backs the first search page, which shows a short preview for each category. The constructor
 * creates a TSearchHelp and asks the local card model to load its card list. The scene-keyed
 * config methods delegate to that helper. The four local searches pass 3 as the count, where
 * TSearchDetailModel passes Integer.MAX_VALUE. The convert methods pull one category out of a
 * combined network result, returning null when that section is missing.
 */
package com.syvero.search.model;

import android.content.Context;

import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TCardListNetVo;
import com.syvero.search.bean.TCardNetVo;
import com.syvero.search.bean.TCardVo;
import com.syvero.search.bean.TChatLogVo;
import com.syvero.search.bean.TGroupChatVo;
import com.syvero.search.bean.TGroupListNetVo;
import com.syvero.search.bean.TGroupVo;
import com.syvero.search.bean.TMailListNetVo;
import com.syvero.search.bean.TMailNetVo;
import com.syvero.search.bean.TMailVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.util.TSearchHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 搜索数据model
 */
public class TSearchModel extends BaseModel {
    /**
     * Created in the constructor and shared with presenters through getSearchHelp.
     */
    private TSearchHelp tSearchHelp;

    public TSearchModel(Context context) {
        super(context);
        tSearchHelp = new TSearchHelp(context);
        // Runs once when the model is created, before any doSearchTCard call can be made; its
        // return value is not kept here.
        getTCardLocalModel().doGetCardList();
    }

    public TSearchHelp getSearchHelp() {
        return tSearchHelp;
    }

    /**
     * @param scene 从哪里进入到搜索
     */
    public List<SearchTypeVo> getConfigSearchType(String scene) {
        // The scene string is passed through unchanged as the key for the helper's capability
        // configuration.
        return tSearchHelp.getSearchCapabilityConfigs(scene);
    }

    /**
     * @param scene 从哪里进入到搜索
     * 推荐搜索列表
     * List<SearchTypeVo> 查询的类型(Type name code)
     */
    public List<SearchTypeVo> getRecommendSearchTypeList(String scene) {
        // Same scene key as getConfigSearchType, but read from the helper's recommendation
        // configuration.
        return tSearchHelp.getSearchRecommendConfigs(scene);
    }

    /**
     * 查询名片集合
     * @param searchKey 搜索key
     * @param searchTypeVo 搜索类型对象(Type Name Code)
     */
    public Observable<ArrayList<TCardVo>> doSearchTCard(final String searchKey, final SearchTypeVo searchTypeVo) {
        // fromCallable defers the lookup until subscription, and subscribeOn(io) moves it off the
        // caller's thread; a thrown exception reaches onError.
        return Observable.fromCallable(new Callable<ArrayList<TCardVo>>() {
            @Override
            public ArrayList<TCardVo> call() throws Exception {
                // 3 is the count argument for this first-page preview.
                return getTCardLocalModel().doGetSearchCardList(searchKey, 3, searchTypeVo);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 搜索TMail
     * @param searchKey 搜索key
     * @param searchTypeVo 搜索类型对象(Type Name Code)
     * @return 搜索返回结果
     */
    public Observable<ArrayList<TMailVo>> doSearchTMailLocal(String searchKey, SearchTypeVo searchTypeVo){
        return getTMailLocalModel().doSearchTMailLocal(searchKey, 3, searchTypeVo);
    }

    /**
     * 搜索聊天记录
     * @param searchKey 搜索key
     * @param searchTypeVo 搜索类型对象(Type Name Code)
     */
    public Observable<ArrayList<TChatLogVo>> doSearchTChatLog(String searchKey, SearchTypeVo searchTypeVo){
        return getChatLogModel().doSearchTChatLog(searchKey, 3, searchTypeVo);
    }

    /**
     * 搜索群聊
     * @param searchKey 搜索key
     * @param searchTypeVo 搜索类型对象(Type Name Code)
     */
    public Observable<ArrayList<TGroupChatVo>> doSearchTGroupChat(String searchKey, SearchTypeVo searchTypeVo){
        return getGroupChatModel().doSearchTGroupChat(searchKey, 3, searchTypeVo);
    }

    /**
     * 将搜索返回的网络结果，转换成实体类 TMailNetVo
     */
    public List<TMailNetVo> convertTMailResult(TNetSearchVo tNetSearchVo, String searchKey) {
        // Null when the response has no tmail section; callers must check for null as well as
        // empty.
        List<TMailNetVo> data = null;
        TMailListNetVo tMailListNetVo = tNetSearchVo.getTmail();
        if (tMailListNetVo != null) {
            data = tMailListNetVo.getData();
            if (data != null && !data.isEmpty()) {
                for (TMailNetVo tMailNetVo : data) {
                    String tMail = tMailNetVo.getTmail();
                    // A null searchKey or a null tmail on any entry makes startsWith throw
                    // NullPointerException; the prefix test is case-sensitive.
                    boolean isMatch = tMail.startsWith(searchKey);//tmail以searchKey开头说明是完全匹配
                    tMailNetVo.setMatchTmail(isMatch);
                }
            }
        }
        return data;
    }

    /**
     * 将搜索返回的网络结果，转换成实体类 TCardNetVo
     */
    public List<TCardNetVo> convertTCardResult(TNetSearchVo tNetSearchVo) {
        // Null when the response carries no card section.
        List<TCardNetVo> data = null;
        TCardListNetVo tCardListNetVo = tNetSearchVo.getCard();
        if (tCardListNetVo != null) {
            data = tCardListNetVo.getData();
        }
        return data;
    }

    /**
     * 将搜索返回的网络结果，转换成实体类 TGroupVo
     */
    public List<TGroupVo> convertTGroupResult(TNetSearchVo tNetSearchVo) {
        // Null when the response carries no group section.
        List<TGroupVo> data = null;
        TGroupListNetVo tGroupListNetVo = tNetSearchVo.getGroup();
        if (tGroupListNetVo != null) {
            data = tGroupListNetVo.getData();
        }
        return data;
    }
}
