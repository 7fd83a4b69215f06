/*
 * Drives the screen for starting a new single chat. It lets the user pick one friend in a chooser
 * fragment, or type a receiver address and get matching suggestions. When sending, it validates
 * the address, checks it against the server, sends the user's card, a signalling message and any
 * text, and then opens the chat. The account in mMyTmail and the view are shared by all methods.
 * onDestroyPresenter clears both, along with the selection list.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.db.utils.FTSSearchUtils;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.CreateChatReceiverBean;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.chat.contract.ChatCreateNewChatContract;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.ChooseFriendTmailHelper;
import com.calsatec.chat.utils.MessageSender;
import com.calsatec.chat.view.ChooseFriendTmailFragment;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChatCreateNewChatPresenter implements ChatCreateNewChatContract.Presenter {
    private ChatCreateNewChatContract.View mView ;
    private String mMyTmail;
    private long cardId;
    /**
     * Holds the tmails confirmed in the chooser fragment, replaced on each non-empty confirm.
     */
    private List<String> mSelectedTmails;

    public ChatCreateNewChatPresenter(String myTmail , ChatCreateNewChatContract.View view){
        this.mMyTmail = myTmail;
        this.mView = view;
        this.mSelectedTmails = new ArrayList<>();
    }



    @Override
    public void clickToChooseTmail() {
        if (mView.getContext() != null) {
            // 获取用户的好友列表
            List<TmailAddress> addresses = DataProvider.getAddressList(null);
            ArrayList<String> allList = new ArrayList<>();
            if (addresses != null) {
                for (TmailAddress tmail : addresses) {
                    if (tmail != null && !TextUtils.isEmpty(tmail.getTmail())) {
                        allList.add(tmail.getTmail());
                    }
                }
            }
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("my_tmail", mMyTmail);
            paramMap.put("operateType", 1);
            paramMap.put("title",mView.getContext().getResources().getString(R.string.chat_create_single_choose_contact));
            paramMap.put("all_list", allList);
            paramMap.put("selected_list", new ArrayList<String>());
            paramMap.put("item_select_type", ChooseFriendTmailHelper.ITEM_SELECT_TYPE_SINGLE);
            ChooseFriendTmailHelper.getInstance().initDataAndListener(paramMap, new ChooseFriendTmailHelper.ChooseFriendActionListener() {
                @Override
                public void onRightConfirmButtonAction(List<TmailDetail> joinTmails, Activity activity) {
                    // An empty or null confirm keeps the previous selection, but joinTmails is
                    // still passed to the view as it is.
                    if (joinTmails != null && joinTmails.size() > 0) {
                        mSelectedTmails.clear();
                        for (TmailDetail joinTmail : joinTmails) {
                            if (joinTmail != null && !TextUtils.isEmpty(joinTmail.getTmail())) {
                                mSelectedTmails.add(joinTmail.getTmail());
                            }
                        }
                    }
                    mView.setSelectedTmailContent(joinTmails);
                    // Closes the chooser after the selection has been handed over.
                    activity.onBackPressed();
                }

                @Override
                public void onLeftBackButtonAction() {

                }
            });
            MessageModel.getInstance().openSingleFragment(mView.getContext(), "",null, ChooseFriendTmailFragment.class);
        }
    }

    @Override
    public void sendMessage(final TCardInfo myCardInfo, final String sendContent, final String receiverTmail) {
        if (mView != null) {
            if (myCardInfo == null || TextUtils.isEmpty(receiverTmail) || TextUtils.isEmpty(mMyTmail)) {
                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.data_not_null));
            }else {
                String isLegalTmailPattern = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
                boolean isMatch = Pattern.matches(isLegalTmailPattern, receiverTmail);
                if (!isMatch) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.receiver_tmail_illeagl_remind));
                    mView.illegalTmailRemind();
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(mView.getContext())){
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.message_no_net_hint));
                }else {
                    TmailModel.getInstance().queryTmailDetail(receiverTmail, new ModelListener<TmailDetail>() {
                        @Override
                        public void onSuccess(TmailDetail tmailDetail) {
                            // A successful lookup that returns no detail is treated as an unknown
                            // receiver.
                            if(tmailDetail==null) {
                                if (mView != null) {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.receiver_tmail_isvisiable));
                                }
                            }else {
                                // The tmail returned by the server is used for sending and for the
                                // chat, while the typed address is used only to derive the display
                                // name.
                                String receiverTmailServer = tmailDetail.getTmail();
                                MessageSender sender = new MessageSender();
                                // The card is sent before the signalling message, and the text
                                // goes last, only when it is non-empty.
                                sender.setSendInfo(MsgConstants.CHAT_SINGLE_MSG,mMyTmail,receiverTmailServer);
                                sender.sendCard(myCardInfo);
                                sender.sendSignallingMessage(myCardInfo);

                                if (!TextUtils.isEmpty(sendContent)){
                                    sender.sendText(sendContent);
                                }
                                if (mView != null) {
                                    String[] receiveNameRNT = ChatUtils.getTmailRNT(mMyTmail, receiverTmail);
                                    String receiverNickName = receiveNameRNT[0];
                                    MessageModel.getInstance().openChatFragment(mView.getContext(),
                                            receiverNickName, mMyTmail, receiverTmailServer,  MsgConstants.CHAT_SINGLE_MSG, 0);
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            if (mView != null) {
                                ToastUtil.showTextViewPrompt(TextUtils.isEmpty(errorMsg) ?
                                        mView.getContext().getString(R.string.receiver_tmail_info_failed) : errorMsg);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void matchTmail(String sendMessageString) {
        boolean isContinue = matchContactTmail(sendMessageString);
        if (isContinue && sendMessageString.contains("@")) {
            int position = sendMessageString.indexOf("@");
            String tmailAddress = sendMessageString.substring(0, position);
            List<CreateChatReceiverBean> refreshList = getReceiverTmailPanelList(tmailAddress);
            mView.showMatchTmail(refreshList,false);
        } else if (isContinue){
            mView.showMatchTmail(null,false);
        }
    }

    @Override
    public void setMyTmail(String myTmail) {
        this.mMyTmail = myTmail;
    }

    private List<CreateChatReceiverBean> getReceiverTmailPanelList(String tmailAddress) {

        List<CreateChatReceiverBean> items = new ArrayList<>();
        CreateChatReceiverBean chatReceiverBean = new CreateChatReceiverBean();
        chatReceiverBean.setTmailId(tmailAddress + TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX);
        items.add(chatReceiverBean);

        return items;
    }

    private boolean matchContactTmail(String sendMessageString) {
        List<FullTextSearchTmailInfoBean> infoBeanList = new FullTextSearchModel().getTmailInfoResult(sendMessageString, TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX, new int[]{8});
        if(infoBeanList != null && infoBeanList.size() > 0) {
            List<CreateChatReceiverBean> items = new ArrayList<>();
            // 过滤自己的TCard
            List<FullTextSearchTmailInfoBean> filterInfoBeanList = FTSSearchUtils.filterTmailContact(mMyTmail, infoBeanList);
            for (FullTextSearchTmailInfoBean bean : filterInfoBeanList) {
                if (bean != null) {
                    CreateChatReceiverBean chatReceiverBean = new CreateChatReceiverBean();
                    chatReceiverBean.setTmailId(bean.getTmail());
                    // Falls back to a name derived from the tmail when the search row has no
                    // display text.
                    chatReceiverBean.setNickName(TextUtils.isEmpty(bean.getBody1()) ?
                            ChatUtils.getTmailRNT("", bean.getTmail())[0] : bean.getBody1());
                    items.add(chatReceiverBean);
                }
            }
            mView.showMatchTmail(items,true);
            // Returning false tells matchTmail that suggestions have already been shown.
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyPresenter() {
        // Drops references so late callbacks, which check mView, do not touch a destroyed screen.
        mView = null;
        mMyTmail = null;
        mSelectedTmails = null;
    }
}
