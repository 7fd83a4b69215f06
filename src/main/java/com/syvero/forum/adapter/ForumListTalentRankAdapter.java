/*
 * Binds talent-ranking entries to RecyclerView rows, using the adapter position as the rank, so
 * the data must already be in rank order. The first three rows get a medal image and a coloured
 * name, and later rows get a rank number and the default name colour. The second line shows either
 * contribution value or sign-in days, depending on setType. The friend area shows an add button, a
 * friend mark or nothing; a click goes to the presenter, which either opens the friend's frame or
 * adds the friend.
 */
package com.syvero.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;

import java.util.List;

public class ForumListTalentRankAdapter extends BaseRecyclerAdapter<ForumTalentListBean> {
    /**
     * Zero-based positions of the three medal rows.
     */
    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int THIRD = 2;
    private Context context;
    private ForumListTalentContract.Presenter mPresenter;
    /**
     * Stays 0, which means contribution display, until setType is called.
     */
    private int type;
    private ForumFeedModuleRouter feedModuleRouter;

    public ForumListTalentRankAdapter(Context context, List<ForumTalentListBean> data, ForumListTalentContract.Presenter mPresenter) {
        super(context, data);
        this.context = context;
        this.mPresenter = mPresenter;
        feedModuleRouter = new ForumFeedModuleRouter();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_forum_ranklist_talent;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ForumTalentListBean bean = getItem(position);
        if (bean != null) {
            TextView positionText = holder.get(R.id.position_text);
            ShapeImageView avatarImage = holder.get(R.id.avatar_image);
            TextView nameText = holder.get(R.id.name_text);
            TextView memberText = holder.get(R.id.member_text);
            ImageView topThreeImage = holder.get(R.id.top_three_image);
            TextView tvAddFriend = holder.get(R.id.iv_add_friend);
            ImageView ivIsFriend = holder.get(R.id.iv_is_friend);
            View join_friend_view = holder.get(R.id.join_friend_view);
            View line_view = holder.get(R.id.line_view);
            // On a view's first bind, its original name colours are saved in a tag keyed by the
            // view's own id. A recycled view that showed a medal colour can then get its default
            // colour back on rows past the top three.
            if (nameText.getTag(R.id.name_text) == null) {
                nameText.setTag(R.id.name_text, nameText.getTextColors());
            }
            if (position > THIRD) {
                // Ranks are one-based, so position 3 shows "4".
                positionText.setText("" + (position + 1));
                positionText.setVisibility(View.VISIBLE);
                topThreeImage.setVisibility(View.GONE);
                nameText.setTextColor((ColorStateList) nameText.getTag(R.id.name_text));
            } else {
                if (position == FIRST) {
                    topThreeImage.setImageResource(R.drawable.forum_first_icon);
                    nameText.setTextColor(context.getResources().getColor(R.color.forum_color1));
                }
                if (position == SECOND) {
                    topThreeImage.setImageResource(R.drawable.forum_second_icon);
                    nameText.setTextColor(context.getResources().getColor(R.color.forum_color2));
                }
                if (position == THIRD) {
                    topThreeImage.setImageResource(R.drawable.forum_third_icon);
                    nameText.setTextColor(context.getResources().getColor(R.color.forum_color3));
                }
                topThreeImage.setVisibility(View.VISIBLE);
                positionText.setVisibility(View.GONE);
            }
            // The card type is looked up from the feed id and passed to showAvatar together with
            // the image URL.
            String cardType = feedModuleRouter.getCardType(bean.getFeedId(), null);
            feedModuleRouter.showAvatar(bean.getFeedId(), cardType, bean.getUrl(), avatarImage);
            TextActionUtil.showText(nameText, bean.getName());
            // type 0: contribution ranking, type 1: sign-in ranking
            if (type == 0) {
                TextActionUtil.showText(memberText, mContext.getString(R.string.forum_contribution) + bean.getContributionValue());
            } else if (type == 1) {
                // Sign-in days are filled into a format string.
                memberText.setText(mContext.getString(R.string.forum_signin_days, bean.getSignInDays()));
            }
            // Your own entry shows neither control. A friend shows the friend mark, and anyone
            // else shows the add button.
            if (bean.isMySelf()) {
                tvAddFriend.setVisibility(View.GONE);
                ivIsFriend.setVisibility(View.GONE);
            } else {
                if (bean.isFriend()) {
                    tvAddFriend.setVisibility(View.GONE);
                    ivIsFriend.setVisibility(View.VISIBLE);
                } else {
                    tvAddFriend.setVisibility(View.VISIBLE);
                    tvAddFriend.setTextColor(mContext.getResources().getColor(R.color.c1));
                    ivIsFriend.setVisibility(View.GONE);
                }
            }
            if (position == getItemCount() - 1) {
                // Clears the divider's margins on the last row so it spans the full width.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line_view.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                line_view.setLayoutParams(lp);
            }

            // A new listener is made on each bind, holding that bind's position and bean.
            join_friend_view.setOnClickListener(new BtnOnClick(position, bean));
        }
    }


    /**
     * Handles a click on a row's friend area using the position and bean saved when the row was
     * bound. Does nothing when either of them or the presenter is null.
     */
    private class BtnOnClick implements View.OnClickListener {
        private ForumTalentListBean bean;
        private int position;

        public BtnOnClick(int position, ForumTalentListBean bean) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (bean != null && mPresenter != null) {
                if (bean.isFriend()) {
                    // The cast requires the context passed to the constructor to be an Activity.
                    mPresenter.openFrame((Activity) context, bean.getFeedId());
                } else {
                    // The position goes to the presenter with the bean.
                    mPresenter.addFriend(position, bean);
                }
            }
        }
    }
}
