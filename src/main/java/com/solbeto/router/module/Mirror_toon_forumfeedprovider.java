/*
 * Builds a table from lowercase route paths to reflective handles on one ForumFeedProvider
 * instance, then passes every call through invoke to ModuleDelegater together with that instance
 * and table. The constructor resolves each target with Class.getMethod and stores the method's
 * parameter names and type names beside it, as comma-separated strings in the same order as its
 * Java signature. Overloaded provider methods get distinct routes, so the caller picks an overload
 * by path, not by argument types. All lookups run eagerly, so if any listed signature is absent
 * from the provider class, construction throws and no mirror is created.
 */
package com.solbeto.router.module;

import com.syvero.forum.provider.ForumFeedProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Works by delegation alone: both fields are final and invoke only passes them on, so the same
 * provider instance and table serve every call made on this mirror.
 */
public final class Mirror_toon_forumfeedprovider implements IMirror {

    /**
     * Class.newInstance runs the provider's public no-argument constructor. Because this field
     * initializer can throw checked exceptions, Java requires every constructor here to declare
     * them, which the throws Exception clause below does. The field is typed Object, so the
     * provider is reached only through the Method objects stored in mapping.
     */
    private final Object original = ForumFeedProvider.class.newInstance();
    // per route path: the target Method (_METHOD), its parameter names (_AGRS) and parameter types (_TYPES)
    private final HashMap mapping = new java.util.HashMap();

    /**
     * Each route gets three entries. getMethod searches public methods, inherited ones included,
     * and throws NoSuchMethodException when the name or parameter classes don't match exactly,
     * which aborts construction. Because the map is raw, values under _METHOD keys are Method
     * objects and all other values are Strings, so readers must cast by key suffix.
     */
    public Mirror_toon_forumfeedprovider() throws Exception {
        // Here the path is the Java method name lowercased behind a slash, so "/getgroupaspect"
        // plus the suffix "_METHOD" forms the key. Later routes may add words such as "one" or
        // "two", or use a different name altogether.
        mapping.put("/getgroupaspect_METHOD", original.getClass().getMethod("getGroupAspect",java.lang.String.class,java.lang.String.class));
        // Names are listed in parameter order: myFeedId pairs with the first String.class given to
        // getMethod above, and groupFeedId with the second.
        mapping.put("/getgroupaspect_AGRS","myFeedId,groupFeedId");
        // Type names are fully qualified and separated by commas without spaces, and their count
        // matches _AGRS: two names and two types.
        mapping.put("/getgroupaspect_TYPES","java.lang.String,java.lang.String");

        // getMethod receives the erased List.class, so this lookup matches addGroupFeeds(List)
        // whatever the element type. GroupFeed as the element type appears only in the _TYPES text
        // below, since List.class carries no type argument.
        mapping.put("/addgroupfeeds_METHOD", original.getClass().getMethod("addGroupFeeds",java.util.List.class));
        mapping.put("/addgroupfeeds_AGRS","list");
        mapping.put("/addgroupfeeds_TYPES","java.util.List<com.syvero.forum.bean.GroupFeed>");

        // addOrUpdateMyGroup is overloaded. The suffix "one" routes to the version taking
        // GroupFeed, and getMethod selects it by that exact parameter class.
        mapping.put("/addorupdatemygroupone_METHOD", original.getClass().getMethod("addOrUpdateMyGroup",com.syvero.forum.bean.GroupFeed.class));
        mapping.put("/addorupdatemygroupone_AGRS","group");
        mapping.put("/addorupdatemygroupone_TYPES","com.syvero.forum.bean.GroupFeed");

        // This is the second overload of addOrUpdateMyGroup, taking TNPUpdateGroupInputFormOld. It
        // needs its own path because the map can hold only one Method under each key.
        mapping.put("/addorupdatemygrouptwo_METHOD", original.getClass().getMethod("addOrUpdateMyGroup",com.syvero.forum.bean.group.TNPUpdateGroupInputFormOld.class));
        mapping.put("/addorupdatemygrouptwo_AGRS","input");
        mapping.put("/addorupdatemygrouptwo_TYPES","com.syvero.forum.bean.group.TNPUpdateGroupInputFormOld");

        mapping.put("/addorupdatemygroups_METHOD", original.getClass().getMethod("addOrUpdateMyGroups",java.util.List.class));
        mapping.put("/addorupdatemygroups_AGRS","list");
        mapping.put("/addorupdatemygroups_TYPES","java.util.List<com.syvero.forum.bean.GroupFeed>");

        mapping.put("/deletemygroup_METHOD", original.getClass().getMethod("deleteMyGroup",com.syvero.forum.bean.GroupFeed.class));
        mapping.put("/deletemygroup_AGRS","group");
        mapping.put("/deletemygroup_TYPES","com.syvero.forum.bean.GroupFeed");

        // A no-argument method: getMethod is called with no parameter classes, and the names and
        // types below are stored as empty strings rather than left out.
        mapping.put("/getgroupfeedid_METHOD", original.getClass().getMethod("getGroupFeedId"));
        mapping.put("/getgroupfeedid_AGRS","");
        mapping.put("/getgroupfeedid_TYPES","");

        mapping.put("/getgroupfeedbyfeedid_METHOD", original.getClass().getMethod("getGroupFeedByFeedId",java.lang.String.class,java.lang.String.class));
        mapping.put("/getgroupfeedbyfeedid_AGRS","feedId,cardFeedId");
        mapping.put("/getgroupfeedbyfeedid_TYPES","java.lang.String,java.lang.String");

        mapping.put("/getmygroupbyfeedid_METHOD", original.getClass().getMethod("getMyGroupByFeedId",java.lang.String.class,java.lang.String.class));
        mapping.put("/getmygroupbyfeedid_AGRS","feedId,cardFeedId");
        mapping.put("/getmygroupbyfeedid_TYPES","java.lang.String,java.lang.String");

        mapping.put("/getmygroupcreaterbyfeedid_METHOD", original.getClass().getMethod("getMyGroupCreaterByFeedId",java.lang.String.class));
        mapping.put("/getmygroupcreaterbyfeedid_AGRS","feedId");
        mapping.put("/getmygroupcreaterbyfeedid_TYPES","java.lang.String");

        // int.class requires the target to declare primitive int for pageIndex and pageSize. A
        // lookup with Integer.class would not match and would throw at construction.
        mapping.put("/getmygroupbypageandsearch_METHOD", original.getClass().getMethod("getMyGroupByPageAndSearch",java.lang.String.class,java.lang.String.class,java.lang.String.class,int.class,int.class));
        mapping.put("/getmygroupbypageandsearch_AGRS","feedId,type,searchContent,pageIndex,pageSize");
        // The primitive name "int" fills the fourth and fifth positions, lining up with pageIndex
        // and pageSize in _AGRS.
        mapping.put("/getmygroupbypageandsearch_TYPES","java.lang.String,java.lang.String,java.lang.String,int,int");

        // getMyGroupBySearch has a one-String overload (suffix "one") and a three-String overload
        // (suffix "two", below). getMethod tells them apart by parameter count, 1 versus 3.
        mapping.put("/getmygroupbysearchone_METHOD", original.getClass().getMethod("getMyGroupBySearch",java.lang.String.class));
        mapping.put("/getmygroupbysearchone_AGRS","searchContent");
        mapping.put("/getmygroupbysearchone_TYPES","java.lang.String");

        mapping.put("/getmygroupbysearchtwo_METHOD", original.getClass().getMethod("getMyGroupBySearch",java.lang.String.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/getmygroupbysearchtwo_AGRS","feedId,type,searchContent");
        mapping.put("/getmygroupbysearchtwo_TYPES","java.lang.String,java.lang.String,java.lang.String");

        mapping.put("/getgroupbysearch_METHOD", original.getClass().getMethod("getGroupBySearch",java.lang.String.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/getgroupbysearch_AGRS","feedId,type,searchContent");
        mapping.put("/getgroupbysearch_TYPES","java.lang.String,java.lang.String,java.lang.String");

        mapping.put("/getmygroupcountbysearch_METHOD", original.getClass().getMethod("getMyGroupCountBySearch",java.lang.String.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/getmygroupcountbysearch_AGRS","feedId,type,searchContent");
        mapping.put("/getmygroupcountbysearch_TYPES","java.lang.String,java.lang.String,java.lang.String");

        mapping.put("/updatemygroupstatus_METHOD", original.getClass().getMethod("updateMyGroupStatus",java.lang.String.class,java.lang.String.class));
        mapping.put("/updatemygroupstatus_AGRS","feedId,status");
        mapping.put("/updatemygroupstatus_TYPES","java.lang.String,java.lang.String");

        mapping.put("/getgroupoutputformfeedid_METHOD", original.getClass().getMethod("getGroupOutputFormFeedId",java.lang.String.class));
        mapping.put("/getgroupoutputformfeedid_AGRS","feedId");
        mapping.put("/getgroupoutputformfeedid_TYPES","java.lang.String");

        mapping.put("/getcardfeedidlistbyfeedid_METHOD", original.getClass().getMethod("getCardFeedIdListByFeedId",java.lang.String.class));
        mapping.put("/getcardfeedidlistbyfeedid_AGRS","feedId");
        mapping.put("/getcardfeedidlistbyfeedid_TYPES","java.lang.String");

        // The suffixes "one" and "three" separate the two updateGroupBubble overloads registered
        // here, (String, String, int) and (List), each resolved by its exact parameter classes.
        mapping.put("/updategroupbubbleone_METHOD", original.getClass().getMethod("updateGroupBubble",java.lang.String.class,java.lang.String.class,int.class));
        mapping.put("/updategroupbubbleone_AGRS","cardFeedId,groupFeedId,readNum");
        mapping.put("/updategroupbubbleone_TYPES","java.lang.String,java.lang.String,int");

        mapping.put("/updategroupbubblethree_METHOD", original.getClass().getMethod("updateGroupBubble",java.util.List.class));
        mapping.put("/updategroupbubblethree_AGRS","groupBubbles");
        mapping.put("/updategroupbubblethree_TYPES","java.util.List<com.syvero.forum.bean.TNPPluginBubble>");

        mapping.put("/clear_METHOD", original.getClass().getMethod("clear"));
        mapping.put("/clear_AGRS","");
        mapping.put("/clear_TYPES","");

        mapping.put("/deletemygroupbycard_METHOD", original.getClass().getMethod("deleteMyGroupByCard",java.lang.String.class));
        mapping.put("/deletemygroupbycard_AGRS","cardId");
        mapping.put("/deletemygroupbycard_TYPES","java.lang.String");

        // As with addGroupFeeds, the lookup matches on List.class alone, and the String element
        // type is recorded only in the _TYPES string below.
        mapping.put("/deletemygroupbycardlist_METHOD", original.getClass().getMethod("deleteMyGroupByCardList",java.util.List.class));
        mapping.put("/deletemygroupbycardlist_AGRS","feedIdList");
        mapping.put("/deletemygroupbycardlist_TYPES","java.util.List<java.lang.String>");

        mapping.put("/getdata1_METHOD", original.getClass().getMethod("getData1",java.lang.String.class));
        mapping.put("/getdata1_AGRS","feedId");
        mapping.put("/getdata1_TYPES","java.lang.String");

        mapping.put("/getregisteredapps_METHOD", original.getClass().getMethod("getRegisteredApps",java.lang.String.class));
        mapping.put("/getregisteredapps_AGRS","feedId");
        mapping.put("/getregisteredapps_TYPES","java.lang.String");

        mapping.put("/getgrouprecommend_METHOD", original.getClass().getMethod("getGroupRecommend",java.lang.String.class));
        mapping.put("/getgrouprecommend_AGRS","feedId");
        mapping.put("/getgrouprecommend_TYPES","java.lang.String");

        // Mixed signature: a String followed by a TNPGroupOutputForm, so _TYPES lists
        // java.lang.String first and then the bean's qualified name, in the order getMethod was
        // given.
        mapping.put("/addorupdategroupbasicinfo_METHOD", original.getClass().getMethod("addOrUpdateGroupBasicInfo",java.lang.String.class,com.syvero.forum.bean.group.TNPGroupOutputForm.class));
        mapping.put("/addorupdategroupbasicinfo_AGRS","feedId,data");
        mapping.put("/addorupdategroupbasicinfo_TYPES","java.lang.String,com.syvero.forum.bean.group.TNPGroupOutputForm");

        mapping.put("/addorupdategroupregisterapp_METHOD", original.getClass().getMethod("addOrUpdateGroupRegisterApp",java.lang.String.class,java.util.List.class));
        mapping.put("/addorupdategroupregisterapp_AGRS","feedId,registeredApps");
        mapping.put("/addorupdategroupregisterapp_TYPES","java.lang.String,java.util.List<com.syvero.forum.bean.TNPGetListRegisterAppOutput>");

        mapping.put("/insertorupdategroupmember_METHOD", original.getClass().getMethod("insertOrUpdateGroupMember",java.lang.String.class,java.lang.String.class,com.syvero.forum.bean.group.TNPGroupCardListOutput.class));
        mapping.put("/insertorupdategroupmember_AGRS","feedId,groupNum,groupMember");
        mapping.put("/insertorupdategroupmember_TYPES","java.lang.String,java.lang.String,com.syvero.forum.bean.group.TNPGroupCardListOutput");

        mapping.put("/insertorupdategroupappmember_METHOD", original.getClass().getMethod("insertOrUpdateGroupAppMember",java.lang.String.class,java.lang.String.class,com.syvero.forum.bean.group.TNPGroupCardListOutput.class));
        mapping.put("/insertorupdategroupappmember_AGRS","feedId,Data,Output");
        mapping.put("/insertorupdategroupappmember_TYPES","java.lang.String,java.lang.String,com.syvero.forum.bean.group.TNPGroupCardListOutput");

        mapping.put("/getgroupmember_METHOD", original.getClass().getMethod("getGroupMember",java.lang.String.class,java.lang.String.class));
        mapping.put("/getgroupmember_AGRS","feedId,type");
        mapping.put("/getgroupmember_TYPES","java.lang.String,java.lang.String");

        // The navigation methods from here on take android.app.Activity as their first parameter,
        // so "activity" comes first in _AGRS and android.app.Activity first in _TYPES.
        mapping.put("/toforumrelationactivity_METHOD", original.getClass().getMethod("toForumRelationActivity",android.app.Activity.class,java.lang.String.class,java.lang.String.class,int.class));
        mapping.put("/toforumrelationactivity_AGRS","activity,visitFeedId,cardName,pageIndex");
        mapping.put("/toforumrelationactivity_TYPES","android.app.Activity,java.lang.String,java.lang.String,int");

        mapping.put("/toforummainactivity_METHOD", original.getClass().getMethod("toForumMainActivity",android.app.Activity.class,java.lang.String.class,java.lang.String.class));
        mapping.put("/toforummainactivity_AGRS","activity,visitFeedId,forumId");
        mapping.put("/toforummainactivity_TYPES","android.app.Activity,java.lang.String,java.lang.String");

        // The "_1" is part of the Java method name toForumMainActivity_1 itself. This route
        // reaches a separate method with five parameters, not an overload of toForumMainActivity.
        mapping.put("/toforummainactivity_1_METHOD", original.getClass().getMethod("toForumMainActivity_1",android.app.Activity.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,int.class));
        mapping.put("/toforummainactivity_1_AGRS","activity,visitFeedId,forumId,group_source,requestCode");
        mapping.put("/toforummainactivity_1_TYPES","android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");

        mapping.put("/getforummaininfo_1_METHOD", original.getClass().getMethod("getForumMainInfo_1",java.lang.String.class));
        mapping.put("/getforummaininfo_1_AGRS","forumId");
        mapping.put("/getforummaininfo_1_TYPES","java.lang.String");

    }

    /**
     * Passes the route's method name and the call's parameters to ModuleDelegater.invoke, along
     * with the shared provider instance and the table filled in by the constructor. No exception
     * is caught here, so any failure propagates to the caller unchanged.
     */
    @Override
    public final void invoke(String methodName, ParamsWrapper wrapper) throws Exception {
        ModuleDelegater.invoke(methodName,wrapper,original,mapping);
    }
}
