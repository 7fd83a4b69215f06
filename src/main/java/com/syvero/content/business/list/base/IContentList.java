/*
 * Contract between list view, presenter and model: the presenter drives pulls and supplies the
 * adapter, and the view receives has-more state and pull completion.
 */
package com.syvero.content.business.list.base;

import android.support.v7.widget.RecyclerView;

public interface IContentList {

    interface View {
        void setHasMoreState(int remoteState, int dataSize);
        void onPullFinished(boolean isRefresh);
        void showContentView(int type);
    }

    interface Presenter {
        RecyclerView.Adapter getAdapter();
        void pullDownToGetNew();
        void pullUpToLoadMore();
        void onDestroy();
    }

    interface Model {}
}
