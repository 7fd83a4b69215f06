/*
 * Coordinates the user's forum list for the UI. getMyForumList reads forums from MyForumDB, joins
 * their ids and asks MyForumModel for levels. getForumMemberCount then asks OpenForumAssist for
 * member counts and reports the list through the ModelListener on the main thread. A failure in
 * either network call still ends in onSuccess with whatever data was filled in, and only a null
 * local list ends in onFail. The class also offers synchronous MyForumDB queries and builds the
 * Intents for the talent-list and chat-group screens, with one shared instance reached through
 * getInstance.
 */
package com.syvero.forum.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.view.ForumChatGroupListActivity;
import com.syvero.forum.view.ForumTalentListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumOperation {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ForumOperation mInstance;

    private ForumOperation(){

    }

    public static ForumOperation getInstance() {
        if (mInstance == null) {
            synchronized (ForumOperation.class) {
                if (mInstance == null) {
                    mInstance = new ForumOperation();
                }
            }
        }
        return mInstance;
    }

    public void getMyForumList(String feedId, final ModelListener<List<MyForumBean>> modelListener){

        List<MyForumBean> forumList;

        // A non-empty feedId narrows the query to forums for that feed; otherwise all stored
        // forums are read, the same choice getMyForumDB makes.
        if (!TextUtils.isEmpty(feedId))
            forumList = MyForumDB.getInstance().getMyFeedIdsByForumToMyForumBean(feedId);
        else
            forumList = MyForumDB.getInstance().getForumListToMyForumBean();

        StringBuilder forumIds = new StringBuilder();
        List<String> groupFeedIds = new ArrayList<>();
        if (forumList != null) {
            // 拼接id
            int size = forumList.size();
            // Ids are joined with commas and empty ones are skipped, so group ids a, empty, b give
            // a,b and groupFeedIds holds a and b.
            for (int i = 0; i < size; i++) {
                String id = forumList.get(i).getGroupFeedId();
                if (!TextUtils.isEmpty(id)) {
                    //添加groupFeedId
                    groupFeedIds.add(id);
                    if (forumIds.length() > 0) {
                        forumIds.append(",");
                    }
                    forumIds.append(id);
                }
            }
            //查询群组等级信息
            getForumLevel(forumIds.toString(), forumList, modelListener);
        }else {
            // Only a null list fails, with code -1 and an empty message; an empty list still goes
            // on to the level request with an empty id string.
            if(modelListener != null){
                modelListener.onFail(-1, "");
            }
        }
    }

    public void getForumLevel(String forumIds, final List<MyForumBean> mForumList,
                               final ModelListener<List<MyForumBean>> modelListener) {
        // The level call runs on the io scheduler and reports on the main thread, and both onError
        // and onNext lead on to getForumMemberCount.
        new MyForumModel().getMyForumLevel(forumIds, mForumList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyForumBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getForumMemberCount(mForumList,modelListener);

                    }

                    @Override
                    public void onNext(List<MyForumBean> levelForumList) {
                        // A null or empty result falls back to the list that was passed in, so
                        // member counts are still requested for the original beans.
                        if (levelForumList!=null && levelForumList.size()>0){
                            getForumMemberCount(levelForumList,modelListener);
                        }else{
                            getForumMemberCount(mForumList,modelListener);
                        }

                    }
                });
    }

    /**
     * 获取群组人数
     * @param mForumList
     */
    private void getForumMemberCount(List<MyForumBean> mForumList, ModelListener<List<MyForumBean>> modelListener) {
        TNPGetGroupMemberCountInput inputForm = new TNPGetGroupMemberCountInput();
        List<String> feedIds = new ArrayList<>();
        // Unlike the level request, ids are not filtered here, so empty or null group ids are sent
        // too.
        for (MyForumBean forumBean: mForumList) {
            feedIds.add(forumBean.getGroupFeedId());
        }
        inputForm.setList(feedIds);

        new OpenForumAssist().getGroupMemberCount(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Success is reported with the beans as they stand, keeping any levels
                        // merged earlier.
                        if(modelListener != null)
                            modelListener.onSuccess(mForumList);//获取人数失败，不影响群组展示
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput out) {
                        if (out != null && out.getUserListCounts() != null && out.getUserListCounts().size() > 0) {
                            Map<String, Integer> groupMemberCount = out.getUserListCounts();
                            if (groupMemberCount != null) {
                                for (MyForumBean item : mForumList) {
                                    if (item != null) {
                                        // Forums missing from the returned map get a count of 1,
                                        // so a map of a=5 sets a to 5 and b to 1. A null or empty
                                        // map leaves every count unchanged.
                                        item.setGroupMemberCount(groupMemberCount.containsKey(item.getGroupFeedId()) ? groupMemberCount.get(item.getGroupFeedId()) : 1);
                                    }
                                }
                            }
                        }
                        if(modelListener != null)
                            modelListener.onSuccess(mForumList);
                    }
                });
    }

    /**
     * 获取我进入的群
     * @param sort
     * @return
     */
    public List<MyForum> getMyFeedIdsByForum(String name, boolean sort){
        List<MyForum> list;
        // sort picks the ordered queries and a non-empty name picks the name-filtered one, giving
        // four possible MyForumDB queries.
        if(sort){
            list = !TextUtils.isEmpty(name) ? MyForumDB.getInstance().getMyFeedIdsByForumSort(name) :
                MyForumDB.getInstance().getForumListSort();
        }else{
            list = !TextUtils.isEmpty(name) ? MyForumDB.getInstance().getMyFeedIdsByForum(name) :
                    MyForumDB.getInstance().getForumList();
        }
        return list;
    }

    /**
     * 获取群组列表
     * @return
     */
    public List<MyForumBean> getMyForumDB(String name){
        return !TextUtils.isEmpty(name) ? MyForumDB.getInstance().getMyFeedIdsByForumToMyForumBean(name) :
                MyForumDB.getInstance().getForumListToMyForumBean();
    }

    /**
     * 跳转到达人列表
     */

    public void JumpToForumTalentListActivity(Activity context, String name, String mfeedid, String userId, String imgck, String forumId) {
        // These extras keys are what ForumTalentListActivity must read: imgck travels under url,
        // and forumId under lowercase forumid.
        Intent intent=new Intent(context,ForumTalentListActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("mfeedid",mfeedid);
        intent.putExtra("userId",userId);
        intent.putExtra("url",imgck);
        intent.putExtra("forumid",forumId);
        context.startActivity(intent);
    }
    public void JumpToForumChatGroupForResult(Activity activity, String CardFeedId,
                                        String GroupFeedId, String GroupName, int requestNum){

        Intent intent = new Intent(activity, ForumChatGroupListActivity.class);
        intent.putExtra("CardFeedId", CardFeedId);
        intent.putExtra("GroupFeedId", GroupFeedId);
        intent.putExtra("GroupName", GroupName);
        // The chat-group screen is opened for a result, which comes back to the activity's
        // onActivityResult with requestNum.
        activity.startActivityForResult(intent, requestNum);
    }

}
