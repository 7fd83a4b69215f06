package com.calsatec.chat.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;

import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.interfaces.InnerChatPresenter;
import com.calsatec.chat.utils.dialog.ChatDialogListener;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

/**
 * Contract for the chat container: the input bar, emoji, media and permissions around the chat
 * fragments.
 */
public interface ChatContract {
	/**
	 * The view hands out its Handler and the current fragment so the presenter can post callbacks
	 * and route permission results.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 清空输入框的文字
		 */
		void clearControlBarText();

		/**
		 * 显示edittext提示文字
		 */
		void showTextViewPrompt(String name);

		/**
		 * 重置输入框
		 *
		 * @param faceMd5
		 * @param faceUrl
		 */
		void refreshEmoji(String faceMd5, String faceUrl);

		/**
		 * 话题表情下载了相同的表情，下线某个表情，需要刷新当前GridView，去掉新下线某个表情
		 */
		void refreshEmojiAdapter();

		/**
		 * dialog叠层太多，通过此方法，点击取消，回到原有容器
		 *
		 * @param title
		 * @param LeftTitle
		 * @param leftMsg
		 * @param RightTitle
		 * @param dialogType
		 * @param actionExtra actionExtra
		 */
		void showTitleDialog(String title, String LeftTitle, String leftMsg, String RightTitle, int dialogType, Object actionExtra);

		/**
		 * 提示dialog
		 *
		 * @param content
		 * @param dialogType
		 * @param actionExtra
		 */
		void showNoTitleDialog(String content, int dialogType, Object actionExtra);

		/**
		 * 插入@好友内容
		 *
		 * @param name
		 */
		void insertAtFeed(String name);

		/**
		 * 回调Handler
		 *
		 * @return
		 */
		Handler getHandler();

		/**
		 * 获取当前fragment，用于权限处理通知
		 *
		 * @return
		 */
		BaseTitleFragment getCurFragment();

		/**
		 * viewPager设置
		 *
		 * @param fragment
		 */
		void addChatFragment(Fragment fragment);

		/**
		 * 显示视频
		 */
		void showVideoView();

		/**
		 * 清除动画
		 */
		void clearPicturOrCameraSelectStatus();


		/**
		 * 设置是否响应聊天页切换
		 *
		 * @param bl
		 */
		void setSwitchAllow(boolean bl);

		/**
		 * 显示聊天录制小视频
		 *
		 * @param resultCode
		 * @param body
		 */
		void showTipImgDialog(int resultCode, CommonBody.ImageBody body);

		/**
		 * 获取输入框文字
		 *
		 * @return
		 */
		String getControlBarText();

		/**
		 * 设置输入框文字
		 * @param value
		 */
		void setControlBarText(String value);
	}

	/**
	 * Presenter that drives recording, picking, sending and the activity or fragment results for
	 * the chat container.
	 */
	interface Presenter extends IBasePresenter<View> {

		/**
		 * 开始录制voice
		 */
		void startVoiceRecord();

		/**
		 * 停止录制voice
		 */
		void stopVoiceRecord();

		/**
		 * voice录制异常情况
		 *
		 * @param errorType
		 */
		void onVoiceRecordFail(int errorType);

		/**
		 * voice录制成功
		 *
		 * @param voicePath
		 * @param recordTime
		 */
		void onVoiceRecordSuccess(String voicePath, long recordTime);

		/**
		 * performNewIntent各类回调
		 *
		 * @param key
		 * @param value
		 */
		void onFragmentResult(String key, Object value);

		/**
		 * 视频录制
		 */
		void onVideoRequest();

		/**
		 * 选择图片
		 *
		 * @param isCamera
		 */
		void OnChoosePic(boolean isCamera);

		/**
		 * 快速发图片（拍照）
		 *
		 * @param filePath 拍照图片地址
		 */
		void onQuickSendPic(String filePath);

		/**
		 * 点击头像
		 */
		void onAvatarClick();

		/**
		 * 点击普通图标
		 */
		void onNormalIconClick();

		/**
		 * 发送文字
		 *
		 * @param str
		 */
		boolean onSendTextRequest(String str);

		/**
		 * 输入@操作
		 *
		 * @param position
		 */
		void onTagChanged(int position);

		/**
		 * 初始化各个fragment
		 */
		void addChatFragment();

		/**
		 * 加载动态表情
		 */
		void downLoadEmoji();

		/**
		 * 增加常用表情，用于外部动态面板调整位置，未删除资源
		 */
		void addCommonDefaultEmoji();

		/**
		 * 表情功能请求:显示设置，添加，下载
		 */
		void onFunctionRequest(String faceMd5, String functionName, TNPNoticeMenu targetMenu);

		/**
		 * 外部动态面板发送gif
		 *
		 * @param targetFace
		 */
		void onSendGifFaceRequest(EmojiItem targetFace);

		/**
		 * 外部动态面板发送app(账率转账等)
		 *
		 * @param targetItem
		 */
		void onSendAppRequest(ItemApp targetItem);

		/**
		 * @param text
		 */
		void onAfterTextChanged(Editable text);

		/**
		 * 判断是否有这个权限
		 *
		 * @param permissions
		 * @return
		 */
		boolean hasPermission(String... permissions);

		/**
		 * 获取到权限
		 *
		 * @param requestCode
		 * @param perms
		 */
		void onPermissionGranted(int requestCode, List<String> perms);

		/**
		 * 权限拒绝
		 *
		 * @param requestCode
		 * @param perms
		 */
		void onPermissionDenied(int requestCode, List<String> perms);

		/**
		 * activityResult回调
		 *
		 * @param requestCode
		 * @param resultCode
		 * @param data
		 */
		void onActivityResult(int requestCode, int resultCode, Intent data);

		/**
		 * 发送消息，供内部处理模式，开发联网模式的调整
		 *
		 * @param isSend
		 * @param message
		 */
		void sendChatMsg(int isSend, Object message);

		/**
		 * 获取DemoChatPresenter类继承实例化对象并设置，
		 *
		 * @param innerChatPresenter
		 */
		void setInnerPresenter(InnerChatPresenter innerChatPresenter);

		/**
		 * 恢复实例的状态信息
		 *
		 * @param savedInstanceState
		 */
		void onRestoreInstanceState(Bundle savedInstanceState);

		/**
		 * 保存实例的状态信息
		 *
		 * @param outState
		 */
		void saveInstanceState(Bundle outState);

		/**
		 * 设置已读等信息
		 */
		void setOnPause();

		/**
		 * 隐藏状态判断：如果关闭，取消快捷拍摄发图
		 * @return
		 * @param keyCode
		 */
		boolean onBackPress(int keyCode);

		/**
		 * 复制消息
		 * @param content
		 * @param tmailId
		 */
		void onChatEditCopy(String content, String tmailId);

		/**
		 * @的操作
		 */
		void onChatAtMember();
	}

	/**
	 * Model for sending messages and opening the chat-related screens; each open method takes the
	 * Activity it launches from.
	 */
	interface Model {

		/**
		 * 发图片和视频消息
		 *
		 * @param isSendByMe true:自己；false:联系人
		 * @param myTmail    myTmail
		 * @param friendTmail  tCard
		 * @param obj         无论发什么消息 每次发送前,必须
		 * @return
		 */
		List<CTNMessage> sendMessage(int isSendByMe, String myTmail, String friendTmail, final CTNMessage obj);

		/**
		 * 删除图片拼接的数据
		 *
		 * @param type               ChatActivity.chatMessagePresenter
		 * @param groupDynamicTcards tcard
		 * @param targetTCard        tcard
		 */
		void deleteChatInfo(int type, String groupDynamicTcards, String targetTCard);

		/**
		 * 加入到群聊
		 *
		 * @param context
		 * @param sessionId
		 */
		void joinAndOpenChatGroupActivity(Activity context, String sessionId, String tcard, int joinState);

		/**
		 * 跳转到聊天界面
		 *
		 * @param context
		 * @param chatPanelId 消息面板id
		 * @param targetTCard  聊天界面发送对象的tcard
		 * @param myTmail     所用tmail
		 * @param myTCard     我的tcard
		 * @param joinState
		 */
		void openChatActivity(Activity context, int chatPanelId, String targetTCard, final String myTmail, final
		String myTCard, int joinState);

		/**
		 * 跳转到聊天界面
		 *
		 * @param context
		 * @param chatPanelId 消息面板id
		 * @param sessionId   聊天session的id
		 * @param myTmail     所用tmail
		 * @param joinState
		 * @param seqId
		 */
		void openChatActivityBySeqId(Activity context, int chatPanelId, final String sessionId,
		                             final String myTmail, long seqId, int joinState);
		/**
		 * 跳转到群设置界面
		 *
		 * @param activity
		 * @param targetTCard
		 * @param myTmail
		 */
		void openGroupDynamicsActivity(Activity activity, final String targetTCard, final String
				myTmail);

		/**
		 * 跳转到Fav文件页面
		 *
		 * @param context        context
		 * @param myTmail        myTcard
		 * @param conversationId targetId
		 * @param type  1表示常用文件 4表示聊天我的文件   20表示聊天文件
		 */
		void openChatFilesActivity(Activity context, final String myTmail, final String conversationId, int type);

		/**
		 * 打开会话列表把选中的消息发送出去
		 *
		 * @param activity
		 * @param myTmail
		 * @param ctnMessage
		 * @param isFile
		 * @param requestCode
		 */
		void openChatSendList(Activity activity, String myTmail, CTNMessage ctnMessage, boolean isFile, final int requestCode);

		/**
		 * 弹出发送消息确认dislog
		 *
		 * @param activity
		 * @param dialogTitle
		 * @param dialogType
		 * @param myTmail
		 * @param detailId
		 * @param message
		 * @param dialogListener
		 * @param dialogTip
		 */
		void showSendMessageDialog(Activity activity, String dialogTitle, int dialogType, String myTmail,
		                           String detailId, CTNMessage message, ChatDialogListener dialogListener, String... dialogTip);

		/**
		 * 打开聊天设置界面
		 *
		 * @param context
		 * @param dynamicType
		 * @param userSessionId
		 * @param mTmail
		 * @param targetTmail
		 */
		void openChatSettingActivity(final Context context, int dynamicType, String userSessionId, String
				mTmail, String targetTmail);

		/**
		 * 群聊定位跳转到定位置页
		 *
		 * @param activity
		 * @param myTmail
		 * @param sessionId
		 * @param chatType
		 * @param joinState
		 */
		void openChatReportActivity(Activity activity, String myTmail,
		                            String sessionId, int chatType, int joinState);

		/**
		 * 点击公众号跳转到会话界面
		 *
		 * @param context
		 * @param tCard
		 * @param myTCard
		 */
		void openChatRebotActivity(final Activity context, String tCard, String myTCard);

		/**
		 * 打开文件预览文件
		 *
		 * @param context
		 * @param message
		 */
		void openFilePreviewActivity(Activity context, CTNMessage message);
	}
}
