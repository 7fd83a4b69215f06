/*
 * Builds the settings screen for one contact address in code: a remark row, a blacklist switch and
 * a delete-contact button stacked in a vertical container. initDataFromFront reads "myTmail" and
 * "other_tmail", and onCreateContentView builds the rows and the presenter. onShow or onResume
 * then passes the address pair to the presenter, which answers through refreshBlackStatus,
 * refreshRemark and showDeleteContact. Blacklisting and deleting first go through a confirmation
 * dialog, while unblocking and remark edits go straight to the presenter. The result of the remark
 * screen returns through onFragmentResult.
 */
package com.calsatec.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.contract.OtherTmailSettingContract;
import com.calsatec.chat.itemholder.itemView.ItemLineArrow;
import com.calsatec.chat.itemholder.itemView.ItemLineButton;
import com.calsatec.chat.itemholder.itemView.ItemLineSwitch;
import com.calsatec.chat.presenter.OtherTmailSettingPresenter;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;

/**
 * 别名设置（通讯设置）Fragment
 */
public class OtherTmailSettingFragment extends BaseTitleFragment implements OtherTmailSettingContract.View {

    /**
     * The builders are kept as fields because the refresh methods update their rows after
     * construction.
     */
    private ItemLineArrow.Builder mRemarkItem;
    private ItemLineSwitch.Builder mBlackListItem;
    private ItemLineButton.Builder mDeleteContactItem;
    private OtherTmailSettingContract.Presenter mPresenter;
    private String mMyTmail, mOtherTmail;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if(builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(getString(R.string.setting));
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if(OtherTmailSettingFragment.this.getActivity() != null) {
                    OtherTmailSettingFragment.this.getActivity().onBackPressed();
                }
            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public void setPresenter(OtherTmailSettingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View onCreateContentView() {
        LinearLayout mLlContainer = new LinearLayout(this.getActivity());
        // -1 is LayoutParams.MATCH_PARENT, so the container fills the fragment in both directions.
        mLlContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mLlContainer.setBackgroundColor(this.getResources().getColor(R.color.color_F8F8FB));
        // The rows are built before the presenter is set, so any presenter callback finds the
        // builders already non-null.
        initView(mLlContainer);
        // The presenter is created only here, after the content view has been built; the null
        // checks in onResume and onShow cover calls made before this point.
        setPresenter(new OtherTmailSettingPresenter(this));
        return mLlContainer;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getArguments() != null) {
            Bundle intent = getArguments();
            // These keys match the ones OtherTmailFragment puts in its bundle when it opens this
            // screen.
            mMyTmail = intent.getString("myTmail");
            mOtherTmail = intent.getString("other_tmail");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The addresses are handed over on every resume and show, so the blacklist and remark
        // state are reread each time the screen reappears.
        if(mPresenter != null) {
            mPresenter.setTmailInfo(mMyTmail, mOtherTmail);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if(mPresenter != null) {
            mPresenter.setTmailInfo(mMyTmail, mOtherTmail);
        }
    }

    private void initView(ViewGroup mLlContainer) {
        mRemarkItem = new ItemLineArrow.Builder(getActivity())
                .setLeftContent(getString(R.string.setting_remarks_name))
                .setMarginTop(ScreenUtil.dp2px(10))
                .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                    @Override
                    public void onItemClick(View view, String curText) {
                        // The row's current text is handed to the presenter; the edited remark is
                        // picked up later in onFragmentResult.
                        mPresenter.changeTmailContactRemark(curText);
                    }
                });
        mBlackListItem = new ItemLineSwitch.Builder(getActivity())
                .setLeftText(getString(R.string.setting_blacklist))
                .setCheckStatus(false)
                .setMarginTop(ScreenUtil.dp2px(10))
                .setOnItemSwitchListener(new ItemLineSwitch.OnItemViewSwitchListener() {
                    @Override
                    public void onItemSwitch(View view, boolean curCheck) {
                        // Turning the switch on does not blacklist at once; it first shows a
                        // confirmation dialog.
                        if (curCheck) {
                            MessageModel.getInstance().showDialogWithTitleAndButtons(getActivity()
                                    , getString(R.string.setting_blacklist)
                                    , getString(R.string.setting_black_tip)
                                    , getString(R.string.ok)
                                    , getResources().getColor(R.color.c1)
                                    , getString(R.string.cancel)
                                    , getResources().getColor(R.color.c8)
                                    , new Resolve<Integer>() {
                                        @Override
                                        public void call(Integer integer) {
                                            // Only a result of 1 with a live presenter goes on to
                                            // blacklist. Any other result, or a null presenter,
                                            // flips the switch back off, so the screen never shows
                                            // a blacklist that was not confirmed.
                                            if (1 == integer && mPresenter != null) {
                                                mPresenter.changeTmailContactBlackList(true);
                                            } else {
                                                mBlackListItem.setCheckStatus(false);
                                            }
                                        }
                                    });
                        } else {
                            // Turning the switch off unblocks at once, with no dialog.
                            mPresenter.changeTmailContactBlackList(false);
                        }
                    }
                });
        mDeleteContactItem = new ItemLineButton.Builder(getActivity())
                .setText(getString(R.string.contact_delete))
                .setTextColor(getResources().getColor(R.color.c14))
                .setMarginTop(ScreenUtil.dp2px(20))
                .setOnButtonClickListener(new ItemLineButton.OnButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting also waits for a dialog, this one with an empty title; only a
                        // result of 1 reaches deleteTmailContact, and any other result leaves the
                        // contact alone.
                        MessageModel.getInstance().showDialogWithTitleAndButtons(getActivity()
                                , ""
                                , getString(R.string.contact_delete_hint)
                                , getString(R.string.delete)
                                , getResources().getColor(R.color.c1)
                                , getString(R.string.cancel)
                                , getResources().getColor(R.color.c8)
                                , new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        if(1 == integer && mPresenter != null) {
                                            mPresenter.deleteTmailContact();
                                        }
                                    }
                                });
                    }
                });
        // The rows appear top to bottom in this order; the remark and blacklist rows each carry a
        // 10 dp top margin, and the delete button 20 dp.
        mLlContainer.addView(mRemarkItem.build());
        mLlContainer.addView(mBlackListItem.build());
        mLlContainer.addView(mDeleteContactItem.build());
    }

    /**
     * 刷新当前黑名单状态
     * @param isBlack
     */
    @Override
    public void refreshBlackStatus(boolean isBlack) {
        // The null check covers calls made before onCreateContentView has built the rows.
        if (mBlackListItem != null) {
            mBlackListItem.setCheckStatus(isBlack);
        }
    }

    /**
     * 刷新备注名
     * @param remark
     */
    @Override
    public void refreshRemark(String remark) {
        if (mRemarkItem != null) {
            mRemarkItem.setRightContent(remark);
        }
    }

    /**
     * 展示删除联系人ItemBar
     * @param visiable
     */
    @Override
    public void showDeleteContact(boolean visiable) {
        if(mDeleteContactItem != null) {
            // The delete button and the remark row are shown or hidden together by the same flag;
            // the blacklist switch stays visible either way.
            mDeleteContactItem.build().setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
        if(mRemarkItem != null) {
            mRemarkItem.build().setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 修改界面备注名结果
     * @param requestCode
     * @param object
     */
    @Override
    public void onFragmentResult(String requestCode, Object object) {
        if (TextUtils.isEmpty(requestCode)) {
            return;
        }
        switch (requestCode) {
            case "RESET_REMARK_ACTION":
                if (mRemarkItem != null) {
                    // The remark is reread from element 0 of what ChatUtils.getTmailRNT returns
                    // for the address pair, so the passed object is not used for this action.
                    String remark = ChatUtils.getTmailRNT(mMyTmail, mOtherTmail)[0];
                    mRemarkItem.setRightContent(remark);
                }
                break;
            default:
                break;
        }
    }
}
