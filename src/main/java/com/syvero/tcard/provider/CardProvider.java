package com.syvero.tcard.provider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import rx.Observable;

/**
 * The card routes that the forum's card routers ask of host cardProvider. The cards kept here
 * (tcard's) carry no level, so each card's level entry is empty.
 */
@RouterModule(host = "cardProvider", scheme = "toon")
public class CardProvider implements IRouter {

    /**
     * 获取多张名片等级: one entry {level} per id of "a,b,c", in their order, as JSON.
     */
    @RouterPath("/getMultipleCardLevel")
    public Observable<String> getMultipleCardLevel(String feedIds) {
        JsonArray levels = new JsonArray();
        for (String feedId : feedIds.split(",")) {
            levels.add(new JsonObject());
        }
        return Observable.just(levels.toString());
    }
}
