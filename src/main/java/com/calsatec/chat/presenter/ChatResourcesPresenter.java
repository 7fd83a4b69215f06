/*
 * Lists the file messages of one chat and lets the user either preview them or pick several to
 * delete. setChatInfo must run before loadData. loadData pulls the messages from the model into
 * mFileInfoList and sizes mSelectedIndex to match, so the two stay parallel by position. An item
 * click updates mSelectedIndex in selection mode and opens a preview otherwise. loadData also
 * subscribes to RxBus refresh events. deleteFiles removes the picked messages, broadcasts them,
 * reloads and leaves selection mode. onDestroyPresenter ends the subscription and drops the view
 * and model.
 */
package com.calsatec.chat.presenter;

import android.text.TextUtils;

import com.syvero.toon.scan.utils.RxBus;
import com.calsatec.chat.contract.ChatResourcesContract;
import com.calsatec.chat.model.ChatResourcesModel;
import com.calsatec.chat.utils.RefreshChatActivityEvent;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ChatResourcesPresenter implements ChatResourcesContract.Presenter {

    private ChatResourcesContract.View mView;
    private ChatResourcesContract.Model mModel;
    //当前聊天的feedid
    private String mChatId = null;
    //当前聊天的账号 id
    private String mCurFeedId = "";
    //当前聊天类型
    private int mChatType = 0;
    //资源list 包括图片，视频，音频，文件
    private List<CTNMessage> mFileInfoList = new ArrayList<>();
    //当前已选中文件个数
    private int mCurNum = 0;
    //当前是否是选中状态
    private boolean mIsSelected = false;
    //选中的item
    private int[] mSelectedIndex;
    //刷新事件订阅
    private Subscription mRefreshSubscription;

    public ChatResourcesPresenter(ChatResourcesContract.View mView) {
        this.mView = mView;
        this.mModel = new ChatResourcesModel();
    }

    @Override
    public void onDestroyPresenter() {
        if (mRefreshSubscription != null && !mRefreshSubscription.isUnsubscribed()) {
            mRefreshSubscription.unsubscribe();
        }
        mRefreshSubscription = null;
        this.mView = null;
        this.mModel = null;
    }

    @Override
    public void changeSelectedStatus() {
        // The flag is still true here only when selection mode is being left. That case clears the
        // count and swaps in a zero-filled array, so the next entry starts with nothing picked.
        // Entering selection mode keeps the current array.
        if (mIsSelected) {
            mCurNum = 0;
            //清空附加数组
            mSelectedIndex = null;
            //初始化附加数组
            mSelectedIndex = new int[mFileInfoList.size()];
        }
        mIsSelected = !mIsSelected;
        if (mView != null) {
            mView.changePageSelectedStatus(mIsSelected, mSelectedIndex, mFileInfoList);
        }
    }

    @Override
    public void setChatInfo(String talker, String myFeedId, int chatType) {
        this.mChatId = talker;
        this.mCurFeedId = myFeedId;
        this.mChatType = chatType;
    }

    @Override
    public void loadData() {
        // Uses the chat fields set by setChatInfo and asks only for messages of the file type. A
        // null result leaves the list empty.
        List<CTNMessage> resultList = mModel.getTotalAdditionResources(mChatId, mCurFeedId, mChatType, MsgConstants.MsgType.MSG_FILE);
        if (mFileInfoList == null) {
            mFileInfoList = new ArrayList<>();
        }
        if (!mFileInfoList.isEmpty()) {
            mFileInfoList.clear();
        }
        if (resultList != null) {
            mFileInfoList.addAll(resultList);
        }
        //初始化选定数组
        mSelectedIndex = null;
        // A fresh zero-filled array with one slot per message keeps the slot indices matching the
        // reloaded list.
        mSelectedIndex = new int[mFileInfoList.size()];
        if (mView != null) {
            mView.refreshView(mIsSelected, mSelectedIndex, mFileInfoList);
        }
        // The RxBus subscription is made once and kept until the presenter is destroyed.
        onReceiveRefreshEvent();
    }

    private void onReceiveRefreshEvent() {
        // Returns early while a live subscription exists. Every loadData call, including reloads
        // triggered by this subscriber, comes through here, and this check keeps a second
        // subscriber from being added.
        if (mRefreshSubscription != null && !mRefreshSubscription.isUnsubscribed()) {
            return;
        }
        mRefreshSubscription = RxBus.getInstance().toObservable(RefreshChatActivityEvent.class)
                .subscribe(new Subscriber<RefreshChatActivityEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RefreshChatActivityEvent refreshChatActivityEvent) {
                        // Only refresh type 2 reloads. deleteFiles sends type 3, which this
                        // subscriber ignores.
                        if (refreshChatActivityEvent != null && refreshChatActivityEvent.getRefreshType() == 2) {
                            loadData();
                        }
                    }
                });
    }

    @Override
    public void handleOnItemClick(int position) {
        if (mIsSelected) {
            updateSelectedFile(position);
        } else {
            previewSelectedFile(position);
        }
    }

    /**
     * Each slot holds 0 when unpicked, or the 1-based order in which it was picked. mCurNum counts
     * the picked slots. position must be a valid index of the array.
     */
    private void updateSelectedFile(int position) {
        if (mFileInfoList != null) {
            if (mSelectedIndex == null) {
                mSelectedIndex = new int[mFileInfoList.size()];
            }
            int temp = mSelectedIndex[position];
            // Unpicking moves every later pick down by one, so the orders stay 1..mCurNum without
            // gaps. Example: with A=1, B=2 and C=3, unpicking B (temp 2) sets C to 2, B to 0 and
            // mCurNum to 2.
            if (temp > 0) {
                for (int i = 0; i < mSelectedIndex.length; i++) {
                    if (mSelectedIndex[i] > temp) {
                        mSelectedIndex[i] -= 1;
                    }
                }
                mSelectedIndex[position] = 0;
                mCurNum--;
            } else {
                // Picking takes the next order number. For example, with two slots already picked,
                // the new slot gets 3.
                mCurNum++;
                mSelectedIndex[position] = mCurNum;
            }
            if (mView != null) {
                mView.updateSelectedIndex(mSelectedIndex);
            }
        }
    }

    @Override
    public boolean isCanDelete() {
        if (mCurNum > 0 && mSelectedIndex != null && mSelectedIndex.length > 0) {
            return true;
        }
        return false;
    }

    private void previewSelectedFile(int position) {
        if (mView == null || mFileInfoList == null) {
            return;
        }
        // position must lie inside the list, or get throws.
        CTNMessage msg = mFileInfoList.get(position);
        if (msg == null) {
            return;
        }
        boolean isExit = false;
        // The cast expects a file body, matching the file-type query made in loadData.
        CommonBody.FileBody body = (CommonBody.FileBody) msg.getMsgBody();
        if (!TextUtils.isEmpty(body.getLocalPath())) {
            File file = new File(body.getLocalPath());
            // The local copy counts as present only when its path is absolute and its length
            // equals the recorded size. File.length returns 0 for a missing file, so a missing
            // 1024-byte file fails this check.
            if (file.isAbsolute() && file.length() == body.getSize()) {
                isExit = true;
            } else {
                isExit = false;
            }
        }

        String mimType = body.getFormat();
        // Only an mp4, QuickTime or 3GPP video whose local copy passed the check is played
        // locally. Any other format, or a video not on disk, goes to the file preview.
        if ((TextUtils.equals(mimType, "video/mp4")
                || TextUtils.equals(mimType, "video/quicktime")
                || TextUtils.equals(mimType, "video/3gpp"))
                && body.getLocalPath() != null && isExit) {
            //视频直接播放
            mView.openVideoPreview(msg);
        } else {
            //其他走服务端
            mView.openFilePreview(msg);
        }
    }

    @Override
    public void deleteFiles() {
        if (mSelectedIndex != null) {
            //清空选中个数
            mCurNum = 0;
            List<CTNMessage> deleteList = new ArrayList<>();
            // A nonzero order marks a picked position. Null entries are skipped.
            for (int i = 0; i < mSelectedIndex.length; i++) {
                if (mSelectedIndex[i] > 0) {
                    if (mFileInfoList.get(i) != null) {
                        deleteList.add(mFileInfoList.get(i));
                    }
                }
            }
            mModel.deleteMessageByFile(deleteList);
            
            // Type 3 carries the deleted messages to other RxBus subscribers. This presenter's own
            // subscriber reacts only to type 2.
            RefreshChatActivityEvent event = new RefreshChatActivityEvent();
            event.setRefreshType(3);
            event.setMsgBeans(deleteList);
            RxBus.getInstance().send(event);
            
            // The reload and the exit from selection mode run only while a view is attached.
            if (mView != null) {
                //清空缓存数据
                mFileInfoList.clear();
                //重新加载数据
                List<CTNMessage> resultList = mModel.getTotalAdditionResources(mChatId, mCurFeedId, mChatType, MsgConstants.MsgType.MSG_FILE);
                if (resultList != null) {
                    mFileInfoList.addAll(resultList);
                }
                //清空原有数组，设定全新数组
                mSelectedIndex = null;
                //初始化所有选中数据
                mSelectedIndex = new int[mFileInfoList.size()];
                //退出选中状态
                mIsSelected = false;
                //刷新当前视图
                mView.changePageSelectedStatus(mIsSelected, mSelectedIndex, mFileInfoList);
            }
        }
    }
}
