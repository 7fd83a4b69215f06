package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

/**
 * Contract for picking a group member, for example when transferring the group.
 */
public interface ChatChooseGroupMemberContract {
	/**
	 * The loading dialog blocks interaction until cancelGetMemberLoadingDialog is called.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 设置右侧遍历字母信息
		 *
		 * @param listSection
		 */
		void setListSection(int listSection);

		/**
		 * 显示群成员
		 *
		 * @param members
		 */
		void showMembers(List<TmailDetail> members);

		/**
		 * 查询群成员
		 *
		 * @param key
		 * @param list
		 */
		void showSearchResult(String key, List<TmailDetail> list);

		/**
		 * 显示获取群成员加载中提示框，阻断界面交互操作
		 */
		void showGetMemberLoadingDialog(String message);

		/**
		 * 取消获取群成员加载中提示框
		 */
		void cancelGetMemberLoadingDialog();
	}

	/**
	 * getGroupMembers takes myTmail first and tmailId second, the reverse of ChatAtMemberContract.
	 */
	interface Presenter extends IBasePresenter<View> {

		/**
		 * 获取群成员
		 *
		 * @param myTmail
		 * @param tmailId
		 */
		void getGroupMembers(String myTmail, String tmailId);

		/**
		 * 设置右侧遍历字母信息，有数据的显示搜索框
		 *
		 * @param data
		 */
		void setListSection(List<TmailDetail> data, String key);

		/**
		 * 显示查询结果，没有结果显示空白contentview
		 *
		 * @param data
		 */
		void obtainSearchResult(List<TmailDetail> data, String key);

		/**
		 * 转让群
		 *
		 * @param groupId
		 * @param tCard
		 * @param detail
		 */
		void onTransferGroup(String groupId, String tCard, TmailDetail detail);
	}
}
