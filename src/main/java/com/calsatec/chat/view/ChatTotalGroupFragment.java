/*
 * Shows the user's group chats in a list, searches them, opens a chat on tap, and offers
 * remove-and-quit on long press, all under an animated search header. initView builds the
 * empty-state layout and calls initGroupData, which reads the "myTmail" argument, starts the
 * presenter and creates both adapters. The presenter answers through showTotalData and
 * showSearchData, which swap the RecyclerView between the full-list adapter and the search
 * adapter. Touching or leaving the search box runs toggleHeaderView, whose animators drive the
 * public setters by property name. While an animation runs, back presses and the search root's
 * isIntercept check are held off.
 */
package com.calsatec.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.KeyBoardUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.adapter.ChatChooseSendSearchAdapter;
import com.calsatec.chat.adapter.ChatTotalGroupAdapter;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatTotalGroupContract;
import com.calsatec.chat.customviews.MultiVerticLineDialog;
import com.calsatec.chat.customviews.SearchRootView;
import com.calsatec.chat.presenter.ChatTotalGroupPresenter;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

public class ChatTotalGroupFragment extends ChooseWithSearchFragment implements ChatTotalGroupContract.View {


    private ChatTotalGroupAdapter mAdapter;
    private View mNoneView;
    private TextView mCreateChatGroupView;
    /**
     * Starts empty and is replaced by the "myTmail" argument when present; it is handed to the
     * presenter and to createGroupChat.
     */
    private String mCurTmail = "";
    private ChatTotalGroupContract.Presenter mPresenter;
    private MultiVerticLineDialog mQuitDialog;
    /**
     * Group picked by the most recent long press. The quit dialog is built once, so its
     * confirmation callback reads this field rather than the parameter it was first built with.
     */
    private TNPGroupChat mCurQuitGroupChat;
    private View shadeView;
    protected NavigationBuilder mNavBuilder;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder base) {
        // Reuses the builder given by the base class when there is one, so its earlier settings
        // are kept.
        mNavBuilder = base == null ? new NavigationBuilder() : base;
        mNavBuilder.setTitle(getString(R.string.tmail_left_total_group_title));
        //设置监听
        mNavBuilder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                //finish 界面
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

        });
        mNavBuilder.setType(1);
        //返回 NavigationBuilder 对象
        return mNavBuilder;
    }

    @Override
    void initView(View v) {
        // The empty-state layout with the create-group button is added over the whole container;
        // -1 is MATCH_PARENT in both directions. It is toggled by showEmptyView and the show
        // methods.
        mNoneView = View.inflate(getActivity(), R.layout.activity_total_chatgroup, null);
        ImageView emptyIcon = (ImageView) mNoneView.findViewById(R.id.iv_chat_total_group_empty_icon);
        IMThemeUtil.setDrawableBGWithThemeColor(emptyIcon, "icon_chat_total_group_empty");
        mViewGroup.addView(mNoneView, new RelativeLayout.LayoutParams(-1, -1));
        mCreateChatGroupView = (TextView) mNoneView.findViewById(R.id.tv_chat_total_group_empty_create);
        mLetterListView.setVisibility(View.GONE);
        mWidget = v.findViewById(R.id.widget_ll);
        mSearchRootView = (SearchRootView) v.findViewById(R.id.ll_chat_choose);
        // Lets the search root ask whether an open or close animation is still running.
        mSearchRootView.setIBack(new SearchRootView.IBack() {
            @Override
            public boolean isIntercept() {
                return isAnimatRunning();
            }
        });

        shadeView = v.findViewById(R.id.shadeView);
        // initListener later dereferences mAdapter, mSearchAdapter and mCreateChatGroupView, so it
        // depends on initView and initGroupData having run first.
        initCustomization();
        //初始化资源
        initGroupData();
    }

    private void initCustomization() {
        // A customization failure is only logged, and the button keeps its layout styling.
        try {
            IMCustomizationUtils.customizationTextConfig(mCreateChatGroupView,
                    "63_0_button_text_color", R.color.color_c5c5c5, "", 15.0F);
            // The background is recolored only when it is a GradientDrawable; the stroke width is
            // 1 px.
            if (mCreateChatGroupView.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) mCreateChatGroupView.getBackground();
                drawable.setColor(getResources().getColor(R.color.c20));
                drawable.setStroke(1, getResources().getColor(R.color.color_c5c5c5));
            }
        } catch (Exception e) {
            IMLog.log_i("ChatTotalGroupActivity", "initCustomization is failed");
        }
    }

    private void initGroupData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("myTmail")) {
            mCurTmail = bundle.getString("myTmail");
        }
        // The presenter gets the tmail before initRxBus, so events it handles are scoped to this
        // account.
        mPresenter = new ChatTotalGroupPresenter(this);
        mPresenter.setTmail(mCurTmail);
        mPresenter.initRxBus();
        mAdapter = new ChatTotalGroupAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mSearchAdapter = new ChatChooseSendSearchAdapter(getActivity());
        mSearchAdapter.setChatTotalGroupSearch(true);

    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter and adapter are nulled on destroy, so late clicks are ignored.
                if (mPresenter == null || mAdapter == null) return;
                onListItemClick(mAdapter.getItem(position));
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press even when there is no item, so no normal
                // click follows.
                if (mPresenter == null || mAdapter == null || mAdapter.getItem(position) == null) {
                    return true;
                }
                onListItemLongClick(mAdapter.getItem(position));
                return true;
            }
        });
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<TmailDetail> selectedFeeds) {
                //Do nothing
            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> selectedFeeds) {
                //Do nothing
            }

            @Override
            public void onChatSendMessage(TmailDetail tmailDetail, TNPGroupChat groupChat) {
                if (mPresenter != null) {
                    onListItemClick(groupChat);
                }
            }
        });
        mSearchAdapter.setChatSendSearchLongListener(new ChatChooseSendSearchAdapter.OnChatSendSearchLongListener() {
            @Override
            public void onLongClickListener(Object obj) {
                // Long presses on search results are handled only for group items.
                if (obj instanceof TNPGroupChat && mPresenter != null) {
                    onListItemLongClick((TNPGroupChat) obj);
                }
            }
        });
        mCreateChatGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.createGroupChat(mCurTmail);
                }
            }
        });
    }

    protected void onListItemLongClick(TNPGroupChat chatActivity) {
        showItemLongClickPop(chatActivity);
    }

    protected void onListItemClick(TNPGroupChat chatActivity) {
        openChatGroup(chatActivity);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Animators are cancelled so they stop calling the header setters on a torn-down view.
        // Nulling them makes the next open or close rebuild the sets.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (setClose != null) {
            setClose.cancel();
            setClose = null;
        }
        if (setOpen != null) {
            setOpen.cancel();
            setOpen = null;
        }
        mAdapter = null;
    }

    @Override
    protected void obtainSearchResult(String text) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.updateSearchData(text);
    }

    @Override
    public void showTotalData(List<TNPGroupChat> list) {
        // A null or empty list clears the adapter and shows the create-group layout through this
        // class's showEmptyView with isSearch false. Otherwise the full-list adapter is put back
        // if the search adapter was showing.
        boolean isNeedShowEmpty = false;
        if (list == null || list.isEmpty()) {
            isNeedShowEmpty = true;
        }
        if (isNeedShowEmpty) {
            mAdapter.replaceList(new ArrayList<TNPGroupChat>());
            showEmptyView(false, 0, 0);
        } else {
            mNoneView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (!(mRecyclerView.getAdapter() instanceof ChatTotalGroupAdapter)) {
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.replaceList(list);
        }
    }

    @Override
    public void showSearchData(List<SearchGroupInfoBean> searchList, String searchText) {
        boolean isNeedShowEmpty = false;

        if (searchList == null || searchList.isEmpty()) {
            isNeedShowEmpty = true;
        }
        // Hides the shade so results are not dimmed.
        setRootBackground(false);
        if (isNeedShowEmpty) {
            showEmptyView(true, R.string.chat_list_empty, R.drawable.icon_empty_group);
        } else if (TextUtils.equals(searchText, mEtSearch.getText().toString())) {
            mEmptyView.setVisibility(View.GONE);
            mNoneView.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchAdapter.setSearchContent(searchText);
            if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter)) {
                mRecyclerView.setAdapter(mSearchAdapter);
            }
            mSearchAdapter.setSearchResult(2, searchList);
        }
    }

    @Override
    protected void showEmptyView(boolean isSearch, int text, int icon) {
        if (!isSearch) {
            mEmptyView.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.GONE);
            mNoneView.setVisibility(View.VISIBLE);
        } else {
            super.showEmptyView(isSearch, text, icon);
        }
    }

    @Override
    protected void resetAdapter() {
        mEmptyView.setVisibility(View.GONE);
        mNoneView.setVisibility(View.GONE);
        mRlSearch.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        setRootBackground(true);
        mSearchAdapter.setSearchContent(null);
        if (!(mRecyclerView.getAdapter() instanceof ChatTotalGroupAdapter)) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void setPresenter(ChatTotalGroupContract.Presenter presenter) {

    }


    private AnimatorSet setOpen, setClose;
    /**
     * Zero means not yet measured; openSearchView captures the widget's x on first use.
     */
    private int iconSearchLeftStart;
    private int iconSearchLeftEnd;
    private SearchRootView mSearchRootView;
    private View mWidget;
    /**
     * The search hint box animates from the screen width minus 32 dp down to minus 74 dp, a 42 dp
     * shrink. On a 1080 px screen at 3 px per dp, that is 984 px to 858 px.
     */
    int startWidth = ScreenUtil.widthPixels - ScreenUtil.dp2px(32f);
    int endWidth = ScreenUtil.widthPixels - ScreenUtil.dp2px(74f);

    private boolean isAnimatRunning() {
        // && binds tighter than ||, so this is true while either set is running.
        return setOpen != null && setOpen.isRunning() || setClose != null && setClose.isRunning();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mEmptyView = null;
        mCreateChatGroupView = null;
        mAdapter = null;
        mCurTmail = null;
        mEtSearch = null;
        mCurQuitGroupChat = null;
        super.onDestroy();
    }

    /**
     * A group without a group tmail cannot be opened and is only logged. Otherwise the chat opens
     * as a group conversation using the member tmail stored on the group.
     */
    private void openChatGroup(TNPGroupChat chatActivity) {
        if (chatActivity == null || TextUtils.isEmpty(chatActivity.getGroupTmail())) {
            IMLog.log_i("openChatGroup", "openChatGroup.error: groupChat is null or groupId is null");
            return;
        }
        MessageModel.getInstance().openChatFragment(getActivity(), chatActivity.getGroupChatName(),
                chatActivity.getMyMemberTmail(), chatActivity.getGroupTmail(), MsgConstants.CHAT_GROUP_MSG, 0);
    }

    /**
     * The dialog and its item listener are created on the first long press and reused. Each press
     * first stores its group in mCurQuitGroupChat.
     */
    private void showItemLongClickPop(final TNPGroupChat bean) {
        if (bean == null || getActivity() == null) {
            return;
        }
        mCurQuitGroupChat = bean;
        if (mQuitDialog == null) {
            mQuitDialog = new MultiVerticLineDialog(getActivity());
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.remove_and_quit_chat_group));
            list.add(getString(R.string.cancel));
            mQuitDialog.setItemData(list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mQuitDialog.dismiss();
                    // Position 0 is remove-and-quit; position 1 (cancel) only dismisses the
                    // dialog.
                    if (position == 0) {
                        MessageModel.getInstance().showDialogWithTitle(getActivity(),
                                getString(R.string.remove_and_quit_chat_group_tip),
                                getString(R.string.remove_and_quit_chat_group_hint_member),
                                getString(R.string.cancel),
                                getString(R.string.ok),
                                new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer result) {
                                        // Only a result of 1 proceeds. Any other result leaves the
                                        // group untouched.
                                        if (1 == result) {
                                            // Without a network, only a toast is shown and the
                                            // presenter is not called.
                                            if (!NetWorkUtils.isNetworkAvailable(TAppManager.getContext())) {
                                                ToastUtil.showVerboseToast(getActivity().getString(R.string.message_no_net_hint));
                                            } else if (mPresenter != null) {
                                                mPresenter.removeAndQuitChatGroup(mCurQuitGroupChat.getGroupTmail(),
                                                        mCurQuitGroupChat.getMyMemberTmail());
                                            }
                                        }
                                    }
                                });
                    }
                }
            });
        }
        mQuitDialog.show();
    }


    @Override
    public void showLoading(String hint) {
        showSearchLoadingDialog(hint);
    }

    @Override
    public void cancelLoading() {

    }

    /**
     * The shade view dims the list while search is active.
     */
    private void setRootBackground(boolean on) {
        if (on) {
            shadeView.setVisibility(View.VISIBLE);
        } else {
            shadeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onTouchSearchView() {
        mLlSearchHint.setVisibility(View.VISIBLE);
        setRootBackground(true);
        toggleHeaderView(mNavigationBar.getLayoutParams().height, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                requestEditTextFocus();
                if (getActivity() != null) {
                    KeyBoardUtil.showKeyBoard(getActivity(), mEtSearch);
                }
            }
        });
    }

    @Override
    protected void clearOnFocus() {
        super.clearOnFocus();
        toggleHeaderView(mNavigationBar.getLayoutParams().height, ScreenUtil.dp2px(46f),
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mLlSearchHint.setVisibility(View.VISIBLE);
                    }
                });
        if (!(mRecyclerView.getAdapter() instanceof ChatTotalGroupAdapter)) {
            mRecyclerView.setAdapter(mAdapter);
        }
        if (mAdapter.getItemCount() == 0) {
            mNoneView.setVisibility(View.VISIBLE);
        }
        mLetterListView.setVisibility(View.GONE);
    }

    /**
     * Called by ObjectAnimator through the property name "headerHeight". This and the two setters
     * below must stay public with these names, or the animations stop updating the views.
     */
    public void setHeaderHeight(int value) {
        if (mNavigationBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = mNavigationBar
                .getLayoutParams();
        params.height = value;
        mNavigationBar.setLayoutParams(params);
    }

    /**
     * Driven through "searchWidth"; it assumes the hint box sits in a RelativeLayout.
     */
    public void setSearchWidth(int value) {
        if (mLlSearchHint == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlSearchHint
                .getLayoutParams();
        params.width = value;
        mLlSearchHint.setLayoutParams(params);
    }

    /**
     * Driven through "iconSearchLeft"; it moves the search widget horizontally in pixels.
     */
    public void setIconSearchLeft(int width) {
        if (mWidget == null) {
            return;
        }
        mWidget.setX(width);
    }

    private void openSearchView(int start, int end, Animator.AnimatorListener listener) {
        setRootBackground(true);
        // The widget's resting x is captured once and the open target is 10 dp. The close
        // animation reuses both values, so it needs an open to have run first.
        if (iconSearchLeftStart <= 0) {
            iconSearchLeftStart = (int) mWidget.getX();
            iconSearchLeftEnd = ScreenUtil.dp2px(10f);
        }
        // The set is built on the first call and then replayed. Later calls reuse the first start
        // and end heights and the first listener, and ignore new ones.
        if (setOpen == null) {
            ObjectAnimator a = ObjectAnimator.ofInt(this, "headerHeight", start, end);
            ObjectAnimator b = ObjectAnimator.ofInt(this, "searchWidth", startWidth, endWidth);
            ObjectAnimator c = ObjectAnimator.ofInt(this, "iconSearchLeft", iconSearchLeftStart, iconSearchLeftEnd);
            setOpen = new AnimatorSet();
            setOpen.playTogether(a, b, c);
            setOpen.setDuration(300);
            setOpen.setInterpolator(new DecelerateInterpolator());
            if (listener != null) {
                setOpen.addListener(listener);
            }
        }
        setOpen.start();
    }

    private void closeSearchView(int start, int end, Animator.AnimatorListener listener) {
        setRootBackground(false);
        // Built once like setOpen; it reverses the width and icon positions captured during
        // opening.
        if (setClose == null) {
            ObjectAnimator a = ObjectAnimator.ofInt(this, "headerHeight", start, end);
            ObjectAnimator b = ObjectAnimator.ofInt(this, "searchWidth", endWidth, startWidth);
            ObjectAnimator c = ObjectAnimator.ofInt(this, "iconSearchLeft", iconSearchLeftEnd, iconSearchLeftStart);
            setClose = new AnimatorSet();
            setClose.playTogether(a, b, c);
            setClose.setDuration(300);
            setClose.setInterpolator(new DecelerateInterpolator());
            if (listener != null) {
                setClose.addListener(listener);
            }
        }
        setClose.start();
    }

    private void toggleHeaderView(int start, int end, Animator.AnimatorListener listener) {
        // A visible header (height above 0) means search is opening; a collapsed one means it is
        // closing.
        if (start > 0) {//展开动画
            openSearchView(start, end, listener);
        } else {
            closeSearchView(start, end, listener);
        }
    }

    @Override
    public boolean onBackPress() {
        return isAnimatRunning() ? false : super.onBackPress();
    }
}
