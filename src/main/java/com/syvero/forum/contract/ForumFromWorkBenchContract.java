/*
 * Binds a joined-forums list screen to its presenter and matches the contact forum contract member
 * for member, except that this presenter also handles onBackPressed. The presenter filters the
 * list by search keyword and shows it, a no-forums state or a no-results state. It routes item
 * taps by adapter and position, and handles forum creation, discovery and results from opened
 * screens.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;

import java.util.List;

public interface ForumFromWorkBenchContract {

    /**
     * showForumListView receives the keyword along with the list, so the View can use it when
     * rendering filtered results.
     */
    interface View extends IBaseExtraView<Presenter>{
        /**
         * 没有加入任何论坛
         */
        void showEmptyData();

        /**
         * 显示论坛列表
         * @param forumBeanList 论坛列表的bean
         */
        void showForumListView(List<MyForumBean> forumBeanList, String searchKeyword);

        /**
         * 跳转至 加入论坛页面
         */
        void onJoinForum();

        /**
         * 无搜索结果时显示空列表页
         */
        void showSearchEmpty();

        /**
         * 获取搜索框的关键字
         * @return
         */
        String getSearchKeyword();

    }

    interface Presenter extends IBasePresenter{
        /**
         * 显示我加入的论坛列表（根据搜索关键字进行数据过滤）
         * @param searchKeyword
         */
        void getForumList(String searchKeyword);

        /***
         * 搜索结果触发
         * @param result
         */
        void onSearchText(String result);

        /**
         * 跳转至 有关论坛页面【发现】
         */
        void openForumRelationActivity();

        /**
         * item点击事件
         * @param personalForumAdapter
         * @param position
         */
        void openListViewItem(MyForumAdapter personalForumAdapter, int position);

        /**
         * 创建论坛群 - 对外接口
         */
        void createGroup();

        /**
         * 注册创建成功的广播，接收到创建成功的广播时刷新数据并跳转至新论坛
         */
        void setRegisterReceiver();

        /**
         * 接收页面返回的回调
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * The one member this presenter adds over the contact forum contract, giving the presenter
         * handling of the back key.
         */
        void onBackPressed();
    }
}
