/*
 * Shows a single-choice vertical list of UserTamil entries, marking at most one row with a check
 * image. The chosen row is kept as a position in checked, with -1 meaning none; setChecked and
 * setSelectIndex change it and rebind every row, and onBindViewHolder compares each position
 * against it to show or hide the mark.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

public class ChooseMyTmailLinearAdapter extends BaseRecyclerAdapter<UserTamil> {

    private Context mContext;
    private List<UserTamil> myTmailList;
    /**
     * Avatars loaded through this adapter are cached in memory and on disk.
     */
    private DisplayImageOptions mConfig = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    public static final int DEFAULT_CHECKED_INDEX = -1;
    private int checked = DEFAULT_CHECKED_INDEX;

    public ChooseMyTmailLinearAdapter(Context context, List<UserTamil> mlist, String group) {
        super(context, mlist);
        mContext = context;
        myTmailList = mlist;
    }

    public int getChecked() {

        return checked;
    }

    /**
     * Selecting the current position again clears the choice: with checked at 2, setChecked(2)
     * gives -1 and setChecked(5) gives 5.
     */
    public void setChecked(int checked) {
        if (this.checked == checked) {
            this.checked = DEFAULT_CHECKED_INDEX;
        } else {
            this.checked = checked;
        }

        notifyDataSetChanged();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_choose_my_tmail_linear;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        UserTamil tmailDetail = myTmailList.get(position);

        ShapeImageView portrait = (ShapeImageView) holder.get(R.id.im_feed_avatar);

        TextView tvTitle = (TextView) holder.get(R.id.im_feed_title);

        ImageView imageView = (ImageView) holder.get(R.id.img_state);

        View lineShort = holder.get(R.id.line_short);
        // The first row hides its divider but keeps its space.
        lineShort.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        // Reset to the default head before loading so a row without an avatar URL, or with a null
        // entry, doesn't show a recycled row's image.
        portrait.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_head_employee132));

        if (tmailDetail != null) {
            tvTitle.setText(TextUtils.isEmpty(tmailDetail.getNickname()) ? tmailDetail.getTmail() : tmailDetail.getNickname());
            if (!TextUtils.isEmpty(tmailDetail.getAvatar()))
                ImageLoader.getInstance().displayImage(tmailDetail.getAvatar(), portrait, mConfig);
        } else {
            tvTitle.setText("");
        }

        if (position == checked) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return myTmailList == null ? 0 : myTmailList.size();
    }

    /**
     * Delegates to setChecked, so selecting the already chosen position deselects it.
     */
    public void setSelectIndex(String tmail, int postion) {
        setChecked(postion);
    }

    /**
     * The checked index is kept across the swap, so it may point at a different entry in the new
     * list.
     */
    public void setNotifyData(List<UserTamil> data) {
        this.myTmailList = data;
        notifyDataSetChanged();
    }
}
