/*
 * Defines the contract between a host screen and a group topic list module. The host calls init
 * with the activity, group info, listener and empty view, then drives loading, paging and the
 * lifecycle, while the module reports refresh, load and scroll events back through the nested
 * listener.
 */
package com.syvero.forum.protocols.forumcontent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: group topic list module interface
 */
public interface IGroupTopicListDecouple {
    RecyclerView getRecyclerview();

    void pullDown();

    void pullUp();

    boolean isScrollTop();

    /**
     * Supplies the group data, the callback listener and the view to show when the list is empty;
     * presumably called before createContent or the paging methods.
     */
    void init(Activity activity, IContentGroupInfo iContentGroupInfo,
              IGroupTopicListListenerDecouple topicListener, View forumEmptyView);

    void createContent();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onDestroy();

    void setGroupName(String groupName);

    interface IGroupTopicListListenerDecouple {
        void onPullDownRefreshComplete();

        void onPullUpRefreshComplete();

        void onLoadStart();

        void onLoadEnd();

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void resetTitle();

        boolean isIntercept();
    }
}
