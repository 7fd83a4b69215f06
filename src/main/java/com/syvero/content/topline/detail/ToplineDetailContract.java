/*
 * Contract for the news detail screen. It extends the base model and callback with a related-news
 * request, its path, and success or error results that deliver ready-made detail items. View
 * defines the list type code 101 for recommended news rows.
 */
package com.syvero.content.topline.detail;

import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.detail.IContentDetailModel;

import java.util.List;

/**
 * 资讯详情相关协议
 */
public interface ToplineDetailContract {
    interface Presenter extends IContentDetailModel.IContentDetailModelCallback{
        void onRequestRelatedNewsSuccess(List<IContentDetailItem> data);
        void onRequestRelatedNewsError();
    }
    interface Model extends IContentDetailModel{
        //获取相关新闻地址
        String getRelatedNewsPath();
        //请求相关新闻
        void requestRelatedNews();
    }

    interface View{
        /**
         * Item type code for recommended news rows, kept apart from the codes 9 and 10 in
         * ITopLineDetailItem.
         */
        int TYPE_RECOMMEND_NEWS = 101;
    }
    //相关新闻
    class TempNewsBean {

    }
}
