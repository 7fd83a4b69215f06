/*
 * Exposes forum data and pages to other modules through the router: the class is registered under
 * scheme toon and host forumFeedProvider, and each public method is reached by its RouterPath.
 * Nearly every method passes its arguments unchanged to the ForumFeedDBMgr or ForumInfoDBMgr
 * singleton and returns that result; a few first adapt their input with
 * ForumFeedServiceTransducer. Overloaded Java methods get separate paths with One, Two or Three
 * suffixes, so a caller picks the overload by path. The remaining methods start forum activities
 * from the caller's Activity or return an Observable from ForumMainModel.
 */
package com.syvero.forum.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPPluginBubble;
import com.syvero.forum.bean.TNPToonAppListOutput;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.bean.group.TNPUpdateGroupInputFormOld;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.ForumInfoDBMgr;
import com.syvero.forum.model.ForumMainModel;
import com.syvero.forum.presenter.ForumFeedServiceTransducer;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumRelationActivity;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The forum's local feed tables for other modules: my forums per card (ForumFeedDBMgr), a
 * forum's cached info, apps and members (ForumInfoDBMgr), and the forum pages.
 */
@RouterModule(host = "forumFeedProvider", scheme = "toon")
public class ForumFeedProvider implements IRouter {

    /**
     * The singleton is looked up on every call rather than held in a field, so the provider keeps
     * no state of its own.
     */
    private ForumFeedDBMgr feeds() {
        return ForumFeedDBMgr.getInstance();
    }

    private ForumInfoDBMgr infos() {
        return ForumInfoDBMgr.getInstance();
    }

    @RouterPath("/getGroupAspect")
    public int getGroupAspect(String myFeedId, String groupFeedId) {
        return feeds().getGroupAspect(myFeedId, groupFeedId);
    }

    @RouterPath("/addGroupFeeds")
    public boolean addGroupFeeds(List<GroupFeed> list) {
        return feeds().addGroupFeeds(list);
    }

    /**
     * Wraps the one group in a single-element list so it takes the same insert-or-update path as
     * addOrUpdateMyGroups.
     */
    @RouterPath("/addOrUpdateMyGroupOne")
    public void addOrUpdateMyGroup(GroupFeed group) {
        feeds().addOrUpdateMyGroups(Collections.singletonList(group));
    }

    @RouterPath("/addOrUpdateMyGroupTwo")
    public void addOrUpdateMyGroup(TNPUpdateGroupInputFormOld input) {
        // The old input form is first turned into a GroupFeed by ForumFeedServiceTransducer, then
        // saved through the one-group overload.
        addOrUpdateMyGroup(ForumFeedServiceTransducer.buildFeedWithInputForm(input));
    }

    @RouterPath("/addOrUpdateMyGroups")
    public void addOrUpdateMyGroups(List<GroupFeed> list) {
        feeds().addOrUpdateMyGroups(list);
    }

    @RouterPath("/deleteMyGroup")
    public void deleteMyGroup(GroupFeed group) {
        // Rows are removed by both the forum feed id and the card feed id; group must not be null,
        // as its getters are called here.
        feeds().deleteMyGroup(group.getFeedId(), group.getCardFeedId());
    }

    @RouterPath("/getGroupFeedId")
    public List<String> getGroupFeedId() {
        return feeds().findGroupFeedId();
    }

    @RouterPath("/getGroupFeedByFeedId")
    public GroupFeed getGroupFeedByFeedId(String feedId, String cardFeedId) {
        return feeds().findGroupFeedByFeedId(feedId, cardFeedId);
    }

    @RouterPath("/getMyGroupByFeedId")
    public MyForum getMyGroupByFeedId(String feedId, String cardFeedId) {
        return feeds().findMyGroupByFeedId(feedId, cardFeedId);
    }

    /**
     * Unlike the two lookups above, this one is keyed by the forum feed id alone, with no card.
     */
    @RouterPath("/getMyGroupCreaterByFeedId")
    public MyForum getMyGroupCreaterByFeedId(String feedId) {
        return feeds().findMyGroupCreaterByFeedId(feedId);
    }

    @RouterPath("/getMyGroupByPageAndSearch")
    public List<TNPFeed> getMyGroupByPageAndSearch(String feedId, String type, String searchContent, int pageIndex, int pageSize) {
        return feeds().findGroupByPageAndSearch(feedId, type, searchContent, pageIndex, pageSize);
    }

    @RouterPath("/getMyGroupBySearchOne")
    public List<TNPFeed> getMyGroupBySearch(String searchContent) {
        return feeds().findGroupBySearch(searchContent);
    }

    @RouterPath("/getMyGroupBySearchTwo")
    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String searchContent) {
        // Same arguments as getGroupBySearch below, but answered by a different ForumFeedDBMgr
        // query, findGroupBySearch.
        return feeds().findGroupBySearch(feedId, type, searchContent);
    }

    @RouterPath("/getGroupBySearch")
    public List<TNPFeed> getGroupBySearch(String feedId, String type, String searchContent) {
        return feeds().getGroupBySearch(feedId, type, searchContent);
    }

    @RouterPath("/getMyGroupCountBySearch")
    public int getMyGroupCountBySearch(String feedId, String type, String searchContent) {
        return feeds().getGroupCountBySearch(feedId, type, searchContent);
    }

    @RouterPath("/updateMyGroupStatus")
    public void updateMyGroupStatus(String feedId, String status) {
        feeds().updateMyForumStatus(feedId, status);
    }

    @RouterPath("/getGroupOutputFormFeedId")
    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        // Reads the stored group by feed id, then copies it into a fresh TNPGroupOutputForm
        // through the transducer, so each call returns a new form.
        return ForumFeedServiceTransducer.buildTNPGroupOutputFormWithGroupInfo(feeds().getToonGroupByFeedId(feedId), new TNPGroupOutputForm());
    }

    @RouterPath("/getCardFeedIdListByFeedId")
    public List<MyForum> getCardFeedIdListByFeedId(String feedId) {
        return feeds().getCradFeedIdListByFeedId(feedId);
    }

    @RouterPath("/updateGroupBubbleOne")
    public void updateGroupBubble(String cardFeedId, String groupFeedId, int readNum) {
        // Builds a single bubble: from is the card feed id, to is the group feed id, and the read
        // count is widened from int to long.
        TNPPluginBubble bubble = new TNPPluginBubble();
        bubble.setFromFeedId(cardFeedId);
        bubble.setToFeedId(groupFeedId);
        bubble.setReadedNum((long) readNum);
        feeds().updateGroupBubble(bubble);
    }

    @RouterPath("/updateGroupBubbleThree")
    public boolean updateGroupBubble(List<TNPPluginBubble> groupBubbles) {
        // The batch form hands the whole list to ForumFeedDBMgr in one call and returns its
        // boolean.
        return feeds().updateGroupBubble(groupBubbles);
    }

    @RouterPath("/clear")
    public void clear() {
        // Clears only what ForumFeedDBMgr holds; the ForumInfoDBMgr tables are not touched here.
        feeds().clear();
    }

    @RouterPath("/deleteMyGroupByCard")
    public void deleteMyGroupByCard(String cardId) {
        feeds().deleteMyGroupByCard(cardId);
    }

    @RouterPath("/deleteMyGroupByCardList")
    public void deleteMyGroupByCardList(List<String> feedIdList) {
        feeds().deleteMyGroupByCardList(feedIdList);
    }

    @RouterPath("/getData1")
    public TNPGroupOutputForm getData1(String feedId) {
        // From here down to getGroupMember, calls go to ForumInfoDBMgr, whose cached data is keyed
        // by forum feed id.
        return infos().getData1(feedId);
    }

    @RouterPath("/getRegisteredApps")
    public List<TNPGetListRegisterAppOutput> getRegisteredApps(String feedId) {
        return infos().getRegisteredApps(feedId);
    }

    @RouterPath("/getGroupRecommend")
    public TNPToonAppListOutput getGroupRecommend(String feedId) {
        return infos().getGroupRecommend(feedId);
    }

    @RouterPath("/addOrUpdateGroupBasicInfo")
    public void addOrUpdateGroupBasicInfo(String feedId, TNPGroupOutputForm data) {
        infos().addOrUpdateGroupBasicInfo(feedId, data);
    }

    @RouterPath("/addOrUpdateGroupRegisterApp")
    public void addOrUpdateGroupRegisterApp(String feedId, List<TNPGetListRegisterAppOutput> data) {
        infos().addOrUpdateGroupRegisterApp(feedId, data);
    }

    @RouterPath("/insertOrUpdateGroupMember")
    public void insertOrUpdateGroupMember(String feedId, String type, TNPGroupCardListOutput data) {
        // Members are stored per feed id and type; getGroupMember reads them back with the same
        // pair.
        infos().insertOrUpdateGroupMember(feedId, type, data);
    }

    @RouterPath("/insertOrUpdateGroupAppMember")
    public void insertOrUpdateGroupAppMember(String feedId, String type, TNPGroupCardListOutput data) {
        infos().insertOrUpdateGroupAppMember(feedId, type, data);
    }

    @RouterPath("/getGroupMember")
    public TNPGroupCardListOutput getGroupMember(String feedId, String type) {
        return infos().getGroupMember(feedId, type);
    }

    @RouterPath("/toForumRelationActivity")
    public void toForumRelationActivity(Activity activity, String visitFeedId, String cardName, int pageIndex) {
        // The activity receives visitFeedId and pageIndex as intent extras.
        Intent intent = new Intent(activity, ForumRelationActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("pageIndex", pageIndex);
        activity.startActivity(intent);
    }

    @RouterPath("/toForumMainActivity")
    public void toForumMainActivity(Activity activity, String visitFeedId, String forumId) {
        // Passes a null group source; startActivity returns no result to the caller.
        activity.startActivity(forumMainIntent(activity, visitFeedId, forumId, null));
    }

    @RouterPath("/toForumMainActivity_1")
    public void toForumMainActivity_1(Activity activity, String visitFeedId, String forumId, String groupSource, int requestCode) {
        // The result comes back to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(forumMainIntent(activity, visitFeedId, forumId, groupSource), requestCode);
    }

    /**
     * The extra keys are those ForumMainChangePresenter reads.
     */
    private Intent forumMainIntent(Activity activity, String visitFeedId, String forumId, String groupSource) {
        // All three keys are always put, so a null group source is stored as a null string under
        // mGroupSource.
        Bundle b = new Bundle();
        b.putString("visitFeedId", visitFeedId);
        b.putString("forumId", forumId);
        b.putString("mGroupSource", groupSource);
        Intent intent = new Intent(activity, ForumMainChangeActivity.class);
        intent.putExtras(b);
        return intent;
    }

    @RouterPath("/getForumMainInfo_1")
    public Observable<String> getForumMainInfo_1(String forumId) {
        // A new ForumMainModel is made on each call, and the Observable comes straight from it.
        return new ForumMainModel().getForumMainInfo_1(forumId);
    }
}
