/*
 * Builds one-row marquee items, each from a single HomepageRollBean that holds either a
 * ToplineBean or a NoticeItem. generateMarqueeItemView inflates the single-line layout and fills
 * its title and tag through setView. There, the tagState from the constructor decides tag
 * visibility, and the data type decides which bean supplies text and style. No click handlers are
 * attached to the views. Instead the constructor registers a factory-level item listener that
 * reads the clicked holder's data and routes it to onToplineClick or onNoticeClick by the same
 * data-type test.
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
import com.syvero.customhomepage.listener.OnItemClickAPP;

/**
 * @  Describe 单行滚动
 */

public class ComplexViewMFHeadlineSingleLine extends MarqueeFactory<RelativeLayout, HomepageRollBean> {

    private LayoutInflater inflater;
    /**
     * 0 shows the tag view, 1 hides it with GONE, and other values leave it as inflated.
     */
    protected int tagState;
    protected Context context;
    protected OnItemClickAPP mApponclick;

    /**
     * The holder passed in carries the bean the clicked item was built from.
     */
    MarqueeFactory.OnItemClickListener<RelativeLayout, HomepageRollBean> onItemClickListener = new MarqueeFactory.OnItemClickListener<RelativeLayout, HomepageRollBean>() {
        @Override
        public void onItemClickListener(MarqueeFactory.ViewHolder<RelativeLayout, HomepageRollBean> holder) {
            HomepageRollBean rollBean = holder.data;
            if (rollBean != null) {
                // Type 0 forwards getTopline(), any other type getNotice(); the inner bean is
                // passed as returned, so it can be null even though setView skipped rendering it.
                if (rollBean.getDataType() == 0) {
                    mApponclick.onToplineClick(rollBean.getTopline());
                } else {
                    mApponclick.onNoticeClick(rollBean.getNotice());
                }
            }
        }
    };


    public ComplexViewMFHeadlineSingleLine(Context mContext, LayoutInflater inflater, int tagState, OnItemClickAPP mApponclick) {
        super(mContext);
        this.context = mContext;
        this.tagState = tagState;
        this.inflater = inflater;
        this.mApponclick = mApponclick;
        // Registered during construction so every instance routes clicks with no extra setup by
        // callers.
        setOnItemClickListener(onItemClickListener);
    }

    @Override
    public RelativeLayout generateMarqueeItemView(HomepageRollBean rollBean) {
        RelativeLayout mView = (RelativeLayout)
                inflater.inflate(R.layout.hp_adapter_item_typei_complex_singleline_view, null);
        final TextView topTv = (TextView) mView.findViewById(R.id.title_top);
        final TextView tvTag = (TextView) mView.findViewById(R.id.tv_tag);
        //上面的日常更新
        setView(rollBean, topTv, tvTag);
        return mView;
    }

    /**
     * Null data leaves the inflated layout untouched; tag types 0, 1 and 2 pick hp_newest,
     * hp_special or hp_hot with a matching color and background.
     */
    private void setView(HomepageRollBean topRoll, TextView tv, TextView tvTag) {
        if (topRoll != null) {
            switch (tagState) {
                case 0:
                    tvTag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvTag.setVisibility(View.GONE);
                    break;
            }
            // Only 0 selects the topline branch; for example a data type of 3 is rendered as a
            // notice.
            if (topRoll.getDataType() == 0) {
                //头条
                final ToplineBean topline = topRoll.getTopline();
                if (topline != null) {
                    // A tag type outside 0 to 2 keeps whatever tag text and style the inflated
                    // view has, though the title is still set.
                    switch (topline.getTagType()) {
                        case 0:
                            tvTag.setText(this.context.getResources().getString(R.string.hp_newest));
                            tvTag.setTextColor(this.context.getResources().getColor(R.color.color_DF3031));
                            tvTag.setBackgroundResource(R.drawable.hp_topline_typei_new_tag_bg);
                            break;
                        case 1:
                            tvTag.setText(this.context.getResources().getString(R.string.hp_special));
                            tvTag.setTextColor(this.context.getResources().getColor(R.color.color_3395FF));
                            tvTag.setBackgroundResource(R.drawable.hp_topline_typei_specail_tag_bg);
                            break;
                        case 2:
                            tvTag.setText(this.context.getResources().getString(R.string.hp_hot));
                            tvTag.setTextColor(this.context.getResources().getColor(R.color.color_FEA715));
                            tvTag.setBackgroundResource(R.drawable.hp_topline_typei_hot_tag_bg);
                            break;
                    }
                    tv.setText(topline.getTitle() != null ? topline.getTitle() : "");
                }
            } else {
                //通告
                final NoticeItem notice = topRoll.getNotice();
                if (notice != null) {
                    // Tag text is replaced only when non-empty, yet color_DF3031 and the new-tag
                    // background are always applied to notices.
                    if (!TextUtils.isEmpty(notice.getTag())) {
                        tvTag.setText(notice.getTag());
                    }
                    tvTag.setTextColor(this.context.getResources().getColor(R.color.color_DF3031));
                    tvTag.setBackgroundResource(R.drawable.hp_topline_typei_new_tag_bg);
                    tv.setText(notice.getTitle() != null ? notice.getTitle() : "");
                }
            }
        }
    }
}
