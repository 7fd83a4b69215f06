/*
 * Connects a forum detail screen to its presenter and model. The presenter loads the forum's
 * header data through getListGroup and its members through getListGroupCard. It then fills the
 * View with avatar, name, level, location, join mode, subtitle, member count and list, links, and
 * permission-dependent views. Editing, join mode, location, links, report, share, group chat, quit
 * and remove each arrive as a no-argument presenter call, and results from opened screens come
 * back through onActivityResult. The model offers quit as a listener callback but remove and
 * update as Observables, so callers of this model deal with both styles.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupOutput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;

import java.util.List;

import rx.Observable;

public interface ForumInfoContract {
    /**
     * Members reach the View three ways: setForumMember passes the forum name with the members,
     * showForumMember passes the list alone, and showMemberCount passes the count. Messages go
     * through showToast, showOkToast, showErrorToast and the larger showTextViewPromptShort.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 显示论坛的头像
         *
         * @param avater
         */
        void showAvatar(String avater);

        /**
         * 显示论坛名字
         *
         * @param forumName
         */
        void showForumName(String forumName);

        /**
         * 显示论坛的等级
         *
         * @param level
         */
        void showForumLevel(String level);

        /**
         * 显示论坛localtion
         *
         * @param location
         */
        void setLocation(String location);

        /**
         * 显示论坛的加入模式
         *
         * @param joinModel
         */
        void setJoinModel(String joinModel);

        /**
         * 显示论坛子标题
         *
         * @param subtitle
         */
        void showForumSubtitle(String subtitle);

        /**
         * 显示该论坛的成员
         *
         * @param forumName
         * @param forumMembers
         */
        void setForumMember(String forumName, List<ParticipantMemberBean> forumMembers);

        /**
         * 显示该论坛的成员数量
         *
         * @param memberCount
         */
        void showMemberCount(int memberCount);

        /**
         * 显示该论坛的论坛成员列表
         *
         * @param list
         */
        void showForumMember(List<ParticipantMemberBean> list);

        /**
         * 显示提示信息
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 显示带图标 带动画大Toast提示
         *
         * @param msg
         */
        void showTextViewPromptShort(String msg);

        /**
         * 显示可以查看的权限
         *
         * @param permissionType
         */
        void setPermissionView(String permissionType);

        /**
         * 显示链接列表内容，包含 链接网址和显示信息
         *
         * @param linkList
         */
        void showLinkData(List<GroupLinkBean> linkList);

        /**
         * 显示轻提示
         *
         * @param msg
         */
        void showOkToast(String msg);

        /**
         * 是否显示申请列表和申请人数
         *
         * @param joinMode
         */
        void showApplyCount(String forumId,String joinMode, String permissionType);

        /**
         * 显示群聊按钮和群聊数量
         * @param isShow
         */
        void showGroupChatView(boolean isShow);

        void showErrorToast(String msg);

        /**
         * Takes the same join mode and permission type as showApplyCount but without the forum id.
         */
        void showApplyView(String joinMode, String permissionType);
    }

    /**
     * Among the presenter's queries, getPermissionType and getCollectId return strings and
     * isCommunicAble returns a boolean. Every other member returns nothing and reports through the
     * View instead.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 右滑事件，可取消当前页面，关闭.
         */
        void onBackPressed();

        /**
         * 获取Item对应的论坛信息
         */
        void getForumInfoData();

        /**
         * Takes the forum id, avatar and name up front, in that order. All three are String, so
         * swapping them still compiles and only shows up at run time.
         */
        void setForumInfoData(String forumId, String avater, String forumName);

        /**
         * 打开生活层论坛的关于论坛界面 - 对外接口
         */
        void onChange();

        /**
         * 检测是否能编辑论坛基本信息
         */
        String getPermissionType();

        /**
         * 编辑论坛名称及介绍
         */
        void onEditInfo();

        /**
         * 检测是否能编辑加入模式，点击编辑加入模式
         */
        void onJoinMode();

        /**
         * 邀请成员
         */
        void onInviteMembers();

        /**
         * 编辑位置信息入口  展示论坛位置
         */
        void onLocation();

        /**
         * 论坛二维码入口
         */
        void onQrcode();

        void onAvatar();

        /**
         * Returns a collect id string. It sits with the link entries onAddCollect, getCollectData
         * and onRemoveCollect.
         */
        String getCollectId();

        /**
         * 添加链接入口，点击跳转到添加链接界面
         */
        void onAddCollect();

        /**
         * 获取链接的数据
         */
        void getCollectData();

        /**
         * 删除链接入口，点击跳转到删除链接界面
         */
        void onRemoveCollect();

        /**
         * 选择论坛类型
         */
        void onTopicClassify();

        /**
         * 举报论坛
         */
        void onReport();

        /**
         * 申请列表入口
         */
        void onApplyList();

        /**
         * 论坛分享入口
         */
        void onShare();

        /**
         * 群聊列表,点击跳转群聊列表界面
         */
        void onGroupChat();

        /**
         * 删除链接
         *
         * @param group
         */
        void deleteForumLink(GroupLinkBean group);

        /**
         * 获取论坛群成员，第一次进来显示，邀请别人返回的时候显示
         */
        void getForumMemberData(boolean isShowLoading);

        /**
         * 点击成员列表中的item
         *
         * @param adapterView
         * @param position
         */
        void onMemberItem(AdapterView<?> adapterView, int position);

        /**
         * 点击成员列表中的箭头，进入所有列表界面
         */
        void onMemberList();

        /**
         * 获取默认聊天群app
         */
        void getAppAndLink();

        /**
         * 判断生活层是否显示群聊入口
         *
         * @return
         */
        boolean isCommunicAble();

        /**
         * 接收页面返回的回调
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);


        /**
         * 退出论坛
         */
        void onQuit();

        /**
         * 移除论坛
         */
        void onRemove();

        /**
         * 点击右侧按钮
         */
        void onRightButtonClick();
    }

    /**
     * quitGroup is the only callback-style call here and reports through a ToonModelListener of
     * Object. getListGroup, getListGroupCard, removeGroup and updateGroup return Observables, and
     * removeGroup's result is typed only as Object.
     */
    interface Model {
        /**
         * 获取上部分显示的数据,最下部分判断是否移除论坛是用的
         * @param input
         * @return
         */
        Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input);

        /**
         * 获取成员数据列表
         * @param input
         * @return
         */
        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input);

        /**
         * 退出论坛
         * @param input
         * @param listener
         */
        void quitGroup(TNPGetGroupInputForm input, ToonModelListener<Object> listener);

        /**
         * 移除论坛
         * @param input
         * @return
         */
        Observable<Object> removeGroup(TNPRemoveGroupInput input);

        /**
         * 编辑论坛基本信息
         * @param input
         * @return
         */
        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm input);

    }


}
