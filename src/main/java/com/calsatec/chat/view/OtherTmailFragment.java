/*
 * Shows the detail page of another tmail address as seen from the user's own address: avatar,
 * name, an optional nickname line and a single address row. initBundle reads "sourceTmail" and
 * "targetTmail" and creates the presenter, and initView binds the views. onShow or onResume then
 * asks the presenter to load that pair, and the answer comes back through setTmail. Tapping the
 * header opens OtherTmailSettingFragment with the same two addresses, and the communicate button
 * hands off to the presenter.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.contract.OtherTmailContract;
import com.calsatec.chat.customviews.NoScrollListView;
import com.calsatec.chat.itemholder.itemView.ItemLineArrow;
import com.calsatec.chat.presenter.OtherTmailPresenter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;

/**
 * 别名内容详情Fragment
 */

public class OtherTmailFragment extends BaseTitleFragment implements OtherTmailContract.View {
    private ShapeImageView mTmailAvatar;
    private TextView mTmailName;
    private TextView mTmailNick;
    private NoScrollListView mListView;
    private LinearLayout mLlTmailList;
    /**
     * The builder is kept after its row is added, so setTmail can fill in the address text later.
     */
    private ItemLineArrow.Builder mTmailItem;
    private String mMyTmail, mOtherTmail;
    private OtherTmailContract.Presenter mPresenter;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if(builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(getString(R.string.other_tmail_resume));
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if(OtherTmailFragment.this.getActivity() != null) {
                    OtherTmailFragment.this.getActivity().onBackPressed();
                }
            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public void setPresenter(OtherTmailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public View onCreateContentView() {
        // Arguments are read before inflation, so the presenter already exists by the time onShow
        // or onResume fires.
        initBundle();
        View view = View.inflate(getActivity(), R.layout.fragment_other_detail_page, null);
        initView(view);
        return view;
    }

    @Override
    public void onShow() {
        super.onShow();
        // onShow and onResume both trigger the same load, so the page refreshes whichever way it
        // becomes visible; without arguments no presenter is created here, and the load is
        // skipped.
        if(mPresenter != null) {
            mPresenter.initTmailInfo(mMyTmail, mOtherTmail);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPresenter != null) {
            mPresenter.initTmailInfo(mMyTmail, mOtherTmail);
        }
    }

    private void initView(View view) {
        RelativeLayout mRlContainer = view.findViewById(R.id.tmail_rela);
        mTmailAvatar = view.findViewById(R.id.tmail_avatar);
        mTmailName = view.findViewById(R.id.tmail_name);
        mTmailNick = view.findViewById(R.id.tmail_nickname);
        TextView mTmailCommunicate = view.findViewById(R.id.tmail_btn_communicate);
        mListView = view.findViewById(R.id.tmail_exa);
        mLlTmailList = view.findViewById(R.id.ll_tmail_list);
        // One ItemLineArrow row, with a 10 dp top margin and its arrow hidden, is the only child
        // added to the address list container.
        mTmailItem = new ItemLineArrow.Builder(getActivity())
                .setMarginTop(ScreenUtil.dp2px(10))
                .setRightArrowVisible(View.GONE);
        mLlTmailList.addView(mTmailItem.build());
        mRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // These keys, "myTmail" and "other_tmail", are the ones
                // OtherTmailSettingFragment.initDataFromFront reads, so renaming either side
                // breaks the hand-off.
                bundle.putString("myTmail", mMyTmail);
                bundle.putString("other_tmail", mOtherTmail);
                MessageModel.getInstance().openSingleFragment(getActivity(), "", bundle, OtherTmailSettingFragment.class);
            }
        });
        mTmailCommunicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.gotoCommunication();
            }
        });
        adaptartThemeUI(mTmailCommunicate);
    }

    private void adaptartThemeUI(TextView mTmailCommunicate) {
        IMThemeUtil.setColorBGWithThemeColor(mTmailCommunicate);
    }

    private void initBundle() {
        if (getArguments() != null) {
            Bundle intent = getArguments();
            mMyTmail = intent.getString("sourceTmail");
            mOtherTmail = intent.getString("targetTmail");
            // A presenter already supplied through setPresenter is kept rather than replaced.
            if(mPresenter == null) {
                mPresenter = new OtherTmailPresenter(this);
            }
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void setTmail(String name, String nickname, String tmail, String avatar, boolean isFriend) {
        mTmailName.setText(name);
        MessageModel.getInstance().showAvatar(avatar, 4, mTmailAvatar);
        // For a non-friend, the nickname line and the address list are hidden. For a friend, the
        // nickname is formatted into the other_tmail_name_tip string, and the address is appended
        // to the prompt_email text with nothing between them.
        if (!isFriend) {
            mTmailNick.setVisibility(View.GONE);
            mLlTmailList.setVisibility(View.GONE);
        } else {
            mTmailNick.setText(getString(R.string.other_tmail_name_tip, nickname));
            mTmailItem.setLeftContent(getString(R.string.prompt_email) + tmail);
        }
    }
}
