/*
 * Shows the chat screen for group notification messages by reusing the base chat fragment with its
 * own presenter attached. The presenter is created in initChatInfo before the base setup runs, and
 * it receives the header title and avatar each time the header is set. It also clears the stored
 * messages when the user confirms that from the settings popup. While this fragment is resumed,
 * the parent chat fragment's control bar is disabled.
 */
package com.calsatec.chat.view;

import android.content.Intent;
import android.text.TextUtils;

import com.email.t.message.R;
import com.solbeto.router.Resolve;
import com.calsatec.chat.contract.ChatGroupNoticeContract;
import com.calsatec.chat.presenter.ChatGroupNoticePresenter;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.view.TmailDBDataActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupNoticeFragment extends ChatBaseFragment implements ChatGroupNoticeContract.View {

    private ChatGroupNoticeContract.Presenter mPresenter;
    private int mClickCount = 0;

    @Override
    public void onResume() {
        // When a parent exists it must be a ChatFragment, or the cast throws; the bar is disabled
        // before the base resume runs.
        if (getParentFragment() != null) {
            ((ChatFragment)getParentFragment()).disableControlBar();
        }
        super.onResume();
    }

    @Override
    protected void initChatInfo() {
        // The presenter is created and handed to the base before super.initChatInfo, so the base
        // setup already sees it.
        mPresenter = new ChatGroupNoticePresenter(this);
        setPresenter(mPresenter);
        super.initChatInfo();
    }

    @Override
    public void setChatViewHeader(String talkerTmail, String headTitle, String avatarId) {
        super.setChatViewHeader(talkerTmail, headTitle, avatarId);
        // mPresenter stays null until initChatInfo has run, so an earlier header update reaches
        // only the base.
        if (mPresenter != null) {
            mPresenter.setGroupNoticeTitle(headTitle,avatarId);
        }
    }

    @Override
    public void showGroupNoticeSetPop(String myTmail, String talkerTmail) {
        if (getActivity() != null) {
            // The counter lives as long as the fragment; on the 21st call the viewer opens and the
            // count drops back to 0, and the options dialog still opens afterwards.
            mClickCount++;
            // after more than 20 taps, open the message database viewer for this chat
            if (mClickCount > 20) {
                Intent intent = new Intent(getActivity(), TmailDBDataActivity.class);
                intent.putExtra("myTmail", myTmail);
                intent.putExtra("talkerTmail", talkerTmail);
                intent.putExtra("chatType", MsgConstants.GROUP_NOTIFICATION_MSG);
                getActivity().startActivity(intent);
                mClickCount = 0;
            }
            final List<String> items = new ArrayList<>();
            items.add(getString(R.string.notice_clear_totle_msg_button_title));
            MessageModel.getInstance().showOperateDialog(getActivity(), items, null, 1, false, new Resolve<Integer>() {
                @Override
                public void call(Integer position) {
                    // position indexes items, which holds a single entry, so only position 0
                    // continues.
                    if (position != null && position >= 0) {
                        String content = items.get(position);
                        if (TextUtils.equals(content, getString(R.string.notice_clear_totle_msg_button_title))) {
                            MessageModel.getInstance().showDialogWithNoTitle(getActivity(), getString(R.string.clear_notice_msg_tip), getString(R.string.cancel),
                                    getString(R.string.ok), new Resolve<Integer>() {
                                        @Override
                                        public void call(Integer index) {
                                            // Only index 1 clears: the presenter clears the stored
                                            // notices first, then clearChatMessages empties the
                                            // on-screen list.
                                            if (1 == index && mPresenter != null) {
                                                mPresenter.onClearGroupNoticeMessage();
                                                clearChatMessages();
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
