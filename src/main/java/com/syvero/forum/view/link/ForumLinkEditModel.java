/*
 * Sends a link to the group server, with one POST path for a new link and another for an edit, and
 * turns the reply into a GroupLinkBean. Each call posts the bean as JSON through PhenixRxWrapper
 * to a host resolved by HttpDns. It then parses the reply payload into a bean, keeps the reply
 * meta beside it, and passes the pair to ForumModelUtil.toObservable, whose Observable is what the
 * presenter subscribes to. Threading is left to the subscriber.
 */
package com.syvero.forum.view.link;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 链接编辑-model
 */

class ForumLinkEditModel {
    //新增链接接口
    public static final String POST_LINK_ADD = "/user/saveGroupLinker";
    //修改链接接口
    public static final String POST_LINK_UPDATE = "/user/updateGroupLinker";

    /**
     * 新增一个链接
     */
    public Observable<GroupLinkBean> addLinkder(final GroupLinkBean linkerBean) {
        // The posted bean carries the group ID, title, URL and icon; the presenter adds the link
        // ID only for updates.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), POST_LINK_ADD, linkerBean)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupLinkBean>>() {
                    @Override
                    public Pair<PhenixMeta, GroupLinkBean> call(Pair<PhenixMeta, Object> data) {
                        // The payload is turned back into a string with toString and parsed as a
                        // single GroupLinkBean.
                        GroupLinkBean groupLinkBean = JsonConversionUtil.fromJson(data.second.toString(), GroupLinkBean.class);
                        return new Pair<>(data.first, groupLinkBean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, GroupLinkBean>, Observable<GroupLinkBean>>() {
                    @Override
                    public Observable<GroupLinkBean> call(Pair<PhenixMeta, GroupLinkBean> data) {
                        // Both the meta and the parsed bean are handed on; the emitted value is
                        // whatever toObservable produces from them.
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * 更新一个链接
     */
    public Observable<GroupLinkBean> updateLinker(final GroupLinkBean linkerBean) {
        // Same chain as addLinkder; only the request path differs.
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), POST_LINK_UPDATE, linkerBean)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, GroupLinkBean>>() {
                    @Override
                    public Pair<PhenixMeta, GroupLinkBean> call(Pair<PhenixMeta, Object> data) {
                        GroupLinkBean groupLinkBean = JsonConversionUtil.fromJson(data.second.toString(), GroupLinkBean.class);
                        return new Pair<>(data.first, groupLinkBean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, GroupLinkBean>, Observable<GroupLinkBean>>() {
                    @Override
                    public Observable<GroupLinkBean> call(Pair<PhenixMeta, GroupLinkBean> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }
    
    /**
     * 获取域名
     */
    private String getGroupDomin() {
        // The host is resolved on each call, just before the request is built.
        return HttpDns.firstIp("api.group.example");
    }

}
