/*
 * Workbench "me" tab fragment that shows the user's authentication card as a list header and a
 * list of user functions below it. onCreateContentView inflates the layout and builds the header,
 * and onActivityCreated runs initData on the IO thread. initData wires the click listeners,
 * obtains the presenter, registers the refresh receivers and asks for auth info. It then posts to
 * the main thread to add the header and fill the list. The presenter reports back through the
 * show* methods. Clicks, onResume and onDestroy all check mPresenter, which stays null until
 * initData runs and is cleared in onDestroy.
 */
package com.syvero.tuser.workbench.view;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseFragment;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.workbench.adapter.WorkBenchUserFunctionAdapter;
import com.syvero.tuser.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.tuser.workbench.contract.WorkBenchHomeContract;
import com.syvero.tuser.workbench.presenter.WorkBenchHomePresenter;
import com.syvero.tuser.workbench.receiver.WorkBenchReceiver;
import com.syvero.tutils.ThreadPool;

import java.util.List;
import java.util.TimerTask;

/**
 * 首页底部Tab栏-我 目录fragment
 */
public class WorkBenchHomeFragment extends BaseFragment implements View.OnClickListener,
        WorkBenchHomeContract.View, AdapterView.OnItemClickListener {
    protected DefinedListView lvRoot;
    protected View topView;
    protected TextView mCardno;
    protected TextView mCardsex;
    protected TextView mCardbirth;
    protected TextView mTitle;
    /**
     * Cached function list: loaded on the first showUserFunction() call and reused afterwards.
     */
    protected List<WorkBenchUserFunctionItem> userFunction;
    protected ImageView mBackground;
    protected RelativeLayout rlView;
    protected ImageView ivWorkbenchLoading;
    protected WorkBenchUserFunctionAdapter userFunctionAdapter;
    protected LinearLayout rlPanelAnim;
    protected int mCardSize;
    protected int currentIndex;
    protected WorkBenchReceiver workBenchReceiver;
    protected LinearLayout rlNoAuth;
    protected WorkBenchHomeContract.Presenter mPresenter;

    @Override
    protected View onCreateContentView() {
        View mView = View.inflate(getActivity(), R.layout.fragment_workbench, null);
        initView(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs off the main thread; the steps that change the list are posted back to the
        // main handler at its end.
        ThreadPool.getIOThreadHandler().post(new TimerTask() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    /**
     * Inflates the auth-card header and keeps its child views in fields so the show* methods and
     * showAuthLayout can update them later.
     */
    protected View initPageView() {
        View topView = View.inflate(getActivity(), R.layout.item_view_workbench_auth_view_common, null);
        mTitle = (TextView) topView.findViewById(R.id.workbench_card_name);
        mCardsex = (TextView) topView.findViewById(R.id.workbench_card_sex);
        mCardbirth = (TextView) topView.findViewById(R.id.workbench_card_birth);
        mCardno = (TextView) topView.findViewById(R.id.workbench_card_no);
        rlNoAuth = (LinearLayout) topView.findViewById(R.id.rl_no_auth);
        rlPanelAnim = (LinearLayout) topView.findViewById(R.id.rl_panel_anim);
        rlView = (RelativeLayout) topView.findViewById(R.id.rl_view);
        ivWorkbenchLoading = (ImageView) topView.findViewById(R.id.iv_workbench_loading);
        return topView;
    }

    protected void initView(View mView) {
        lvRoot = (DefinedListView) mView.findViewById(R.id.lv_root);
        // The header is only built here; initData adds it to the list later, where it becomes
        // position 0.
        topView = initPageView();
        //隐藏标题栏
        hideTitleView();
    }

    protected void initData() {
        initViewListener();
        // The presenter must exist before the calls below, which all use it; it receives this
        // fragment as its view.
        mPresenter = (WorkBenchHomeContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(WorkBenchHomePresenter.class, this);
        mPresenter.registerRefreshReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("cst.auth.action.auth.info");//刷新认证信息
        // The receiver is kept in workBenchReceiver so that it can be unregistered in onDestroy.
        workBenchReceiver = new WorkBenchReceiver(mPresenter, this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(workBenchReceiver, mIntentFilter);
        mPresenter.getUserAuthInfo();
        // The header is added before showUserFunction sets the adapter on first use, so it sits at
        // position 0.
        ThreadPool.getMainHandler().post(new TimerTask() {
            @Override
            public void run() {
                lvRoot.addHeaderView(topView);
                showUserFunction();
            }
        });
    }

    protected void initViewListener() {
        lvRoot.setOnItemClickListener(this);
        rlNoAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before initData has set the presenter, or after onDestroy, does nothing.
                if (mPresenter != null) {
                    mPresenter.openAuthenticationLevelPage(getActivity());
                }
            }
        });

        ivWorkbenchLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.openQrCode();
                }
            }
        });
    }

    @Override
    public void showTitle(String title) {
        // A null title is shown as an empty string.
        mTitle.setText(title == null ? "" : title);
    }

    @Override
    public void showCardSex(String sex) {
        String birthSex = getResources().getString(R.string.workbench_my_bill_no) + sex;
        SpannableStringBuilder style = new SpannableStringBuilder(birthSex);
        // The fixed offsets need the text to be at least 11 characters long, or setSpan throws.
        // Characters 0–9 are blue, index 10 is left uncolored, and the rest is dark gray.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#3395ff")), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#383838")), 11, birthSex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCardsex.setText(style);
    }

    @Override
    public void showAuthBrith(String yearStr, String monthStr, String dayStr) {
        // Labels and the year, month and day separators are blue, and the values are dark gray.
        // The values are joined into the HTML as is.
        mCardbirth.setText(Html.fromHtml("<font color=#3395FF>" + getResources().getString(R.string.workbench_my_birth_data) + "</font>" + "<font color=#383838>" + yearStr + "</font>"
                + "<font color=#3395FF> 年 </font>"
                + "<font color=#383838>" + monthStr + "</font>"
                + "<font color=#3395FF> 月 </font>"
                + "<font color=#383838>" + dayStr + "</font>"
                + "<font color=#3395FF> 日</font>"));
    }

    @Override
    public void showAuthNo(String no) {
        String titleStr = getResources().getString(R.string.workbench_my_author_no) + no;
        SpannableStringBuilder style = new SpannableStringBuilder(titleStr);
        // The first four characters are blue, so the text needs at least 4 characters. The dark
        // span starts at index 5, leaving index 4 uncolored, and is only added when the text is
        // longer than 4.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#3395ff")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (titleStr.length() > 4) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#383838")), 5, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mCardno.setText(style);
    }

    /**
     * Left empty; the presenter is obtained in initData instead.
     */
    @Override
    public void setPresenter(WorkBenchHomeContract.Presenter presenter) {

    }

    @Override
    public void showAuthLayout(boolean showCommon) {
        // true shows the card panels and hides the no-auth prompt; false does the reverse.
        if (showCommon) {
            rlNoAuth.setVisibility(View.GONE);
            rlPanelAnim.setVisibility(View.VISIBLE);
            rlView.setVisibility(View.VISIBLE);
        } else {
            rlNoAuth.setVisibility(View.VISIBLE);
            rlPanelAnim.setVisibility(View.GONE);
            rlView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If this runs before initData has set the presenter, the skin check is skipped.
        if (mPresenter != null) {
            mPresenter.checkSkin();
        }
    }

    public void showUserFunction() {
        // A null result is not cached, so the next call tries to load the list again.
        if (userFunction == null)
            userFunction = getUserFunction();
        showUserFunction(userFunction);
    }

    public void showUserFunction(List<WorkBenchUserFunctionItem> data) {
        // The adapter is created once, through getCurrentVersionObj, and attached; later calls
        // only pass it new data.
        if (userFunctionAdapter == null) {
            userFunctionAdapter = (WorkBenchUserFunctionAdapter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(WorkBenchUserFunctionAdapter.class);
            userFunctionAdapter.setParams(getContext(), data);
            lvRoot.setAdapter(userFunctionAdapter);
        } else {
            userFunctionAdapter.updateData(data);
        }
    }

    protected List<WorkBenchUserFunctionItem> getUserFunction() {
        List<WorkBenchUserFunctionItem> data = null;
        // Remote config is preferred, and the local list is used when config is null or empty.
        // Without a presenter this returns null.
        if (mPresenter != null) {
            data = mPresenter.getUserFunctionConfig();
            if (data == null || data.isEmpty()) {
                data = mPresenter.getLocalUserFunction();
            }
        }
        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the header view
        if (position >= 1 && mPresenter != null)
            mPresenter.onItemClick(parent.getItemAtPosition(position), getActivity());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workBenchReceiver != null) {
            // Unregistering needs the same receiver instance; clearing the field keeps a second
            // pass from unregistering it again.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(workBenchReceiver);
            workBenchReceiver = null;
        }
        if (mPresenter != null) {
            // Clearing mPresenter makes the click listeners and onResume skip their presenter
            // calls after destruction.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
