/*
 * Maps a liveness-check object back to its SDK code, the reverse of CheckFaceFactor, and maps a
 * code to the partner display name.
 */
package com.syvero.toonauth.authentication.facecheck;

public class CheckFaceTypeUtils {
    public static String getCheckFaceSdkCode(AbstractLivingCheck livingcheck) {
        String sdkcode = null;
        if (livingcheck instanceof HaiXinCheckFace) {
            sdkcode = "2";
        } else if (livingcheck instanceof TongFuDunCheckFace) {
            sdkcode = "1";
        }
        // Any other type, or null, gives a null code.
        return sdkcode;

    }

    public static String getCooperationName(String sdkcode) {
        String cooperationName = "";
        if ("2".equals(sdkcode)) {
            cooperationName = "海鑫";
        } else if ("1".equals(sdkcode)) {
            cooperationName = "通付盾";
        }
        // Unknown or null codes give an empty string, not null.
        return cooperationName;
    }

}
