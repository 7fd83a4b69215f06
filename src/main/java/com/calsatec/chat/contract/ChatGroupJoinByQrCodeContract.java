/*
 * Contract for joining a chat group reached through a QR code. The presenter loads the group and
 * the user's identities for display, then joins through the model. During the join, the view shows
 * a loading dialog, a success toast and then closes the dialog.
 */
package com.calsatec.chat.contract;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

import rx.Observable;

public interface ChatGroupJoinByQrCodeContract {
	interface View extends IBaseView<ChatGroupJoinByQrCodeContract.Presenter> {
		/**
		 * 显示圈子信息
		 * @param tnpChat
		 */
		void showChatGroupInfo(TNPGroupChat tnpChat);

		/**
		 * 显示兴趣（自定义）
		 */
		void showMyFeedList(List<UserTamil> feedList);

		/**
		 * 显示加入群组的loadingDialog
		 */
		void showJoinChatGroupDialog();

		/**
		 * 显示加入群组成功后提示
		 *
		 * @param msg
		 */
		void showJoinChatGroupToast(String msg);

		/**
		 * 关闭dialog
		 */
		void cancelJoinChatGroupDialog();
	}

	/**
	 * The join call takes the member list as a single string, plus an int auth mode.
	 */
	interface Presenter extends IBasePresenter<ChatGroupJoinByQrCodeContract.View> {
		/**
		 * 获取圈子
		 * @param chatGroupId
		 */
		void getChatGroup(String chatGroupId);

		/**
		 * 获取某兴趣（自定义为空）下的所有身份
		 */
		void getAllMyTmail(int isSender,String myFeedTmail);

		/**
		 * 加入圈子
		 */
		void addMembersToChatGroup(String myTcard,String memberList,String fromType,String content,int authenMode);
	}

	interface Model {
		/**
		 * Emits a pair of tmail metadata and a second value typed only as Object; isSendTmail is
		 * passed as an int flag.
		 */
		Observable<Pair<TmailMetaBean, Object>> addMembersToChatGroup(String myTcard, String chatGroupId, String chatGroupTmail, String feedTmail, int isSendTmail);

		/**
		 * 加入圈子
		 * @param context
		 * @param tmchurl
		 * @param toptoonurl
		 */
		void openJoinChatGroupFromQrCodeFragment(final Activity context, String tmchurl, String
				toptoonurl);
	}
}
