/*
 * Exposes topic.openArticle to JS, opening the article detail screen through the trendsProvider
 * route /openTopicArticleDetailActivity with the page's parsed parameters. The method stops
 * without a callback when prepareCheck returns true or the callback is null.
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

@JSMoudle(name = "topic")
public class TopicModule extends TNModule{
    private static final String TAG = TopicModule.class.getSimpleName();

    @JSMethod(alias = "openArticle")
    public void openArticle(Activity activity, String data, BridgeWebView wv, final ICallBackFunction function){
        if (prepareCheck(activity)) {
            return;
        }

        if (function == null) {
            return;
        }

        //1.获取参数
        HashMap<String, Object> params = ApiUtils.genParamsMap(activity, data);
        //2.发路由，打开文章详情
        final boolean[] rejected = {false};
        // The Reject handler sets rejected, prints the stack trace, logs and reports failure. The
        // check below sends success only if rejected is still false once call() returns, so a
        // rejection that has already run keeps JS from also getting success.
        AndroidRouter.open("toon", "trendsProvider", "/openTopicArticleDetailActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                e.printStackTrace();
                LogUtils.i(TAG, "跨模块调用error! toon trendsProvider /openTopicArticleDetailActivity");
                function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
            }
        });
        //3.回调JS成功
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(CallbackObj.callback_success,CallbackObj.toClient_msg_success,CallbackObj.toClient_data_success));
        }
    }
}
