/*
 * Stand-in for the iFlytek speech recognizer (com.iflytek.cloud.SpeechRecognizer), whose engine
 * and service can't be had here. This device hears nothing: listening ends with the SDK's
 * "no speech" error (10118), unless a test has given words with hear(), which the next listening
 * hands back as one final result in the SDK's result JSON. Callbacks come on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    public static final int NO_SPEECH = 10118;

    private static String sHeard;
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    /**
     * The init listener is ignored and never called, unlike the iFlytek SDK, which reports the
     * engine's set-up result to it.
     */
    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    /** A test's own words for the next listening. */
    public static synchronized void hear(String words) {
        sHeard = words;
    }

    /**
     * Values are stored but never read, so here they change nothing about listening or results,
     * unlike the iFlytek SDK.
     */
    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public boolean isListening() {
        return listener != null;
    }

    /**
     * No audio is recorded and onVolumeChanged is never called, unlike the iFlytek SDK; here only
     * stopListening ends a listening.
     */
    public int startListening(final RecognizerListener listener) {
        this.listener = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        final String words;
        synchronized (SpeechRecognizer.class) {
            words = sHeard;
            sHeard = null;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onEndOfSpeech();
                if (words == null) {
                    l.onError(new SpeechError(NO_SPEECH, "您好像没有说话哦"));
                } else {
                    l.onResult(new RecognizerResult(result(words)), true);
                }
            }
        });
    }

    public void cancel() {
        listener = null;
    }

    private static String result(String words) {
        try {
            JSONObject w = new JSONObject().put("w", words);
            JSONObject cw = new JSONObject().put("cw", new JSONArray().put(w));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(cw)).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
