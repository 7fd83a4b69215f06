/*
 * Lists a chat's document files in a vertical RecyclerView with checkable rows, used to choose
 * files or open a preview. onCreateContentView builds the list and adapter, creates the presenter
 * and asks it for files, wires the row listeners, then subscribes to two RxBus streams. The
 * presenter reaches the screen through showDocFiles and refreshAdapter. A Boolean posted on the
 * bus goes to the adapter's changeSelectState along with the current file list. A
 * RefreshChatActivityEvent of type 3 re-reads the files from the presenter. onDestroyView destroys
 * the presenter and ends both subscriptions.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.calsatec.chat.adapter.DocFileAdapter;
import com.calsatec.chat.contract.ChatResourceDocFileContact;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.presenter.ChatResourceDocFilePresenter;
import com.calsatec.chat.utils.RefreshChatActivityEvent;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TNMessage;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ChatResourceFileFragment extends BaseTitleFragment implements ChatResourceDocFileContact.View {

    /**
     * These are values a caller can store under VIEW_TYPE through newInstance.
     */
    public static final int DOC_TYPE = 1002;
    public static final int OTHER_TYPE = 1003;
    public static final String VIEW_TYPE = "view_type";
    private RecyclerView mRecycleView;
    public DocFileAdapter mAdapter;
    /**
     * Holds the last non-empty list passed to showDocFiles and stays null until one arrives.
     * changeSelectState hands it to the adapter.
     */
    private List<CommonBody.FileBody> mFileBeans;
    private ChatResourceDocFilePresenter mPresenter;
    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * Collects both bus subscriptions so onDestroyView can end them with one call.
     */
    private CompositeSubscription mSubscriptions;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.chat_resource_doc_file_view, null);
        mRecycleView = (RecyclerView) view.findViewById(R.id.elv_doc_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        mAdapter = new DocFileAdapter(getContext());
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(mAdapter);

        mPresenter = new ChatResourceDocFilePresenter(this);
        // The returned list is ignored here. The rows appear when showDocFiles is called.
        mPresenter.getDocFiles();
        // This must exist before registerReceive adds to it. setViewListener likewise needs
        // mAdapter, created above.
        mSubscriptions = new CompositeSubscription();
        setViewListener();
        registerReceive();
        return view;
    }

    private void registerReceive() {
        // Every Boolean posted on the bus by any sender reaches this subscriber. Delivery is moved
        // to the main thread because the handler changes views.
        Subscription subscribe = RxBus.getInstance().toObservable(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        changeSelectState(aBoolean);
                    }
                });
        mSubscriptions.add(subscribe);

        Subscription refreshSubscribe = RxBus.getInstance().toObservable(RefreshChatActivityEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshChatActivityEvent>() {
                    @Override
                    public void call(RefreshChatActivityEvent refreshChatActivityEvent) {
                        int refreshType = refreshChatActivityEvent.getRefreshType();
                        // Type 3 is the only refresh type acted on, and every other type is
                        // ignored. The list is read directly from the presenter's return value.
                        if (refreshType == 3) {
                            List<CommonBody.FileBody> datas = mPresenter.getDocFiles();
                            if (datas == null || datas.size() == 0) {
                                showEmptyView();
                            } else {
                                // A fresh array sized to the file count is passed, so five files
                                // give an array of length five.
                                refreshAdapter(new int[datas.size()]);
                            }
                        }
                    }
                });
        mSubscriptions.add(refreshSubscribe);
    }

    /**
     * Packs the conversation ids, chat type and view type into the arguments. getMyArguments later
     * returns them under the keys talkerTmail, myTmail, chatType and VIEW_TYPE.
     */
    public static ChatResourceFileFragment newInstance(String talkerTmail, String myTmail, int chatType, int viewType) {
        ChatResourceFileFragment fileFragment = new ChatResourceFileFragment();
        Bundle args = new Bundle();
        args.putString("talkerTmail", talkerTmail);
        args.putString("myTmail", myTmail);
        args.putInt("chatType", chatType);
        args.putInt(VIEW_TYPE, viewType);
        fileFragment.setArguments(args);
        return fileFragment;
    }

    @Override
    public Bundle getMyArguments() {
        return getArguments();
    }

    @Override
    public void changeSelectState(boolean isSelect) {
        // This is skipped once onDestroyView has cleared the adapter. Before showDocFiles delivers
        // a list, the adapter receives a null list.
        if (null != mAdapter) {
            mAdapter.changeSelectState(isSelect, mFileBeans);
            if (mPresenter != null)
                mPresenter.refreshState();
        }
    }

    @Override
    public void setPresenter(ChatResourceDocFileContact.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showDocFiles(List<CommonBody.FileBody> fileBeans) {
        // A null or empty result shows the empty text and keeps the previous mFileBeans and
        // adapter contents.
        if (fileBeans != null && fileBeans.size() > 0) {
            mFileBeans = fileBeans;
            if (mAdapter != null) {
                showListView();
                mAdapter.replaceList(fileBeans);
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Both showListView and showEmptyView hide the progress bar, so whichever runs first ends the
     * loading state.
     */
    private void showListView() {
        mRecycleView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        mRecycleView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter(int[] elements) {
        mAdapter.refreshAdapter(elements);
    }

    private void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the adapter's item to be a MessageBody. The message id comes
                // from the adapter's mMsgCode, not from the clicked item.
                MessageBody bean = (MessageBody) mAdapter.getItem(position);
                CTNMessage ctnMessage = new TNMessage.Builder(new CTNMessage()).content(bean).build();
                ctnMessage.setMsgId(mAdapter.mMsgCode);
                ChatModel chatModel = new ChatModel();
                chatModel.openFilePreviewActivity(getActivity(), ctnMessage);
            }
        });

        mAdapter.setCheckListener(new DocFileAdapter.OnViewCheckListener() {
            @Override
            public void onCheck(CommonBody.FileBody item, int position) {
                // Each checked row is sent to the presenter with its file and position, and the
                // presenter tracks what is chosen.
                mPresenter.chooseDocFile(item, position);
            }
        });

    }

    @Override
    public void onDestroyView() {
        if (null != mPresenter) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        // In RxJava 1 an unsubscribed CompositeSubscription also unsubscribes anything added
        // later. registerReceive cannot re-arm this instance without a new composite.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mRecycleView = null;
        mAdapter = null;
        super.onDestroyView();
    }
}
