/*
 * Runs the settings screen for a one-to-one chat between the user's address and a talker's
 * address, both read from the fragment arguments in initDataFromFront. onCreateContentView builds
 * a header plus a column of rows: do-not-disturb, pin-to-top and blacklist switches, and a
 * clear-history entry. It then creates a ChatSingleOperatePresenter and asks it for the talker's
 * detail. The presenter answers through the contract callbacks, which set the switch states, fill
 * the header, show toasts and toggle the loading dialog. The header name and avatar are looked up
 * on ThreadPool and applied on the UI thread. Back presses and view teardown are routed through
 * the presenter.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.contract.ChatSingleOperateContract;
import com.calsatec.chat.itemholder.itemView.ItemLine;
import com.calsatec.chat.itemholder.itemView.ItemLineArrow;
import com.calsatec.chat.itemholder.itemView.ItemLineSwitch;
import com.calsatec.chat.presenter.ChatSingleOperatePresenter;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.BaseTitleFragment;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailDetail;

public class ChatSingleOperateFragment extends BaseTitleFragment implements ChatSingleOperateContract.View {

    public static final String SINGLE_OPERATE_ACTION = "SINGLE_OPERATE_ACTION";
    public static final String SINGLE_OPERATE_CLEAR_ACTION = "SINGLE_OPERATE_CLEAR_ACTION";

    private ChatSingleOperateAdapter mTalkerAdapter;
    private String mMyTmail;
    private String mTalkerTmail;
    /**
     * The switch builders are kept as fields so the presenter's status callbacks can later set
     * each row's checked state without rebuilding the rows.
     */
    private ItemLineSwitch.Builder mChatNoDisturbItem;
    private ItemLineSwitch.Builder mChatTopCheckItem;
    private ItemLineSwitch.Builder mChatBlackCheckItem;
    private ItemLineArrow.Builder mDeleteOldMsgItem;

    private int mClickCount = 0;
    private ChatSingleOperateContract.Presenter mPresenter;
    /**
     * Set only when the presenter delivers a non-null detail and cleared in destroyView. It gates
     * the header refresh in onShow and supplies the nickname for the clear-history dialog.
     */
    private TmailDetail mTalkerTmailDetail;
    /**
     * True when DataProvider reports that the two addresses are not friends; it is computed only
     * when arguments are present, so it stays false otherwise.
     */
    private boolean mStranger = false;

    private RelativeLayout mTmailInfoRl;
    private ShapeImageView mTmailAvatatImageVIew;
    private TextView mTmailNickNameTextView;
    private TextView mTmailTextView;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        // Reuses the builder supplied by the base class, or creates a fresh one when that is null.
        NavigationBuilder builder = navigationBuilder != null ? navigationBuilder : new NavigationBuilder();
        builder.setTitle(getString(R.string.setting));
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.chat_single_operate_view, null);
        // The presenter is created before initView and the detail request, and initView runs
        // before getTMailDetail. This means the header views and switch builders that the
        // presenter's callbacks write to already exist, even if it answers at once.
        mPresenter = new ChatSingleOperatePresenter(this);
        initView(view);
        // Relies on initDataFromFront having filled both address fields; without arguments both
        // are null here.
        mPresenter.getTMailDetail(mMyTmail, mTalkerTmail);
        return view;
    }

    private void initView(View view) {
        mTmailInfoRl = (RelativeLayout) view.findViewById(R.id.rl_tmail_info);
        mTmailAvatatImageVIew = (ShapeImageView) view.findViewById(R.id.tamil_avatar_iv);
        mTmailNickNameTextView = (TextView) view.findViewById(R.id.tmail_nickname_tv);
        mTmailTextView = (TextView) view.findViewById(R.id.tmail_tv);

        // Every row is appended to the inflated root in this order, which requires the layout's
        // root to be a LinearLayout; any other root type makes these casts throw
        // ClassCastException.
        mChatNoDisturbItem = new ItemLineSwitch.Builder(getActivity())
                .setLeftText(getString(R.string.setting_group_no_disturb))
                .setMarginTop(ScreenUtil.dp2px(10))
                .setOnItemSwitchListener(new ItemLineSwitch.OnItemViewSwitchListener() {
                    @Override
                    public void onItemSwitch(View view, boolean curCheck) {
                        mPresenter.setDisturbStatus(mMyTmail, mTalkerTmail, curCheck);
                    }
                });
        ((LinearLayout) view).addView(mChatNoDisturbItem.build());
        // Thin divider inset by 16dp that separates consecutive switch rows; it is rebuilt after
        // each switch row because a built view can be added only once.
        ItemLine.Builder builder = new ItemLine.Builder(getActivity(), (LinearLayout) view).setMarginLeft(ScreenUtil.dp2px(16));
        ((LinearLayout) view).addView(builder.build());

        mChatTopCheckItem = new ItemLineSwitch.Builder(getActivity())
                .setLeftText(getString(R.string.chat_set_top))
                .setOnItemSwitchListener(new ItemLineSwitch.OnItemViewSwitchListener() {
                    @Override
                    public void onItemSwitch(View view, boolean curCheck) {
                        mPresenter.setTopChat(mMyTmail, mTalkerTmail, curCheck);
                    }
                });
        ((LinearLayout) view).addView(mChatTopCheckItem.build());
        builder = new ItemLine.Builder(getActivity(), (LinearLayout) view).setMarginLeft(ScreenUtil.dp2px(16));
        ((LinearLayout) view).addView(builder.build());

        mChatBlackCheckItem = new ItemLineSwitch.Builder(getActivity())
                .setLeftText(getString(R.string.setting_blacklist))
                .setOnItemSwitchListener(new ItemLineSwitch.OnItemViewSwitchListener() {
                    @Override
                    public void onItemSwitch(View view, boolean curCheck) {
                        mPresenter.setBlackStatus(mMyTmail, mTalkerTmail, curCheck);
                    }
                });
        ((LinearLayout) view).addView(mChatBlackCheckItem.build());

        // The clear-history row has its arrow hidden and a 10dp top gap that sets it apart from
        // the switches. A click opens a confirmation dialog instead of deleting directly.
        mDeleteOldMsgItem = new ItemLineArrow.Builder(getContext())
                .setLeftContent(getString(R.string.setting_clean_chat))
                .setMarginTop(ScreenUtil.dp2px(10))
                .setRightArrowVisible(View.GONE)
                .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                    @Override
                    public void onItemClick(View view, String curText) {
                        showDeleteMessagePop();
                    }
                });

        ((LinearLayout) view).addView(mDeleteOldMsgItem.build());

        setViewListener();
    }

    @Override
    public void initDataFromFront() {
        mClickCount = 0;
        // Reads the keys "myTmail" and "talkerTmail"; when there are no arguments, the address
        // fields keep their earlier values, which are null on first creation.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
            mTalkerTmail = bundle.getString("talkerTmail");
            mStranger = !DataProvider.isMyFriend(mMyTmail, mTalkerTmail);
        }
    }

    private void setViewListener() {
        mTmailInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header asks the presenter to open the page for this pair of
                // addresses.
                mPresenter.onGoGroupFrame(mMyTmail, mTalkerTmail);
            }
        });
    }

    @Override
    public void setChatCheckStatus(boolean isOpen) {
        mChatNoDisturbItem.setCheckStatus(isOpen);
    }

    @Override
    public void setChatTopStatus(boolean isTop) {
        mChatTopCheckItem.setCheckStatus(isTop);
    }

    @Override
    public void setChatBlackStatus(boolean isOpen) {
        mChatBlackCheckItem.setCheckStatus(isOpen);
    }

    @Override
    public void setChatOperateHeadInfo(TmailDetail detail) {
        // A null detail leaves the header text as it was and only clears the adapter's list when
        // one exists.
        if (detail == null) {
            // the adapter is never created, so it may be null here
            if (mTalkerAdapter != null) {
                mTalkerAdapter.replaceList(null);
            }
        } else {
            // The name and avatar lookup runs on a pool thread; the result is posted to the UI
            // thread only if the fragment is still attached. Element 0 is used as the nickname and
            // element 1 as the avatar source.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final String[] info = ChatUtils.getTmailRNT(mMyTmail, mTalkerTmail);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageModel.getInstance().showAvatar(info[1], 4, mTmailAvatatImageVIew);
                                mTmailNickNameTextView.setText(info[0]);
                            }
                        });
                    }
                }
            });
            // The address text and stored detail are set immediately on the calling thread, so the
            // address appears before the name and avatar arrive.
            mTalkerTmailDetail = detail;
            mTmailTextView.setText(detail.getTmail());
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Refreshes the header name and avatar each time the screen is shown again, but only once
        // a detail has been received. Here the lookup itself runs inside the UI-thread runnable,
        // unlike in setChatOperateHeadInfo.
        if (mTalkerTmailDetail != null) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final String[] info = ChatUtils.getTmailRNT(mMyTmail, mTalkerTmail);
                                MessageModel.getInstance().showAvatar(info[1], 4, mTmailAvatatImageVIew);
                                mTmailNickNameTextView.setText(info[0]);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void showToast(int type, String errInfo) {
        // Empty or null messages show nothing. Type -1 shows an error toast, 0 a plain prompt and
        // 1 a success toast, and any other type is ignored.
        if (!TextUtils.isEmpty(errInfo)) {
            switch (type) {
                case -1:
                    ToastUtil.showErrorToast(errInfo);
                    break;
                case 0:
                    ToastUtil.showTextViewPrompt(errInfo);
                    break;
                case 1:
                    ToastUtil.showOkToast(errInfo);
                    break;
            }
        }
    }

    @Override
    public void showOperateLoadingDialog(String dialogText) {
        showLoadingDialog(true);
    }

    @Override
    public void cancelOperateLoadingDialog() {
        dismissLoadingDialog();
    }

    /**
     * Set presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(ChatSingleOperateContract.Presenter presenter) {

    }

    /**
     * Get context
     *
     * @return context
     */
    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached; the row builders
        // in initView receive this value.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and nulled first, so later paths that check it (the dialog
        // result, onFragmentResult, onBackPress) skip it instead of calling a destroyed presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        destroyView();
        super.onDestroyView();
    }

    /**
     * Binds TmailDetail items to the member item layout. Every avatar tap opens the page for the
     * current address pair, whichever item was tapped, and null items are left unbound.
     */
    private class ChatSingleOperateAdapter extends BaseRecyclerAdapter<TmailDetail> {

        ChatSingleOperateAdapter(Context context) {
            super(context);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.item_chat_group_operate_member;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ShapeImageView icon = (ShapeImageView) holder.get(R.id.img_icon);
            TextView tvName = (TextView) holder.get(R.id.txt_name);
            TmailDetail member = getItem(position);
            if (member != null) {
                MessageModel.getInstance().showAvatar(member.getAvatar(), 4, icon);
                tvName.setVisibility(View.VISIBLE);
                // A missing nickname shows as empty text rather than "null".
                tvName.setText(TextUtils.isEmpty(member.getNickname()) ? "" : member.getNickname());
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            mPresenter.onGoGroupFrame(mMyTmail, mTalkerTmail);
                        }
                    }
                });
            }

        }
    }

    private void showDeleteMessagePop() {
        String nickname = "";
        // Falls back to an empty nickname when no detail has arrived or its nickname is empty, so
        // the hint string is formatted with an empty name.
        if (mTalkerTmailDetail != null && !TextUtils.isEmpty(mTalkerTmailDetail.getNickname())) {
            nickname = mTalkerTmailDetail.getNickname();
        }
        if (getActivity() != null) {
            MessageModel.getInstance().showDialogWithTitleAndButtons(getActivity(),
                    "", getString(R.string.clear_chat_single_record_hint, nickname),
                    getString(R.string.delete), getResources().getColor(R.color.c1),
                    getString(R.string.cancel), getResources().getColor(R.color.c8),
                    new Resolve<Integer>() {
                        @Override
                        public void call(Integer is) {
                            // Only the result value 1 starts clearing the history for this address
                            // pair; any other value closes the dialog without action, and nothing
                            // happens if the presenter was already released.
                            switch (is) {
                                case 1:
                                    if (mPresenter != null) {
                                        mPresenter.onClearSingleChatMessages(mMyTmail, mTalkerTmail);
                                    }
                                    break;
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onFragmentResult(String action, Object object) {
        // A null or empty action is ignored. Only "CHAT_BACK_GROUND_ACTION" is handled: its object
        // goes to the presenter, and then this screen is closed through the activity's back
        // handling.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "CHAT_BACK_GROUND_ACTION":
                if (mPresenter != null) {
                    mPresenter.setChatBgObject(object);
                }
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public boolean onBackPress() {
        // While a presenter exists, it records the screen's result and false is returned without
        // calling the base handler; after onDestroyView has nulled it, the base class decides.
        if (mPresenter != null) {
            mPresenter.setResult();
            return false;
        } else {
            return super.onBackPress();
        }
    }

    /**
     * Drops the stored detail, the adapter and the clear-history builder; the switch builders and
     * header views stay referenced.
     */
    private void destroyView() {
        mTalkerTmailDetail = null;
        mTalkerAdapter = null;
        mDeleteOldMsgItem = null;
    }

}
