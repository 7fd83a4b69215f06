/*
 * Exposes the card library to other modules through the "toon" router under host
 * "TCardLibraryProvider", with each public method reachable by its RouterPath. The methods only
 * delegate. Database setup goes to TCardLibraryDBInit, mapping lookups to TCardMappingDBMgr, tcard
 * parsing to TcardOperationUtils and TcardParseEngine, and vCard reads to a new VCardService made
 * on every call. getTCardExchangeType builds on getTCardMapping, and obtainTcardSummary builds on
 * parseTcard1.
 */
package com.syvero.tcardlibrary.provider;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.tcardlibrary.bean.Tcard;
import com.syvero.tcardlibrary.bean.VcardBean;
import com.syvero.tcardlibrary.db.entity.TCardMapping;
import com.syvero.tcardlibrary.db.utils.TCardLibraryDBInit;
import com.syvero.tcardlibrary.model.TCardMappingDBMgr;
import com.syvero.tcardlibrary.mutual.VCardService;
import com.syvero.tcardlibrary.utils.TcardOperationUtils;
import com.syvero.tcardlibrary.utils.TcardParseEngine;
import com.syvero.tcontactcommon.utils.AppContextUtils;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 名片库模块对外提供的方法: the card library's database, its tcard mappings, parsing a tcard and
 * reading a vCard.
 */
@RouterModule(host = "TCardLibraryProvider", scheme = "toon")
public class TCardLibraryProvider implements IRouter {

    @RouterPath("/initTCardDB")
    public void initTCardDB() {
        new TCardLibraryDBInit().initDB();
    }

    @RouterPath("/getTCardMapping")
    public TCardMapping getTCardMapping(String tcardUrl) {
        return TCardMappingDBMgr.getInstance().getTCardMapping(tcardUrl);
    }

    /**
     * The tcard as its downloaded protocol XML describes it; null when it was never downloaded.
     */
    @RouterPath("/getTCardExchangeType")
    public Tcard getTCardExchangeType(String tcardUrl) {
        // A missing mapping and a mapping without a local XML path both end in null, before any
        // parse is tried.
        TCardMapping mapping = getTCardMapping(tcardUrl);
        if (mapping == null || mapping.getLocalXmlPath() == null) {
            return null;
        }
        return TcardParseEngine.parseProtocolXml(AppContextUtils.getAppContext(), mapping.getLocalXmlPath());
    }

    @RouterPath("/obtainTcardSummary")
    public Observable<Object> obtainTcardSummary(String url) {
        // Each emitted value is cast to Tcard; any other type raises a ClassCastException, which
        // RxJava's map passes to the subscriber as an error.
        return parseTcard1(url).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object tcard) {
                return ((Tcard) tcard).getInfo();
            }
        });
    }

    @RouterPath("/parseTcard1")
    public Observable<Object> parseTcard1(String url) {
        // Passes on the emissions of noIncrementalUpdateTcard1 unchanged; obtainTcardSummary
        // relies on them being Tcard objects.
        return TcardOperationUtils.noIncrementalUpdateTcard1(url);
    }

    @RouterPath("/parseFriendJS")
    public Observable<Object> parseFriendJS(String url) {
        return TcardOperationUtils.ParseFriendJS1(url);
    }

    @RouterPath("/getVcardInfo")
    public Observable<VcardBean> getVcardInfo(String vcardUrl, long cardId) {
        return new VCardService().incrementalUpdateVCard(vcardUrl, cardId);
    }

    @RouterPath("/getVcardInfoOfMap")
    public Observable<Map<String, String>> getVcardInfoOfMap(String vcardUrl, long cardId) {
        return new VCardService().incrementalUpdateVCardMap(vcardUrl, cardId);
    }
}
