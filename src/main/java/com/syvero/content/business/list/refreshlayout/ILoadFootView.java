/*
 * Callbacks for showing each footer pull-to-load state forwarded from the layout.
 */
package com.syvero.content.business.list.refreshlayout;

public interface ILoadFootView {
    void onHoldToLoad();

    void onPullToLoad();

    void onLoading();

    void onLoadFinished();
}
