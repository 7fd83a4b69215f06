/*
 * Defines the presenter and view contract for a screen that handles content shared in from outside
 * the app. The view builds the dialog, navigates and hands over its Activity. The presenter parses
 * the incoming Intent as text or picture content. It then sends the result to friends, trends or
 * collections, and fetches page HTML and image URLs from a link.
 */
package com.syvero.tshare.third.share.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tshare.third.share.view.IBaseExtraView;
import com.syvero.tshare.third.share.view.IBasePresenter;

import java.util.List;

public interface OutsideJumpContract {

    /**
     * Intent parsing, the share actions and HTML fetching for a link.
     */
    interface Presenter extends IBasePresenter {
        void getIntentInfo(Intent intent);
        void dealTextMessage(Intent intent);
        void dealPicMessage(Intent intent);
        void shareToFriends(String title, String content, String imageUrl, String linkUrl, String imageThumbUrl);
        void shareToTrends(String title, String content, String imageUrl, String linkUrl);
        void shareToCollections(String title, String desc, String content, String imageUrl, String linkUrl, String source);
        List<String> getImageUrl(String url);
        String getHTML(String urlString);
        String getHTMLContent(String urlString);
    }

    /**
     * Dialog setup, navigation and the Activity the presenter needs.
     */
    interface View extends IBaseExtraView<Presenter> {
        void initDialogData();
        void initDialogView();
        void jumpToIndexPage();
        void closeSelf();
        Activity getSelfActivity();
        /**
         * Takes the same five arguments, in the same order, as shareToFriends.
         */
        void createSwitchDialog(String title, String content, String imageUrl, String linkUrl, String imageThumbUrl);
    }
}
