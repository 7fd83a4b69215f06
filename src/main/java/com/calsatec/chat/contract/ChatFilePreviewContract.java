package com.calsatec.chat.contract;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

/**
 * Contract for previewing or downloading a file message.
 */
public interface ChatFilePreviewContract {
	/**
	 * The download callbacks are keyed by a local int seq id and carry cancelIsDeleted, so the
	 * view can ignore events for other tasks.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 文件是否可用
		 *
		 * @param body
		 */
		boolean isFileAvailable(CommonBody.FileBody body);

		/**
		 * 加载html
		 *
		 * @param htmlUrl
		 */
		void htmlPrepared(String htmlUrl);

		/**
		 * 加载html失败
		 */
		void htmlFailed();

		/**
		 * 开始下载
		 * @param seqId
		 * @param cancelIsDeleted
		 */
		void onStart(int seqId,boolean cancelIsDeleted);

		/**
		 * 下载进度
		 * @param localSeqId
		 * @param currentLength
		 * @param varSum
		 * @param cancelIsDeleted
		 */
		void onProcess(int localSeqId, long currentLength, long varSum,boolean cancelIsDeleted);

		/**
		 * 下载失败
		 * @param localSeqId
		 * @param cancelIsDeleted
		 */
		void onFail(int localSeqId,boolean cancelIsDeleted);

		/**
		 * 取消下载
		 * @param localSeqId
		 * @param cancelIsDeleted
		 */
		void onCancel(int localSeqId,boolean cancelIsDeleted);

		/**
		 * 下载完成
		 * @param localSeqId
		 * @param ctnMessage
		 * @param cancelIsDeleted
		 */
		void onFinish(int localSeqId, String ctnMessage, boolean cancelIsDeleted);
	}

	/**
	 * Presenter for preview: files that canPreviewByWebview accepts go through preparedHtml, and
	 * the others are downloaded.
	 */
	interface Presenter extends IBasePresenter<View> {

		/**
		 * 准备预览文件
		 *
		 * @param body
		 */
		void startFilePreview(CommonBody.FileBody body);

		/**
		 * 可以在webview中预览
		 * @param body
		 * @return
		 */
        boolean canPreviewByWebview(CommonBody.FileBody body);

		/**
		 * 预览pdf、html
		 *
		 * @param fileBody
		 */
		void preparedHtml(CommonBody.FileBody fileBody);

		/**
		 * 顶部titlebar懂得显示隐藏处理
		 *
		 * @param titleBar
		 * @param webView
		 * @param event
		 */
		void handleTitle(NavigationBar titleBar, WebView webView, MotionEvent event);

		/**
		 * 开始下载
		 *
		 * @param ctnMessage
		 */
		void startDownLoad(CTNMessage<CommonBody.FileBody> ctnMessage);

		/**
		 * 顶部更多设置
		 *
		 * @param anchor
		 */
		void showSettingPop(android.view.View anchor, CTNMessage<CommonBody.FileBody> message, CommonBody.FileBody fileBody, String tmail, final int
				localSeqId);

		/**
		 * 取消下载
		 * @param message
		 */
		void cancelTask(CTNMessage<CommonBody.FileBody> message);

		/**
		 * 监听这个seq的下载状态更新页面
		 */
		void registerListener(CTNMessage<CommonBody.FileBody> message, CommonBody.FileBody fileBody);

		/**
		 * 重新发送
		 * @param message
		 */
		void doReSendFile(CTNMessage<CommonBody.FileBody> message);
	}
}
