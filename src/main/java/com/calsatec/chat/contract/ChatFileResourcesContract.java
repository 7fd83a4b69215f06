/*
 * Contract for a chat file screen whose presenter deletes, resends or collects the files chosen in
 * the view.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.body.CommonBody;

import java.util.List;

public interface ChatFileResourcesContract {
	interface View extends IBaseView<Presenter> {

		/**
		 * 初始化各个fragment
		 */
		void initFragments();

		/**
		 * 获取要删除的list
		 *
		 * @return
		 */
		List<CommonBody.FileBody> getChooseFiles();
	}

	interface Presenter extends IBasePresenter<View> {

		void setInfo(String myTmail, String myTcard, int type);

		/**
		 * Takes no list, unlike resend and collect; the view's getChooseFiles is documented as
		 * returning the list to delete.
		 */
		void deleteChatFile();

		void reSendChatFiles(List<CommonBody.FileBody> fileBodyList);

		void collectChatFiles(List<CommonBody.FileBody> fileBodyList);

	}
}
