/*
 * List binder for the topic detail header. Each bind fills a TopicDetailView from the bound
 * subject's banner list, title and introduction, then calls setShow(true) on it.
 */
package com.syvero.content.topline.detail.binder;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;
import com.syvero.content.topline.detail.hottalk.TopicDetailView;

/**
 * 详情页面 - 话题页 - 顶部banner展示区和描述
 */
public class HotTalkHeadBinder extends BaseBinder<HotTalkDetailSubjectBean> {

    public HotTalkHeadBinder(HotTalkDetailSubjectBean data) {
        super(data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.binder_topline_hottalk_header;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int parentPosition) {
        // Calls the base binding first, and only then fills the header view.
        super.onBindViewHolder(viewHolder, position, parentPosition);
        // The layout must hold a TopicDetailView with this id, or the cast or the setData call
        // fails.
        TopicDetailView header = (TopicDetailView) viewHolder.findViewById(R.id.topline_hottalk_header_view);
        header.setData(getItemBean().getBannerList(), getItemBean().getTitle(), getItemBean().getIntroduce());
        header.setShow(true);
    }
}
