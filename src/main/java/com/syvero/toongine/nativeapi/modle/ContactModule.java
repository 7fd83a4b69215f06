/*
 * Contact pickers and views for the page bridge, each opened through AndroidRouter under the toon
 * scheme on a different provider host. All four handlers use the gate without an action, so only
 * the native API switch can block them. openColleagues, openFriends and openCard report success
 * right after the route call unless it rejected during the call; openContact reports only failure.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.log.LogUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@JSMoudle(name = "contact")
public class ContactModule extends TNModule {

    private static final String TAG = ContactModule.class.getSimpleName();

    /**
     * Scheme and hosts for the three routes built from constants; openContact passes its scheme
     * and host as literals.
     */
    private static final String TOON_SCHEME = "toon";
    private static final String OPENCARD_HOST = "addressBookProvider";
    private static final String OPENCOLLEAGUES_HOST = "companyContactProvider";
    private static final String OPENFRIENDS_HOST = "contactProvider";

    //公司联系人-选择同事
    @JSMethod(alias = "openColleagues")
    public void openColleagues(final Activity activity, final String data, BridgeWebView view, final ICallBackFunction function) {
        // Single-argument gate, so there is no auth-map lookup for this action.
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> params = ApiUtils.genParamsMap(activity, data);
        // The Reject callback sets this flag; reading it after call() returns keeps success and
        // failure from both being sent when rejection happens inside call().
        final boolean[] rejected = {false};
        AndroidRouter.open(TOON_SCHEME, OPENCOLLEAGUES_HOST, "/openContactSelectColleague", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                LogUtils.i(TAG, "跨模块调用error! toon companyContactProvider openContactSelectColleague");
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure", "data-default-failure"));
            }
        });
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success", "data-default-success"));
        }
    }

    //用户智能名片-选择好友
    @JSMethod(alias = "openFriends")
    public void openFriends(final Activity activity, final String data, BridgeWebView view, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        // Unlike openColleagues, this map is built with the extra number 10020.
        HashMap<String, Object> params = ApiUtils.genParamsMap(activity, 10020, data);
        final boolean[] rejected = {false};
        AndroidRouter.open(TOON_SCHEME, OPENFRIENDS_HOST, "/openContactSelectFriendByCardNo", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                LogUtils.i(TAG, "跨模块调用error! toon contactProvider openContactSelectFriendByCardNo");
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure", "data-default-failure"));
            }
        });
        // Same pattern as openColleagues: success is sent only if no rejection ran during call().
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success", "data-default-success"));
        }
    }

    //用户智能名片-查看任何用户的名片
    @JSMethod(alias = "openCard")
    public void openCard(final Activity activity, final String params, BridgeWebView view, final ICallBackFunction function) {
        // Here the page data arrives as params, and the built map is mapParams.
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> mapParams = ApiUtils.genParamsMap(activity, params);
        final boolean[] rejected = {false};
        AndroidRouter.open(TOON_SCHEME, OPENCARD_HOST, "/openAddressBookDetailFromIm", mapParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                LogUtils.i(TAG, "跨模块调用error! toon addressBookProvider openAddressBookDetailFromIm");
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure", "data-default-failure"));
            }
        });
        // Success reaches the page as soon as the detail route returns without a rejection.
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success", "data-default-success"));
        }
    }

    /**
     * Pages call the alias openContact; doorgrandSet is only the Java method's own name.
     */
    @JSMethod(alias = "openContact")
    public void doorgrandSet(final Activity activity, final String data, BridgeWebView view, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        String openContactMainActivity = "/openContactMainActivity";
        // The data-only map gets the activity added under context, as openQrCode does.
        HashMap<String, Object> params = ApiUtils.genParamsMap(data);
        params.put("context", activity);
        // No success callback follows, so the page hears back only if the route rejects.
        AndroidRouter.open("toon", "tcontactProvider", openContactMainActivity, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon toonflash doorgrandSet");
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure", "data-default-failure"));
            }
        });
    }
}
