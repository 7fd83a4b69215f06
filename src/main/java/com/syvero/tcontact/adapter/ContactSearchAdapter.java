/*
 * ListView adapter over a list of ColleagueBodyBean held by reference. setList swaps the list and
 * setSearchContent swaps the key, and each redraws every row. getView reuses the row view and
 * loads the avatar with a default image. It then highlights the key in the name through
 * ContactSearchResultUtil and shows the tmail, or else the phone, as the subtitle.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontact.utils.ContactSearchResultUtil;
import com.syvero.tcontactcommon.base.ViewHolder;

import java.util.List;

/**
 * Search results of the contact pages: avatar, the name with the search key highlighted, and the
 * tmail (or phone) below it.
 */
public class ContactSearchAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<ColleagueBodyBean> mList;
    protected String mSearchContent;
    private final ImageModuleRouter mImageModuleRouter = new ImageModuleRouter();

    public ContactSearchAdapter(Context context, List<ColleagueBodyBean> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<ColleagueBodyBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setSearchContent(String searchContent) {
        mSearchContent = searchContent;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any results arrive.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ColleagueBodyBean getItem(int position) {
        // No null or range check here; with a null list getCount reports 0, so no position is
        // asked for.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one and inflates the row layout only otherwise.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_view_contact, null);
        View avatar = ViewHolder.get(view, R.id.iv_item_view_feed_contact_avatar);
        TextView name = ViewHolder.get(view, R.id.tv_item_view_feed_contact_basic_name);
        TextView subtitle = ViewHolder.get(view, R.id.tv_item_view_feed_contact_basic_subtitle);
        ColleagueBodyBean bean = getItem(position);
        mImageModuleRouter.displayImageWithEmpty(avatar, bean.getAvatar(), R.drawable.t_contact_header_default);
        // A null name becomes empty text, so both the highlight helper and setText get a string.
        String title = bean.getName() == null ? "" : bean.getName();
        // When there is no key, or the helper returns false, the plain name is set. Otherwise the
        // text the helper produced stays in the view.
        if (TextUtils.isEmpty(mSearchContent)
                || !ContactSearchResultUtil.hightLightKeyWordsWithPinyin(name, title, mSearchContent, "", 12)) {
            name.setText(title);
        }
        // The tmail wins when it is non-empty. Otherwise the phone is used, which may itself be
        // null or empty and then hides the line.
        String sub = !TextUtils.isEmpty(bean.getTmail()) ? bean.getTmail() : bean.getPhone();
        subtitle.setText(sub);
        subtitle.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
        return view;
    }
}
