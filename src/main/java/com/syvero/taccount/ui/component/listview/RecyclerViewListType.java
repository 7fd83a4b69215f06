/*
 * Item contract for BaseRecyclerAdapter: each item reports its view type.
 */
package com.syvero.taccount.ui.component.listview;

public interface RecyclerViewListType {
    public int getItemType();
}
