/*
 * Lets the user pick one of three forum join modes, coded "0", "1" and "2", shown as open, apply
 * and privacy rows with a check mark. The presenter is built from the "enrollType" extra, and
 * initDataForActivity displays whichever mode it reports. A tap on a row and that initial display
 * both go through showJoinMode, which resets all marks, shows one and writes the code back to the
 * presenter. The OK button asks the presenter to go on; the back button just finishes.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.contract.ForumJoinModeContract;
import com.syvero.forum.presenter.ForumJoinModelPresenter;
import com.syvero.tutils.ui.ToastUtil;

public class ForumJoinModeActivity extends ContentTitleActivity implements ForumJoinModeContract.View {

    private ImageView ivOpenMark;
    private ImageView ivApplyMark;
    private ImageView ivPrivacyMark;

    //圈子的报名模式
    private String enrollType;

    //圈子报名模式的页面
    private RelativeLayout rlOpen;
    private RelativeLayout rlApply;
    private RelativeLayout rlPrivacy;


    private ForumJoinModeContract.Presenter mPresenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            enrollType = getIntent().getStringExtra("enrollType");
            // The presenter is only created when the Intent carries extras, and the "enrollType"
            // string is its starting mode.
            mPresenter = new ForumJoinModelPresenter(this, enrollType);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // showJoinMode also calls setJoinMode, so the presenter's own value is written back to it
        // here.
        showJoinMode(mPresenter.getJoinMode());
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder build = new Header.Builder(this, headerLayout);
        build.setTitle(R.string.forum_select_enroll_type).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Confirming is left entirely to the presenter, while the back button above closes the
        // screen without telling it.
        build.setRightButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onNextPressed();
            }
        });
        build.setTitle(getString(R.string.forum_mode));
        return build.build();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        // getContext returns this activity, so the layout is inflated with the activity context.
        View view = View.inflate(getContext(), R.layout.activity_forum_join_model, null);
        rlOpen = (RelativeLayout) view.findViewById(R.id.rl_join_mode_open);
        rlApply = (RelativeLayout) view.findViewById(R.id.rl_join_mode_apply);
        rlPrivacy = (RelativeLayout) view.findViewById(R.id.rl_join_mode_privacy);
        ivOpenMark = (ImageView) view.findViewById(R.id.iv_open_mark);
        ivApplyMark = (ImageView) view.findViewById(R.id.iv_apply_mark);
        ivPrivacyMark = (ImageView) view.findViewById(R.id.iv_privacy_mark);
        setCustomStyle(view);
        return view;
    }

    private void setCustomStyle(View view) {
        Resources res = getResources();
        if (res != null) {
            TextView tvSelectMode = (TextView) view.findViewById(R.id.tv_select_mode);
            tvSelectMode.setTextColor(res.getColor(R.color.c9));
            tvSelectMode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            TextView tvJoinModeOpen = (TextView) view.findViewById(R.id.tv_join_mode_open);
            tvJoinModeOpen.setTextColor(res.getColor(R.color.c12));
            tvJoinModeOpen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            TextView tvJoinModeOpenDesc = (TextView) view.findViewById(R.id.tv_join_mode_open_desc);
            tvJoinModeOpenDesc.setTextColor(res.getColor(R.color.c9));
            tvJoinModeOpenDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

            TextView tvJoinModeApply = (TextView) view.findViewById(R.id.tv_join_mode_apply);
            tvJoinModeApply.setTextColor(res.getColor(R.color.c12));
            tvJoinModeApply.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            TextView tvJoinModeApplyDesc = (TextView) view.findViewById(R.id.tv_join_mode_apply_desc);
            tvJoinModeApplyDesc.setTextColor(res.getColor(R.color.c9));
            tvJoinModeApplyDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

            TextView tvJoinModePrivacy = (TextView) view.findViewById(R.id.tv_join_mode_privacy);
            tvJoinModePrivacy.setTextColor(res.getColor(R.color.c12));
            tvJoinModePrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            TextView tvJoinModePrivacyDesc = (TextView) view.findViewById(R.id.tv_join_mode_privacy_desc);
            tvJoinModePrivacyDesc.setTextColor(res.getColor(R.color.c9));
            tvJoinModePrivacyDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

            // All three rows use the same check drawable; only visibility, set in
            // setJoinModeStyle, decides which one shows.
            ivOpenMark.setImageDrawable(res.getDrawable(R.drawable.common_selected_blue));
            ivApplyMark.setImageDrawable(res.getDrawable(R.drawable.common_selected_blue));
            ivPrivacyMark.setImageDrawable(res.getDrawable(R.drawable.common_selected_blue));
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        //开放模式监听
        rlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinMode("0");
            }
        });

        //审批模式监听
        rlApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinMode("1");
            }
        });

        //私密模式监听
        rlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinMode("2");
            }
        });

    }

    @Override
    public void showJoinMode(String mode) {
        // Clearing first means at most one mark is visible. A code outside "0", "1" and "2", such
        // as null or "3", leaves every mark hidden but is still handed to the presenter.
        clearJoinModeStyle();
        setJoinModeStyle(mode);
        mPresenter.setJoinMode(mode);
    }

    private void clearJoinModeStyle() {
        ivOpenMark.setVisibility(View.GONE);
        ivApplyMark.setVisibility(View.GONE);
        ivPrivacyMark.setVisibility(View.GONE);
    }

    private void setJoinModeStyle(String mode) {
        if ("0".equals(mode)) {
            ivOpenMark.setVisibility(View.VISIBLE);
        } else if ("1".equals(mode)) {
            ivApplyMark.setVisibility(View.VISIBLE);
        } else if ("2".equals(mode)) {
            ivPrivacyMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String toast) {
        // Messages chosen by the presenter are shown as a long toast with an image.
        ToastUtil.showImageViewPromptLong(toast);
    }

    @Override
    public void setPresenter(ForumJoinModeContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before the fields are nulled.
        mPresenter.onDestroyPresenter();
        enrollType = null;
        mPresenter = null;
    }

}
