/*
 * Builds the group chat settings screen: a member grid plus rows for the address, the name,
 * do-not-disturb, top-chat, clearing history and leaving the group. The presenter is created in
 * onCreateContentView and loads group data on every onShow and onResume, then pushes it back
 * through the View setters. Row clicks and switch changes go to the presenter together with the
 * stored mMyTmail and mTalkerTmail, which initDataFromFront reads from the arguments. The fragment
 * also listens for session events and refreshes when a sync concerns this group. onDestroyView
 * releases the presenter, the listener and the row builders.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.contract.ChatGroupOperateContract;
import com.calsatec.chat.itemholder.itemView.ItemLine;
import com.calsatec.chat.itemholder.itemView.ItemLineArrow;
import com.calsatec.chat.itemholder.itemView.ItemLineButton;
import com.calsatec.chat.itemholder.itemView.ItemLineRightImage;
import com.calsatec.chat.itemholder.itemView.ItemLineSwitch;
import com.calsatec.chat.presenter.ChatGroupOperatePresenter;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.FullyGridLayoutManager;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.contract.OnNoticeEventListener;
import com.calsatec.sdk.message.MessageDocker;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupOperateFragment extends BaseTitleFragment implements ChatGroupOperateContract.View, OnNoticeEventListener {

    public static final String GROUP_OPERATE_ACTION = "GROUP_OPERATE_ACTION";
    public static final String GROUP_OPERATE_QUIT_ACTION = "GROUP_OPERATE_QUIT_ACTION";
    public static final String GROUP_OPERATE_CLEAR_ACTION = "GROUP_OPERATE_CLEAR_ACTION";
    /**
     * Request codes passed to the presenter when it opens member screens: 10003 for the member
     * list and removal, 10004 for adding, and CHAT_GROUP_TRANSFER works out to 10004 + 1 = 10005.
     */
    private static final int CHAT_GROUP_OPERATE_MEMBER = 10003;
    private static final int CHAT_GROUP_ADD_MEMBER = 10004;
    private static final int CHAT_GROUP_TRANSFER = CHAT_GROUP_ADD_MEMBER + 1;

    private ChatGroupOperateContract.Presenter mChatOperatePresenter;
    private ItemLineArrow.Builder mChatGroupAddress;
    private ItemLineArrow.Builder mChatGroupMember;
    private ItemLineArrow.Builder mChatGroupNameItem;
    private ItemLineSwitch.Builder mChatNoDisturbItem;
    private ItemLineSwitch.Builder mChatTopCheckItem;
    private ItemLineButton.Builder mQuitGroupChatItem;
    private ItemLineArrow.Builder mChatBackGroundItem;
    private ItemLineRightImage.Builder mChatGroupQrCodenewItem;
    private ItemLineArrow.Builder mDeleteOldMsgItem;
    private ChatGroupMemberAdapter mAdapter;
    private RecyclerView mGvGroupMember;
    /**
     * Ids of the current user and the group, sent with every presenter call; changeMyTmail can
     * replace mMyTmail later.
     */
    private String mMyTmail;
    private String mTalkerTmail;
    private int mClickCount = 0;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(
            NavigationBuilder builder) {
        // A null builder from the base is replaced, so the title and back handling are always
        // applied.
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(getString(R.string.setting));
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                // The back arrow uses the activity's back handling and does nothing while the
                // fragment is detached.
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
        View view = View.inflate(getActivity(), R.layout.chat_group_operate_view, null);
        // The presenter must exist before initView, because the row listeners call it; the
        // listener registered below is removed again in destroyView.
        mChatOperatePresenter = new ChatGroupOperatePresenter(getActivity(), this);
        initView(view);

        MessageDocker.getInstance().registerSessionListener(this);
        return view;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Both onShow and onResume request fresh group info, so the screen reloads each time it
        // becomes visible again.
        setChatGroupOperateInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        setChatGroupOperateInfo();
    }

    @Override
    public void initDataFromFront() {
        // Resets the tap counter and reads both ids; if there are no arguments the ids keep their
        // earlier values, which are null on first use.
        mClickCount = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
            mTalkerTmail = bundle.getString("talkerTmail");
        }
    }

    private void setChatGroupOperateInfo() {
        // Does nothing once onDestroyView has cleared the presenter, so a late sync event has no
        // effect.
        if (mChatOperatePresenter != null) {
            mChatOperatePresenter.getChatGroupInfo(mMyTmail, mTalkerTmail);
        }
    }

    public void initView(View view) {
        // Rows are added in display order; without an activity nothing is built and the builder
        // fields stay null.
        if (getActivity() != null) {
            LinearLayout mOperaterContainter = (LinearLayout) view.findViewById(R.id.group_operate_container);

            mChatGroupMember = new ItemLineArrow.Builder(getActivity())
                    .setLeftContent(getString(R.string.setting_group_member))
                    .setRightArrowVisible(View.VISIBLE)
                    .setMarginTop(0)
                    .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                        @Override
                        public void onItemClick(View itemView, String clickText) {
                            // Opens the full member list with CHAT_GROUP_OPERATE_MEMBER as the
                            // request code.
                            mChatOperatePresenter.onGoChatGroupMember(mMyTmail, mTalkerTmail,
                                    MsgConstants.CHAT_GROUP_MSG, CHAT_GROUP_OPERATE_MEMBER);
                        }
                    });
            // The members row and its divider go in at positions 0 and 1, so they sit above any
            // views the layout already holds; the rows after them are appended at the end.
            mOperaterContainter.addView(mChatGroupMember.build(), 0);

            ItemLine.Builder itemline0 = new ItemLine.Builder(getActivity(), mOperaterContainter).setMarginLeft(ScreenUtil.dp2px(16));
            mOperaterContainter.addView(itemline0.build(), 1);

            // The address row only displays a value: it has no arrow and no click listener, and
            // setChatGroupAddress fills its value.
            mChatGroupAddress = new ItemLineArrow.Builder(getActivity())
                    .setLeftContent(getString(R.string.setting_group_address))
                    .setMarginTop(ScreenUtil.dp2px(0))
                    .setRightArrowVisible(View.GONE);
            mOperaterContainter.addView(mChatGroupAddress.build());

            mChatGroupNameItem = new ItemLineArrow.Builder(getActivity())
                    .setLeftContent(getString(R.string.setting_group_name))
                    .setMarginTop(ScreenUtil.dp2px(10))
                    .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                        @Override
                        public void onItemClick(View itemView, String clickText) {
                            mChatOperatePresenter.changeGroupName(mMyTmail, mTalkerTmail);
                        }
                    });
            mOperaterContainter.addView(mChatGroupNameItem.build());

            mChatNoDisturbItem = new ItemLineSwitch.Builder(getActivity())
                    .setLeftText(getString(R.string.setting_group_no_disturb))
                    .setMarginTop(ScreenUtil.dp2px(10))
                    .setOnItemSwitchListener(new ItemLineSwitch.OnItemViewSwitchListener() {
                        @Override
                        public void onItemSwitch(View itemView, boolean isCheck) {
                            // Each toggle goes straight to the presenter with the new state.
                            mChatOperatePresenter.setDisturbStatus(mMyTmail, mTalkerTmail, isCheck);
                        }
                    });
            mOperaterContainter.addView(mChatNoDisturbItem.build());

            ItemLine.Builder itemline = new ItemLine.Builder(getActivity(), mOperaterContainter).setMarginLeft(ScreenUtil.dp2px(16));
            mOperaterContainter.addView(itemline.build());

            mChatTopCheckItem = new ItemLineSwitch.Builder(getActivity())
                    .setLeftText(getString(R.string.chat_set_top))
                    .setOnItemSwitchListener(new ItemLineSwitch.OnItemViewSwitchListener() {
                        @Override
                        public void onItemSwitch(View itemView, boolean isCheck) {
                            mChatOperatePresenter.setTopChat(mMyTmail, mTalkerTmail, isCheck);
                        }
                    });
            mOperaterContainter.addView(mChatTopCheckItem.build());

            mDeleteOldMsgItem = new ItemLineArrow.Builder(getActivity())
                    .setLeftContent(getString(R.string.setting_clean_chat))
                    .setMarginTop(ScreenUtil.dp2px(10))
                    .setRightArrowVisible(View.GONE)
                    .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                        @Override
                        public void onItemClick(View itemView, String clickText) {
                            // The clear-history row opens the delete confirmation directly.
                            showPop();
                        }
                    });
            mOperaterContainter.addView(mDeleteOldMsgItem.build());

            // updateExitButton later switches this label between quit and destroy, depending on
            // whether the user owns the group.
            mQuitGroupChatItem = new ItemLineButton.Builder(getActivity())
                    .setText(getString(R.string.group_setting_quit))
                    .setMarginTop(ScreenUtil.dp2px(10))
                    .setTextColor(getResources().getColor(R.color.c14))
                    .setOnButtonClickListener(new ItemLineButton.OnButtonClickListener() {
                        @Override
                        public void onClick(View view) {
                            showExitPop();
                        }
                    });
            mOperaterContainter.addView(mQuitGroupChatItem.build());

            mGvGroupMember = (RecyclerView) view.findViewById(R.id.gv_chat_group_member);
            // The member grid shows five cells per row.
            mGvGroupMember.setLayoutManager(new FullyGridLayoutManager(getActivity(), 5));
        }
    }

    /**
     * Offers two entries: index 0 leads to the same confirmation as the clear row, while index 1
     * (cancel) or a null index does nothing.
     */
    private void deleteOldMsg() {
        List<String> itemStr = new ArrayList<>();
        itemStr.add(getString(R.string.setting_clean_chat));
        itemStr.add(getString(R.string.chat_cancel));
        MessageModel.getInstance().showBottomOperationDialog(getContext(), itemStr, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer index) {
                if (index != null) {
                    switch (index) {
                        case 0:
                            showPop();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void setPresenter(ChatGroupOperateContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the host activity, so the result is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and nulled first, so the callbacks that check it for null stop
        // reaching it.
        if (mChatOperatePresenter != null) {
            mChatOperatePresenter.onDestroyPresenter();
            mChatOperatePresenter = null;
        }

        destroyView();

        super.onDestroyView();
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
    public void setChatGroupAddress(String address) {
        mChatGroupAddress.setRightContent(address);
    }

    @Override
    public void setChatGroupName(String groupName) {
        mChatGroupNameItem.setRightContent(groupName);
    }

    @Override
    public void setChatGroupMembers(List<TmailDetail> members, boolean isShowMore) {
        // The existing adapter is reused only while the grid still holds an adapter; otherwise, as
        // on first load, a new one is built and attached.
        if (mAdapter != null && mGvGroupMember.getAdapter() != null) {
            mAdapter.replaceList(members);
        } else {
            mAdapter = new ChatGroupMemberAdapter(getActivity(), members);
            mGvGroupMember.setAdapter(mAdapter);
        }
    }

    @Override
    public void showGroupTransferView(boolean isShowTransfer) {
    }

    @Override
    public void showToast(int type, String content) {
        // Null or empty content shows nothing; type -1 shows an error toast, 0 a plain prompt and
        // 1 a success toast, and any other type shows nothing.
        if (!TextUtils.isEmpty(content)) {
            switch (type) {
                case -1:
                    ToastUtil.showErrorToast(content);
                    break;
                case 0:
                    ToastUtil.showTextViewPrompt(content);
                    break;
                case 1:
                    ToastUtil.showOkToast(content);
                    break;
            }
        }
    }

    @Override
    public void showOperateLoadingDialog(String tips) {
        showLoadingDialog(true, tips);
    }

    @Override
    public void cancelOperateLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showQuitChatGroupFailDialog() {
        // The message is a fixed literal rather than a string resource.
        MessageModel.getInstance().showDialogWithNoBtn(getActivity(), null, "群聊退出失败");
    }

    @Override
    public void showOverMembersSizeDialog() {
        showOverDialog();
    }

    @Override
    public void changeMyTmail(String myTmail) {
        // Every later presenter call uses the new id.
        mMyTmail = myTmail;
    }

    @Override
    public void updateExitButton(boolean isOwner) {
        // Driven by the presenter after loading; the same row's label changes and nothing else
        // does.
        mQuitGroupChatItem.setText(getString(isOwner ? R.string.group_setting_destroy : R.string.group_setting_quit));
    }

    public void showPop() {
        // Only callback value 1 asks the presenter to clear this group's messages; any other value
        // closes the dialog without action.
        if (getActivity() != null) {
            MessageModel.getInstance().showDialogWithTitleAndButtons(getActivity(), "",
                    getString(R.string.clear_chat_group_record_hint), getString(R.string.delete), getResources().getColor(R.color.c1),
                    getString(R.string.cancel), getResources().getColor(R.color.c8),
                    new Resolve<Integer>() {
                        @Override
                        public void call(Integer data) {
                            if (1 == data) {
                                if (mChatOperatePresenter != null) {
                                    mChatOperatePresenter.onClearGroupChatMessages("", mTalkerTmail);
                                }
                            }
                        }
                    });

        }
    }

    public void showExitPop() {
        if (getActivity() != null) {
            // The prompt depends on whether the current user owns the group, so
            // mChatOperatePresenter must be non-null when this runs.
            MessageModel.getInstance().showDialogWithNoTitle(getActivity(), getString(mChatOperatePresenter.isCurrentTmailGroupOwner() ? R.string.remove_and_quit_chat_group_hint_owner : R.string.remove_and_quit_chat_group_hint_member),
                    getString(R.string.cancel), getString(R.string.chat_exit), 0, getActivity().getResources().getColor(R.color.c14), new Resolve<Integer>() {
                        @Override
                        public void call(Integer index) {
                            if (1 == index) {
                                // The network is checked when the user confirms; offline, a hint
                                // is shown and onQuitChatGroup is not called.
                                if (!NetWorkUtils.isNetworkAvailable(TAppManager.getContext())) {
                                    ToastUtil.showVerboseToast(getActivity().getString(R.string.message_no_net_hint));
                                } else if (mChatOperatePresenter != null) {//如果有网做的操作
                                    mChatOperatePresenter.onQuitChatGroup(mMyTmail, mTalkerTmail);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 资源回收
     */
    private void destroyView() {
        // Removes the registration made in onCreateContentView, so session events stop reaching
        // this fragment once its view is gone.
        MessageDocker.getInstance().unRegisterSessionListener(this);
        mChatGroupAddress = null;
        mChatGroupMember = null;
        mChatGroupNameItem = null;
        mChatTopCheckItem = null;
        mQuitGroupChatItem = null;
        mChatBackGroundItem = null;
        mChatGroupQrCodenewItem = null;
        mDeleteOldMsgItem = null;
    }


    @Override
    public void onSessionChanged(String recipientId) {

    }

    @Override
    public void onUnreadChanged(String recipientId) {

    }

    @Override
    public void onSyncGroutNotice(String recipientId) {
         // Sync events for other conversations are ignored; a matching one reloads all the
         // settings.
         if (TextUtils.equals(recipientId, mTalkerTmail)) {
            setChatGroupOperateInfo();
        }
    }

    @Override
    public void onSyncGroutMemberNotice(String recipientId) {
        if (TextUtils.equals(recipientId, mTalkerTmail)) {
            setChatGroupOperateInfo();
        }
    }

    @Override
    public void onImportantMessageEvent(int type) {

    }

    @Override
    public void onAddressChange() {

    }

    private void showOverDialog() {
        // Used when the member count is over the limit; the dialog has no buttons.
        MessageModel.getInstance().showDialogWithNoBtn(getActivity(), null,
                getString(R.string.tv_groupchat_notice));
    }

    @Override
    public void onFragmentResult(String action, Object data) {
        // Empty actions are ignored; for RESET_GROUP_NAME_ACTION the data must be a String or the
        // cast throws, and CHAT_BACK_GROUND_ACTION passes the data to the presenter and then
        // leaves the screen.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "RESET_GROUP_NAME_ACTION":
                    if (mChatGroupNameItem != null) {
                        mChatGroupNameItem.setRightContent((String) data);
                    }
                    break;
                case "CHAT_BACK_GROUND_ACTION":
                    if (mChatOperatePresenter != null) {
                        mChatOperatePresenter.setChatBgObject(data);
                    }
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onBackPress() {
        // While the presenter exists it records the result and the method returns false; the base
        // handler runs only after the presenter has been released.
        if (mChatOperatePresenter != null) {
            mChatOperatePresenter.setResult();
            return false;
        } else {
            return super.onBackPress();
        }
    }

    /**
     * Binds each TmailDetail to a grid cell; entries whose tmail is "-3" or "-6" show the add or
     * remove icon instead of a member.
     */
    private class ChatGroupMemberAdapter extends BaseRecyclerAdapter<TmailDetail> {

        ChatGroupMemberAdapter(Context context, List<TmailDetail> data) {
            super(context, data);
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.item_chat_group_operate_member;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ShapeImageView icon = holder.get(R.id.img_icon);
            final TextView tvName = holder.get(R.id.txt_name);
            ImageView createIcon = holder.get(R.id.chat_group_create_icon);
            final TmailDetail member = getItem(position);
            // A null item leaves the cell as it was last bound.
            if (member != null) {
                if (TextUtils.equals(member.getTmail(), "-3")) {//添加群成员
                    tvName.setVisibility(View.INVISIBLE);
                    createIcon.setVisibility(View.GONE);
                    icon.changeShapeType(1);
                    icon.setImageResource(R.drawable.chat_group_operate_add);
                } else if (TextUtils.equals(member.getTmail(), "-6")) {//删除群成员
                    tvName.setVisibility(View.INVISIBLE);
                    createIcon.setVisibility(View.GONE);
                    icon.changeShapeType(1);
                    icon.setImageResource(R.drawable.chat_group_operate_remove);
                } else {//群聊成员
                    tvName.setVisibility(View.VISIBLE);
                    ChatUtils.showTCardAvatar(member.getCardId(), icon, member.getAvatar());
                    ChatUtils.showTCardName(member.getCardId(), tvName, ChatUtils.getTmailSuffix(member.getTmail()));
                    // The creator badge appears only on the member the presenter reports as the
                    // creator, and stays hidden once the presenter is gone.
                    createIcon.setVisibility(mChatOperatePresenter != null && mChatOperatePresenter.isChatGroupCreate(member.getTmail()) ? View.VISIBLE : View.GONE);
                }

                // The listener is set again on every bind so it captures this position's member:
                // "-3" opens the contact chooser with CHAT_GROUP_ADD_MEMBER, "-6" opens removal
                // with CHAT_GROUP_OPERATE_MEMBER, and any other entry goes to onGoFrame with the
                // group id.
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(member.getTmail(), "-3")) {//添加群成员
                            mChatOperatePresenter.onGoToChooseContact(mMyTmail, mTalkerTmail, CHAT_GROUP_ADD_MEMBER);
                        } else if (TextUtils.equals(member.getTmail(), "-6")) {//删除群成员
                            mChatOperatePresenter.onGoToRemoveMember(mMyTmail, mTalkerTmail, CHAT_GROUP_OPERATE_MEMBER);
                        } else {//群聊成员
                            mChatOperatePresenter.onGoFrame(mTalkerTmail, member.getTmail());
                        }
                    }
                });
            }
        }
    }
}
