/*
 * Shows a chat's video files in a four-column grid with checkable cells, used to choose videos or
 * open a preview. onCreateContentView builds the grid and adapter, creates the presenter and asks
 * it for videos, wires the cell listeners, then subscribes to two RxBus streams. The presenter
 * reaches the screen through showVideoFiles, refreshItem and refreshAdapter. A Boolean posted on
 * the bus goes to the adapter's changeSelectState with the current list. A
 * RefreshChatActivityEvent of type 3 re-reads the videos from the presenter. onDestroyView
 * destroys the presenter and ends both subscriptions.
 */
package com.calsatec.chat.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.calsatec.chat.adapter.VideoFileAdapter;
import com.calsatec.chat.contract.ChatResourceVideoFileContact;
import com.calsatec.chat.contract.ChatVideoFileContact;
import com.calsatec.chat.contract.ChatVideoFileResourceContact;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.presenter.ChatResourceVideoFilePresenter;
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

public class ChatResourceVideoFileFragment extends BaseTitleFragment implements ChatResourceVideoFileContact.View {

    private RecyclerView mRecyclerView;

    /**
     * Created in onCreateContentView and nulled in onDestroyView. The refresh handler uses its
     * getVideoFiles return value.
     */
    private ChatVideoFileResourceContact.Presenter mPresenter;

    /**
     * Collects both bus subscriptions so onDestroyView can end them with one call.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Holds the last non-empty list passed to showVideoFiles and is null until one arrives.
     * changeSelectState hands it to the adapter.
     */
    private List<CommonBody.FileBody> mFileBeans;
    private VideoFileAdapter mAdapter;
    private ProgressBar progressBar;
    private TextView emptyView;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.chat_video_file_view, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcy_video_file);
        progressBar = (ProgressBar) view.findViewById(R.id.file_progress);
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        mAdapter = new VideoFileAdapter(getContext());
        // The grid has four cells per row, so ten videos fill three rows and the last row holds
        // two.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new ChatResourceVideoFilePresenter(this);
        // The returned list is ignored here. The grid fills when showVideoFiles is called.
        mPresenter.getVideoFiles();
        // This must exist before registerReceive adds to it. setViewListener needs mAdapter,
        // created above.
        mSubscriptions = new CompositeSubscription();
        setViewListener();
        registerReceive();
        return view;
    }

    @Override
    public Bundle getMyArguments() {
        return getArguments();
    }

    /**
     * Unlike the document list, no view type is stored in the arguments.
     */
    public static ChatResourceVideoFileFragment newInstance(String talkerTmail, String myTmail, int chatType) {
        ChatResourceVideoFileFragment fileFragment = new ChatResourceVideoFileFragment();
        Bundle args = new Bundle();
        args.putString("talkerTmail", talkerTmail);
        args.putString("myTmail", myTmail);
        args.putInt("chatType", chatType);
        fileFragment.setArguments(args);
        return fileFragment;
    }

    private void registerReceive() {
        // Every Boolean posted on the bus reaches this subscriber, delivered on the main thread
        // because the handler changes views.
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
                        // Only refresh type 3 is handled. A null or empty list from the presenter
                        // shows the empty text instead of refreshing.
                        if (refreshType == 3) {
                            List<CommonBody.FileBody> datas = mPresenter.getVideoFiles();
                            if (datas != null && !datas.isEmpty()) {
                                // A fresh array sized to the video count is passed, for example
                                // length eight for eight videos.
                                refreshAdapter(new int[datas.size()]);
                            } else {
                                showEmptyView();
                            }
                        }
                    }
                });
        mSubscriptions.add(refreshSubscribe);
    }


    private void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cast requires the adapter's item to be a MessageBody. The message id is
                // taken from the adapter's mMsgCode, not from the tapped cell.
                MessageBody bean = (MessageBody) mAdapter.getItem(position);
                CTNMessage ctnMessage = new TNMessage.Builder(new CTNMessage()).content(bean).build();
                ctnMessage.setMsgId(mAdapter.mMsgCode);
                ChatModel chatModel = new ChatModel();
                chatModel.openFilePreviewActivity(getActivity(), ctnMessage);
            }
        });

        mAdapter.setCheckListener(new VideoFileAdapter.OnViewCheckListener() {
            @Override
            public void onCheck(CommonBody.FileBody item, int position) {
                // Each checked cell goes to the presenter with its file and grid position.
                mPresenter.chooseVideo(item, position);
            }
        });
    }

    @Override
    public void showVideoFiles(List<CommonBody.FileBody> fileBeans) {
        // A null or empty result shows the empty text and keeps the previous mFileBeans and grid
        // contents.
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
     * Both this method and showEmptyView hide the progress bar, so whichever runs first ends the
     * loading state.
     */
    private void showListView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void refreshItem(CommonBody.FileBody videoBean, int position) {
        mAdapter.replaceItem(videoBean, position);
    }

    @Override
    public void refreshAdapter(int[] array) {
        mAdapter.refreshAdapter(array);
    }

    @Override
    public void changeSelectState(boolean isSelect) {
        // This is skipped after onDestroyView clears the adapter. Before any list arrives, the
        // adapter gets a null list.
        if (null != mAdapter) {
            mAdapter.changeSelectState(isSelect, mFileBeans);
            if (mPresenter != null)
                mPresenter.refreshState();
        }
    }

    @Override
    public void setPresenter(ChatVideoFileContact.Presenter presenter) {

    }

    @Override
    public void onDestroyView() {
        if (null != mPresenter) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        // In RxJava 1 an unsubscribed CompositeSubscription also unsubscribes anything added
        // later, so this instance cannot be re-armed.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mRecyclerView = null;
        mAdapter = null;
        super.onDestroyView();
    }
}
