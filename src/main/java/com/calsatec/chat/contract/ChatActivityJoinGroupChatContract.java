/*
 * Pairs a view and presenter for creating a chat group or joining one by group id.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.ChatCreateGroupBean;
import com.calsatec.chat.bean.ChatJoinGroupBean;

/**
 * 沟通端关于群id创建群组或加入群组
 */
public interface ChatActivityJoinGroupChatContract {
	/**
	 * The view's own methods show a loading dialog that blocks interaction, with a caller-given
	 * message, and cancel it again.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 显示创建群组加载中提示框，阻断界面交互操作
		 */
		void showChatCreateGroupLoadingDialog(String message);

		/**
		 * 取消创建群组加载中提示框
		 */
		void cancelChatCreateGroupLoadingDialog();
	}


	/**
	 * Each call takes a request bean for the create or join action.
	 */
	interface Presenter extends IBasePresenter<View> {

		/**
		 * 创建群组
		 */
		void createChatGroup(ChatCreateGroupBean bean);

		/**
		 * 加入群组
		 */
		void joinChatGroup(ChatJoinGroupBean bean);
	}
}
