/*
 * Routes panel requests to two router hosts under one scheme: one serves web-app display and the
 * input-panel app list, and the other serves emoji packs, images, downloads and text spans. Each
 * method packs its arguments into a string-keyed map and opens a path with it. Void methods either
 * fire the call or pass results to a caller's Resolve or TmailModelListener. Value methods read
 * getValue and turn a null result into a default. One shared instance comes from getInstance, and
 * the class keeps no other state.
 */
package com.syvero.panel.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.widget.ImageView;

import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.EmojiPack;
import com.syvero.panel.bean.OpenAppInfo;
import com.syvero.panel.bean.TNPGetInputPanelAppInput;
import com.syvero.panel.bean.TNPGetInputPanelAppOutForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.common.base.callback.TmailModelListener;
import com.calsatec.common.util.log.IMLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelModel {

    private static final String TAG = PanelModel.class.getSimpleName();
    /**
     * Every route opened in this class uses this scheme, paired with either APP_HOST or
     * EMOJI_HOST.
     */
    public static final String SCHEME = "toon";      // uri属性

    /**
     * Host for web display and the input-panel app list; EMOJI_HOST below serves every emoji
     * route.
     */
    private static final String APP_HOST = "appProvider";
    private static final String EMOJI_HOST = "faceShopProvider";

    private static PanelModel mInstance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor leaves this as the only way to get one.
     */
    public static PanelModel getInstance(){
        if (null == mInstance) {
            mInstance = new PanelModel();
        }
        return mInstance;
    }

    private PanelModel(){

    }


    /**
     * 用外部的common webview
     */
    public void openCommonWebActivity(Activity activity, String url, String feedId,
                                    String title, String backLeft, int requestCode){
        // Fills the typed fields of OpenAppInfo, then copies the same values into its custom
        // mapping below, so both carry the url, title, feed id, back label and request code.
        OpenAppInfo openAppInfo = new OpenAppInfo();
        openAppInfo.feedId = feedId;
        openAppInfo.url = url;
        openAppInfo.title = title;
        openAppInfo.backTitle = backLeft;
        openAppInfo.requestCode = requestCode;
        // The mapping may start out null, so a fresh HashMap is installed before the puts that
        // follow; without it the first put would fail on null.
        if (openAppInfo.getCustomMapping() == null) {
            openAppInfo.setCustomMapping(new HashMap<>());
        }
        Map<String, Object> mapping = openAppInfo.getCustomMapping();
        // Adds the openCommonWebAtMwap flag, repeats feedId under the key cardFeedId, and sets
        // both is_hide_close and is_hide_share to false.
        mapping.put("openCommonWebAtMwap", true);
        mapping.put("cardFeedId", feedId);
        mapping.put("title", title);
        mapping.put("url", url);
        mapping.put("backLeft", backLeft);
        mapping.put("is_hide_close", false);
        mapping.put("is_hide_share", false);
        mapping.put("requestCode", requestCode);
        openAppDisplayActivity(activity, openAppInfo);
    }

    /**
     * 打开一个web(web的属性由info设置)
     * OpenAppInfo
     */
    public void openAppDisplayActivity(Activity activity, OpenAppInfo openAppInfo){
        // The activity and the info object are the only two entries in this route's parameter map.
        final Map<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("info", openAppInfo);
        // Only failures are handled here: the Reject logs the exception with the route name, and
        // nothing is reported back to the caller.
        AndroidRouter.open(SCHEME, APP_HOST, "/openAppDisplay", param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "openAppDisplay is failed");
                    }
                });
    }

    /**
     * 请求web app 数据
     */
    public void getListInputPanelApp(TNPGetInputPanelAppInput inputForm,
                                     TmailModelListener<List<TNPGetInputPanelAppOutForm>> modelListener) {
        final Map<String, Object> param = new HashMap<>();
        param.put("inputForm", inputForm);
        param.put("modelListener", modelListener);
        // Nothing is returned here; the listener is placed in the map under modelListener, so any
        // result has to reach the caller through it, and this method only logs failures.
        AndroidRouter.open(SCHEME, APP_HOST, "/getListInputPanelApp", param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getListInputPanelApp is failed");
                    }
                });
    }



    /**
     * 打开emoji商城
     */

    public void openEmojiShopActivity(Context context, String backName, int inAnim, int outAnim){
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", context);
        param.put("backLabel", backName);
        param.put("isIconLeft", false);
        // Four-element array with inAnim first and outAnim last; the two middle slots are fixed at
        // 0.
        param.put("animation", new int[]{inAnim, 0, 0, outAnim});
        // call() gets no Reject here, so unlike the web routes above, this class logs no failure.
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/openFaceShopActivityWithAnim", param).call();
    }

    /**
     * 打开表情详情
     */
    public void openEmojiDetailActivity(Context activity, String packId, String backName){
        Map<String, Object> param = new ArrayMap<>();
        param.put("activity", activity);
        param.put("packId", packId);
        param.put("backLabel", backName);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/openFaceDetailActivity", param).call();
    }

    /**
     * showPicImage and showGifImage send the same target view and pack id; they differ only in
     * route and key names, emojiIcon/emojiIconUrl versus emojiGif/emojiGifUrl.
     */
    public void showPicImage(ImageView iv, String packId, String fileUrl, String defaultUrl){
        Map<String, Object> param = new ArrayMap<>();
        param.put("targetView", iv);
        param.put("packId", packId);
        param.put("emojiIcon", fileUrl);
        param.put("emojiIconUrl", defaultUrl);

        AndroidRouter.open(SCHEME, EMOJI_HOST, "/showPicImage", param).call();
    }
    public void showGifImage(ImageView iv, String packId, String fileUrl, String defaultUrl){
        Map<String, Object> param = new ArrayMap<>();
        param.put("targetView", iv);
        param.put("packId", packId);
        param.put("emojiGif", fileUrl);
        param.put("emojiGifUrl", defaultUrl);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/showGifImage", param).call();
    }
    public void addCommonDefaultEmojis(){

        // Asks the emoji host through getValue whether the common default set is empty, logging
        // any exception passed to the Reject.
        Object value = AndroidRouter.open(SCHEME, EMOJI_HOST, "/isEmptyCommonDefaultEmojis").getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "isEmptyCommonDefaultEmojis.Exception");
            }
        });

        // Adds the defaults only when a non-null Boolean true comes back; a null result or false
        // skips the add.
        if (null != value && (Boolean) value) {
            AndroidRouter.open(SCHEME, EMOJI_HOST, "/addCommonDefaultEmojis").call();//添加默认收藏表情
        }


    }

    public void cancelDownLoad( String faceId, String zipUrl){
        Map<String,Object> param = new ArrayMap<>();
        param.put("faceId",faceId);
        param.put("zipUrl",zipUrl);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/cancelDownLoad",param).call();
    }
    public int getEmojiRes(String notes){
        Map<String, Object> param = new ArrayMap<>();
        param.put("key", notes);
        Object value = AndroidRouter.open(SCHEME, EMOJI_HOST, "/getEmojiRes", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getEmojiRes.Exception");
            }
        });
        // A null result becomes 0; any other value is unboxed as an Integer.
        return null == value ? 0 : (Integer) value;
    }

    /**
     * Sends the text, pattern, drawable list and callback to the emoji host and returns its
     * SpannableString, or null when the route yields null.
     */
    public SpannableString getExpressionString(String str, String regularExpression,
                                               List<Drawable> drawables, Drawable.Callback callback){
        Map<String, Object> param = new ArrayMap<>();
        param.put("str", str);
        param.put("regularExpression", regularExpression);
        param.put("drawables", drawables);
        param.put("callback", callback);

        Object value = AndroidRouter.open(SCHEME, EMOJI_HOST, "/getExpressionStringByString",
                param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getExpressionStringByString.Exception");

            }
        });
        return null == value ? null : (SpannableString) value;
    }

    /**
     * The caller's Resolve is passed straight to call to receive the pack's EmojiItem list; this
     * class only adds a logging Reject.
     */
    public void getEmojisByPackId(String emojiPackId, Resolve<List<EmojiItem>> resolve){
        Map<String, Object> param = new ArrayMap<>();
        param.put("emojiPackId", emojiPackId);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/getEmojisByPackId", param).call(resolve, new Reject() {


            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getEmojisByPackId.Exception");
            }
        });
    }

    public void getMyEmojiGroups(Resolve<List<EmojiPack>> resolve){
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/getMyEmojiGroups").call(resolve, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getMdyEmojiGroups.Exception");
            }
        });
    }

    /**
     * upDefaultEmoji and downloadEmoji take no parameters and attach neither Resolve nor Reject;
     * each chains callOnSubThread before call.
     */
    public void upDefaultEmoji() {
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/upDefaultEmoji").callOnSubThread().call();
    }

    public void downloadEmoji(){
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/downloadEmoji").callOnSubThread().call();
    }

    public Drawable smallTargetResource(int addIcon){
        Map<String, Object> param = new ArrayMap<>();
        param.put("resId", addIcon);
        Object value = AndroidRouter.open(SCHEME, EMOJI_HOST, "/smallTargetResource",
                param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "smallTargetResource.Exception");
            }
        });
        // Returns the value only when it is a Drawable; null or any other type gives null rather
        // than a ClassCastException.
        return null == value ? null : value instanceof Drawable ? (Drawable) value : null;
    }

    /**
     * Wraps the single item under emojiItem and fires the route with no callbacks attached.
     */
    public void addCommonEmojiItem(EmojiItem emojiItem) {
        final Map<String, Object> params = new ArrayMap<>();
        params.put("emojiItem", emojiItem);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/addCommonEmojiItem", params)
       .call();

    }
}
