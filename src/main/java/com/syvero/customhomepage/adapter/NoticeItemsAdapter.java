/*
 * Shows notices in a RecyclerView below one fixed header row, so each adapter position is one
 * higher than its index in items. ItemHolder fills in the date, title, an optional year label and
 * an optional subtitle. It draws the notice at activeIndex with a red point and hides the divider
 * before a new year group or after the last notice. A click passes the notice to
 * VersionTransitionUtils. If the clicked notice was the active one, one second later the highlight
 * is cleared and every row is bound again. setActiveIndex, bind and the click handler all share
 * activeIndex.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.util.VersionTransitionUtils;

import java.util.Calendar;
import java.util.List;

public class NoticeItemsAdapter extends RecyclerView.Adapter {

    protected Context mContext;
    protected List<NoticeItem> items;
    /**
     * Only adapter position 0 uses TYPE_HEADER; every other position uses TYPE_ITEM.
     */
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;

    protected Calendar calendar;
    /**
     * This is an index into items, not an adapter position. It is 0 until setActiveIndex is
     * called, so the first notice starts highlighted. After the active notice is clicked it
     * becomes -1, so no row matches.
     */
    protected int activeIndex;

    public NoticeItemsAdapter(Context mContext, List<NoticeItem> items) {
        this.items = items;
        this.mContext = mContext;
        calendar = Calendar.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_header_notice_list, parent, false);
            holder = new HeaderHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_item_notice_list, parent, false);
            holder = new ItemHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tied to position 0 whatever the list holds.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 3 binds items.get(2) with index 2 because the header takes position 0. An
        // exception thrown while binding is only printed, and the row keeps whatever content its
        // recycled views had.
        try {
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).bind(items.get(position - 1), position - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        int size = items == null ? 0 : items.size();
        // The header is counted even when items is null or empty, so only the header row is shown
        // in that case.
        return size + 1;//0 for header
    }


    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvYear;
        private TextView tvDay;
        private TextView tvMonth;
        private ImageView imgPoint;
        private TextView tvTitle;
        private TextView tvSummary;
        private TextView tvTime;
        private View layoutTitle;
        private View divider;

        /**
         * This is the list index, not the adapter position; onClick uses it to fetch the notice
         * from items.
         */
        private int position;//obtain in bind() method
        private NoticeItem item;//the NoticeItem the holder binds with

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvYear = (TextView) itemView.findViewById(R.id.tv_notice_item_year);
            tvDay = (TextView) itemView.findViewById(R.id.tv_notice_item_day);
            tvMonth = (TextView) itemView.findViewById(R.id.tv_notice_item_month);
            imgPoint = (ImageView) itemView.findViewById(R.id.image_notice_point);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_notice_item_title);
            tvSummary = (TextView) itemView.findViewById(R.id.tv_notice_item_summary);
            tvTime = (TextView) itemView.findViewById(R.id.tv_notice_item_time);
            layoutTitle = itemView.findViewById(R.id.layout_notice_item_title);
            divider = itemView.findViewById(R.id.divider_notice_item);
        }

        public void bind(NoticeItem item, int position) {
            this.position = position;
            this.item = item;

            //show open status
            if (position == activeIndex) {
                imgPoint.setImageResource(R.drawable.hp_ic_notice_point_red);
            } else {
                imgPoint.setImageResource(R.drawable.hp_ic_notice_point_yellow);
            }

            //hide divider after the last item or before a year header
            if (position == items.size() - 1) {//last one
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
                if (position + 1 <= items.size() - 1) {
                    // When the next notice opens a new year group, this row's divider is hidden.
                    // For example, if items.get(5).isShowYear() is true, the row at index 4 shows
                    // no divider.
                    NoticeItem itemN = items.get(position + 1);
                    if (itemN.isShowYear()) {
                        divider.setVisibility(View.INVISIBLE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                }
            }
            //show year info,if needed
            if (item.isShowYear()) {
                tvYear.setVisibility(View.VISIBLE);
                tvYear.setText(String.format(tvYear.getContext().getString(R.string.hp_fmt_year), item.getYear()));
            } else {
                // GONE drops the year label's space, so rows without a year sit tighter.
                tvYear.setVisibility(View.GONE);
            }

            //show day info
            tvDay.setText(item.getDay());
            //show month info
            tvMonth.setText(item.getMonth());
            //show time info
            tvTime.setText(item.getTime());
            //show title info
            tvTitle.setText(item.getTitle());
            //show summary info
            if (item.getLinkApp() != null && !TextUtils.isEmpty(item.getLinkApp().getAppSubTitle())) {
                tvSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(item.getLinkApp().getAppSubTitle());
            } else {
                tvSummary.setVisibility(View.GONE);
            }


        }

        @Override
        public void onClick(View v) {
            // The list is read again at click time using the index stored by bind, so the list
            // must still hold that index.
            if (items != null && mContext != null) {
                NoticeItem notice = items.get(position);
                if(VersionTransitionUtils.getInstance() != null) {
                    VersionTransitionUtils.getInstance().noticeDetailClick(mContext, notice);
                }
                // Only a click on the highlighted notice clears the highlight. After 1000 ms,
                // posted on the clicked view, activeIndex becomes -1 and every row is rebound with
                // a yellow point.
                if (position == activeIndex) {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activeIndex = -1;
                            notifyDataSetChanged();
                        }
                    },1000);
                }
            }
        }

    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * No notify happens here, so the caller must refresh the adapter before visible rows change
     * colour.
     */
    public void setActiveIndex(int i) {
        this.activeIndex = i;
    }


}
