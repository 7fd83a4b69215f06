/*
 * Wraps the routes of the message module, which answers under scheme tmail and host message rather
 * than the toon scheme used by the other routers. Three methods open screens (chat, chat list,
 * card frame) and call their route immediately. The rest build parameter maps for tmail lists,
 * searches, contact info and details and return the CPromise uncalled, leaving consumption to the
 * caller; registerDataInterface fires its call with no handler.
 */
package com.syvero.tcontact.router;

import android.app.Activity;

import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

public class MessageModuleRouter extends BaseModuleRouter {
    private static final String scheme = "tmail";
    private static final String host = "message";
    private static final String path_openChatActivity = "/openChat";
    private static final String path_openChatContact = "/openChatContact";
    private static final String path_openCardFrame = "/openCardFrame";
    private static final String path_getMyTmailList = "/getMyTmailList";
    private static final String path_getTmailAddressList = "/getTmailAddressList";
    private static final String path_getTmailAddressSearchResult = "/getTmailAddressSearchResult";
    private static final String path_updateTmailContactInfo = "/updateTmailContactInfo";
    private static final String path_getTmailDetailByTmail = "/getTmailDetailByTmail";
    private static final String path_getTmailDetailByTmailList = "/getTmailDetailByTmailList";
    private static final String path_registerDataInterface = "/registerDataInterface";

    /**
     * Sent as backType every time a chat is opened; it is a String value, not an int.
     */
    private static final String BACKTYPE = "1";

    /**
     * 跳转到聊天窗口
     *
     * @param activity
     * @param myTmail
     * @param talkerTmail
     */
    public void openChatActivity(Activity activity, String myTmail, String talkerTmail) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("myTmail", myTmail);
        params.put("talkerTmail", talkerTmail);
        // sessionType is fixed to ContactConfig.CHAT_SINGLE_MSG for every call of this method.
        params.put("sessionType", ContactConfig.CHAT_SINGLE_MSG);
        params.put("backType", BACKTYPE);
        AndroidRouter.open(scheme, host, path_openChatActivity, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                // Shown only when routing fails; the prompt text says the IM project is not
                // integrated.
                ToastUtil.showTextViewPrompt("未集成IM项目");
            }
        });
    }

    /**
     * 跳转到聊天列表
     *
     * @param activity
     * @param myTmail
     */
    public void openChatContact(Activity activity, String myTmail) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("myTmail", myTmail);
        // Failures here are dropped silently, unlike openChatActivity, which shows a toast.
        AndroidRouter.open(scheme, host, path_openChatContact, params).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * 打开名片页面
     *
     * @param activity
     * @param myTmail
     * @param beVisitedTmail
     */
    public void openCardFrame(Activity activity, String myTmail, String beVisitedTmail) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("myTmail", myTmail);
        params.put("beVisitedTmail", beVisitedTmail);
        // Also an empty Reject: a failed route gives the user no feedback.
        AndroidRouter.open(scheme, host, path_openCardFrame, params).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }


    /**
     * 获取当前用户下的tmail列表
     *
     * @param tmailType
     * @return
     */
    public CPromise getMyTmailList(int tmailType) {
        HashMap<String, Object> params = new HashMap<>();
        // tmailType is boxed into the map as Integer; the CPromise is returned without being
        // called.
        params.put("tmailType", tmailType);
        return AndroidRouter.open(scheme, host, path_getMyTmailList, params);
    }

    /**
     * 获取当前tmail下的联系人列表
     *
     * @param myTmail
     * @return
     */
    public CPromise getTmailAddressList(String myTmail) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myTmail", myTmail);
        return AndroidRouter.open(scheme, host, path_getTmailAddressList, params);
    }

    /**
     * 根据输入的文字返回搜索结果
     *
     * @param keyWords
     * @return
     */
    public CPromise getTmailAddressSearchResult(String keyWords) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyWords", keyWords);
        return AndroidRouter.open(scheme, host, path_getTmailAddressSearchResult, params);
    }

    /**
     * Every argument is put as given, nulls included; star is an Integer, so a null star is sent
     * as null rather than as a default number.
     */
    public CPromise updateTmailContactInfo(String activeTmail, String passiveTmail, String remark, String phones, String emails, Integer star) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeTmail", activeTmail);
        params.put("passiveTmail", passiveTmail);
        params.put("remark", remark);
        params.put("phones", phones);
        params.put("emails", emails);
        params.put("star", star);
        return AndroidRouter.open(scheme, host, path_updateTmailContactInfo, params);
    }

    public CPromise getTmailContactInfo(String activeTmail, String passiveTmail) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeTmail", activeTmail);
        params.put("passiveTmail", passiveTmail);
        // The path is written inline here instead of through a constant like the other message
        // routes.
        return AndroidRouter.open(scheme, host, "/getTmailContactInfo", params);
    }


    /**
     * 根据联系人tmail获取详情
     *
     * @param myTmail
     * @param tmail
     * @return
     */
    public CPromise getTmailDetailByTmail(String myTmail, String tmail) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("myTmail", myTmail);
        params.put("tmail", tmail);
        return AndroidRouter.open(scheme, host, path_getTmailDetailByTmail, params);
    }


    /**
     * 返回列表的详情
     *
     * @return
     */
    public CPromise getTmailDetailByTmailList(List<String> tmailList) {
        HashMap<String, Object> params = new HashMap<>();
        // The list is stored in the map as passed; an empty list is still sent.
        params.put("tmailList", tmailList);
        return AndroidRouter.open(scheme, host, path_getTmailDetailByTmailList, params);
    }


    /**
     * 注册数据接口
     *
     * @param businessType
     * @param url
     */
    public void registerDataInterface(String businessType, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("businessType", businessType);
        params.put("url", url);
        // Called without a Reject, so the caller learns neither of success nor of failure.
        AndroidRouter.open(scheme, host, path_registerDataInterface, params).call();
    }

}
