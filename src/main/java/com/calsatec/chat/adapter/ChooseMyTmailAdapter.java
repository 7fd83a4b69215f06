/*
 * Shows a grid of TmailDetail entries, each cell with an avatar and a name. Binding and item count
 * read the adapter's own myTmailList, so the list given to setNotifyData is what appears after the
 * rebind it triggers.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

public class ChooseMyTmailAdapter extends BaseRecyclerAdapter<TmailDetail> {

    private List<TmailDetail> myTmailList;
    private Context mContext;

    public ChooseMyTmailAdapter(Context context, List<TmailDetail> mlist, String group) {
        super(context, mlist);
        mContext = context;
        myTmailList = mlist;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_choose_my_tmail_gridview;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Position must be within myTmailList; getItemCount bounds it, returning 0 when the list
        // is null.
        TmailDetail tmailDetail = myTmailList.get(position);

        ShapeImageView portrait = (ShapeImageView) holder.get(R.id.header_shape_image_view);

        TextView tvTitle = (TextView) holder.get(R.id.tv_name);

        // The default head image is set first so a cell with no avatar URL, or a null entry, never
        // keeps a recycled cell's picture.
        portrait.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_head_employee132));

        if (tmailDetail != null) {
            // An empty or null nickname falls back to the tmail address text.
            tvTitle.setText(TextUtils.isEmpty(tmailDetail.getNickname()) ? tmailDetail.getTmail() : tmailDetail.getNickname());
            if (!TextUtils.isEmpty(tmailDetail.getAvatar()))
                ImageLoader.getInstance().displayImage(tmailDetail.getAvatar(), portrait);
        } else {
            tvTitle.setText("");
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they change when the list is replaced.
        return position;
    }

    public void setSelectIndex(String tmail, int postion) {
        notifyDataSetChanged();
    }

    public void setNotifyData(List<TmailDetail> data) {
        this.myTmailList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return myTmailList == null ? 0 : myTmailList.size();
    }
}
