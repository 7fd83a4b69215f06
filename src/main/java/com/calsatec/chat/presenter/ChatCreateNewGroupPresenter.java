/*
 * Drives the create-group screen: initData reads the fragment arguments to pick the owner address
 * and an optional first member, then shows a generated group id. clickToChooseMemberTmail opens a
 * member picker whose confirm callback replaces the selected list. sendMessage checks the typed id
 * locally and checks the network, then runs an async chain: checkGroupTmail asks the server,
 * checkTmailExist resolves member details when members exist, and createChatGroup opens the new
 * group chat and sends the optional first text. The owner address, the selected members and the
 * card id and title are shared across these steps; onDestroyPresenter clears the view, the owner
 * and the list, and several callbacks test mView before using it.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatCreateGroupContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.ChooseFriendTmailHelper;
import com.calsatec.chat.utils.MessageSender;
import com.calsatec.chat.view.ChatCreateGroupFragment;
import com.calsatec.chat.view.ChooseMemberTmailFragment;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatCreateNewGroupPresenter implements ChatCreateGroupContract.Presenter {
    private final String TAG = ChatCreateNewGroupPresenter.class.getSimpleName();
    private ChatCreateGroupContract.View mView;
    /**
     * Addresses of the chosen members. The "talkerTmail" argument seeds it, the picker's confirm
     * callback replaces it, and it becomes null on destroy.
     */
    private List<String> mSelectedTmails;
    /**
     * Sender of the group: the "myTmail" argument, the first own address, or a value from
     * setOwnerTmail; it may stay null if none of these exist.
     */
    private String mOwnerTmail;
    /**
     * Stays -1 until setSelectCard is called, and is passed unchanged to createChatGroup.
     */
    private long mSelectCardId = -1;
    /**
     * Empty by default; it is both the group title sent to the server and the prefix of the
     * generated group name.
     */
    private String mSelectCardTitle = "";

    public ChatCreateNewGroupPresenter(ChatCreateGroupContract.View view){
        this.mView = view;
        this.mSelectedTmails = new ArrayList<>();
    }

    @Override
    public void initData() {
        // The cast assumes the view is a ChatCreateGroupFragment, otherwise it throws
        // ClassCastException; the arguments may be null, and each init helper checks for that.
        Bundle bundle = ((ChatCreateGroupFragment)mView).getArguments();
        //加载我的M称
        initMyTmail(bundle);
        //加载群成员M称
        initMemberTmail(bundle);

        initSendMessage(bundle);

        String generateGroupTmailString = DataProvider.generateTmailId();
        mView.showGenerateGroupTmail(generateGroupTmailString);
    }

    //加载我的M称
    private void initMyTmail(Bundle bundle){
        // The owner comes first from the "myTmail" argument and otherwise from the first listed
        // address; if both are missing, null goes to showOwnerTmail.
        List<UserTamil> myTmailList = DataProvider.getMyTmailList(1, 6);
        //来密信详情过来的
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("myTmail"))) {
            mOwnerTmail = bundle.getString("myTmail");
        }
        //列表第一个
        if (TextUtils.isEmpty(mOwnerTmail) && myTmailList != null && myTmailList.size() > 0) {
            mOwnerTmail = myTmailList.get(0).getTmail();
        }
        //大于1个显示箭头
        if (myTmailList != null && myTmailList.size() > 1){
            mView.showOwnerItemVisible();
        }
        mView.showOwnerTmail(mOwnerTmail);
    }

    //加载群成员M称
    private void initMemberTmail(Bundle bundle){
        //来密信详情进来的
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("talkerTmail"))) {
            // The chat partner becomes the first member, so the shown count is 1.
            mSelectedTmails.add(bundle.getString("talkerTmail"));
            mView.showSelectedMemberCount(mSelectedTmails.size());
        }
    }

    /**
     * This only refreshes the member count, and only when a "creategroupcontent" argument is
     * non-empty.
     */
    private void initSendMessage(Bundle bundle){
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("creategroupcontent"))) {
            bundle.getString("creategroupcontent");
            mView.showSelectedMemberCount(mSelectedTmails.size());
        }

    }

    //选择群成员M称
    @Override
    public void clickToChooseMemberTmail() {
        // Without a context neither the title string nor the picker fragment can be created, so
        // nothing happens.
        if (mView.getContext() == null) {
            return;
        }
        //获取所有能选的联系人
        List<TmailAddress> addressList = DataProvider.getAddressList(null);
        // A null list aborts silently, but an empty list still opens the picker with an empty
        // all_list.
        if (addressList == null) {
            return;
        }
        //获取所有能选联系人的M称
        ArrayList<String> allTmails = new ArrayList<>();
        // Null entries and entries without an address are skipped.
        for (TmailAddress addressBean : addressList) {
            if (addressBean != null && !TextUtils.isEmpty(addressBean.getTmail())) {
                allTmails.add(addressBean.getTmail());
            }
        }
        //保存已选联系人的M称
        ArrayList<String> selectedTmails = new ArrayList<>(mSelectedTmails);
        //参数
        Map<String, Object> params = new HashMap<>();
        //当前用户M称
        params.put("my_tmail", mOwnerTmail);
        //操作类型
        params.put("operateType", 1);
        //标题
        params.put("title", mView.getContext().getString(R.string.chat_create_group_choose_contact));
        //所有能选联系人的M称
        params.put("all_list", allTmails);
        //已选的联系人M称
        params.put("selected_list", selectedTmails);
        //可选择地址列表的图标样式
        params.put("item_select_type", ChooseFriendTmailHelper.ITEM_SELECT_TYPE_MULTIPLE);
        //选择联系人与群聊
        ChooseFriendTmailHelper.getInstance().initDataAndListener(params, new ChooseFriendTmailHelper.ChooseFriendActionListener() {
            @Override
            public void onRightConfirmButtonAction(List<TmailDetail> list, Activity activity) {
                // A null result keeps the old selection, but any non-null list, even an empty one,
                // replaces it completely.
                if (list != null) {
                    mSelectedTmails.clear();
                    for (int i = 0; i < list.size(); i++) {
                        mSelectedTmails.add(list.get(i).getTmail());
                    }
                }
                mView.showSelectedMemberCount(mSelectedTmails.size());
                activity.onBackPressed();

            }

            @Override
            public void onLeftBackButtonAction() {
                // Back only sets the shown count to 1 and leaves mSelectedTmails unchanged.
                mView.showSelectedMemberCount(1);
            }
        });
        MessageModel.getInstance().openSingleFragment(mView.getContext(), "", null, ChooseMemberTmailFragment.class);
    }

    @Override
    public void sendMessage(String sendContent, String groupTmailString) {

        if (mView != null) {
            //M称校验
            boolean result = checkGroupTmailFormat(groupTmailString);
            if (result) {//不合格
                mView.dismissLoadingDialog();
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(mView.getContext())) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.message_no_net_hint));
                mView.dismissLoadingDialog();
                return;
            }

            // The full group address is built from a string resource that takes the typed id and
            // the fixed address suffix.
            String tmail = mView.getContext().getString(R.string.chat_create_group_tmail, groupTmailString, TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX);
            checkGroupTmail(tmail, sendContent);
        }

    }

    @Override
    public void setSelectCard(long selectCardId, String selectCardTitle) {
        this.mSelectCardId = selectCardId;
        this.mSelectCardTitle = selectCardTitle;
    }

    @Override
    public long getSelectCard() {
        return mSelectCardId;
    }

    /**
     * This returns true for an invalid id. An empty id shows tip1 and leaves the color as it is.
     * For other ids, "team_1" matches the 1–16 character letters/digits/underscore pattern,
     * returns false and restores the normal color, while "team-1" or a 17-character id returns
     * true and switches to color c14.
     */
    private boolean checkGroupTmailFormat(String groupTmailString) {
        boolean result = true;
        if (TextUtils.isEmpty(groupTmailString) || groupTmailString.length() < 1) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.register_tmail_check_tip1));
            return result;
        } else {
            String regex = "^[0-9a-zA-Z_]{1,16}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(groupTmailString);
            result = !m.find();
            if (result) {
                mView.changeGroupAddressColor(R.color.c14);
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.register_tmail_check_tip));
            } else {
                mView.changeGroupAddressColor(R.color.color_4A4A4A);
            }
        }
        return result;
    }


    @Override
    public void setOwnerTmail(String ownerTmail) {
        this.mOwnerTmail = ownerTmail;
    }

    /**
     * The receiver's detail is looked up first, then the text is sent and the single chat opens
     * with the receiver's nickname as title; a null detail does nothing.
     */
    private void createSingleChat(final String receiverTmail, final String sendContent) {

        TmailModel.getInstance().queryTmailDetail(receiverTmail, new ModelListener<TmailDetail>() {
            @Override
            public void onSuccess(TmailDetail tmailDetail) {
                if (tmailDetail != null) {
                    MessageSender messageSender = new MessageSender();
                    messageSender.setSendInfo(MsgConstants.CHAT_SINGLE_MSG, mOwnerTmail, receiverTmail);
                    messageSender.sendText(sendContent);

                    ChatModel chatModel = new ChatModel();
                    chatModel.openChatActivity((Activity) mView.getContext(), MsgConstants.CHAT_SINGLE_MSG,
                            tmailDetail.getNickname(), mOwnerTmail, receiverTmail, 0);
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mView != null) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.receiver_tmail_isvisiable));
                }
            }
        });
    }


    /**
     * 是否存在该M称
     */
    private void checkGroupTmail(final String groupTmailString, final String sendContent) {
        // After the server accepts the address, the path depends on the selection: with no members
        // the group is created at once with an empty list, otherwise the member details are
        // fetched first. The loading dialog is hidden here while the next async step is still
        // running.
        TmailModel.getInstance().checkGroupTmail(groupTmailString, new ModelListener<String>() {
            @Override
            public void onSuccess(String s) {
                if (mSelectedTmails == null || mSelectedTmails.size() <= 0) {
                    //创建群聊
                    createChatGroup(mOwnerTmail, new ArrayList<TmailDetail>(), sendContent, groupTmailString);
                } else {//群聊

                    checkTmailExist(groupTmailString, sendContent);
                }
                if (mView != null) {
                    mView.changeGroupAddressColor(R.color.color_4A4A4A);
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                if (mView != null) {
                    // The server's own message is shown when there is one, otherwise a generic
                    // not-exist text.
                    ToastUtil.showTextViewPrompt(TextUtils.isEmpty(errorStr) ? mView.getContext().getString(R.string.chat_create_group_not_exist) : errorStr);
                    mView.changeGroupAddressColor(R.color.c14);
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * tmail-》tmailDetail
     */
    private void checkTmailExist(final String groupTmailString, final String sendContent) {

        // Turns the selected addresses into details; on failure the error is only logged and the
        // dialog is hidden, so no group is created.
        TmailModel.getInstance().queryTmailDetailList(mSelectedTmails, new ModelListener<List<TmailDetail>>() {
            @Override
            public void onSuccess(List<TmailDetail> tmailDetailList) {
                createChatGroup(mOwnerTmail, tmailDetailList, sendContent, groupTmailString);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                IMLog.log_i(TAG, "get tmaildetail error:code=" + errorCode + "\nstr=" + errorStr);
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * The name starts with the card title and adds "、" plus a nickname, or else the part of the
     * address before "@", for at most the first two list positions. A null entry still uses up a
     * position. Example: title "Team" with [Ann, bob@x (no nickname), carl] gives "Team、Ann、bob";
     * an empty title gives "、Ann、bob".
     */
    private String getChatGroupName(List<TmailDetail> tmailDetailList){
        StringBuilder groupName = new StringBuilder(mSelectCardTitle);
        if (tmailDetailList != null && tmailDetailList.size() > 0) {
            for (int i = 0; i < tmailDetailList.size() && i < 2; i++) {
                TmailDetail detail = tmailDetailList.get(i);
                if (detail != null) {
                    groupName.append("、");
                    if (!TextUtils.isEmpty(detail.getNickname())) {
                        groupName.append(detail.getNickname());
                    }else{
                        int indexOf = detail.getTmail().indexOf("@");
                        groupName.append(detail.getTmail().substring(0, indexOf));
                    }
                }
            }
        }
        return groupName.toString();
    }

    /**
     * 创建群聊
     */
    private void createChatGroup(final String ownerTmail, List<TmailDetail> tmailDetailList,
                                 final String sendContent,final String tmailString) {
        // The call sends the card title, an empty string, the member details, the full group
        // address, the generated name and the card id.
        ChatGroupMemberModel memberModel = new ChatGroupMemberModel();
        //创建群
        memberModel.createChatGroup(ownerTmail, mSelectCardTitle,"",
                tmailDetailList, tmailString,
                getChatGroupName(tmailDetailList), mSelectCardId,
                new ModelListener<TNPGroupChat>() {
                    @Override
                    public void onSuccess(TNPGroupChat groupChat) {
                        if (mView != null) {
                            //打开群聊界面
                            ChatModel chatModel = new ChatModel();
                            // The group chat opens before the first text is sent, and the sender
                            // uses the owner field rather than the ownerTmail parameter.
                            chatModel.openChatActivity((Activity) mView.getContext(), MsgConstants.CHAT_GROUP_MSG,
                                    groupChat.getGroupName(), ownerTmail, groupChat.getGroupTmail(), 0);

                            if (!TextUtils.isEmpty(sendContent)) {
                                MessageSender messageSender = new MessageSender();
                                messageSender.setSendInfo(MsgConstants.CHAT_GROUP_MSG, mOwnerTmail, groupChat.getGroupTmail());
                                messageSender.sendText(sendContent);
                            }
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, final String errorStr) {
                        // The toast uses the application context, so it still works after the view
                        // has been cleared.
                        ToastUtil.showTextViewPrompt(TAppManager.getContext().getString(R.string.chat_create_group_fail));
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        IMLog.log_i(TAG, "create groupchat error:code=" + errorCode + "\nstr=" + errorStr);

                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        // This clears the references held by pending callbacks; mSelectedTmails becomes null,
        // which the checkGroupTmail callback tests for.
        mView = null;
        mOwnerTmail = null;
        mSelectedTmails = null;
    }


}
