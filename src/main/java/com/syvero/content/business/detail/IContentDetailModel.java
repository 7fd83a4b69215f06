/*
 * Contract for the data side of the detail screen: it exposes the domain and the full paths for
 * fetching and deleting a detail, starts both requests, and reports their outcomes through the
 * nested callback.
 */
package com.syvero.content.business.detail;

import com.syvero.content.business.util.ErrorUtil;

import java.util.List;

public interface IContentDetailModel {
    /*
    获取详情完整路径
     */
    String getDetailPath();

    /*
    删除详情完整路径
     */
    String getDetailDeletePath();

    /**
     * 获取域名地址
     *
     * @return 域名地址
     */
    String getDomain();

    <I extends IContentDetailInput>
    void requestDetail();

    <I extends IContentDetailInput>
    void requestDetailDelete();

    /**
     * Success delivers the built rows and a flag telling whether they came from a file.
     */
    interface IContentDetailModelCallback {
        void onRequestDetailSuccess(List<IContentDetailItem> itemList, boolean isFromFile);

        void onRequestDetailError(ErrorUtil.NetWorkErrorResult error);

        void onRequestDetailDeleteSuccess();

        void onRequestDetailDeleteError(ErrorUtil.NetWorkErrorResult error);
    }
}
