package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

/**
 * Contract for picking a group member to mention with @; the list, its section index and the
 * search results all use TmailDetail.
 */
public interface ChatAtMemberContract {
	/**
	 * The search result is passed together with its key, so the view can tell which query the list
	 * belongs to.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 设置右侧遍历字母信息
		 *
		 * @param listSection
		 */
		void setListSection(int listSection);

		/**
		 * 展示群组成员数据
		 *
		 * @param members
		 */
		void showMembers(List<TmailDetail> members);

		/**
		 * 展示群组成员查询结果
		 *
		 * @param key
		 * @param list
		 */
		void showSearchResult(String key, List<TmailDetail> list);

		/**
		 * 显示获取圈子成员加载中提示框，阻断界面交互操作
		 */
		void showGetMembersLoadingDialog();

		/**
		 * 取消获取圈子成员加载中提示框
		 */
		void cancelGetMembersLoadingDialog();
	}


	/**
	 * setListSection and obtainSearchResult take the data list and the key together, so sections
	 * and results are worked out from the same snapshot.
	 */
	interface Presenter extends IBasePresenter<View> {

		/**
		 * 获取群组成员
		 *
		 * @param tmailId
		 * @param myTmail
		 */
		void getChatGroupMembers(String tmailId, String myTmail, boolean isSendTmail);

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
		 * 点击某一圈子成员
		 *
		 * @param tmailDetail
		 */
		void onChooseMember(TmailDetail tmailDetail);
	}
}
