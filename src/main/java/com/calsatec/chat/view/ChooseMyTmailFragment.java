/*
 * Lets the user pick one T-Mail entry (UserTamil) from a list and submit it through a Done button
 * in the navigation bar. initDataFromFront reads the fragment arguments. onCreateContentView
 * creates the presenter, gives it the talker value, inflates the list and asks the presenter to
 * load. The presenter answers through showTmail, which fills the RecyclerView adapter. Tapping an
 * item marks it checked and turns Done on, and Done sends the checked index with the choose type
 * and the source and target values back to the presenter. changeRightBtnEnable needs mNavBuilder,
 * so onCreateNavigationBarByBuilder must have run before onCreateContentView.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.adapter.ChooseMyTmailLinearAdapter;
import com.calsatec.chat.contract.ChooseMyTmailContract;
import com.calsatec.chat.presenter.ChooseMyTmailPresenter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.NoticeFastClickUtils;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

/**
 * 选择我的T-Mail页面
 */
public class ChooseMyTmailFragment extends BaseTitleFragment implements ChooseMyTmailContract.View {

    /**
     * Kept after the navigation bar is built so that changeRightBtnEnable can later reach the Done
     * TextView through getCustomRight().
     */
    private NavigationBuilder mNavBuilder;
    private ChooseMyTmailLinearAdapter mAdapter;
    private RecyclerView recyclerView;
    private ChooseMyTmailContract.Presenter mPresenter;
    /**
     * Defaults to 1, is replaced by the "chooseType" argument when one is given, and reaches the
     * presenter unchanged when Done is tapped.
     */
    private int mChooseType = 1;
    /**
     * Source and target values stay null unless their argument keys are present; they are only
     * forwarded to the presenter.
     */
    private String mSourceTmail;
    private String mTargetGroupTmail;
    private String mTalkerTmail;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navBuilder) {
        // A null builder from the base class is replaced by a fresh one, so the setters below
        // always have a target.
        mNavBuilder = navBuilder == null ? new NavigationBuilder() : navBuilder;
        mNavBuilder.setTitle(getString(R.string.tmail_chose_TMail));
        //返回按钮
        ImageView ivBack = new ImageView(getActivity());
        LinearLayout.LayoutParams llParamsBack = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParamsBack.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        ivBack.setLayoutParams(llParamsBack);
        ivBack.setImageDrawable(IMThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.icon_common_back),
                "navBar_backButtonTintColor"));
        ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击返回
                if (getActivity() != null) {
                    // The null check covers a click that arrives after the fragment has detached
                    // from its activity.
                    getActivity().onBackPressed();
                }
            }
        });
        mNavBuilder.setCustomLeft(ivBack);
        //完成按钮
        TextView tvDone = new TextView(getActivity());
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, 0, ScreenUtil.dp2px(12), 0);
        tvDone.setLayoutParams(llParams);
        tvDone.setGravity(Gravity.CENTER);
        tvDone.setText(getString(R.string.tmail_done));
        // Done starts in the disabled colour, the same colour changeRightBtnEnable(false) sets.
        tvDone.setTextColor(ThemeConfigUtil.getColor("navBar_titleDisableColor"));
        tvDone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter is called only when isFastClick, given this view's id and 3000,
                // returns false, so rapid repeat taps do not submit twice.
                if (!NoticeFastClickUtils.isFastClick(view.getId(), 3000)) {
                    mPresenter.onSelectMyTmailItem(mAdapter.getChecked(), mChooseType, mSourceTmail, mTargetGroupTmail);
                }
            }
        });
        mNavBuilder.setCustomRight(tvDone);
        mNavBuilder.setType(6);
        return mNavBuilder;
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here, and any presenter passed to setPresenter earlier is
        // replaced.
        mPresenter = new ChooseMyTmailPresenter(this);
        // mTalkerTmail must already have been read by initDataFromFront; otherwise null is passed.
        mPresenter.setTalkerTmail(mTalkerTmail);
        View view = View.inflate(getActivity(), R.layout.activity_choose_my_tmail, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_cards);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Results come back through showTmail, which needs recyclerView, so the list is set up
        // before loading starts.
        mPresenter.loadTmail();
        // Done stays off until an item is checked.
        changeRightBtnEnable(false);
        return view;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // If the key is missing, getInt falls back to 1, the same as the field default.
            mChooseType = bundle.getInt("chooseType", 1);
            if (bundle.containsKey("talkerTmail")) {
                mTalkerTmail = bundle.getString("talkerTmail");
            }
            if (bundle.containsKey("sourceTmail")) {
                mSourceTmail = bundle.getString("sourceTmail");
            }
            if (bundle.containsKey("targetTmail")) {
                mTargetGroupTmail = bundle.getString("targetTmail");
            }
        }
    }

    @Override
    public void setPresenter(ChooseMyTmailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showTmail(List<UserTamil> cardList, String addr) {
        // Only the first call creates the adapter and attaches it with addr. Later calls only swap
        // the list, so the addr from the first call stays in use.
        if (mAdapter == null) {
            mAdapter = new ChooseMyTmailLinearAdapter(getActivity(), cardList, addr);
            mAdapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setAdapter(mAdapter);
        }else{
            mAdapter.setNotifyData(cardList);
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null) {
                mAdapter.setChecked(position);
                // Done follows the index the adapter reports after setChecked: -1 means nothing is
                // checked and disables the button, and any other value enables it.
                changeRightBtnEnable(mAdapter.getChecked() != -1);
            }
        }
    };

    private void changeRightBtnEnable(boolean enable) {
        // The cast requires the custom right view to be the TextView set in
        // onCreateNavigationBarByBuilder.
        mNavBuilder.getCustomRight().setEnabled(enable);
        if (enable) {
            ((TextView) mNavBuilder.getCustomRight()).setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        } else {
            ((TextView) mNavBuilder.getCustomRight()).setTextColor(ThemeConfigUtil.getColor("navBar_titleDisableColor"));
        }
    }

    @Override
    public void setSelected(String tMail, int position) {
        // Delegates to the adapter, so showTmail must have created it first.
        mAdapter.setSelectIndex(tMail, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter = null;
        }
        recyclerView = null;
        // The presenter is told to release itself before the reference is dropped.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
