/*
 * Shows the topics of one topic type of a forum by reusing GroupTopicListView with a model that
 * rewrites each list request to carry the type id. The fields tie the hooks to an order:
 * initDataFromFront must fill the extras before onCreateHeader reads the type name and before the
 * model's request reads the type id. onCreateContentView must create mListView before
 * initDataForActivity calls init, which starts the first load. Activity results and destruction
 * are passed on to the list view, which passes them to its presenter.
 */
package com.syvero.forum.content.content.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.view.base.BaseTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.bean.ContentGroupInfo;
import com.syvero.forum.content.bean.GroupContentListInput;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.content.bean.GroupContentTypeListInput;
import com.syvero.forum.content.content.model.GroupTopicTypeModel;
import com.syvero.forum.content.contract.GroupContract;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;

/**
 * The topics of one topic type of a forum (the category content list), opened from the forum's
 * type grid, the type manager and a topic's detail: the forum's topic list, asked for that type.
 */
public class GroupTopicTypeActivity extends BaseTitleActivity {
    private String mFeedId;
    private String mGroupFeedId;
    private String mGroupIdentity;
    private String mGroupTypeName;
    private String mGroupTypeId;
    private GroupTopicListView mListView;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        // A missing extra leaves its field null; the type name then gives an empty header title,
        // and the type id gives a request with no classify id.
        mFeedId = intent.getStringExtra("feedId");
        mGroupFeedId = intent.getStringExtra("groupFeedId");
        mGroupIdentity = intent.getStringExtra("groupIdentity");
        mGroupTypeName = intent.getStringExtra("groupTypeName");
        mGroupTypeId = intent.getStringExtra("groupTypeId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        builder.setMiddleTitle(mGroupTypeName);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // This anonymous model stands in for the forum's plain topic list, so paging and every
        // other presenter step stay the same.
        mListView = new GroupTopicListView(this, new GroupContract.Model() {
            @Override
            public Observable<GroupContentListOutput> getGroupContentList(GroupContentListInput input) {
                // The JSON round trip copies every field of the forum's list input that
                // GroupContentTypeListInput shares by name, such as the paging values, before the
                // classify id is added.
                GroupContentTypeListInput typeInput = JsonConversionUtil.fromJson(JsonConversionUtil.toJson(input),
                        GroupContentTypeListInput.class);
                typeInput.setClassifyId(mGroupTypeId);
                return new GroupTopicTypeModel().getGroupContentList(typeInput);
            }
        });
        return mListView;
    }

    @Override
    public void initDataForActivity() {
        ContentGroupInfo info = new ContentGroupInfo();
        info.setFeedId(mFeedId);
        info.setForumId(mGroupFeedId);
        info.setIdentity(mGroupIdentity);
        // With a null listener and head view, no scroll or load events leave the list, and every
        // listener call in GroupTopicListView is skipped by its null check.
        mListView.init(this, info, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the list's presenter react to screens it opened, such as a
        // topic's detail.
        mListView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the list's presenter release its pending work when this screen goes away.
        mListView.onDestroy();
    }
}
