package com.calsatec.chat.contract;

import com.calsatec.common.base.IBasePresenter;
import com.calsatec.common.base.IBaseView;

/**
 * Contract for creating a group: its generated address, the owner card and the selected members.
 */
public interface ChatCreateGroupContract {
	/**
	 * changeGroupAddressColor takes a state code supplied by the presenter.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 生成群通信地址提示
		 */
		void showGenerateGroupTmail(String groupTMail);

		/**
		 * 是否显示群主头像选项
		 */
		void showOwnerItemVisible();

		/**
		 * 显示群组名片title
		 * @param name
		 */
		void showOwnerTmail(String name);

		/**
		 * 修改群通信地址颜色
		 *
		 * @param state
		 */
		void changeGroupAddressColor(int state);

		/**
		 * 显示选中群成员数量
		 *
		 * @param size
		 */
		void showSelectedMemberCount(int size);

		/**
		 * Closes the loading dialog after a create or send request finishes.
		 */
		void dismissLoadingDialog();

		/**
		 * 点击不同地方，显示不同发送的消息内容
		 * @param msg
		 */
		void showSendMessageContent(String msg);
	}

	/**
	 * This contract uses the base interfaces from com.calsatec.common.base, not the scan package, and
	 * extends the raw presenter type.
	 */
	interface Presenter extends IBasePresenter {

		/**
		 * 获取群通信地址
		 */
		void initData();

		/**
		 * 发送消息
		 */
		void sendMessage(String friendTmail, String resourceKey);

		/**
		 * 选择群主名片
		 */
		void clickToChooseMemberTmail();

		/**
		 * 设置选择群主名片的tmail
		 * @param seqId
		 * @param tCard
		 */
		void setSelectCard(long seqId,String tCard);

		/**
		 * 设置群主名片
		 * @param tCard
		 */
		void setOwnerTmail(String tCard);

		/**
		 * Returns the seqId stored by setSelectCard.
		 */
		long getSelectCard();
	}
}
