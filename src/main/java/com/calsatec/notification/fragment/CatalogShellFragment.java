/*
 * Shows one notice session's messages in a ListView, with a presenter that loads them and calls
 * back through the View methods. initDataFromFront reads the session id, feed id and title from
 * the arguments; the title bar and content view both use them, so they are null there unless it
 * has run first. onCreateContentView wires adapter, presenter and long-press menu and starts the
 * first load, and choosing the clear entry from the right button's menu clears the session.
 */
package com.calsatec.notification.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.adapter.CatalogShellAdapter;
import com.calsatec.notification.contract.CatalogShellContract;
import com.calsatec.notification.presenter.CatalogShellPresenter;
import com.calsatec.sdk.message.CTNMessage;
import com.email.t.message.R;
import com.solbeto.router.Resolve;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

/**
 * The notices of one notice session (a catalog), newest last; the title bar's right button opens
 * the session's menu (clear all).
 */
public class CatalogShellFragment extends BaseTitleFragment implements CatalogShellContract.View {

    private CatalogShellContract.Presenter mPresenter;
    private CatalogShellAdapter mAdapter;
    private ListView mListView;
    private String mSessionId;
    private String mMyFeedId;
    private String mTitle;

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        // Without arguments all three stay null and are passed on as such.
        if (bundle != null) {
            mSessionId = bundle.getString("sessionId");
            mMyFeedId = bundle.getString("myFeedId");
            mTitle = bundle.getString("title");
        }
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        builder.setTitle(mTitle);
        builder.setRight(getString(R.string.setting));
        builder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onTitleClick(String title) {
            }

            @Override
            public void onRightClick() {
                // mPresenter is set in onCreateContentView, so this needs the content view to
                // exist.
                mPresenter.getBottomMenuData();
            }
        });
        return builder;
    }

    @Override
    public View onCreateContentView() {
        mListView = new ListView(getActivity());
        mAdapter = new CatalogShellAdapter(getActivity(), mTitle);
        mListView.setAdapter(mAdapter);
        // Made after the adapter, which takes the presenter's menu listener on the next line.
        mPresenter = new CatalogShellPresenter(this);
        mAdapter.setMenuListener(mPresenter.getMenuListener());
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter gets the pressed row's view and position and handles the press
                // itself; returning true stops a click from following.
                mAdapter.callItemLongClick(view, position);
                return true;
            }
        });
        // Set before the first load so it runs with this session's ids.
        mPresenter.setSessionIdAndTmail(mSessionId, mMyFeedId);
        mPresenter.loadData();
        return mListView;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(CatalogShellContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showBottomMenuPop(final List<String> menuBeans) {
        if (getActivity() == null) {
            return;
        }
        MessageModel.getInstance().showOperateDialog(getActivity(), menuBeans, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer index) {
                // The index is checked against the list and the entry is matched by its text: only
                // the clear-all label clears; other entries, null and out-of-range indexes do
                // nothing.
                if (index != null && index >= 0 && index < menuBeans.size()
                        && menuBeans.get(index).equals(getString(R.string.notice_clear_totle_msg_button_title))) {
                    mPresenter.clearTotalMsgs();
                }
            }
        });
    }

    @Override
    public void updateUI(List<CTNMessage> ctnMessages, boolean needScroll2last) {
        mAdapter.updateData(ctnMessages);
        // With 12 messages the list jumps to position 11, the newest; an empty list is not
        // scrolled.
        if (needScroll2last && mAdapter.getCount() > 0) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    @Override
    public void showToastWithErrorCode(int errorCode) {
        // Only the group-disbanded code has its own message; every other code shows the common
        // failure text.
        ToastUtil.showErrorToast(getString(errorCode == GROUP_DISBANDE_ERROR_CODE
                ? R.string.notification_handle_group_fail1 : R.string.notification_common_handle_fail));
    }

    @Override
    public void showToastWithErrorMsg(String errorMsg) {
        ToastUtil.showErrorToast(errorMsg);
    }

    @Override
    public void showNoDataView(int iconRes, String hint, int txtRes, int isShow) {
        // mNoDataView comes from the base class; when it is null nothing is shown.
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
    }

    @Override
    public void dismissLoadingDialog() {
    }
}
