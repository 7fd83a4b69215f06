/*
 * Gathers the message module's calls into other modules behind one eagerly created singleton. Most
 * methods pack their arguments into a string-keyed map and hand it to AndroidRouter under the
 * SCHEME scheme, a host constant and a path. Each call then either fires with call(), reports
 * through Resolve/Reject callbacks, or reads a synchronous result with getValue(). Screens inside
 * this module open through the openSingleFragment overloads, which all end in
 * SingleFragmentActivity.addFragment with the title stored under tmail_title. The other methods
 * build dialogs locally, load avatars through a shared image-config builder, and pick a card or
 * account from DataProvider and ChatGroupMemberModel before opening the card reader.
 */
package com.calsatec.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.email.t.message.R;
import com.google.gson.Gson;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.EmojiPack;
import com.syvero.panel.bean.OpenAppInfo;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toongine.adapter.toonprotocol.RouterToongine;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.calsatec.chat.bean.ExtraCustomViewBean;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.view.ChatFragment;
import com.calsatec.chat.view.ChooseFriendTmailFragment;
import com.calsatec.chat.view.MyTmailFragment;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.common.base.callback.SimpleDownloadCallback;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.customView.CommonDialogView;
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;
import com.calsatec.module.bean.TNPRedPacketParam;
import com.calsatec.notification.bean.TNPAppNo;
import com.calsatec.notification.view.ChatAppNoDetailFragment;
import com.calsatec.notification.view.ChatAppNoFragment;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

/**
 * 消息模块的跨model调用
 */
public class MessageModel {

    private static final String TAG = MessageModel.class.getSimpleName();
    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy
     * initialisation or locking. The constructor is private, so this is the only instance callers
     * reach.
     */
    private static MessageModel mInstance = new MessageModel();
    /**
     * The only instance field, shared by every avatar load: memory and disk caching with RGB_565
     * bitmaps. showAvatar(String, int, ImageView) overwrites its loading, empty-URI and failure
     * images before each build(), so a placeholder from an earlier call never carries into the
     * next one.
     */
    private ToonDisplayImageConfig.Builder mBuilder = new ToonDisplayImageConfig.Builder()
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);

    public static MessageModel getInstance() {
        return mInstance;
    }

    private MessageModel() {
    }

    private static final String COMMON_HOST = "commonProvider";

    /**
     * router scheme
     */
    private static final String SCHEME = "toon";
    private static final String BACK_UP_HOST = "BackupProvider";

    /**
     * backup tmail
     */
    public void backUpTmail(final Resolve<Integer> resolve, final Reject error){
        // Backup and recover send the same single type parameter and differ only in path. The
        // outcome reaches resolve as an Integer and failures reach error, both passed straight
        // through to the router.
        Map<String, Object> maps = new HashMap<>();
        maps.put("type", "1");
        AndroidRouter.open(SCHEME, BACK_UP_HOST, "/Backups",maps).call(resolve, error);
    }

    /**
     * recover tmail
     */
    public void recoverTmail(final Resolve<Integer> resolve, final Reject error){
        Map<String, Object> maps = new HashMap<>();
        maps.put("type", "1");
        AndroidRouter.open(SCHEME, BACK_UP_HOST, "/Recover",maps).call(resolve, error);
    }

    /**
     * open chat view url
     * @param url 通信模块跳入和扩展内容的url
     * @param promise finish future
     */
    public void openExtraView(String url, final Resolve promise, final Reject error){
        // A null or empty url is only logged. Neither promise nor error is called, so a caller
        // waiting on them gets no answer. getExtraCustomViewBean behaves differently: it resolves
        // with null.
        if(TextUtils.isEmpty(url)){
            IMLog.log_i(TAG, "open extra url is empty");
        }else {
            // The whole url goes to the router, which reads scheme, host and path from it rather
            // than from the constants in this class.
            AndroidRouter.open(url).call(promise,error);
        }
    }

    /**
     * 启动注册页面
     */
    public void OpenRegisterActivity(Context context, String nextKeyPath, boolean isFinish, VPromise promise){
        // Implicit intent whose action comes from the register_action string resource. The
        // setPackage call below limits resolution to this app's own package, so only an activity
        // inside it can answer.
        Intent intent = new Intent();
        intent.setAction(context.getString(R.string.register_action));
        intent.putExtra("keyPath", nextKeyPath);
        // With a null promise the NotifyTag extra is simply left out; otherwise the promise's tag
        // travels with the intent.
        if(promise != null) intent.putExtra("NotifyTag", promise.getTag());

        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
        // The caller's context is finished only when it is an Activity and isFinish is true. Any
        // other context, for example an application context, starts the screen and nothing is
        // finished.
        if(context instanceof Activity && isFinish){
            Activity activity = (Activity)context;
            activity.finish();
        }
    }

    /**
     * 打开聊天
     */
    public void openChatFragment(Context context, String title, String myTmail, String talker, int chatType, int chatBackType, long chatSeqId) {
        // chatType is put twice. Bundle.putInt replaces the earlier entry, so the value stored is
        // always the caller's chatType argument.
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", myTmail);
        bundle.putString("talkerTmail", talker);
        bundle.putInt("chatType", MsgConstants.CHAT_SINGLE_MSG);
        bundle.putLong("chatSeqId", chatSeqId);
        bundle.putInt("chatBackType", chatBackType);
        bundle.putInt("chatType", chatType);
        bundle.putString("tmail_title", title);
        // chatBackType picks the add type handed to SingleFragmentActivity. A value of 1 gives
        // 1000; anything else, including the 0 used by the shorter overloads, gives 1002. Both
        // paths ask for sweep removal and an empty requestAction.
        if(chatBackType == 1){
            openSingleFragment(context, title, "", bundle, ChatFragment.class, 1000, true);
        }else {
            openSingleFragment(context, title, "", bundle, ChatFragment.class, 1002, true);
        }
    }

    /**
     * Defaults chatBackType and chatSeqId to 0, so the chat fragment is added with type 1002 and
     * sequence id 0.
     */
    public void openChatFragment(Context context, String title, String myTmail, String talker, int chatType) {
        openChatFragment(context, title, myTmail, talker, chatType, 0, 0);
    }

    /**
     * Defaults chatSeqId to 0 and keeps the caller's chatBackType, so 1 still selects add type
     * 1000.
     */
    public void openChatFragment(Context context, String title, String myTmail, String talker, int chatType, int chatBackType) {
        openChatFragment(context, title, myTmail, talker, chatType, chatBackType, 0);
    }


    /**
     * open fragment
     */
    public void openSingleFragment(Context activity, Bundle bundle, Class<? extends BaseTitleFragment> fragment) {
        // Overload chain: this one adds an empty title, the next adds an empty requestAction, and
        // the five-argument version fixes add type 1001 with sweep removal on.
        openSingleFragment(activity, "",  bundle, fragment);
    }

    /**
     * open fragment
     */
    public void openSingleFragment(Context activity, String title, Bundle bundle, Class<? extends BaseTitleFragment> fragment) {
        openSingleFragment(activity, title, "",  bundle, fragment);
    }

    /**
     * open single fragment
     */
    public void openSingleFragment(Context activity,String title, String requestAction, Bundle bundle, Class<? extends BaseTitleFragment> fragment) {
        // A null bundle is replaced rather than passed on. tmail_title is written unconditionally,
        // so an existing tmail_title in the caller's bundle is overwritten, even with the empty
        // string the shorter overloads supply.
        if(bundle == null) bundle = new Bundle();
        bundle.putString("tmail_title", title);
        SingleFragmentActivity.addFragment(activity, requestAction, bundle, fragment, 1001, true);
    }

    /**
     * Same as the five-argument overload, but the caller chooses addType and isSweepRemove.
     * openChatFragment uses it to pass 1000 or 1002.
     */
    public void openSingleFragment(Context context, String title, String requestAction, Bundle bundle, Class<? extends BaseTitleFragment> fragment, int addType, boolean isSweepRemove){
        if(bundle == null) bundle = new Bundle();
        bundle.putString("tmail_title", title);
        SingleFragmentActivity.addFragment(context, requestAction, bundle, fragment, addType, isSweepRemove);
    }

    /**
     * open welcome activity
     */
    public void openWelcomeActivity(Activity activity) {
        // A null activity returns silently and nothing is started.
        if(activity == null) return;
        String packageName = activity.getPackageName();
        // Inside the package named in this check, the session screen is reached by intent action
        // within the same package. In any other host package, the start activity's class name is
        // read from the start_activity_name manifest meta-data. Both branches finish the calling
        // activity.
        if (TextUtils.equals("com.email.t.message", packageName)) {
            Intent openIntent = new Intent();
            openIntent.setAction("com.syvero.tmail.session");
            openIntent.setPackage(packageName);
            activity.startActivity(openIntent);
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClassName(activity.getPackageName(), TAppManager.getStringMetaData("start_activity_name"));
            // NEW_TASK together with CLEAR_TASK clears the existing task before the start activity
            // launches, so it becomes the only activity on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    private static final String MAIN_HOST = "MainFunctionProvider";

    /**
     * open main activity
     */
    public void openMainActivity(Context context) {
        // Same package test as openWelcomeActivity. That branch returns early, so the router call
        // further down runs only in other host packages.
        String packageName = context.getPackageName();
        if (TextUtils.equals("com.email.t.message", packageName)) {
            Intent openIntent = new Intent();
            openIntent.setAction("com.syvero.tmail.session");
            openIntent.setPackage(packageName);
            context.startActivity(openIntent);
            // Only an Activity can be finished. With another kind of context the session screen
            // starts and the caller stays.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", context);
        // Every call sends index 0 along with the context under the activity key.
        map.put("index", 0);
        AndroidRouter.open(SCHEME, MAIN_HOST, "/openMainActivity", map).call();
    }

    /**
     * open main activity
     */
    public void openMainActivityForBundle(Context context, Bundle bundle) {
        // No package check here: the router is always used, and the context and bundle go through
        // as they are.
        Map<String, Object> map = new ArrayMap<>();
        map.put("context", context);
        map.put("bundle", bundle);
        AndroidRouter.open(SCHEME, MAIN_HOST, "/openMainActivityForBundle", map).call();
    }


    /**
     * update badge number
     */
    public void updateAppBadgeNum() {
        AndroidRouter.open(SCHEME, COMMON_HOST, "/updateAppBadgeNum").call();
    }

    /**
     * jump mwap module
     */
    private static final String MWAP_HOST = "mwapProvider";

    /**
     * No result or failure callback is attached, so the caller cannot tell whether the mwap
     * provider handled the uri.
     */
    public void openUri( Activity activity, String uri) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("url", uri);
        AndroidRouter.open(SCHEME, MWAP_HOST, "/openUri", params).call();
    }

    /**
     * Expects a message whose body is a BizBody.ShareBody. A null body does nothing, and any other
     * body type fails the cast with ClassCastException. The share URL and title come from the
     * body, and the back label is a fixed string.
     */
    public void openCommonWebActivity(Activity activity, String feedId, CTNMessage chatMessageBean, int requestCode) {
        if(chatMessageBean.getMsgBody() != null) {
            BizBody.ShareBody shareBody = (BizBody.ShareBody) chatMessageBean.getMsgBody();
            openCommonWebActivity(activity, shareBody.getShareUrl(), feedId, shareBody.getTitle(), "聊天",requestCode);
        }
    }

    /**
     * Builds an OpenAppInfo with registerType 4 and mirrors the same values into its custom
     * mapping. The mapping also gets openCommonWebAtMwap true and both hide flags false.
     * openAppActivity then serialises the whole object with Gson, so every value put in the
     * mapping must be something Gson can write.
     */
    public void openCommonWebActivity(Activity activity, String url, String cardFeedId, String title, String backLeft, int requestCode){
        OpenAppInfo openInfo = new OpenAppInfo();
        openInfo.feedId = cardFeedId;
        openInfo.url = url;
        openInfo.title = title;
        openInfo.backTitle = backLeft;
        openInfo.registerType = 4;
        openInfo.requestCode = requestCode;
        // An existing mapping is reused. Otherwise a new HashMap is attached first, so the puts
        // below always have a map to write into.
        if(openInfo.getCustomMapping() == null)   openInfo.setCustomMapping(new HashMap<String, Object>());
        Map<String,Object> map = openInfo.getCustomMapping();
        map.put("openCommonWebAtMwap", true);
        map.put("cardFeedId", cardFeedId);
        map.put("title", title);
        map.put("url", url);
        map.put("backLeft", backLeft);
        map.put("is_hide_close", false);
        map.put("is_hide_share", false);
        map.put("requestCode", requestCode);
        openAppActivity(activity, openInfo);
    }

    /**
     * 设置头像显示
     * @param imageUrl   需要显示的图片的url
     * @param avatarType    头像类型, 决定默认图和形状
     * @param targetView    需要显示的ImageView
     */
    public void showAvatar(String imageUrl, final int avatarType, ImageView targetView) {
        // Null views, and views that are not a ShapeImageView, are logged and skipped, because
        // changeShapeType below needs that subclass. The other showAvatar overload accepts any
        // ImageView.
        if(targetView == null || !(targetView instanceof ShapeImageView)){
            IMLog.log_e(TAG, "target view must be extend ShapeImageView and is not null");
            return;
        }

        int defaultImg;
        ShapeImageView siv = (ShapeImageView) targetView;
        // avatarType selects both the placeholder drawable and the shape code. For example, 5 and
        // 6 both give default_head_employee132 with shape 6. An unlisted type such as 0 falls to
        // default_head_person132 with shape 2: the same image as type 4, but type 4 uses shape 1.
        switch (avatarType){
            case 1:
                defaultImg = R.drawable.default_head_chatgroup;
                siv.changeShapeType(2);
                break;
            case 2:
                defaultImg = R.drawable.default_logo_group;
                siv.changeShapeType(5);
                break;
            case 3:
                defaultImg = R.drawable.notice_app_default_icon;
                siv.changeShapeType(1);
                break;
            case 4:
                defaultImg = R.drawable.default_head_person132;
                siv.changeShapeType(1);
                break;
            case 5:
            case 6:
                defaultImg = R.drawable.default_head_employee132;
                siv.changeShapeType(6);
                break;
            case 7:
                defaultImg = R.drawable.notice_at_icon;
                siv.changeShapeType(1);
                break;
            case 8:
                defaultImg = R.drawable.notice_follow_icon;
                siv.changeShapeType(1);
                break;
            default:
                defaultImg = R.drawable.default_head_person132;
                siv.changeShapeType(2);
                break;
        }

		// One drawable serves for loading, empty URI and failure. All three are set on the shared
		// builder each time, then build() produces the config for this load only.
		ToonDisplayImageConfig option = mBuilder
			.showImageOnLoading(defaultImg).showImageForEmptyUri(defaultImg)
			.showImageOnFail(defaultImg).build();
		showAvatar(imageUrl, siv, option);
    }

	/**
	 * Loads with a config the caller supplies. Only a null view is rejected here; any ImageView
	 * subclass is accepted.
	 */
	public void showAvatar(String imageUrl, ImageView targetView,ToonDisplayImageConfig option){
		if(targetView == null){
			IMLog.log_e(TAG, "target view must be extend ShapeImageView and is not null");
			return;
		}
		ToonImageLoader.getInstance().displayImage(imageUrl,targetView,option);
	}

    /**
     * tcard module
     */
    private static final String CARD_HOST = "tcardProvider";

    /**
     * open create card activity
     */
    public void openCreateCard(Activity activity, String mTmail, int requestCode) {
        // Fire-and-forget: the activity and requestCode travel in the map, so any result
        // presumably returns to that activity rather than through a callback here.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("mTmail", mTmail);
        params.put("requestCode", requestCode);

        AndroidRouter.open(SCHEME, CARD_HOST, "/openCreateCard", params).call();
    }

    /**
     * open edit card activity
     */
    public void openEditCard(Activity activity, long cardId, String cardUrl, boolean isFriend, int requestCode) {
        // Argument names and keys differ: cardUrl goes under vcardUrl and isFriend under isfriend.
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("cardId", cardId);
        params.put("vcardUrl", cardUrl);
        params.put("isfriend", isFriend);
        params.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, CARD_HOST, "/openCardEditInfoActivity1", params).call();
    }

    private static final String TCREADER_HOST = "TcreaderProvider";

    public void openVcardReader(Activity activity, String vcardUrl, String relationTmail, String tmailStatus,
                                long cardId, int requestCode, final Resolve<Long> resolve) {
        // Returns early when there is neither a url nor a positive card id. For example, ("", 0)
        // shows the chat_contact_no_card prompt and returns, while ("", 5) opens the reader with
        // card 5. resolve is not called on the early return.
        if(TextUtils.isEmpty(vcardUrl) && cardId <= 0) {
			//对方没有名片
	        ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_contact_no_card));
            return;
        }

        // Argument names and keys differ: relationTmail is sent as myTmail, tmailStatus as
        // relation, and requestCode as resultCode.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("vcardUrl", vcardUrl);
        map.put("cardId", cardId);
        map.put("relation", tmailStatus);
        map.put("myTmail", relationTmail);
        map.put("resultCode", requestCode);
        // resolve receives a Long from the reader. Failures are only logged, so a caller passing a
        // null resolve, as openTmailDetailActivity mostly does, hears nothing either way.
        AndroidRouter.open(SCHEME, TCREADER_HOST, "/openVcardReader", map).call(resolve, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG,e,"open card reader exception");
            }
        });
    }

    public void loadListVCardConfig() {
        AndroidRouter.open(SCHEME, CARD_HOST, "/loadListVCardConfig").call();
    }

    /**
     * get user card info list by tmail
     *
     * @param promise future
     */
    public void getCardListByTmail(final String tmail, final Resolve<List<TCardInfo>> promise) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("tmail", tmail);
        // Only a resolve is attached to this query; no Reject is supplied.
        AndroidRouter.open(SCHEME, CARD_HOST, "/getCardListByTmail", params).call(promise);
    }

    /**
     * set default card
     *
     * @param promise future
     */
    public void setDefaultCard(final long cardId, final String tmail, final Resolve<String> promise) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("cardId", cardId);
        params.put("tmail", tmail);
        // The chain adds returnOnMainThread() before call, as do deleteCard, getDefaultCard and
        // getTCardByCardId.
        AndroidRouter.open(SCHEME, CARD_HOST, "/setDefaultCard", params).returnOnMainThread().call(promise);
    }

    /**
     * delete my card
     *
     * @param promise future
     */
    public void deleteCard(long cardId, int cardType, final Resolve<String> promise) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("cardId", cardId);
        params.put("cardType", cardType);
        AndroidRouter.open(SCHEME, CARD_HOST, "/deleteCard", params).returnOnMainThread().call(promise);
    }

    /**
     * get default card list
     */
    public void getDefaultCard(final List<String> tmails, final Resolve<Map<String, Long>> promise, final Reject error) {
        // Takes a list so several tmails can be looked up at once. The result maps each tmail to a
        // default card id. openTmailDetailActivity reads it by key and checks for both a missing
        // key and a null value.
        Map<String, Object> params = new ArrayMap<>();
        params.put("tmails", tmails);
        AndroidRouter.open(SCHEME, CARD_HOST, "/getDefaultCardOfTmail", params).returnOnMainThread().call(promise, error);
    }

    /**
     * loadAccountCards
     */
    public void loadAccountCards(final Resolve<Boolean> promise) {

        // Success goes to promise. Failure is logged and promise is not called.
        AndroidRouter.open(SCHEME, CARD_HOST, "/loadAccountCards").call(promise, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e,"init account card exception");
            }
        });
    }

    /**
     * 选择Tmail访问
     *
     * @param operateType 操作类型
     * @param requestCode 启动Activity的result
     */
    public void openChooseFriendTmailActivity(Activity mActivity, int operateType, String operateTmail, ArrayList<String> allList, ArrayList<String> selectedList, int requestCode) {
        // The fragment gets its own title under the title key. The empty title passed to
        // openSingleFragment only fills tmail_title.
        Bundle bundle = new Bundle();
        bundle.putString("my_tmail", operateTmail);
        bundle.putInt("operateType",operateType);
        bundle.putString("title","选择Tmail");
        bundle.putStringArrayList("selected_list", selectedList);
        bundle.putStringArrayList("all_list", allList);
        bundle.putInt("request_code", requestCode);
        MessageModel.getInstance().openSingleFragment(mActivity, "", bundle, ChooseFriendTmailFragment.class);
    }

    private static final String RECOMMEND_HOST = "chatRecommendProvider";

    /**
     * 发送推荐名片
     *
     * @param activity 传递 值回调的Activity
     * @param chatType 单聊or 群聊
     * @param myFeedId  出发consumer的feedid
     * @param talker  接受人 的id
     */
    public void openSendCard(Activity activity, int chatType, String myFeedId, String talker, int requestCode){
        // Fire-and-forget; the chosen card is expected to come back to activity through
        // requestCode, since no Resolve is attached.
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        map.put("chatType", chatType);
        map.put("myFeedId", myFeedId);
        map.put("talker", talker);
        map.put("requestCode", requestCode);

        AndroidRouter.open(SCHEME, RECOMMEND_HOST, "/openChatRecommendActivity", map).call();
    }

    /**
     * login module
     */

    private static final String USER_HOST = "userProvider";

    public void openLoginActivity(Context context, String prompt) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("context", context);
        params.put("prompt", prompt);
        // phone is always sent as an empty string.
        params.put("phone","");
        AndroidRouter.open(SCHEME, USER_HOST, "/openLoginByContext", params).call();
    }

    public void openCommonInformationActivity(Activity activity, int idcardType, int requestCode, int enterAnim, int exitAnim) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("enterType", idcardType);
        params.put("requestCode", requestCode);
        // Four-slot animation array: the caller's enter animation first, the exit animation last,
        // and the two middle slots 0. openCommonPositionActivity and openEmojiShopActivity build
        // the same layout.
        int[] anim = {enterAnim, 0, 0, exitAnim};
        params.put("animation", anim);
        AndroidRouter.open(SCHEME, USER_HOST, "/openCommonInformationWithAnim", params).call();
    }

    public void openCommonPositionActivity(Activity activity, int idcardType, int requestCode, int enterAnim, int exitAnim) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity",activity);
        params.put("enterType", idcardType);
        params.put("requestCode", requestCode);
        int[] anim = {enterAnim, 0, 0, exitAnim};
        params.put("animation", anim);
        AndroidRouter.open(SCHEME, USER_HOST, "/openCommonPositionWithAnim", params).call();
    }

    //用户退出应用
    public void quitApp() {
        // Fire-and-forget. Nothing here waits for the quit to finish, so code after this call runs
        // regardless.
        AndroidRouter.open(SCHEME, USER_HOST, "/userQuit").call();
    }

    //获取更多消息按钮
    public void getExtraCustomViewBean(String url, final Resolve<List<ExtraCustomViewBean>> resolve, final Reject error) {
        // Unlike openExtraView, an empty url still answers: resolve, when non-null, is called with
        // null right away on the calling thread. Callers therefore must handle a null list as well
        // as an empty one.
        if(TextUtils.isEmpty(url)){
            IMLog.log_i(TAG, "get custom bean url is empty");
            if(resolve != null) resolve.call(null);
        }else {
            AndroidRouter.open(url).call(resolve, error);
        }
    }

    /**
     * 通过名片ID 获得名片实体
     */
    public void getTCardByCardId(long cardId, final Resolve<TCardInfo> promise) {
        // Non-positive ids return before any router call and leave promise uncalled.
        // openTmailDetailActivity only reaches this with a positive id.
        if (cardId <= 0) return;

        Map<String, Object> params = new ArrayMap<>();
        params.put("cardId", cardId);
        AndroidRouter.open(SCHEME, CARD_HOST, "/getCardInfoById", params).returnOnMainThread().call(promise);
    }

    private static final String SCAN_HOST = "scanProvider";

    public void openScanActivity(Activity activity, String title, String description, int handleResult, int requestCode) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        // Argument names and keys differ: title goes under backTitle and description under
        // message.
        map.put("backTitle", title);
        map.put("message", description);
        map.put("handleResult", handleResult);
        map.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, SCAN_HOST, "/openScan", map).call();
    }

    /**
     * decode bitmap
     */
    public String decodeBitmap(Bitmap bitmap){
        Map<String, Object> map = new ArrayMap<>();
        map.put("bitmap", bitmap);
        // getValue hands the provider's result straight back to this thread. Exceptions go to the
        // Reject, which only logs, and a null result is returned as null. A non-null result must
        // be a String, or the cast fails.
        Object obj = AndroidRouter.open(SCHEME, SCAN_HOST, "/decodeBitmap", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "decodeBitmap is failed");
            }
        });
        return obj == null ? null : (String)obj;
    }

    /**
     * create png by string without margin
     */
    public void generateQRCodeDrawable(String message, Resolve<Drawable> resolve){
        Map<String, Object> map = new ArrayMap<>();
        // message is sent under the url key; the margin variant below uses the same key and adds
        // margin and logo.
        map.put("url", message);
        AndroidRouter.open(SCHEME, SCAN_HOST, "/generateQRCodeDrawable", map).call(resolve);
    }

    /**
     * create png by message with margin
     * @param margin        margin px
     * @param logo          center logo
     */
    public void generateQRCodeDrawableWithMargin(String message, int margin, Bitmap logo, Resolve<Drawable> resolve){
        Map<String, Object> map = new ArrayMap<>();
        map.put("url", message);
        map.put("margin", margin);
        map.put("logo", logo);
        AndroidRouter.open(SCHEME, SCAN_HOST, "/generateQRCodeDrawableWithMargin", map).call(resolve);
    }

    /**
     * deal the message
     * @param title         parse title
     */
    public void dealDecodeUrl(Activity activity, String message, String title){
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        // message travels under scanMessage and title under message. getValue is used only for its
        // side effect; its return value is dropped.
        map.put("scanMessage", message);
        map.put("message", title);
        AndroidRouter.open(SCHEME, SCAN_HOST, "/dealDecodeUrl", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "dealDecodeUrl is failed");
            }
        });
    }

    /**
     * facebagModule
     */
    private static final String EMOJI_HOST = "faceShopProvider";
    public void initEmoji(String clientId, String packPath){
        Map<String, Object> map = new ArrayMap<>();
        map.put("clientId", clientId);
        // packPath is sent under path, next to clientId; nothing reports whether initialisation
        // succeeded.
        map.put("path", packPath);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/initEmoji",map).call();
    }
    /**
     * 打开表情商店
     */
    public void openEmojiShopActivity(Context activity, String title, int enterAnim, int exitAnim) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        map.put("backLabel", title);
        map.put("isIconLeft", false);
        int[] anim = {enterAnim, 0, 0, exitAnim};
        // Same four-slot layout as openCommonInformationActivity. isIconLeft is always false and
        // title goes under backLabel.
        map.put("animation", anim);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/openFaceShopActivityWithAnim", map).call();
    }

    /**
     * 打开表情商详情
     */
    public void openEmojiDetailActivity(Context activity,String emojiId, String title) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        map.put("packId", emojiId);
        map.put("backLabel", title);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/openFaceDetailActivity", map).call();
    }

    public void showPicImage(ImageView imageView, String type, String scale, String url) {
        Map<String, Object> params = new ArrayMap<>();
        // Argument names and keys differ: type goes under packId, scale under emojiIcon and url
        // under emojiIconUrl. showGifImage fills the same slots under emojiGif and emojiGifUrl.
        params.put("targetView", imageView);
        params.put("packId", type);
        params.put("emojiIcon", scale);
        params.put("emojiIconUrl", url);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/showPicImage",params).call();
    }

    public void showGifImage(ImageView imageView, String type, String scale, String url) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("targetView", imageView);
        params.put("packId", type);
        params.put("emojiGif", scale);
        params.put("emojiGifUrl", url);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/showGifImage",params).call();
    }

    //获取推荐表情列表
    public void getRecommendFaceBagList(final Resolve<List<TNPFaceShopOutputForm>> resolve, final Reject error) {
        // The chain adds callOnSubThread() before call; the list and any failure still come back
        // through resolve and error.
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/getRecommendFaceBagList").callOnSubThread().call(resolve, error);
    }

    public void addCommonDefaultEmojis() {}

    /**
     * 下载表情带有离线标识
     */
    public void downLoadFaceBagWithZipCancelAllowed(String packId, String downUrl, SimpleDownloadCallback callback) {
        // The callback object itself is passed, so progress and completion arrive on it rather
        // than through a Resolve. cancelDownLoad sends the same faceId and zipUrl keys.
        Map<String, Object> map = new ArrayMap<>();
        map.put("faceId", packId);
        map.put("zipUrl", downUrl);
        map.put("callback", callback);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/downLoadFaceBagWithZipCancelAllowed",map).call();
    }

    /**
     * 取消下载
     */
    public void cancelDownLoad(String packId, String downUrl) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("faceId", packId);
        map.put("zipUrl", downUrl);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/cancelDownLoad",map).call();
    }

    /**
     * 在本地查找表情
     */
    public int getEmojiRes(String key) {
        // Returns 0 when the provider yields null or fails, since the Reject only logs. A non-null
        // result is unboxed as an int.
        int result = 0;
        Map<String, Object> map = new ArrayMap<>();
        map.put("key", key);
        Object obj = AndroidRouter.open(SCHEME, EMOJI_HOST, "/getEmojiRes", map).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "getEmojiRes.Exception");
                    }
                });

        return result = obj == null ? 0 : (int) obj;
    }

    public SpannableString getExpressionString(String str, String regex, List<Drawable> drawableList, Drawable.Callback callback) {
        // The four inputs go through untouched under str, regularExpression, drawables and
        // callback. null comes back when the lookup fails or returns nothing; a non-null result
        // must be a SpannableString.
        Map<String, Object> map = new ArrayMap<>();
        map.put("str", str);
        map.put("regularExpression", regex);
        map.put("drawables",drawableList);
        map.put("callback", callback);
        Object obj = AndroidRouter.open(SCHEME, EMOJI_HOST, "/getExpressionStringByString", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getExpressionStringByString.Exception");
            }
        });
        return obj == null ? null : (SpannableString) obj;
    }

    /**
     * 通过表情包的id查询表情包中的表情列表
     */
    public void getEmojisByPackId(String packId, final Resolve<List<EmojiItem>> promise) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("emojiPackId", packId);
        // Failures are only logged and promise stays uncalled, so a caller waiting on the emoji
        // list gets no answer on error.
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/getEmojisByPackId",map).call(promise, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getEmojisByPackId.Exception");
            }
        });
    }

    /**
     * 获取表情列表
     */
    public void getMyEmojiGroups(final Resolve<List<EmojiPack>> promise) {
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/getMyEmojiGroups").call(promise, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "getMdyEmojiGroups.Exception");
            }
        });
    }

    public void upDefaultEmoji() {
        // Both upDefaultEmoji and downloadEmoji chain callOnSubThread() and attach no callbacks.
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/upDefaultEmoji").callOnSubThread().call();
    }

    public void downloadEmoji() {
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/downloadEmoji").callOnSubThread().call();
    }

    public Drawable smallTargetResource(int resId) {
        Drawable drawable = null;
        Map<String, Object> map = new ArrayMap<>();
        map.put("resId", resId);
        Object obj = AndroidRouter.open(SCHEME, EMOJI_HOST, "/smallTargetResource", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "smallTargetResource.Exception");
            }
        });
        // Anything that is not a Drawable, null included, becomes null, so callers need only a
        // null check.
        return drawable = obj == null ? null : obj instanceof Drawable ? (Drawable) obj : null;
    }

    public void addCommonEmojiItem(EmojiItem mEmojiItem) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("emojiItem", mEmojiItem);
        AndroidRouter.open(SCHEME, EMOJI_HOST, "/addCommonEmojiItem",map).call();
    }

    /**
     * Picks which card to show for otherTmail and opens the card reader. The first branch runs
     * when otherTmail is found as a user tmail with a non-empty address, the second otherwise.
     * Each branch tries, in order, a stored address relation, membership in a group chat with
     * currentTmail, and finally a default-card lookup through the card provider.
     */
    public void openTmailDetailActivity(final Activity activity, final String currentTmail, final String otherTmail, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("sourceTmail", currentTmail);
        bundle.putString("targetTmail", otherTmail);
        bundle.putString("backTitle", title);
        UserTamil userTmail = DataProvider.getUserTmail(otherTmail);
        if (userTmail != null && !TextUtils.isEmpty(userTmail.getTmail())) {
            // The address is looked up as (otherTmail, currentTmail), the reverse of the other
            // branch. A friend relation or a positive getMyCard() opens the reader with that card
            // and relation "2".
            TmailAddress tmailAddress = DataProvider.getTmailAddress(otherTmail, currentTmail);
            final ChatGroupMemberModel groupMemberModel = new ChatGroupMemberModel();
            if(tmailAddress != null &&
                    (tmailAddress.isFriend() || tmailAddress.getMyCard() > 0 ) ){
                openVcardReader(activity, "", otherTmail, "2", tmailAddress.getMyCard(), 0,null);
            } else if (groupMemberModel.isChatGroupMember(otherTmail, currentTmail)){
                TNPGroupChatMember crowdUser = groupMemberModel.getGroupChatMemberByIdFromDB(currentTmail, otherTmail);
                if(crowdUser != null) {
                    if(crowdUser.getMemberCardId() <= 0){
                        //对方没有名片
                        ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_contact_no_card));
                    }else {
                        openVcardReader(activity, "", otherTmail, "2", crowdUser.getMemberCardId(), 0,null);
                    }
                }
            } else {
                List<String> list = new ArrayList<>();
                list.add(otherTmail);
                // The default card is looked up for otherTmail, which is the user's own address.
                getDefaultCard(list, new Resolve<Map<String, Long>>() {
                    @Override
                    public void call(Map<String, Long> result) {
                        // A missing key and a null value both count as no card. The callback both
                        // shows prompts and opens a screen, which is why getDefaultCard's chain
                        // includes returnOnMainThread().
                        if (result != null && result.containsKey(otherTmail) && result.get(otherTmail) != null) {
                            openVcardReader(activity, "", otherTmail, "2", result.get(otherTmail), 0,null);
                        } else {
                            //对方没有名片
                            ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_contact_no_card));
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        IMLog.log_e(TAG, e, "get default is exception");
                        //对方没有名片
                        ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_contact_no_card));
                    }
                });
            }
        } else {
            // For another person's tmail, the address is looked up as (currentTmail, otherTmail).
            // A friend relation or a positive card id opens the reader with relation "1" when
            // isFriend and "0" otherwise, under the address's own getMyTmail().
            final TmailAddress address = DataProvider.getTmailAddress(currentTmail, otherTmail);
            final ChatGroupMemberModel groupMemberModel = new ChatGroupMemberModel();
            if(address != null &&
                    (address.isFriend() || address.getCardId() > 0 ) ){
                openVcardReader(activity, "", address.getMyTmail(), address.isFriend() ?
                        "1" : "0", address.getCardId(), 0,new Resolve<Long>() {
                    @Override
                    public void call(final Long result) {
                        // A null or non-positive Long from the reader means there is no card to
                        // record, so nothing is saved or fetched.
                        if(result == null || result <= 0){
                            return;
                        }
                        // The card id is set on the address before updateAddressRelation, so the
                        // stored relation carries it. The card is then fetched by id, and its
                        // title and avatar are written onto the single-chat session between the
                        // address's two tmails.
                        address.setCardId(result);
                        TmailModel.getInstance().updateAddressRelation(address,null);
                        getTCardByCardId(result, new Resolve<TCardInfo>() {
                            @Override
                            public void call(TCardInfo tCardInfo) {
                                if(tCardInfo == null){
                                    return;
                                }
                                DataProvider.updateSessionTitleAndImage(ChatUtils.getSession(MsgConstants.CHAT_SINGLE_MSG, address.getMyTmail(), address.getTmail()), tCardInfo.getTitle(), tCardInfo.getAvatar());
                            }
                        });
                    }
                });
            } else if (groupMemberModel.isChatGroupMember(otherTmail, currentTmail)){
                TNPGroupChatMember crowdUser = groupMemberModel.getGroupChatMemberByIdFromDB(currentTmail, otherTmail);
                if(crowdUser != null) {
                    if(crowdUser.getMemberCardId() <= 0){
                        //对方没有名片
                        ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_contact_no_card));
                    }else {
                        // Here the reader opens with an empty myTmail and relation "0", unlike the
                        // first branch, which passes otherTmail and "2".
                        openVcardReader(activity, "", "","0", crowdUser.getMemberCardId(), 0,null);
                    }
                }
            }else {
                List<String> list = new ArrayList<>();
                list.add(otherTmail);
                getDefaultCard(list, new Resolve<Map<String, Long>>() {
                    @Override
                    public void call(Map<String, Long> result) {
                        if (result != null && result.containsKey(otherTmail) && result.get(otherTmail) != null) {
                            // A found default card opens the reader with an empty myTmail and
                            // relation "0"; a missing or null entry shows the no-card prompt.
                            openVcardReader(activity, "", "", "0", result.get(otherTmail), 0,null);
                        } else {
                            //对方没有名片
                            ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_contact_no_card));
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        // A failed lookup only logs here; no prompt is shown.
                        IMLog.log_e(TAG, e, "get default is exception");
                    }
                });
            }
        }
    }

    public void openMyTmailFragment(Activity activity, String targetTmail){
        Bundle bundle = new Bundle();
        bundle.putString("targetTmail", targetTmail);
        // RESET_NICK_NAME_ACTION goes to SingleFragmentActivity as the requestAction, with an
        // empty title.
        openSingleFragment(activity, "", "RESET_NICK_NAME_ACTION", bundle, MyTmailFragment.class);
    }

    public void openReportActivity(Activity activity,String feedId,String reportId,String type,Object object){
        // Argument names and keys differ: feedId goes under myFeedId, reportId under reportFeedId
        // and object under reportObject. The literal scheme equals SCHEME.
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        map.put("myFeedId", feedId);
        map.put("reportFeedId", reportId);
        map.put("type", type);
        map.put("reportObject", object);
        AndroidRouter.open("toon", "frameProvider", "/openReportActivity",map).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openReportActivity is failed");
            }
        });
    }

    public void openMapShowActivity(final Activity activity, String location, double latitude, double longitude){
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        map.put("title", location);
        map.put("lat", latitude);
        map.put("lon", longitude);
    }

    public void openLocationMapForAnim(Activity activity,int enterType,int enterAnim,int exitAnim,int enterAnim1,int exitAnim1,int requestCode){
        // Two pairs of animations travel as separate keys here rather than in the four-slot array
        // used elsewhere; failures are only logged.
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        map.put("enterType", enterType);
        map.put("enterAnim", enterAnim);
        map.put("exitAnim", exitAnim);
        map.put("enterAnim1", enterAnim1);
        map.put("exitAnim1", exitAnim1);
        map.put("requestCode", requestCode);
        AndroidRouter.open("toon", "mapProvider", "/openLocationMapForAnim",map).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openLocationMapForAnim is failed");
            }
        });
    }

    public void openLuckyMoneySendRedPacketActivity(Activity context, int chatType, int requestCode, String myTmail, String targetTmail){
        // Fills the packet parameters from the chat type. A single chat gets packet type "1",
        // member count "1", and the two tmails as from and to ids. For any chat type other than
        // single or group, params goes out with none of these fields set.
        TNPRedPacketParam params = new TNPRedPacketParam();

        if (chatType == MsgConstants.CHAT_SINGLE_MSG) {
            params.setPacketType("1");//发送给个人
            params.setMemberNum("1");
            params.setFromId(myTmail);
            params.setToId(targetTmail);
        }

        if (chatType == MsgConstants.CHAT_GROUP_MSG) {
            params.setPacketType("2");//发送给个群
            // Member count source, in order: the size of the cached member list; if that is null
            // or empty, the group's getCurrNum(); if the group record is also missing, "0". For
            // example, no cached members and currNum 12 gives "12", while 30 cached members gives
            // "30" without reading the group record.
            List<TNPGroupChatMember> tnpGroupChatMembers = new ChatGroupMemberModel().getChatGroupMembersFromDB(targetTmail);
            if(tnpGroupChatMembers == null || tnpGroupChatMembers.size() == 0){
                TNPGroupChat chatGroup = new ChatGroupMemberModel().getGroupChatInfoFromDB(targetTmail);
                if(chatGroup != null){
                   int memberNum = chatGroup.getCurrNum();
                    params.setMemberNum(""+memberNum);
                } else {
                    params.setMemberNum("0");
                }
            }else{
                int memberNum = tnpGroupChatMembers.size();
                params.setMemberNum(""+memberNum);
            }
            params.setFromId(myTmail);
            params.setToId(targetTmail);
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity",context);
        map.put("params",params);
        map.put("requestCode",requestCode);
        AndroidRouter.open("toon", "toonPayProvider", "/openLuckyMoneySendRedPacketActivity",map).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openLuckyMoneySendRedPacketActivity is failed");
            }
        });
   }

    public void openWalletCashiersActivity(Activity topActivity, String moneyAmount, String feedId, int requestCode){
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity",topActivity);
        // moneyAmount is sent under buyParams and feedId under myFeedId.
        map.put("buyParams",moneyAmount);
        map.put("myFeedId",feedId);
        map.put("requestCode",requestCode);
        AndroidRouter.open("toon", "toonPayProvider", "/openWalletCashiersActivity",map).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openWalletCashiersActivity is failed");
            }
        });
    }

    public void openGatheringLaunchActivity(Activity topActivity, String otherTmail, String myTmail, long presetMoneyNum, int requestCode){
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity",topActivity);
        // Argument names and keys differ: otherTmail goes under groupId, myTmail under myFeedId
        // and presetMoneyNum under memberNum.
        map.put("groupId",otherTmail);
        map.put("myFeedId",myTmail);
        map.put("memberNum",presetMoneyNum);
        map.put("requestCode",requestCode);
        AndroidRouter.open("toon", "toonPayProvider", "/openGatheringLaunchActivity",map).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "openGatheringLaunchActivity is failed");
            }
        });
    }

    public boolean isToonProtocal(Activity activity, String toonProtocal) {
        // Short-circuits: a null activity or an empty string returns false without touching the
        // router. Otherwise the result is true only when openUri, called with false as its last
        // argument, returns 1.
        return activity != null && !TextUtils.isEmpty(toonProtocal)&&
                RouterToongine.getInstance(activity).openUri(activity, toonProtocal, false) == 1;
    }

    //WebAppUI 模块
    private static final String TNWEBAPPUI_HOST = "tnwebappui";
    /**
     * 打开 web app 页面
     */
    public void openAppActivity(Activity activity, OpenAppInfo openAppInfo) {
        // The url is sent on its own and also inside the Gson JSON of the whole OpenAppInfo under
        // appInfo. getValue is used but its result is ignored, and failures are only logged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("appUrl", openAppInfo.url);
        params.put("appInfo", new Gson().toJson(openAppInfo));
        AndroidRouter.open(SCHEME, TNWEBAPPUI_HOST, "/openapp", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e,"tnwebappui   getAppLibrary  not found");
            }
        });
    }

    public boolean openToonProtocal(Activity activity, String myTmail, String url, String otherTmail) {
        boolean result = false;

        //url等于空直接返回false
        if(TextUtils.isEmpty(url)) return result;

        if (url.startsWith("toon://") ) {
            //当前处在toon协议的分支
            if (!TextUtils.isEmpty(myTmail)) {
                // Injects operatorFeedId into the first brace block when myTmail is known. The
                // non-greedy pattern stops at the first closing brace, so with nested braces only
                // the text up to the first } is matched and rewritten.
                String regex = "\\{(.*?)\\}";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    String temp = matcher.group();
                    if (temp != null && temp.length() > 1) {
                        // Drops the closing brace and appends the new field. temp holds
                        // backslash-quote and backslash-brace pairs, and replaceFirst treats a
                        // backslash in its replacement as an escape, so they come out as a plain
                        // quote and a plain brace. Example: {"a":"b"} with myTmail t1 becomes
                        // {"a":"b","operatorFeedId":"t1"}.
                        temp = temp.substring(0, temp.length() - 1);
                        temp = temp + ",\\\"operatorFeedId\\\":\\\"" + myTmail + "\\\"" + "\\}";
                        url = matcher.replaceFirst(temp);
                    }
                }
            }

            // The rewritten url is checked, and only then opened through the web-app screen with
            // visitType 1. If the check fails, result stays false and nothing more is opened here.
            if (isToonProtocal(activity, url)) {
                OpenAppInfo openAppInfo = new OpenAppInfo();
                openAppInfo.url = url;
                openAppInfo.visitType = 1;
                openAppActivity(activity, openAppInfo);
                result = true;
            }
        } else if(url.startsWith("tmail://")){
            if(!TextUtils.isEmpty(myTmail)){
                // curTmail is added when myTmail is known, and otherTmail only when it is also
                // non-empty. Without myTmail the url opens with no extra parameters. This path
                // always returns true.
                Map<String ,Object> params = new ArrayMap<>();
                params.put("curTmail", myTmail);
                if(!TextUtils.isEmpty(otherTmail)){
                    params.put("otherTmail", otherTmail);
                }
                AndroidRouter.open(url, params).call();
            }else {
                AndroidRouter.open(url).call();
            }
            result = true;
        }else {
            //直接跳转到web
            openCommonWebActivity(activity, url.toUpperCase().startsWith("HTTP") ? url : "http://" + url,myTmail, null, null, -1);
            result = true;
        }

        return result;
    }

    private static final String VIEW_HOST = "viewProvider";

    public void openVoiceSearchActivity(Activity activity, String callBackAction, String callbackParam,int requestCode){
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        // Argument names and keys differ: callBackAction goes under scene and callbackParam under
        // argId.
        map.put("scene", callBackAction);
        map.put("argId", callbackParam);
        map.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, "tsearchProvider", "/showXunFeiWindow",map).call(new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "showXunFeiWindow is failed");
            }
        });
    }

    private static final String CONFIG_HOST = "configCenterProvider";

    public void getTabBarTextImageConfigValue(Resolve<List<String>> resolve) {
        // The list comes back through resolve after returnOnMainThread(); a failure is only logged
        // and resolve stays uncalled.
        AndroidRouter.open(SCHEME, CONFIG_HOST, "/getTabConfigData").returnOnMainThread().call(resolve, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "get tab bar exception");
            }
        });
    }

    private static final String COLLECTION_ROUTER_HOST = "collectionProvider";

    //添加收藏
    public void addCollection(String userId, String objectId, String objectType, String content, String from,
                              String searchContent, String feedId, final Resolve<Observable<String>> listener, Reject blankListener) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("userId",userId);
        params.put("objectId",objectId);
        params.put("objectType",objectType);
        params.put("content",content);
        params.put("searchContent",searchContent);
        // sourceChannel is fixed to im and target is sent as an explicit null entry. The result
        // arrives through listener wrapped in an Observable<String>.
        params.put("target",null);
        params.put("sourceChannel","im");
        params.put("from",from);
        params.put("feedid",feedId);

        AndroidRouter.open(SCHEME, COLLECTION_ROUTER_HOST, "/addCollectionsByStr", params).call(listener,blankListener);
    }

    //跳转到我的收藏的主界面
    public void openMyCollection(Activity activity, String collectionContent, String myTmail
                                 , String targetTmail, int signal, int requestCode, int enterAnim, int exitAnim) {
		Map<String, Object> params = new ArrayMap<>();
		// signal is sent under chatType, sourceChannel is fixed to im, and the two animations
		// travel as separate keys.
		params.put("activity", activity);
		params.put("allowedContent",collectionContent);
		params.put("sourceChannel","im");
		params.put("myFeedId",myTmail);
		params.put("talker",targetTmail);
		params.put("chatType",signal);
		params.put("requestCode",requestCode);
		params.put("enterAnim",enterAnim);
		params.put("exitAnim",exitAnim);
		AndroidRouter.open(SCHEME, COLLECTION_ROUTER_HOST, "/openMyCollectionActivityFromIm",params).call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    //删除收藏
    public void deleteCollection(String feedId, String collectionIds, Reject blankListener, Resolve<Observable<String>> listener) {
        // feedId goes under userId and collectionIds under collectIds as a single string. The
        // Reject comes before the Resolve in this signature but after it in the router call.
        Map<String, Object> map = new HashMap<>();
        map.put("userId",feedId);
        map.put("collectIds", collectionIds);
        AndroidRouter.open(SCHEME, COLLECTION_ROUTER_HOST, "/removeCollectionsByStr",map).call(listener,blankListener);
    }

	/**
	 * promise gets 1 for confirm, 2 for cancel and -1 for dismiss. It must be non-null, because
	 * each callback calls it without a check. btnRight labels the confirm button and btnLeft the
	 * cancel button, both set after construction.
	 */
	public void showDialogWithTitle(Context context, String title, String content, String btnLeft, String btnRight, final Resolve<Integer> promise) {
		CommonDialogView dialog =
				new CommonDialogView(context, true, title, content, 0, 0,
						new CommonDialogView.DialogViews_ask() {
							@Override
							public void doOk() {
								promise.call(1);
							}

							@Override
							public void doCancel() {
								promise.call(2);
							}

							@Override
							public void doDismiss() {
								promise.call(-1);
							}
						});
		dialog.confirm.setText(btnRight);
		dialog.cancel.setText(btnLeft);
		dialog.show();
	}

	public void showOperateDialog(Context context,List<String> titles,List<Integer> colors,int position,boolean isNotCancel,final Resolve<Integer> promise){
		CommonDialogView dialog =
				new CommonDialogView(context, titles, colors, null, position, null,
						new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
							@Override
							public void doOk(String content) {
								// The dialog reports the chosen item as a content string parsed
								// with Integer.parseInt. That string must be a decimal integer, or
								// the callback throws NumberFormatException before promise runs.
								promise.call(Integer.parseInt(content));
							}
						});
		// isNotCancel blocks both outside taps and the back key, so the dialog closes only through
		// an item choice.
		if(isNotCancel){
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}
		dialog.show();
	}

	/**
	 * 在弹窗底部弹出
	 * @param context   上下文
	 * @param titles    标题集合
	 * @param colors   颜色集合
	 * @param position   未使用
	 * @param isNotCancel 为true时不可点击屏幕或返回取消
	 * @param promise   点击项的回调
	 */
	public void showBottomOperationDialog(Context context, List<String> titles, List<Integer> colors, int position, boolean isNotCancel, final Resolve<Integer> promise) {
		CommonDialogView dialog =
				new CommonDialogView(context,titles,colors,null, true, null,
						new CommonDialogView.DialogViews_ask.DialogViews_askImpl() {
							@Override
							public void doOk(String content) {
								promise.call(Integer.parseInt(content));
							}
						}, Gravity.CENTER, 10);
		if(isNotCancel){
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		// The window is changed before show(): pinned to the bottom, full screen width, and as
		// tall as its content. getWindow() must return a window here, since it is used without a
		// null check.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);    //此处可以设置dialog显示的位置
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度
		window.setAttributes(lp);
		dialog.show();
	}

    public void showDialogWithTitleAndButtons(Context context, String title, String content, String btnOk, int btnOkColor, String btnCancel, int btnCancelColor, final Resolve<Integer> promise) {
        // Labels and colors go straight to this constructor, unlike the overload below, which sets
        // the confirm and cancel text after construction. Result codes match: 1 ok, 2 cancel, -1
        // dismiss.
        CommonDialogView dialog =
                new CommonDialogView(context, title, content, btnOk, btnOkColor, btnCancel, btnCancelColor,
                        new CommonDialogView.DialogViews_ask() {
                            @Override
                            public void doOk() {
                                promise.call(1);
                            }

                            @Override
                            public void doCancel() {
                                promise.call(2);
                            }

                            @Override
                            public void doDismiss() {
                                promise.call(-1);
                            }
                        });
        dialog.show();
    }

    public void showDialogWithTitleAndButtons(Context context, String title, String content, String btnLeft, String btnRight, int btnLeftTextColor, int btnRightTextColor, final Resolve<Integer> promise) {
        // btnRightTextColor is passed before btnLeftTextColor, and the labels follow the same
        // pairing: btnRight is the confirm text, reporting 1, and btnLeft the cancel text,
        // reporting 2.
        CommonDialogView dialog =
                new CommonDialogView(context, true, title, content, btnRightTextColor, btnLeftTextColor,
                        new CommonDialogView.DialogViews_ask() {
                            @Override
                            public void doOk() {
                                promise.call(1);
                            }

                            @Override
                            public void doCancel() {
                                promise.call(2);
                            }

                            @Override
                            public void doDismiss() {
                                promise.call(-1);
                            }
                        });
        dialog.confirm.setText(btnRight);
        dialog.cancel.setText(btnLeft);
        dialog.show();
    }

    public void showDialogWithNoTitle(Context context, String content, String btnLeft, String btnRight, int btnLeftColor, int btnRightColor, final Resolve<Integer> promise) {
        CommonDialogView dialog =
                new CommonDialogView(context, true, content, btnRightColor, btnLeftColor,
                        new CommonDialogView.DialogViews_ask() {
                            @Override
                            public void doOk() {
                                promise.call(1);
                            }

                            @Override
                            public void doCancel() {
                                promise.call(2);
                            }

                            @Override
                            public void doDismiss() {
                                promise.call(-1);
                            }
                        });
        dialog.confirm.setText(btnRight);
        dialog.cancel.setText(btnLeft);
        dialog.show();
    }

    public void showDialogWithNoTitle(Context context, String content, String btnLeft, String btnRight, final Resolve<Integer> promise) {
        // Passes 0 for both colors, the same as showDialogWithTitle.
        showDialogWithNoTitle(context, content, btnLeft, btnRight,0, 0, promise);
    }

    public void showDialogWithNoBtn(Activity context, String title, String msg) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        // Title and message keys are left out when empty, rather than sent as empty strings.
        if(!TextUtils.isEmpty(title)){
            map.put("title", title);
        }
        if(!TextUtils.isEmpty(msg)){
            map.put("message", msg);
        }

        AndroidRouter.open(SCHEME, VIEW_HOST, "/dialogUtils", map).call();
    }

    /**
     * Chooses which of the user's own tmails goes with talker. A null list gives null. A single
     * entry is returned directly, with no friend check against talker.
     */
    public String getMyTmail(String talker, boolean type) {
        String myTmail = null;
        List<UserTamil> myTmailList = DataProvider.getMyTmailList(1, 6);
        if (myTmailList == null) {
            IMLog.log_i(TAG, "search to click item error, myTmailList is null");
        } else if (myTmailList.size() == 1) {
            UserTamil userTamil = myTmailList.get(0);
            if (userTamil != null) {
                myTmail = userTamil.getTmail();
            }
        } else {
            // With several entries and type false, the result is the first own tmail that
            // isMyFriend links to talker, else null. With type true, each non-null entry becomes
            // the candidate in turn, and the loop stops when it equals talker or is a friend of
            // talker; otherwise the last non-null entry is returned. Example: [a, b], type true,
            // talker b; a is neither b nor a friend, then b equals talker, so b.
            for (UserTamil userTamil : myTmailList) {
                if (userTamil != null) {
                    if (type) {
                        myTmail = userTamil.getTmail();
                    }
                    // With type false, myTmail is still null here, so this break fires only when
                    // talker is null and then returns null. With type true, it stops when the
                    // current own tmail is the talker itself.
                    if (TextUtils.equals(myTmail, talker)) {
                        break;
                    }
                    if (DataProvider.isMyFriend(userTamil.getTmail(), talker)) {
                        myTmail = userTamil.getTmail();
                        break;
                    }
                }
            }
        }
        return myTmail;
    }


    public void openAppNo(Context context){
        // Passes a null bundle; openSingleFragment replaces it with a new one and writes an empty
        // tmail_title.
        openSingleFragment(context, "", null, ChatAppNoFragment.class);
    }

    public void openAppNoDetail(Context context, TNPAppNo tnpAppNo){
        Bundle bundle = new Bundle();
        // The app-number object goes in as a Serializable under appNo, so it must be serialisable
        // for the bundle to be saved.
        bundle.putSerializable("appNo", tnpAppNo);
        MessageModel.getInstance().openSingleFragment(context, "", bundle, ChatAppNoDetailFragment.class);
    }
}
