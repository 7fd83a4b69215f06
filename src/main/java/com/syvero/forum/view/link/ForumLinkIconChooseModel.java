/*
 * Fetches the list of icons a group link may use. getListIcon sends a GET with no parameters
 * through PhenixRxWrapper to a host resolved by HttpDns. It parses the payload as a JSON list of
 * LinkIconBean, keeps the reply meta beside it, and hands the pair to ForumModelUtil.toObservable,
 * whose Observable the icon presenter subscribes to.
 */
package com.syvero.forum.view.link;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 链接图标选择-model
 */

public class ForumLinkIconChooseModel {
    //获取图标
    public static final String PATH_LINK_ICONS = "/user/getGroupLinkerIcons";

    /**
     * 获取链接图标列表
     */
    public Observable<List<LinkIconBean>> getListIcon() {
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), PATH_LINK_ICONS, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<LinkIconBean>>>() {
                    @Override
                    public Pair<PhenixMeta, List<LinkIconBean>> call(Pair<PhenixMeta, Object> data) {
                        // Parsed as a list, unlike the single-bean replies in ForumLinkEditModel.
                        List<LinkIconBean> linkIconBeans = JsonConversionUtil.fromJsonList(data.second.toString(), LinkIconBean.class);
                        return new Pair<>(data.first, linkIconBeans);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, List<LinkIconBean>>, Observable<List<LinkIconBean>>>() {
                    @Override
                    public Observable<List<LinkIconBean>> call(Pair<PhenixMeta, List<LinkIconBean>> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * 获取域名
     */
    private static String getGroupDomin() {
        // Resolved on every call to getListIcon.
        return HttpDns.firstIp("api.group.example");
    }

    /**
     * One icon record from the server; the icon presenter reads only its icon URL. The getters and
     * setters keep the snake_case field names.
     */
    static class LinkIconBean {
        private int create_time;
        private String icon;
        private int id;
        private int update_time;

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }
    }

}
