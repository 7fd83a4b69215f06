/*
 * Pairs a forum's group-chat list screen with its presenter. getAppAndLink fetches chat entries
 * that reach the View through showDataView. toChatGroup and delChatGroup act on a single
 * GroupChatListBean. The presenter takes the launching Intent through getIntent and results from
 * opened screens through onActivityResult.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.GroupChatListBean;

import java.util.List;

public interface ForumChatGroupContract {

    interface View extends IBaseExtraView<Presenter>{
        /**
         * 设置群聊页面的数据
         * @param data
         */
        void showDataView(List<GroupChatListBean> data);

        /**
         * 提示语
         * @param string
         */
        void showToast(String string);
    }

    interface Presenter extends IBasePresenter{
        /**
         * 获取群聊应用及链接
         */
        void getAppAndLink();

        void toChatGroup(GroupChatListBean bean);

        void onGroupChat();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        String getPermisstionType();

        void delChatGroup(GroupChatListBean bean);

        /**
         * Receives an Intent and returns nothing.
         */
        void getIntent(Intent intent);
    }
}
