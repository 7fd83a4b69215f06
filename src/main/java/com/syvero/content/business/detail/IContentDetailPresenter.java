/*
 * Contract for the detail screen's presenter. It caches comment presenters keyed by an identify
 * string, holds the result to hand back, and receives the view's requests for loading, paging,
 * collecting, reporting, deleting, commenting, liking, and tab or scroll changes.
 */
package com.syvero.content.business.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.business.comment.IContentComment;

public interface IContentDetailPresenter {

    <O extends IContentComment>
    O getCacheComment(String identify);

    <I extends IContentComment>
    void cacheComment(String identify, @NonNull I basePresenter);

    <E extends IContentDetailResult>
    E getResultDate();

    void onResult(IContentDetailResult result);

    /*
    下面是来自view的
     */

    void onDestroy();

    void requestDetail();

    void requestMore();

    void requestList();

    void requestCollect(@NonNull boolean isCollect);

    void requestTipOff();

    void requestDelete();

    <I extends IContentComment>
    void requestAddComment(@NonNull I commentPresenter);

    void requestDeleteComment();

    void requestDoLike();

    void requestDisLike();

    void onTabChange();

    /**
     * Receives the RecyclerView together with the last fully visible item and that item's
     * position.
     */
    void onScroll(RecyclerView recyclerView, int lastCompletelyVisibleItem, int lastCompletelyVisibleItemPosition);

}
