/*
 * Supplies the two group search categories and unpacks a network search response into its group
 * list and its group-post list. The context is kept so that category names can be read from string
 * resources each time the list is built.
 */
package com.syvero.search.model;

import android.content.Context;

import com.syvero.search.R;
import com.syvero.search.base.model.impl.BaseModel;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TGroupListNetVo;
import com.syvero.search.bean.TGroupPostListNetVo;
import com.syvero.search.bean.TGroupPostVo;
import com.syvero.search.bean.TGroupVo;
import com.syvero.search.bean.TNetSearchVo;
import com.syvero.search.util.TSearchHelp;

import java.util.ArrayList;
import java.util.List;

/*
    搜索
*/
public class TGroupSearchModel extends BaseModel {

    private TSearchHelp tSearchHelp;
    private Context mContext;
    public TGroupSearchModel(Context context) {
        super(context);
        this.mContext=context;
        tSearchHelp = new TSearchHelp(context);
    }

    public TSearchHelp getTSearchHelp() {
        return tSearchHelp;
    }


    /**
     * Builds a new list on each call, with group posts first. Display names come from string
     * resources, and the codes are "grouppost" and "group".
     */
    public List<SearchTypeVo> getGroupSearchTypeList() {
        List<SearchTypeVo> searchTypeVoList = new ArrayList<>();
        searchTypeVoList.add(new SearchTypeVo(mContext.getResources().getString(R.string.s_search_type_group_post),
                "grouppost", 1, null));
        searchTypeVoList.add(new SearchTypeVo(mContext.getResources().getString(R.string.s_search_type_group),
                "group", 2, null));
        return searchTypeVoList;
    }


    /**
     * Both converters return the response's data list as it is, or null when that section is
     * missing. tNetSearchVo must be non-null.
     */
    public List<TGroupVo> convertTGroupResult(TNetSearchVo tNetSearchVo) {
        List<TGroupVo> tGroupVoList = null;
        TGroupListNetVo tGroupListNetVo = tNetSearchVo.getGroup();
        if (tGroupListNetVo != null) {
            tGroupVoList = tGroupListNetVo.getData();
        }
        return tGroupVoList;
    }
    public List<TGroupPostVo> convertTGroupPostResult(TNetSearchVo tNetSearchVo) {
        List<TGroupPostVo> tGroupPostVoList = null;
        TGroupPostListNetVo tGroupPostListNetVo = tNetSearchVo.getGroupPost();
        if (tGroupPostListNetVo != null) {
            tGroupPostVoList = tGroupPostListNetVo.getData();
        }
        return tGroupPostVoList;
    }
}
