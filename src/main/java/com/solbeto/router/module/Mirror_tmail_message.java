/*
 * Binds route paths to public methods of one com.calsatec.module.MessageProvider instance, so a
 * router call by path can reach them through reflection. The constructor creates that instance.
 * Then, for each route, it stores three entries under keys built from the path: the Method object,
 * the parameter names and the parameter type names. invoke hands the path, the caller's
 * ParamsWrapper, the instance and the whole table to ModuleDelegater, so every route shares the
 * one provider object made at construction.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Implements IMirror, so the router reaches it only through invoke. Both fields are final and are
 * set only in the constructor, so one mirror always targets the same provider object and the same
 * table.
 */
public final class Mirror_tmail_message implements IMirror {
    /**
     * This is the receiver of every reflected call. It is typed as Object, so MessageProvider is
     * named only in the constructor and every call goes through the Method objects held in
     * mapping.
     */
    private final Object original;
    /**
     * A raw map that mixes two value kinds: a java.lang.reflect.Method under keys ending in
     * _METHOD, and a String under keys ending in _AGRS and _TYPES. For the path "/openchat" the
     * three keys are "/openchat_METHOD", "/openchat_AGRS" and "/openchat_TYPES", so a reader must
     * cast by suffix.
     */
    private final HashMap mapping;

    /**
     * Declares throws Exception because the instantiation and every getMethod lookup can fail. Any
     * failure ends construction, so no caller ever receives a mirror with a partly filled table.
     */
    public Mirror_tmail_message() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor. It rethrows whatever that
        // constructor throws, checked exceptions included, without wrapping them.
        original = com.calsatec.module.MessageProvider.class.newInstance();
        mapping = new HashMap();

        // getMethod matches the exact parameter types in order and finds only public methods,
        // inherited ones included. A differing signature throws NoSuchMethodException and aborts
        // construction. The _AGRS and _TYPES strings list the same six parameters in the same
        // order, comma separated with no spaces, so entry i of either string describes parameter i
        // of this Method.
        mapping.put("/openchat_METHOD", original.getClass().getMethod("openChat", android.app.Activity.class, int.class, java.lang.String.class, java.lang.String.class, long.class, int.class));
        mapping.put("/openchat_AGRS", "activity,sessionType,myTmail,talkerTmail,seqId,backType");
        mapping.put("/openchat_TYPES", "android.app.Activity,int,java.lang.String,java.lang.String,long,int");
        // VPromise is looked up as an ordinary parameter and named promise in the _AGRS string at
        // the position the method declares. Here it is the last of four parameters.
        mapping.put("/openregisteractivity_METHOD", original.getClass().getMethod("openRegisterActivity", android.content.Context.class, java.lang.String.class, boolean.class, com.solbeto.router.VPromise.class));
        mapping.put("/openregisteractivity_AGRS", "context,keyPath,isFinish,promise");
        mapping.put("/openregisteractivity_TYPES", "android.content.Context,java.lang.String,boolean,com.solbeto.router.VPromise");
        mapping.put("/opengroupchatlist_METHOD", original.getClass().getMethod("openGroupChatList", android.app.Activity.class, java.lang.String.class));
        mapping.put("/opengroupchatlist_AGRS", "activity,myTmail");
        mapping.put("/opengroupchatlist_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/openjoinchatgroupfromqrcode_METHOD", original.getClass().getMethod("openJoinChatGroupFromQrCode", android.app.Activity.class, java.lang.String.class));
        mapping.put("/openjoinchatgroupfromqrcode_AGRS", "activity,params");
        mapping.put("/openjoinchatgroupfromqrcode_TYPES", "android.app.Activity,java.lang.String");
        // The long and int parameters are looked up with long.class and int.class, the primitive
        // types, so a provider method declared with Long or Integer would not match.
        mapping.put("/openchatfilepreview_METHOD", original.getClass().getMethod("openChatFilePreview", android.app.Activity.class, java.lang.String.class, java.lang.String.class, long.class, java.lang.String.class, java.lang.String.class));
        mapping.put("/openchatfilepreview_AGRS", "activity,title,url,size,mimeType,argId");
        mapping.put("/openchatfilepreview_TYPES", "android.app.Activity,java.lang.String,java.lang.String,long,java.lang.String,java.lang.String");
        mapping.put("/openchoosesendlist_METHOD", original.getClass().getMethod("openChooseSendList", android.app.Activity.class, java.lang.String.class, int.class, java.lang.String.class, boolean.class, int.class));
        mapping.put("/openchoosesendlist_AGRS", "activity,myTmail,contentType,content,isOpenChat,requestCode");
        mapping.put("/openchoosesendlist_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String,boolean,int");
        mapping.put("/openchatsharechoose_METHOD", original.getClass().getMethod("openChatShareChooseActivity", android.app.Activity.class, java.lang.String.class));
        mapping.put("/openchatsharechoose_AGRS", "activity,shareContent");
        mapping.put("/openchatsharechoose_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/appaccountlogout_METHOD", original.getClass().getMethod("appAccountLogout", com.solbeto.router.VPromise.class));
        mapping.put("/appaccountlogout_AGRS", "promise");
        mapping.put("/appaccountlogout_TYPES", "com.solbeto.router.VPromise");
        // Zero-parameter methods store empty strings for both _AGRS and _TYPES rather than leaving
        // the keys out, so each route in this table has all three entries.
        mapping.put("/thirdaccountlogout_METHOD", original.getClass().getMethod("thirdAccountLogout"));
        mapping.put("/thirdaccountlogout_AGRS", "");
        mapping.put("/thirdaccountlogout_TYPES", "");
        mapping.put("/thirdaccountlogin_METHOD", original.getClass().getMethod("thirdAccountLogin"));
        mapping.put("/thirdaccountlogin_AGRS", "");
        mapping.put("/thirdaccountlogin_TYPES", "");
        mapping.put("/getmytmaillist_METHOD", original.getClass().getMethod("getMyTmailList", int.class, com.solbeto.router.VPromise.class));
        mapping.put("/getmytmaillist_AGRS", "tmailType,promise");
        mapping.put("/getmytmaillist_TYPES", "int,com.solbeto.router.VPromise");
        mapping.put("/gettmaildetailbytmail_METHOD", original.getClass().getMethod("getTmailDetailByTmail", java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/gettmaildetailbytmail_AGRS", "myTmail,tmail,promise");
        mapping.put("/gettmaildetailbytmail_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        // Because of type erasure, getMethod takes plain java.util.List, while the _TYPES string
        // records the generic form java.util.List<java.lang.String>. That string is written by
        // hand, not derived from the Method, so the two must be kept in step.
        mapping.put("/gettmaildetailbytmaillist_METHOD", original.getClass().getMethod("getTmailDetailByTmailList", java.util.List.class, com.solbeto.router.VPromise.class));
        mapping.put("/gettmaildetailbytmaillist_AGRS", "tmailList,promise");
        mapping.put("/gettmaildetailbytmaillist_TYPES", "java.util.List<java.lang.String>,com.solbeto.router.VPromise");
        mapping.put("/gettmailcontactinfo_METHOD", original.getClass().getMethod("getTmailContactInfo", java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/gettmailcontactinfo_AGRS", "activeTmail,passiveTmail,promise");
        mapping.put("/gettmailcontactinfo_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        // With seven parameters this is the longest signature in the table. Its name string and
        // type string each hold seven entries that must line up with the getMethod argument list.
        mapping.put("/updatetmailcontactinfo_METHOD", original.getClass().getMethod("updateTmailContactInfo", java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class, com.solbeto.router.VPromise.class));
        mapping.put("/updatetmailcontactinfo_AGRS", "activeTmail,passiveTmail,remark,phones,emails,star,promise");
        mapping.put("/updatetmailcontactinfo_TYPES", "java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,com.solbeto.router.VPromise");
        mapping.put("/gettmailaddresssearchresult_METHOD", original.getClass().getMethod("getTmailAddressSearchResult", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/gettmailaddresssearchresult_AGRS", "keyWords,promise");
        mapping.put("/gettmailaddresssearchresult_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/gettmailaddresslist_METHOD", original.getClass().getMethod("getTmailAddressList", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/gettmailaddresslist_AGRS", "myTmail,promise");
        mapping.put("/gettmailaddresslist_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/registerdatainterface_METHOD", original.getClass().getMethod("registerDataInterface", java.lang.String.class, java.lang.String.class));
        mapping.put("/registerdatainterface_AGRS", "businessType,url");
        mapping.put("/registerdatainterface_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/getmessageresult_METHOD", original.getClass().getMethod("getMessageResult", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/getmessageresult_AGRS", "keyWords,promise");
        mapping.put("/getmessageresult_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getmessageresultbysession_METHOD", original.getClass().getMethod("getMessageResultBySession", java.lang.String.class, java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/getmessageresultbysession_AGRS", "keyWords,talkerTmail,myTmail,promise");
        mapping.put("/getmessageresultbysession_TYPES", "java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/gettmailinforesult_METHOD", original.getClass().getMethod("getTmailInfoResult", java.lang.String.class, int.class, com.solbeto.router.VPromise.class));
        mapping.put("/gettmailinforesult_AGRS", "keyWords,searchType,promise");
        mapping.put("/gettmailinforesult_TYPES", "java.lang.String,int,com.solbeto.router.VPromise");
        mapping.put("/updateftsinfo_METHOD", original.getClass().getMethod("updateFTSInfo", java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
        mapping.put("/updateftsinfo_AGRS", "myTmail,argId,body,type");
        mapping.put("/updateftsinfo_TYPES", "java.lang.String,java.lang.String,java.lang.String,int");
        mapping.put("/getgroupchatcount_METHOD", original.getClass().getMethod("getGroupChatCount", java.lang.String.class));
        mapping.put("/getgroupchatcount_AGRS", "myTmail");
        mapping.put("/getgroupchatcount_TYPES", "java.lang.String");
        mapping.put("/updateconversationinterrupt_METHOD", original.getClass().getMethod("updateConversationInterrupt", java.lang.String.class, java.lang.String.class, int.class));
        mapping.put("/updateconversationinterrupt_AGRS", "talkerTmail,myTmail,interrupt");
        mapping.put("/updateconversationinterrupt_TYPES", "java.lang.String,java.lang.String,int");
        // The array parameter is looked up with String[].class and written as the single type name
        // java.lang.String[] in _TYPES.
        mapping.put("/getsessionunreadcount_METHOD", original.getClass().getMethod("getSessionUnReadCount", java.lang.String[].class));
        mapping.put("/getsessionunreadcount_AGRS", "myTmails");
        mapping.put("/getsessionunreadcount_TYPES", "java.lang.String[]");
        mapping.put("/getchatgroupdesbychatid_METHOD", original.getClass().getMethod("getChatGroupDesByChatId", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/getchatgroupdesbychatid_AGRS", "groupTmail,promise");
        mapping.put("/getchatgroupdesbychatid_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // As with the tmail list route, tmails is looked up as raw List and recorded as
        // List<java.lang.String> in _TYPES, between two String parameters and before the promise.
        mapping.put("/createchatgroup_METHOD", original.getClass().getMethod("createChatGroup", java.lang.String.class, java.util.List.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/createchatgroup_AGRS", "myTmail,tmails,chatGroupName,promise");
        mapping.put("/createchatgroup_TYPES", "java.lang.String,java.util.List<java.lang.String>,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getgroupchatmemberlist_METHOD", original.getClass().getMethod("getGroupChatMemberList", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/getgroupchatmemberlist_AGRS", "groupTmail,promise");
        mapping.put("/getgroupchatmemberlist_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // The route key and the bound method name differ here: "/uploadimlog" dispatches to
        // getIMLogPath, which takes no arguments. Route keys are chosen independently of method
        // names, as with "/openchatsharechoose" and "/opennewmsgset" elsewhere in this table.
        mapping.put("/uploadimlog_METHOD", original.getClass().getMethod("getIMLogPath"));
        mapping.put("/uploadimlog_AGRS", "");
        mapping.put("/uploadimlog_TYPES", "");
        mapping.put("/cancelnotification_METHOD", original.getClass().getMethod("cancelNotification"));
        mapping.put("/cancelnotification_AGRS", "");
        mapping.put("/cancelnotification_TYPES", "");
        // A method with a return value is registered the same way as the void ones, because the
        // table stores nothing about return types.
        mapping.put("/isnotificationenabled_METHOD", original.getClass().getMethod("isNotificationEnabled"));
        mapping.put("/isnotificationenabled_AGRS", "");
        mapping.put("/isnotificationenabled_TYPES", "");
        mapping.put("/clearallunread_METHOD", original.getClass().getMethod("clearAllUnRead"));
        mapping.put("/clearallunread_AGRS", "");
        mapping.put("/clearallunread_TYPES", "");
        mapping.put("/clearimlocalcache_METHOD", original.getClass().getMethod("clearImLocalCache", com.solbeto.router.VPromise.class));
        mapping.put("/clearimlocalcache_AGRS", "promise");
        mapping.put("/clearimlocalcache_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/addcontacts_METHOD", original.getClass().getMethod("addContacts", java.lang.String.class, java.lang.String.class));
        mapping.put("/addcontacts_AGRS", "activeTmail,passiveTmail");
        mapping.put("/addcontacts_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/addblacklist_METHOD", original.getClass().getMethod("addBlackList", java.lang.String.class, java.lang.String.class));
        mapping.put("/addblacklist_AGRS", "activeTmail,passiveTmail");
        mapping.put("/addblacklist_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/opentmaildetail_METHOD", original.getClass().getMethod("openTmailDetail", android.app.Activity.class, java.lang.String.class));
        mapping.put("/opentmaildetail_AGRS", "activity,url");
        mapping.put("/opentmaildetail_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/opennewmsgset_METHOD", original.getClass().getMethod("openNewMsgNotice", android.app.Activity.class));
        mapping.put("/opennewmsgset_AGRS", "activity");
        mapping.put("/opennewmsgset_TYPES", "android.app.Activity");
        mapping.put("/openchatcontact_METHOD", original.getClass().getMethod("openChatContact", android.app.Activity.class, java.lang.String.class));
        mapping.put("/openchatcontact_AGRS", "activity,myTmail");
        mapping.put("/openchatcontact_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/opencardframe_METHOD", original.getClass().getMethod("openCardFrame", android.app.Activity.class, java.lang.String.class, java.lang.String.class));
        mapping.put("/opencardframe_AGRS", "activity,myTmail,beVisitedTmail");
        mapping.put("/opencardframe_TYPES", "android.app.Activity,java.lang.String,java.lang.String");

    }

    /**
     * Every route key in the table is lowercase and starts with a slash, and the suffixes _METHOD,
     * _AGRS and _TYPES are appended to it.
     */
    @Override
    public void invoke(String path, ParamsWrapper param) throws Exception {
        // Passes the complete table and the single provider instance on every call. Lookup and
        // argument handling happen in ModuleDelegater rather than here, and nothing here catches,
        // so any exception it throws reaches the caller unchanged.
        ModuleDelegater.invoke(path, param, original, mapping);
    }
}
