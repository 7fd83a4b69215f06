/*
 * Keeps one voice view and its list position per screen key in a process-wide singleton, so a
 * screen can find which item is playing and stop or pause it. record replaces a screen's entry
 * after stopping the view it held, pause only pauses that view, and destory stops it and drops the
 * entry. The getters return null or -1 when the screen has no entry.
 */
package com.syvero.content.business.dependencies.widgets.voice;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 语音播放控制
 */
public class ContentAudioController {

    private HashMap<String, ContentAudioTemporaryObj> temporaryObjs = new HashMap<>();

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static ContentAudioController mContentAudioController;

    private ContentAudioController() {
    }

    public static ContentAudioController getInstance() {
        if (mContentAudioController == null) {
            synchronized (ContentAudioController.class) {
                if (mContentAudioController == null) {
                    mContentAudioController = new ContentAudioController();
                }
            }
        }

        return mContentAudioController;
    }

    public VoicePlayView getCurrentPlayView(@NonNull String screen) {
        VoicePlayView voicePlayView = null;
        if (temporaryObjs.containsKey(screen)) {
            ContentAudioTemporaryObj contentAudioTemporaryObj = temporaryObjs.get(screen);
            voicePlayView = contentAudioTemporaryObj.getVoicePlayView();
        }
        return voicePlayView;
    }

    public int getCurrentVoicePlayPosition(@NonNull String screen) {
        int playPosition = -1;
        if (temporaryObjs.containsKey(screen)) {
            ContentAudioTemporaryObj contentAudioTemporaryObj = temporaryObjs.get(screen);
            playPosition = contentAudioTemporaryObj.getPlayPosition();
        }
        return playPosition;
    }

    public synchronized void record(@NonNull VoicePlayView playView, int playPosition,
                                    @NonNull String screen) {
        // Calls with an empty screen key, a null view or position -1 are ignored, since -1 is what
        // the getters report for nothing recorded.
        if (!TextUtils.isEmpty(screen) && playView != null && playPosition != -1) {

            ContentAudioTemporaryObj contentAudioTemporaryObj = temporaryObjs.get(screen);
            if (contentAudioTemporaryObj != null) {
                // The stored view is stopped even when it is the same object being recorded, so
                // the screen's previous item stops before the new one is stored.
                if (contentAudioTemporaryObj.getVoicePlayView() != null) {
                    contentAudioTemporaryObj.getVoicePlayView().stop();
                }
            } else {
                contentAudioTemporaryObj = new ContentAudioTemporaryObj();
            }
            contentAudioTemporaryObj.setPlayPosition(playPosition);
            contentAudioTemporaryObj.setVoicePlayView(playView);
            // An existing entry was already updated in place above, so only a new one needs
            // inserting.
            if (!temporaryObjs.containsKey(screen)) {// 已存在则不重复加入
                temporaryObjs.put(screen, contentAudioTemporaryObj);
            }

        }
    }

    /**
     * 页面销毁，则移除相关资源
     */
    public synchronized void destory(@NonNull String screen) {
        if (!TextUtils.isEmpty(screen)) {

            VoicePlayView playView = getCurrentPlayView(screen);
            if (null != playView) {
                playView.stop();
            }
            temporaryObjs.remove(screen);

        }
    }

    /**
     * 页面暂停，则暂停播放
     */
    public synchronized void pause(@NonNull String screen) {
        if (!TextUtils.isEmpty(screen)) {

            // The entry is kept, so the same view and position remain available to the screen
            // afterwards.
            VoicePlayView playView = getCurrentPlayView(screen);
            if (null != playView) {
                playView.pause();
            }

        }
    }

    static class ContentAudioTemporaryObj {

        private VoicePlayView voicePlayView;

        /**
         * -1 marks no position recorded, matching the getter's default.
         */
        private int playPosition = -1;

        public VoicePlayView getVoicePlayView() {
            return voicePlayView;
        }

        public void setVoicePlayView(VoicePlayView voicePlayView) {
            this.voicePlayView = voicePlayView;
        }

        public int getPlayPosition() {
            return playPosition;
        }

        public void setPlayPosition(int playPosition) {
            this.playPosition = playPosition;
        }

    }
}
