/*
 * Answers card router requests under the toon scheme. One route gives a list of per-id level
 * entries that are all empty JSON objects. The other gives the ids of the user's cards, read from
 * ToonCardInfoDBMgr.
 */
package com.syvero.tcard.provider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.ToonCardInfoDBMgr;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The card routes that the forum's card routers ask of hosts cardProvider and feedCardProvider. The
 * cards kept here (tcard's) carry no level, so each card's level entry is empty.
 */
@RouterModule(host = "cardProvider", scheme = "toon")
public class CardProvider implements IRouter {

    /**
     * 获取多张名片等级: one entry {level} per id of "a,b,c", in their order, as JSON.
     */
    @RouterPath("/getMultipleCardLevel")
    public Observable<String> getMultipleCardLevel(String feedIds) {
        JsonArray levels = new JsonArray();
        // Each comma-separated id gives one empty object in the same position, so "a,b" yields
        // [{},{}]. An empty string still splits into one element and yields [{}].
        for (String feedId : feedIds.split(",")) {
            levels.add(new JsonObject());
        }
        // The JSON text is emitted once to the subscriber, and the Observable then completes.
        return Observable.just(levels.toString());
    }

    /**
     * 获取我的名片: the ids of my cards kept here. The forum asks with "" (all types); its types
     * {0 个人,1 图文} are not tcard's, so all of my cards are answered.
     */
    @RouterPath("/getMyCardFeedIdsByType")
    public List<String> getMyCardFeedIdsByType(String type) {
        List<String> feedIds = new ArrayList<>();
        List<TCardInfo> cards = ToonCardInfoDBMgr.getInstance().getAllMyCards();
        // A null list from getAllMyCards yields an empty list. Otherwise each cardId becomes text
        // through String.valueOf, in the list's order.
        for (int i = 0; cards != null && i < cards.size(); i++) {
            feedIds.add(String.valueOf(cards.get(i).getCardId()));
        }
        return feedIds;
    }
}
