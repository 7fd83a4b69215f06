package com.syvero.forum.contract;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.TNPGroupAnnouncementInput;

import rx.Observable;

public interface ForumAnnouncementReleaseContract {
    interface Model {

        /**
         * 创建群公告
         * @param input
         */
        Observable<Object> createGroupAnnouncement(TNPGroupAnnouncementInput input);
    }

    interface View extends IBaseExtraView {
        /**
         * Titles must be 4 to 40 characters and content at most 1000; input is checked against
         * these before sending.
         */
        int MIN_LENGTH_TITLE = 4;//公告标题的最小长度为4
        int MAX_LENGTH_TITLE = 40;//公告标题的最大长度为40
        int MAX_LENGTH_CONTENT = 1000;//公告内容的最大长度为1000
    }

    interface Presenter extends IBasePresenter {

        /**
         * 标题和内容为已经填写完全
         *
         * @param title   标题
         * @param content 内容
         */
        void setSelectPost(String title, String content);

        /**
         * 点击右侧发送按钮
         *
         * @param title   标题
         * @param content 内容
         */
        void rightButtonClick(String title, String content);
    }
}
