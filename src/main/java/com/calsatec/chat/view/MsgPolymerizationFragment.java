/*
 * Shows the stored messages of one aggregated category (type 1 or 2, read from the
 * "messagePolymerization" argument) in a list, or an empty-state view when there are none. The
 * presenter is asked for the messages each time the fragment is shown and whenever an
 * important-message event for the same type arrives; the list comes back through showMessages,
 * which switches between list and empty view and then replaces the adapter's data. Tapping a row
 * opens that chat at the message's sequence id, while a long-press delete or a reply sent from a
 * row removes the message from both the presenter and the adapter. The session listener registered
 * while the content view is built is unregistered in onDestroyView, which also releases the
 * presenter and all view references.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.adapter.MsgPolymerizationAdapter;
import com.calsatec.chat.contract.MsgPolymerizationContract;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.presenter.MsgPolymerizationPresenter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.contract.OnNoticeEventListener;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.MessageDocker;

import java.util.ArrayList;
import java.util.List;

public class MsgPolymerizationFragment extends BaseTitleFragment implements
        MsgPolymerizationContract.View, OnNoticeEventListener {
    private LinearLayout mEmptyView;
    private RecyclerView mSessionView;
    private MsgPolymerizationAdapter mAdapter;
    private MsgPolymerizationContract.Presenter mPresenter;
    /**
     * Stays 0 when the fragment has no arguments; then the title is left empty and every presenter
     * call is made with type 0.
     */
    private int mPolyType;//1:我的关注 2：@我

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        navigationBuilder.setRightResName("common_dot_more_white_vertical_new");
        navigationBuilder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                showBottomPop();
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
        navigationBuilder.setType(3);
        return navigationBuilder;
    }

    @Override
    public View onCreateContentView() {
        // The layout is inflated with no parent, and the view and list fields are only valid from
        // here until onDestroyView clears them.
        View content = View.inflate(getActivity(), R.layout.activity_message_polymerization, null);
        mEmptyView = (LinearLayout) content.findViewById(R.id.important_empty_view);
        mSessionView = (RecyclerView) content.findViewById(R.id.rcy_session);
        mSessionView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter has to exist before setViewListener runs, because that method attaches all
        // row listeners to it.
        mSessionView.setAdapter(mAdapter =  new MsgPolymerizationAdapter(getActivity()));
        // The presenter is built directly with this fragment as its view; setPresenter is empty,
        // so this field is the only reference to it.
        mPresenter = new MsgPolymerizationPresenter(this);
        setViewListener();
        // Registration is what lets onImportantMessageEvent trigger reloads; it is undone in
        // onDestroyView.
        MessageDocker.getInstance().registerSessionListener(this);
        return content;
    }

    @Override
    public void onShow() {
        super.onShow();
        // mPresenter is null before onCreateContentView and after onDestroyView, so no load is
        // requested in those states.
        if(mPresenter != null) {
            mPresenter.getPolymerizationMsgs(mPolyType);
        }
    }

    @Override
    public void initDataFromFront() {
        Bundle arguments = getArguments();
        if(arguments != null) {//1:我的关注 2：@我
            // A missing key falls back to type 1.
            mPolyType = arguments.getInt("messagePolymerization", 1);
        }
        String title = "";
        if(mPolyType == 1) {
            title = getString(R.string.chat_important_follow);
        } else if(mPolyType == 2) {
            title = getString(R.string.chat_important_at);
        }
        mNavigationBar.refreshTitle(title);
    }


    private void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CTNMessage item = mAdapter.getItem(position);
                if (item != null) {
                    // The chat opens at the tapped message's sequence id, so the conversation is
                    // positioned on that message rather than on its latest one.
                    new ChatModel().openChatActivityBySeqId(getActivity(), item.getType(), item.getMyTmail(), item.getTalkerTmail(), item.getSeqId(), 1);
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CTNMessage item = mAdapter.getItem(position);
                // A null item is ignored inside showHandlePop; returning true consumes the long
                // press so no normal click follows it.
                showHandlePop(item);
                return true;
            }
        });
        mAdapter.setOnSendListener(new MsgPolymerizationAdapter.OnSendListener() {
            @Override
            public void onReplySend(CTNMessage ctnMessage) {
                if(mPresenter != null && ctnMessage != null) {
                    // The message is deleted through the presenter and dropped from the adapter
                    // locally, so the list updates without a reload; removing the last row
                    // switches to the empty view.
                    mPresenter.deletePolymerizationMsg(mPolyType, ctnMessage.getMsgId());
                    mAdapter.remove(ctnMessage);
                    if(mAdapter.getItemCount() == 0) {
                        showEmptyView(true);
                    }
                }
            }
        });
    }

    private void showBottomPop() {
        final List<String> handleStatus = new ArrayList<>();
        // The chosen index is mapped back to its label and the label is compared, so index 0
        // (clear) acts and index 1 (cancel) matches nothing and does nothing.
        handleStatus.add(getString(R.string.notice_clear_totle_msg_button_title));
        handleStatus.add(getString(R.string.cancel));
        MessageModel.getInstance().showOperateDialog(getActivity(), handleStatus, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer index) {
                // A null or negative index means the dialog closed without a choice.
                if (index == null || index < 0) {
                    return;
                }
                String content = handleStatus.get(index);
                if (mPresenter != null && TextUtils.equals(content, getString(R.string.notice_clear_totle_msg_button_title))) {
                    mPresenter.clearPolymerizationMsgs(mPolyType);
                    // The screen switches to the empty state at once instead of waiting for a
                    // reload.
                    showEmptyView(true);
                    ToastUtil.showTextViewPrompt(getString(R.string.chat_clear_message_success));
                }
            }
        });
    }

    private void showHandlePop(final CTNMessage ctnMessage) {
        if (ctnMessage == null) {
            return;
        }
        final List<String> handleStatus = new ArrayList<>();
        handleStatus.add(getString(R.string.delete));
        // Only one option is offered, so the only index that acts is 0.
        MessageModel.getInstance().showOperateDialog(getActivity(), handleStatus, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer index) {
                if (index == null || index < 0) {
                    return;
                }
                String content = handleStatus.get(index);
                if (mPresenter != null && TextUtils.equals(content, getString(R.string.delete))) {
                     mPresenter.deletePolymerizationMsg(mPolyType, ctnMessage.getMsgId());
                     mAdapter.remove(ctnMessage);
                     if(mAdapter.getItemCount() == 0) {
                         showEmptyView(true);
                     }
                }
            }
        });
    }

    @Override
    public void setPresenter(MsgPolymerizationContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void addSessionCache(String targetTmail, Object view) {
        // After onDestroyView the adapter is null, so cache writes are dropped and hasSessionCache
        // reports false.
        if (mAdapter != null) mAdapter.addSessionCache(targetTmail, view);
    }

    @Override
    public boolean hasSessionCache(String targetTmail) {
        return (mAdapter != null && mAdapter.hasCache(targetTmail));
    }

    @Override
    public void showMessages(List<CTNMessage> messageList) {
        // A null or empty list shows the empty view, and the list is still handed to the adapter
        // so stale rows are replaced.
        showEmptyView(messageList == null || messageList.size() == 0);
        mAdapter.replaceList(messageList);
    }

    /**
     * Exactly one of the empty view and the list is visible after each call.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            mSessionView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSessionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed and released first, then the views, and the session listener
        // last, so later events find mPresenter null and skip the reload.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mEmptyView = null;
        mSessionView = null;
        mAdapter = null;
        MessageDocker.getInstance().unRegisterSessionListener(this);
    }

    @Override
    public void onSessionChanged(String sessionTmail) {

    }

    @Override
    public void onUnreadChanged(String totalCount) {

    }

    @Override
    public void onSyncGroutNotice(String recent) {

    }

    @Override
    public void onSyncGroutMemberNotice(String sessionId) {

    }

    @Override
    public void onImportantMessageEvent(int polyType) {//1:我的关注 2：@我
        // Events for the other category are ignored; for example a type 2 event while this screen
        // shows type 1 triggers no reload.
        if(polyType == mPolyType && mPresenter != null) {
            mPresenter.getPolymerizationMsgs(mPolyType);
        }
    }

    @Override
    public void onAddressChange() {
    }
}
