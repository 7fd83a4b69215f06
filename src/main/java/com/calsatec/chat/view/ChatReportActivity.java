/*
 * Shows one conversation's messages in a list with choose status switched on, where messages can
 * be picked for a report. The sender, talker and chat type are read from the intent.
 * onCreateContentView builds the image options and the list, creates the presenter, hands it to a
 * ChatMessageHelper, and asks the presenter for the header and the chat background.
 * initDataForActivity then requests the first messages. The presenter answers through the View
 * callbacks, which pass message lists to the helper or load the background. Pulling the list down
 * asks for more messages, anchored at the helper's first sequence id.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.contract.ChatReportContract;
import com.calsatec.chat.customviews.ChatRecyclerView;
import com.calsatec.chat.interfaces.ChatRecyclerScrollListener;
import com.calsatec.chat.presenter.ChatReportPresenter;
import com.calsatec.chat.utils.ChatMessageHelper;
import com.calsatec.common.BaseTitleActivity;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public class ChatReportActivity extends BaseTitleActivity implements ChatReportContract.View {

    public static final String REPORT_BEAN = "reportBean";

    private String mMyTmail;

    private String mTalkerTmail;

    private int mChatType;

    private ChatRecyclerView mMessageListView;

    /**
     * Created in onCreateContentView and cleared in onDestroy. It renders the message list and
     * also holds the report presenter for choose actions.
     */
    public ChatMessageHelper mChatMessageHelper;

    private ChatReportContract.Presenter mPresenter;

    private ToonDisplayImageConfig option;

    private ImageView mChatBackground;// 聊天背景

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        if (getIntent() != null) {
            mMyTmail = getIntent().getStringExtra("myTmail");
            mTalkerTmail = getIntent().getStringExtra("talkerTmail");
            // When the intent carries no chatType, the conversation is treated as
            // MsgConstants.CHAT_SINGLE_MSG.
            mChatType = getIntent().getIntExtra("chatType", MsgConstants.CHAT_SINGLE_MSG);
        }
    }

    @Override
    public View onCreateContentView() {
        // Color c5 shows while loading, for an empty URI and on failure. RGB_565 stores two bytes
        // per pixel instead of four, so a 1080x1920 background takes about 4.1 MB instead of about
        // 8.3 MB.
        option = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.c5)
                .showImageForEmptyUri(R.color.c5)
                .showImageOnFail(R.color.c5)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.NONE)
                .considerExifParams(true)
                .build();

        View view = View.inflate(this, R.layout.activity_chat_report, null);
        mMessageListView = (ChatRecyclerView) view.findViewById(R.id.chat_list_report);
        mMessageListView.setIsChooseStatus(true);
        mChatBackground = (ImageView) view.findViewById(R.id.img_chat_background);

        // The helper must exist before the presenter is handed to it. Its second argument is
        // passed as null here.
        mChatMessageHelper = new ChatMessageHelper(this, null, mMessageListView);
        mPresenter = new ChatReportPresenter(this);
        mChatMessageHelper.setReportPresenter(mPresenter);
        // Both calls use the fields read in initDataFromFront. If those were not yet read, the ids
        // would be null and the chat type 0.
        mPresenter.initHeader(mTalkerTmail, mChatType);
        mPresenter.getChatBackground(mMyTmail, mTalkerTmail, mChatType);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The layout manager is cast to LinearLayoutManager, so the list must keep a linear layout
        // or this line throws.
        mMessageListView.setScrollListener(new ChatRecyclerScrollListener((LinearLayoutManager) mMessageListView.getLayoutManager()) {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView,newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);
            }

            @Override
            protected void onLoadPullDown(int count) {
                // The anchor is the helper's first sequence id, and count comes from the listener.
                // showPullDownMessages is the callback that inserts such results at a position.
                super.onLoadPullDown(count);
                //拉下刷新
                mPresenter.getPullDownChatMessages(mMyTmail, mTalkerTmail, mChatType, mChatMessageHelper.getFirstSeqId(), count);
            }

            @Override
            protected void onLoadPullUp() {
                super.onLoadPullUp();
            }

        });
    }

    @Override
    public void initDataForActivity() {
        // This is the first message request. showChatMessages is the callback that fills the
        // helper.
        super.initDataForActivity();
        //初始化
        mPresenter.getChatMessages(mMyTmail, mTalkerTmail, mChatType);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(ChatReportContract.Presenter presenter) {

    }

    @Override
    public void showHeaderTitle(String title) {
    }

    @Override
    public void showChatMessages(List<CTNMessage> beans) {
        // A null or empty list leaves the helper's current messages untouched.
        if (beans != null && beans.size() > 0)
            mChatMessageHelper.initMessages(beans);
    }

    @Override
    public void setChatBackground(String path) {
        if (mChatBackground != null) {
            mChatBackground.setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(path)) {
                ToonImageLoader.getInstance().displayImage("file://" + path, mChatBackground, option);
            }
        }
    }

    @Override
    public void showPullDownMessages(List<CTNMessage> chatMessageBeans, int position) {
        mChatMessageHelper.pullDownMessages(chatMessageBeans, position);
    }

    @Override
    public void showChooseToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(content);
        }
    }

    @Override
    public void refreshAdapter() {
        mChatMessageHelper.updateListView();
    }

    @Override
    public void setChatListMode(boolean isHasData) {
        mMessageListView.setHasData(isHasData);
    }

    @Override
    protected void onDestroy() {
        // The list and helper references are cleared after onDestroyPresenter. Any View callback
        // arriving after this would find null fields, so the presenter must stop calling back once
        // destroyed.
        if (null != mPresenter) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        if (null != mMessageListView) {
            mMessageListView =null;
        }
        if(null != mChatMessageHelper){
            mChatMessageHelper = null;
        }
        super.onDestroy();
    }
}
