/*
 * Declares an asynchronous feed contract with two requests: relationships between one target and a
 * set of feed ids, and the current user's own list filtered by type and sorted by order. Results
 * come back through listener callbacks that each pair a success method with an onError taking an
 * Exception. FeedType supplies the string code sent as the type filter, and FeedRelationship pairs
 * a numeric status with a display label.
 */
package com.syvero.forum.content.lib.content.feed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * 关于Feed的适配器类
 */
public interface IContentFeedAdapter {

    /**
     * 获取指定【用户】或【卡】与一个或多个【用户】或【卡】的关系列表（关系包括好友、同事、陌生人等）
     *
     * @param target 当前【用户】或【卡】的FeedId，或当前用户ID
     * @param feeds  需要查询的【用户】或【卡】的FeedId集合
     * @param response 获取【用户】或【卡】与指定【用户】或【卡】间的关系结果的响应监听器
     */
    void obtainRelationship(@NonNull final String target, @NonNull final List<String> feeds, @NonNull final OnFeedRelationshipResponseListener response);

    /**
     * 接受【用户】或【卡】间的关系结果的响应监听器
     */
    interface OnFeedRelationshipResponseListener {
        /**
         * 获取【用户】或【卡】间的关系列表的响应事件
         *
         * @param relationships key，feedId，value，关系
         */
        void onFeedRelationshipResponse(@NonNull final Map<String, FeedRelationship> relationships);

        /**
         * 获取关系列表时，发生错误的响应事件
         */
        void onError(@NonNull final Exception e);

        /**
         * 对【用户】或【卡】的类型
         */
        enum FeedType {
            /**
             * ALL carries an empty code rather than null, so getType returns a non-null string for
             * every constant.
             */
            PERSON("0"), STAFF("1"), ORG("2"), ALL("");
            private String type;
            /**
             * The code is fixed per constant at declaration, so getType always returns the same
             * string for a given constant.
             */
            FeedType(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * 关系：无关系、好友、同事
         */
        enum FeedRelationship {
            /**
             * The statuses 0, 1 and 2 happen to equal the ordinals, but only getStatus ties a
             * constant to its number, so match server values on getStatus rather than ordinal().
             */
            NONE(0, "陌生人"), FRIEND(1, "好友"), COWORKER(2, "同事");

            private int status;
            private String relationship;

            FeedRelationship(int status, String relationship) {
                this.status = status;
                this.relationship = relationship;
            }

            public int getStatus() {
                return status;
            }

            public String getRelationship() {
                return relationship;
            }
        }
    }

    /**
     * 获取【我的cards】
     * @param type 【用户】或【卡】的类型 NULL则默认为全部
     * @param order 排序规则
     * @param response  响应事件
     */
    void obtainMyFeedList(@Nullable final OnFeedRelationshipResponseListener.FeedType type, int order, @NonNull final OnFeedListResponseListener response);

    /**
     * 获取【用户】或【卡】列表的响应监听器
     */
    interface OnFeedListResponseListener {
        /**
         * 获取【用户】或【卡】列表的响应事件
         * @param desc 描述
         */
        <T> void onFeedListResponse(@Nullable final List<T> desc);

        /**
         * 获取【用户】或【卡】列表时，发生错误的响应事件
         */
        void onError(@NonNull final Exception e);
    }

    /**
     * 获取【用户】或【卡】的响应监听器
     */
    interface OnFeedResponseListener {
        /**
         * 获取【用户】或【卡】的响应事件
         * @param desc 描述
         */
        <T> void onFeedResponse(@Nullable final T desc);

        /**
         * 获取【用户】或【卡】时，发生错误的响应事件
         */
        void onError(@NonNull final Exception e);
    }
}
