/*
 * Loads the notice list for NoticeListActivity. It shows a loading indicator, posts a request with
 * the fixed parameter notice=list, and lets HomeDataUtil.handleItemYear process the returned items
 * on the io thread. Back on the main thread, it hides the loader and hands the items to the view.
 * A failure hides the loader and logs the error type's description without showing the user a
 * message. Every view access first checks that a view is still attached.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import com.syvero.toonlib.business.homepageround.base.view.mvp.XPresent;
import com.syvero.toonlib.business.homepageround.bean.BaseOutput;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.commonlib.log.LogFactory;
import com.syvero.toonlib.business.homepageround.commonlib.net.AbsApiSubscriber;
import com.syvero.toonlib.business.homepageround.commonlib.net.NetError;
import com.syvero.toonlib.business.homepageround.models.Api;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.view.NoticeListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoticeListPresenter extends XPresent<NoticeListActivity> {
	
	public void loadNoticeItems() {
		if (getV() != null) {
			getV().showLoading();
		}
		Map<String, String> params = new HashMap<>();
		params.put("notice", "list");
		Api.getHomepageService().postLoadNoticeItems(params)
				.map(new Func1<BaseOutput<List<NoticeItem>>, BaseOutput<List<NoticeItem>>>() {
					@Override
					public BaseOutput<List<NoticeItem>> call(BaseOutput<List<NoticeItem>> listBaseOutput) {
						if (listBaseOutput == null) {
							return null;
						}

						// This runs inside map, before observeOn, so the item processing happens
						// off the main thread. A null response passes through unchanged as null.
						HomeDataUtil.handleItemYear(listBaseOutput.getData());
						return listBaseOutput;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AbsApiSubscriber<BaseOutput<List<NoticeItem>>>() {

					@Override
					protected void onFail(NetError error) {
						if (getV() != null) {
							getV().hideLoading();
						}
						LogFactory.getInstance().e("NoticeListPresenter", error.getType().getDesc());
					}

					@Override
					protected void onNext(BaseOutput<List<NoticeItem>> listBaseOutput) {
						if (getV() != null) {
							getV().hideLoading();
							getV().setNoticeItems(listBaseOutput.getData());
						}
					}
				});
	}
}
