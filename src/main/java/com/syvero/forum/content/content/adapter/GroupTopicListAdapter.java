/*
 * A forum list adapter that adds its own view holders for feed view types 2, 17, 18, 19 and 21 and
 * hands every other type to ForumListAdapter. On each bind it pushes two adapter-level switches
 * into the holders before the base bind runs: whether social holders show their tag view, and, for
 * source 1, whether the first divider is hidden when group type data exists. update() replaces the
 * list, and setGroupTypeData() only records whether any types exist.
 */
package com.syvero.forum.content.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvero.forum.R;
import com.syvero.forum.content.adapter.ForumListAdapter;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.holder.TrendsHomePageActivityHolder;
import com.syvero.forum.content.holder.TrendsHomePageHolder;
import com.syvero.forum.content.holder.TrendsHomePageShareCardHolder;
import com.syvero.forum.content.holder.TrendsHomePageShareHtmlHolder;
import com.syvero.forum.content.holder.TrendsHomePageSocialHolder;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GroupTopicListAdapter extends ForumListAdapter {
	/**
	 * Only the four-argument constructor sets this. The three-argument one leaves it at 0, so the
	 * source-1 divider handling never runs for those adapters.
	 */
	private int mSourceFrom;

	//标志是否有群组信息
	private boolean hasGroupTypeData;
	//是否显示类型名称
	private boolean mIsShowTypeName = true;
	public GroupTopicListAdapter(Context context, OnTrendsItemClickListener listener, int sourceFrom) {
		super(context,listener, sourceFrom);
	}

	public GroupTopicListAdapter(Context context, OnTrendsItemClickListener listener, int sourceFrom, boolean isShowFooter) {
		super(context,listener, sourceFrom, isShowFooter);
		mSourceFrom = sourceFrom;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// 2 时是活动
		// 17 18 是 社交卡
		// 19 是分享卡
		// 21 是 分享卡 web 分享
		RecyclerView.ViewHolder holder = null;
		// View types other than 2, 17, 18, 19 and 21 get the base adapter's empty holder.
		switch (i) {
			// Types 17 and 18 build the same holder class with the same layout. Types 19 and 21
			// share a layout but use different holder classes.
			case 2:
				holder = new TrendsHomePageActivityHolder(getHolderView(R.layout.content_forum_showtype_activity,
						viewGroup),mContext,mVisitFeedId,mListener);
				break;
			case 17:
				holder = new TrendsHomePageSocialHolder(getHolderView(R.layout.content_forum_showtype_circle,
						viewGroup),mContext,mVisitFeedId,mListener, this);
				break;
			case 18:
				holder = new TrendsHomePageSocialHolder(getHolderView(R.layout.content_forum_showtype_circle,
						viewGroup),mContext,mVisitFeedId,mListener, this);
				break;
			case 19:
				holder = new TrendsHomePageShareCardHolder(getHolderView(R.layout.content_trends_showtype_share,
						viewGroup),mContext,mVisitFeedId,mListener);
				break;
			case 21:
				holder = new TrendsHomePageShareHtmlHolder(getHolderView(R.layout.content_trends_showtype_share,
						viewGroup),mContext,mVisitFeedId,mListener);
				break;
			default:
				holder = super.onCreateViewHolder(viewGroup, i);
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// This runs before super.onBindViewHolder, so the tag setting is in place when the base
		// class binds the item.
		if (holder instanceof TrendsHomePageSocialHolder) {
			TrendsHomePageSocialHolder socialHolder = (TrendsHomePageSocialHolder) holder;
			socialHolder.setShowTagView(mIsShowTypeName);
		}

		// Divider handling applies only when the adapter was built with sourceFrom 1.
		if (mSourceFrom == 1) {
			setFirstDivisionViewVisible(holder, position);
		}
		super.onBindViewHolder(holder,position);
	}

	/**
	 * A null list becomes an empty list, so the base adapter always holds a non-null mList. The
	 * caller's list is kept by reference.
	 */
	public void update(List<TrendsHomePageListItem> list, boolean isShowFooter) {
		if (list == null) {
			list = new ArrayList<>();
		}
		this.mList = list;
		this.mIsShowFooter = isShowFooter;
		this.notifyDataSetChanged();
	}
	/**
	 * The values 8 and 0 match Android's View.GONE and View.VISIBLE. For example, position 0 with
	 * group type data present gives 8, which hides the top divider. Every other position gives 0.
	 * Only TrendsHomePageHolder instances are changed.
	 */
	public void setFirstDivisionViewVisible(RecyclerView.ViewHolder holder, int position){
		int visible = 0;
		if(position == 0 && hasGroupTypeData){
			visible = 8;
		}else{
			visible = 0;
		}
		if(holder instanceof TrendsHomePageHolder){
			TrendsHomePageHolder mHolder = (TrendsHomePageHolder)holder;
			mHolder.setFirstDivisionViewVisible(visible);
		}
	}


	/**
	 * The flag is true only for a non-null, non-empty list. Nothing is refreshed here, so it takes
	 * effect on the next bind.
	 */
	public void setGroupTypeData(List<TopicTypeListBean> groupTypeData){
		if(groupTypeData!=null&&groupTypeData.size()>0){
			hasGroupTypeData = true;
		}else{
			hasGroupTypeData = false;
		}
	}

	/**
	 * There is no notify call, so already-bound rows keep their old tag state until they are bound
	 * again.
	 */
	public void setIsShowTypeName(boolean isShowTypeName){
		this.mIsShowTypeName = isShowTypeName;
	}
	public boolean isShowTypeName(){
		return mIsShowTypeName;
	}
}
