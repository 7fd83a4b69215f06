/*
 * Contract for picking document files to send. The presenter gets files through the model's
 * Observable and hands a list to the view for the adapter. The view reports whether adding another
 * file passes the send limit.
 */
package com.calsatec.chat.contract;

import android.content.Context;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.presenter.ChatDocFilePresenter;
import com.calsatec.sdk.body.CommonBody;

import java.util.List;

import rx.Observable;

public interface ChatDocFileContact {

	interface View extends IBaseView<Presenter> {
		/**
		 * 返回List，以供适配器绑定刷新
		 */
		void showDocFiles(List<ChatDocFilePresenter.FileDocListBean> fileBeanList);

		/**
		 * 刷新适配器
		 */
		void refreshAdapter();

		/**
		 * 每个filebody加入本次发送列表，是否超过数量限制
		 * @return true 超过发送上限
		 */
		boolean isOverSendLimit();
	}

	interface Presenter extends IBasePresenter<View> {
		/**
		 * 获取文档文件
		 */
		void getDocFiles();

		/**
		 * 选择发送的文件
		 */
		void chooseDocFile(CommonBody.FileBody file);
	}

	/**
	 * Both methods return rx Observables that the caller subscribes to for the file list or the
	 * recent picture path. getDocFiles takes its strings as varargs.
	 */
	interface Model {

		/**
		 * 获取文档文件
		 * @param context
		 * @param strings
		 */
		Observable<List<CommonBody.FileBody>> getDocFiles(Context context, String... strings);

		/**
		 * 获取最新的一组图片地址
		 *
		 * @param context
		 * @param type
		 * @return
		 */
		Observable<String> getRecentPic(Context context, int type);
	}
}
