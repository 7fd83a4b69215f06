/*
 * Runs the robot chat screen on top of the shared chat fragment, with its own presenter that is
 * created and registered before the base setup. The avatar panel and action area are hidden. The
 * empty-chat view is shown when the message list is empty or has just been cleared, and hidden
 * once any message arrives. A bottom menu offers clearing all messages after a confirmation
 * dialog.
 */
package com.calsatec.chat.view;

import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.contract.ChatRebotContract;
import com.calsatec.chat.presenter.ChatRebotPresenter;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public class ChatRebotFragment extends ChatBaseFragment implements ChatRebotContract.ChatRebotView {

    private ChatRebotContract.ChatRebotPresenter mPresenter;

    @Override
    protected void initChatInfo() {
        // The presenter is registered before super.initChatInfo runs.
        mPresenter = new ChatRebotPresenter(this);
        setPresenter(mPresenter);
        super.initChatInfo();

        //隐藏头像面板和操作区
        if (mChatFragment.getPanelAvatar() != null) {
            mChatFragment.getPanelAvatar().setVisibility(View.GONE);
        }
        if (mChatFragment.getActionContainer() != null) {
            mChatFragment.getActionContainer().setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessages(List<CTNMessage> chatMessageBeans) {
        super.showMessages(chatMessageBeans);
        // A null or empty first load shows the empty-chat placeholder over the message list.
        if (chatMessageBeans == null || chatMessageBeans.size() == 0) {
            mChatEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addChatMessage(CTNMessage chatMessageBean) {
        super.addChatMessage(chatMessageBean);
        if (chatMessageBean != null) {
            mChatEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearChatMessages() {
        super.clearChatMessages();
        // After clearing, the message list is loaded again from start index 0.
        mPresenter.initChatMessages(0);
    }

    @Override
    public void addChatMessages(List<CTNMessage> chatMessageBeanList) {
        super.addChatMessages(chatMessageBeanList);
        mChatEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void addChatMessages(int startIndex, List<CTNMessage> chatMessageBeanList) {
        super.addChatMessages(startIndex, chatMessageBeanList);
        mChatEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setChatViewHeader(String feedsTmail, String titleStr, String feedsAvatar) {
        super.setChatViewHeader(feedsTmail, titleStr, feedsAvatar);
    }


    @Override
    public void showBottomMenuPop(final List<String> handleStatus) {
        // A null or empty menu list is only logged, and no dialog opens.
        if (null == handleStatus || handleStatus.isEmpty())
            IMLog.log_i("CHatRebotFragment", "showBottomMenuPop -- >handleStatus is null");
        else {
            // The dialog needs an attached activity; without one the call does nothing.
            if (getActivity() != null) {
                mChatFragment.hidePanel();
                MessageModel.getInstance().showOperateDialog(getActivity(), handleStatus, null, 1, false, new Resolve<Integer>() {

                    @Override
                    public void call(Integer index) {
                        if (index != null && index >= 0) {
                            String content = handleStatus.get(index);
                            // Menu items are matched by label text, so only the "clear all
                            // messages" item leads to the confirmation.
                            if (TextUtils.equals(content, getString(R.string.notice_clear_totle_msg_button_title))) {
                                MessageModel.getInstance().showDialogWithNoTitle(getActivity(), getString(R.string.clear_notice_msg_tip), getString(R.string.cancel), getString(R.string.ok), new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer index) {
                                        // Index 1 is the second button, the OK label, and only
                                        // that clears the messages and shows the empty view.
                                        if (1 == index) {
                                            if (mPresenter != null) {
                                                mPresenter.clearTotalMessages();
                                                mChatEmptyView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showToast(int stringId) {
        ToastUtil.showVerboseToast(getString(stringId));
    }

}
