package com.syvero.forum.widget.pulltorefresh.pullloadingrefresh;

public interface ILoadingLayout {
    /**
     * These are the states a loading layout moves through during a pull, a release, a refresh, and
     * when no more data remains.
     */
    enum State {
        /**
         * Initial state
         **/
        NONE,
        /**
         * When the UI is in a state which means that UI is in initial state, but
         * it does't hold the latest data.
         **/
        RESET,
        /**
         * When the UI is in a state of pull to refresh
         **/
        PULL_TO_REFRESH,
        /**
         * When the UI is in a state of release to refresh
         **/
        RELEASE_TO_REFRESH,
        /**
         * When the UI is in a state of refreshing
         **/
        REFRESHING,
        @Deprecated
        LOADING,

        /**
         * 没有更多时展示的视图
         */
        NO_MORE_DATA,

        UNKNOWN
    }

    /** 获取当前loadingLayout的状态 **/
    State getState();

    /** 设置状态 **/
    void setState(State state);

    /** 获取loadingLayout的实际宽度或者高度(如果水平或者垂直模式),这是用来计算可以刷新的最小尺寸 **/
    int getContentSize();

    /** 拉动的程度 **/
    void onPull(float scaleOfLayout);
}
