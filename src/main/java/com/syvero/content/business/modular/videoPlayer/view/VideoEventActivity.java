/*
 * Handles user input on the video screen: root taps, long presses, the back and delete buttons,
 * and a bottom popup. Taps on rootView and on both buttons pass through one throttled listener to
 * clickView, which branches on the view id and on sourceCannel. A long press on rootView opens a
 * save/cancel popup only for a thumbnail with an http path while the video is playing. The delete
 * dialog and the popup pause playback while they are shown, and they restart it on cancel or
 * dismiss only if mIsActive is still true. canBackPress ties delayRootViewClickEvent to root taps.
 */
package com.syvero.content.business.modular.videoPlayer.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.PopupWindow;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.im.IMContentBean;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.modular.videoPlayer.utils.VideoUtils;
import com.syvero.content.business.tnetwork.utils.NetWorkUtil;
import com.syvero.tutils.ThreadPool;
import com.syvero.content.business.view.bottompop.BottomPopUpBean;
import com.syvero.content.business.view.bottompop.BottomPopUpWindow;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器交互事件
 */

public abstract class VideoEventActivity extends BaseVideoPlayActivity implements View.OnLongClickListener {

    /**
     * Nulled in onDestroy; getViewModuleRouter re-creates it if it is needed afterwards.
     */
    private DialogProvider dialogProvider = new DialogProvider();

    /**
     * Built once on the first long press and reused for every later one, so its item list is fixed
     * from then on.
     */
    private BottomPopUpWindow mPopupWindow;//底部弹窗
    private BottomPopUpWindow.Builder mPopWindowBuilder;//底部弹窗构造器

    /**
     * While this is false, a root tap with sourceCannel 0 does not call onBackPressed.
     */
    private boolean canBackPress = true;

    /**
     * One instance serves all three click targets, so they share the same throttling in
     * OnClickListenerThrottle.
     */
    private OnClickListenerThrottle mOnClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            clickView(v);
        }
    };

    @Override
    protected void initEvent() {
        rootView.setOnClickListener(mOnClickListenerThrottle);
        rootView.setOnLongClickListener(this);
        video_page_back.setOnClickListener(mOnClickListenerThrottle);
        video_page_delete.setOnClickListener(mOnClickListenerThrottle);
    }

    public void clickView(View v) {
        int id = v.getId();
        // For a root tap, sourceCannel 0 closes the screen and 2 toggles the title bar; any other
        // value does nothing.
        if (id == R.id.content_video_parent) {
            if (sourceCannel == 0) {
                if (canBackPress) {
                    onBackPressed();
                }
            } else if (sourceCannel == 2) {
                toggleTitleBar();
            }
        } else if (id == R.id.video_page_back) {
            finish();
            // Called right after finish so that the exit uses the slide-right animation.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else if (id == R.id.video_page_delete) {
            showDelDialog();
        }
    }

    protected void delayRootViewClickEvent() {
        if (mIsActive) {
            // The flag comes back after 600 ms. For example, a root tap 300 ms after initVideoPlay
            // is ignored, and one at 700 ms closes the screen.
            canBackPress = false;
            ThreadPool.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canBackPress = true;
                }
            }, 600); //advoid double-click
        }
    }

    /**
     * 显示/隐藏播放页面ActionBar
     */
    private void toggleTitleBar() {
        // Any state other than VISIBLE, GONE or INVISIBLE alike, becomes VISIBLE on the next
        // toggle.
        int status = trends_video_page_top.getVisibility();
        if (status == View.VISIBLE) {
            trends_video_page_top.setVisibility(View.GONE);
        } else {
            trends_video_page_top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        // Every condition must hold: a root long press, sourceCannel 0, a thumbnail whose path
        // starts with the http string resource, and a video that is currently playing.
        if (id == R.id.content_video_parent
                && sourceCannel == 0
                && !TextUtils.isEmpty(mThumbPath)
                && mThumbPath.startsWith(getString(R.string.http))
                && rootView != null
                && isVideoPlaying()) {
            showControlDialog();
        }
        // Returning true consumes every long press, so Android does not also deliver it as a click
        // that could close the screen.
        return true;
    }

    private void showDelDialog() {
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.trends_edit_video_delete));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setRightButText(getResources().getString(R.string.content_dialog_delete_sure));
        commonBean.setRightButColor(getResources().getColor(R.color.c14));
        commonBean.setLeftButText(getResources().getString(R.string.content_dialog_delete_cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        getViewModuleRouter().showNewDialog(this, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // A result of 0 is treated as confirmation: the caller gets RESULT_OK with
                // "video_deleted" set to true, and the screen slides out.
                if (result == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("video_deleted", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    // Any other result resumes playback, but only if it is paused and the screen
                    // is still active.
                    if (mPresenter != null && !isVideoPlaying()
                            && mIsActive) {
                        mPresenter.startPlay();
                    }
                }
            }
        });
        // Playback is paused once the dialog has been requested, and the callback above decides
        // whether it resumes.
        if (mPresenter != null && isVideoPlaying()) {
            mPresenter.pausePlay();
        }
    }

    /**
     * 显示长按时弹框内容
     */
    protected void showControlDialog() {
        // The builder and its list are created only on the first call; later calls reuse the same
        // window.
        if (mPopupWindow == null) {//防止重复创建对象
            if (mPopWindowBuilder == null) {
                mPopWindowBuilder = new BottomPopUpWindow.Builder(this);
            }

            mPopupWindow = mPopWindowBuilder
                    .setList(generateBottomUpBean())
                    .createPopWindow();
        }

        if (!mPopupWindow.isShowing()) {//如果弹窗不为显示状态，则显示
            // The dismiss listener resumes playback, and the mIsActive check keeps it from
            // restarting after onStop.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mPresenter != null && !isVideoPlaying()
                            && mIsActive) {
                        mPresenter.startPlay();
                    }
                }
            });
            mPopupWindow.showAtBottom(this);
            // The pause comes after the popup is shown, so its dismissal is what restarts
            // playback.
            if (mPresenter != null && isVideoPlaying()) {
                mPresenter.pausePlay();
            }
        }
    }

    /**
     * 产生底部上拉窗弹窗中的bean
     */
    private List<BottomPopUpBean> generateBottomUpBean() {
        // The items appear in insertion order: save first, then cancel.
        List<BottomPopUpBean> list = new ArrayList<>(2);
        //保存到相册
        BottomPopUpBean saveBean = new BottomPopUpBean(getResources()
                .getString(R.string.trends_video_save_album),
                new BottomPopUpBean.ItemClickListener() {
                    @Override
                    public void onItemClick(View v) {
                        saveToGallery();
                        // Hiding the popup fires its dismiss listener, which resumes the paused
                        // video.
                        hideOperateDialog();
                    }
                });
        //取消
        BottomPopUpBean cancelBean = new BottomPopUpBean(getResources()
                .getString(R.string.content_cancel),
                new BottomPopUpBean.ItemClickListener() {
                    @Override
                    public void onItemClick(View v) {
                        hideOperateDialog();
                    }
                });

        list.add(saveBean);
        list.add(cancelBean);
        return list;
    }

    private void hideOperateDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private DialogProvider getViewModuleRouter() {
        // Rebuilds the provider if onDestroy has already nulled it.
        if (dialogProvider == null) {
            dialogProvider = new DialogProvider();
        }
        return dialogProvider;
    }

    private void shareToIm() {
        if (!NetWorkUtil.isNetworkAvailable(this.getContext())) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_toast));
        } else {
            IMContentBean imContentBean = new IMContentBean();
            imContentBean.setPicUrl(mThumbPath);
            // On Android File.separator is "/", so a URL such as ".../f/v.mp4" becomes
            // ".../v.mp4".
            imContentBean.setUrl(httpVideoPath.replaceAll("/f/", File.separator));
            imContentBean.setH("" + mHeight);
            imContentBean.setW("" + mWidth);
        }
    }

    private void saveToGallery() {
        List<Pair<String, String>> data = new ArrayList<>();
        // The pair holds the local path first and the remote path second, and
        // VideoUtils.renameVideoFileList receives it in that order.
        data.add(new Pair<String, String>(mVideoPath, httpVideoPath));
        int prompt = R.string.trends_video_save_fail;
        if (data.size() > 0) {
            //将视频拷贝到Pictures目录，并更新媒体库
            VideoUtils.renameVideoFileList(getContext(), data);
            prompt = R.string.trends_video_save_success;
        }
        ToastUtil.showTextViewPrompt(getString(prompt));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The screen is marked inactive first, so the popup's dismiss listener does not restart
        // playback.
        mIsActive = false;
        // Runs after mIsActive is cleared, so the resulting dismiss does not resume playback.
        hideOperateDialog();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, and the popup is dismissed so that no window outlives
        // the activity.
        dialogProvider = null;
        hideOperateDialog();
        super.onDestroy();
    }


}
