/*
 * Data source for the detail page. Each request returns an rx Observable: detail and delete take
 * an IContentDetailInput, and feed lookup emits an AuthorBean for a card string.
 */
package com.syvero.forum.content.lib.content.detail;

import android.support.annotation.NonNull;

import com.syvero.content.business.bean.AuthorBean;

import rx.Observable;

public interface IContentDetailModel {

    <I extends IContentDetailInput> Observable<? extends IContentDetailOutput> requestDetail(@NonNull I input);

    <I extends IContentDetailInput> Observable<? extends IContentDetailOutput> requestDelete(@NonNull I input);

    Observable requestCollect();

    Observable<? extends AuthorBean> requestFeed(@NonNull String card);

    Observable requestShare();
}
