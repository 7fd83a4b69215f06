/*
 * Feeds a list of feeds to ForumContactListBaseAdapter, whose createContactItemView builds each
 * row, while this class supplies the data, the count and the items. The context, the feed list and
 * the background flag are fields of that base class. fillFriendMap runs again each time the list
 * is set.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.business.dependencies.bean.TNPFeed;

import java.util.List;

public class MyCreateForumAdapter extends ForumContactListBaseAdapter {

	public MyCreateForumAdapter(Context context, List<? extends TNPFeed> dataList) {
		this.mContext = context;
		this.mFeedList = dataList;
		fillFriendMap();
	}

	public MyCreateForumAdapter(Context context, List<? extends TNPFeed> dataList, boolean changeBackground) {
		this.mContext = context;
		this.mFeedList = dataList;
		this.mChangeBackground = changeBackground;
		fillFriendMap();
	}

	public void setData(List<? extends TNPFeed> dataList) {
		this.mFeedList = dataList;
		fillFriendMap();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFeedList != null && !mFeedList.isEmpty() ? mFeedList.size() : 0;
	}

	@Override
	public TNPFeed getItem(int position) {
		return mFeedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TNPFeed feed = mFeedList.get(position);
		return createContactItemView(feed, convertView, position);
	}

	public List<? extends TNPFeed> getFeedList(){
		return mFeedList;
	}

	/**
	 * Drops the context and the list. getCount then returns 0 until setData is called.
	 */
	public void release() {
		mContext = null;
		mFeedList = null;
	}

}
