/*
 * A chat screen fragment that is the view side of a presenter: it reads the chat identity from its
 * arguments, builds a navigation bar, inflates a layout around an input control bar, then creates
 * the presenter and forwards most input-panel, voice, photo, permission and result callbacks to
 * it. Setup happens in onCreateContentView and teardown in onDestroy, so callbacks that touch the
 * presenter or control bar without a null check assume they run between the two. requestType is
 * written just before a voice, video or photo request and read back by the permission callbacks.
 * Emoji pack downloads report through the handler, whose messages update a progress bar and the
 * recommend adapter, and mIsCanRefreshEmoji makes onResume reload emoji groups after leaving for
 * an emoji screen.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.email.t.message.R;
import com.syvero.panel.MessageInputPanelControlBar;
import com.syvero.panel.PanelVoicePopWindow;
import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.EmojiPack;
import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.panel.widgets.TextProgressBar;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.contract.ChatContract;
import com.calsatec.chat.customviews.ChatQuickSendPicPopView;
import com.calsatec.chat.interfaces.InnerChatPresenter;
import com.calsatec.chat.presenter.ChatPresenter;
import com.calsatec.chat.utils.ChatDialogViewsTypeAsk;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.DownloadRecommendEmojiUtils;
import com.calsatec.chat.utils.video.PhotoRecorderActivity;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.CommonBody;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Registers itself as both the input-panel listener and the voice-record listener of the control
 * bar in setViewListener, so those callbacks arrive here.
 */
public class ChatFragment extends BaseTitleFragment implements ChatContract.View, MessageInputPanelControlBar.OnInputPanelListener, PanelVoicePopWindow.OnVoiceRecordListener {
    /**
     * Only assigned in onCreateContentView and set back to null in onDestroy; several forwarding
     * methods below dereference it without a check.
     */
    private ChatContract.Presenter mChatPresenter;
    public RelativeLayout mHeadView;
    private MessageInputPanelControlBar mControlBar;
    private RelativeLayout mPanelLayout;
    private ChatQuickSendPicPopView mQuickSendPicPopView;

    private String mTalkerTmail;
    private String mMyTmail;
    private int mChatType;
    private long mLocationSeqId;
    /**
     * Filled by initIds, or computed on first use by getSessionId when still empty.
     */
    private String mSessionId;

    /**
     * Passed to the presenter on back; chatFragmentBack falls back to it when given -1.
     */
    private int mChatBackType;
    private String mChatTitle;
    private NavigationBuilder mNavigationBuilder;

    /**
     * Gates the navigation bar's right and back clicks; changed only through setSwitchAllow, which
     * also updates the control bar.
     */
    private boolean isClickAllow = true;
    private DownloadRecommendEmojiUtils mEmojiUtils;

    /**
     * Captured from the first onDownloadEmoji call only; later adapters passed in are ignored, and
     * refreshEmojiAdapter notifies this one.
     */
    private ChatEmojiGridViewAdapter mRecommendEmojiAdapter;

    /**
     * Handed to the emoji download utilities as the target for progress messages; onDestroy
     * empties its queue and drops it.
     */
    private MyHanlder mHandler = new MyHanlder(this);

    /**
     * The child fragment last placed in fragment_content, kept so the back handling can remove it.
     */
    private Fragment mCurFragment;

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        //必须实现
    }

    @Override
    public BaseTitleFragment getCurFragment() {
        return this;
    }

    @Override
    public void onDestroy() {
        if (mChatPresenter != null) {
            mChatPresenter.saveInstanceState(getSavedInstanceState());
            mChatPresenter.onDestroyPresenter();
            mChatPresenter = null;
        }
        mHeadView = null;
        mControlBar = null;
        mPanelLayout = null;

        if (mHandler != null) {
            //清楚队列中未输出的消息
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mEmojiUtils != null) {
            //清楚表情下载列表
            mEmojiUtils.clearDownloadingPackIdList();
            mEmojiUtils = null;
        }
        super.onDestroy();
    }

    @Override
    public void initDataFromFront() {
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        mMyTmail = bundle.getString("myTmail");
        mTalkerTmail = bundle.getString("talkerTmail");
        mChatType = bundle.getInt("chatType", MsgConstants.CHAT_SINGLE_MSG);
        mChatTitle = bundle.getString("tmail_title");
        mChatBackType = bundle.getInt("chatBackType", 0);
        mLocationSeqId = bundle.getLong("chatSeqId", 0);
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(mChatTitle);
        builder.setTitleEs(2);
        builder.setBackResName("icon_common_back");
        builder.setRightResName("icon_chat_right_more");
        builder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                if (isClickAllow) {
                    // Runs only while clicks are allowed and assumes the presenter already exists.
                    mChatPresenter.onNormalIconClick();
                }
            }

            @Override
            public void onBackClick() {
                if (!isClickAllow) {
                    return;
                }
                // Hides the soft keyboard before delegating back to the activity.
                if (mControlBar != null) {
                    mControlBar.dismissKeyBoard();
                }
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onTitleClick(String keyword) {
            }
        });
        builder.setType(3);
        mNavigationBuilder = builder;
        return builder;
    }

    @Override
    public View onCreateContentView() {
        if (getActivity() == null) {
            return null;
        }
        getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.c5));
        RelativeLayout rootView = (RelativeLayout) View.inflate(getActivity(), R.layout.activity_chat, null);
        mPanelLayout = (RelativeLayout) rootView.findViewById(R.id.chat_rl_bottom);
        mControlBar = (MessageInputPanelControlBar) rootView.findViewById(R.id.chat_control_bar_view);
        // The chat type is given to the control bar before listeners are attached.
        mControlBar.setIsGroup(mChatType);
        setViewListener();

        mEmojiUtils = new DownloadRecommendEmojiUtils();

        mChatPresenter = new ChatPresenter(this, mChatType);
        mChatPresenter.onRestoreInstanceState(getSavedInstanceState());
        mChatPresenter.addChatFragment();
        //填充通用表情包
        mChatPresenter.addCommonDefaultEmoji();
        mChatPresenter.downLoadEmoji();

        // Resets requestType, so a permission callback before any panel request reports -1.
        requestType = -1;//重置权限请求类型为初始值
        return rootView;
    }

    @Override
    public void onShow() {
        super.onShow();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mChatTitle = ChatUtils.getTmailRNT(mMyTmail, mTalkerTmail)[0];
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(mChatTitle) && mNavigationBuilder != null) {
                                mNavigationBuilder.setTitle(mChatTitle);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onHide() {
        super.onHide();
        // Tells the presenter the screen is paused when hidden.
        if (mChatPresenter != null) {
            mChatPresenter.setOnPause();
        }
    }

    public void setViewListener() {
        mControlBar.setOnInputPanelListener(this);
        mControlBar.setOnVoiceRecordListener(this);
    }

    @Override
    public void addChatFragment(Fragment fragment) {
        if (getActivity() != null) {
            mCurFragment = fragment;
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_content, fragment);
            transaction.commit();
        }
    }

    @Override
    public void showTipImgDialog(final int requestCode, final CommonBody.ImageBody imgMsg) {
        if (getActivity() != null) {
            ChatDialogViewsTypeAsk dialog = new ChatDialogViewsTypeAsk(getActivity(), imgMsg.getBigImagePath(), imgMsg.getImagePath(), imgMsg.getW(), imgMsg.getH(), new ChatDialogViewsTypeAsk.DialogViews_ask() {
                @Override
                public void doOk() {
                    mChatPresenter.sendChatMsg(requestCode, imgMsg);
                }

                @Override
                public void doCancel() {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void showNoTitleDialog(String content, final int requestCode, final Object object) {
        // The dialog reports 1 for the confirm button; any other value leaves the message unsent.
        if (getActivity() != null) {
            MessageModel.getInstance().showDialogWithNoTitle(getActivity(),
                    content, getString(R.string.cancel), getString(R.string.ok),
                    new Resolve<Integer>() {
                        @Override
                        public void call(Integer next) {
                            if (next.intValue() == 1 && mChatPresenter != null) {
                                mChatPresenter.sendChatMsg(requestCode, object);
                            }
                        }
                    });
        }
    }

    @Override
    public void showTitleDialog(String title, String content, String cancelButtonText, String okButtonText, final int requestCode, final Object object) {
        if (getActivity() != null) {
            MessageModel.getInstance().showDialogWithTitle(getActivity(),
                    title, content,
                    cancelButtonText, okButtonText,
                    new Resolve<Integer>() {
                        @Override
                        public void call(Integer next) {
                            if (next.intValue() == 1) {
                                mChatPresenter.sendChatMsg(requestCode, object);
                            }
                        }
                    });
        }
    }

    @Override
    public void showTextViewPrompt(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    @Override
    public void refreshEmoji(String packId, String emojiTag) {
        if (mControlBar != null) {
            mControlBar.refreshEmojiTags(packId, emojiTag);
        }
    }

    @Override
    public void showVideoView() {
        this.hidePanel();
        Intent videoIntent;
        videoIntent = new Intent(getContext(), PhotoRecorderActivity.class);
        startActivityForResult(videoIntent, 2);
    }

    @Override
    public void setControlBarText(String messageText) {
        if (!TextUtils.isEmpty(messageText)) {
            mControlBar.appendString(messageText);
        }
    }

    @Override
    public void insertAtFeed(String feedString) {
        // Null or empty strings are not inserted.
        if (!TextUtils.isEmpty(feedString)) {
            mControlBar.insertInAtFeed(feedString);
        }
    }

    @Override
    public String getControlBarText() {
        return mControlBar.getChatEditText();
    }

    @Override
    public void clearControlBarText() {
        mControlBar.clearString();
    }

    /**
     * Assumes the control bar exists; getActionContainer is the only accessor here that returns
     * null without one.
     */
    public ShapeImageView getPanelAvatar() {
        return mControlBar.getAvatar();
    }

    public LinearLayout getActionContainer() {
        return mControlBar == null ? null : mControlBar.getActionContainer();
    }

    /**
     * 隐藏更多
     */
    public void hidePanel() {
        mControlBar.hidePanel();
    }

    /**
     * 判断更多是否显示
     */
    public boolean isPanelShow() {
        return mControlBar.isShowPanel();
    }

    /**
     * 判断键盘是否显示
     */
    public boolean isKeyBoardShow() {
        return mControlBar.isKeyBoardShow();
    }


    /**
     * 隐藏键盘
     */

    public void hideKeyBoard() {
        mControlBar.hideKeyBoard();
    }

    /**
     * 判断快捷发图气泡是否显示
     */
    public boolean isShowQuickSendPicPop() {
        // False when the pop view was never created, since it is built lazily by
        // onFunctionIconRequest.
        if (mQuickSendPicPopView != null && mQuickSendPicPopView.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏快捷发图气泡
     */
    public void hideQuickSendPicPop() {
        if (mQuickSendPicPopView != null) {
            mQuickSendPicPopView.dismiss();
        }
    }

    public void dismissKeyBoard() {
        mControlBar.dismissKeyBoard();
    }

    @Override
    public void setSwitchAllow(boolean isAllow) {
        isClickAllow = isAllow;
        mControlBar.setSwitchAllow(isAllow);
    }

    public void disableControlBar() {
        // Hides the whole bottom input area, control bar included.
        mPanelLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAvatarClick() {
        mChatPresenter.onAvatarClick();
    }

    @Override
    public void onVoiceRequest(int type, long duration) {
        requestType = 1;//在调用外层权限请求之前，设置请求类型，权限回调的时候使用
        mControlBar.onVoiceRequest(type, duration, this);
    }

    @Override
    public void onVideoRequest() {
        requestType = 2;//在调用外层权限请求之前，设置请求类型，权限回调的时候使用
        mChatPresenter.onVideoRequest();
    }

    @Override
    public void startVoiceRecord() {
        mChatPresenter.startVoiceRecord();
    }

    @Override
    public void stopVoiceRecord() {
        mControlBar.setSwitchAllow(true);
        mChatPresenter.stopVoiceRecord();
    }

    @Override
    public void onVoiceRecordSuccess(String filePath, long duration) {
        mControlBar.setSwitchAllow(true);
        mChatPresenter.onVoiceRecordSuccess(filePath, duration);
    }

    @Override
    public void onVoiceRecordFail(int errCode) {
        mControlBar.setSwitchAllow(true);
        mChatPresenter.onVoiceRecordFail(errCode);
    }

    @Override
    public void onPhotoRequest(boolean isCamera) {
        requestType = 3;//在调用外层权限请求之前，设置请求类型，权限回调的时候使用
        // The presenter handles the choice first; the panel is hidden only for camera capture.
        mChatPresenter.OnChoosePic(isCamera);
        if (isCamera) {
            hidePanel();
        }
    }

    @Override
    public void onFunctionIconRequest() {
        // The pop view is built once, with the activity or the application context when detached,
        // and reused on every later tap.
        if (mQuickSendPicPopView == null) {
            mQuickSendPicPopView = new ChatQuickSendPicPopView(getActivity() == null ? TAppManager
                    .getContext() : getActivity());
            mQuickSendPicPopView.setListener(new ChatQuickSendPicPopView.OnQuickSendPopListener() {
                @Override
                public void onQuickSendPic(String filePath) {
                    mChatPresenter.onQuickSendPic(filePath);
                }
            });
        }
        // Shown anchored to the control bar.
        mQuickSendPicPopView.showPop(mControlBar);
    }

    @Override
    public void onFunctionRequest(TNPNoticeMenu item) {
        mChatPresenter.onFunctionRequest(mTalkerTmail, mMyTmail, item);
    }

    @Override
    public void onSendGifFaceRequest(EmojiItem item) {
        mChatPresenter.onSendGifFaceRequest(item);
    }

    @Override
    public void onSendAppRequest(ItemApp appBean) {
        mChatPresenter.onSendAppRequest(appBean);
    }

    @Override
    public boolean onSendTextRequest(String text) {
        return mChatPresenter.onSendTextRequest(text);
    }

    @Override
    public void onTagChanged(int tag) {
        mChatPresenter.onTagChanged(tag);
    }

    @Override
    public boolean onInterceptTouchPanelView(MotionEvent ev) {
        if (isShowQuickSendPicPop()) {
            hideQuickSendPicPop();
            return true;
        }
        return false;
    }

    @Override
    public void onAfterTextChanged(Editable editable) {
        mChatPresenter.onAfterTextChanged(editable);
    }

    @Override
    public void onChatEditCopy(String lookPath, String imgId) {
        mChatPresenter.onChatEditCopy(lookPath, imgId);
    }

    @Override
    public void onChatAtMember() {
        if (mChatPresenter != null) {
            mChatPresenter.onChatAtMember();
        }
    }

    @Override
    public void openFaceDetail(String packId, String emojiTag) {
        if (!TextUtils.isEmpty(packId)) {
            mIsCanRefreshEmoji = true;
            MessageModel.getInstance().openEmojiDetailActivity(getActivity() == null ? TAppManager.getContext()
                    : getActivity(), packId, "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mChatPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public String getMyTmail() {
        return mMyTmail;
    }

    public String getTalkerTmail() {
        return mTalkerTmail;
    }

    /**
     * Overwrites the identity fields and recomputes the session id at once from the new values.
     */
    public void initIds(String myTmail, String tmail, int chatType) {
        mMyTmail = myTmail;
        mTalkerTmail = tmail;
        mChatType = chatType;
        mSessionId = ChatUtils.getSession(mChatType, mMyTmail, mTalkerTmail);
    }

    public String getSessionId() {
        // Computed lazily from chat type and both addresses when still empty.
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = ChatUtils.getSession(mChatType, mMyTmail, mTalkerTmail);
        }
        return mSessionId;
    }

    public int getChatType() {
        return mChatType;
    }

    public long getLocationSeqId() {
        return mLocationSeqId;
    }

    public boolean isClickAllow() {
        return isClickAllow;
    }

    public void setInnerPresenter(InnerChatPresenter innerPresenter) {
        if (mChatPresenter != null) {
            mChatPresenter.setInnerPresenter(innerPresenter);
        }
    }

    // 用于接收权限请求时，记录上一次权限请求类型 -1表示初始值, 1 表示语音类型请求, 2 表示视频类型请求
    //3 表示发图请求
    private int requestType;

    @Override
    public boolean hasPanelPermission(String... permissions) {
        if (mChatPresenter != null) {
            return mChatPresenter.hasPermission(permissions);
        }
        return false;
    }

    @Override
    public void onPermissionDenied(List<String> failPermissions) {
        super.onPermissionDenied(failPermissions);
        //语音和视频的回调都切回原来的状态, 并且提示没有权限
        if (this.mControlBar != null) {
            mControlBar.onPermissionDenied(requestType, failPermissions);
        }
        if (mChatPresenter != null) {
            mChatPresenter.onPermissionDenied(requestType, failPermissions);
        }
    }

    @Override
    public void onPermissionGranted(List<String> successPermissions) {
        // Mirrors the denied path with the granted list and the same requestType.
        super.onPermissionGranted(successPermissions);
        if (this.mControlBar != null) {
            mControlBar.onPermissionGranted(requestType, successPermissions);
        }
        if (mChatPresenter != null) {
            mChatPresenter.onPermissionGranted(requestType, successPermissions);
        }
    }

    @Override
    public boolean onBackPress() {
        // True means the press was consumed here; see handleBackPressed.
        return handleBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void clearPicturOrCameraSelectStatus() {
        if (mControlBar != null) {
            mControlBar.clearCurSelectStatus();
        }
    }

    private class MyHanlder extends Handler {
        /**
         * Held weakly, though the handler methods call ChatFragment.this directly.
         */
        private WeakReference<ChatFragment> mActivity;

        MyHanlder(ChatFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only a null reference or message is rejected before dispatch.
            if (mActivity == null || msg == null) {
                return;
            }

            TextProgressBar pgBarTemp = null;
            String packId = null;
            // obj is either a progress bar or a pack id string; the other variable stays null.
            if (msg.obj != null) {
                if (msg.obj instanceof TextProgressBar) {
                    pgBarTemp = (TextProgressBar) msg.obj;
                }
                if (msg.obj instanceof String) {
                    packId = (String) msg.obj;
                }
            }
            switch (msg.what) {
                // Download in progress: with arg1 = 100 and arg2 = 40 the bar shows 40 of 100 and
                // its label changes to the cancel text.
                case 1:
                    //表情下载中
                    if (pgBarTemp != null) {
                        pgBarTemp.setMax(msg.arg1);
                        pgBarTemp.setProgress(msg.arg2);
                        pgBarTemp.setText("取消");
                        ChatFragment.this.refreshEmojiAdapter();
                    }
                    break;
                case 2:
                // Both codes reset the bar to 0 and restore the download label.
                case 3:
                    //表情下载失败
                    if (pgBarTemp != null) {
                        pgBarTemp.setProgress(0);
                        pgBarTemp.setText("下载");
                        ChatFragment.this.refreshEmojiAdapter();
                    }
                    break;
                // Download finished: the adapter is refreshed and the control bar's tags are
                // refreshed with the pack id as both pack and tag.
                case 4:
                    ChatFragment.this.refreshEmojiAdapter();
                    ChatFragment.this.refreshEmoji(packId, packId);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean handleBackPressed() {
        // The keyboard is dismissed regardless, then only one further layer closes: the quick-send
        // pop, else the panel, else the child fragment is removed and the presenter decides. With
        // the panel open the panel closes and true is returned.
        boolean isHandle = true;
        if (isKeyBoardShow()) {
            dismissKeyBoard();
        }
        if (isShowQuickSendPicPop()) {
            hideQuickSendPicPop();
        } else if (isPanelShow()) {
            hidePanel();
        } else {
            if (mCurFragment != null) {
                // commitAllowingStateLoss lets the removal proceed even after state has been
                // saved.
                getChildFragmentManager().beginTransaction().setCustomAnimations(0, R.animator.fragment_slide_right_out).remove(mCurFragment).commitAllowingStateLoss();
            }
            // False is returned only when there is no presenter or it declines the back press.
            if (mChatPresenter == null || !mChatPresenter.onBackPress(mChatBackType)) {
                isHandle = false;
            }

        }
        return isHandle;
    }

    public void chatFragmentBack(int chatBackType) {
        if (mChatPresenter != null) {
            // -1 means use the back type read from the arguments.
            mChatPresenter.onBackPress(chatBackType == -1 ? mChatBackType : chatBackType);
        }
    }

    @Override
    public void onDownloadEmoji(TextProgressBar pgBar, ChatEmojiGridViewAdapter emojiAdapter) {
        if (mRecommendEmojiAdapter == null) {
            mRecommendEmojiAdapter = emojiAdapter;
        }
        if (pgBar != null && pgBar.getTag() != null && pgBar.getTag() instanceof EmojiItem) {
            if (!NetWorkUtils.isNetworkAvailable(TAppManager.getContext())) {
                showTextViewPrompt(getResources().getString(R.string.message_no_net_hint));
                return;
            }
            EmojiItem defaultEmoji = (EmojiItem) pgBar.getTag();
            if (defaultEmoji != null) {
                if (mEmojiUtils.isEmojiDownloading(defaultEmoji.getEmojiPackId())) {
                    mEmojiUtils.cancelDownloadEmoji(pgBar, defaultEmoji.getEmojiPackId(), defaultEmoji
                            .getZipUrl(), mHandler);
                } else if (NetWorkUtils.isWifi(TAppManager.getContext())) {
                    mEmojiUtils.downloadEmojiDetail(pgBar, defaultEmoji.getEmojiPackId(), defaultEmoji
                            .getZipUrl(), mHandler);
                } else {
                    showEmojiDownloadDialog(pgBar, defaultEmoji.getEmojiPackId(), defaultEmoji
                            .getZipUrl());
                }
            }
        }
    }

    @Override
    public void onGotoFaceShop() {
        // Flags the emoji groups for reload in onResume once the shop screen returns.
        mIsCanRefreshEmoji = true;
        MessageModel.getInstance().openEmojiShopActivity(getContext(), getString(R.string.message_go_to_face_shop_text),
                R.anim.push_left_in, R.anim.out_left_out);
    }

    /**
     * Skipped while detached; the download starts only when the confirm button reports 1.
     */
    private void showEmojiDownloadDialog(final TextProgressBar pgBarTemp, final String packId, final String zipUrl) {
        if (getActivity() != null) {
            MessageModel.getInstance().showDialogWithTitle(getActivity(),
                    getString(R.string.chat_flow_tips), getString(R.string.chat_no_wifi_tips),
                    getString(R.string.cancel), getString(R.string.emoji_download_continue),
                    new Resolve<Integer>() {
                        @Override
                        public void call(Integer next) {
                            if (next.intValue() == 1) {
                                mEmojiUtils.downloadEmojiDetail(pgBarTemp, packId, zipUrl, mHandler);
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after leaving for an emoji screen or when the control bar has a current
        // tag; the flag is cleared before the async call so a return triggers one reload.
        if (mIsCanRefreshEmoji || !TextUtils.isEmpty(mControlBar.getCurTag())) {
            mIsCanRefreshEmoji = false;
            MessageModel.getInstance().getMyEmojiGroups(new Resolve<List<EmojiPack>>() {
                @Override
                public void call(List<EmojiPack> next) {
                    boolean isCurrentEmojiRemoved = true;
                    // Scans every pack without stopping early; a single match marks the current
                    // tag as still present.
                    for (int i = 0; i < next.size(); i++) {
                        if (TextUtils.equals(next.get(i).getPackId(), mControlBar.getCurTag())) {
                            isCurrentEmojiRemoved = false;
                        }
                    }
                    // Keeps the current tag when its pack still exists; otherwise falls back to
                    // the tag "0".
                    if (!TextUtils.isEmpty(mControlBar.getCurTag()) && !isCurrentEmojiRemoved) {
                        refreshEmoji(null, mControlBar.getCurTag());
                    } else {
                        refreshEmoji(null, "0");
                    }
                }
            });
        }
    }

    /**
     * Set by openFaceDetail and onGotoFaceShop, consumed by onResume.
     */
    private boolean mIsCanRefreshEmoji;

    @Override
    public void refreshEmojiAdapter() {
        if (mRecommendEmojiAdapter != null) {
            mRecommendEmojiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onFragmentResult(String requestCode, Object createParam) {
        super.onFragmentResult(requestCode, createParam);
        if (mChatPresenter != null) {
            mChatPresenter.onFragmentResult(requestCode, createParam);
        }
    }

    public NavigationBuilder getNavigationBuilder(){
        return this.mNavigationBuilder;
    }

    /**
     * A null builder is ignored rather than passed to updateNavigationBar.
     */
    public void updateNavigation(NavigationBuilder builder){
        if(builder != null) {
            updateNavigationBar(builder);
        }
    }
}
