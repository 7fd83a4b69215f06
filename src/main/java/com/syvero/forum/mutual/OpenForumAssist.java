/*
 * Gathers the forum module's entry points. Most methods build an Intent or Bundle of string extras
 * and start one forum screen for a result, so the caller's onActivityResult receives it under the
 * request code it passed in. The create paths first ask GroupCheckUtils.isMaxGroup(): native
 * callers then get a one-button notice dialog, while the H5 variants return a small JSON status
 * string and return null only after a screen was launched. Three dialog helpers share the same
 * TCommonDialogBean setup and DialogProvider call, and differ in their texts and in what the
 * callback does with the value it reports. A few methods hand off to routers or to a fresh
 * GroupModel instead of starting an activity, and the class keeps no instance state between calls.
 */
package com.syvero.forum.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.content.business.map.MapModuleRouter;
import com.syvero.content.business.util.CommonConfig;
import com.syvero.forum.R;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInput;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.forum.view.EditForumActivity;
import com.syvero.forum.view.ForumAddGroupChatActivity;
import com.syvero.forum.view.ForumAnnouncementActivity;
import com.syvero.forum.view.ForumAnnouncementReleaseActivity;
import com.syvero.forum.view.ForumAuditingActivity;
import com.syvero.forum.view.ForumCategoryActivity;
import com.syvero.forum.view.ForumChangeLeaderActivity;
import com.syvero.forum.view.ForumFromWorkBenchActivity;
import com.syvero.forum.view.ForumInfoActivity;
import com.syvero.forum.view.ForumJoinModeActivity;
import com.syvero.forum.view.ForumLocationActivity;
import com.syvero.forum.view.ForumMembersActivity;
import com.syvero.forum.view.ForumSearchActivity;
import com.syvero.forum.view.MyCreateForumActivity;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.solbeto.router.Resolve;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class OpenForumAssist{

    public static final String ANNOUNCE_RESULT_LIST = "announce_result_list";

	/**
	 * Shown when the group limit check trips. It has only a right button and the callback ignores
	 * the value it gets, so closing the dialog changes nothing. With a null activity or null
	 * resources the method returns without showing anything.
	 */
	private void showCreateGroupPopWindow(Activity activity) {
        if(activity == null || activity.getResources() == null){
            return;
        }
        Resources resources = activity.getResources();
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(resources.getString(R.string.create_forum_limit_dialog_content));
        commonBean.setTitleColor(resources.getColor(R.color.c28));
        commonBean.setRightButText(resources.getString(R.string.forum_ok));
        commonBean.setRightButColor(resources.getColor(R.color.color_007aff));
        new DialogProvider().showNewDialog(activity, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {

            }
        });
    }
	
	/**
	 * Offers to jump into the newly created forum. Only a callback value of 0 opens it through
	 * ForumFeedProvider, passing feedId, forumId, groupSource and requestCode through unchanged,
	 * and any other value just closes the dialog. The parameters are final because the anonymous
	 * callback captures them.
	 */
	public void showCreateForumSuccessView(final Activity activity, final String forumId, final String feedId, final String groupSource, final int requestCode) {
        if(activity == null || activity.getResources() == null){
            return;
        }
        Resources resources = activity.getResources();
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(resources.getString(R.string.forum_create_success_content));
        commonBean.setTitleColor(resources.getColor(R.color.c28));
        commonBean.setRightButText(resources.getString(R.string.forum_create_success_tosee));
        commonBean.setRightButColor(resources.getColor(R.color.color_007aff));
        commonBean.setLeftButText(resources.getString(R.string.forum_create_success_know));
        commonBean.setLeftButColor(resources.getColor(R.color.c8));
        new DialogProvider().showNewDialog(activity, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 0) {
                    new ForumFeedProvider().toForumMainActivity_1(activity,feedId,forumId,groupSource,requestCode);
                }
            }
        });
    }

    /**
     * Asks whether to abandon the input in progress. A callback value of 0 finishes the host
     * activity and discards whatever it held, while any other value leaves the user on the screen.
     */
    public void showDialogAnnouncement(final Activity activity) {
        if(activity == null || activity.getResources() == null){
            return;
        }
        Resources resources = activity.getResources();
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(resources.getString(R.string.forum_give_up_input));
        commonBean.setTitleColor(resources.getColor(R.color.c28));
        commonBean.setRightButText(resources.getString(R.string.ok));
        commonBean.setRightButColor(resources.getColor(R.color.color_007aff));
        commonBean.setLeftButText(resources.getString(R.string.cancel));
        commonBean.setLeftButColor(resources.getColor(R.color.c8));
        new DialogProvider().showNewDialog(activity, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 0) {
                    activity.finish();
                }
            }
        });
    }
    //open
    public void openForumCategoryActivity(Activity activity, List<TNPInviteGroupMemberInput> groupMemberList,
                                          String schoolCardId , String createFeedId, int reqCode) {
        // When GroupCheckUtils.isMaxGroup() is true, the category screen is not opened. The notice
        // dialog is shown instead, and the caller gets no activity result for reqCode.
        if(GroupCheckUtils.isMaxGroup()){
            showCreateGroupPopWindow(activity);
        }else {
            Intent intent = new Intent();
            intent.setClass(activity, ForumCategoryActivity.class);
            intent.putExtra("from", "createGroup");
            // The cast is checked at run time. The list passed in must be a Serializable
            // implementation, or this line throws ClassCastException. A null list passes the cast
            // and is stored as null.
            intent.putExtra("groupInviteMembers", (Serializable) groupMemberList);
            intent.putExtra("school", schoolCardId);
            intent.putExtra("createFeedId", createFeedId);
            // Marks this native entry with "0". The H5 create path writes "1" under the same key,
            // and openCreateForumActivity and openEditForumActivity take the value from fromWhere.
            intent.putExtra("create_group_from_where", "0");
            activity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * Bridge for web pages. Instead of showing dialogs, it reports a refusal as JSON such as
     * {"statusCode":"5"}, and it returns null once CreateForumActivity has been started. The
     * checks run in the order limit, user id, card id, so a caller over the limit gets "5" even
     * when its user id would also fail.
     */
    public String openCreateForumActivityFromH5(Activity activity, String userId, String createFeedId,
                                              String groupName, String groupDesc, String groupAvatar,
                                              String backgroundUrl, String broadcastCategory, String enrollType,
                                          int reqCode) {

        if(GroupCheckUtils.isMaxGroup()){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("statusCode","5");
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(!GroupCheckUtils.checkUserId(userId) || !GroupCheckUtils.checkCardId(createFeedId)){
            //1:用户未登录 2:用户未认证身份
            String statusCode;
            // userId is tested first, so when both checks fail the code is "1". A "2" means only
            // the card id check failed.
            if(!GroupCheckUtils.checkUserId(userId)){
                statusCode = "1";
            }else{
                statusCode = "2";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("statusCode",statusCode);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.setClass(activity, CreateForumActivity.class);
        intent.putExtra("from", "createGroup");
        // When broadcastCategory is null or empty it is left out, so the receiver sees no extra at
        // all rather than an empty string. Every other field here is put even when null.
        if(!TextUtils.isEmpty(broadcastCategory)){
            intent.putExtra("broadcastCategory", broadcastCategory);
        }
        intent.putExtra("groupBackgroundUrl", backgroundUrl);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupDesc", groupDesc);
        intent.putExtra("groupAvatar", groupAvatar);
        intent.putExtra("createFeedId", createFeedId);
        intent.putExtra("enrollType", enrollType);
        intent.putExtra("create_group_from_where", "1");
        activity.startActivityForResult(intent, reqCode);
        // A null return tells the H5 caller that no refusal occurred and the screen was launched.
        return null;

    }



    public void openCreateForumActivity(Activity activity, String createFeedId, String fromWhere,
                                        String groupSource, int reqCode) {
        if(GroupCheckUtils.isMaxGroup()){
            showCreateGroupPopWindow(activity);
        }else{
            Intent intent = new Intent();
            intent.setClass(activity, CreateForumActivity.class);
            intent.putExtra("createFeedId", createFeedId);
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to "0".
            intent.putExtra("create_group_from_where", TextUtils.isEmpty(fromWhere) ? "0" : fromWhere);
            intent.putExtra("group_source", groupSource);
            activity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * The parameter names differ from the extra keys: forumName goes under "groupName",
     * forumSubtitle under "groupDesc", category under "broadcastCategory" and joinMode under
     * "enrollType". These are the same key names the H5 create path writes for
     * CreateForumActivity. No group limit check runs on this path.
     */
    public void openEditForumActivity(Activity activity, String createFeedId, String groupFeedId,
                                      String forumName, String forumSubtitle, String backgroundUrl, String avatarUrl,
                                      String category, String bbsType, String joinMode, String backTitle, String fromWhere, int reqCode) {
        Intent intent = new Intent();
        intent.setClass(activity, EditForumActivity.class);
        intent.putExtra("createFeedId", createFeedId);
        intent.putExtra("groupFeedId", groupFeedId);
        intent.putExtra("groupName", forumName);
        intent.putExtra("groupDesc", forumSubtitle);
        intent.putExtra("groupBackgroundUrl", backgroundUrl);
        intent.putExtra("groupAvatar", avatarUrl);
        intent.putExtra("broadcastCategory", category);
        intent.putExtra("bbs_type", bbsType);
        intent.putExtra("enrollType", joinMode);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("create_group_from_where", TextUtils.isEmpty(fromWhere) ? "0" : fromWhere);
        activity.startActivityForResult(intent, reqCode);
    }

    public void openMyCreatedForumActivity(Activity activity, String fromType, String currentCardFeedId) {
        Intent intent = new Intent(activity, MyCreateForumActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("currentCardFeedId",currentCardFeedId);
        // The request code is a fixed literal rather than a parameter, so the caller's
        // onActivityResult must compare against this same value to pick up the result.
        activity.startActivityForResult(intent, 12341);
    }

    public void openChooseCard(Activity activity, String createId, String type, int requestCode, int enterAnim, int exitAnim,
                               int outEnterAnim, int outExitAnim, int nextOutEnterAnim, int nextOutExitAnim,
                               String textContext, String rightButText) {
        ForumCardModuleRouter cardModuleRouter = new ForumCardModuleRouter();
        // The two empty strings fill the router's positional arguments between type and
        // requestCode. Every other value is forwarded unchanged.
        cardModuleRouter.openChooseCard(activity, createId, type, "", "",
                requestCode, enterAnim, exitAnim, outEnterAnim, outExitAnim, nextOutEnterAnim, nextOutExitAnim,
                textContext, rightButText);
    }


    /**
     * Unlike the Intent-based launchers, this one packs the extras into a Bundle and lets
     * SpecialStartActivitiesUtil start ForumMembersActivity for reqCode. visitFeedId and
     * beVisitFeedId keep the same key names as the other launchers in this class.
     */
    public void openGroupMembersActivity(Activity activity, String visitFeedId, String beVisitFeedId, String permissionType, String groupName, String backTitle, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", visitFeedId);
        bundle.putString("beVisitFeedId", beVisitFeedId);
        bundle.putString("permissionType", permissionType);
        bundle.putString("groupName", groupName);
        bundle.putString("backTitle", backTitle);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, ForumMembersActivity.class, reqCode);

    }


    public void openForumInfoActivity(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", visitFeedId);
        bundle.putString("beVisitFeedId", beVisitFeedId);
        bundle.putString("backTitle", backTitle);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, ForumInfoActivity.class, reqCode);
    }


    /**
     * Uses the same status scheme as the H5 create path but without the limit check, so only "1"
     * or "2" can come back as JSON. vFeedId is the card id that gets checked, and null is returned
     * after ForumInfoActivity starts.
     */
    public String openGroupSettingForH5(Activity activity, String userId, String vFeedId, String sFeedId, int requestCode) {
        if(!GroupCheckUtils.checkUserId(userId) || !GroupCheckUtils.checkCardId(vFeedId)){
            //1:用户未登录 2:用户未认证身份
            String statusCode;
            if(!GroupCheckUtils.checkUserId(userId)){
                statusCode = "1";
            }else{
                statusCode = "2";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("statusCode",statusCode);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", vFeedId);
        bundle.putString("beVisitFeedId", sFeedId);
        // This flag is absent from openForumInfoActivity. It is the only extra that separates the
        // H5 settings entry from the ordinary info launch of the same screen.
        bundle.putString("open_group_setting_for_h5", "1");
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, ForumInfoActivity.class, requestCode);
        return null;
    }

    public void openChooseJoinModeActivityForResult(Activity activity, String enrollType, int reqCode) {
        Intent intent = new Intent(activity, ForumJoinModeActivity.class);
        intent.putExtra("enrollType", enrollType);
        activity.startActivityForResult(intent, reqCode);
    }


    public void openForumCategory(Activity activity, String broadcastCategory, int reqCode) {
        Intent intent = new Intent(activity, ForumCategoryActivity.class);
        intent.putExtra("broadcastCategory", broadcastCategory);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * The first parameter is an Activity despite its name. source is stored as an int, and
     * isCreateGroup goes under "is_create_group".
     */
    public void openForumFromWorkBench(Activity context,String feedId,int source,String title,
                                       boolean isCreateGroup,int reqCode) {

        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        bundle.putInt("source", source);
        bundle.putString("title", title);
        bundle.putBoolean("is_create_group", isCreateGroup);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(context, bundle, ForumFromWorkBenchActivity.class, reqCode);
    }


    /**
     * Takes any Context and uses plain startActivity, so there is no request code and no result
     * comes back. type is stored under the key "source".
     */
    public void openForumSearchActivity(Context context, String feedId, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ForumSearchActivity.class);
        intent.putExtra("feedId",feedId);
        intent.putExtra("source", type);
        context.startActivity(intent);
    }

    //end open


    //model

    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm) {
        // Each model call builds a fresh GroupModel, so nothing is kept between calls, and the
        // Observable is handed back to the caller as it is.
        return new GroupModel().getGroupMemberCount(inputForm);
    }

    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm) {
        return new GroupModel().updateGroup(inputForm);
    }

    /**
     * Unlike the two Observable methods, this one reports through the listener passed in rather
     * than returning a value.
     */
    public void removeGroupMember(TNPGetGroupInputForm inputForm, ToonModelListener<TNPGroupTimeStampOutputForm> listener) {
        new GroupModel().removeGroupMember(inputForm,listener);
    }

    //end model


	public void openGroupChangeLeaderActivity(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle, int reqCode) {
        // A plain Intent launch that uses the same visitFeedId, beVisitFeedId and backTitle keys
        // as the Bundle-based info launcher.
        Intent intent = new Intent(activity, ForumChangeLeaderActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        intent.putExtra("backTitle", backTitle);
        activity.startActivityForResult(intent, reqCode);
    }

    public void openGroupAnnouncement(Activity activity, String aspect, String cardFeedId, String forumFeedId, int reqCode) {
        Intent intent = new Intent(activity, ForumAnnouncementActivity.class);
        // The aspect value goes under the shared CommonConfig.ASPECT key. The card and forum feed
        // ids are stored under visitFeedId and beVisitFeedId.
        intent.putExtra(CommonConfig.ASPECT, aspect);
        intent.putExtra("visitFeedId", cardFeedId);
        intent.putExtra("beVisitFeedId", forumFeedId);
        activity.startActivityForResult(intent, reqCode);
    }

    public void openGroupReleaseAnnouncement(Activity activity, String cardFeedId, String forumFeedId, int reqCode) {
        Intent intent = new Intent(activity, ForumAnnouncementReleaseActivity.class);
        intent.putExtra("visitFeedId",cardFeedId);
        intent.putExtra("beVisitFeedId",forumFeedId);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * locationAddress is stored under the key "address", next to type and backTitle.
     */
    public void openGroupSurroundLocation(Activity context, String type, String locationAddress, String backTitle, int reqCode) {
        Intent intent = new Intent(context, ForumLocationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("address", locationAddress);
        intent.putExtra("backTitle", backTitle);
        context.startActivityForResult(intent, reqCode);
    }

    public void openGroupToLocation(Activity activity , int reqCode) {
        // Hands off to the map module. The literal 2 is passed through as given, and the result
        // comes back to activity under reqCode.
        new MapModuleRouter().openLocationMap(activity, 2, reqCode);
    }

    public void openGroupChatChoiceActivity(Activity activity,String visitFeedId, String beVisitFeedId , String groupName, int reqCode) {
        Intent intent = new Intent(activity,ForumAddGroupChatActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        // The group name is stored under "title", not under "groupName" as in
        // openGroupMembersActivity.
        intent.putExtra("title", groupName);
        activity.startActivityForResult(intent, reqCode);
    }

    public void openForumAuditingActivity(Activity context, String visitFeedId,
                                          String beVisitFeedId,int applyCount,int reqCode ) {
        Intent intent = new Intent(context, ForumAuditingActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        // applyCount travels as an int extra, so the receiver has to read it with getIntExtra
        // rather than as a string.
        intent.putExtra("applyCount", applyCount);
        context.startActivityForResult(intent, reqCode);
    }
}
