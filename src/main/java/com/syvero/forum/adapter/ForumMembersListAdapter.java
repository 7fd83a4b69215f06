/*
 * Lists forum members in a RecyclerView. Each nickname is highlighted against the current search
 * text, with a moderator or manager badge drawn to the right of the name. The adapter keeps its
 * own copy of the member list, filled in the constructor and refilled by setData. Taps and long
 * presses are passed on by position to the OnItemClickListener. setSearchContent only stores the
 * text, so rows already shown change only on their next bind, for example after setData.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.SearchUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForumMembersListAdapter extends RecyclerView.Adapter<ForumMembersListAdapter.ContentHolder> {
	protected String mSearchContent;
	private Context mContext;
	private List<ParticipantMemberBean> mMemberList;
	private ForumFeedModuleRouter mFeedRouter;
	private OnItemClickListener mItemClickListener;
	private Drawable mForumModerator;
	private Drawable mForumManager;

	class ContentHolder extends RecyclerView.ViewHolder {
		ShapeImageView siv_head_avatar;
		TextView tv_name;
		TextView tv_spread;
		View vLine;

		ContentHolder(View view) {
			super(view);
			siv_head_avatar = ViewHolder.get(view, R.id.siv_head_avatar);
			tv_name = ViewHolder.get(view, R.id.tv_name);
			tv_spread = ViewHolder.get(view, R.id.tv_spread);
			vLine = ViewHolder.get(view, R.id.v_item_feed_forum_divider_short);
		}
	}

	/**
	 * The list is copied, so later changes to the caller's list do not reach the adapter; a null
	 * list throws on addAll. The badge drawables are loaded once and given bounds here, because
	 * setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	public ForumMembersListAdapter(Context context, List<ParticipantMemberBean> list) {
		this.mContext = context;
		this.mMemberList = new ArrayList<>();
		this.mMemberList.addAll(list);
		mFeedRouter = new ForumFeedModuleRouter();
		mForumModerator = mContext.getResources().getDrawable(R.drawable.forum_moderator);
		if (mForumModerator != null){
			mForumModerator.setBounds(0, 0, mForumModerator.getMinimumWidth(), mForumModerator.getMinimumHeight());
		}
		mForumManager = mContext.getResources().getDrawable(R.drawable.forum_manager);
		if (mForumManager != null){
			mForumManager.setBounds(0, 0, mForumManager.getMinimumWidth(), mForumManager.getMinimumHeight());
		}
	}

	public void setSearchContent(String searchContent) {
		mSearchContent = searchContent;
	}

	/**
	 * Refills the same list object instead of replacing it, and the argument must not be null.
	 */
	public void setData(List<ParticipantMemberBean> list) {
		if (mMemberList == null) {
			mMemberList = new ArrayList<>();
		} else {
			mMemberList.clear();
		}
		mMemberList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns null for a position outside the list rather than throwing.
	 */
	public Object getItem(int position) {
		return mMemberList != null && position >= 0 && position < mMemberList.size()
				? mMemberList.get(position) : null;
	}

	/**
	 * Every row uses the same single view type.
	 */
	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public ForumMembersListAdapter.ContentHolder onCreateViewHolder(ViewGroup parent, int type) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.item_forum_members_view, null);
		return new ForumMembersListAdapter.ContentHolder(view);
	}

	@Override
	public void onBindViewHolder(final ForumMembersListAdapter.ContentHolder holder, final int position) {
		ParticipantMemberBean bean = mMemberList.get(position);
		if (bean != null){
			if (TextUtils.isEmpty(bean.getAvatar())){
				holder.siv_head_avatar.setImageResource(R.drawable.default_head_person132);
			}else {
				ToonImageLoader.getInstance().displayImage(bean.getAvatar(), holder.siv_head_avatar);
			}

			// The plain nickname is set only when highlighting returns false, so the name appears
			// whether or not it matches the search.
			if (holder.tv_name != null && !SearchUtil.hightLightKeyWordsWithPinyin(holder.tv_name, bean.getNickname(), mSearchContent, null, 20)){
				holder.tv_name.setText(bean.getNickname());
			}

			if (holder.tv_name != null){
				// The last branch passes explicit nulls, which clears a badge left over from a
				// recycled row.
				if (TextUtils.equals("1", bean.getPermissionType()) && mForumModerator != null){
					holder.tv_name.setCompoundDrawables(null, null, mForumModerator, null);
				}else if (TextUtils.equals("2", bean.getPermissionType()) && mForumManager != null){
					holder.tv_name.setCompoundDrawables(null, null, mForumManager, null);
				}else {
					holder.tv_name.setCompoundDrawables(null, null, null, null);
				}
			}

			if (holder.vLine != null) {
				// With 4 members, the divider is hidden only at position 3.
				if (position == getItemCount() - 1) {
					holder.vLine.setVisibility(View.GONE);
				} else {
					holder.vLine.setVisibility(View.VISIBLE);
				}
			}
			// The position is captured at bind time, and the listener receives that index, which
			// getItem can resolve.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(position);
					}
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemLongClick(position);
					}
					// Returning true consumes the long press so the plain click does not also fire.
					return true;
				}
			});
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getItemCount() {
		return mMemberList != null ? mMemberList.size() : 0;
	}

	/**
	 * Receives the bound row position for a tap and for a long press.
	 */
	public interface OnItemClickListener {
		void onItemClick(int position);

		void onItemLongClick(int position);
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}
}
