/*
 * Implements the content broadcasts by posting messages on the shared RxBus. Most methods build an
 * Intent whose "purpose" extra names the action and whose other extras carry the ids. Publish
 * results go out as a ContentPublishEvent instead, and comment broadcasts send nothing.
 */
package com.syvero.content.business.dependencies.util;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IContentBroadcast;
import com.syvero.content.business.event.ContentPublishEvent;
import com.syvero.tcontactcommon.base.RxBus;

public class BroadcastUtils implements IContentBroadcast {

    @Override
    public void broadcastWithForumClassify(String forumId, String classifyId, String classifyName, String feedId, int status) {

        Intent content_intent = new Intent();
        content_intent.putExtra("purpose", "broadcastWithForumClassify");
        content_intent.putExtra("forumId", forumId);
        content_intent.putExtra("classifyId", classifyId);
        content_intent.putExtra("classifyName", classifyName);
        content_intent.putExtra("feedId", feedId);
        content_intent.putExtra("status", status);
        RxBus.getInstance().send(content_intent);
    }

    @Override
    public void broadcastDoLike(int sourceChannel,String feedId, String contentId) {
        Intent content_intent = new Intent();
        // Receivers must match this purpose string exactly as written here, spelling included.
        // They read the channel under the key sourceChannel.
        content_intent.putExtra("purpose", "broadcaseDoLike");
        content_intent.putExtra("sourceChannel",sourceChannel);
        content_intent.putExtra("contentId",contentId);
        content_intent.putExtra("feedId",feedId);
        RxBus.getInstance().send(content_intent);
    }

    /**
     * Empty body, so calling it posts nothing on the bus.
     */
    @Override
    public void broadcastComment(int sourceChannel) {
    }

    @Override
    public void broadcastWithDetailDelete(String contentId, String feedId, int sourceCannel) {
        Intent content_intent = new Intent();
        content_intent.putExtra("purpose", "broadcastWithDetailDelete");
        content_intent.putExtra("contentId", contentId);
        content_intent.putExtra("feedId", feedId);
        // This action carries its channel under the key sourceCannel, not sourceChannel as in
        // broadcastDoLike, so receivers must read the matching key.
        content_intent.putExtra("sourceCannel",sourceCannel);
        RxBus.getInstance().send(content_intent);
    }

    @Override
    public void broadcastWithPublish(String feedid, String res, int sourceCannel) {
        // Sent as a typed event rather than an Intent, so subscribers pick it up by its type
        // instead of by a purpose extra.
        ContentPublishEvent event = new ContentPublishEvent();
        event.setFeedId(feedid);
        event.setResult(res);
        event.setSourceCannel(sourceCannel);
        RxBus.getInstance().send(event);
    }
}
