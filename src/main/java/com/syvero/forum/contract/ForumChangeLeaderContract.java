/*
 * Drives a screen for handing forum ownership to another member. The presenter fills the member
 * list from the model's getListGroupCard on entry and on pull-to-refresh, or from
 * searchGroupMemberByKey for a search key, and feeds both into the View's setMemberData. Search
 * results are paged: searchPageNumberPlusOne advances the page and clearFilterList starts over. A
 * picked member reaches onChangeLeaderClickListener. The model offers exchangeGroupOwner for the
 * transfer and getMaxChatGroup for a chat-group limit check.
 */
package com.syvero.forum.contract;

import android.widget.AdapterView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;

import java.util.List;

import rx.Observable;

public interface ForumChangeLeaderContract {

    /**
     * setMemberData serves both the full member list and search results, so the View treats them
     * alike.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * Pairs with showNoNetView below, which shows the no-network layout instead.
         */
        void showDataView();

        /**
         * 显示无网络的布局
         */
        void showNoNetView();

        /**
         * 显示论坛成员列表
         *
         * @param list 成员数据（包括搜索结果列表）
         */
        void setMemberData(List<ParticipantMemberBean> list);

        /**
         * 显示搜索结果为空的列表
         */
        void showSearchEmpty();

        /**
         * TOAST提示信息
         *
         * @param msg 提示内容
         */
        void showOkToast(String msg);

        /**
         * 置顶新的通知
         *
         * @param unReadCount 未读通知数
         */
        void setNotifyTip(int unReadCount);

        /**
         * 下拉刷新完成之后的恢复操作
         */
        void onRefreshComplete();

        /**
         * 改变文字的显示
         */
        void showTextViewPrompt(String msg);

        /**
         * 显示六个提示的dialog
         */
        void showHaveSixGroupDialog(String groupName);
    }

    /**
     * Searching keeps state across calls. searchMember issues a key, searchPageNumberPlusOne
     * advances the search page as results are scrolled up, and clearFilterList drops the filtered
     * list so the next search begins anew.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 获取成员数据，默认进入情况和下拉刷新
         */
        void getGroupMemberData();

        /**
         * item选中
         *
         * @param adapterView
         * @param i
         */
        void onChangeLeaderClickListener(AdapterView<?> adapterView, int i);

        /**
         * 搜索成员
         */
        void searchMember(String key);

        /**
         * 返回键
         */
        void onBackPressed();

        /**
         * 清除过滤列表，重新开始
         */
        void clearFilterList();

        /**
         * 搜索结果列表上拉同时  搜索page往后增加
         */
        void searchPageNumberPlusOne();

    }

    /**
     * Three calls return typed Observables. exchangeGroupOwner's result is typed only as Object,
     * so callers get no field from it without a cast.
     */
    interface Model {
        /**
         * 获取成员数据列表
         *
         */
        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input);

        /**
         * 模糊匹配搜索获得成员列表
         */
        Observable<List<TNPSearchGroupMemberOutput>> searchGroupMemberByKey(TNPSearchGroupMemberInput tnpSearchContactsInput);

        /**
         * 转让群主身份
         *  @param input
         */
        Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput input);

        /**
         * 判断聊天群是否已满
         */
        Observable<ForumRegisteredInfoListBean> getMaxChatGroup(TNPGetMaxChatGroupInput tnpGetMaxChatGroupInput);
    }
}
