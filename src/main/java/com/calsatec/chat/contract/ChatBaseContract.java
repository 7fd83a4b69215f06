package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.interfaces.InnerChatPresenter;
import com.calsatec.chat.view.ChatFragment;
import com.calsatec.sdk.body.NoticeBody;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

/**
 * Shared contract for the chat screens; ChatGroupContract builds its group view, presenter and
 * model on top of these three interfaces.
 */
public interface ChatBaseContract {
	/**
	 * Two directions of message arrive here: receiveChatMessage is for incoming messages, while
	 * addChatMessage and addChatMessages are for ones sent from this side.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 获取当前fragment对象
		 *
		 * @return
		 */
		ChatFragment getChatFragment();

		/**
		 * 收到一条新消息（接收到的消息）
		 *
		 * @param message
		 */
		void receiveChatMessage(CTNMessage message);

		/**
		 * 更新消息（消息的状态改变）
		 *
		 * @param message
		 */
		void updateChatMessage(CTNMessage message);

		/**
		 * 更新聊天界面UI的显示（主要显示更多操作时操作界面的显示）
		 */
		void updateView();

		/**
		 * 添加一条消息（发送出去的消息）
		 *
		 * @param message
		 */
		void addChatMessage(CTNMessage message);

		/**
		 * 新进入会话界面，拉取数据，默认延迟停留在未读消息前一条
		 *
		 * @param msgList
		 */
		void showMessages(List<CTNMessage> msgList);

		/**
		 * 新消息未读
		 */
		void showNewMessageCount();

		/**
		 * 下拉获取数据
		 *
		 * @param msgList
		 * @param position
		 */
		void showPullDownMessages(List<CTNMessage> msgList, int position);

		/**
		 * 刷新会话列表
		 */
		void addChatMessages(List<CTNMessage> msgList);

		/**
		 * 根据时间段获取消息
		 *
		 * @param begin
		 * @param msgList
		 */
		void showLocationMessages(List<CTNMessage> msgList, long begin);

		/**
		 * 刷新会话列表
		 */
		void addChatMessages(int position, List<CTNMessage> msgList);

		/**
		 * 滚动到未读消息
		 *
		 * @param msgList
		 */
		void scrollUnReadMessages(List<CTNMessage> msgList);

		/**
		 * 刷新列表的操作类型
		 *
		 * @param isCanOperate
		 */
		void setListViewMode(boolean isCanOperate);

		/**
		 * 获得当前位置
		 *
		 * @return
		 */
		int getCurrentLastPosition();

		/**
		 * 调用系统底部功能面板dialog
		 */
		void showOperateMessageDialog();

		/**
		 * 关闭dialog
		 */
		void cancelDialog();

		/**
		 * 删除某条消息
		 *
		 * @param ctnMessage
		 */
		void deleteChatMessage(CTNMessage ctnMessage);

		/**
		 * 删除某条消息
		 *
		 * @param list
		 */
		void removeMessages(List<CTNMessage> list);

		/**
		 * 显示输入框排队人数
		 *
		 * @param index
		 */
		void setOfflineView(int index);

		/**
		 * 刷新listview
		 */
		void listViewToBottom();

		/**
		 * 改变某条消息状态
		 *
		 * @param msgId
		 * @param status
		 */
		void changeChatMessageStatus(String msgId, int status);

		/**
		 * popQuPop后，清空edittext
		 */
		void hideControl();

		/**
		 * 清空聊天消息
		 */
		void clearChatMessages();

		/**
		 * 播放完成后把当前点击item置空
		 */
		void getVoiceMessageMsgId(String msgId);

		/**
		 * app退出至后台，把正在播放的语音停播，并删除Message
		 */
		void cancelVoicePlay();

		/**
		 * 停止播放
		 */
		void stopVoicePlay();

		/**
		 * 展示获取定位加载中提示框，阻断界面交互操作
		 *
		 * @param bl
		 */
		void showDialog(boolean bl);

		/**
		 * 获取定位成功后返回seqId
		 *
		 * @return
		 */
		long getLocationSeqId();

		/**
		 * 由于activity的onPause方法在toonfragment的onActivityResult方法之后，所以语音实体为空
		 * onStop方法在onActivityResult方法之前，通过这个方法删除map缓存里的语音实体
		 */
		void deleteEmptyVoice();

		/**
		 * app退出时，当前输入法仍然弹出，退出app再进入则弹出界面不占页面内
		 */
		void dismissKeyBoard();

		/**
		 * 设置聊天背景色
		 *
		 * @param bgImg
		 */
		void setChatBackground(String bgImg);

		/**
		 * 设置聊天页标题（聊天人名称）
		 *
		 * @param title
		 */
		void setChatViewHeadTitle(String title);

		/**
		 * 设置圈子头部
		 *
		 * @param type
		 * @param title
		 * @param headUrl
		 */
		void setChatViewHeader(String type, String title, String headUrl);

		/**
		 * 设置输入框文字
		 *
		 * @param text
		 */
		void setControlBarText(String text);

	}


	/**
	 * Presenter for one chat session; setChatInfo provides the tcard, tmail and chat type that the
	 * other calls rely on.
	 */
	interface Presenter extends IBasePresenter<View> {

		/**
		 * 设置聊天页面View
		 *
		 * @param view
		 */
		void setChatBaseView(View view);

		/**
		 * 更新 输入框文字 && 设置消息已读
		 */
		void setOnPause();

		/**
		 * 收到一条接收到的消息
		 */
		void receiveChatMessage(CTNMessage message);

		/**
		 * 更新已读消息
		 *
		 * @param myTcard
		 * @param myTmail
		 * @param chatType
		 */
		void setChatInfo(String myTcard, String myTmail, int chatType);

		/**
		 * 初始化最新聊天记录
		 *
		 * @param count
		 */
		void initChatMessages(long count);

		/**
		 * 长按消息
		 *
		 * @param ctnMessage
		 */
		void onMessageLongClick(CTNMessage ctnMessage);

		/**
		 * zf消息
		 *
		 * @param ctnMessage
		 */
		void onMessageManyClick(CTNMessage ctnMessage);

		/**
		 * zf单条消息的onclick
		 *
		 * @param ctnMessage
		 */
		void onUnReadMessagesClickListener(CTNMessage ctnMessage, int type);

		/**
		 * 收藏消息
		 *
		 * @param ctnMessage
		 */
		void onCollectMessage(CTNMessage ctnMessage);

		/**
		 * 点击图片
		 *
		 * @param ctnMessage
		 */
		void onGoBigImg(android.view.View view, CTNMessage ctnMessage);


		/**
		 * 视频播放
		 *
		 * @param ctnMessage
		 */
		void onGoVideoPlay(CTNMessage ctnMessage, android.view.View view, boolean isSenderByMe);

		/**
		 * 播放语音
		 *
		 * @param ctnMessage
		 */
		void onPlayVoice(CTNMessage ctnMessage);

		/**
		 * 自定义位置
		 *
		 * @param ctnMessage
		 */
		void onGoLocation(CTNMessage ctnMessage);

		/**
		 * 查看文件
		 *
		 * @param ctnMessage
		 */
		void onGoFileShow(CTNMessage ctnMessage);

		/**
		 * 发提醒消息
		 *
		 * @param feedsDetail
		 * @param type
		 */
		void handRelationAction(NoticeBody feedsDetail, boolean type);

		/**
		 * 查看自定义面板
		 *
		 * @param seqId
		 * @param url
		 */
		void onGoCardDetail(long seqId, String url);

		/**
		 * 自定义卡片，进入toon协议
		 *
		 * @param url
		 */
		void onGoToonProtocal(String url);

		/**
		 * 自定义卡片，进入url链接
		 *
		 * @param ctnMessage
		 */
		void onGoUrl(CTNMessage ctnMessage);

		/**
		 * 自定义卡片，进入tmail详情
		 *
		 * @param tmailId
		 * @param extra
		 */
		void onGoTmailDetail(String tmailId, String extra);

		/**
		 * 撤销操作
		 *
		 * @param ctnMessage
		 */
		void onRevokeMessage(CTNMessage ctnMessage);

		/**
		 * 中转聊天
		 *
		 * @param ctnMessage
		 */
		void onRelayMessage(CTNMessage ctnMessage);

		/**
		 * 删除消息
		 *
		 * @param ctnMessage
		 */
		void onDeleteMessage(CTNMessage ctnMessage);

		/**
		 * 取消上传
		 * @param ctnMessage
		 */
		void onCancelSendFile(CTNMessage ctnMessage);

		/**
		 * 取消下载
		 * @param ctnMessage
		 */
		void onCancelDownloadFile(CTNMessage ctnMessage);

		/**
		 * 重新发送文件
		 * @param ctnMessage
		 */
		void onReSendChatMessage(CTNMessage ctnMessage);

		/**
		 * 直接复制文字
		 *
		 * @param ctnMessage
		 */
		void onCopyChatMessage(CTNMessage ctnMessage);
		/**
		 * 修改头像后显示
		 *
		 *
		 * @param tcard
		 */
		void syncSessionStatus(String tcard);

		/**
		 * Asks the view to refresh its unread new-message count.
		 */
		void showNewMessageCount();

		/**
		 * Pulls an older page when the user drags down, starting from seq and fetching count
		 * messages.
		 */
		void getPullDownChatMessages(long seq,int count);

		/**
		 * 根据业务需要实例化InnerChatPresenter的继承类
		 */
		InnerChatPresenter getInnerChatPresenter();

		/**
		 * 注册sensor
		 */
		void registerSensor();

		/**
		 * 注销sensor
		 */
		void unRegisterSensor();

		/**
		 * 切换聊天时间显示模式
		 * 正常模式：显示所有消息时间
		 * 点击模式：点击某条消息后，同时可显示该某条消息的时间
		 *
		 * @param isLongPress
		 */
		boolean changeListMode(boolean isLongPress);

		/**
		 * onclick进行消息显示
		 *
		 * @param sizeCount
		 */
		List<CTNMessage> getUnReadMessagesByCount(long seq,int sizeCount);

		/**
		 * 更新队列form消息
		 * @param ctnMessage
		 * @param chatAdapterPosition
		 */
		void updateMessageUploadProgress(CTNMessage ctnMessage, int chatAdapterPosition);

		/**
		 * 打开头像
		 * @param id
		 */
		void onMessageHeadLongClick(String id);
	}

	/**
	 * Storage for chat messages; the boolean returns report whether the insert or update took
	 * effect.
	 */
	interface Model {

		/**
		 * 插入消息
		 *
		 * @param message
		 */
		boolean addChatMsg(CTNMessage message);
		/**
		 * 更新content
		 *
		 * @param msgId
		 * @param content
		 */
		boolean updateContent(String msgId, String content, String addition);

		/**
		 * 更新extra
		 *
		 * @param message
		 */
		boolean updateAddition(CTNMessage message);

		/**
		 * 根据 msgId 和 passivity 更新消息发送状态，只能更新自己发出的消息
		 *
		 * @param msgId
		 * @param passivity
		 * @param sendState
		 */
		boolean updateMessageSendStatus(String msgId, String passivity, int sendState);

		/**
		 * 删除一条聊天信息
		 */
		void deleteChatMessage(CTNMessage message);

		/**
		 * 彻底删除聊天信息
		 * @param message
		 */
		void realDeleteChatMessage(CTNMessage message);
		/**
		 * 根据msgId获取一条聊天信息
		 */
		CTNMessage getChatMsgByMsgId(String msgId, String chatId);

		/**
		 * 删除两次中转和订单的消息
		 * @param tmail
		 */
		void clearChatMessageByMyTmail(String tmail);

		/**
		 * 删除本地删除的addMemberTMail的消息
		 */
		boolean clearChatMessage(String myTCard, String myTmail, String otherTmail, int type);

		/**
		 * 根据seqId获取指定的keepCount条数据(不包含自己)
		 *
		 * @param sessionId
		 * @param seqId
		 * @param keepCount
		 * @return
		 */
		List<CTNMessage> getChatMsgList(String sessionId, long seqId, int keepCount);

		/**
		 * Returns the messages from the given msgId up to endSeqId, used when jumping to a
		 * position in the history.
		 */
		List<CTNMessage> getMessagesBetween(String msgId, long endSeqId);

		/**
		 * 获取该会话最新消息
		 *
		 * @param tcard
		 * @return
		 */
		long getMaxSeqAllMessage(String tcard);

		/**
		 * 更新已读消息
		 *
		 * @param tcard
		 */
		void updateSessionRead(String tcard);

		/**
		 * 根据不同的消息类型生成不同的摘要
		 *
		 * @param ctnMessage
		 * @return
		 */
		String getAbstractText(CTNMessage ctnMessage);


		/**
		 * 同步聊天 session 状态信息
		 *
		 * @param sender
		 */
		void syncSessionStatus(String sender);

		/**
		 * 获取资源路径
		 * @param chatPanels
		 */
		List<String> getCacheResourcesPath(int... chatPanels);
	}
}
