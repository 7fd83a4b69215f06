/*
 * Presenter for the chat file list screen: it holds the view and a ChatResourcesModel, and setInfo
 * stores the chat partner, own id and chat type. deleteChatFile clears the view's selected files
 * and broadcasts a refresh event on RxBus. onDestroyPresenter nulls both the view and the model,
 * so no other method may be called after it.
 */
package com.calsatec.chat.presenter;

import com.syvero.toon.scan.utils.RxBus;
import com.calsatec.chat.contract.ChatFileResourcesContract;
import com.calsatec.chat.contract.ChatResourcesContract;
import com.calsatec.chat.model.ChatResourcesModel;
import com.calsatec.chat.utils.RefreshChatActivityEvent;
import com.calsatec.sdk.body.CommonBody;

import java.util.ArrayList;
import java.util.List;

/**
 * It's function :聊天文件资源<br/>
 */

public class ChatFileResourcesPresenter implements ChatFileResourcesContract.Presenter {

    private int chatType;
    private String myFeedId;
    private String talker;

    private ChatResourcesContract.Model mModel;
    private ChatFileResourcesContract.View mView;

    public ChatFileResourcesPresenter(ChatFileResourcesContract.View view) {
        mView = view;
        mModel = new ChatResourcesModel();
    }

    @Override
    public void onDestroyPresenter() {
        mModel = null;
        mView = null;
    }

    /**
     * 发送
     *
     * @param fileBeans
     */
    @Override
    public void reSendChatFiles(List<CommonBody.FileBody> fileBeans) {

    }

    /**
     * 收藏
     *
     * @param fileBeans
     */
    @Override
    public void collectChatFiles(List<CommonBody.FileBody> fileBeans) {

    }

    /**
     * 删除
     *
     */
    @Override
    public void deleteChatFile() {
        List<CommonBody.FileBody> files = new ArrayList<>();
        // The selection list is owned by the view and is cleared in place.
        mView.getChooseFiles().clear();

        //刷新
        RefreshChatActivityEvent refreshChatActivityEvent = new RefreshChatActivityEvent();
        // Type 3 is the refresh kind that RefreshChatActivityEvent subscribers receive for this
        // deletion.
        refreshChatActivityEvent.setRefreshType(3);
        RxBus.getInstance().send(refreshChatActivityEvent);
    }

    @Override
    public void setInfo(String groupTmail, String myTmail, int chatType) {
        this.talker = groupTmail;
        this.myFeedId = myTmail;
        this.chatType = chatType;
    }
}
