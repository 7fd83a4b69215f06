/*
 * Performs a like or an unlike on a feed item and reports the outcome through the given listener.
 * It can be destroyed together with its binder.
 */
package com.syvero.content.business.list.base.manager.footerlike;

import com.syvero.content.business.interfaces.IBindDestroy;

/**
 * 处理点赞操作和取消点赞操作
 */

public interface IFooterLikePresenter extends IBindDestroy {

    void doLike(String feedId, String feedFeedId, int type, IFooterLikeListener listener);

    void unDoLike(String feedId, String feedFeedId, int type, IFooterLikeListener listener);

}
