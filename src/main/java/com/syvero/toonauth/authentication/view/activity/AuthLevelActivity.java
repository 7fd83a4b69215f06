/*
 * Shows the user's identity-verification rows (L1, face, bank card and an L3 row) plus a
 * horizontal strip of card icons, and starts the matching verification flow when a row is tapped.
 * The page first renders from RealNameAuthUtil's cached audit info and status while the content
 * view is built. Then onResume asks the server for both, saves each non-null result back into that
 * cache, and re-renders by reading the cache again. Each row click re-reads the cached status and
 * passes it to AuthCheckUtil before anything opens. The bank-card flow takes the displayed name,
 * and the L1 flow takes the launch origin read in initDataFromFront. Card-icon data arrives
 * through refreshCardIcon, and tapping a card or the card row opens a web app through the router.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.CSTAuthModuleSPUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.AuthLevelContract;
import com.syvero.toonauth.authentication.logic.FaceCheckLogic;
import com.syvero.toonauth.authentication.presenter.AuthLevelPresenter;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.adapter.MyCardAdapter;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.network.Api;
import com.syvero.toonauth.network.ECardService;
import network.common.AbsApiSubscriber;
import network.common.NetError;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthLevelActivity extends CSTAuthModuleBaseTitleActivity implements AuthLevelContract.View, View.OnClickListener {

    /**
     * Status labels for the L1, face and bank rows, plus the name and toon-number labels filled
     * from the cached info.
     */
    private TextView mL1Status, mCheckFaceStatus, mBankStatus, mNameTv, mToonNoTv;
    private View mL1ArrowView;
    private View mCheckFaceArrowView;
    private View mBankArrowView;

    /**
     * Launch origin, forwarded unchanged to the primary verification screen.
     */
    private int mFromWhere;

    private String mToonNumber;

    private RecyclerView mMyCardRecyclerView;

    private MyCardAdapter mAdapter;

    /**
     * Cached audit info; while it is null, card clicks are ignored and the name labels keep their
     * layout text.
     */
    private TNPUserNewAuditInfo mAuthInfo;

    private AuthLevelPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
        hideDivideLine();
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout mRootView) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, mRootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        })
                .setTitle("身份认证");
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_auth_level, null);
        contentView.findViewById(R.id.rl_l1).setOnClickListener(this);
        contentView.findViewById(R.id.rl_checkface).setOnClickListener(this);
        contentView.findViewById(R.id.rl_l3).setOnClickListener(this);
        contentView.findViewById(R.id.rl_bankcard).setOnClickListener(this);

        mL1Status = (TextView) contentView.findViewById(R.id.tv_l1_status);
        mCheckFaceStatus = (TextView) contentView.findViewById(R.id.tv_l2_status);
        mBankStatus = (TextView) contentView.findViewById(R.id.tv_l2_status_bankcard);
        mL1ArrowView = contentView.findViewById(R.id.iv_l1_arrow);
        mCheckFaceArrowView = contentView.findViewById(R.id.iv_l2_arrow);
        mBankArrowView = contentView.findViewById(R.id.iv_l2_arrow_bankcard);

        mNameTv = (TextView) contentView.findViewById(R.id.tv_name);
        mToonNoTv = (TextView) contentView.findViewById(R.id.tv_toonno);

        mMyCardRecyclerView = (RecyclerView) contentView.findViewById(R.id.mycard_recycleview);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
        // Horizontal, so the card icons scroll sideways in a single row.
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyCardRecyclerView.setLayoutManager(linearLayoutManagers);

        mAdapter = new MyCardAdapter(this);
        // Tapping any card icon behaves the same as tapping the whole card row.
        mAdapter.setOnItemClickApp(new MyCardAdapter.OnItemClickAPP() {
            @Override
            public void OnClickMyCard() {
                clickCardListLogic();
            }
        });
        contentView.findViewById(R.id.rl_mycard).setOnClickListener(this);
        mMyCardRecyclerView.setAdapter(mAdapter);

        mPresenter = new AuthLevelPresenter(this);
        // Renders immediately from the cache, so the rows are filled before the network replies
        // requested in onResume arrive.
        getAuthStatus();
        getAuthInfo();
        return contentView;
    }

    private void clickCardListLogic() {
        // Stops the card web app from opening before any audit info has been cached or fetched.
        if (mAuthInfo == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("activity", this);
        // The card entry URL carries the stored person token in its personToken query parameter.
        hashMap.put("appUrl", ECardService.CARD_ENTER_URL + "?personToken=" + CSTAuthModuleSPUtil.getInstance().getPersonToken());
        // The router receives the activity to start from and the URL the web app should load.
        AndroidRouter.open("toon", "tnwebappui", "/openapp", hashMap).call();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so returning from a verification flow updates the rows
        // without restarting the page.
        getNewUserApproveInfo();
        getNewUserApproveStatus();
    }

    public static void startActivity(Context context, int fromwhere) {
        Intent in = new Intent();
        in.setClass(context, AuthLevelActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }

    private void getAuthStatus() {
        TNPUserNewAuditStatus auditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        // Null means nothing is cached yet: all status texts are blanked and no row shows an arrow
        // until a server reply is saved.
        if (auditStatus != null) {

            refreshCheckFaceUIForStatus(auditStatus);
            refreshBankUIForStatus(auditStatus);
            refreshL1UIForStatus(auditStatus);

        } else {
            mL1Status.setText("");
            mCheckFaceStatus.setText("");
            mBankStatus.setText("");
            mL1ArrowView.setVisibility(View.GONE);
            mCheckFaceArrowView.setVisibility(View.GONE);
            mBankArrowView.setVisibility(View.GONE);
        }
    }

    private void refreshL1UIForStatus(TNPUserNewAuditStatus auditStatus) {
        // Only the exact string "1" counts as passed; null or any other value falls through to the
        // next checks.
        if ("1".equals(auditStatus.getCertIdentyStatus())) {
            mL1Status.setText(getResources().getString(R.string.auth_status_pass));
            mL1Status.setTextColor(Color.parseColor("#8e8e93"));
            mL1ArrowView.setVisibility(View.GONE);
        } else if ("1".equals(auditStatus.getCertBankCardStatus())
                || "1".equals(auditStatus.getCertFaceStatus())) {
            // Reached when the identity status isn't "1" but face or bank is "1", for example
            // identity "0" and face "1". The label is emptied and only the arrow remains, and the
            // text colour is left as it was because no text is shown.
            mL1Status.setText("");
            mL1ArrowView.setVisibility(View.VISIBLE);
        } else {
            // None of the three statuses is "1": the not-passed text appears in the warning
            // colour, with the arrow.
            mL1Status.setText(getResources().getString(R.string.auth_status_not));
            mL1Status.setTextColor(Color.parseColor("#DF3031"));
            mL1ArrowView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshCheckFaceUIForStatus(TNPUserNewAuditStatus auditStatus) {
        // "1" shows the pass text and hides the arrow; anything else shows the not-passed text
        // with the arrow.
        if ("1".equals(auditStatus.getCertFaceStatus())) {
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_pass));
            mCheckFaceStatus.setTextColor(Color.parseColor("#8e8e93"));
            mCheckFaceArrowView.setVisibility(View.GONE);
        } else {
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_not));
            mCheckFaceStatus.setTextColor(Color.parseColor("#DF3031"));
            mCheckFaceArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors the face row, but driven by the bank-card status.
     */
    private void refreshBankUIForStatus(TNPUserNewAuditStatus auditStatus) {
        if ("1".equals(auditStatus.getCertBankCardStatus())) {
            mBankStatus.setText(getResources().getString(R.string.auth_status_pass));
            mBankStatus.setTextColor(Color.parseColor("#8e8e93"));
            mBankArrowView.setVisibility(View.GONE);
        } else {
            mBankStatus.setText(getResources().getString(R.string.auth_status_not));
            mBankStatus.setTextColor(Color.parseColor("#DF3031"));
            mBankArrowView.setVisibility(View.VISIBLE);
        }
    }

    private void getAuthInfo() {
        // Also called after a successful fetch, so the labels and mToonNumber follow the latest
        // cached info.
        mAuthInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (mAuthInfo == null) {
            return;
        }
        if (mAuthInfo != null) {
            CSTAuthModuleSPUtil.getInstance().getPersonToken();
            mToonNumber = mAuthInfo.getToonNo();
            mToonNoTv.setText(mToonNumber);
            mNameTv.setText(mAuthInfo.getCertName());
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void setPresenter(AuthLevelContract.Presenter presenter) {
    }

    @Override
    public void initDataFromFront() {
        // If the extra is missing, 2 is used.
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void onClick(View v) {
        // Status is read fresh from the cache at click time, so it reflects the latest reply saved
        // after onResume. It may be null, and it is passed to AuthCheckUtil as is.
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        // This face branch stands apart from the if/else chain below; because view ids differ, a
        // face click matches nothing else in that chain.
        if (v.getId() == R.id.rl_checkface) {
            // Each row passes its own code to checkIsContinueAuth and proceeds only when that
            // returns true, and then only when the network is available.
            if (AuthCheckUtil.checkIsContinueAuth(this, status, 1, null)) {
                if (CheckNetUtil.getNetStatus(this)) {
                    FaceCheckLogic faceCheckLogic = new FaceCheckLogic(this, true);
                    faceCheckLogic.startLivingCheck();
                }
            }
        }
        if (v.getId() == R.id.rl_bankcard) {
            if (AuthCheckUtil.checkIsContinueAuth(this, status, 2, null)) {
                if (CheckNetUtil.getNetStatus(this)) {
                    // The name handed over is whatever getAuthInfo last put in mNameTv, or the
                    // layout's text if no info was cached.
                    AuthenticationBankCardActivity.launch(this, AuthenticationBankCardActivity.SOURCE_DEFAULT, mNameTv.getText().toString(), "", "0");
                }
            }
        } else if (v.getId() == R.id.rl_l1) {
            if (AuthCheckUtil.checkIsContinueAuth(this, status, 0, null)) {
                if (CheckNetUtil.getNetStatus(this)) {
                    PrimaryAuthenticationActivity.startActivity(this, mFromWhere, false);
                }
            }
        } else if (v.getId() == R.id.rl_l3) {
            // The L3 row opens no flow; it only shows a dialog with a title and one button, and
            // the dialog cannot be cancelled.
            AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                    .setContext(this)
                    .setTitleStr(getResources().getString(R.string.authlevel_l3_title))
                    .setBtnStr(getResources().getString(R.string.authlevel_l3_ok))
                    .setTitleTextSizeForDip(17)
                    .build();
            dialog.setCancelable(false);
            dialog.show();
        } else if (v.getId() == R.id.rl_mycard) {
            clickCardListLogic();
        }
    }

    @Override
    public void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> list) {
        // The adapter's list is replaced and the whole strip is redrawn.
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    private void getNewUserApproveInfo() {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // saving to the cache and updating the views happen there.
        Api.getCSTAuthService().newQueryUserAuditInfo(new TNPGetAuditInfoInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(TNPUserNewAuditInfo tnpUserAuditInfo) {
                        // A null body leaves the cache and labels unchanged; network and server
                        // errors below are ignored the same way, keeping the cached view.
                        if (tnpUserAuditInfo != null) {
                            RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                            getAuthInfo();
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {

                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                    }
                });
    }

    private void getNewUserApproveStatus() {
        // Same pattern as the info request, but for the per-row statuses.
        Api.getCSTAuthService().newQueryUserAuditStatus(new TNPGetAuditInfoInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(TNPUserNewAuditStatus tnpUserAuditStatus) {
                        if (tnpUserAuditStatus != null) {
                            RealNameAuthUtil.getInstance().saveRealNameStatus(tnpUserAuditStatus);
                            // Re-reads the just-saved status from the cache instead of using the
                            // response directly, so the cache and the screen stay in step.
                            getAuthStatus();
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {

                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                    }
                });
    }

}
