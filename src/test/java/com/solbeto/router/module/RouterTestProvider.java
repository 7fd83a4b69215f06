/*
 * A routed provider for the router tests. The class annotation claims scheme "test" and host
 * "RouterTestProvider", and each RouterPath method is one route. The two volatile statics record
 * what a call observed, so that tests waiting on other threads can read it.
 */
package com.solbeto.router.module;

import android.os.Looper;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

/**
 * A provider as a module writes one, served by Mirror_test_routertestprovider (test tree).
 */
@RouterModule(scheme = "test", host = "RouterTestProvider")
public class RouterTestProvider {
    public static volatile String heldTag;
    public static volatile boolean ranOnMain;

    @RouterPath("/addNumbers")
    public int addNumbers(int a, int b) {
        // Records whether this call ran on the thread of the main looper; threadChoicesHold
        // asserts on this value after each call.
        ranOnMain = Looper.myLooper() == Looper.getMainLooper();
        return a + b;
    }

    @RouterPath("/hold")
    public void hold(VPromise promise) {
        heldTag = promise.getTag();
    }

    @RouterPath("/getCard")
    public Card getCard(long cardId) {
        Card card = new Card();
        card.cardId = cardId;
        card.title = "card" + cardId;
        return card;
    }

    public static class Card implements IRouter {
        public long cardId;
        public String title;
    }
}
