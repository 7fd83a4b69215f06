/*
 * Click handler for a voice icon: hides the soft keyboard, opens a fresh voice popup and passes
 * recognized words to the given listener.
 */
package com.syvero.search.util.xunfei;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class XunFeiIconClickListener implements View.OnClickListener{

    private Context mContext;
    private OnVoiceResultListener onVoiceResultListener;
    public XunFeiIconClickListener(Context mContext, OnVoiceResultListener onVoiceResultListener) {
        this.mContext = mContext;
        this.onVoiceResultListener = onVoiceResultListener;
    }

    @Override
    public void onClick(View v) {
        ((Activity)mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A new SearchVoiceUtil per click repeats SDK setup, frame loading and the permission
        // request each time. The context must be an activity that SearchVoiceUtil can cast.
        new SearchVoiceUtil(mContext).startSpeech(new SearchVoiceUtil.SpeechCallBackListener() {
            @Override
            public void getWords(String words) {
                if(onVoiceResultListener != null)
                    onVoiceResultListener.onGetVoice(words);
            }

            @Override
            public void windowDismiss() {
            }
        });
    }
}
