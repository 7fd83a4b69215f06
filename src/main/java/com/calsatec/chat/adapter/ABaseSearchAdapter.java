/*
 * A base RecyclerView adapter for search screens that stores the search key, the result list and a
 * click callback. setSearchResult replaces the list contents, then calls the syncData hook, which
 * subclasses override to post-process results, and then refreshes the view.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ABaseSearchAdapter extends RecyclerView.Adapter {
    protected Context mContext;
    /**
     * Created lazily on the first setSearchResult call, so it is null until then.
     */
    protected List dataList = null;
    String mSearchKey;
    ClickCallBack clickCallBack;

    public ABaseSearchAdapter() {
    }

    public void setSearchContent(String searchKey) {
        mSearchKey = searchKey;
    }

    /**
     * Copies the given items instead of keeping the caller's list; passing null empties the
     * results and skips syncData, but the view is still refreshed.
     */
    public void setSearchResult(List datas) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        dataList.clear();
        if (datas != null) {
            dataList.addAll(datas);
            syncData();
        }
        notifyDataSetChanged();
    }


    /**
     * Runs after the new items are in dataList and before notifyDataSetChanged, so changes made
     * here show in the same refresh.
     */
    protected void syncData() {
        /**查询到的数据做处理**/
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }


    public interface ClickCallBack {
        /**
         * item   object
         * hasKeyword     标记类型  是否查到了关键词
         */
        void onItemClick(final Object item, final int hasKeyword);

        void onItemLongClick(final Object item, final int hasKeyword);
    }
}
