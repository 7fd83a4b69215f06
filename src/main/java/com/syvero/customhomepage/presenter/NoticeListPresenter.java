/*
 * Loads the notice list from the homepage service and hands it to NoticeListActivity, with a
 * loading indicator shown around the request. The request body is a single entry, notice=list. The
 * response items go through HomeDataUtil.handleItemYear before being delivered on the main thread,
 * and both success and failure hide the loading indicator.
 */
package com.syvero.customhomepage.presenter;

import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.customhomepage.models.Api;
import com.syvero.customhomepage.util.HomeDataUtil;
import com.syvero.customhomepage.view.NoticeListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoticeListPresenter extends XPresent<NoticeListActivity> {
    public void loadNoticeItems() {
        if(getV() != null) {
            getV().showLoading();
        }
        // The only request parameter is the pair "notice" = "list".
        Map<String, String> noticeMap = new HashMap<>();
        noticeMap.put("notice", "list");
        Api.getHomepageService().postLoadNoticeItems(noticeMap)
                .map(new Func1<BaseOutput<List<NoticeItem>>, BaseOutput<List<NoticeItem>>>() {
                    @Override
                    public BaseOutput<List<NoticeItem>> call(BaseOutput<List<NoticeItem>> listBaseOutput) {
                        // A null response is passed downstream unchanged.
                        if (listBaseOutput == null) {
                            listBaseOutput = null;
                        } else {
                            // This map step sits before observeOn, so the year handling runs off
                            // the main thread, on the thread that emits the response.
                            HomeDataUtil.handleItemYear(listBaseOutput.getData());
                        }
                        return listBaseOutput;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<List<NoticeItem>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the loading indicator is hidden and the error type's
                        // description is logged. The current list is left untouched.
                        if (getV() != null) {
                            getV().hideLoading();
                        }
                        LogFactory.getInstance().e("NoticeListPresenter", error.getType().getDesc());

                    }
                    @Override
                    protected void onNext(BaseOutput<List<NoticeItem>> listBaseOutput) {
                        if (getV() != null) {
                            // The indicator is hidden before the items are set. Both steps are
                            // skipped if the view is gone.
                            getV().hideLoading();
                            getV().setNoticeItems(listBaseOutput.getData());
                        }
                    }
                });
    }
}
