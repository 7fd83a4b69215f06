/*
 * Lets the user join a group chat reached through a QR code, choosing which of their own addresses
 * to join with. The fragment reads the group address, invite source and join type from its
 * arguments, then asks the presenter for the group's details and the user's own addresses. The
 * presenter reports back through showChatGroupInfo and showMyFeedList, which fill the header and
 * the address grid. Tapping the right navigation button takes the selected address, looks up the
 * invite source's details, and passes that nickname to the presenter's add-member call.
 */
package com.calsatec.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.adapter.ChatJoinGroupFromQrCodeAdapter;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatGroupJoinByQrCodeContract;
import com.calsatec.chat.presenter.ChatGroupJoinByQrCodePresenter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

public class ChatGroupJoinByQrCodeFragment extends BaseTitleFragment implements ChatGroupJoinByQrCodeContract.View {
    /**
     * Argument keys read in getBundleData. The group address is read under the literal key
     * "group_tmail" instead.
     */
    public static String INVITE_SOURCE_TMAIL = "inviteSourceTmail";
    public static String INVITE_SOURCE_PARAM = "inviteSourceJson";
    public static String JOIN_CHAT_GROUP_TYPE = "joinChatGroupType";
    private ShapeImageView mGroupHeadIv;
    private TextView mGroupNameTv;
    private TextView mMembersTv;
    private GridView mGridView;
    private ChatGroupJoinByQrCodeContract.Presenter mPresenter;
    private ChatJoinGroupFromQrCodeAdapter mAdapter;
    private String mInviteSourceTmail;
    private String mGroupTmail;
    private int mJoinType;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        builder.setTitle(getString(R.string.toobar_chat_group));
        builder.setRight(getString(R.string.join_chat_group));
        builder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                // Acts only once the adapter exists and has a selected entry. A selection with an
                // empty address shows a failure toast instead of joining.
                if (mAdapter != null) {
                    UserTamil feed = mAdapter.getCurrentIndex();
                    if (feed != null) {
                        if (!TextUtils.isEmpty(feed.getTmail())) {
                            joinToGroupChat(feed.getTmail());
                        } else {
                            ToastUtil.showTextViewPrompt("操作失败");
                        }
                    }
                }
            }

            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onTitleClick(String title) {

            }
        });
        // Navigation type 3 is set after the listener is attached.
        builder.setType(3);
        return builder;
    }

    @Override
    public View onCreateContentView() {
        // Must run before initView, because initView passes the group address, join type and
        // invite source straight to the presenter.
        getBundleData();
        View view = View.inflate(getActivity(), R.layout.activity_join_chat_group_from_qrcode, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mGroupHeadIv = (ShapeImageView) view.findViewById(R.id.iv_group_head);
        mGroupNameTv = (TextView) view.findViewById(R.id.txt_name);
        mMembersTv = (TextView) view.findViewById(R.id.txt_personnum);
        mGridView = (GridView) view.findViewById(R.id.gridview_mycards);

        // Both requests start as soon as the views are bound. The presenter gets this fragment as
        // its view.
        mPresenter = new ChatGroupJoinByQrCodePresenter(getActivity(), this);
        mPresenter.getChatGroup(mGroupTmail);
        mPresenter.getAllMyTmail(mJoinType, mInviteSourceTmail);

        setViewListener();
    }

    private void getBundleData(){
        Bundle data = getArguments();
        if (data != null) {
            mGroupTmail = data.getString("group_tmail");
            mInviteSourceTmail = data.getString(INVITE_SOURCE_TMAIL);
            // A missing join type counts as 0. Only type 1 changes how the invite source is chosen
            // in joinToGroupChat.
            mJoinType =  data.getInt(JOIN_CHAT_GROUP_TYPE,0);
        }
    }

    private void setViewListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mAdapter != null) {
                    // Selects an item only when its address is not exactly the empty string. The
                    // grid is then redrawn so the highlight moves.
                    TmailDetail feed = (TmailDetail) mAdapter.getItem(position);
                    if (!TextUtils.equals(feed.getTmail(), "")) {
                        mAdapter.setCurrentIndex(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void showJoinChatGroupDialog() {

    }

    @Override
    public void cancelJoinChatGroupDialog() {

    }

    @Override
    public void showJoinChatGroupToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void showChatGroupInfo(TNPGroupChat toonChatGroup) {
        // Each field has a null-safe fallback: a fixed label for the name and an empty image id
        // for the avatar.
        mGroupNameTv.setText(toonChatGroup != null && !TextUtils.isEmpty(toonChatGroup.getGroupName()) ? toonChatGroup.getGroupName() : "群聊");
        MessageModel.getInstance().showAvatar(toonChatGroup != null && !TextUtils.isEmpty(toonChatGroup.getGroupChatHeadImage()) ? toonChatGroup.getGroupChatHeadImage() : "",
                1,
                mGroupHeadIv);
        // The member count text is set only for a positive count. Otherwise the label keeps
        // whatever the layout gave it.
        if (toonChatGroup != null && toonChatGroup.getCurrNum() > 0) {
            mMembersTv.setText("(" + toonChatGroup.getCurrNum() + "人)");
        }
    }

    @Override
    public void showMyFeedList(List<UserTamil> feedList) {
        // The adapter is created only on the first list, with entry 0 as the initial selection.
        // Later calls leave the grid unchanged.
        if (mAdapter == null) {
            mAdapter = new ChatJoinGroupFromQrCodeAdapter(
                    getActivity(), feedList, 0);
            mGridView.setAdapter(mAdapter);
        }
    }

    @Override
    public void setPresenter(ChatGroupJoinByQrCodeContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        // The presenter is released and the view and data references are dropped before the base
        // class is destroyed.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mGroupHeadIv = null;
        mGroupNameTv = null;
        mMembersTv = null;
        mGridView = null;
        mAdapter = null;
        mInviteSourceTmail = null;
        mGroupTmail = null;
        super.onDestroy();
    }

    private void joinToGroupChat(final String myTmail) {
        if (!TextUtils.isEmpty(myTmail)) {

            // With join type 1 and no invite source, the user's chosen address becomes the invite
            // source. For example, choosing address A with no inviter makes both the joiner and
            // the inviter A.
            if (mJoinType == 1 && TextUtils.isEmpty(mInviteSourceTmail)) {
                mInviteSourceTmail = myTmail;
            }

            // The join request is sent only after the invite source's details arrive, because the
            // presenter needs that nickname. If the lookup fails, no request is sent.
            TmailModel.getInstance().queryTmailDetail(mInviteSourceTmail,new ModelListener<TmailDetail>() {
                @Override
                public void onSuccess(TmailDetail myFeed) {
                    mPresenter.addMembersToChatGroup(myTmail, mGroupTmail,mInviteSourceTmail, myFeed.getNickname(),mJoinType);
                }

                @Override
                public void onFail(int errorCode, String errorDesc) {

                }
            });
        }
    }

}
