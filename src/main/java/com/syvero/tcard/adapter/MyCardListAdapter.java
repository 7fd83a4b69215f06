/*
 * Lists card summaries as rows with an avatar, a title and, when setFlag is on, an audit-status
 * badge. notifyData copies the given cards into the adapter's own list and redraws, so the
 * caller's list can change later without affecting the rows. Avatars load through ToonImageLoader,
 * with a default person head for loading, empty and failed images.
 */
package com.syvero.tcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCardListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created in the constructor and only cleared and refilled by notifyData, so no path in this
     * class leaves it null.
     */
    private List<TCardSummary> mTcardInfos;
    private final ToonDisplayImageConfig avatarOption;
    private boolean setFlag = false;

    public MyCardListAdapter(Context context) {
        mContext = context;
        mTcardInfos = new ArrayList<>();
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .setFormat(".webp")
                .bitmapConfig(Bitmap.Config.RGB_565)         //设置图片的解码类型//
                .cacheInMemory(true)                         //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                           //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                    //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
    }

    /**
     * Does not call notifyDataSetChanged, so the new value applies from the next getView call.
     */
    public void setSetFlag(boolean setFlag) {
        this.setFlag = setFlag;
    }

    public void notifyData(List<TCardSummary> tCardInfos) {
        // Clears and refills rather than keeping the caller's list; a null argument leaves the
        // adapter empty.
        if (mTcardInfos != null) {
            mTcardInfos.clear();
        } else {
            mTcardInfos = new ArrayList<>();
        }
        if (tCardInfos != null) {
            mTcardInfos.addAll(tCardInfos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTcardInfos == null ? 0 : mTcardInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mTcardInfos != null ? mTcardInfos.get(position) : (TCardSummary) null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.tcard_list_item_card_list, null);
        }
        ImageView sivAvatar = ViewHolder.get(convertView, R.id.siv_my_card_avatar);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_my_card_title);
        ImageView audit_status = ViewHolder.get(convertView, R.id.audit_status);
        TCardSummary tCardInfo = mTcardInfos.get(position);
        // A null entry leaves the recycled row's avatar, title and badge as they were.
        if (tCardInfo != null) {
            /*加载图片、设置标题*/
            ToonImageLoader.getInstance().displayImage(tCardInfo.getAvatar(), sivAvatar, avatarOption);
            tvTitle.setText(tCardInfo.getTitle());

            if (setFlag) {
                // Audit status 0 shows the audit_ing badge, 2 shows the audit_no badge, and any
                // other value hides it; with setFlag off the badge view is left untouched and
                // keeps its layout or recycled state.
                if (tCardInfo.getAuditStatus() == 0) {
                    audit_status.setImageResource(R.drawable.audit_ing);
                    audit_status.setVisibility(View.VISIBLE);
                } else if (tCardInfo.getAuditStatus() == 2) {
                    audit_status.setImageResource(R.drawable.audit_no);
                    audit_status.setVisibility(View.VISIBLE);
                } else {
                    audit_status.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

}
