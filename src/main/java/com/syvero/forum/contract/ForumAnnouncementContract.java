package com.syvero.forum.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGroupAnnouncementOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;

import java.util.List;

import rx.Observable;

/**
 * Contract for the forum announcement list. Its View and Presenter use the raw IBaseExtraView and
 * IBasePresenter types, with no Presenter generic.
 */
public interface ForumAnnouncementContract {

    interface View extends IBaseExtraView{

        /**
         * 显示没有网络的布局
         */
        void showNonNetwork();

        /**
         * toast提示
         * @param msg
         */
        void showOkToast(String msg);

        /**
         * 错误提示
         * @param msg
         */
        void showErrorToast(String msg);

        /**
         * 显示数据
         * @param dataList
         */
        void showData(List<ForumAnnouncementBean> dataList);

        /**
         * 显示删除的dialog
         * @param data
         */
        void showDeleteDialog(ForumAnnouncementBean data, int position);

        /**
         * 显示暂无群公告的布局
         * @param isShow 是否显示
         */
        void showEmpty(boolean isShow);

        /**
         * 不同页面显示不同的内容
         */
        void showTextViewPrompt(String prompt);

    }

    interface Presenter extends IBasePresenter{
        /**
         * 获取数据
         */
        void loadData();

        /**
         * 中转页面回传的数据
         * @param id
         * @param resultCode
         * @param data
         */
        void dealBackData(int id, int resultCode, Intent data);

        /**
         * 点击item
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        void listItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * item的长按事件
         * @param adapterView
         * @param view
         * @param position
         * @param id
         */
        void onItemLongClickListener(AdapterView<?> adapterView, android.view.View view, int position, long id);

        /**
         * 删除
         * @param bean data
         */
        void deleteAnnouncement(ForumAnnouncementBean bean, int position);

        /**
         * 处理返回结果
         */
        void handleResult();

        /**
         * 点击右侧按钮
         */
        void rightButtonClick();
    }

    interface Model{

        /**
         * 获取群公告列表
         * @param input
         */
        Observable<TNPGroupAnnouncementOutput> getListGroupAnnouncement(TNPGetGroupAfficheInputForm input);

        /**
         * 删除
         * @param input
         */
        Observable<Object> removeGroup(TNPRemoveGroupContentInput input);
    }
}
