/*
 * Supplies the data for a second-level search page that lists every match of one category. The
 * four local searches (card, chat log, group chat, TMail) pass Integer.MAX_VALUE as the count to
 * the inherited per-category models, where TSearchModel passes 3. The card search is wrapped here
 * in an io-scheduled Observable, while the other three return the delegate's Observable unchanged.
 * The convert methods each pick one category out of a combined network result and return null when
 * that section or its data is absent.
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
 * 搜索分类二级页面数据model
 */
public class TSearchDetailModel extends BaseModel {
    /**
     * Built from the same Context in the constructor and handed out through getTSearchHelp so a
     * presenter can share it.
     */
    private TSearchHelp tSearchHelp;

    public TSearchDetailModel(Context context) {
        super(context);
        tSearchHelp = new TSearchHelp(context);
    }

    public TSearchHelp getTSearchHelp() {
        return tSearchHelp;
    }

    /**
     * 搜索名片本地数据
     * @param searchKey 搜索key
     * @param searchTypeVo 搜索类型对象(Type Name Code)
     * @return 搜索返回结果
     */
    public Observable<ArrayList<TCardVo>> doSearchTCardLocal(final String searchKey, final SearchTypeVo searchTypeVo) {
        // fromCallable defers the card lookup until subscription, and subscribeOn(io) keeps it off
        // the subscriber's thread; an exception thrown by the lookup arrives as onError.
        return Observable.fromCallable(new Callable<ArrayList<TCardVo>>() {
            @Override
            public ArrayList<TCardVo> call() throws Exception {
                // Integer.MAX_VALUE is the count argument here, against 3 in TSearchModel's
                // version of this call.
                return getTCardLocalModel().doGetSearchCardList(searchKey, Integer.MAX_VALUE, searchTypeVo);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 搜索聊天记录本地数据
     * @param searchKey 搜索key
     * @param searchTypeVo 搜索类型对象(Type Name Code)
     * @return 搜索返回结果
     */
    public Observable<ArrayList<TChatLogVo>> doSearchTChatLog(String searchKey, SearchTypeVo searchTypeVo){
        return getChatLogModel().doSearchTChatLog(searchKey, Integer.MAX_VALUE, searchTypeVo);
    }

    /**
     * 搜索群聊天本地数据
     * @param searchKey 搜索key
     * @param searchTypeVo 搜索类型对象(Type Name Code)
     * @return 搜索返回结果
     */
    public Observable<ArrayList<TGroupChatVo>> doSearchTGroupChat(String searchKey, SearchTypeVo searchTypeVo){
        return getGroupChatModel().doSearchTGroupChat(searchKey, Integer.MAX_VALUE, searchTypeVo);
    }

    /**
     * 搜索TMail
     * @param searchKey 搜索key
     * @param searchTypeVo 搜索类型对象(Type Name Code)
     * @return 搜索返回结果
     */
    public Observable<ArrayList<TMailVo>> doSearchTMailLocal(String searchKey, SearchTypeVo searchTypeVo){
        return getTMailLocalModel().doSearchTMailLocal(searchKey, Integer.MAX_VALUE, searchTypeVo);
    }

    /**
     * 将搜索返回的网络结果，转换成实体类 TMailNetVo
     * @param tNetSearchVo 搜索返回的网络结果
     * @param searchKey 搜索关键字
     * @return List<TMailNetVo>
     */
    public List<TMailNetVo> convertTMailResult(TNetSearchVo tNetSearchVo, String searchKey) {
        // Stays null when the response has no tmail section, so callers must handle null as well
        // as an empty list.
        List<TMailNetVo> data = null;
        TMailListNetVo tMailListNetVo = tNetSearchVo.getTmail();
        if (tMailListNetVo != null) {
            data = tMailListNetVo.getData();
            if (data != null && !data.isEmpty()) {
                for (TMailNetVo tMailNetVo : data) {
                    String tMail = tMailNetVo.getTmail();
                    // Each entry's tmail and searchKey must be non-null, or startsWith throws
                    // NullPointerException; the test is case-sensitive, so tmail "abc" matches key
                    // "ab" but not "AB" or "bc".
                    boolean isMatch = tMail.startsWith(searchKey);//tmail以searchKey开头说明是完全匹配
                    // The flag is set on the items of the list returned by getData(), and that
                    // same list is returned.
                    tMailNetVo.setMatchTmail(isMatch);
                }
            }
        }
        return data;
    }

    /**
     * 将搜索返回的网络结果，转换成实体类 TCardNetVo
     * @param tNetSearchVo 搜索返回的网络结果
     * @return List<TCardNetVo>
     */
    public List<TCardNetVo> convertTCardResult(TNetSearchVo tNetSearchVo) {
        // Null when the response carries no card section; no flags are set on card entries.
        List<TCardNetVo> data = null;
        TCardListNetVo tCardListNetVo = tNetSearchVo.getCard();
        if (tCardListNetVo != null) {
            data = tCardListNetVo.getData();
        }
        return data;
    }

    /**
     * 将搜索返回的网络结果，转换成实体类 TGroupVo
     * @param tNetSearchVo 搜索返回的网络结果
     * @return List<TGroupVo>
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
