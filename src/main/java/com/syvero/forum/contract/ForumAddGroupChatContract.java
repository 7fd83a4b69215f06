/*
 * Links a screen for picking group chats to attach to a forum with its presenter. initData
 * configures the presenter from a forum id, a source type and an operation type, which also decide
 * what the button shows. loadData then fills the View through showData. The presenter also checks
 * a chat-count limit and opens chat creation, whose result returns through onActivityResult.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.TNPFeedGroupChat;

import java.util.List;

public interface ForumAddGroupChatContract {
    /**
     * Declares no methods.
     */
    interface Model {}

    /**
     * The two enabling members differ: setRightBtnEnable takes an explicit flag, while
     * setButtonEnable takes none and leaves the decision to the View.
     */
    interface View extends IBaseExtraView<Presenter> {

        void setRightBtnEnable(boolean isEnable);

        /**
         * 显示不属于该论坛的群
         *
         * @param groupList
         */
        void showData(List<TNPFeedGroupChat> groupList);

        /**
         * 显示我创建的群的提示语
         */
        void showMyGroupText();

        /**
         * 隐藏我创建的群的提示语
         */
        void hideMyGroupText();

        /**
         * 根据选择的群聊个数设置按钮是否可点击
         */
        void setButtonEnable();
    }


    interface Presenter extends IBasePresenter {
        /**
         * 加载需要显示的数据
         */
        void loadData();

        /**
         * 点击右边按钮后 的事件
         */
        void onRightButtonPressed();

        /**
         * 判断聊天群数量是否已达上限
         *
         * @return
         */
        boolean isGroupChatMax();

        /**
         * 打开创建群聊的页面
         */
        void openCreateGroupChat();

        /**
         * 根据跳转过来的模块让按钮显示的内容不一样
         *
         * @param forumId
         * @param fromType
         * @param operateType
         */
        void initData(String forumId, String fromType, String operateType);

        /**
         * Returns the operation type as an int, whereas initData receives it as a String.
         */
        int getOperateType();

        /**
         * 创建完聊天群返回的数据
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
