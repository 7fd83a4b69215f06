/*
 * Fetches the hot group list from the server through RequestUtils. It can also unpack the group
 * list from a network search response, and it exposes a TSearchHelp built at construction.
 */
package com.syvero.search.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.bean.TGroupListNetVo;
import com.syvero.search.bean.TGroupVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.util.RequestUtils;
import com.syvero.search.util.TSearchHelp;
import com.syvero.tutils.TAppManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/*
 * 搜索
 * */
public class THotGroupSearchModel extends BaseModel {

    private TSearchHelp tSearchHelp;

    public THotGroupSearchModel(Context context) {
        super(context);
        tSearchHelp = new TSearchHelp(context);
    }

    public TSearchHelp getTSearchHelp() {
        return tSearchHelp;
    }

    /**
     * Sends a GET to /hotgroup/search with gzip requested. toonType is set to the app's integer
     * meta-data value for "toon_app_type". The TypeToken keeps the full List<TGroupVo> type, so
     * the response can be parsed into that list despite erasure.
     */
    public Observable<List<TGroupVo>> doHotGroup() {
        String url = "/hotgroup/search";

        Map<String, String> params = new HashMap<>();
        int appType = TAppManager.getIntMetaData("toon_app_type");
        String type = String.valueOf(appType);
        params.put("toonType", type);
        Map<String, String> header = new HashMap<>();
        header.put("Accept-Encoding", "gzip");

        Type type1 = new TypeToken<List<TGroupVo>>() {
        }.getType();
        return RequestUtils.requestGet("api.service.example", url, params, header, type1);
    }

    /**
     * Returns the group data list as it is, or null when the response has no group section.
     */
    public List<TGroupVo> convertTGroupResult(TNetSearchVo tNetSearchVo) {
        List<TGroupVo> tGroupVoList = null;
        TGroupListNetVo tGroupListNetVo = tNetSearchVo.getGroup();
        if (tGroupListNetVo != null) {
            tGroupVoList = tGroupListNetVo.getData();
        }
        return tGroupVoList;
    }
}
