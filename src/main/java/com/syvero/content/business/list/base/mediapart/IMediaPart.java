/*
 * Binder for a card's media section that also exposes its bean and the card layout it needs.
 */
package com.syvero.content.business.list.base.mediapart;

import com.syvero.content.business.binder.IBindView;

public interface IMediaPart<T> extends IBindView {

    T getMediaBean();

    int getLayoutResId();

    /**
     * 获取多媒体内容的布局文件
     */
    int getMediaResId();

}
