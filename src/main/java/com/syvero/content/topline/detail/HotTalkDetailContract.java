/*
 * Groups the presenter, view and model roles of the topic detail screen. The presenter takes the
 * base model callbacks plus the topic-subject result and a share action, the view adds two style
 * switches, and the model adds nothing to the base.
 */
package com.syvero.content.topline.detail;

import com.syvero.content.business.detail.IContentDetailModel;
import com.syvero.content.business.detail.IContentDetailView;
import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;

//话题详情相关协议
public interface HotTalkDetailContract {
    interface Presenter extends IContentDetailModel.IContentDetailModelCallback{
        void onRequestTalkDetailSuccess(HotTalkDetailSubjectBean data);

        //分享操作
        void onShare();
    }

    interface View extends IContentDetailView{
        void setTopicStyle();

        void setToonSystemStyle();
    }

    interface Model extends IContentDetailModel{

    }
}
