/*
 * Contract for a refresh or load-more indicator: it reports its content size, receives pull
 * progress through onPull, and stores and exposes one State value.
 */
package com.syvero.transportation.view.mudatewheel;

/**
 * 缠绕在下拉刷新 上拉记载更多的头布局
 *
 */
public interface ILoadingLayout {


    int getContentSize();

    void setState(State state);

    void onPull(float scale);

    State getState();

    public static enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING,
        @Deprecated
        LOADING,
        /**
         * 没有更多数据了
         */
        NO_MORE_DATA,
        /**
         * 错误状态，可用于显示错误信息
         */
        ERROR
    }
}
