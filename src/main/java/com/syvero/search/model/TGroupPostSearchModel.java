/*
 * Runs group-post searches limited to a single group by passing the group id as an extra parameter
 * to the inherited network search. It also exposes a TSearchHelp built when the object is created.
 */
package com.syvero.search.model;

import android.content.Context;

import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.util.TSearchHelp;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class TGroupPostSearchModel extends BaseModel {
    private TSearchHelp tSearchHelp;
    public TGroupPostSearchModel(Context context) {
        super(context);
        tSearchHelp = new TSearchHelp(context);
    }

    public TSearchHelp getTSearchHelp() {
        return tSearchHelp;
    }



    /**
     * searchType, keyWord and the paging values are passed on unchanged. The extra map carries
     * only the groupId entry, even when groupId is null.
     */
    public Observable<TNetSearchVo> doGroupPostList(final String searchType, final String keyWord, final int pageNumber, final int pageSize, final String groupId){

        Map<String,String> map = new HashMap<>();
               map.put("groupId",groupId);

        return doNetSearch(searchType, keyWord, pageNumber, pageSize, map);


    }
}
