/*
 * Makes ForumContentProvider methods callable by path through a lookup table. One
 * ForumContentProvider is created in the constructor, and each method is stored under a lowercase
 * path as three entries: the reflected Method, its comma-separated parameter names and its
 * comma-separated type names. Later puts under an existing key replace the earlier value. Because
 * the two openTopicTypeManageActivity overloads share one path, only the four-parameter one stays
 * in the table. The two openGroupTopicTypeActivity overloads use different paths, so both stay
 * reachable. invoke passes the path, parameters, provider and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.forum.content.content.provider.ForumContentProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * <话题模块提供给外界的方法>
 */
public final class Mirror_toon_forumcontentprovider implements IMirror {
    /**
     * Single ForumContentProvider instance handed to ModuleDelegater for every path.
     */
    private final Object original;
    /**
     * Raw map with Method values under '_METHOD' keys and comma-separated Strings under '_AGRS'
     * and '_TYPES' keys.
     */
    private final HashMap mapping;

    public Mirror_toon_forumcontentprovider() throws Exception {
        // newInstance needs an accessible no-argument constructor; its exceptions, like those from
        // getMethod, propagate out of this constructor.
        original = ForumContentProvider.class.newInstance();
        mapping = new HashMap();

        String openTopicTypeManageActivityMETHOD = "/opentopictypemanageactivity_METHOD";
        // Three-parameter overload (Activity, two Strings). Its three keys are identical to those
        // in the next block, so HashMap.put there replaces all three values, and this version is
        // no longer in the table once the constructor finishes.
        mapping.put(openTopicTypeManageActivityMETHOD, original.getClass().getMethod("openTopicTypeManageActivity",
                Activity.class, String.class, String.class));
        String openTopicTypeManageActivityAGRS = "/opentopictypemanageactivity_AGRS";
        String openTopicTypeManageActivityAGRSValue = "activity,feedId,groupFeedId";
        mapping.put(openTopicTypeManageActivityAGRS, openTopicTypeManageActivityAGRSValue);
        String openTopicTypeManageActivityTYPES = "/opentopictypemanageactivity_TYPES";
        String openTopicTypeManageActivityTypeValue = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put(openTopicTypeManageActivityTYPES, openTopicTypeManageActivityTypeValue);

        String openTopicTypeManageActivity2METHOD = "/opentopictypemanageactivity_METHOD";
        // Four-parameter overload written to the same keys as above. Its Method, the names
        // 'activity,feedId,groupFeedId,groupName' and the four type names are the values that
        // remain.
        mapping.put(openTopicTypeManageActivity2METHOD, original.getClass().getMethod("openTopicTypeManageActivity",
                Activity.class, String.class, String.class, String.class));
        String openTopicTypeManageActivity2AGRS = "/opentopictypemanageactivity_AGRS";
        String openTopicTypeManageActivity2AGRSValue = "activity,feedId,groupFeedId,groupName";
        mapping.put(openTopicTypeManageActivity2AGRS, openTopicTypeManageActivity2AGRSValue);
        String openTopicTypeManageActivity2TYPES = "/opentopictypemanageactivity_TYPES";
        String openTopicTypeManageActivity2TypeValue = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
        mapping.put(openTopicTypeManageActivity2TYPES, openTopicTypeManageActivity2TypeValue);

        String openForumRichEditActivityMETHOD = "/openforumricheditactivity_METHOD";
        // Activity plus three Strings, the same shape as openForumRichEditActivityByAgreement
        // below but under its own key, so the two do not collide.
        mapping.put(openForumRichEditActivityMETHOD, original.getClass().getMethod("openForumRichEditActivity",
                Activity.class, String.class,
                String.class, String.class));
        String openForumRichEditActivityAGRS = "/openforumricheditactivity_AGRS";
        String openForumRichEditActivityAGRSValue = "activity,feedId,groupFeedId,mClassifyId";
        mapping.put(openForumRichEditActivityAGRS, openForumRichEditActivityAGRSValue);
        String openForumRichEditActivityTYPES = "/openforumricheditactivity_TYPES";
        String openForumRichEditActivityTypeValue = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
        mapping.put(openForumRichEditActivityTYPES, openForumRichEditActivityTypeValue);


        String openGroupTopicTypeActivityMETHOD = "/opengrouptopictypeactivity_METHOD";
        // The seven-parameter overload (Activity, int, five Strings) is keyed
        // '/opengrouptopictypeactivity'. The six-parameter overload further down uses the separate
        // key '/grouptopictypeactivity', so neither replaces the other.
        mapping.put(openGroupTopicTypeActivityMETHOD, original.getClass().getMethod("openGroupTopicTypeActivity",
                Activity.class, int.class, String.class,
                String.class, String.class, String.class, String.class));
        String openGroupTopicTypeActivityAGRS = "/opengrouptopictypeactivity_AGRS";
        String openGroupTopicTypeActivityAGRSValue = "activity,sourceChannel,feedId,groupFeedId,groupIdentity,groupTypeName,groupTypeId";
        mapping.put(openGroupTopicTypeActivityAGRS, openGroupTopicTypeActivityAGRSValue);
        String openGroupTopicTypeActivityTYPES = "/opengrouptopictypeactivity_TYPES";
        String openGroupTopicTypeActivityTypeValue = "android.app.Activity,int,java.lang.String,java.lang.String," +
                "java.lang.String,java.lang.String,java.lang.String";
        mapping.put(openGroupTopicTypeActivityTYPES, openGroupTopicTypeActivityTypeValue);


        String openForumRichEditActivityByAgreementMETHOD = "/openforumricheditactivitybyagreement_METHOD";
        // Four parameters matching the names 'activity,feedId,groupFeedId,classifyId', in the same
        // order as the Class arguments.
        mapping.put(openForumRichEditActivityByAgreementMETHOD, original.getClass().getMethod("openForumRichEditActivityByAgreement",
                Activity.class, String.class,
                String.class, String.class));
        String openForumRichEditActivityByAgreementAGRS = "/openforumricheditactivitybyagreement_AGRS";
        String openForumRichEditActivityByAgreementAGRSValue = "activity,feedId,groupFeedId,classifyId";
        mapping.put(openForumRichEditActivityByAgreementAGRS, openForumRichEditActivityByAgreementAGRSValue);
        String openForumRichEditActivityByAgreementTYPES = "/openforumricheditactivitybyagreement_TYPES";
        String openForumRichEditActivityByAgreementTypeValue = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
        mapping.put(openForumRichEditActivityByAgreementTYPES, openForumRichEditActivityByAgreementTypeValue);


        String openGroupTopicTypeActivityNewMETHOD = "/grouptopictypeactivity_METHOD";
        // Second openGroupTopicTypeActivity overload, with the int moved to the end: Activity,
        // four Strings, int. Its key drops the 'open' prefix, and that difference is what keeps
        // the seven-parameter entries above from being overwritten.
        mapping.put(openGroupTopicTypeActivityNewMETHOD, original.getClass().getMethod("openGroupTopicTypeActivity",
                Activity.class, String.class, String.class,
                String.class, String.class, int.class));
        String openGroupTopicTypeActivityNewAGRS = "/grouptopictypeactivity_AGRS";
        String openGroupTopicTypeActivityNewAGRSValue = "activity,feedId,groupFeedId,classifyId,classifyName,sourceChannel";
        mapping.put(openGroupTopicTypeActivityNewAGRS, openGroupTopicTypeActivityNewAGRSValue);
        String openGroupTopicTypeActivityNewTYPES = "/grouptopictypeactivity_TYPES";
        String openGroupTopicTypeActivityNewTypeValue = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String," +
                "java.lang.String,int";
        mapping.put(openGroupTopicTypeActivityNewTYPES, openGroupTopicTypeActivityNewTypeValue);


        String openMyCommentActivityMETHOD = "/openmycommentactivity_METHOD";
        // openMyCommentActivity and openMyTopicActivity below share the signature Activity plus a
        // primitive int named requestCode, each under its own key.
        mapping.put(openMyCommentActivityMETHOD, original.getClass().getMethod("openMyCommentActivity",
                Activity.class, int.class));
        String openMyCommentActivityAGRS = "/openmycommentactivity_AGRS";
        String openMyCommentActivityAGRSValue = "activity,requestCode";
        mapping.put(openMyCommentActivityAGRS, openMyCommentActivityAGRSValue);
        String openMyCommentActivityTYPES = "/openmycommentactivity_TYPES";
        String openMyCommentActivityTypeValue = "android.app.Activity,int";
        mapping.put(openMyCommentActivityTYPES, openMyCommentActivityTypeValue);

        String openMyTopicActivityMETHOD = "/openmytopicactivity_METHOD";
        mapping.put(openMyTopicActivityMETHOD, original.getClass().getMethod("openMyTopicActivity",
                Activity.class, int.class));
        String openMyTopicActivityAGRS = "/openmytopicactivity_AGRS";
        String openMyTopicActivityAGRSValue = "activity,requestCode";
        mapping.put(openMyTopicActivityAGRS, openMyTopicActivityAGRSValue);
        String openMyTopicActivityTYPES = "/openmytopicactivity_TYPES";
        String openMyTopicActivityTypeValue = "android.app.Activity,int";
        mapping.put(openMyTopicActivityTYPES, openMyTopicActivityTypeValue);

        String openRefineListActivityMETHOD = "/openrefinelistactivity_METHOD";
        // Activity, two Strings and a final int; the type list ends with 'int' to match int.class.
        mapping.put(openRefineListActivityMETHOD, original.getClass().getMethod("openRefineListActivity",
                Activity.class, String.class,
                String.class, int.class));
        String openRefineListActivityAGRS = "/openrefinelistactivity_AGRS";
        String openRefineListActivityAGRSValue = "activity,feedId,groupFeedId,requestCode";
        mapping.put(openRefineListActivityAGRS, openRefineListActivityAGRSValue);
        String openRefineListActivityTYPES = "/openrefinelistactivity_TYPES";
        String openRefineListActivityTypeValue = "android.app.Activity,java.lang.String,java.lang.String,int";
        mapping.put(openRefineListActivityTYPES, openRefineListActivityTypeValue);

        String getGroupTopicListViewMETHOD = "/getgrouptopiclistview_METHOD";
        // A single Activity parameter, so the name and type lists each hold one item.
        mapping.put(getGroupTopicListViewMETHOD, original.getClass().getMethod("getGroupTopicListView",
                Activity.class));
        String getGroupTopicListViewAGRS = "/getgrouptopiclistview_AGRS";
        String getGroupTopicListViewAGRSValue = "activity";
        mapping.put(getGroupTopicListViewAGRS, getGroupTopicListViewAGRSValue);
        String getGroupTopicListViewTYPES = "/getgrouptopiclistview_TYPES";
        String getGroupTopicListViewTypeValue = "android.app.Activity";
        mapping.put(getGroupTopicListViewTYPES, getGroupTopicListViewTypeValue);

        String openForumContentDetailActivityMETHOD = "/openforumcontentdetailactivity_METHOD";
        // Six parameters: Activity, three Strings and two ints, matching the six names from
        // 'activity' through 'requestCode'.
        mapping.put(openForumContentDetailActivityMETHOD, original.getClass().getMethod("openForumContentDetailActivity",
                Activity.class, String.class,
                String.class, String.class, int.class, int.class));
        String openForumContentDetailActivityAGRS = "/openforumcontentdetailactivity_AGRS";
        String openForumContentDetailActivityAGRSValue = "activity,contentId,forumId,feedId,visitType,requestCode";
        mapping.put(openForumContentDetailActivityAGRS, openForumContentDetailActivityAGRSValue);
        String openForumContentDetailActivityTYPES = "/openforumcontentdetailactivity_TYPES";
        String openForumContentDetailActivityTypeValue = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int,int";
        mapping.put(openForumContentDetailActivityTYPES, openForumContentDetailActivityTypeValue);

    }

    /**
     * Leaves all path resolution and calling to ModuleDelegater, passing the shared provider and
     * the full table.
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
