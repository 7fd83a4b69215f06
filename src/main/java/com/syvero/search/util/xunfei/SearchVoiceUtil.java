/*
 * Runs press-and-hold speech input in a bottom popup, using the iFlytek recognizer. The
 * constructor configures the recognizer, loads the 19 microphone animation frames and requests
 * permissions, so the context must be a PermissionActivity. startSpeech inflates the popup and
 * binds its views, and touches on the talk button then start, cancel or stop listening.
 * mRecoListener collects result segments into mIatResults. On the last segment it hands the joined
 * text to the SpeechCallBackListener and dismisses the popup. Dismissal stops and cancels the
 * recognizer, restores the window alpha and calls windowDismiss.
 */
package com.syvero.search.util.xunfei;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.syvero.search.R;
import com.syvero.search.base.PermissionActivity;
import com.syvero.search.router.TVoiceRouter;
import com.syvero.search.util.TSearchSkinUtil;
import com.syvero.tutils.NetworkUtils;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchVoiceUtil implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Cast to PermissionActivity in the constructor and to Activity in startSpeech, so it must be
     * an activity of that kind or a ClassCastException follows.
     */
    private Context mContext;
    /**
     * Set by setSpeechCallBackListener or startSpeech; both result delivery and the dismiss notice
     * check it for null.
     */
    private SpeechCallBackListener callBack;
    /**
     * Views bound from the popup layout in startSpeech; they are null until then, so changeUi,
     * pressAndTalk and the recognizer callbacks rely on startSpeech having run first.
     */
    private TextView startSpeechTv, stateTv;
    /**
     * Popup returned by PopupWindowUtils.showBottomDialog; null before startSpeech, hence the null
     * checks before dismiss.
     */
    private PopupWindow pw;
    private ImageView voiceIv, moveUpCancelIv, speechIv;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 语音听写对象
    private SpeechRecognizer mIat;
    /**
     * Microphone animation frames chosen by volume; frame 0 is the idle image restored by changeUi
     * and onError.
     */
    private Drawable[] micImgs;
    private RelativeLayout startSpeechRl;
    /**
     * Joined text of the current session; start resets it to null and appendResult rebuilds it for
     * each non-empty segment.
     */
    private String appendResult;
    /**
     * Set on a press with network and compared with endTime on ACTION_CANCEL or ACTION_OUTSIDE.
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * Recognizer setup comes first, then the frames, then the permission request, which casts the
     * context to PermissionActivity and throws for any other context.
     */
    public SearchVoiceUtil(Context context) {
        this.mContext = context;
        initXunfei();
        initDrawable();
        getRxPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Caller-side callback: getWords receives the final text, and windowDismiss fires whenever the
     * popup closes.
     */
    public interface SpeechCallBackListener {
        void getWords(String words);

        void windowDismiss();
    }

    public void setSpeechCallBackListener(SpeechCallBackListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Resets the freshly bound popup to its idle state: normal background, 44 dp tall, enabled,
     * first mic frame. It must run after the views are found.
     */
    private void changeUi() {
        speechIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_search_voice_p));
        startSpeechRl.setBackground(TSearchSkinUtil.getDrawable(mContext, "mainColor", R.color.speech_voice_normal, 100));
        startSpeechRl.getLayoutParams().height = (int) dpf2(44f);
        startSpeechRl.setEnabled(true);
        voiceIv.setImageDrawable(micImgs[0]);
    }

    /**
     * Converts dp to pixels by screen density; for example 44 dp at density 2.0 gives 88 px.
     */
    private float dpf2(float value) {
        if (value == 0) return 0;
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (value * scale);
    }

    /**
     * 请求权限
     */
    private void getRxPermissions() {
        // All six permissions go to the host activity in a single request.
        String[] perms = new String[]{
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_SETTINGS
        };

        ((PermissionActivity) mContext).requestPermissions(perms);
    }

    private void initDrawable() {
        // Nineteen frames tinted with search_red; onVolumeChanged picks one by volume modulo the
        // array length.
        micImgs = new Drawable[]{
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00000, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00001, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00002, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00003, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00004, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00005, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00006, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00007, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00008, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00009, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00010, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00011, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00012, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00013, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00014, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00015, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00016, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00017, R.color.search_red),
                TSearchSkinUtil.getDrawable(mContext, R.drawable.icon_search_a2_00018, R.color.search_red)
        };
    }

    /**
     * Registers the app id with the SDK, then creates the one recognizer that every start, stop
     * and cancel reuses, set up for Mandarin dictation.
     */
    private void initXunfei() {
        // 设置你申请的应用appid
        SpeechUtility.createUtility(mContext, SpeechConstant.APPID + "=" + "YOUR_APP_ID");
        // 创建SpeechRecognizer对象
        mIat = SpeechRecognizer.createRecognizer(mContext, null);
        // 设置听写参数
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置听写结果是否动态修正
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public void startSpeech(SpeechCallBackListener callBack) {
        this.callBack = callBack;
        // A new popup view is inflated on each call, and all view fields are rebound to it.
        View speechWindow = LayoutInflater.from(mContext).inflate(
                R.layout.pop_search_speech, null);
        ImageView closeIv = (ImageView) speechWindow
                .findViewById(R.id.iv_close);
        stateTv = (TextView) speechWindow
                .findViewById(R.id.tv_state);
        voiceIv = (ImageView) speechWindow.findViewById(R.id.iv_voice);
        moveUpCancelIv = (ImageView) speechWindow.findViewById(R.id.iv_move_up_cancel);
        startSpeechRl = (RelativeLayout) speechWindow.findViewById(R.id.rl_start_speech);
        speechIv = (ImageView) speechWindow.findViewById(R.id.iv_speech);
        startSpeechTv = (TextView) speechWindow.findViewById(R.id.tv_start_speech);
        changeUi();
        // Returning true consumes ACTION_DOWN, so the button keeps getting the MOVE, UP and CANCEL
        // events of the same gesture.
        startSpeechRl.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float downY = 0, moveY = 0, distance = -1;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without network the press only resets the button instead of listening.
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            stateTv.setText(mContext.getString(R.string.ui_speech_net_error));
                            pressAndTalk();
                        } else {
                            // Records the press time and starts listening; start does nothing if
                            // the recognizer is already listening.
                            startTime = System.currentTimeMillis();
                            startSpeechTv.setText(mContext.getString(R.string.ui_speech_up_cancel));
                            stateTv.setText(mContext.getString(R.string.ui_speech_recognizing));
                            setSpeechRl(true);
                            start();
                            downY = event.getY();
                            Log.d("", "ACTION_DOWN:" + downY);
                        }
                        break;
                    // Releasing always stops listening. If the cancel icon is showing, the popup
                    // is dismissed as well, which also cancels recognition.
                    case MotionEvent.ACTION_UP:
                        pressAndTalk();
                        if (moveUpCancelIv.getVisibility() == View.VISIBLE) {
                            if (pw != null)
                                pw.dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            stateTv.setText(mContext.getString(R.string.ui_speech_net_error));
                            pressAndTalk();
                        } else {
                            moveY = event.getY();
                            Log.d("", "移动距离：moveY" + moveY);
                            // A distance below -100 shows the cancel icon, hides the mic and
                            // cancels recognition. Above 30 it restores the mic and restarts
                            // listening. Values from -100 to 30 change nothing.
                            distance = moveY - downY;
                            if (distance < -100) {
                                stateTv.setText(mContext.getString(R.string.ui_speech_loose_finger_to_cancel));
                                moveUpCancelIv.setVisibility(View.VISIBLE);
                                voiceIv.setVisibility(View.GONE);
                                mIat.cancel();
                            } else if (distance > 30) {
                                stateTv.setText(mContext.getString(R.string.ui_speech_recognizing));
                                moveUpCancelIv.setVisibility(View.GONE);
                                voiceIv.setVisibility(View.VISIBLE);
                                start();

                            }
                        }
                        Log.d("", "ACTION_MOVE:" + distance + ",moveY:" + moveY + ",downY:" + downY);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        // A press shorter than 100 ms shows the retry message; for example a start
                        // at 1000 and an end at 1050 gives 50 ms. Either way the button is reset.
                        endTime = System.currentTimeMillis();
                        long intervalTime = endTime - startTime;
                        if (intervalTime < 100) {
                            stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
                        }
                        pressAndTalk();

                        Log.d("", "ACTION_UP、CANCEL:按下抬起间隔时间：" + intervalTime + ",当前动作：" + event.getAction());
                        break;
                }
                Log.d("", "当前动作：" + event.getAction());
                return true;
            }
        });
        // The popup is shown only after the touch listener is attached, so pw stays null in the
        // handler until this returns.
        pw = PopupWindowUtils.showBottomDialog((Activity) mContext, speechWindow);
        closeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // Every dismissal stops and cancels the recognizer, restores full window alpha and
        // notifies the caller. This covers the close button, a successful result and release in
        // the cancel state.
        if (pw != null) {
            pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    stop();
                    mIat.cancel();

                    PopupWindowUtils.backgroundAlpha((Activity) mContext, 1f);

                    if (callBack != null)
                        callBack.windowDismiss();

                }
            });
        }
    }

    private void checkPermission() {
        boolean permission = ((PermissionActivity) mContext).hasPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!permission) {//权限被拒绝
            Log.d("", "录音权限被拒绝:");
            openAuthDeniedDialog();
        }
    }

    /**
     * Common reset after release, errors, missing network and empty results: idle label, normal
     * background and listening stopped.
     */
    private void pressAndTalk() {
        startSpeechTv.setText(mContext.getString(R.string.ui_speech_press_tald));
        setSpeechRl(false);
        stop();
    }

    /**
     * Swaps the talk button background between its pressed and normal skin colors.
     */
    private void setSpeechRl(boolean isDown) {
        if (isDown) {
            startSpeechRl.setBackground(TSearchSkinUtil.getDrawable(mContext,
                    "button_unableColor", R.color.speech_voice_press, 100));
        } else {
            startSpeechRl.setBackground(TSearchSkinUtil.getDrawable(mContext,
                    "mainColor", R.color.speech_voice_normal, 100));
        }
    }

    /**
     * Guarded by isListening, so repeated calls from ACTION_MOVE do not restart a running session.
     * A new session clears the previous segments and text.
     */
    private void start() {
        if (!mIat.isListening()) {
            mIatResults.clear();
            appendResult = null;
            // 开始听写，一次听写在 onResult 的 isLast=true 或 onError 时结束
            mIat.startListening(mRecoListener);
        }
    }

    private void stop() {
        mIat.stopListening();
    }

    // 听写监听器
    private RecognizerListener mRecoListener = new RecognizerListener() {
        // 听写结果回调接口，完整的识别内容是多次结果的累加；
        // isLast等于true 时会话结束。
        public void onResult(RecognizerResult results, boolean islast) {
            // parsedResult only decides whether to keep the segment; appendResult parses the raw
            // JSON again and keys it by sn.
            String resultString = results.getResultString();
            String parsedResult = JsonParser.parseIatResult(resultString);
            String speechResult;
            if (!TextUtils.isEmpty(parsedResult)) {
                appendResult = appendResult(resultString);
            }
            // On the last segment the joined text goes to the caller, or the retry message shows
            // if nothing was recognized.
            if (islast) {
                speechResult = appendResult;
                if (!TextUtils.isEmpty(speechResult)) {
                    // Text longer than 36 characters is cut to its first 35, so 40 characters
                    // become 35 while 36 stay whole.
                    if (appendResult.length() > 36) {
                        appendResult = (appendResult).substring(0, 35);
                    }
                    // stateTv is only updated when a callback is set. Dismissing the popup
                    // afterwards triggers the dismiss listener.
                    if (callBack != null) {
                        callBack.getWords(appendResult);

                        stateTv.setText(appendResult);
                    }
                    if (pw != null)
                        pw.dismiss();
                } else {
                    stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
                    pressAndTalk();
                }
            }

            Log.d("tag", "parsedResult:" + parsedResult + "," + "语音结果：" + appendResult);
        }

        // 会话发生错误回调接口
        public void onError(SpeechError error) {
            Log.d("tag", " onError()语音识别错误描述error.getPlainDescription(true)==" + error.getPlainDescription(true) + "，错误码：" + error.getErrorCode());
            // Code 10114 shows the network-error text, 20006 also opens the permission dialog, and
            // any other code shows the retry text. Every branch resets the button and the mic
            // frame.
            if (error.getErrorCode() == 10114) {
                stateTv.setText(mContext.getString(R.string.ui_speech_net_error));
                pressAndTalk();
            } else if (error.getErrorCode() == 20006) {
                openAuthDeniedDialog();
                stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
                pressAndTalk();
            } else {
                stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
                pressAndTalk();
            }
            voiceIv.setImageDrawable(micImgs[0]);
        }

        // 开始录音
        public void onBeginOfSpeech() {
            Log.d("tag", " 开始录音 ");
        }

        // 根据音量切换话筒图片
        public void onVolumeChanged(int volume, byte[] data) {
            // Picks a frame by volume modulo 19; volume 25 shows frame 6 and volume 19 wraps to
            // frame 0.
            int index = volume % micImgs.length;
            Log.d("tag", " 声音改变了,音量：" + volume + "--indext:");
            if (index >= micImgs.length) {
                index = 0;
            }
            voiceIv.setImageDrawable(micImgs[index]);
        }

        // 结束录音
        public void onEndOfSpeech() {
            Log.d("tag", " onEndOfSpeech()结束录音 ");
        }

        // 扩展用接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            Log.d("tag", "onEvent()");
        }
    };

    /**
     * Disables the talk button while the dialog is open and enables it again when the dialog's
     * Resolve fires.
     */
    private void openAuthDeniedDialog() {
        startSpeechRl.setEnabled(false);
        TVoiceRouter.openAuthDeniedDialog(mContext, mContext.getString(R.string.ui_speech_can_not_record)
                , mContext.getString(R.string.ui_speech_open_rights), mContext.getString(R.string.ok), false, false)
                .call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        startSpeechRl.setEnabled(true);
                    }
                });
    }

    /**
     * Keys each segment by its sn in insertion order and returns all of them joined. The map is
     * cleared when each session starts, so only the current session's text is in the result.
     */
    private String appendResult(String result) {
        // If the JSON cannot be parsed, sn stays null and the segment is stored under a null key,
        // which LinkedHashMap allows. A missing sn field gives an empty-string key instead.
        String text = JsonParser.parseIatResult(result);
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(result);
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A repeated sn replaces that segment's text but keeps its first position; for example sn
        // 1, 2, then 1 again joins as the newer sn 1 text followed by sn 2.
        mIatResults.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        return resultBuffer.toString();

    }
}
