/*
 * Stand-in for the iFlytek speech SDK's recognition result (com.iflytek.cloud.RecognizerResult):
 * the result JSON, {"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
