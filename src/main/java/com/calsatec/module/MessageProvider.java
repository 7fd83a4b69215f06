/*
 * Serves as the message module's router endpoint: each @RouterPath method is one entry that other
 * modules call to open chat, share, preview and contact screens, to read or update tmail, group
 * and search data, or to manage logout, notifications, caches and log export. Most lookups answer
 * through the caller's VPromise, either at once or from a ThreadPool worker or model callback.
 * Group joining and blacklisting run as Rx chains that work on the computation scheduler and
 * deliver on the main thread. The methods share preference keys "tuid", "backUpPath" and
 * "registerUrl". Log export runs getIMLogPath, then packetZip, then writeZip for each file.
 */
package com.calsatec.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.email.t.message.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.db.utils.FTSSearchUtils;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.view.ChatContactFragment;
import com.calsatec.chat.view.ChatCreateGroupFragment;
import com.calsatec.chat.view.ChatCreateSingleFragment;
import com.calsatec.chat.view.ChatFilePreviewActivity;
import com.calsatec.chat.view.ChatRelayAndShareFragment;
import com.calsatec.chat.view.ChooseMyTmailFragment;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.common.util.log.IMLogConfig;
import com.calsatec.module.bean.ShareContentBean;
import com.calsatec.module.utils.GsonUtils;
import com.calsatec.module.utils.MsgUtils;
import com.calsatec.module.utils.NotificationUtils;
import com.calsatec.module.view.TmailMessageNoticeSettingFragment;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ChatManager;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.MessageDocker;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.TmailRelation;
import com.calsatec.sdk.message.UserTamil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@RouterModule(host = "message", scheme = "tmail")
public class MessageProvider implements IRouter {

    /**
     * Log tag passed to every IMLog call in this class.
     */
    private static final String TAG = MessageProvider.class.getSimpleName();

    /**
     * Chooses a screen from which arguments are present. With an empty myTmail, a group session
     * opens the group chat if the group is in the local DB and the create-group screen otherwise,
     * a single session opens the create-single screen, and any other session type does nothing.
     * With a myTmail, a seqId of 0 or less opens the chat normally. A positive seqId goes to the
     * two notification activities, which take no seqId, or else to the chat fragment positioned at
     * that message. Example: CHAT_GROUP_MSG, myTmail "", known group → openChatFragment with null
     * myTmail.
     */
    @RouterPath("/openChat")
    public void openChat(Activity activity, int sessionType, String myTmail, String talkerTmail, long seqId, int backType) {
        if (TextUtils.isEmpty(myTmail)) {
            //只有talkerTmail的会话
            if (sessionType == MsgConstants.CHAT_GROUP_MSG) {
                // This is a local DB lookup only, so a group that exists on the server but is not
                // cached yet takes the create-group branch.
                TNPGroupChat chatInfo = new ChatGroupMemberModel().getGroupChatInfoFromDB(talkerTmail);
                if (chatInfo != null) {
                    //群聊
                    MessageModel.getInstance().openChatFragment(activity, "", null, talkerTmail, sessionType, backType, seqId);
                } else {
                    //新建群聊
                    MessageModel.getInstance().openSingleFragment(activity, "", null, ChatCreateGroupFragment.class);
                }
            } else if (sessionType == MsgConstants.CHAT_SINGLE_MSG) {
                Bundle bundle = new Bundle();
                bundle.putString("myTmail", myTmail);
                bundle.putString("talkerTmail", talkerTmail);
                //新建单聊
                MessageModel.getInstance().openSingleFragment(activity, "", bundle, ChatCreateSingleFragment.class);
            }
        } else {
            //有myTmail没有seqId
            if (seqId <= 0) {
                // Covers both 0 and negative seqId: no message to locate, so the session's
                // activity opens at its normal position.
                new ChatModel().openChatActivity(activity, sessionType, "", myTmail, talkerTmail, backType);
            } else {
                //定位具体消息
                switch (sessionType) {
                    // Notification sessions open their own activities even when a seqId is given.
                    // The seqId is not passed on in these two cases.
                    case MsgConstants.GROUP_NOTIFICATION_MSG:
                        new ChatModel().openGroupDynamicsActivity(activity, myTmail, talkerTmail);
                        break;
                    case MsgConstants.PERSONAL_NOTIFICATION_MSG:
                        new ChatModel().openChatRebotActivity(activity, myTmail, talkerTmail);
                        break;
                    default:
                        // Every other session type, single and group chats included, reaches the
                        // chat fragment with the seqId so the fragment can locate that message.
                        MessageModel.getInstance().openChatFragment(activity, "", myTmail, talkerTmail, sessionType, backType, seqId);
                        break;
                }
            }
        }
    }

    /**
     * Opens the group chat talker (toon://messageProvider: the forum's chat type 102 and the H5 pages' 53 both name a
     * group) as the member tmail the group keeps for me, the callers' myFeedId being a card, no tmail; the group's
     * join screen if I am no member.
     */
    @RouterPath("/openChatActivity")
    public void openChatActivity(Activity activity, String talker, int backType) {
        new ChatModel().joinAndOpenChatGroupActivity(activity, null, talker, backType);
    }

    @RouterPath("/openRegisterActivity")
    public void openRegisterActivity(Context context, String keyPath, boolean isFinish, final VPromise promise) {
        // The promise is handed on unchanged. This method never resolves or rejects it itself.
        MessageModel.getInstance().OpenRegisterActivity(context, keyPath, isFinish, promise);
    }

    /**
     * 打开群组列表
     *
     * @param activity 上下文
     */
    @RouterPath("/openGroupChatList")
    public void openGroupChatList(Activity activity, String myTmail) {

    }

    /**
     * Expects params of the form "prefix?{json}", where the text after the first '?' is a JSON
     * object with "tmailId" and "groupTmail". For example,
     * "x?{\"tmailId\":\"a\",\"groupTmail\":\"g\"}" gives source "a" and group "g". It then looks
     * up my tmails. With several, the user picks one in ChooseMyTmailFragment. With exactly one,
     * it joins directly. With none, nothing more happens and the activity stays open.
     */
    @RouterPath("/openJoinChatGroupFromQrCode")
    public void openJoinChatGroupFromQrCode(final Activity activity, String params) {
        if (TextUtils.isEmpty(params)) {
            IMLog.log_i(TAG, "join group params is empty");
        } else {
            // The empty defaults survive when params has no '?' or a key is absent.
            // joinGroupAndJump later returns at once if groupTmail is still empty.
            String toonSource = "", groupTmail = "";
            try {
                if (params.contains("?")) {
                    // split keeps only the text between the first and second '?'. Anything after a
                    // second '?' is dropped before JSON parsing.
                    String param = params.split("\\?")[1];
                    JSONObject jsonObject = new JSONObject(param);
                    Bundle bundle = new Bundle();
                    if (jsonObject.has("tmailId")) {
                        toonSource = jsonObject.getString("tmailId");
                        // A present but empty value aborts without finishing the activity. An
                        // absent key does not abort and leaves the default "".
                        if (TextUtils.isEmpty(toonSource)) {
                            IMLog.log_i(TAG, "join group params tmailId is empty");
                            return;
                        }
                    }
                    if (jsonObject.has("groupTmail")) {
                        groupTmail = jsonObject.getString("groupTmail");
                        if (TextUtils.isEmpty(groupTmail)) {
                            IMLog.log_i(TAG, "join group params groupTmail is empty");
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                // After a parse error the activity is finished, but execution goes on to the tmail
                // lookup with whatever values were read before the exception.
                activity.finish();
                IMLog.log_e(TAG, e, "parse open tmail detail exception");
            }

            //尝试加入群聊
            final List<UserTamil> myTmailresult = DataProvider.getMyTmailList(1, 6);
            if (myTmailresult != null && myTmailresult.size() > 0) {
                // With more than one candidate, the chooser gets source, target and chooseType 2,
                // and this activity is closed right after the fragment is started.
                if (myTmailresult.size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sourceTmail", toonSource);
                    bundle.putString("targetTmail", groupTmail);
                    bundle.putInt("chooseType", 2);
                    MessageModel.getInstance().openSingleFragment(activity, "",
                            bundle, ChooseMyTmailFragment.class);
                    activity.finish();
                } else {
                    // With exactly one candidate, that tmail joins without asking the user.
                    joinGroupAndJump(activity, toonSource, groupTmail, myTmailresult.get(0));
                }
            }
        }
    }

    /**
     * Adds userTamil to groupTmail and then opens the group chat. flatMap makes the member pull
     * start only after the add has emitted. map converts the member list back into a Pair so the
     * subscriber has one type. Work runs on the computation scheduler and callbacks run on the
     * main thread, where activities and toasts are started. Both success and error end by
     * finishing the calling activity.
     */
    private void joinGroupAndJump(final Activity activity, final String toonSource, final String groupTmail, final UserTamil userTamil) {
        // A null user or empty group returns here without finishing the activity, unlike every
        // later outcome.
        if (userTamil == null || TextUtils.isEmpty(groupTmail)) {
            return;
        }
        // Only nickname, tmail and tmail type are copied from userTamil into the single joining
        // member.
        TmailDetail tmailDetail = new TmailDetail();
        tmailDetail.setNickname(userTamil.getNickname());
        tmailDetail.setTmail(userTamil.getTmail());
        tmailDetail.setTmailtype(userTamil.getTmailtype());
        ArrayList<TmailDetail> list = new ArrayList<>();
        list.add(tmailDetail);
        //加入群聊
        new ChatGroupMemberModel().addChatGroupMembers(list, toonSource, "", groupTmail, 1)
                .flatMap(new Func1<Pair<TmailMetaBean, Object>, Observable<List<TNPGroupChatMember>>>() {
                    // The add result itself is ignored. Its arrival only triggers refreshing the
                    // group's member list.
                    @Override
                    public Observable<List<TNPGroupChatMember>> call(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        //拉取群成员
                        return new ChatGroupMemberModel().updateChatGroupMembers(groupTmail);
                    }
                }).map(new Func1<List<TNPGroupChatMember>, Pair<TmailMetaBean, Object>>() {
            @Override
            public Pair<TmailMetaBean, Object> call(List<TNPGroupChatMember> tnpFeedGroupChatMembers) {
                // The refreshed member list is placed in the pair's second slot, next to a newly
                // created TmailMetaBean, matching the Pair type the subscriber expects.
                return new Pair<TmailMetaBean, Object>(new TmailMetaBean(), tnpFeedGroupChatMembers);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<TmailMetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not RxError get no toast; they only reach the log and
                        // finish below.
                        if (e instanceof RxError) {
                            // Error code 118406 is handled like success: the group chat opens as
                            // the user's tmail.
                            if (((RxError) e).errorCode == 118406) {
                                new ChatModel().openChatActivity(activity, MsgConstants.CHAT_GROUP_MSG, "", userTamil.getTmail(), groupTmail, 0);
                                activity.finish();
                            } else {
                                // The server message is shown when present; otherwise the generic
                                // network-failure string is shown.
                                if (!TextUtils.isEmpty(((RxError) e).message)) {
                                    ToastUtil.showTextViewPrompt(((RxError) e).message);
                                } else {
                                    ToastUtil.showTextViewPrompt(R.string.network_failed_result);
                                }
                            }
                        }
                        IMLog.log_i(TAG, "add groupMember error!");
                        // Runs for every error, including after the 118406 branch has already
                        // opened the chat and finished.
                        activity.finish();
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, Object> pair) {
                        // On success the group chat opens as the joining tmail with backType 0,
                        // then the activity is closed.
                        new ChatModel().openChatActivity(activity, MsgConstants.CHAT_GROUP_MSG, "", userTamil.getTmail(), groupTmail, 0);
                        activity.finish();
                    }
                });
    }

    /**
     * 根据参数显示chat文件
     */
    @RouterPath("/openChatFilePreview")
    public void openChatFilePreview(Activity activity, String title, String url, long size, String mimeType, String argId) {
        // Builds an incoming file message (isMyself 0, newly generated id) from the route
        // arguments so ChatFilePreviewActivity can show a file that does not come from a chat. The
        // status is 2 when a file with the title's name already exists in the app cache folder,
        // and 0 otherwise.
        CTNMessage<CommonBody.FileBody> chatMsg = new CTNMessage<>();
        CommonBody.FileBody body = new CommonBody.FileBody();
        chatMsg.setIsMyself(0);
        chatMsg.setMsgId(MsgUtils.generateId());
        chatMsg.setContentType(MsgConstants.MsgType.MSG_FILE);
        body.setDesc(title);
        body.setSize(size);
        body.setUrl(url);
        body.setFormat(mimeType);
        int state = 0;
        // The cache path is derived from the title alone. For example, title "a.pdf" gives
        // DIR_APP_CACHE_FILE + "/a.pdf", so two files with the same title share one path.
        String localPath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_FILE + "/" + body.getDesc();
        if (new File(localPath).exists()) {
            state = 2;
        }
        body.setStatus(state);
        body.setLocalPath(localPath);

        // The addition is built from the body only after all fields are set, including status and
        // local path.
        chatMsg.setAddition(body.formatAddition());
        Intent intent = new Intent(activity, ChatFilePreviewActivity.class);
        intent.putExtra("message_bean", chatMsg);
        // The argId route argument travels to the preview screen as "collectionId".
        intent.putExtra("collectionId", argId);
        // FROM_COLLECTION tells the preview screen the message came through this route with a
        // collection id, not from a chat.
        intent.putExtra("from", ChatFilePreviewActivity.FROM_COLLECTION);
        activity.startActivity(intent);
    }

    @RouterPath("/openChooseSendList")
    public void openChooseSendList(Activity activity, String myTmail,
                                   int contentType, String content, boolean isOpenChat, int requestCode) {
        // MsgUtils turns the content type and content string into a message. isOpenChat and
        // requestCode are passed to openChatSendList unchanged.
        CTNMessage chatMsg = MsgUtils.buildCTNMessageByBody(contentType, content);
        new ChatModel().openChatSendList(activity, myTmail, chatMsg, isOpenChat, requestCode);
    }

    /**
     * 打开分享选择页
     *
     * @param activity     上下文
     * @param shareContent 分享内容json
     */
    @RouterPath("/openChatShareChoose")
    public void openChatShareChooseActivity(Activity activity, String shareContent) {
        // Parses the share JSON into ShareContentBean and fills a ShareBody from it. If the JSON
        // does not parse and the bean is null, the message still goes out with an empty body and
        // no content type. The result always opens ChatRelayAndShareFragment in SHARE mode.
        CTNMessage<BizBody.ShareBody> message = new CTNMessage<>();
        BizBody.ShareBody body = new BizBody.ShareBody();
        ShareContentBean shareBean = GsonUtils.parseResponseBean(shareContent, ShareContentBean.class);
        if (shareBean != null) {
            String shareType = shareBean.getShareType();
            // A null share type is treated as empty, so it takes the default branch.
            switch (shareType == null ? "" : shareType) {
                // Share type "21" uses a fixed title string and body type "4". This branch leaves
                // the message's content type unset, unlike the default branch.
                case "21":
                    body.setTitle(activity.getString(R.string.contact_phone_info));
                    //名片分享
                    body.setType(String.valueOf(4));
                    break;
                default:
                    body.setTitle(shareBean.getShareTitle());//分享标题
                    String content = shareBean.getShareContent();
                    // Content longer than 100 characters is cut to its first 100. For example, 150
                    // characters become 100, while null or short content stays unchanged.
                    if (!TextUtils.isEmpty(content) && content.length() > 100) {
                        content = content.substring(0, 100);
                    }
                    body.setDesc(content);//分享内容
                    body.setIconUrl(shareBean.getShareImageUrl());
                    body.setShareUrl(shareBean.getShareUrl());//分享URL
                    body.setToonProtocolUrl(shareBean.getToonProtocolUrl());//toon协议
                    message.setContentType(MsgConstants.MsgType.MSG_SHARE);
                    break;
            }
        }
        // Runs whether or not the bean parsed, so the fragment always receives a message.
        message.setContent(body.formatBody());

        Bundle bundle = new Bundle();
        bundle.putSerializable("chatMsg", message);
        bundle.putSerializable("sendType", ChatRelayAndShareFragment.SendType.SHARE);
        MessageModel.getInstance().openSingleFragment(activity, "",
                bundle, ChatRelayAndShareFragment.class);
    }

    /**
     * tmail退出登录
     */
    @RouterPath("/appAccountLogout")
    public void appAccountLogout(VPromise promise) {
        // Steps in order: drop the stored "tuid", stop the activity listener, then log the chat
        // manager out. thirdAccountLogin later reads "tuid" from the same preferences and finds
        // nothing after this.
        IMLog.log_i(TAG, "tmail login out");
        SharedPreferencesUtil.getInstance().removeObjectKey("tuid");
        MessageDocker.getInstance().unregisterActivityListener(IMContextUtils.getApplication());
        ChatManager.getInstance().loginOut();
        if (promise != null) {
            // Resolves true unconditionally, so a caller cannot detect a failed logout through the
            // promise.
            promise.resolve(true);
        }
    }

    /**
     * 三方登录账户退出，按icp查询
     */
    @RouterPath("/thirdAccountLogout")
    public void thirdAccountLogout() {
        // Only queries accountService getIcp with keyword "tmail" and logs the outcome; the result
        // map is not used.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", "tmail");
        AndroidRouter.open("toon://accountService/getIcp", map).call(new Resolve<Map<String, String>>() {
            @Override
            public void call(Map<String, String> result) {
                IMLog.log_i(TAG, "third account logout ");
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "third account logout failed");
            }
        });
    }

    /**
     * 获取第三方登录账户列表，注册到Tmail
     */
    @RouterPath("/thirdAccountLogin")
    public void thirdAccountLogin() {
        // Asks accountService for ICP data under keyword "tmail". Each value in the returned map
        // is a JSON array of objects, and each object's non-empty "tmail" is initialised with type
        // 6, the stored "tuid" and the stored "backUpPath". When every value has been handled,
        // loadAccountCards runs. A blank value or an empty or null array returns from the whole
        // callback, skipping the remaining values and the card load.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", "tmail");
        AndroidRouter.open("toon://accountService/getIcp", map).call(new Resolve<Map<String, String>>() {
            @Override
            public void call(Map<String, String> result) {
                IMLog.log_i(TAG, "third account login ");
                // The local type-6 list is only used for this log line and does not change the
                // flow.
                List<UserTamil> localResult = DataProvider.getMyTmailList(6);
                if (localResult == null || localResult.size() <= 0) {
                    IMLog.log_i(TAG, "local third account tmail is empty");
                }
                if (result != null && result.size() > 0) {
                    for (String result1 : result.values()) {
                        if (!TextUtils.isEmpty(result1)) {
                            // Gson raises a JsonSyntaxException on malformed JSON. Nothing in this
                            // callback catches it.
                            List<LinkedTreeMap<String, String>> maps = (List<LinkedTreeMap<String, String>>) new Gson().fromJson(result1, new TypeToken<List<LinkedTreeMap<String, String>>>() {
                            }.getType());
                            if (maps != null && maps.size() > 0) {
                                for (LinkedTreeMap<String, String> map : maps) {
                                    if (map != null) {
                                        String tmail = map.get("tmail");
                                        if (!TextUtils.isEmpty(tmail)) {
                                            final String tcid = tmail;
                                            // The chat id passed to initTcmail is the suffix
                                            // ChatUtils derives from the same tmail.
                                            final String chatID = ChatUtils.getTmailSuffix(tcid);
                                            // Success and failure of each init are only logged; a
                                            // failure stops neither the loop nor the card load.
                                            TmailModel.getInstance().initTcmail(tcid, chatID, SharedPreferencesUtil.getInstance().getObject(
                                                    "tuid", String.class), 6,
                                                    SharedPreferencesUtil.getInstance().getObject("backUpPath", String.class), new ModelListener<String>() {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                            IMLog.log_i(TAG, "init third tcid success");
                                                        }

                                                        @Override
                                                        public void onFail(int errorCode, String errorStr) {
                                                            IMLog.log_i(TAG, "init third tcid failed:" + errorStr);
                                                        }
                                                    });
                                        }
                                    }
                                }
                            } else {
                                IMLog.log_i(TAG, "third account not has tmail data");
                                // This return leaves the whole Resolve callback, not just the
                                // inner loop.
                                return;
                            }
                        } else {
                            IMLog.log_i(TAG, "third account not has tmail key");
                            return;
                        }
                    }
                    // Reached only when every map value parsed to a non-empty list.
                    MessageModel.getInstance().loadAccountCards(new Resolve<Boolean>() {
                        @Override
                        public void call(Boolean result) {
                            IMLog.log_i(TAG, "init account card result:" + result);
                        }
                    });
                } else {
                    IMLog.log_i(TAG, "third account not has tmail key <-> value");
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_e(TAG, e, "third account login failed");
            }
        });
    }

    /**
     * Resolves with DataProvider.getMyTmailList(1, 6). When promise is null the lookup is skipped
     * entirely.
     */
    @RouterPath("/getMyTmailList")
    public void getMyTmailList(int tmailType, final VPromise promise) {
        if (promise != null) {
            List<UserTamil> result = DataProvider.getMyTmailList(1, 6);
            promise.resolve(result);
        }
    }

    /**
     * Resolves null for an empty tmail or a failed query. On success, nickname and avatar are
     * replaced by elements 0 and 1 of getTmailRNT(myTmail, tmail), so the caller gets the names
     * and pictures as seen from myTmail.
     */
    @RouterPath("/getTmailDetailByTmail")
    public void getTmailDetailByTmail(final String myTmail, final String tmail, final VPromise promise) {
        if (TextUtils.isEmpty(tmail)) {
            if (promise != null) {
                promise.resolve(null);
            }
        } else {
            TmailModel.getInstance().queryTmailDetail(tmail, new ModelListener<TmailDetail>() {
                @Override
                public void onSuccess(TmailDetail result) {
                    if (promise != null) {
                        if (result != null) {
                            String[] strings = ChatUtils.getTmailRNT(myTmail, tmail);
                            result.setNickname(strings[0]);
                            result.setAvatar(strings[1]);
                        }
                        promise.resolve(result);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (promise != null) {
                        promise.resolve(null);
                    }
                }
            });
        }
    }

    /**
     * A null or empty list and a failed query both resolve null, so the caller cannot tell them
     * apart.
     */
    @RouterPath("/getTmailDetailByTmailList")
    public void getTmailDetailByTmailList(List<String> tmailList, final VPromise promise) {
        if (tmailList != null && tmailList.size() > 0) {
            TmailModel.getInstance().queryTmailDetailList(tmailList, new ModelListener<List<TmailDetail>>() {
                @Override
                public void onSuccess(List<TmailDetail> result) {
                    if (promise != null) {
                        promise.resolve(result);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (promise != null) {
                        promise.resolve(null);
                    }
                }
            });
        } else {
            if (promise != null) {
                promise.resolve(null);
            }
        }
    }

    /**
     * Checks run in order: with no network, a toast is shown and null resolved; with an empty
     * tmail, the promise is rejected. A failed query resolves with the Integer error code instead
     * of rejecting, so the resolved value may be a String or an Integer.
     */
    @RouterPath("/getTmailContactInfo")
    public void getTmailContactInfo(String activeTmail, String passiveTmail, final VPromise promise) {
        if (!NetworkUtils.isNetworkAvailable(TAppManager.getContext())) {
            ToastUtil.showTextViewPrompt(TAppManager.getContext().getString(R.string.message_no_net_hint));
            if (promise != null) {
                promise.resolve(null);
            }
            return;
        }
        if (TextUtils.isEmpty(activeTmail) || TextUtils.isEmpty(passiveTmail)) {
            IMLog.log_i(TAG, "get tmail contact info param is illegal");
            if (promise != null) {
                promise.reject(new IllegalArgumentException("get tmail contact info param is illegal"));
            }
        } else {
            TmailModel.getInstance().getTmailContactInfo(activeTmail, passiveTmail, new ModelListener<String>() {
                @Override
                public void onSuccess(String result) {
                    if (promise != null) {
                        promise.resolve(result);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (promise != null) {
                        promise.resolve(errorCode);
                    }
                }
            });
        }
    }

    /**
     * Uses the same network and empty-tmail checks as getTmailContactInfo. Unlike that method, a
     * failed update rejects with errorStr instead of resolving the error code.
     */
    @RouterPath("/updateTmailContactInfo")
    public void updateTmailContactInfo(String activeTmail, String passiveTmail, String remark,
                                       String phones, String emails, int star,
                                       final VPromise promise) {
        if (!NetworkUtils.isNetworkAvailable(TAppManager.getContext())) {
            ToastUtil.showTextViewPrompt(TAppManager.getContext().getString(R.string.message_no_net_hint));
            if (promise != null) {
                promise.resolve(null);
            }
            return;
        }
        if (TextUtils.isEmpty(activeTmail) || TextUtils.isEmpty(passiveTmail)) {
            IMLog.log_i(TAG, "get tmail contact info param is illegal");
            if (promise != null) {
                promise.reject(new IllegalArgumentException("update tmail contact info tmail is not allow empty!"));
            }
        } else {
            TmailModel.getInstance().updateTmailContactInfo(activeTmail, passiveTmail, remark, phones, emails, star, new ModelListener<String>() {
                @Override
                public void onSuccess(String result) {
                    if (promise != null) {
                        promise.resolve(result);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (promise != null) {
                        promise.reject(new Exception(errorStr));
                    }
                }
            });
        }
    }

    /**
     * Runs the full-text search on a ThreadPool worker with the single search type 8 and the tmail
     * address suffix. It filters the hits through FTSSearchUtils.filterTmailContact with a null
     * first argument. The promise is resolved from the worker thread.
     */
    @RouterPath("/getTmailAddressSearchResult")
    public void getTmailAddressSearchResult(final String keyWords, final VPromise promise) {
        if (TextUtils.isEmpty(keyWords)) {
            if (promise != null) {
                promise.reject(new IllegalArgumentException("keyWords is not allow empty!"));
            }
        } else {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    List<FullTextSearchTmailInfoBean> searchResult = new FullTextSearchModel().getTmailInfoResult(keyWords,
                            TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX, new int[]{8});
                    if (promise != null) {
                        promise.resolve(FTSSearchUtils.filterTmailContact(null, searchResult));
                    }
                }
            });
        }
    }

    /**
     * The address list is read on a ThreadPool worker and resolved from it. myTmail is passed on
     * without any check.
     */
    @RouterPath("/getTmailAddressList")
    public void getTmailAddressList(final String myTmail, final VPromise promise) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (promise != null) {
                    promise.resolve(DataProvider.getAddressList(myTmail));
                }
            }
        });
    }

    /**
     * synchronized guards the read-modify-write of the "registerUrl" map for calls on the same
     * instance. A repeated businessType overwrites the previous url; for example, ("a","u1") then
     * ("a","u2") leaves {"a":"u2"}.
     */
    @RouterPath("/registerDataInterface")
    public synchronized void registerDataInterface(String businessType, String url) {
        if (TextUtils.isEmpty(url)) {
            IMLog.log_i(TAG, "register url is empty");
        } else if (TextUtils.isEmpty(businessType)) {
            IMLog.log_i(TAG, "register model is empty");
        } else {
            // The map is read back with the raw Map.class, so its key and value types are taken on
            // trust by the unchecked assignment.
            Map<String, String> registerMap = SharedPreferencesUtil.getInstance().getObject("registerUrl", Map.class);
            if (registerMap == null) {
                registerMap = new HashMap<>();
            }
            registerMap.put(businessType, url);
            SharedPreferencesUtil.getInstance().setObject("registerUrl", registerMap);
        }
    }

    /**
     * Only an empty keyword is rejected. The search runs on a ThreadPool worker and resolves from
     * there.
     */
    @RouterPath("/getMessageResult")
    public void getMessageResult(final String keyWords, final VPromise promise) {
        if (TextUtils.isEmpty(keyWords)) {
            if (promise != null) {
                promise.reject(new IllegalArgumentException("keyWords is not allow empty!"));
            }
        } else {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (promise != null) {
                        promise.resolve(new FullTextSearchModel().getMessageResult(keyWords));
                    }
                }
            });
        }
    }

    /**
     * Rejects when keyword or talker is empty. myTmail is not checked and goes to the session
     * search as given.
     */
    @RouterPath("/getMessageResultBySession")
    public void getMessageResultBySession(final String keyWords, final String talkerTmail, final String myTmail, final VPromise promise) {
        if (TextUtils.isEmpty(talkerTmail) || TextUtils.isEmpty(keyWords)) {
            if (promise != null) {
                promise.reject(new IllegalArgumentException("keyWords or talker is not allow empty!"));
            }
        } else {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (promise != null) {
                        promise.resolve(new FullTextSearchModel().getMessageResultBySession(keyWords, talkerTmail, myTmail));
                    }
                }
            });
        }
    }

    /**
     * Only keyWords is checked. searchType is wrapped into a one-element array for the search.
     */
    @RouterPath("/getTmailInfoResult")
    public void getTmailInfoResult(final String keyWords, final int searchType, final VPromise promise) {
        if (TextUtils.isEmpty(keyWords)) {
            if (promise != null) {
                promise.reject(new IllegalArgumentException("keyWords or searchType is not allow empty!"));
            }
        } else {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (promise != null) {
                        promise.resolve(new FullTextSearchModel().getTmailInfoResult(keyWords,
                                TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX, new int[]{searchType}));
                    }
                }
            });
        }
    }

    /**
     * Type 20 treats argId as a member tmail. For each local group containing it where myTmail is
     * also a member, it writes a search row keyed by the group with argId alongside. Type 4 writes
     * one row keyed by argId with null in that slot. Any other type changes nothing.
     */
    @RouterPath("/updateFTSInfo")
    public void updateFTSInfo(String myTmail, String argId, String body, int type) {
        if (type == 20) {
            ChatGroupMemberModel membersModel = new ChatGroupMemberModel();
            List<String> groupTmails = membersModel.getGroupTmailsByMemberTmailFromDB(argId);
            if (groupTmails != null && groupTmails.size() > 0) {
                FullTextSearchModel ftsModel = new FullTextSearchModel();
                for (String groupTmail : groupTmails) {
                    if (membersModel.isChatGroupMember(myTmail, groupTmail)) {
                        ftsModel.insertOrReplaceTmailInfo(groupTmail, argId, type, body, "", "");
                    }
                }
            }
        } else if (type == 4) {
            FullTextSearchModel ftsModel = new FullTextSearchModel();
            ftsModel.insertOrReplaceTmailInfo(argId, null, type, body, "", "");
        }
    }

    /**
     * Count comes from the local DB only.
     */
    @RouterPath("/getGroupChatCount")
    public long getGroupChatCount(String myTmail) {
        return new ChatGroupMemberModel().getGroupDesCountByTmailFromDB(myTmail);
    }

    /**
     * 设置会话的消息打扰类型
     *
     * @param talkerTmail talker的tmail
     * @param myTmail     我的tmail
     * @param interrupt   打扰类型
     */
    @RouterPath("/updateConversationInterrupt")
    public void updateConversationInterrupt(String talkerTmail, String myTmail, int interrupt) {
        new BusinessNoticeModel().updateChatInterrupt(talkerTmail, myTmail, interrupt);
    }

    /**
     * With no arguments, a null array, or a single "-1", it counts with an empty tmail. Otherwise
     * only the first tmail is used; for example, ("a","b") counts for "a" alone.
     */
    @RouterPath("/getSessionUnReadCount")
    public long getSessionUnReadCount(String... myTmails) {
        if (myTmails != null && myTmails.length != 0) {
            if (myTmails.length == 1 && TextUtils.equals("-1", myTmails[0])) {
                return new BusinessNoticeModel().getUnReadNumByTmail("", false);
            }
            return new BusinessNoticeModel().getUnReadNumByTmail(myTmails[0], false);
        }
        return new BusinessNoticeModel().getUnReadNumByTmail("", false);
    }

    /**
     * Resolves the cached group info, which may be null. Nothing is looked up when promise is
     * null.
     */
    @RouterPath("/getChatGroupDesByChatId")
    public void getChatGroupDesByChatId(String groupTmail, final VPromise promise) {
        if (promise != null) {
            TNPGroupChat groupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(groupTmail);
            promise.resolve(groupChat);
        }
    }

    /**
     * My group chats for the forum's card (toon://messageProvider): the card is no tmail, so those of all my tmails.
     */
    @RouterPath("/getChatGroupDesByMyFeedId")
    public List<TNPGroupChat> getChatGroupDesByMyFeedId(String myFeedId) {
        return new ChatGroupMemberModel().getChatGroupByTmailFromDB("", 1);
    }

    /**
     * Each tmail's detail is read from DataProvider and added even if it comes back null. The
     * promise resolves 0 on success and the error code on failure, never rejecting, so callers
     * must tell the outcome apart by the value.
     */
    @RouterPath("/createChatGroup")
    public void createChatGroup(String myTmail, List<String> tmails, String chatGroupName,
                                final VPromise promise) {
        List<TmailDetail> tmailDetails = new ArrayList<>();
        if (tmails != null && tmails.size() > 0) {
            for (String tmail : tmails) {
                TmailDetail detail = DataProvider.getTmailDetail(tmail);
                tmailDetails.add(detail);
            }
        }
        new ChatGroupMemberModel().createChatGroup(myTmail, "", "",
                tmailDetails, "", chatGroupName,
                0, new ModelListener<TNPGroupChat>() {
                    @Override
                    public void onSuccess(TNPGroupChat result) {
                        if (promise != null) {
                            promise.resolve(0);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorStr) {
                        if (promise != null) {
                            promise.resolve(errorCode);
                        }
                    }
                });
    }

    /**
     * When groupTmail is empty or promise is null, nothing is resolved at all, so a waiting caller
     * gets no answer.
     */
    @RouterPath("/getGroupChatMemberList")
    public void getGroupChatMemberList(String groupTmail, final VPromise promise) {
        if (!TextUtils.isEmpty(groupTmail) && promise != null) {
            List<TNPGroupChatMember> list = new ChatGroupMemberModel().getChatGroupMembersFromDB(groupTmail);
            promise.resolve(list);
        }
    }

    /**
     * 打包最近三天的日志文件和数据库文件
     *
     * @return 压缩包路径
     */
    @RouterPath("/uploadImLog")
    public String getIMLogPath() {
        List<String> pathList = new ArrayList<>();
        String processName = IMContextUtils.getProcessName();
        SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat dfm2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        long timeMillis = System.currentTimeMillis();
        // Three passes cover day D, D-1 and D-2, each building both file names from the same
        // timestamp.
        for (int i = 0; i < 3; i++) {
            String path = IMLogConfig.DIR_APP_LOG + File.separator + "imlog" + dfm.format(timeMillis) + ".txt";
            if (new File(path).exists()) {
                pathList.add(path);
            }
            path = IMLogConfig.DIR_APP_LOG + File.separator + processName + "_" + dfm2.format(timeMillis) + ".xlog";
            if (new File(path).exists()) {
                pathList.add(path);
            }
            // Steps back 86,400,000 ms; this fits in an int, so the product does not overflow.
            timeMillis -= (1000 * 60 * 60 * 24);
        }
        return packetZip(pathList);
    }

    /**
     * Rebuilds "message_log.zip" in the log folder from the given files and then every top-level
     * ".db" file in the app's files directory. The path is returned even if writing failed, so the
     * archive may be partial or empty.
     */
    private String packetZip(List<String> pathList) {
        String strZipName = IMLogConfig.DIR_APP_LOG + File.separator + "message_log.zip";
        FileInputStream fis = null;
        ZipOutputStream out = null;
        File f = new File(strZipName);
        // Removes any zip from a previous export before the new one is created.
        if (f.exists()) {
            f.delete();
        }
        try {
            // One 1 KB buffer is reused for every entry.
            byte[] buffer = new byte[1024];
            f.createNewFile();
            out = new ZipOutputStream(new FileOutputStream(strZipName));

            for (int i = 0; i < pathList.size(); i++) {
                fis = new FileInputStream(pathList.get(i));
                writeZip(fis, out, pathList.get(i), buffer);
            }

            // listFiles is not recursive, so only .db files directly in getFilesDir are added.
            String path = TAppManager.getContext().getFilesDir().getPath();
            File file = new File(path);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File value : files) {
                    if (value.isFile() && value.getName().endsWith(".db")) {
                        fis = new FileInputStream(value.getAbsolutePath());
                        writeZip(fis, out, value.getAbsolutePath(), buffer);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            IMLog.log_e(TAG, e, "file input stream");
        } catch (IOException e) {
            IMLog.log_e(TAG, e, "write log zip is failed:");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    IMLog.log_e(TAG, e, "out close is failed");
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    IMLog.log_e(TAG, e, "fis close is failed");
                }
            }
        }
        return strZipName;
    }

    /**
     * Adds one entry named after the file's base name and copies the stream in 1 KB chunks until
     * read returns -1. Two paths with the same base name make ZipOutputStream throw on the
     * duplicate entry, which ends the export in packetZip's catch.
     */
    private void writeZip(FileInputStream fis, ZipOutputStream out, String path, byte[] buffer) throws IOException {
        if (fis != null && out != null && !TextUtils.isEmpty(path)) {
            int len;
            out.putNextEntry(new ZipEntry(new File(path).getName()));
            while ((len = fis.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.closeEntry();
        } else {
            IMLog.log_i(TAG, "write zip param is illegal！");
        }
    }

    @RouterPath("/cancelNotification")
    public void cancelNotification() {
        NotificationUtils.getInstance().cancelAll();
    }

    @RouterPath("/isNotificationEnabled")
    public boolean isNotificationEnabled() {
        return NotificationUtils.getInstance().isNotificationEnabled(TAppManager.getContext());
    }

    @RouterPath("/clearAllUnRead")
    public void clearAllUnRead() {
        // A null argument is passed on as-is to the chat manager's session sync.
        ChatManager.getInstance().reqSyncSessionStatus(null);
    }

    /**
     * On a ThreadPool worker, deletes the cached image and video files the chat model reports,
     * skipping empty paths, missing files and directories. It then resolves 1 whatever was
     * deleted.
     */
    @RouterPath("/clearImLocalCache")
    public void clearImLocalCache(final VPromise promise) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<String> caches = new ChatBaseModel().getCacheResourcesPath(MsgConstants.MsgType.MSG_IMG, MsgConstants.MsgType.MSG_VIDEO);
                if (caches != null) {
                    for (String cache : caches) {
                        if (!TextUtils.isEmpty(cache)) {
                            File file = new File(cache);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                }
                if (promise != null) {
                    promise.resolve(1);
                }
            }
        });
    }

    /**
     * Does nothing when the two tmails are already friends. Otherwise, on a worker thread, it gets
     * my default card for activeTmail through a callback while reading the other side's card from
     * the local address. It waits for the callback, then adds the contact with both card ids,
     * using 0 for any not found.
     */
    @RouterPath("/addContacts")
    public void addContacts(final String activeTmail, final String passiveTmail) {
        boolean isFriend = DataProvider.isMyFriend(activeTmail, passiveTmail);
        if (!isFriend) {
            // The activity is taken on the calling thread. The success toast later uses this
            // reference.
            final Activity activity = TAppManager.getCurrentActivity();
            // One-element arrays let the anonymous callbacks store values that the runnable reads
            // after the latch.
            final long[] myCardId = new long[1];
            final long[] chatterCardId = new long[1];
            // Count 1: either the resolve or the reject callback counts down once. If neither
            // runs, await never returns.
            final CountDownLatch latch = new CountDownLatch(1);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    List<String> tmails = new ArrayList<>();
                    tmails.add(activeTmail);
                    MessageModel.getInstance().getDefaultCard(tmails, new Resolve<Map<String, Long>>() {
                        @Override
                        public void call(Map<String, Long> result) {
                            if (result != null && result.containsKey(activeTmail)) {
                                // The Long from the map is unboxed into the array slot.
                                myCardId[0] = result.get(activeTmail);
                            } else {
                                myCardId[0] = 0;
                            }
                            latch.countDown();
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            IMLog.log_e(TAG, e, "get my cardId exception");
                            latch.countDown();
                        }
                    });
                    TmailAddress chatterAddress = DataProvider.getTmailAddress(activeTmail, passiveTmail);
                    // A missing address gives card id 0.
                    chatterCardId[0] = chatterAddress == null ? 0 : chatterAddress.getCardId();

                    try {
                        // If interrupted, the wait ends early and addAddress runs with myCardId as
                        // it stands, 0 by default.
                        latch.await();
                    } catch (InterruptedException e) {
                        IMLog.log_e(TAG, e, "add contact latch await interrupt");
                    }
                    TmailModel.getInstance().addAddress(activeTmail, myCardId[0], passiveTmail, chatterCardId[0],
                            new ModelListener<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_add_contact_success));
                                    IMLog.log_i(TAG, " add contact success");
                                }

                                @Override
                                public void onFail(int errorCode, String errorStr) {
                                    IMLog.log_i(TAG, " add contact failed:" + errorStr);
                                }
                            });
                }
            });
        }
    }

    /**
     * Skips tmails already blacklisted. Otherwise it needs the current activity to show a confirm
     * dialog, and only a dialog result of 1 sets the black status. The status call runs on the
     * computation scheduler and its callbacks on the main thread, where the success toast is
     * shown.
     */
    @RouterPath("/addBlackList")
    public void addBlackList(final String activeTmail, final String passiveTmail) {
        TmailRelation relation = DataProvider.getTmailRelation(activeTmail, passiveTmail);
        if (relation == null || !relation.isInBlackList()) {
            final Activity activity = TAppManager.getCurrentActivity();
            if (activity == null) {
                IMLog.log_i(TAG, " add black list fail，current activity is empty");
            } else {
                MessageModel.getInstance().showDialogWithTitleAndButtons(activity,
                        activity.getString(R.string.setting_blacklist),
                        activity.getString(R.string.setting_black_tip),
                        activity.getString(R.string.ok), activity.getResources().getColor(R.color.c1),
                        activity.getString(R.string.cancel), activity.getResources().getColor(R.color.c8),
                        new Resolve<Integer>() {
                            @Override
                            public void call(Integer result) {
                                // Any result other than 1 leaves the relation unchanged.
                                if (1 == result) {
                                    TmailModel.getInstance().setBlackStatus(activeTmail, passiveTmail, true)
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<Pair<TmailMetaBean, TmailRelation>>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    IMLog.log_i(TAG, " add black list failed:" + (e == null ? "" : e.getMessage()));
                                                }

                                                @Override
                                                public void onNext(Pair<TmailMetaBean, TmailRelation> metaBeanContactPair) {
                                                    ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_add_blacklist_success));
                                                    IMLog.log_i(TAG, " add black list success");
                                                }
                                            });
                                }
                            }
                        });
            }

        }
    }

    /**
     * 分享tmail识别
     */
    @RouterPath("/openTmailDetail")
    public void openTmailDetail(Activity activity, String url) {
        // Reads "tmailId" from the JSON after the first '?' in the URL. getMyTmail picks my tmail
        // for it, the detail screen opens, and the activity finishes. A malformed URL is only
        // logged and leaves the activity open.
        if (!TextUtils.isEmpty(url)) {
            try {
                if (url.contains("?")) {
                    String param = url.split("\\?")[1];
                    JSONObject jsonObject = new JSONObject(param);
                    if (jsonObject.has("tmailId")) {
                        String tmail = jsonObject.getString("tmailId");
                        if (!TextUtils.isEmpty(tmail)) {
                            String myTmail = MessageModel.getInstance().getMyTmail(tmail, false);
                            MessageModel.getInstance().openTmailDetailActivity(activity, myTmail, tmail, "");
                            activity.finish();
                        }
                    }
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "parse open tmail detail exception");
            }
        }
    }

    @RouterPath("/openNewMsgSet")
    public void openNewMsgNotice(Activity activity) {
        // A null activity is only logged and no screen opens.
        if (activity == null) {
            IMLog.log_i(TAG, "openNewMsgSet is error : activity is null");
        } else {
            MessageModel.getInstance().openSingleFragment(activity, "", null,
                    TmailMessageNoticeSettingFragment.class);
        }
    }

    @RouterPath("/openChatContact")
    public void openChatContact(Activity activity, String myTmail) {
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", myTmail);
        // The title comes from the activity's string resources, so activity must not be null here.
        MessageModel.getInstance().openSingleFragment(activity, activity.getString(R.string.tmail_left_contact_title), bundle, ChatContactFragment.class);
    }

    @RouterPath("/openCardFrame")
    public void openCardFrame(Activity activity, String myTmail, String beVisitedTmail) {
        // Opens the detail screen of beVisitedTmail as seen from myTmail, with an empty final
        // argument.
        MessageModel.getInstance().openTmailDetailActivity(activity, myTmail, beVisitedTmail, "");
    }
}
