/*
 * Builds the settings screen that changes a conversation's chat background, with rows to pick an
 * image, take a photo or reset to the default. Each row tap, permission result and activity result
 * is forwarded to a ChatSetBackgroundPresenter. That presenter is built in initDataFromFront from
 * the fragment arguments: own tmail, talker tmail and chat type. Resetting first goes through a
 * confirmation dialog, and only an accepting result reaches the presenter. In onDestroyView the
 * presenter is released and set to null, and every callback checks for null, so events after that
 * point do nothing.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.contract.ChatSetBackgroundContract;
import com.calsatec.chat.itemholder.itemView.ItemLine;
import com.calsatec.chat.itemholder.itemView.ItemLineArrow;
import com.calsatec.chat.itemholder.itemView.ItemLineButton;
import com.calsatec.chat.itemholder.itemView.ItemLineRightImage;
import com.calsatec.chat.presenter.ChatSetBackgroundPresenter;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;

import java.util.List;

public class ChatSetBackgroundFragment extends BaseTitleFragment implements ChatSetBackgroundContract.View {

    public static final String CHAT_BACK_GROUND_ACTION = "CHAT_BACK_GROUND_ACTION";
    /**
     * These are filled from the fragment arguments. They stay null, or 0 for the chat type, when
     * no arguments were supplied.
     */
    private String mMyTmail;
    private String mTalkerTmail;
    private int mChatType;
    private ChatSetBackgroundContract.Presenter mPresenter;
    /**
     * 初始化toolbar
     */
    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        // A null builder is replaced with a fresh one, so the title, listener and type are still
        // applied.
        if (navigationBuilder == null) {
            navigationBuilder = new NavigationBuilder();
        }
        navigationBuilder.setTitle(getString(R.string.chat_set_background));
        navigationBuilder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                // getActivity is null once the fragment is detached, so a late back click does
                // nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        navigationBuilder.setType(1);
        return navigationBuilder;
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(getActivity(), R.layout.chat_set_background_view, null);
        // Rows are appended to this LinearLayout in build order: choose picture, divider, take
        // picture, then the reset button.
        LinearLayout container = (LinearLayout) contentView.findViewById(R.id.container);
        initView(container);
        return contentView;
    }

    private void initView(LinearLayout container) {
        // The 10dp top margin separates the picture group from the navigation bar area above it.
        ItemLineArrow.Builder mChoosePicItem = new ItemLineArrow.Builder(getContext())
                .setLeftContent(getString(R.string.chat_bg_choose_pic))
                .setMarginTop(ScreenUtil.dp2px(10.0F))
                .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                    @Override
                    public void onItemClick(View v, String curText) {
                        if (mPresenter != null) {
                            mPresenter.onChoosePic();
                        }
                    }

                });
        container.addView(mChoosePicItem.build());
        // The divider is inset 16dp from the left and sits between the two picture rows.
        ItemLine.Builder itemLine = new ItemLine.Builder(getContext(), container)
                .setMarginLeft(ScreenUtil.dp2px(16.0F));
        container.addView(itemLine.build());
        ItemLineRightImage.Builder mTakePicItem = new ItemLineRightImage.Builder(getContext())
                .setLeftContent(getString(R.string.chat_bg_tack_pic))
                .setOnItemClickListener(new ItemLineRightImage.OnItemArrowViewClickListener() {
                    @Override
                    public void onItemClick(View v) {
                        if (mPresenter != null) {
                            mPresenter.onTakePic();
                        }
                    }
                });
        container.addView(mTakePicItem.build());
        // The reset button forms its own group, with a 10dp gap above it and text in color c1.
        ItemLineButton.Builder mResetChatBgItem = new ItemLineButton.Builder(getContext())
                .setText(getString(R.string.chat_bg_reset_background))
                .setMarginTop(ScreenUtil.dp2px(10.0F))
                .setTextColor(getResources().getColor(R.color.c1))
                .setOnButtonClickListener(new ItemLineButton.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset does not call the presenter directly; it opens the confirmation
                        // dialog first.
                        showPop();
                    }
                });
        container.addView(mResetChatBgItem.build());
    }

    private void initCustomization(TextView mTvResetChatBg) {
        IMCustomizationUtils.customizationTextConfig(mTvResetChatBg,
                "65_0_button_text_color", R.color.c1,
                "", 16.0F);
    }

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
            mTalkerTmail = bundle.getString("talkerTmail");
            // getInt returns 0 when the key is absent.
            mChatType = bundle.getInt("chatType");
        }
        // The fields must be read first because their values are passed into the constructor. With
        // no bundle, the presenter still gets null tmails and chat type 0.
        mPresenter = new ChatSetBackgroundPresenter(this, mTalkerTmail, mMyTmail, mChatType);
    }

    @Override
    public void showSetBgLoadingDialog(String loadingText) {
    }

    @Override
    public void cancelSetBgLoadingDialog() {
    }

    @Override
    public void setPresenter(ChatSetBackgroundContract.Presenter presenter) {

    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // The base class handles the permission result before the presenter sees it.
        super.onPermissionGranted(permissions);
        if (mPresenter != null) {
            mPresenter.onPermissionGranted(permissions);
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        if (mPresenter != null) {
            mPresenter.onPermissionDenied(permissions);
        }
    }

    @Override
    public Context getContext() {
        // This returns the host activity, which is null while the fragment is detached.
        return this.getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the picker or camera are handed to the presenter unchanged, after the base
        // fragment has handled them.
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base view teardown. Setting it to null turns later
        // row taps, permission results and dialog callbacks into no-ops.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroyView();
    }

    private void showPop(){
        MessageModel.getInstance().showDialogWithNoTitle(getActivity(),
                getString(R.string.chat_reset_background_hint),
                getString(R.string.cancel), getString(R.string.ok), new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Only a result of 1 resets the background; any other value closes the
                        // dialog with no change.
                        if (1 ==integer) {
                            if (mPresenter != null) {
                                mPresenter.resetBackground();
                            }
                        }
                    }
                });

    }


}
