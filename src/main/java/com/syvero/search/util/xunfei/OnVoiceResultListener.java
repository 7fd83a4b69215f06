/*
 * Receives recognized speech text; XunFeiIconClickListener forwards each voice result here.
 */
package com.syvero.search.util.xunfei;

public interface OnVoiceResultListener {

    void onGetVoice(String result);
}
