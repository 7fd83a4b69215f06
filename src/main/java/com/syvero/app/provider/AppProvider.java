/*
 * Gives other modules router paths for the app server's registered apps and input-panel apps, and
 * one path that opens an app's display. All three network methods go through request, which posts
 * the input as JSON to a host looked up through HttpDns and turns the response payload into the
 * caller's type with Gson. getRegisteredAppList, addRegisteredAppList and deleteRegisteredApp
 * return the Observable unsubscribed, so threading and subscribing are up to the caller.
 * getListInputPanelApp subscribes itself and delivers the result on the main thread through a
 * listener. openAppDisplay turns the caller's info into JSON and passes it, by named keys, to
 * another router target.
 */
package com.syvero.app.provider;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.TmailModelListener;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.bean.OrgAdminEntity;
import com.syvero.forum.bean.TNPAddRegisterAppOutput;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPDeleteRegisterAppInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.panel.bean.TNPGetInputPanelAppInput;
import com.syvero.panel.bean.TNPGetInputPanelAppOutForm;
import com.syvero.tdns.HttpDns;
import com.syvero.tnetwork.exception.RxError;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The app server's apps for other modules: the apps registered to a feed (a forum's group chats
 * among them, link type 1), as the forum's AppModuleRouter asks, and the chat input panel's apps
 * by group, as the panel's PanelModel asks; an app's display opens in the web-app engine.
 */
@RouterModule(host = "appProvider", scheme = "toon")
public class AppProvider implements IRouter {

    /**
     * Server paths given to PhenixRxWrapper.addPostJsonRequest along with the resolved host; each
     * public network method uses exactly one of them.
     */
    private static final String url_getListRegisteredApp = "/user/getListRegisteredApp";
    private static final String url_addRegisteredAppList = "/user/addRegisteredAppList";
    private static final String url_deleteRegisteredApp = "/user/deleteRegisteredApp";
    private static final String url_getListInputPanelApp = "/user/getListInputPanelApp";

    /**
     * The body is a map, so Gson writes feedId, comId and onlyChat as three JSON fields; onlyChat
     * goes out as a number such as 0 or 1, not as a boolean.
     */
    @RouterPath("/getRegisteredAppList_2")
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String comId, int onlyChat, OrgAdminEntity entity) {
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("comId", comId);
        input.put("onlyChat", onlyChat);
        // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
        // TNPGetListRegisterAppOutput objects rather than plain maps.
        return request(url_getListRegisteredApp, input, new TypeToken<List<TNPGetListRegisterAppOutput>>() {}.getType());
    }

    @RouterPath("/addRegisteredAppList")
    public Observable<List<TNPAddRegisterAppOutput>> addRegisteredAppList(TNPAddRegisteredAppList inputForm) {
        // The whole inputForm object is serialized as the request body, with every non-null field
        // it has.
        return request(url_addRegisteredAppList, inputForm, new TypeToken<List<TNPAddRegisterAppOutput>>() {}.getType());
    }

    @RouterPath("/deleteRegisteredApp")
    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput inputForm) {
        // With Object.class, Gson returns maps, lists or primitives that mirror whatever JSON the
        // server sent.
        return request(url_deleteRegisteredApp, inputForm, Object.class);
    }

    /**
     * Unlike the other network methods, this one returns nothing and subscribes at once, so the
     * caller gets results only through modelListener.
     */
    @RouterPath("/getListInputPanelApp")
    public void getListInputPanelApp(TNPGetInputPanelAppInput inputForm, final TmailModelListener<List<TNPGetInputPanelAppOutForm>> modelListener) {
        Observable<List<TNPGetInputPanelAppOutForm>> apps = request(url_getListInputPanelApp, inputForm,
                new TypeToken<List<TNPGetInputPanelAppOutForm>>() {}.getType());
        // Results are moved to the main thread so the listener can update views directly.
        apps.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TNPGetInputPanelAppOutForm>>() {
            @Override
            public void call(List<TNPGetInputPanelAppOutForm> list) {
                // The server's PhenixMeta is dropped inside request, so the listener gets a newly
                // built TmailMetaBean instead.
                modelListener.onSuccess(new TmailMetaBean(), list);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Only an RxError carries a server error code; any other failure, such as a Gson
                // parse error, is reported as -1.
                modelListener.onFail(e instanceof RxError ? ((RxError) e).errorCode : -1);
            }
        });
    }

    /**
     * info: the caller's OpenAppInfo (the panel's or the engine's), handed on as the app's info.
     */
    @RouterPath("/openAppDisplay")
    public void openAppDisplay(Activity activity, Serializable info) {
        // getAsJsonObject throws IllegalStateException when info does not serialize to a JSON
        // object; for example, a null info gives JsonNull, which fails here.
        JsonObject appInfo = new Gson().toJsonTree(info).getAsJsonObject();
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // Gson leaves out null fields by default, so a null url makes has("url") false and appUrl
        // null instead of failing.
        params.put("appUrl", appInfo.has("url") ? appInfo.get("url").getAsString() : null);
        // The full info is passed as JSON text as well, so the receiver can read fields other than
        // url.
        params.put("appInfo", appInfo.toString());
        // The receiver reads the values under the keys activity, appUrl and appInfo, so those
        // names must match on both sides.
        AndroidRouter.open("toon", "tnwebappui", "/openapp", params).call();
    }

    /**
     * Shared path for every network call: the payload in the pair's second slot is turned into
     * text and parsed into type; the PhenixMeta in the first slot is discarded.
     */
    private static <T> Observable<T> request(String url, Object input, final Type type) {
        // The host is looked up each time request runs, so every call uses the address HttpDns
        // returns at that moment.
        return PhenixRxWrapper.addPostJsonRequest(HttpDns.firstIp("api.app.forum.example"), url, input)
                .map(new Func1<Pair<PhenixMeta, Object>, T>() {
                    @Override
                    public T call(Pair<PhenixMeta, Object> pair) {
                        // A null payload becomes the text "null", which Gson parses to null, so
                        // subscribers can receive a null item.
                        return new Gson().fromJson(String.valueOf(pair.second), type);
                    }
                });
    }
}
