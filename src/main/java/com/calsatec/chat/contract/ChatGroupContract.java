package com.calsatec.chat.contract;

/**
 * Group chat contract, which extends the base chat contract.
 */
public interface ChatGroupContract {
	/**
	 * The group model adds nothing to the base model.
	 */
	interface GroupChatModel extends ChatBaseContract.Model {

	}

	/**
	 * Adds access to the group's member count.
	 */
	interface GroupChatPresenter extends ChatBaseContract.Presenter {

		/**
		 * 获取当前成员数量
		 * @return
		 */
		long getCurMemberNum();
	}

	interface GroupChatView extends ChatBaseContract.View {

		/**
		 * 改变聊天页面显示内容 @：我 / 名称
		 * @param feedsDetail
		 * @param memberName
		 * @param needAt
		 */
		void changeChatTmails(String feedsDetail, String memberName, int needAt);
	}
}
