/*
 * Shows one frequently asked question with a control to mark it resolved or unresolved. The
 * presenter is created in initDataForActivity and given this activity's intent. It fills the
 * screen through showData and showResolvedIcon. The views must already exist from
 * onCreateContentView, and setViewListener wires the two feedback rows. A tap sends status 2 for
 * resolved or 1 for unresolved, but only while the recorded status is still 0.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.setting.contract.CommonQuestionContract;
import com.syvero.tuser.setting.presenter.CommonQuestionPresenter;
import com.syvero.tutils.ThemeConfigUtil;

/**
 * 常见问题 详情界面
 */
public class CommonQuestionActivity extends BaseTitleActivity implements View.OnClickListener, CommonQuestionContract.View {
    private CommonQuestionContract.Presenter mPresenter;
    private TextView tvQuestionTitle, tvQuestionContent;
    private TextView tvResolved, tvUnresolved;
    private ImageView ivUnresolved, ivResolved;
    private LinearLayout llResolved, llUnresolved;
    /**
     * 0 means no feedback has been given yet, 1 means unresolved and 2 means resolved. It changes
     * only through showResolvedIcon, so taps keep reaching the presenter until a non-zero status
     * is reported back.
     */
    private int resolvedStatus;

    @Override
    public View onCreateContentView() {
        View mRootView = View.inflate(this, R.layout.activity_common_question, null);
        NavigationBar navigationBar = (NavigationBar) mRootView.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.common_questions)).setType(1).
                setNavigationBarListener(new INavigationBarRightListener() {

                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String s) {

                    }
                }));

        tvQuestionTitle = (TextView) mRootView.findViewById(R.id.tv_common_question_title);
        tvQuestionContent = (TextView) mRootView.findViewById(R.id.tv_common_question_content);

        tvResolved = (TextView) mRootView.findViewById(R.id.tv_common_question_resolved);
        tvUnresolved = (TextView) mRootView.findViewById(R.id.tv_common_question_unresolved);
        ivUnresolved = (ImageView) mRootView.findViewById(R.id.iv_common_question_unresolved);
        ivResolved = (ImageView) mRootView.findViewById(R.id.iv_common_question_resolved);

        llResolved = (LinearLayout) mRootView.findViewById(R.id.ll_resolved);
        llUnresolved = (LinearLayout) mRootView.findViewById(R.id.ll_unresolved);
        return mRootView;
    }


    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here rather than in onCreateContentView, after all views have
        // been looked up, because it calls back into them while loading.
        mPresenter = new CommonQuestionPresenter(this);
        mPresenter.loadData(getIntent());
    }

    @Override
    public void setViewListener() {
        llResolved.setOnClickListener(this);
        llUnresolved.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_resolved) {//已解决
            // The guard allows a single feedback choice: once a non-zero status has been shown,
            // further taps on either row do nothing.
            if (resolvedStatus == 0) {
                mPresenter.updateResolveStatus(2);
            }
        } else if (view.getId() == R.id.ll_unresolved) {//未解决
            if (resolvedStatus == 0) {
                mPresenter.updateResolveStatus(1);
            }
        }
    }


    /**
     * The argument is not stored; the presenter is always the one created in initDataForActivity.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showData(String title, String content) {
        tvQuestionTitle.setText(title);
        tvQuestionContent.setText(content);
    }

    @Override
    public void showResolvedIcon(int status) {
        // The status is recorded before highlighting, so the click guard in onClick sees it from
        // now on.
        resolvedStatus = status;
        // Only the chosen option is recoloured with mainColor, and the other is left unchanged. A
        // status of 0, or any value other than 1 or 2, changes no icon.
        if (resolvedStatus == 2) {
            tvResolved.setTextColor(ThemeConfigUtil.getColor("mainColor"));
            ivResolved.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("common_question_resolved_selected", "mainColor"));
        } else if (resolvedStatus == 1) {
            tvUnresolved.setTextColor(ThemeConfigUtil.getColor("mainColor"));
            ivUnresolved.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("common_question_unresolved_selected", "mainColor"));

        }
    }
}
