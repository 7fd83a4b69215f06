/*
 * Lists group chats so some can be picked and submitted, acting as the view for a
 * ForumAddGroupChatContract presenter. initDataFromFront gets the presenter from
 * SpecialStartActivitiesUtil and seeds it with the visiting and visited feed ids and the title.
 * initDataForActivity calls loadData, whose result comes back through showData. Taps flip a chat's
 * checked flag between "2" (selected) and "1", and the submit button is enabled only while at
 * least one chat is selected. After a submit, further taps are ignored until the presenter calls
 * setButtonEnable.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumAddGroupChatAdapter;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.contract.ForumAddGroupChatContract;
import com.syvero.forum.presenter.ForumAddGroupChatPresenter;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumAddGroupChatActivity extends ContentTitleActivity implements ForumAddGroupChatContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    private ForumAddGroupChatContract.Presenter mPresenter;
    private LinearLayout createGroupChat;
    private ForumAddGroupChatAdapter chatAdapter;
    /**
     * Copy of the chats last shown; onItemClick indexes it by adapter position, so its order must
     * match the adapter's list.
     */
    private List<TNPFeedGroupChat> mListForGroupChat = new ArrayList<>();
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * Number of chats whose checked flag is "2", recounted on every tap.
     */
    private int cnt = 0;
    private String cardId;
    private String groupId;
    private RecyclerView groupChatListView;
    private TextView tv_my_group;
    private String groupName;
    /**
     * Gate against repeated submits; cleared after the first press and set again only by
     * setButtonEnable.
     */
    private boolean isEnable = true;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder build = new Header.Builder(this, container);
        build.setTitle(R.string.choice_group_list)
              .setBackButton(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      ForumAddGroupChatActivity.this.finish();
                  }
              });
        build.setRightButton(R.string.choice_group_list_commit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提交所选群聊，提交完成前不可重复点击
                if (isEnable) {
                    mPresenter.onRightButtonPressed();
                    isEnable = false;
                }
            }
        });
        return build.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            cardId = getIntent().getStringExtra("visitFeedId");
            groupId = getIntent().getStringExtra("beVisitFeedId");
            groupName = getIntent().getStringExtra("title");
            // The presenter instance is resolved by class through SpecialStartActivitiesUtil and
            // given its ids before loadData runs in initDataForActivity.
            mPresenter = (ForumAddGroupChatContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ForumAddGroupChatPresenter.class, this);
            mPresenter.initData(cardId, groupId, groupName);
        }
    }

    @Override
    public View onCreateContentView() {
        // Submit stays disabled until onItemClick finds at least one selected chat.
        setRightBtnEnable(false);
        return initView();
    }

    private View initView() {
        View contentView = View.inflate(this, R.layout.forum_add_groupchat_view, null);
        tv_my_group = (TextView) contentView.findViewById(R.id.tv_my_group);
        groupChatListView = (RecyclerView) contentView.findViewById(R.id.lv_group_chat_forum_list);
        createGroupChat = (LinearLayout) contentView.findViewById(R.id.ll_create_new_group_chat);

        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        createGroupChat.setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(ForumAddGroupChatContract.Presenter presenter) {
        //不需要赋值
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_create_new_group_chat) {
            mPresenter.openCreateGroupChat();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showData(List<TNPFeedGroupChat> groupChatList) {
        // A null or empty result leaves the current list and adapter untouched.
        if (groupChatList != null && groupChatList.size() > 0) {
            if (mListForGroupChat.size() > 0) mListForGroupChat.clear();
            mListForGroupChat.addAll(groupChatList);
            // The adapter is created on the first non-empty result and has its list replaced
            // afterwards; layout manager, adapter and click listener are reattached on each call.
            if (chatAdapter == null) {
                chatAdapter = new ForumAddGroupChatAdapter(this, groupChatList);
            } else {
                chatAdapter.replaceList(groupChatList);
            }
            groupChatListView.setLayoutManager(new LinearLayoutManager(this));
            groupChatListView.setAdapter(chatAdapter);
            chatAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    @Override
    public void hideMyGroupText() {
        tv_my_group.setVisibility(View.GONE);
    }

    @Override
    public void showMyGroupText() {
        tv_my_group.setVisibility(View.VISIBLE);
    }

    @Override
    public void setButtonEnable() {
        isEnable = true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        TNPFeedGroupChat bean = mListForGroupChat.get(position);
        if (bean != null) {
            // Deselecting is always allowed, but selecting is refused with a toast once the
            // presenter reports the maximum is reached, leaving the flag and button as they were.
            if (TextUtils.equals(bean.getChecked(), "2")) {
                bean.setChecked("1");
            } else {
                if (mPresenter.isGroupChatMax()) {
                    ToastUtil.showTextViewPrompt(R.string.forum_add_group_chat_max);
                    return;
                }
                bean.setChecked("2");
            }
            // Recount from scratch: with two chats selected and one then deselected, cnt becomes 1
            // and submit stays enabled; deselecting the last one disables it.
            cnt = 0;
            for (TNPFeedGroupChat tnpFeedGroupChat : mListForGroupChat) {
                if ("2".equals(tnpFeedGroupChat.getChecked())) {
                    cnt++;
                }
            }
            if (cnt <= 0) {
                setRightBtnEnable(false);
            } else {
                setRightBtnEnable(true);
            }
            // Pushes the changed bean into the adapter and redraws only that row.
            chatAdapter.replaceItem(bean, position);
            chatAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the local list and map, then lets the presenter release its own resources.
        cnt = 0;
        mListForGroupChat.clear();
        mListForGroupChat = null;
        map.clear();
        map = null;

        mPresenter.onDestroyPresenter();
    }
}
