/*
 * Binds a list of forum beans to RecyclerView rows that show the forum name, member count, a
 * hidden level badge, a logo avatar and a join button styled by the bean's joined flag. A click on
 * the join button passes the bean at the bound position to the listener given to the constructor.
 * When a join state changes elsewhere, updateItemData redraws only the member count and join
 * button of a row that is currently laid out, and it needs setListView to have been called first.
 * onDestory drops the context, list view and listener, so it has to be the last call made on the
 * adapter.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.forum.view.CardLevelView;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.BaseRecyclerAdapter;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

/**
 * @description adapter for "最新广场“
 */
public class ForumDiscoveryNewAdapter extends BaseRecyclerAdapter<MyForumBean> {
    /**
     * Kept for resources and strings during binding and in updateItemData.
     */
    private Context context;
    /**
     * Avatar display options: in-memory and on-disk caching, and the default head drawable for
     * loading, empty URL and failure. RGB_565 uses two bytes per pixel instead of four.
     */
    private ToonDisplayImageConfig option;
    private OnItemBtnClickListener mBtnClickListener;
    /**
     * Only updateItemData reads this, to find the row view for a position.
     */
    private RecyclerView listView;
    /**
     * Join-button text and stroke colour, resolved once in the constructor.
     */
    private int mainColor;

    public ForumDiscoveryNewAdapter(Context context, List<MyForumBean> forumData, OnItemBtnClickListener btnClickListener) {
        super(context, forumData);
        this.context = context;
        mBtnClickListener = btnClickListener;
        option = new ToonDisplayImageConfig.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.default_head_person132).showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132).build();
        mainColor = ContentSkinUtil.getColor("mainColor");
        // When the skin has no "mainColor" entry and returns ThemeConfigUtil.DEFCOLOR, the fixed
        // colour resource is used instead.
        if (mainColor == ThemeConfigUtil.DEFCOLOR) {
            mainColor = context.getResources().getColor(R.color.color_DF3031);
        }
    }

    public void setListView(RecyclerView listView) {
        this.listView = listView;
    }

    /**
     * A null or empty list is ignored, so this can never clear the rows already shown.
     */
    public void setList(List<MyForumBean> forumData) {
        if (forumData != null && forumData.size() > 0) {
            replaceList(forumData);
        }
    }

    @Override
    public List<MyForumBean> getList() {
        // The same list that the click listener and updateItemData index into.
        return mList;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_forum_discovery_list;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        TextView forumName = holder.get(R.id.forumnametext);
        CardLevelView levelText = holder.get(R.id.leveltext);
        TextView memberText = holder.get(R.id.membertext);
        TextView joinForum = holder.get(R.id.joinforumtext);
        ShapeImageView avatar_image = holder.get(R.id.avatar_image);
        MyForumBean bean = getItem(position);
        // When getItem returns null, the row keeps whatever a recycled view last showed.
        if (bean != null) {
            joinForum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read from mList when the click happens, using the position
                    // captured at bind time, not the local bean.
                    mBtnClickListener.onClick(mList.get(position));
                }
            });
            if (bean.isJoin()) {
                joinForum.setText(R.string.have_join);
                joinForum.setTextColor(context.getResources().getColor(R.color.c8));
                joinForum.setBackgroundResource(R.color.transparent);
                // setOnClickListener above makes the view clickable, so this must come after it to
                // turn off clicks on a joined row.
                joinForum.setClickable(false);
            } else {
                joinForum.setText(R.string.join);
                joinForum.setBackgroundResource(R.drawable.shape_joinforum_rect_bg_red);
                // The cast depends on the drawable resource being a shape that inflates to a
                // GradientDrawable. The 1 px stroke is then recoloured to mainColor.
                GradientDrawable myGrad = (GradientDrawable) joinForum.getBackground();
                myGrad.setStroke(1, mainColor);
                joinForum.setTextColor(mainColor);
                joinForum.setClickable(true);
            }
            TextActionUtil.showText(forumName, bean.getGroupName());
            // The count is formatted by StrUtils.convertNumber and the member suffix string is
            // appended.
            TextActionUtil.showText(memberText, StrUtils.convertNumber(context, bean.getGroupMemberCount()) + context.getString(R.string.forum_member));
            if (!TextUtils.isEmpty(bean.getLevel())) {
                levelText.setLevelText(bean.getLevel());
            } else {
                // An empty level falls back to "1". The badge is set to GONE on the next line in
                // either case.
                levelText.setLevelText("1");
            }
            levelText.setVisibility(View.GONE);
            avatar_image.changeShapeType(5);
            if (!TextUtils.isEmpty(bean.getGroupLogo())) {
                ToonImageLoader.getInstance().displayImage(bean.getGroupLogo(), avatar_image, option);
            } else {
                // With no logo URL the placeholder is set as the image, replacing any image left
                // on a recycled row.
                avatar_image.setImageResource(R.drawable.default_head_person132);
            }
            // The row background is set again on every bind.
            holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        }
    }

    /**
     * Redraws one row in place, without a rebind, using the same join styling as onBindViewHolder;
     * keep the two in step. Nothing happens when the bean at position no longer has forumId, or
     * when the row is off screen (findViewByPosition returns null). Such a row is drawn correctly
     * from the bean the next time it is bound.
     */
    public void updateItemData(String forumId, int position) {
        // Preconditions: position is within the list and the bean's feed id is not null; otherwise
        // this line throws.
        if (getList().get(position).getGroupFeedId().equals(forumId)) {
            View view = listView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                TextView joinForumText = view.findViewById(R.id.joinforumtext);
                TextView memberText = view.findViewById(R.id.membertext);
                MyForumBean bean = getList().get(position);
                if (bean != null) {
                    TextActionUtil.showText(memberText, StrUtils.convertNumber(context, bean.getGroupMemberCount()) + context.getString(R.string.forum_member));
                }
                if (joinForumText != null && bean != null) {
                    if (bean.isJoin()) {
                        joinForumText.setText(R.string.have_join);
                        joinForumText.setTextColor(context.getResources().getColor(R.color.c8));
                        joinForumText.setBackgroundResource(R.color.transparent);
                        joinForumText.setClickable(false);
                    } else {
                        joinForumText.setText(R.string.join);
                        joinForumText.setBackgroundResource(R.drawable.shape_joinforum_rect_bg_red);
                        GradientDrawable myGrad = (GradientDrawable) joinForumText.getBackground();
                        myGrad.setStroke(1, mainColor);
                        joinForumText.setTextColor(mainColor);
                        joinForumText.setClickable(true);
                    }
                }
            }
        }
    }

    /**
     * After this call, binding or updating would dereference the nulled context or list view.
     */
    public void onDestory() {
        context = null;
        listView = null;
        mBtnClickListener = null;
    }
}
