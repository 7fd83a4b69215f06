/*
 * Builds a settings page in code with three switches for new-message notices (show details, sound
 * and vibration) plus two explanatory text lines. A TmailMessageNoticeSettingPresenter is created
 * during view creation. It loads stored values, reports them back through updateViewInfo and the
 * change* callbacks, and receives each switch toggle. updateViewInfo also mirrors the four flags
 * into SharedPreferences under fixed keys, while the change* callbacks only move fields and
 * switches.
 */
package com.calsatec.module.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.itemholder.itemView.ItemLineSwitch;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.module.contract.TmailMessageNoticeSettingContract;
import com.calsatec.module.presenter.TmailMessageNoticeSettingPresenter;

public class TmailMessageNoticeSettingFragment extends BaseTitleFragment implements TmailMessageNoticeSettingContract.View {

    private ItemLineSwitch.Builder mNewMessage;
    private ItemLineSwitch.Builder mSound;
    private ItemLineSwitch.Builder mVibration;

    /**
     * Cached flags used as the initial switch states in initView and refreshed by the presenter
     * callbacks. mIsShowNotice has no switch of its own and shares mNewMessage with mIsDetail.
     */
    private boolean mIsDetail;
    private boolean mIsShowNotice;
    private boolean mIsSoundOpen;
    private boolean mIsVibrateOpen;
    private TmailMessageNoticeSettingContract.Presenter mPresenter;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (null == builder) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(getString(R.string.new_message_notice));
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (null != getActivity())
                    getActivity().onBackPressed();
            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public View onCreateContentView() {
        LinearLayout mLinear = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLinear.setLayoutParams(lp);
        mLinear.setBackgroundColor(getResources().getColor(R.color.color_F8F8FB));
        mLinear.setOrientation(LinearLayout.VERTICAL);
        // Order matters. initViewData creates the presenter that the switch listeners and initData
        // use. Any values it reports through updateViewInfo before returning become the switches'
        // starting states in initView; values reported later reach the switches only through the
        // change* callbacks.
        initViewData();
        initView(mLinear);
        initData();
        return mLinear;
    }

    @Override
    public void setPresenter(TmailMessageNoticeSettingContract.Presenter presenter) {
        // A null presenter is ignored, keeping the one already set; initViewData assigns its own
        // presenter directly in any case.
        if (null != presenter) {
            mPresenter = presenter;
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached, so the
        // views built in initView need the fragment to be attached.
        return getActivity();
    }

    private void initView(LinearLayout mLinear) {
        // 顶部提示语
        TextView noticeTv = new TextView(getContext());
        LinearLayout.LayoutParams noticeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeLp.setMargins(ScreenUtil.dp2px(16.0f), ScreenUtil.dp2px(8.0f), ScreenUtil.dp2px(16f), 0);
        noticeTv.setLayoutParams(noticeLp);
        noticeTv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        noticeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noticeTv.setTextColor(getResources().getColor(R.color.c8));
        String str = getString(R.string.new_message_notice);
        noticeTv.setText(str);
        mLinear.addView(noticeTv);

        mNewMessage = new ItemLineSwitch.Builder(getActivity())
                .setLeftText(getString(R.string.new_message_notice_show))
                .setMarginTop(ScreenUtil.dp2px(10f))
                .setOnItemSwitchListener(new ItemLineSwitch.OnItemViewSwitchListener() {
                    @Override
                    public void onItemSwitch(View view, boolean curCheck) {
                        // Unlike the sound and vibration listeners, this one does not update
                        // mIsDetail itself; the field changes only when the presenter calls
                        // changeMessageDetailStatus.
                        mPresenter.changeMessageDetailSetting(curCheck);
                    }
                });
        mNewMessage.setCheckStatus(mIsDetail);
        mLinear.addView(mNewMessage.build());

        // 说明信息
        TextView tvTip = new TextView(getContext());
        LinearLayout.LayoutParams tvTipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTipParams.setMargins(ScreenUtil.dp2px(16.0f),
                ScreenUtil.dp2px(8.0f),
                ScreenUtil.dp2px(16f),
                ScreenUtil.dp2px(8.0f));
        tvTip.setLayoutParams(tvTipParams);
        tvTip.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTip.setTextColor(getResources().getColor(R.color.c8));
        // The tip text is formatted with the app's label; a null label is replaced by an empty
        // string so getString still receives a value.
        ApplicationInfo info = TAppManager.getApplicationInfo();
        CharSequence appName = TAppManager.getPackageManager().getApplicationLabel(info);
        if (appName == null) {
            appName = "";
        }
        String strTip = getString(R.string.new_message_notice_tip, appName.toString());
        tvTip.setText(strTip);
        mLinear.addView(tvTip);

        // 声音和震动开关
        LinearLayout mLlRemindContainer = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lpContainer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlRemindContainer.setLayoutParams(lpContainer);
        mLlRemindContainer.setOrientation(LinearLayout.VERTICAL);
        mLinear.addView(mLlRemindContainer);

        mSound = new ItemLineSwitch.Builder(getActivity())
                .setLeftText(getString(R.string.notify_message_sound))
                .setMarginTop(ScreenUtil.dp2px(0))
                .setOnItemSwitchListener(new ItemLineSwitch.OnItemViewSwitchListener() {
                    @Override
                    public void onItemSwitch(View view, boolean curCheck) {
                        // The field is updated before the presenter is told, so the cached state
                        // matches the switch even if the presenter does not call back.
                        mIsSoundOpen = curCheck;
                        mPresenter.changeNewMessageNoticeBySound(curCheck);
                    }
                });
        mSound.setCheckStatus(mIsSoundOpen);
        mLlRemindContainer.addView(mSound.build());

        View divider = new View(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        lp.setMargins(ScreenUtil.dp2px(15), 0, 0, 0);
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(getResources().getColor(R.color.c36));
        mLlRemindContainer.addView(divider);

        mVibration = new ItemLineSwitch.Builder(getActivity())
                .setLeftText(getString(R.string.notify_message_vibration))
                .setMarginTop(ScreenUtil.dp2px(0))
                .setOnItemSwitchListener(new ItemLineSwitch.OnItemViewSwitchListener() {
                    @Override
                    public void onItemSwitch(View view, boolean curCheck) {
                        mIsVibrateOpen = curCheck;
                        mPresenter.changeNewMessageNoticeByVibrate(curCheck);
                    }
                });
        mVibration.setCheckStatus(mIsVibrateOpen);
        mLlRemindContainer.addView(mVibration.build());

    }

    private void initData() {
        mPresenter.loadUserInfo();
    }

    private void initViewData() {
        mPresenter = new TmailMessageNoticeSettingPresenter(this);
        mPresenter.loadViewData();

    }

    @Override
    public void updateViewInfo(boolean isDetail, boolean isShowNotice, boolean isSoundOpen, boolean isVibrateOpen) {
        mIsDetail = isDetail;
        mIsShowNotice = isShowNotice;
        mIsSoundOpen = isSoundOpen;
        mIsVibrateOpen = isVibrateOpen;
        SharedPreferencesUtil.getInstance().setObject("isShowNotice", mIsShowNotice);
        SharedPreferencesUtil.getInstance().setObject("isShowDetail", mIsDetail);
        SharedPreferencesUtil.getInstance().setObject("messageVibrate", mIsVibrateOpen);
        SharedPreferencesUtil.getInstance().setObject("messageVoice", mIsSoundOpen);
    }

    @Override
    public void changeMessageDetailStatus(boolean isDetail) {
        mIsDetail = isDetail;
        mNewMessage.setCheckStatus(mIsDetail);
    }

    @Override
    public void changeNewMsgSwitchStatus(boolean newMsg) {
        mIsShowNotice = newMsg;
        mNewMessage.setCheckStatus(mIsShowNotice);
    }

    @Override
    public void changeNewMsgNoticeBySound(boolean isOpen) {
        mIsSoundOpen = isOpen;
        mSound.setCheckStatus(mIsSoundOpen);
    }

    @Override
    public void changeNewMsgNoticeByVibrate(boolean isOpen) {
        mIsVibrateOpen = isOpen;
        mVibration.setCheckStatus(mIsVibrateOpen);
    }
}
