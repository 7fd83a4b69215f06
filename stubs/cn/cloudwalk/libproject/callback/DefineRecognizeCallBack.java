/*
 * Stand-in for the cloudwalk face liveness SDK (cn.cloudwalk.libproject), which can't be had here:
 * the callback that gets the best face picture, or the failure.
 */
package cn.cloudwalk.libproject.callback;

public interface DefineRecognizeCallBack {

    void OnDefineFaceVerifyResult(byte[] bestFaceByte);

    void OnDefineFaceVerifyFailed();
}
