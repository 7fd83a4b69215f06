/*
 * Wraps calls into other modules through AndroidRouter. Each method packs its arguments into a map
 * under fixed string keys and opens a provider path under the "toon" scheme. Void methods fire the
 * call with call(). Methods that need an answer use getValue and cast the untyped result to the
 * expected type. The class keeps no state besides the scheme and host strings, so a new instance
 * can be created wherever a call is needed.
 */
package com.syvero.tshare.third.share.router;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.syvero.tshare.store.bean.TNPFeed;
import com.syvero.tshare.store.logger.log.ToonLog;
import com.syvero.tshare.third.share.bean.ShareToonFriendsBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShareModuleRouter {
    /**
     * Scheme shared by every routed call. Some methods pass the literal "toon" instead, which is
     * the same value.
     */
    private String scheme = "toon";

    /**
     * Host for the two share-to-trends paths. Other methods pass their provider host inline.
     */
    private String trends_host = "trendsProvider";

    /**
     * 分享到动态封装Activity
     *
     * @param activity
     * @param linkURL     分享h5的跳转URL（点击分享出去之后的跳转地址）
     * @param iconURL     分享h5的列表图标
     * @param textContent 分享h5的描述
     * @param myFeedid    分享到的动态所属feed id
     * @param appID       H5传递过来的id
     */
    public void openShareToTrendsActivity_h5(Activity activity, String linkURL, String iconURL, String textContent, String myFeedid, String appID) {
        // The provider reads values by these exact keys, which differ from the parameter names
        // (textContent goes under "txtContent", appID under "appId"). A renamed key is silently
        // missing on the receiving side.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("linkUrl", linkURL);
        params.put("iconUrl", iconURL);
        params.put("txtContent", textContent);
        params.put("myFeedId", myFeedid);
        params.put("appId", appID);
        AndroidRouter.open(scheme, trends_host, "/openShareToTrendsActivity_h5", params).call();
    }

    /**
     * 跳转到分享到动态来源rss类型（只有动态来源为rss才跳转到此Activity）
     *
     * @param activity
     * @param iconURL
     * @param textContent
     * @param myFeedid
     * @param rssId
     */
    public void openShareToTrendsActivity_rss(Activity activity, String iconURL, String textContent, String myFeedid, String rssId, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("iconUrl", iconURL);
        params.put("txtContent", textContent);
        params.put("myFeedId", myFeedid);
        params.put("rssId", rssId);
        // requestCode is autoboxed to Integer in the Object map. The receiving Activity presumably
        // uses it to match a result.
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, trends_host, "/openShareToTrendsActivity_rss", params).call();
    }

    /**
     * 聊天Activity
     *
     * @param activity
     * @param shareToonFriendsBean 利用实体类传递分享到好友的数据
     */
    public void openChatShareChooseActivity(Activity activity, ShareToonFriendsBean shareToonFriendsBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The whole bean travels as one value under "shareContent" rather than as separate fields.
        params.put("shareContent", shareToonFriendsBean);
        AndroidRouter.open(scheme, "messageProvider", "/openChatShareChooseActivity", params).call();
    }

    /**
     * 重新加载网页
     */
    public void reload() {
        // Opens a path without a parameter map, so nothing is sent.
        AndroidRouter.open(scheme, "mwapProvider", "/reload").call();
    }

    /**
     * 添加收藏
     *
     * @param userId        用户ID
     * @param objectId      添加收藏的对ID
     * @param objectType    添加收藏的类型
     * @param content       添加收藏的内容
     * @param searchContent 添加收藏的搜索内容(只针对于TXT，MIX),其他传null
     * @param target        添加收藏的目标对象Feed所属ID(只针对于TXT，MIX),其他传null
     * @param feedid
     * @return
     */
    public Observable<String> addMyCollection(String userId, String objectId, String objectType,
                                              String content, String searchContent, String target, String feedid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("content", content);
        params.put("searchContent", searchContent);
        params.put("target", target);
        // Every argument is put even when null. searchContent and target are documented as null
        // for non-TXT/MIX types, so the key is present with a null value.
        params.put("feedid", feedid);
        // getValue returns an untyped Object that is cast unchecked to Observable<String>. The
        // Reject callback only logs a fixed tag and path, and the exception itself is not logged.
        return (Observable<String>) AndroidRouter.open(scheme,  "collectionProvider", "/addCollectionsByStr", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_i("CollectionModuleRouter", "/addCollectionsByStr");
            }
        });
    }

    /**
     * 获取所有名片
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("isSort", isSort);
        // Returns the provider's value cast unchecked to List<TNPFeed>. The Reject callback does
        // nothing with the exception.
        return (List<TNPFeed>)AndroidRouter.open("toon", "basicProvider", "/getAllMyCards", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * 展示图片
     *
     * @param view        显示图片的View
     * @param url         显示图片的路径
     * @param loadResId   正在加载的那张图片ID
     * @param emptyResId  显示失败的那张图片ID
     * @param isCache     是否缓存
     * @param isScaleType 是否按比例显示
     */
    public void displayImageWithOptions(View view, String url, int loadResId, int emptyResId, boolean isCache, boolean isScaleType) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("view", view);
        param.put("url", url);
        param.put("loadResId", loadResId);
        param.put("emptyResId", emptyResId);
        param.put("isCache", isCache);
        param.put("isScaleType", isScaleType);
        // Uses getValue rather than call() and discards the returned value. The empty Reject
        // ignores any exception.
        AndroidRouter.open(scheme, "imageProvider", "/displayImageWithOptions", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * 根据错误编码获取错误信息
     * @param errorCode 错误的编码
     * @return 错误信息
     */
    public String getErrorMessage(int errorCode){
        HashMap<String, Object> params = new HashMap<>();
        // errorCode is sent under its own name so the provider can look up the message.
        params.put("errorCode", errorCode);
        // Uses getValue with no Reject and casts the result straight to String.
        return (String) AndroidRouter.open("toon", "networkProvider", "/getMessageByErrorCode", params).getValue();
    }

    /**
     * 跳转到首页
     * @param context
     * @param position 跳转到对应的tab
     */
    public void openMain(Context context,int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        // The tab position is sent under the key "index", not "position".
        params.put("index", position);
        AndroidRouter.open("toon", "mainProvider", "/openMainActivityForMenu", params).call();
    }

    /**
     * 跳转登录界面
     * @param activity
     */
    public void openLoginActivity(Activity activity,String functionClass){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // functionClass travels under the key "prompt". OutsideJumpActivity passes an empty string
        // here.
        params.put("prompt", functionClass);
        AndroidRouter.open("toon", "userProvider", "/openLoginActivity", params).call();
    }

    /**
     * 获取控制参数
     * @param configKey
     * @return
     */
    public Map<String, String> getControlConfigValue(List<String> configKey) {
        HashMap<String, Object> map = new HashMap<>();
        // The whole key list goes as one value under "configKeys". The result is cast unchecked to
        // Map<String, String>.
        map.put("configKeys", configKey);
        return (Map<String, String>) AndroidRouter.open(scheme, "configCenterProvider", "/getControlConfigValue",
                map).getValue();
    }

}
