/*
 * Contract for starting a new chat. The presenter matches typed addresses and picked contacts. The
 * view shows the matches, the selected contacts and a reminder for invalid input. Its base types
 * come from the common base package, not the scan package.
 */
package com.calsatec.chat.contract;

import com.calsatec.chat.bean.CreateChatReceiverBean;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.common.base.IBasePresenter;
import com.calsatec.common.base.IBaseView;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

public interface ChatCreateNewChatContract {
	interface View extends IBaseView<Presenter> {

		/**
		 * 显示匹配好友
		 *
		 * @param list
		 */
		void showMatchTmail(List<CreateChatReceiverBean> list, boolean isShowTip);

		/**
		 * 判断输入的tmail不合法，还是tcard不合法
		 */
		void illegalTmailRemind();

		/**
		 * 输入tmail字段是，显示选中联系人
		 * @param selContentList
		 */
		void setSelectedTmailContent(List<TmailDetail> selContentList);
	}

	/**
	 * Extends the raw IBasePresenter type, so it is not bound to this View. Calling matchTmail
	 * with empty content asks for a refresh after contacts are picked.
	 */
	interface Presenter extends IBasePresenter {

		/**
		 * 点击选择联系人
		 */
		void clickToChooseTmail();

		/**
		 * 匹配tmail，传空就是选择联系人后请求刷新
		 *
		 * @param content
		 */
		void matchTmail(String content);

		/**
		 * 确定按钮
		 */
		void sendMessage(TCardInfo sender, String oldSessionTmail, String message);

		/**
		 * 设置我的tmail
		 *
		 * @param tmail
		 */
		void setMyTmail(String tmail);
	}
}
