/*
 * Screen for picking group members to remove. The navigation bar gets a back icon and a right-hand
 * delete label that starts disabled. initView inserts a horizontal strip of selected members above
 * the main list and asks ChatRemoveGroupMemberPresenter for the group's members, which arrive
 * through showMembers. Choosing a search result adds a member to the strip and tapping a strip
 * entry takes it out again; initRightText keeps the strip's visibility, the label's enabled state
 * and its count in step with the selection. The delete label opens a confirmation dialog naming
 * the selected members.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.LetterView;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.adapter.ChatChooseContactAdapter;
import com.calsatec.chat.adapter.ChatChooseSendSearchAdapter;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatRemoveGroupMemberContract;
import com.calsatec.chat.presenter.ChatRemoveGroupMemberPresenter;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除群成员界面
 */
public class ChatRemoveGroupMemberFragment extends ChooseWithSearchFragment implements ChatRemoveGroupMemberContract.View {
    /**
     * Upper bound on the selection; onSelectMember refuses new members once the strip holds this
     * many.
     */
    private static final int MAX_COUNT = 500;
    /**
     * Horizontal strip showing the members picked so far; hidden while none are selected.
     */
    private RecyclerView mRcvSelect;
    private SelectAdapter mSelectAdapter;
    private ChatChooseContactAdapter mTotalAdapter;
    private ChatRemoveGroupMemberContract.Presenter mPresenter;
    private String mMyTmail, mGroupTmail;
    private NavigationBuilder mNavBuilder;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        // Kept in a field because initView, initRightText, changeRightEnable and onResume all
        // reach the right-hand label through it.
        mNavBuilder = navigationBuilder == null ? new NavigationBuilder() : navigationBuilder;
        mNavBuilder.setTitle("删除成员");
        ImageView imageView = new ImageView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(IMThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.icon_common_back),
                "navBar_backButtonTintColor"));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        mNavBuilder.setCustomLeft(imageView);

        TextView tv = new TextView(getActivity());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(0, 0, ScreenUtil.dp2px(12), 0);
        tv.setLayoutParams(lp2);
        tv.setGravity(Gravity.CENTER);
        tv.setText(getString(com.email.t.message.R.string.delete));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selection; an empty selection makes removeMemberDialog return
                // without showing anything.
                removeMemberDialog(mSelectAdapter.getList());
            }
        });
        mNavBuilder.setCustomRight(tv);
        mNavBuilder.setType(6);
        return mNavBuilder;
    }

    @Override
    void initView(View parentView) {
        // Arguments are read first so the presenter call at the end has the user's tmail and the
        // group tmail. The next lines rely on onCreateNavigationBarByBuilder having already set
        // mNavBuilder and its right-hand TextView.
        getBundleData();
        mNavBuilder.getCustomRight().setEnabled(false);
        ((TextView) mNavBuilder.getCustomRight()).setTextColor(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
        LinearLayout ll = (LinearLayout) parentView.findViewById(R.id.ll_chat_choose);
        mRcvSelect = new RecyclerView(getActivity());
        mRcvSelect.setBackgroundResource(R.color.c20);
        mRcvSelect.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRcvSelect.setLayoutParams(params);
        // Index 0 places the strip before the container's other children, above the member list.
        ll.addView(mRcvSelect, 0);
        LinearLayoutManager horizontalManger = new LinearLayoutManager(getActivity());
        horizontalManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvSelect.setLayoutManager(horizontalManger);
        mSelectAdapter = new SelectAdapter(getActivity(), null);
        mRcvSelect.setAdapter(mSelectAdapter);
        // Starts hidden; initRightText shows it on the first selection.
        mRcvSelect.setVisibility(View.GONE);
        mTotalAdapter = new ChatChooseContactAdapter(getActivity());
        mRecyclerView.setAdapter(mTotalAdapter);
        mPresenter = new ChatRemoveGroupMemberPresenter(this);
        // The loaded members come back through showMembers.
        mPresenter.getGroupMembers(mMyTmail, mGroupTmail);
    }

    private void getBundleData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
            mGroupTmail = bundle.getString("talkerTmail");
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Taps on the full member list are ignored; members are added only through search results.
        mTotalAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        mSelectAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a strip entry takes that member back out of the selection.
                onResetMember(mSelectAdapter.getItem(position));
            }
        });
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<TmailDetail> sectionBeans) {
            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> sectionBeans) {

            }

            @Override
            public void onChatSendMessage(TmailDetail sectionBean, TNPGroupChat groupSectionBean) {
                // Picking a search result adds that contact to the selection.
                onSelectMember(sectionBean);
            }
        });

        mLetterListView.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int cho) {

            }
        });
    }

    @Override
    protected void obtainSearchResult(String search) {
        if (mPresenter == null || mTotalAdapter == null) {
            return;
        }
    }

    @Override
    public void showMembers(List<TmailDetail> tnpFeedList) {
        // A null or empty result shows the empty-contact view instead of the list.
        if (tnpFeedList == null || tnpFeedList.size() == 0) {
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Swaps the full list back in if the search adapter is currently attached.
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)) {
            mRecyclerView.setAdapter(mTotalAdapter);
        }
        mTotalAdapter.replaceList(tnpFeedList);
    }

    @Override
    public void showGetMemberLoadingDialog(String message) {
        showSearchLoadingDialog(message);
    }

    @Override
    public void cancelGetMemberLoadingDialog() {

    }

    @Override
    public void showSearchResult(String search, List<TmailDetail> tnpFeedList) {
        if (tnpFeedList != null && tnpFeedList.size() != 0) {
            // Results for a query that no longer matches the search box are dropped; e.g. if the
            // box now reads "ab", a late result for "a" is not shown.
            if (TextUtils.equals(search, mEtSearch.getText().toString())) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearchAdapter.setSearchContent(search);
                if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter)) {
                    mRecyclerView.setAdapter(mSearchAdapter);
                }
                mSearchAdapter.setSearchResult(1, tnpFeedList);
                mLetterListView.setVisibility(View.GONE);
            }
        } else {
            showEmptyView(true, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        }
    }

    /**
     * Scrolls so the given position sits at the very top of the list, with offset 0.
     */
    @Override
    public void setListSection(int position) {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)) {
            mRecyclerView.setAdapter(mTotalAdapter);
        }
        // The empty view appears only when both the member list and the selection are empty.
        if (mTotalAdapter.getItemCount() == 0 && mSelectAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        }
    }

    private void onSelectMember(TmailDetail tnpFeed) {
        if (tnpFeed == null) {
            return;
        }
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)) {
            mRecyclerView.setAdapter(mTotalAdapter);
        }
        // With 500 members already chosen, a notice is shown and nothing is added.
        if (mSelectAdapter.getItemCount() == MAX_COUNT) {
            ToastUtil.showTextViewPrompt(R.string.over_group_member_notice);
        } else {
            // A member already in the strip, as judged by the list's contains, is not added a
            // second time, though the label is still refreshed.
            if (!mSelectAdapter.getList().contains(tnpFeed)) {
                mSelectAdapter.addListBeanAtEnd(tnpFeed);
            }
            clearOnFocus();
            initRightText();
        }
    }

    private void onResetMember(TmailDetail tnpFeed) {
        if (tnpFeed == null) {
            return;
        }
        // Removes the member from the strip and hands it to the presenter's onRefresh as a
        // one-element list, together with the user's tmail.
        mSelectAdapter.remove(tnpFeed);
        List<TmailDetail> currentFeeds = new ArrayList<>();
        currentFeeds.add(tnpFeed);
        mPresenter.onRefresh(currentFeeds, mMyTmail);
        initRightText();
    }


    private void initRightText() {
        int selects = mSelectAdapter.getList().size();
        // The strip is shown and the label enabled only when the strip is not already shown, so
        // further additions change just the text; at zero selected both are turned off.
        if (selects > 0 && !mRcvSelect.isShown()) {
            mRcvSelect.setVisibility(View.VISIBLE);
            changeRightEnable(true);
        } else if (selects <= 0) {
            mRcvSelect.setVisibility(View.GONE);
            changeRightEnable(false);
        }
        // The label is the delete text plus the count in brackets; e.g. three selected gives the
        // delete text followed by "(3)", and with none selected the count is left out.
        StringBuilder text = new StringBuilder(getResources().getText(R.string.delete));
        if (selects > 0) {
            text.append("(").append(selects).append(")");
        }
        if (mNavBuilder.getCustomRight() != null) {
            ((TextView) mNavBuilder.getCustomRight()).setText(text.toString());
        }
    }

    @Override
    public void setPresenter(ChatRemoveGroupMemberContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }


    /**
     * Adapter for the strip: each entry shows only the avatar, since the name view is hidden on
     * every bind.
     */
    private class SelectAdapter extends BaseRecyclerAdapter<TmailDetail> {

        SelectAdapter(Context context, List<TmailDetail> data) {
            super(context, data);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.item_chat_group_operate_member;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ShapeImageView icon = (ShapeImageView) holder.get(R.id.img_icon);
            TextView name = (TextView) holder.get(R.id.txt_name);
            name.setVisibility(View.GONE);
            TmailDetail feed = getItem(position);
            if (feed != null) {
                name.setText(feed.getNickname());//联系人
                MessageModel.getInstance().showAvatar(feed.getAvatar(),4, icon);
            }
        }

    }

    /**
     * Builds the confirmation text from the nicknames of at most the first three members, joined
     * by "、", and adds the total when more are selected. For example, five members A to E give
     * "确定要删除群成员A、B、C等5位群成员?", and two members give "确定要删除群成员A、B?".
     */
    private void removeMemberDialog(List<TmailDetail> groupMemberList) {
        if (groupMemberList == null || groupMemberList.size() == 0) {
            return;
        }

        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("确定要删除群成员");
        int deleteSize = 0;
        if (groupMemberList.size() > 3) {
            deleteSize = 3;
        } else {
            deleteSize = groupMemberList.size();
        }

        for (int i = 0; i < deleteSize; i++) {
            String feedName = "";
            TmailDetail groupMember = groupMemberList.get(i);
            if (TextUtils.isEmpty(feedName)) {
                feedName = groupMember.getNickname();
            }
            // A missing nickname adds no text, leaving only the separator.
            if (TextUtils.isEmpty(feedName)) {
                feedName = "";
            }
            contentBuilder.append(feedName);
            if (i != deleteSize - 1) {
                contentBuilder.append("、");
            }
        }

        if (groupMemberList.size() > 3) {
            contentBuilder.append("等").append(groupMemberList.size()).append("位群成员");
        }
        contentBuilder.append("?");

        MessageModel.getInstance().showDialogWithNoTitle(getActivity(), contentBuilder.toString(), getString(com.email.t.message.R.string.cancel), getString(com.email.t.message.R.string.ok), new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 1) {
                }
            }
        });
    }

    /**
     * Enabled uses the right-title colour and disabled the back-button tint colour, the same
     * colour initView starts with.
     */
    private void changeRightEnable(boolean enbale) {
        mNavBuilder.getCustomRight().setEnabled(enbale);
        if (enbale) {
            ((TextView) mNavBuilder.getCustomRight()).setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        } else {
            ((TextView) mNavBuilder.getCustomRight()).setTextColor(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the theme colours and applies the one that matches the current enabled state;
        // the state itself stays as it was.
        if(mNavBuilder.getCustomRight().isEnabled()) {
            ((TextView) mNavBuilder.getCustomRight()).setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
            mNavBuilder.getCustomRight().setEnabled(true);
        } else {
            ((TextView) mNavBuilder.getCustomRight()).setTextColor(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
            mNavBuilder.getCustomRight().setEnabled(false);
        }
    }
}
