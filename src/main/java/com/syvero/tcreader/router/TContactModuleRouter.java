/*
 * Wraps calls into the contact module through the router, covering black-list status and changes,
 * friend relation lookups and friend deletion. Status and relation queries fetch values
 * synchronously with getValue and log failures. addBlack, deleteBlackByCard and deleteFriendByCard
 * return the CPromise from open without calling it, so the caller chooses how to run it and handle
 * errors.
 */
package com.syvero.tcreader.router;

import com.syvero.tlog.TLog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class TContactModuleRouter extends BaseModuleRouter {
    private String scheme = "toon";
    private String host = "tcontactProvider";
    /**
     * Only getFriendRelationByCard uses this database host; every other call goes to
     * tcontactProvider.
     */
    private String host_db = "tcontactDBProvider";
    private String path_getBlackStatusByCard = "/getBlackStatusByCard";
    private String path_getFriendRelationByCard = "/getFriendRelationByCard";
    private String path_isMyFriendCard = "/isMyFriendCard";

    final private String path_addBlack = "/addBlack";
    final private String path_deleteBlackByCard = "/deleteBlackByCard";
    final private String path_deleteFriendByCard = "/deleteFriendByCard";

    /**
     * Returns the boxed router value, so it is null whenever the router yields nothing, and
     * unboxing it without a check would throw NullPointerException.
     */
    public Integer getBlackStatusByCard(String blackTcardUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("blackTcardUrl", blackTcardUrl);
        return (Integer) AndroidRouter.open(scheme, host, path_getBlackStatusByCard, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                TContactModuleRouter.this.printErrorLog("androidRouter", scheme, host, path_getBlackStatusByCard, e);
            }
        });
    }

    /**
     * All three identifiers are passed as strings, and no Reject is attached here.
     */
    public CPromise<Object> addBlack(String blackCardId, String blackCardDomain, String blackTcardUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("blackCardId", blackCardId);
        params.put("blackCardDomain", blackCardDomain);
        params.put("blackTcardUrl", blackTcardUrl);
        return AndroidRouter.open(scheme, host, path_addBlack, params);
    }

    /**
     * Removes a black-list entry keyed only by the blocked card's URL, with no id or domain as
     * addBlack needs.
     */
    public CPromise<Object> deleteBlackByCard(String blackTcardUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("blackTcardUrl", blackTcardUrl);
        return AndroidRouter.open(scheme, host, path_deleteBlackByCard, params);
    }

    public CPromise<Object> deleteFriendByCard(String myTcardUrl, String friendTcardUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("myTcardUrl", myTcardUrl);
        params.put("friendTcardUrl", friendTcardUrl);
        return AndroidRouter.open(scheme, host, path_deleteFriendByCard, params);
    }

    /**
     * Failures log only the exception message; String.valueOf turns a missing message into the
     * text null rather than throwing.
     */
    public String getFriendRelationByCard(String friendTcardUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("friendTcardUrl", friendTcardUrl);
        return (String) AndroidRouter.open(scheme, host_db, path_getFriendRelationByCard, map).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TLog.logE(TContactModuleRouter.this.getClass().getSimpleName(), String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Both sides are identified by user domain and card id, all four passed as strings.
     */
    public boolean isMyFriendCard(String myUserDomain, String myCardId, String friendUserDomain, String friendCardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("myUserDomain", myUserDomain);
        params.put("myCardId", myCardId);
        params.put("friendUserDomain", friendUserDomain);
        params.put("friendCardId", friendCardId);
        // A null result from the router is treated as not a friend.
        return Boolean.TRUE.equals(AndroidRouter.open(scheme, host, path_isMyFriendCard, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logE(TContactModuleRouter.this.getClass().getSimpleName(), String.valueOf(e.getMessage()));
            }
        }));
    }
}
