/*
 * Callback that receives either the new like state with its count, or the error of a like request.
 */
package com.syvero.content.business.list.base.manager.footerlike;

public interface IFooterLikeListener {

    void onLikeStateChange(int isLike, int praiseCount);

    void onError(Throwable e);
}
