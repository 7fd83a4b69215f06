/*
 * Hosts a notification session list under a themed navigation bar, with a card-switching drop-down
 * panel on the left and an add menu on the right. onCreateContentView inflates the layout, creates
 * the presenter, wraps its adapter with a footer and asks it to load sessions. The presenter then
 * drives the screen through the contract's view methods: empty view, network tip, unread badge,
 * scrolling and the long-press dialog. The current card id mCurTmail is shared state:
 * changeCurTmail sets it after a panel selection, and search, voice search, the panel and the
 * right menu all read it. onResume compares the stored skin id with the current theme and rebuilds
 * the navigation icons and the empty-view icon when they differ.
 */
package com.calsatec.notification.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.itemholder.itemView.ItemHeaderComplexView;
import com.calsatec.chat.itemholder.itemView.ItemHeaderSimpleView;
import com.calsatec.common.BaseTitleFragment;
import com.syvero.tuser.common.base.view.HeaderAndFooterRecyclerViewAdapter;
import com.calsatec.common.util.NoticeFastClickUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.common.view.panel.PanelParam;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.adapter.PanelSelectTmailDefaultRecyclerAdapter;
import com.calsatec.notification.bean.RefreshMyTabColorEvent;
import com.calsatec.notification.contract.BusinessNoticeContract;
import com.calsatec.notification.presenter.BusinessNoticePresenter;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.notification.view.NoticeChangeTmailPanelListView;
import com.calsatec.notification.view.NotifyRightMenuPopWindow;
import com.calsatec.sdk.message.CTNSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessNoticeFragment extends BaseTitleFragment
        implements BusinessNoticeContract.View, View.OnClickListener {

    public static final String NOTIFY_FRAGMENT_NEWBIE_GUIDE = "notify_fragment_newbie_guide";
    public static final String NEWBIE_GUIDE_STATUS = "has_guided";
    private static final String TAG = BusinessNoticeFragment.class.getSimpleName();
    /**
     * Created in onCreateContentView and nulled in onDestroy; onShow tests it for null to tell
     * whether the content view has been built yet.
     */
    protected BusinessNoticeContract.Presenter mPresenter;
    private NavigationBuilder mNavigationBuilder;
    private ItemHeaderComplexView.Builder mHeaderLeftMenu;
    private ItemHeaderSimpleView.Builder mHeaderRightMenu;
    private RecyclerView mRvList;
    private View containerView;
    private View mSearchView;
    private RelativeLayout mRlSearchBg;
    /**
     * Time of the previous tab reselection, read by onTabClickAgain; 0 means no first tap is
     * waiting for a second.
     */
    private long lastClickTimestamp = 0;
    private NoticeChangeTmailPanelListView mPanelListView;
    /**
     * Id of the selected card; it starts empty, and refreshAvatar treats empty as no card
     * selected.
     */
    private String mCurTmail = "";
    private TextView mEmptyView;
    /**
     * True while the card drop-down panel is open; the panel's item-click and dismiss listeners
     * set it back to false.
     */
    private volatile boolean isCardsListPanelShow = false;
    private View mWithoutNetView;

    @Override
    public void onClick(View v) {
        // A fast repeat tap on the same view id is ignored and clearLastClickTime is called, so
        // the following tap is handled normally.
        if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
            NoticeFastClickUtils.clearLastClickTime();
        } else {
            // Every branch below needs the hosting activity to open a screen.
            if (getActivity() == null) {
                IMLog.log_i(TAG, "fragment can not get activity");
                return;
            }
            if (v.getId() == R.id.search_input_et) {
                Bundle bundle = new Bundle();
                // Passes the current card id to the search screen under the key "myTmail".
                bundle.putString("myTmail", mCurTmail);
                MessageModel.getInstance().openSingleFragment(getActivity(), "",
                        bundle, TmailSearchFragment.class);
            } else if (v.getId() == R.id.voice_search_btn) {
                MessageModel.getInstance().openVoiceSearchActivity(getActivity(),
                        "bigSearchNoticeHome", mCurTmail,
                        1);
            } else if (v.getId() == R.id.no_net_connect_ll) {
                getActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        }
    }


    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // A fresh builder is made when none is passed, so buildNavigation always has one to fill.
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        mNavigationBuilder = builder;
        buildNavigation();
        return builder;
    }

    /**
     * Creates the left and right header builders and their click listeners only on the first call.
     * Later calls, such as from refreshSkin after a theme change, only re-tint the icons, so the
     * listeners and panel state stay in place. Does nothing until onCreateNavigationBarByBuilder
     * or refreshSkin has set mNavigationBuilder.
     */
    private void buildNavigation() {
        if (mNavigationBuilder != null) {
            if (mHeaderLeftMenu == null) {
                mHeaderLeftMenu = new ItemHeaderComplexView.Builder(getActivity())
                        .setResource(IMThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.icon_tmail_left_inbox),
                                "navBar_backButtonTintColor"))
                        .setArrow(IMThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.tmail_header_indicator),
                                "navBar_backButtonTintColor"));
                mHeaderLeftMenu.setViewClick(new ItemHeaderComplexView.OnItemHeaderComplexViewClickListener() {
                    @Override
                    public void onViewClick(View V) {
                        // The left header toggles: a tap while the panel is open dismisses it, and
                        // its dismiss listener then resets the flag and the right button.
                        if (isCardsListPanelShow && mPanelListView != null) {
                            mPanelListView.dismissPanel();
                        } else {

                            SensorsDataUtils.track("MMmessageSwitchCard");
                            PanelParam panelParam = new PanelParam();
                            panelParam.putParamValue("currend_tmail", mCurTmail);
                            // A new panel is built on every opening and receives the current card
                            // id under the key "currend_tmail".
                            mPanelListView = new NoticeChangeTmailPanelListView(getActivity(), panelParam);
                            mPanelListView.setOutsideTouchable(false);
                            // Both selection listeners clear the flag, forward the item to the
                            // presenter and restore the right button; only the second one also
                            // dismisses the panel itself.
                            mPanelListView.setOnClickListener(new ListPanel.OnPanelItemClickListener() {
                                @Override
                                public void onItemClick(PanelItem panelItem) {
                                    isCardsListPanelShow = false;
                                    if (mPresenter != null) {
                                        mPresenter.handleCardSelected(panelItem);
                                    }
                                    mNavigationBuilder.getCustomRight().setClickable(true);
                                    mNavigationBuilder.getCustomRight().setVisibility(View.VISIBLE);
                                }
                            });
                            mPanelListView.setPanelListener(new PanelSelectTmailDefaultRecyclerAdapter.OnPanelSelectTmailListener() {
                                @Override
                                public void onItemClick(PanelItem item) {
                                    isCardsListPanelShow = false;
                                    if (mPresenter != null) {
                                        mPresenter.handleCardSelected(item);
                                    }
                                    mPanelListView.dismissPanel();
                                    mNavigationBuilder.getCustomRight().setClickable(true);
                                    mNavigationBuilder.getCustomRight().setVisibility(View.VISIBLE);
                                }
                            });
                            mPanelListView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mHeaderLeftMenu.setExpand(false);
                                    isCardsListPanelShow = false;
                                    mNavigationBuilder.getCustomRight().setClickable(true);
                                    mNavigationBuilder.getCustomRight().setVisibility(View.VISIBLE);
                                }
                            });
                            // While the panel is open, the right add button is hidden and made
                            // unclickable, so it cannot be used at the same time; each of the
                            // three listeners above restores it.
                            mPanelListView.showAsDropDown(mNavigationBar);
                            isCardsListPanelShow = true;
                            mHeaderLeftMenu.setExpand(true);
                            mNavigationBuilder.getCustomRight().setClickable(false);
                            mNavigationBuilder.getCustomRight().setVisibility(View.INVISIBLE);

                        }
                    }
                });
                // The left view is installed only when the builder is first created; later calls
                // only change the existing builder's icons.
                mNavigationBuilder.setCustomLeft(mHeaderLeftMenu.build());
            } else {
                mHeaderLeftMenu.setResource(IMThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.icon_tmail_left_inbox),
                        "navBar_backButtonTintColor"))
                        .setArrow(IMThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.tmail_header_indicator),
                                "navBar_backButtonTintColor"));
            }

            if (mHeaderRightMenu == null) {
                mHeaderRightMenu = new ItemHeaderSimpleView.Builder(getActivity())
                        .setResource(R.drawable.notice_right_add, "navBar_rightButtonTintColor")
                        .setMargins(0, 0, ScreenUtil.dp2px(12), 0)
                        .setViewId(R.id.tmail_business_add_id);
                mHeaderRightMenu.setViewClick(new ItemHeaderSimpleView.OnItemHeaderSimpleViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
                            NoticeFastClickUtils.clearLastClickTime();
                        } else {
                            NotifyRightMenuPopWindow rightMenuPopWindow = new NotifyRightMenuPopWindow(getActivity(), mNavigationBar);
                            rightMenuPopWindow.setCurTmail(mCurTmail);
                            rightMenuPopWindow.showFullScreen();
                        }
                    }
                });
                // Installed once, like the left view; on later calls only the icon tint is
                // reapplied.
                mNavigationBuilder.setCustomRight(mHeaderRightMenu.build());
            } else {
                mHeaderRightMenu.setResource(R.drawable.notice_right_add,
                        "navBar_rightButtonTintColor");
            }

            // The title and type are set on every call, so a skin refresh reapplies them as well.
            mNavigationBuilder
                    .setTitle(getString(R.string.notification_tab_title))
                    .setType(6);
        }
    }

    @Override
    public View onCreateContentView() {
        // Inflated without a parent; the base class places the returned view.
        containerView = View.inflate(getActivity(), R.layout.activity_message_centre_layout, null);
        mSearchView = containerView.findViewById(R.id.ll_search_container);
        mRlSearchBg = containerView.findViewById(R.id.rl_search_input_bg);
        containerView.findViewById(R.id.search_input_et).setOnClickListener(this);
        containerView.findViewById(R.id.voice_search_btn).setOnClickListener(this);

        mWithoutNetView = containerView.findViewById(R.id.no_net_connect_ll);
        mWithoutNetView.setOnClickListener(this);

        mRvList = containerView.findViewById(R.id.lv_message);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The presenter must exist before the adapter is wrapped, because the adapter comes from
        // it. loadSessions is called last, so its callbacks find mRvList and mEmptyView already
        // set.
        mPresenter = new BusinessNoticePresenter(this);
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(mPresenter.getAdapter(getActivity()));
        View footerView = View.inflate(getActivity(), R.layout.activity_my_divider, null);
        adapter.addFooterView(footerView);
        mRvList.setAdapter(adapter);

        mEmptyView = containerView.findViewById(R.id.empty);
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(null,
                IMThemeUtil.getDrawableWithThemeColor(getResources().getDrawable(R.drawable.icon_tmail_notice_empty)),
                null, null);

        mPresenter.loadSessions();

        return containerView;
    }

    @Override
    public String getCurrentTmail() {
        return mCurTmail;
    }

    @Override
    public void scrollToPosition(int position) {
        if (mRvList != null && mRvList.getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRvList.getLayoutManager();
            // An offset of 0 aligns the item with the top edge of the list rather than just
            // scrolling it into view.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onShow() {
        // onShow can arrive before onCreateContentView has created the presenter.
        if (mPresenter == null) {
            IMLog.log_i(TAG, "view not init,return……");
            return;
        }
        mPresenter.onShow();
        // With null, refreshAvatar shows the default icon when no card is selected; otherwise it
        // asks the presenter to refresh that card's detail.
        refreshAvatar(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skin id saved the last time a skin change was applied here.
        String curSkinResId = SharedPreferencesUtil.getInstance().getObject("current_skin_res_id", String.class);
        // The "defColor" theme uses the fixed status bar colour; any other theme uses its
        // navigation bar background colour.
        if (TextUtils.equals(ThemeConfigUtil.getCurrentResId(), "defColor")) {
            setTopPlaceholderColor(getResources().getColor(R.color.status_bar_color));
        } else {
            setTopPlaceholderColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        }
        // When the skin differs from the saved id, the navigation and empty icon are rebuilt and a
        // RefreshMyTabColorEvent is sent over RxBus. The current id is then saved, so the next
        // resume does not repeat this.
        if (ThemeConfigUtil.isSkinChange(curSkinResId)) {
            refreshSkin();
            RefreshMyTabColorEvent refreshMyTabColorEvent = new RefreshMyTabColorEvent();
            RxBus.getInstance().send(refreshMyTabColorEvent);
            curSkinResId = ThemeConfigUtil.getCurrentResId();
            SharedPreferencesUtil.getInstance().setObject("current_skin_res_id", curSkinResId);
        }
    }

    private void refreshSkin() {
        // Creates a builder if none exists yet, so buildNavigation does not skip its work.
        if (mNavigationBuilder == null) {
            mNavigationBuilder = new NavigationBuilder();
        }
        buildNavigation();
        updateNavigationBar(mNavigationBuilder);
        if (mEmptyView != null) {
            mEmptyView.setCompoundDrawablesWithIntrinsicBounds(null,
                    IMThemeUtil.getDrawableWithThemeColor(getResources().getDrawable(R.drawable.icon_tmail_notice_empty)),
                    null, null);
        }
    }

    @Override
    public int statusBarColorMode() {
        return 3;
    }

    private void refreshAvatar(String avatar) {
        // Examples: avatar "a" goes to showAvatarView; null avatar with empty mCurTmail also goes
        // to showAvatarView; null avatar with mCurTmail "c1" calls refreshTmailDetail("c1"), which
        // needs mPresenter to be set.
        if (!TextUtils.isEmpty(avatar) || TextUtils.isEmpty(mCurTmail)) {
            showAvatarView(avatar);
        } else {
            mPresenter.refreshTmailDetail(mCurTmail);
        }
    }


    @Override
    public void onDestroy() {
        // The presenter is released and the view references are dropped before the base class
        // tears down.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mHeaderLeftMenu = null;
        mHeaderRightMenu = null;
        mPanelListView = null;
        containerView = null;
        mWithoutNetView = null;
        mRvList = null;
        super.onDestroy();
    }

    @Override
    public void setPresenter(BusinessNoticeContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }


    @Override
    public void showWithoutNetTip(boolean isVisible) {
        // Changes visibility only when it differs from the request. For example, with the tip
        // already GONE and isVisible false, nothing is set and nothing is invalidated.
        if (isChangeNetTipVisible(isVisible) && null != mWithoutNetView) {
            mWithoutNetView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            containerView.invalidate();
        }
    }

    @Override
    public boolean isCardsListPanelShow() {
        return isCardsListPanelShow;
    }

    @Override
    public void changeCurTmail(PanelItem item) {
        if (item != null) {
            // The item's arg id becomes the current card, and its avatar goes to refreshAvatar to
            // choose between showing the icon and fetching card detail.
            mCurTmail = item.getArgId();
            refreshAvatar(item.getAvatar());
        }
    }

    @Override
    public void showAvatarView(String image) {
        if (mHeaderLeftMenu != null) {
            mHeaderLeftMenu.setResource(IMThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.icon_tmail_left_inbox),
                    "navBar_backButtonTintColor"));

        }
    }

    // True only when the tip's current visibility differs from the requested one
    private boolean isChangeNetTipVisible(boolean isVisible) {
        return null != mWithoutNetView && ((isVisible && mWithoutNetView.getVisibility() != View.VISIBLE) || (!isVisible && mWithoutNetView.getVisibility() != View.GONE));
    }

    @Override
    public void showEmptyView(boolean isVisible) {
        if (mRvList != null && mEmptyView != null) {
            // Swaps the list and the empty view, so exactly one of them is visible.
            if (isVisible) {
                mRvList.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRvList.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flushes buffered log output when the fragment leaves the foreground, then notifies the
        // presenter.
        IMLog.appenderFlush();
        mPresenter.onPause();
    }


    @Override
    public void showItemLongDialog(CTNSession bean) {
        List<String> itemStr = new ArrayList<>();
        // The dialog returns the chosen index in itemStr order: 0 toggles the top status (its
        // label depends on isTop), 1 deletes.
        itemStr.add(bean.isTop() ? getString(R.string.cancel_top_chat_status) : getString(R.string.top_chat_status));
        itemStr.add(getString(R.string.delete));
        MessageModel.getInstance().showOperateDialog(getActivity(), itemStr, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result != null) {
                    switch (result) {
                        case 0:
                            mPresenter.updateTopChatStatus(bean);
                            break;
                        case 1:
                            mPresenter.deleteItem(bean);
                            break;
                        default:
                            break;
                    }
                    // The label of the chosen option is put into a JSON object under
                    // "function_type".
                    String sensorsTypeName = itemStr.get(result);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("function_type", sensorsTypeName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void showIvUnReadIcon(boolean isShow) {
        if (mHeaderLeftMenu != null) {
            // Unread state is shown as a badge on the left card menu.
            mHeaderLeftMenu.setBadgeVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showSearchView() {
        if (mSearchView != null) {
            mSearchView.setVisibility(View.VISIBLE);
        }
        if (mRlSearchBg != null) {
            // Shows the search bar and switches its input background to the white drawable.
            mRlSearchBg.setBackgroundResource(R.drawable.common_notice_search_input_white);
        }
    }

    @Override
    public void onTabClickAgain() {
        // Tab reselection does nothing while the empty view is shown.
        if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mRvList != null && mRvList.getLayoutManager() != null) {
            // The base handling runs on every reselection; the code below only adds the double-tap
            // check.
            super.onTabClickAgain();
            // A second tap within the double-tap timeout hands the visible range to the presenter
            if (System.currentTimeMillis() - lastClickTimestamp < ViewConfiguration.getDoubleTapTimeout()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRvList.getLayoutManager();
                int fistPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Child index is last minus first among the attached children. For example, first
                // 3 and last 9 give child 6; if that child's bottom lies below the list's bottom,
                // the range passed on becomes 3 to 8.
                View view = layoutManager.getChildAt(lastVisiblePosition - fistPosition);
                if (view != null) {
                    if (view.getBottom() > mRvList.getBottom()) {
                        lastVisiblePosition = lastVisiblePosition - 1;
                    }
                    mPresenter.doubleClickTab(fistPosition, lastVisiblePosition);
                    // Reset so a third tap starts a new pair instead of counting as another double
                    // tap.
                    lastClickTimestamp = 0;
                }
            } else {
                // A first tap, or one after the timeout, only records its time.
                lastClickTimestamp = System.currentTimeMillis();
            }
        }
    }

    private void newbieGuideCheck() {
        // Reads the stored newbie guide status under NOTIFY_FRAGMENT_NEWBIE_GUIDE.
        String guideStatus = SharedPreferencesUtil.getInstance().getObject(NOTIFY_FRAGMENT_NEWBIE_GUIDE, String.class);
    }
}
