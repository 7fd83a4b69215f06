/*
 * Builds marquee item views for a headline widget in which each item shows two rows, top and
 * bottom, both taken from one ToplineTwoBean. generateMarqueeItemView inflates the layout, finds
 * each row's title, tag and container, and sends both rows through setView under the same rules.
 * setView first sets tag visibility from the tagState given at construction. It then fills the row
 * from a ToplineBean or a NoticeItem, chosen by the row's data type. Clicks are wired on each row
 * container, so the two rows of one item report separately to the OnItemClickAPP callback.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.HomepageRollBean;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.ToplineTwoBean;
import com.syvero.customhomepage.listener.OnItemClickAPP;

/**
 * @Describe 头条 双行 无切换
 */
public class ComplexViewMFHeadline extends MarqueeFactory<RelativeLayout, ToplineTwoBean> {
    private LayoutInflater inflater;
    /**
     * Tag visibility mode: 0 shows the tag and 1 hides it with GONE; any other value leaves the
     * visibility the inflated layout has.
     */
    private int tagState; //显示隐藏
    protected Context context;
    /**
     * Called only from inside the row click handlers, so a null callback fails only when a row is
     * tapped.
     */
    protected OnItemClickAPP mApponclick;

    public ComplexViewMFHeadline(Context mContext, LayoutInflater inflater, int tagState, OnItemClickAPP apponclick) {
        super(mContext);
        this.context = mContext;
        this.tagState = tagState;
        this.inflater = inflater;
        this.mApponclick = apponclick;
    }

    @Override
    public RelativeLayout generateMarqueeItemView(final ToplineTwoBean data) {

        // Inflated with a null root, so layout_* attributes on the layout's root element are
        // ignored and the view is returned with no parent.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.hp_adapter_item_typei_complex_view, null);

        final TextView topTv = (TextView) mView.findViewById(R.id.title_top);
        final TextView topTagTop = (TextView) mView.findViewById(R.id.tv_tag_top);
        final RelativeLayout rl_top = (RelativeLayout) mView.findViewById(R.id.rl_top);

        final TextView bottomTv = (TextView) mView.findViewById(R.id.title_bottom);
        final TextView topTagBottom = (TextView) mView.findViewById(R.id.tv_tag_bottom);
        final RelativeLayout rl_bottom = (RelativeLayout) mView.findViewById(R.id.rl_bottom);

        //上边的日常更新
        HomepageRollBean topRoll = data.getToplineTop();
        // A null top or bottom bean leaves that row at its layout defaults and with no click
        // handler.
        setView(topRoll, topTv, topTagTop, rl_top);

        //下边的日常更新
        HomepageRollBean topRollBottom = data.getToplineBotoom();
        setView(topRollBottom, bottomTv, topTagBottom, rl_bottom);

        return mView;
    }

    /**
     * 设置头条数据
     */
    private void setView(HomepageRollBean topRoll, TextView tv, TextView tvTag, RelativeLayout rl) {
        if (topRoll != null) {
            switch (tagState) {
                case 0:
                    tvTag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvTag.setVisibility(View.GONE);
                    break;
            }
            // Only data type 0 means a ToplineBean; every other value, not just 1, is read as a
            // NoticeItem.
            if (topRoll.getDataType() == 0) {
                //头条流水
                final ToplineBean topline = topRoll.getTopline();
                if (topline != null) {
                    // Tag type picks string, text color and background together; for example 2
                    // gives hp_hot, color_FEA715 and the hot tag background, while values outside
                    // 0 to 2 keep the layout's tag text and style.
                    switch (topline.getTagType()) {
                        case 0:
                            tvTag.setText(ComplexViewMFHeadline.this.context.getResources().getString(R.string.hp_newest));
                            tvTag.setTextColor(ComplexViewMFHeadline.this.context.getResources().getColor(R.color.color_DF3031));
                            tvTag.setBackgroundResource(R.drawable.hp_topline_typei_new_tag_bg);
                            break;
                        case 1:
                            tvTag.setText(ComplexViewMFHeadline.this.context.getResources().getString(R.string.hp_special));
                            tvTag.setTextColor(ComplexViewMFHeadline.this.context.getResources().getColor(R.color.color_3395FF));
                            tvTag.setBackgroundResource(R.drawable.hp_topline_typei_specail_tag_bg);
                            break;
                        case 2:
                            tvTag.setText(ComplexViewMFHeadline.this.context.getResources().getString(R.string.hp_hot));
                            tvTag.setTextColor(ComplexViewMFHeadline.this.context.getResources().getColor(R.color.color_FEA715));
                            tvTag.setBackgroundResource(R.drawable.hp_topline_typei_hot_tag_bg);
                            break;
                    }
                    // The listener captures the final topline, so a tap reports the exact bean
                    // this row was built from.
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ComplexViewMFHeadline.this.mApponclick.onToplineClick(topline);
                        }
                    });
                    tv.setText(topline.getTitle() != null ? topline.getTitle() : "");
                }
            } else {
                //手动添加流水
                final NoticeItem notice = topRoll.getNotice();
                if (notice != null) {
                    // An empty or null tag keeps the tag view's existing text, but color_DF3031
                    // and the new-tag background below are still applied.
                    if (!TextUtils.isEmpty(notice.getTag())
                            ) {
                        tvTag.setText(notice.getTag());
                    }
                    tvTag.setTextColor(ComplexViewMFHeadline.this.context.getResources().getColor(R.color.color_DF3031));
                    tvTag.setBackgroundResource(R.drawable.hp_topline_typei_new_tag_bg);
                    tv.setText(notice.getTitle() != null ? notice.getTitle() : "");
                    // Notice rows report through onNoticeClick with the captured NoticeItem, not
                    // through onToplineClick.
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ComplexViewMFHeadline.this.mApponclick.onNoticeClick(notice);
                        }
                    });
                }
            }
        }
    }
}
