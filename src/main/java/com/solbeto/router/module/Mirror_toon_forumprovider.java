/*
 * Exposes one ForumProvider instance to calls addressed by string paths. The provider is created
 * reflectively, and the constructor then records, for each lowercase route such as /quitgroup, the
 * public Method to call together with its parameter names and fully qualified parameter type
 * names. invoke hands the route, the caller's ParamsWrapper, the provider and the whole table to
 * ModuleDelegater.invoke. So the table is complete before any call can reach it, and the three
 * entries of one route must agree in order and count. A failed reflective lookup aborts
 * construction, so a partly filled mirror is never returned.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;

import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.content.business.router.share.bean.ShareContentBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPApplyJoinGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupChatInput;
import com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPGetGroupByUserInput;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGetListGroupInputForm;
import com.syvero.forum.bean.group.TNPGetSearchGroupInputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPQuitJoinGroupInput;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm;
import com.syvero.forum.provider.ForumProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;

/**
 * Each mirror owns its own provider instance and its own table, both fixed to final fields. Other
 * code reaches the provider through invoke, passing a route key rather than calling provider
 * methods directly.
 */
public final class Mirror_toon_forumprovider implements IMirror {
    /**
     * Field initializers run before the constructor body, so this instance exists when the
     * constructor calls original.getClass(). Class.newInstance needs an accessible no-argument
     * constructor and rethrows whatever that constructor throws, which the declared throws
     * Exception on the constructor lets escape.
     */
    private final Object original = ForumProvider.class.newInstance();
    /**
     * Raw map whose values are of mixed kinds. Keys ending in _METHOD hold a
     * java.lang.reflect.Method, and keys ending in _AGRS or _TYPES hold comma-separated Strings,
     * so whoever reads it must cast according to the suffix. Every route registered here puts all
     * three suffixes.
     */
    private final HashMap mapping = new HashMap();

    /**
     * Registration is eager and strictly sequential. The first getMethod that finds no matching
     * public method throws NoSuchMethodException, and the routes after it are never added.
     * Renaming or re-typing a ForumProvider method therefore has to be mirrored here, or the whole
     * module fails to construct.
     */
    public Mirror_toon_forumprovider() throws Exception {
        // getMethod matches the declared parameter types exactly. int.class is not Integer.class,
        // and a subclass does not match a declared supertype, so this array must copy the
        // provider's signature literally.
        mapping.put("/toforummainactivity_1_METHOD", original.getClass().getMethod("toForumMainActivity_1",
                new Class[]{Activity.class, String.class, String.class, int.class}));
        // The names are listed in the same order as the Class array above: four names for
        // activity, forumId, group_source and requestCode against Activity, String, String and
        // int.
        String args1 = "activity,forumId,group_source,requestCode";
        mapping.put("/toforummainactivity_1_AGRS", args1);
        // The same four parameters as the Class array, spelled as fully qualified names.
        // Primitives use their keyword, for example int rather than java.lang.Integer.
        String type1 ="android.app.Activity,java.lang.String,java.lang.String,int";
        mapping.put("/toforummainactivity_1_TYPES", type1);
        // Five-parameter variant of openRichDetailActivity, stored under the same three keys that
        // are put again further down.
        mapping.put("/openrichdetailactivity_METHOD", original.getClass().getMethod("openRichDetailActivity",
                new Class[]{Activity.class, String.class, String.class, int.class, int.class}));
        String args2 = "activity,contentId,forumId,visitType,requestCode";
        mapping.put("/openrichdetailactivity_AGRS", args2);
        String type2 ="android.app.Activity,java.lang.String,java.lang.String,int,int";
        mapping.put("/openrichdetailactivity_TYPES", type2);
        mapping.put("/toforumrelationactivity_METHOD", original.getClass().getMethod("toForumRelationActivity",
                new Class[]{Activity.class, int.class}));
        String args3 = "activity,pageIndex";
        mapping.put("/toforumrelationactivity_AGRS", args3);
        String type3 ="android.app.Activity,int";
        mapping.put("/toforumrelationactivity_TYPES", type3);
        mapping.put("/opencreateforumactivity_METHOD", original.getClass().getMethod("openCreateForumActivity",
                new Class[]{Activity.class, String.class, String.class, String.class, int.class}));
        String args5 = "activity,createId,fromWhere,groupSource,requestCode";
        mapping.put("/opencreateforumactivity_AGRS", args5);
        String type5 ="android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put("/opencreateforumactivity_TYPES", type5);
        // getMethod sees only the raw List, because the Class array cannot express an element
        // type.
        mapping.put("/openforumcategoryactivity_METHOD", original.getClass().getMethod("openForumCategoryActivity",
                new Class[]{Activity.class, List.class, String.class, String.class, int.class}));
        String args6 = "activity,groupMemberList,schoolCardId,createFeedId,requestCode";
        mapping.put("/openforumcategoryactivity_AGRS", args6);
        // The element type of the list survives only in this string, since List.class in the
        // lookup above is erased. Readers of the _TYPES entry get the generic form that the Method
        // object's parameter class does not show.
        String type6 ="android.app.Activity,java.util.List<com.syvero.forum.bean.group.TNPInviteGroupMemberInput>,java.lang.String,java.lang.String,int";
        mapping.put("/openforumcategoryactivity_TYPES", type6);
        // Fifteen parameters, all positional: an Activity, thirteen Strings and a trailing int.
        // Even lat, lng and isSpecifyLocation are declared as String, so their order must not
        // shift relative to the names below.
        mapping.put("/opencreateforumactivityfromh5_METHOD", original.getClass().getMethod("openCreateForumActivityFromH5",
                new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class}));
        // Fifteen comma-separated names, in the same order as the fifteen classes in the lookup
        // and the fifteen entries of type7.
        String args7 = "activity,userId,createFeedId,groupName,groupDesc,groupAvatar,backgroundUrl,broadcastCategory,enrollType,isSpecifyLocation,address,lat,lng,memberListString,requestCode";
        mapping.put("/opencreateforumactivityfromh5_AGRS", args7);
        String type7 ="android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put("/opencreateforumactivityfromh5_TYPES", type7);
        mapping.put("/opengroupmembersactivity_METHOD", original.getClass().getMethod("openGroupMembersActivity",
                new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, int.class}));
        String args8 = "activity,fromFeedId,toFeedId,permissionType,groupName,backTitle,resultCode";
        mapping.put("/opengroupmembersactivity_AGRS", args8);
        String type8 ="android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put("/opengroupmembersactivity_TYPES", type8);
        // Declared with Context rather than Activity. Because getMethod does exact matching,
        // writing Activity.class here would fail the lookup even though an Activity is a Context.
        mapping.put("/openmycreatedforumactivity_METHOD", original.getClass().getMethod("openMyCreatedForumActivity",
                new Class[]{Context.class, String.class, String.class}));
        String args9 = "context,formType,cardFeedId";
        mapping.put("/openmycreatedforumactivity_AGRS", args9);
        String type9 ="android.content.Context,java.lang.String,java.lang.String";
        mapping.put("/openmycreatedforumactivity_TYPES", type9);
        mapping.put("/openforuminfoactivity_METHOD", original.getClass().getMethod("openForumInfoActivity",
                new Class[]{Activity.class, String.class, String.class, String.class, int.class}));
        String args10 = "activity,visitFeedId,beVisitFeedId,backTitle,resultCode";
        mapping.put("/openforuminfoactivity_AGRS", args10);
        String type10 ="android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put("/openforuminfoactivity_TYPES", type10);
        mapping.put("/opengroupsettingforh5_METHOD", original.getClass().getMethod("openGroupSettingForH5",
                new Class[]{Activity.class, String.class, String.class, String.class, int.class}));
        String args11 = "activity,userId,vFeedId,sFeedId,requestCode";
        mapping.put("/opengroupsettingforh5_AGRS", args11);
        String type11 ="android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put("/opengroupsettingforh5_TYPES", type11);
        // Single-argument route taking the list form, with no listener or promise in its
        // signature.
        mapping.put("/getlistgroup_METHOD", original.getClass().getMethod("getListGroup",
                new Class[]{TNPGetListGroupInputForm.class}));
        // The single name used for this route's only argument is from.
        String args12 = "from";
        mapping.put("/getlistgroup_AGRS", args12);
        String type12 ="com.syvero.forum.bean.group.TNPGetListGroupInputForm";
        mapping.put("/getlistgroup_TYPES", type12);
        // Three-parameter overload of getListGroupCard that takes both a ToonModelListener and a
        // VPromise.
        mapping.put("/getlistgroupcard_METHOD", original.getClass().getMethod("getListGroupCard",
                new Class[]{TNPGetGroupMemberInputForm.class, ToonModelListener.class, VPromise.class}));
        String args13 = "input,modelListener,promise";
        mapping.put("/getlistgroupcard_AGRS", args13);
        // The generic output type of the listener is recorded only in this string, since
        // ToonModelListener.class in the lookup is raw.
        String type13 ="com.syvero.forum.bean.group.TNPGetGroupMemberInputForm,com.syvero.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupCardListOutput>,com.solbeto.router.VPromise";
        mapping.put("/getlistgroupcard_TYPES", type13);
        // Same Java method name as the entry above, but the one-argument overload. The map holds
        // one Method per key, so each overload needs its own route, here the key with the rx
        // suffix.
        mapping.put("/getlistgroupcardrx_METHOD", original.getClass().getMethod("getListGroupCard",
                new Class[]{TNPGetGroupMemberInputForm.class}));
        String args14 = "input";
        mapping.put("/getlistgroupcardrx_AGRS", args14);
        String type14 ="com.syvero.forum.bean.group.TNPGetGroupMemberInputForm";
        mapping.put("/getlistgroupcardrx_TYPES", type14);
        // The first of several two-parameter routes pairing an input form with a ToonModelListener
        // and no promise.
        mapping.put("/acceptjoingrouprequest_METHOD", original.getClass().getMethod("acceptJoinGroupRequest",
                new Class[]{TNPAcceptJoinGroupInputForm.class, ToonModelListener.class}));
        String args15 = "input,modelListener";
        mapping.put("/acceptjoingrouprequest_AGRS", args15);
        String type15 ="com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm,com.syvero.content.business.listener.ToonModelListener<java.lang.Object>";
        mapping.put("/acceptjoingrouprequest_TYPES", type15);
        mapping.put("/addgrouprecommendation_METHOD", original.getClass().getMethod("addGroupRecommendation",
                new Class[]{TNPCreateGroupRecommendInputForm.class, ToonModelListener.class}));
        String args16 = "input,modelListener";
        mapping.put("/addgrouprecommendation_AGRS", args16);
        String type16 ="com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm,com.syvero.content.business.listener.ToonModelListener<java.lang.Object>";
        mapping.put("/addgrouprecommendation_TYPES", type16);
        mapping.put("/applyjoingroup_METHOD", original.getClass().getMethod("applyJoinGroup",
                new Class[]{TNPApplyJoinGroupInputForm.class, ToonModelListener.class}));
        String args17 = "input,modelListener";
        mapping.put("/applyjoingroup_AGRS", args17);
        String type17 ="com.syvero.forum.bean.group.TNPApplyJoinGroupInputForm,com.syvero.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupAcceptJoinOutputForm>";
        mapping.put("/applyjoingroup_TYPES", type17);
        mapping.put("/getgroupcardbyuser_METHOD", original.getClass().getMethod("getGroupCardByUser",
                new Class[]{TNPGetGroupByUserInput.class, ToonModelListener.class}));
        String args18 = "inputForm,modelListener";
        mapping.put("/getgroupcardbyuser_AGRS", args18);
        String type18 ="com.syvero.forum.bean.group.TNPGetGroupByUserInput,com.syvero.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupCardByUserMapOutput>";
        mapping.put("/getgroupcardbyuser_TYPES", type18);
        mapping.put("/invitegroupmember_METHOD", original.getClass().getMethod("inviteGroupMember",
                new Class[]{TNPInviteGroupMemberInputForm.class, ToonModelListener.class}));
        String args19 = "inputForm,modelListener";
        mapping.put("/invitegroupmember_AGRS", args19);
        String type19 ="com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm,com.syvero.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupMemberInviteOutput>";
        mapping.put("/invitegroupmember_TYPES", type19);
        mapping.put("/quitgroup_METHOD", original.getClass().getMethod("quitGroup",
                new Class[]{TNPGetGroupInputForm.class, ToonModelListener.class}));
        String args20 = "inputForm,modelListener";
        mapping.put("/quitgroup_AGRS", args20);
        String type20 ="com.syvero.forum.bean.group.TNPGetGroupInputForm,com.syvero.content.business.listener.ToonModelListener<java.lang.Object>";
        mapping.put("/quitgroup_TYPES", type20);
        mapping.put("/removegroupmember_METHOD", original.getClass().getMethod("removeGroupMember",
                new Class[]{TNPGetGroupInputForm.class, ToonModelListener.class}));
        String args21 = "inputForm,modelListener";
        mapping.put("/removegroupmember_AGRS", args21);
        String type21 ="com.syvero.forum.bean.group.TNPGetGroupInputForm,com.syvero.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm>";
        mapping.put("/removegroupmember_TYPES", type21);
        // updateGroup is looked up with the form alone, so this route passes no listener and no
        // promise.
        mapping.put("/updategroup_METHOD", original.getClass().getMethod("updateGroup",
                new Class[]{TNPUpdateGroupInputForm.class}));
        String args22 = "inputForm";
        mapping.put("/updategroup_AGRS", args22);
        String type22 ="com.syvero.forum.bean.TNPUpdateGroupInputForm";
        mapping.put("/updategroup_TYPES", type22);
        mapping.put("/updategrouprecommendation_METHOD", original.getClass().getMethod("updateGroupRecommendation",
                new Class[]{TNPUpdateGroupRecommendInputForm.class, ToonModelListener.class}));
        String args23 = "inputForm,modelListener";
        mapping.put("/updategrouprecommendation_AGRS", args23);
        String type23 ="com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm,com.syvero.content.business.listener.ToonModelListener<java.lang.Object>";
        mapping.put("/updategrouprecommendation_TYPES", type23);
        // Listener-based overload of getGroupMemberCount. Its input class lives in a different
        // package from the forum group beans.
        mapping.put("/getgroupmembercount_METHOD", original.getClass().getMethod("getGroupMemberCount",
                new Class[]{TNPGetGroupMemberCountInput.class, ToonModelListener.class}));
        String args24 = "inputForm,modelListener";
        mapping.put("/getgroupmembercount_AGRS", args24);
        String type24 ="com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput,com.syvero.content.business.listener.ToonModelListener<com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput>";
        mapping.put("/getgroupmembercount_TYPES", type24);
        // One-argument overload of getGroupMemberCount, kept apart from the listener version by
        // the rx-suffixed key, the same way getlistgroupcardrx is.
        mapping.put("/getgroupmembercountrx_METHOD", original.getClass().getMethod("getGroupMemberCount",
                new Class[]{TNPGetGroupMemberCountInput.class}));
        String args25 = "inputForm";
        mapping.put("/getgroupmembercountrx_AGRS", args25);
        String type25 ="com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput";
        mapping.put("/getgroupmembercountrx_TYPES", type25);
        // The only parameter is a VPromise, so this route carries no input form.
        mapping.put("/obtaingroupclassifycategory_METHOD", original.getClass().getMethod("obtainGroupClassifyCategory",
                new Class[]{VPromise.class}));
        String args26 = "promise";
        mapping.put("/obtaingroupclassifycategory_AGRS", args26);
        String type26 ="com.solbeto.router.VPromise";
        mapping.put("/obtaingroupclassifycategory_TYPES", type26);
        // An empty Class array selects the no-argument method.
        mapping.put("/obtaingroupbroadcasttype_METHOD", original.getClass().getMethod("obtainGroupBroadcastType",
                new Class[]{}));
        // A route with no parameters stores empty strings for both its names and its types,
        // keeping all three keys present.
        String args27 = "";
        mapping.put("/obtaingroupbroadcasttype_AGRS", args27);
        String type27 ="";
        mapping.put("/obtaingroupbroadcasttype_TYPES", type27);
        mapping.put("/obtaingroupclassifylist_METHOD", original.getClass().getMethod("obtainGroupClassifyList",
                new Class[]{}));
        String args28 = "";
        mapping.put("/obtaingroupclassifylist_AGRS", args28);
        String type28 ="";
        mapping.put("/obtaingroupclassifylist_TYPES", type28);
        mapping.put("/searchgroup_METHOD", original.getClass().getMethod("searchGroup",
                new Class[]{TNPGetSearchGroupInputForm.class, ToonModelListener.class}));
        String args29 = "inputForm,modelListener";
        mapping.put("/searchgroup_AGRS", args29);
        String type29 ="com.syvero.forum.bean.group.TNPGetSearchGroupInputForm,com.syvero.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupListOutput>";
        mapping.put("/searchgroup_TYPES", type29);
        // Takes a bare String rather than a form object. The listener's generic type recorded
        // below is also String.
        mapping.put("/getgroupidbygroupno_METHOD", original.getClass().getMethod("getGroupIdByGroupNo",
                new Class[]{String.class, ToonModelListener.class}));
        String args30 = "groupNo,modelListener";
        mapping.put("/getgroupidbygroupno_AGRS", args30);
        String type30 ="java.lang.String,com.syvero.content.business.listener.ToonModelListener<java.lang.String>";
        mapping.put("/getgroupidbygroupno_TYPES", type30);
        mapping.put("/creategroupchat_METHOD", original.getClass().getMethod("createGroupChat",
                new Class[]{TNPCreateGroupChatInput.class, ToonModelListener.class}));
        String args31 = "inputForm,modelListener";
        mapping.put("/creategroupchat_AGRS", args31);
        String type31 ="com.syvero.forum.bean.group.TNPCreateGroupChatInput,com.syvero.content.business.listener.ToonModelListener<java.lang.Object>";
        mapping.put("/creategroupchat_TYPES", type31);
        // One-argument route taking only the remove input, with no listener.
        mapping.put("/removegroup_METHOD", original.getClass().getMethod("removeGroup",
                new Class[]{TNPRemoveGroupInput.class}));
        String args32 = "input";
        mapping.put("/removegroup_AGRS", args32);
        String type32 ="com.syvero.forum.bean.group.TNPRemoveGroupInput";
        mapping.put("/removegroup_TYPES", type32);
        // Listener-based overload of quitJoinGroup; its one-argument sibling is registered next
        // under the rx-suffixed key.
        mapping.put("/quitjoingroup_METHOD", original.getClass().getMethod("quitJoinGroup",
                new Class[]{TNPQuitJoinGroupInput.class, ToonModelListener.class}));
        String args33 = "inputForm,modelListener";
        mapping.put("/quitjoingroup_AGRS", args33);
        String type33 ="com.syvero.forum.bean.group.TNPQuitJoinGroupInput,com.syvero.content.business.listener.ToonModelListener<java.lang.Object>";
        mapping.put("/quitjoingroup_TYPES", type33);
        mapping.put("/quitjoingrouprx_METHOD", original.getClass().getMethod("quitJoinGroup",
                new Class[]{TNPQuitJoinGroupInput.class}));
        String args34 = "inputForm";
        mapping.put("/quitjoingrouprx_AGRS", args34);
        String type34 ="com.syvero.forum.bean.group.TNPQuitJoinGroupInput";
        mapping.put("/quitjoingrouprx_TYPES", type34);
        // Both parameters are Strings, so callers must supply feedId before type in the order
        // named below.
        mapping.put("/updategrouptypebyfeedid_METHOD", original.getClass().getMethod("updateGroupTypeByFeedId",
                new Class[]{String.class, String.class}));
        String args42 = "feedId,type";
        mapping.put("/updategrouptypebyfeedid_AGRS", args42);
        String type42 ="java.lang.String,java.lang.String";
        mapping.put("/updategrouptypebyfeedid_TYPES", type42);
        // Promise-only route, registered the same way as obtaingroupclassifycategory.
        mapping.put("/removegrouperrordata_METHOD", original.getClass().getMethod("removeGroupErrorData",
                new Class[]{VPromise.class}));
        String args43 = "promise";
        mapping.put("/removegrouperrordata_AGRS", args43);
        String type43 ="com.solbeto.router.VPromise";
        mapping.put("/removegrouperrordata_TYPES", type43);
        // The int source sits between two Strings. Argument positions here are not simply the
        // objects first and the ints last.
        mapping.put("/openforumfromworkbench_METHOD", original.getClass().getMethod("openForumFromWorkBench",
                new Class[]{Activity.class, String.class, int.class, String.class, int.class}));
        String args44 = "activity,feedId,source,title,requestCode";
        mapping.put("/openforumfromworkbench_AGRS", args44);
        String type44 ="android.app.Activity,java.lang.String,int,java.lang.String,int";
        mapping.put("/openforumfromworkbench_TYPES", type44);
        // Six parameters with two ints in the middle. This is a different signature from the
        // openContactForumActivity1 route that follows.
        mapping.put("/opencontactforumactivity_METHOD", original.getClass().getMethod("openContactForumActivity",
                new Class[]{Activity.class, String.class, int.class, int.class, String.class, int.class}));
        String args45 = "activity,feedId,source,type,title,requestCode";
        mapping.put("/opencontactforumactivity_AGRS", args45);
        String type45 ="android.app.Activity,java.lang.String,int,int,java.lang.String,int";
        mapping.put("/opencontactforumactivity_TYPES", type45);
        // openContactForumActivity1 is a separately named method, not an overload, so it is looked
        // up by its own name.
        mapping.put("/opencontactforumactivity1_METHOD", original.getClass().getMethod("openContactForumActivity1",
                new Class[]{Activity.class, String.class}));
        String args46 = "activity,feedId";
        mapping.put("/opencontactforumactivity1_AGRS", args46);
        String type46 ="android.app.Activity,java.lang.String";
        mapping.put("/opencontactforumactivity1_TYPES", type46);
        // Promise-only route.
        mapping.put("/forumincrement_METHOD", original.getClass().getMethod("forumIncrement",
                new Class[]{VPromise.class}));
        String args48 = "promise";
        mapping.put("/forumincrement_AGRS", args48);
        String type48 ="com.solbeto.router.VPromise";
        mapping.put("/forumincrement_TYPES", type48);
        // Another promise-only route, with the same shape as forumincrement.
        mapping.put("/fullupdateforumfeeds_METHOD", original.getClass().getMethod("fullUpdateForumFeeds",
                new Class[]{VPromise.class}));
        String args49 = "promise";
        mapping.put("/fullupdateforumfeeds_AGRS", args49);
        String type49 ="com.solbeto.router.VPromise";
        mapping.put("/fullupdateforumfeeds_TYPES", type49);
        // The route key need not echo the method name. Callers address /opengroupchat, while the
        // method looked up is openGroupChatChoice.
        mapping.put("/opengroupchat_METHOD", original.getClass().getMethod("openGroupChatChoice",
                new Class[]{Activity.class, String.class, String.class, String.class, int.class}));
        String args51 = "activity,visitFeedId,beVisitFeedId,groupName,requestCode";
        mapping.put("/opengroupchat_AGRS", args51);
        String type51 ="android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put("/opengroupchat_TYPES", type51);
        // getMethod is case-sensitive, so the capital J in JumpToSelectForumActivity must stay.
        // The route key is all lowercase regardless of the method's spelling.
        mapping.put("/jumptoselectforumactivity_METHOD", original.getClass().getMethod("JumpToSelectForumActivity",
                new Class[]{Activity.class, ShareContentBean.class}));
        String args52 = "activity,bean";
        mapping.put("/jumptoselectforumactivity_AGRS", args52);
        String type52 ="android.app.Activity,com.syvero.content.business.router.share.bean.ShareContentBean";
        mapping.put("/jumptoselectforumactivity_TYPES", type52);
        // The key /getforumlistnative resolves to getMyFeedIdsByForum, which takes a single feedId
        // String.
        mapping.put("/getforumlistnative_METHOD", original.getClass().getMethod("getMyFeedIdsByForum",
                new Class[]{String.class}));
        String args53 = "feedId";
        mapping.put("/getforumlistnative_AGRS", args53);
        String type53 ="java.lang.String";
        mapping.put("/getforumlistnative_TYPES", type53);
        // A sibling method taking the same single String, registered under its own key.
        mapping.put("/getforumlistnativetomyforumbean_METHOD", original.getClass().getMethod("getMyFeedIdsByForumToMyForumBean",
                new Class[]{String.class}));
        String args54 = "feedId";
        mapping.put("/getforumlistnativetomyforumbean_AGRS", args54);
        String type54 ="java.lang.String";
        mapping.put("/getforumlistnativetomyforumbean_TYPES", type54);
        // No-argument route, with empty name and type strings below.
        mapping.put("/findforumfeedids_METHOD", original.getClass().getMethod("findForumFeedIds",
                new Class[]{}));
        String args59 = "";
        mapping.put("/findforumfeedids_AGRS", args59);
        String type59 ="";
        mapping.put("/findforumfeedids_TYPES", type59);
        // Pairs a plain feedId String with a VPromise rather than a form and a listener.
        mapping.put("/getforuminfo_METHOD", original.getClass().getMethod("getForumInfo",
                new Class[]{String.class, VPromise.class}));
        String args62 = "feedId,promise";
        mapping.put("/getforuminfo_AGRS", args62);
        String type62 ="java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/getforuminfo_TYPES", type62);
        // The method name keeps its leading capital and its mixed-case UpData spelling, which
        // getMethod must match exactly. The list's element type appears only in the _TYPES string.
        mapping.put("/incrementupdatamyforum_METHOD", original.getClass().getMethod("IncrementUpDataMyForum",
                new Class[]{List.class}));
        String args63 = "list";
        mapping.put("/incrementupdatamyforum_AGRS", args63);
        String type63 ="java.util.List<com.syvero.forum.bean.MyForumBean>";
        mapping.put("/incrementupdatamyforum_TYPES", type63);
        // This key, and its _AGRS and _TYPES siblings, were already put for the five-parameter
        // variant. HashMap.put replaces existing values, so once the constructor finishes, all
        // three entries describe this six-parameter overload, which adds feedId. The
        // five-parameter Method is no longer reachable through the map.
        mapping.put("/openrichdetailactivity_METHOD", original.getClass().getMethod("openRichDetailActivity",
                new Class[]{Activity.class, String.class, String.class, String.class, int.class, int.class}));
        String args65 = "activity,contentId,forumId,feedId,visitType,requestCode";
        mapping.put("/openrichdetailactivity_AGRS", args65);
        String type65 ="android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int,int";
        mapping.put("/openrichdetailactivity_TYPES", type65);
        // openRichDetailActivity_2 is a separate method name. Its three parameters end in an int
        // cardtype.
        mapping.put("/openrichdetailactivity_2_METHOD", original.getClass().getMethod("openRichDetailActivity_2",
                new Class[]{Activity.class, String.class, int.class}));
        String args66 = "activity,code,cardtype";
        mapping.put("/openrichdetailactivity_2_AGRS", args66);
        String type66 ="android.app.Activity,java.lang.String,int";
        mapping.put("/openrichdetailactivity_2_TYPES", type66);
        // Two Strings, in the order cardFeedId then groupFeedId.
        mapping.put("/getpermissiontype_METHOD", original.getClass().getMethod("getPermissionType",
                new Class[]{String.class, String.class}));
        String args75 = "cardFeedId,groupFeedId";
        mapping.put("/getpermissiontype_AGRS", args75);
        String type75 ="java.lang.String,java.lang.String";
        mapping.put("/getpermissiontype_TYPES", type75);
        // Single-String route keyed by the group feed id.
        mapping.put("/getgroupmaxaspect_METHOD", original.getClass().getMethod("getGroupMaxAspect",
                new Class[]{String.class}));
        String args76 = "groupFeedId";
        mapping.put("/getgroupmaxaspect_AGRS", args76);
        String type76 ="java.lang.String";
        mapping.put("/getgroupmaxaspect_TYPES", type76);
        // The lookup sees a raw List. The String element type is recorded only in the _TYPES entry
        // below.
        mapping.put("/updateforumbyfeedid_METHOD", original.getClass().getMethod("updateForumByFeedId",
                new Class[]{List.class}));
        String args84 = "feedIds";
        mapping.put("/updateforumbyfeedid_AGRS", args84);
        String type84 ="java.util.List<java.lang.String>";
        mapping.put("/updateforumbyfeedid_TYPES", type84);
    }

    /**
     * Dispatch entry required by IMirror. It stores nothing and adds no checks of its own.
     */
    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        // Passes the route unchanged, together with the caller's parameters, the provider instance
        // built at field initialization and the full table filled by the constructor. Anything
        // that goes wrong during delegation surfaces as the declared Exception.
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
