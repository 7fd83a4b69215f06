/*
 * Builds marquee items for the two-line rolling headline, where each item is one HomepageRollBean
 * rendered into the twoline layout as a title and a tag. generateMarqueeItemView inflates the
 * layout, and setView styles the tag from tagState and from the bean's topline or notice data. A
 * factory-level click listener, set in the constructor, sends the tapped holder's bean to
 * OnItemClickAPP. Data type 0 means a ToplineBean and every other type a NoticeItem, in both
 * rendering and click dispatch, so the two paths agree.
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
 * @Describe 双行滚动
 */
public class ComplexViewMFHeadlineTwoLine extends MarqueeFactory<RelativeLayout, HomepageRollBean> {

    private LayoutInflater inflater;
    /**
     * Read in setView: 0 makes the tag visible, 1 makes it GONE, anything else leaves it
     * untouched.
     */
    protected int tagState;
    protected Context context;
    protected OnItemClickAPP mApponclick;

    /**
     * Routes by holder.data, so a null bean in the factory data produces no callback.
     */
    MarqueeFactory.OnItemClickListener<RelativeLayout, HomepageRollBean> onItemClickListener = new MarqueeFactory.OnItemClickListener<RelativeLayout, HomepageRollBean>() {
        @Override
        public void onItemClickListener(MarqueeFactory.ViewHolder<RelativeLayout, HomepageRollBean> holder) {
            HomepageRollBean rollBean = holder.data;
            if (rollBean != null) {
                if (rollBean.getDataType() == 0) {
                    //头条流水
                    mApponclick.onToplineClick(rollBean.getTopline());

                } else {
                    //手动添加流水
                    mApponclick.onNoticeClick(rollBean.getNotice());
                }
            }
        }
    };


    public ComplexViewMFHeadlineTwoLine(Context mContext, LayoutInflater inflater, int tagState, OnItemClickAPP mApponclick) {
        super(mContext);
        this.context = mContext;
        this.tagState = tagState;
        this.inflater = inflater;
        this.mApponclick = mApponclick;
        // Registering here means callers need no extra setup for clicks to reach OnItemClickAPP.
        setOnItemClickListener(onItemClickListener);
    }

    //双行滚动 没有切换
    @Override
    public RelativeLayout generateMarqueeItemView(HomepageRollBean rollBean) {
        // With a null root, the view is returned detached and the root element's layout_*
        // attributes are ignored.
        RelativeLayout mView =
                (RelativeLayout) inflater.inflate(R.layout.hp_adapter_item_typei_complex_twoline_view, null);

        final TextView topTv = (TextView) mView.findViewById(R.id.title_top);
        final TextView tvTag = (TextView) mView.findViewById(R.id.tv_tag);
        //上面的日常更新
        setView(rollBean, topTv, tvTag);
        return mView;
    }

    private void setView(HomepageRollBean topRoll, TextView tv, TextView tvTag) {
        if (topRoll != null) {
            // Runs before the data-type check, so visibility is set for topline and notice items
            // alike.
            switch (tagState) {
                case 0:
                    tvTag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvTag.setVisibility(View.GONE);
                    break;
            }

            if (topRoll.getDataType() == 0) {//头条
                final ToplineBean topline = topRoll.getTopline();
                if (topline != null) {
                    // For example tag type 1 sets hp_special, color_3395FF and the special tag
                    // background; unknown types change nothing here, but the title is still set
                    // below.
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
            } else {//通告
                final NoticeItem notice = topRoll.getNotice();
                if (notice != null) {
                    // Style is applied before the optional tag text; an empty tag leaves the
                    // layout's own text shown with this style.
                    tvTag.setTextColor(this.context.getResources().getColor(R.color.color_DF3031));
                    tvTag.setBackgroundResource(R.drawable.hp_topline_typei_new_tag_bg);
                    if (!TextUtils.isEmpty(notice.getTag())) {
                        tvTag.setText(notice.getTag());
                    }
                    tv.setText(notice.getTitle() != null ? notice.getTitle() : "");
                }
            }
        }
    }
}
