/*
 * Loads the search hint map and the sorted search and recommend capability lists from one
 * SearchCapabilityConfigs instance, and acts as the shared create and bind logic for the search
 * result RecyclerView adapters. getItemViewHolder turns a SearchConfigs item type constant into a
 * holder over a freshly inflated row layout. onBindViewHolder then picks the bind call from the
 * holder's class and unwraps the matching item from the same data list. Both methods must be given
 * the same list, since some holders keep the list passed at creation and later read it by
 * position.
 */
package com.syvero.search.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.search.R;
import com.syvero.search.adapter.holder.CategoryHolder;
import com.syvero.search.adapter.holder.DividerHolder;
import com.syvero.search.adapter.holder.SearchMoreGroupPostHolder;
import com.syvero.search.adapter.holder.SearchMoreHolder;
import com.syvero.search.adapter.holder.SearchTypeHolder;
import com.syvero.search.adapter.holder.TBaseHolder;
import com.syvero.search.adapter.holder.TCardHolder;
import com.syvero.search.adapter.holder.TCardLocalHolder;
import com.syvero.search.adapter.holder.TChatLogHolder;
import com.syvero.search.adapter.holder.TGroupChatHolder;
import com.syvero.search.adapter.holder.TGroupHolder;
import com.syvero.search.adapter.holder.TGroupPostHolder;
import com.syvero.search.adapter.holder.TMailHolder;
import com.syvero.search.adapter.holder.TMailLocalHolder;
import com.syvero.search.base.configs.SearchCapabilityConfigs;
import com.syvero.search.base.configs.SearchConfigs;
import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.SearchTypeVo;
import com.syvero.search.bean.TSearchBaseVo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSearchHelp {

    /**
     * Captured once and used for every config lookup, so config reads follow this Context for the
     * helper's whole life.
     */
    private Context mContext;
    /**
     * Created once in the constructor and shared by the three config getters.
     */
    private SearchCapabilityConfigs searchCapabilityConfigs;
    public TSearchHelp(Context mContext) {
        this.mContext = mContext;
        searchCapabilityConfigs = new SearchCapabilityConfigs();
    }

    /**
     * 获取本地的Hint配置
     */
    public Map<String, String> getSearchHintMap() {
        Map<String, String> searchHitMap = searchCapabilityConfigs.getHintConfigs(mContext);
        // A missing config is replaced by an empty map, so callers can read hints without a null
        // check.
        if (null == searchHitMap) {
            searchHitMap = new HashMap <String, String>();
        }
        return searchHitMap;
    }

    /**
     * 获取本地的搜索能力配置
     * @param scene
     */
    public List<SearchTypeVo> getSearchCapabilityConfigs(String scene) {
        List<SearchTypeVo> searchCapabilityList = searchCapabilityConfigs.getSearchCapabilityConfigs(mContext, scene);
        // The result may be null and is passed on as null; otherwise the returned list itself is
        // sorted in place by SearchTypeVo's natural order.
        if (searchCapabilityList != null) {
            Collections.sort(searchCapabilityList);
        }
        return searchCapabilityList;
    }

    /**
     * 获取本地的推荐能力配置
     * @param scene
     */
    public List<SearchTypeVo> getSearchRecommendConfigs(String scene) {
        List<SearchTypeVo> searchRecommendList = searchCapabilityConfigs.getSearchRecommendConfigs(mContext, scene);
        // Same rule as the capability list: null passes through, and a non-null list is reordered
        // in place by SearchTypeVo's natural order.
        if (searchRecommendList != null) {
            Collections.sort(searchRecommendList);
        }
        return searchRecommendList;
    }

    /**
     * 渲染布局
     */
    public <T> RecyclerView.ViewHolder getItemViewHolder(Context context, ViewGroup parent, int viewType,
                                                            LayoutInflater mInflater, List<T> dataList, RecyclerView.Adapter mAdapter) {
        RecyclerView.ViewHolder holder = null;
        // Any viewType not listed below leaves holder null, and that null is what the caller
        // receives.
        switch (viewType) {
            case SearchConfigs.ITEM_TYPE_CARD_LOCAL:
                holder = new TCardLocalHolder(context, getView(mInflater, parent, R.layout.item_tcard_local), mAdapter);
                break;
            case SearchConfigs.ITEM_TYPE_TMAIL_LOCAL:
                // Local and remote mail rows share the item_tmail layout and differ only in the
                // holder class that fills it.
                holder = new TMailLocalHolder(context, getView(mInflater, parent, R.layout.item_tmail), mAdapter);
                break;
            case SearchConfigs.ITEM_TYPE_GROUP_CHAT_LOCAL:
                holder = new TGroupChatHolder(context, getView(mInflater, parent, R.layout.item_group_chat), mAdapter);
                break;
            case SearchConfigs.ITEM_TYPE_CHAT_LOG_LOCAL:
                holder = new TChatLogHolder(context, getView(mInflater, parent, R.layout.item_chat_log), mAdapter);
                break;
            case SearchConfigs.ITEM_TYPE_TMAIL:
                holder = new TMailHolder(context, getView(mInflater, parent, R.layout.item_tmail), mAdapter);
                break;
            case SearchConfigs.ITEM_TYPE_CARD:
                holder = new TCardHolder(context, getView(mInflater, parent, R.layout.item_tcard), mAdapter);
                break;
            case SearchConfigs.ITEM_TYPE_GROUP:
                holder = new TGroupHolder(context, getView(mInflater, parent, R.layout.item_tgroup), mAdapter);
                break;
            case SearchConfigs.ITEM_TYPE_GROUP_POST:
                holder = new TGroupPostHolder(context, getView(mInflater, parent, R.layout.item_tgroup_post), mAdapter);
                break;
            case SearchConfigs.ITEM_TYPE_CATEGORY_LABEL:
                // Category labels and dividers need neither Context nor adapter; the "more",
                // search type and "more group post" holders take the data list instead of the
                // adapter.
                holder = new CategoryHolder(getView(mInflater, parent, R.layout.item_category_label));
                break;
            case SearchConfigs.ITEM_TYPE_MORE:
                holder = new SearchMoreHolder(context, getView(mInflater, parent, R.layout.item_search_more), dataList);
                break;
            case SearchConfigs.ITEM_TYPE_DIVIDER:
                holder = new DividerHolder(getView(mInflater, parent, R.layout.item_search_divider));
                break;
            case SearchConfigs.ITEM_TYPE_SEARCH_TYPE:
                holder = new SearchTypeHolder(context, getView(mInflater, parent, R.layout.item_search_type), dataList);
                break;
            case SearchConfigs.ITEM_TYPE_MORE_GROUP_POST:
                holder = new SearchMoreGroupPostHolder(context, getView(mInflater, parent, R.layout.item_search_more_group_post), dataList);
                break;
        }
        return holder;
    }


    /**
     * 绑定holder
     */
    public <T> void onBindViewHolder(RecyclerView.ViewHolder holder, List<T> dataList, int position) {
        // position must be a valid index into dataList, or get throws IndexOutOfBoundsException
        // before any holder is touched.
        T item = dataList.get(position);
        if (holder instanceof TBaseHolder) {
            TBaseHolder<TSearchBaseVo> viewHolder = (TBaseHolder<TSearchBaseVo>) holder;
            TSearchBaseVo t;
            // Items for TBaseHolder rows are either SearchResultVo wrappers, whose payload comes
            // from getT(), or TSearchBaseVo values bound as they are; any other item type fails
            // the cast.
            if (item instanceof SearchResultVo) {
                t = ((SearchResultVo<TSearchBaseVo>) item).getT();
            }else{
                t = (TSearchBaseVo) item;
            }
            viewHolder.onBindViewHolder(t, position);

        } else if (holder instanceof CategoryHolder) {
            // For label, "more" and search type rows only SearchResultVo items are bound; any
            // other item leaves the holder showing whatever it held before.
            if (item instanceof SearchResultVo) {
                ((CategoryHolder) holder).convert(((SearchResultVo) item).getSearchName());
            }
        } else if (holder instanceof SearchMoreHolder) {
            // The "more" holders get only the position and resolve their item from the list they
            // received at creation.
            if (item instanceof SearchResultVo) {
                ((SearchMoreHolder) holder).convert(position);
            }
        } else if (holder instanceof SearchMoreGroupPostHolder) {
            if (item instanceof SearchResultVo) {
                ((SearchMoreGroupPostHolder) holder).convert(position);
            }
        } else if (holder instanceof SearchTypeHolder) {
            if (item instanceof SearchResultVo) {
                ((SearchTypeHolder) holder).convert((SearchResultVo) item, position);
            }
        }
    }

    private View getView(LayoutInflater mInflater, ViewGroup parent, int resource) {
        // attachToRoot is false so the parent's layout params apply while the RecyclerView stays
        // in charge of adding the row view.
        return mInflater.inflate(resource, parent, false);
    }

}
