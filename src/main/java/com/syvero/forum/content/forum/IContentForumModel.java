/*
 * Declares the source of a user's permission relation to a forum, delivered as an Observable.
 */
package com.syvero.forum.content.forum;

import com.syvero.forum.content.bean.PermissionBean;

import rx.Observable;

public interface IContentForumModel {

    Observable<PermissionBean> getRelationWithForum(String feedId);
}
