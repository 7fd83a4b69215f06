package com.calsatec.chat.contract;

import android.widget.ImageView;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

/**
 * Contract for choosing a contact as the target of a forwarded message.
 */
public interface ChatChooseContactContract {
	/**
	 * The loading dialog blocks interaction; each show call needs a matching cancel.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 展示联系人数据
		 *
		 * @param list
		 */
		void showContactTmails(List<TmailDetail> list);

		/**
		 * 展示搜索联系人结果
		 *
		 * @param key
		 * @param list
		 */
		void showSearchResult(String key, List<TmailDetail> list);

		/**
		 * 设置右侧遍历字母信息
		 *
		 * @param listSection
		 */
		void setListSection(int listSection);

		/**
		 * 展示群图标
		 *
		 * @param contactUrl
		 */
		void showTmailIcon(String contactUrl);

		/**
		 * 显示选择联系人加载中提示框，阻断界面交互操作
		 */
		void showChooseContactLoadingDialog(String message);

		/**
		 * 取消选择联系人加载中提示框
		 */
		void cancelChooseContactLoadingDialog();
	}

	/**
	 * onChatSendMessage takes the message, sender tmail, chosen contact and tCard, so forwarding
	 * needs no other state in the presenter.
	 */
	interface Presenter extends IBasePresenter<View> {

		/**
		 * 通过mycard获取联系人
		 */
		void getContactByMyTmail(String myTmail);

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
		 * 选择转发的对象，刷新聊天列表
		 *
		 * @param detail
		 * @param type
		 */
		void onChatSendMessage(CTNMessage message, String myTmail, TmailDetail detail, String tCard, boolean type);

		/**
		 * 获取tmail
		 *
		 * @param contactUrl
		 * @return
		 */
		TmailDetail getTmailDetailByTmail(String contactUrl);

		/**
		 * 加载好友图标
		 *
		 * @param tcard
		 * @param contactTmail
		 * @param title
		 */
		void showAvatar(String tcard, String contactTmail, ImageView title);

		/**
		 * 如果feedurl对应feed被删除，显示toast
		 *
		 * @param tmailView
		 * @param tmailUrl
		 */
		void initFeedPop(android.view.View tmailView, String tmailUrl);
	}
}
