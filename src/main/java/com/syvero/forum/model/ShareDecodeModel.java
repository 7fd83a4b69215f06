/*
 * Decodes a shared ciphertext into the post and group identifiers it carries. decode sends the
 * code as a GET query to the app API's anonymous decrypt path. JsonConversionUtil maps the body
 * into the nested ShareDecryptBean, and ForumModelUtil.toObservable turns the meta/result pair
 * into the stream the caller subscribes to.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ShareDecodeModel {
    public Observable<ShareDecryptBean> decode(String code) {
        // The query carries the code under ciphertext, plus a fixed temp value of 1 on every call.
        // Unlike the other models, the host is passed as a literal name rather than through
        // HttpDns.
        HashMap<String, String> input = new HashMap<>(4);
        input.put("ciphertext", code);
        input.put("temp", "1");
        return PhenixRxWrapper.addGetStringRequest("api.app.example", "/user/decryptAnonCypherText", input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ShareDecryptBean>>() {
                    @Override
                    public Pair<PhenixMeta, ShareDecryptBean> call(Pair<PhenixMeta, Object> data) {
                        // The Object body is stringified and mapped by class through
                        // JsonConversionUtil, and the meta is carried along unchanged.
                        ShareDecryptBean result = JsonConversionUtil.fromJson(data.second.toString(), ShareDecryptBean.class);
                        return new Pair<>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, ShareDecryptBean>, Observable<ShareDecryptBean>>() {
                    @Override
                    public Observable<ShareDecryptBean> call(Pair<PhenixMeta, ShareDecryptBean> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * Plain holder for the decrypted response; forumId and groupFeedId are separate fields even
     * though both are noted as the group id.
     */
    public static class ShareDecryptBean {

        private String feedId;//分享帖子的唯一标识
        private String forumId;//群组id
        private String groupFeedId;//群组id
        private int userId;
        private String toonType;
        private String contentId;
        /**
         * Each entry of this nested list holds only a feedId.
         */
        private List<ListBean> list;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public String getGroupFeedId() {
            return groupFeedId;
        }

        public void setGroupFeedId(String groupFeedId) {
            this.groupFeedId = groupFeedId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getToonType() {
            return toonType;
        }

        public void setToonType(String toonType) {
            this.toonType = toonType;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public static class ListBean {

            private String feedId;

            public String getFeedId() {
                return feedId;
            }

            public void setFeedId(String feedId) {
                this.feedId = feedId;
            }
        }
    }
}
