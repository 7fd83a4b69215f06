package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.chat.interfaces.ITmailRelationDetail;

import java.util.List;

/**
 * Contract for the contact list, which can also carry extra custom views parsed from data.
 */
public interface ChatContactContract {
	/**
	 * showList gets myTmail along with the list so rows can be rendered relative to the current
	 * identity.
	 */
	interface View extends IBaseView<Presenter> {

		/**
		 * 展示数据
		 *
		 * @param list
		 */
		void showList(List<ITmailRelationDetail> list, String myTmail);

		/**
		 * 搜索联系人数据
		 *
		 * @param key
		 * @param list
		 */
		void showSearchResult(String key, List<ITmailRelationDetail> list);

		/**
		 * 设置右侧选择字母行
		 *
		 * @param listSection
		 */
		void setListSection(int listSection);

		/**
		 * 展示加载提示框
		 *
		 * @param tip
		 */
		void showLoading(String tip);

		/**
		 * 取消加载提示框
		 */
		void cancelLoading();

		/**
		 * 添加自定义布局
		 *
		 * @param list
		 */
		void addCustomView(List<ExtraCustomViewBean> list);
	}

	/**
	 * This presenter is typed to this contract's own View.
	 */
	interface Presenter extends IBasePresenter<View> {

		/**
		 * 获取数据
		 */
		void getList(String tIdentity);

		/**
		 * 设置右侧选择行信息，有数据的显示搜索框
		 *
		 * @param data
		 */
		void setListSection(List<ITmailRelationDetail> data, String key);

		/**
		 * 显示搜索结果，空显示空白contentview
		 *
		 * @param data
		 */
		void obtainSearchResult(List<ITmailRelationDetail> data, String key);

		/**
		 * 解析自定义布局数据
		 */
		void parseCustomViewData();
	}
}
