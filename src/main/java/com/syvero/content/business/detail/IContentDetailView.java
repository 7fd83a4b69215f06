/*
 * Contract the detail screen's view offers its presenter. It shows loading, empty, placeholder and
 * error states, reports collect and delete outcomes, and edits the displayed list of BaseBinder
 * rows by position: scrolling, removing or refreshing single items.
 */
package com.syvero.content.business.detail;

import android.support.annotation.NonNull;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.util.ErrorUtil;

import java.util.List;

public interface IContentDetailView {

    boolean isHasMore();

    void onDestroy();

    void showNoDataView();

    void showInputBar(@NonNull boolean isScroll);

    void showLoading(@NonNull boolean isShow);

    void showVersionErrorView(@NonNull String contentUrl);

    void showNetworkErrorView();

    void showNetworkErrorToast();

    void showPlaceHolderView();

    void dismissLoading();

    void onTabToComment(@NonNull int position);

    void onTabToLike(@NonNull int position);

    void onCollectSuccess(@NonNull boolean isCollect);

    <I extends ErrorUtil.NetWorkErrorResult> void onCollectError(@NonNull boolean isCollect, @NonNull I error);

    void onDeleteDetailSuccess();

    <I extends ErrorUtil.NetWorkErrorResult> void onDeleteDetailError(@NonNull I error);

    /**
     * These list-editing methods differ only in whether they take a position and an isHasMore
     * flag; insertDetailToView takes no flag.
     */
    void appendDetailToView(@NonNull List<BaseBinder> adds, int position, boolean isHasMore);

    void appendDetailToView(@NonNull List<BaseBinder> adds, boolean isHasMore);

    void replaceDetailToView(@NonNull List<BaseBinder> adds, int position, boolean isHasMore);

    void resetDetailToView(@NonNull List<BaseBinder> adds, boolean isHasMore);

    void insertDetailToView(@NonNull List<BaseBinder> adds, int position);

    void scrollToTargetView(@NonNull int position);

    void removeItem(@NonNull int position);

    void notifyItemChange(@NonNull int position);

    void requestCommentListFail();

}
