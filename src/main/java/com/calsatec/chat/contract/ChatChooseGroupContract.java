package com.calsatec.chat.contract;

import android.widget.ImageView;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

/**
 * Contract for choosing a group as the target of a forwarded message. Its search results are
 * SearchGroupInfoBean rather than TNPGroupChat.
 */
public interface ChatChooseGroupContract {
	/**
	 * The group list and the search results use different bean types, so the adapter must handle
	 * both.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 展示群组数据
		 *
		 * @param list
		 */
		void showChatGroups(List<TNPGroupChat> list);

		/**
		 * 显示群组搜索结果
		 *
		 * @param key
		 * @param list
		 */
		void showSearchResult(String key, List<SearchGroupInfoBean> list);

		/**
		 * 展示图片
		 *
		 * @param contactUrl
		 */
		void showTmailIcon(String contactUrl);

		/**
		 * 显示选择群组加载中提示框，阻断界面交互操作
		 */
		void showChooseGroupLoadingDialog(String message);

		/**
		 * 取消选择群组加载中提示框
		 */
		void cancelChooseGroupLoadingDialog();
	}

	/**
	 * obtainSearchResult here takes a search string and myFid, not a list as in the contact
	 * contracts.
	 */
	interface Presenter extends IBasePresenter<View> {

		/**
		 * 通过mycard获取群组
		 */
		void getGroupChatsByMyTmail(String myTmail);

		/**
		 * 搜索
		 *
		 * @param feedsDetail
		 * @param myFid
		 */
		void obtainSearchResult(String feedsDetail, String myFid);

		/**
		 * 选择转发对象
		 *
		 * @param message
		 * @param detail
		 * @param myTmail
		 * @param type
		 */
		void onChatSendMessage(CTNMessage message, TNPGroupChat detail, String myTmail, boolean type);

		/**
		 * 获取群组信息
		 *
		 * @param contactUrl
		 * @return
		 */
		TmailDetail getTmailDetailByTmail(String contactUrl);

		/**
		 * 加载群组图标
		 *
		 * @param tcard
		 * @param contactTmail
		 * @param title
		 */
		void showAvatar(String tcard, String contactTmail, ImageView title);

		/**
		 * 如果tmailUrl对应tmail被删除，显示toast
		 * @param tmailView
		 * @param tmailUrl
		 */
		void initTmailPop(android.view.View tmailView, String tmailUrl);
	}
}
