/*
 * ListView adapter for pending requests to join a group. Each row shows the applicant's avatar,
 * name and apply date, plus an agree button whose clicks go to the callback with that member and
 * the row position. The adapter keeps its own ArrayList. At construction and in refreshData it
 * copies the caller's entries into that list, so later changes to the caller's list are not drawn
 * until refreshData runs again. Rows are recycled, and their child views are looked up through
 * ViewHolder.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.listener.AuditingListCallBack;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuditingListAdapter extends BaseAdapter {
    private List<TNPApplicationGroupMember> data = new ArrayList<>();
    private Context mContext;
    private AuditingListCallBack callBack;
    private final ForumFeedModuleRouter feedModuleRouter;

    /**
     * ArrayList.addAll throws NullPointerException on a null list, so data must be non-null here
     * and in refreshData.
     */
    public AuditingListAdapter(Context context, List<TNPApplicationGroupMember> data, AuditingListCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
        this.data.clear();
        this.data.addAll(data);
        feedModuleRouter = new ForumFeedModuleRouter();
    }

    public void refreshData(List<TNPApplicationGroupMember> data) {
        this.data.clear();
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's internal list, not a copy, with a raw type. Edits made through it are
     * drawn only after the next notifyDataSetChanged.
     */
    public List getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public TNPApplicationGroupMember getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_auditing_view, null);
        }
        ShapeImageView ivHead = ViewHolder.get(convertView, R.id.iv_head);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
        TextView tvApplyTime = ViewHolder.get(convertView, R.id.tv_apply_time);
        TextView tvAgree = ViewHolder.get(convertView, R.id.tv_agree);
        View vDriverButtom = ViewHolder.get(convertView, R.id.v_driver_buttom);

        // The color is set on every bind because convertView may be a recycled row.
        tvAgree.setTextColor(mContext.getResources().getColor(R.color.c1));
        final TNPApplicationGroupMember auditingListBean = getItem(position);
        if (auditingListBean != null) {
            feedModuleRouter.showAvatar(auditingListBean.getCardId(), auditingListBean.getAvatarUrl(), ivHead);
            tvTitle.setText(auditingListBean.getName());
            tvApplyTime.setText(convertApplyTime(auditingListBean.getApplyTime()));
            // The listener is replaced on every bind so that a recycled row reports its current
            // member and position, not those of the row it was built for.
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onClick(v, auditingListBean, position);
                    }
                }
            });
        }
        if (vDriverButtom != null) {
            // Only the last row hides the divider. With 3 items, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE.
            if (data != null && position == data.size() - 1) {
                vDriverButtom.setVisibility(View.GONE);
            } else {
                vDriverButtom.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * applyTime is read as epoch milliseconds in a decimal string and formatted as year-month-day.
     * An empty string, or one like "abc" that throws NumberFormatException, leaves time empty, so
     * only the label text is returned.
     */
    private String convertApplyTime(String applyTime) {
        String time = "";
        if (!TextUtils.isEmpty(applyTime)) {
            try {
                time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(applyTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mContext.getString(R.string.forum_apply_time) + time;
    }

}
