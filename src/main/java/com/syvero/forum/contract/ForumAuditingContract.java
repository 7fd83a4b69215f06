/*
 * Ties a screen reviewing pending join requests for a forum to its presenter and model. The
 * presenter loads requests for a feed id through the model's getListGroupCard and hands them to
 * the View's showAuditingList. It answers each request by agreeing or refusing, and the model's
 * single acceptJoinGroupRequest serves both outcomes, so its input form carries the decision. Item
 * taps and long presses arrive as raw AdapterView events.
 */
package com.syvero.forum.contract;

import android.widget.AdapterView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;

import java.util.List;

import rx.Observable;

public interface ForumAuditingContract {
    /**
     * The View offers both a targeted list update and a full refreshAllData, plus a toggle for the
     * no-network layout.
     */
    interface View extends IBaseExtraView<Presenter>{

        void showAuditingList(List<TNPApplicationGroupMember> list);

        void refreshAllData();

        /**
         * 显示无网络的布局
         */
        void showNotConnectView(boolean isShow);

        /**
         * Takes the request bean together with its position in the list.
         */
        void showDeleteDialog( TNPApplicationGroupMember bean,int position);

    }

    /**
     * Agree and refuse both take the bean plus its list position. Agree adds a code argument and
     * refuse adds a text argument.
     */
    interface Presenter extends IBasePresenter{
        /**
         * 获取待审核的成员列表的数据
         */
        void loadData(String feedId);

        /**
         * 群成员入驻申请(同意）
         * @param bean
         */
        void onAgreeClick( TNPApplicationGroupMember bean, int position, String code);

        /**
         * 群成员入驻申请(不同意)
         * @param bean
         */
        void noJoinClick( TNPApplicationGroupMember bean, int position, String text);

        /**
         * item选中
         * @param adapterView
         * @param view
         * @param position
         * @param l
         */
        void onItemClickListener(AdapterView<?> adapterView, android.view.View view, int position, long l, String feedId);

        /**
         * item的长按事件
         */
        void onItemLongClickListener(AdapterView<?> adapterView, android.view.View view, int i, long l);
    }

    /**
     * acceptJoinGroupRequest emits Object, so the caller gets no typed payload from it.
     */
    interface Model{
        /**
         * 获取待审核的成员列表
         * @param input
         */
        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input);

        /**
         * 群成员入驻申请(同意或者不同意)
         * @param input
         */
        Observable<Object> acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input);
    }
}
