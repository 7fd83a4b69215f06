/*
 * The image adapter calls this callback with the tapped delete tile's position.
 */
package com.syvero.content.business.report;

/**
 * [添加删除图片事件]
 */
public interface ReportDeleteImageContract {
    void onDeleteImageClick(int position);
}
