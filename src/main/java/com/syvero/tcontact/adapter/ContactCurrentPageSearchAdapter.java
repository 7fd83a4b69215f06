/*
 * Binds contact search results in a RecyclerView, showing each contact's avatar and a name taken
 * from the remark or, if that is empty, the title. It marks the search key with the pinyin-aware
 * helper in ContactSearchResultUtil. setSearchContent only stores the key, and every bind reads
 * it, so rows already on screen keep their old look until the owner rebinds them. A shared divider
 * helper hides the separator under the last row.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontact.utils.ContactSearchResultUtil;
import com.syvero.tcontactcommon.base.BaseRecyclerAdapter;
import com.syvero.tcontactcommon.base.BaseViewHolder;
import com.syvero.toon.view.ShapeImageView;

import java.util.List;

public class ContactCurrentPageSearchAdapter extends BaseRecyclerAdapter<ContactPersonBean> {
    /**
     * Null means no search is active and no highlighting happens; any non-null key, even an empty
     * one, runs the match chain.
     */
    protected String mSearchKey;
    protected ImageModuleRouter imageModuleRouter = new ImageModuleRouter();

    public ContactCurrentPageSearchAdapter(Context context, List<ContactPersonBean> data) {
        super(context, data);
    }

    @Override
    public void replaceList(List<ContactPersonBean> list) {
        super.replaceList(list);
    }

    /**
     * Only stores the key and does not refresh rows; a null key makes onBindViewHolder skip all
     * highlighting and show the plain name without a subtitle.
     */
    public void setSearchContent(String searchKey) {
        this.mSearchKey = searchKey;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_view_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView avatarImage = (ShapeImageView) holder.get(R.id.iv_item_view_feed_contact_avatar);//头像
        TextView name = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_name);//人名
        TextView subtitle = (TextView) holder.get(R.id.tv_item_view_feed_contact_basic_subtitle);
        ImageView imageViewStar = (ImageView) holder.get(R.id.t_contact_star_iv);
        // The star and the background are reset on every bind because holders are recycled from
        // other positions.
        imageViewStar.setVisibility(View.GONE);
        View dividerShort = holder.get(R.id.v_item_contact_divider_short);
        holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        ContactPersonBean feed = getItem(position);
        if (feed != null) {
            imageModuleRouter.displayImageWithEmpty(avatarImage, feed.getAvatar(), R.drawable.t_contact_header_default);
            // This is the default state before any match: the remark if it is non-empty, otherwise
            // the title, with the subtitle hidden. It stays this way when no key is set or nothing
            // matches.
            name.setText(!TextUtils.isEmpty(feed.getRemark()) ? feed.getRemark() : feed.getTitle());
            name.setVisibility(View.VISIBLE);
            subtitle.setVisibility(View.GONE);

            // Matches are tried in this order: remark, then title, then tmail. The first helper
            // call that returns true ends the chain. Each call gets the TextView its text belongs
            // in, so a remark or title match goes to the name view and a tmail match goes to the
            // subtitle.
            if (mSearchKey != null) {
                if (!TextUtils.isEmpty(feed.getRemark())
                        && ContactSearchResultUtil.hightLightKeyWordsWithPinyin(name,
                        feed.getRemark(), mSearchKey, "", 12)) {
                    name.setVisibility(View.VISIBLE);
                    subtitle.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(feed.getRemark()) && !TextUtils.isEmpty(feed.getTitle())
                        && ContactSearchResultUtil.hightLightKeyWordsWithPinyin(name,
                        feed.getTitle(), mSearchKey, "", 12)) {
                    // This branch runs when the remark exists but did not match, so the title is
                    // tried in the name view in its place.
                    name.setVisibility(View.VISIBLE);
                    subtitle.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(feed.getRemark()) && !TextUtils.isEmpty(feed.getTitle())
                        && ContactSearchResultUtil.hightLightKeyWordsWithPinyin(name,
                        feed.getTitle(), mSearchKey, "", 12)) {
                    // This is the title attempt for contacts without a remark, whose name view
                    // already shows the title.
                    name.setVisibility(View.VISIBLE);
                    subtitle.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(feed.getTmail())
                        && ContactSearchResultUtil
                        .hightLightKeyWordsWithPinyin(subtitle,
                                feed.getTmail(), mSearchKey, "", 12)) {
                    name.setVisibility(View.VISIBLE);
                    // When only the tmail matched, the name falls back to the title whenever the
                    // remark is empty.
                    name.setText(!TextUtils.isEmpty(feed.getRemark()) ? feed.getRemark() : feed.getTitle());
                    // The subtitle becomes visible only in this branch, which shows the matching
                    // tmail under the name.
                    subtitle.setVisibility(View.VISIBLE);
                }
            }
        }
        // This runs even when the item is null, so the divider never keeps the state of a recycled
        // row.
        commonDividerLine(position, dividerShort);
    }

    /**
     * Both branches set visibility because a recycled holder may carry another position's state.
     * In a list of 5 rows, only position 4 hides its divider.
     */
    protected void commonDividerLine(int position, View dividerShort) {
        // 最后一项不显示分割线
        if (position == getItemCount() - 1) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }

}
