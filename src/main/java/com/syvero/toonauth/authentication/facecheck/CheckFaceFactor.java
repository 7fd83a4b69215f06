/*
 * Turns an SDK code into a liveness-check implementation, or picks one of the two codes at random
 * and builds the matching check.
 */
package com.syvero.toonauth.authentication.facecheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CheckFaceFactor {
    public static AbstractLivingCheck createLivingCheck(String sdkCode) {
        AbstractLivingCheck livingCheckImpl = null;
        // Code "1" gives the TongFuDun check and "2" gives the HaiXin check. Any other code
        // returns null, and a null code throws when the switch runs.
        switch (sdkCode) {
            case "1":
                livingCheckImpl = new TongFuDunCheckFace();
                break;

            case "2":
                livingCheckImpl = new HaiXinCheckFace();
                break;
        }
        return livingCheckImpl;
    }

    public static AbstractLivingCheck randomCreateLivingCheck() {
        List<String> sdklist = new ArrayList<>();
        sdklist.add("2");
        sdklist.add("1");
        Random mRandom = new Random();
        // With two entries nextInt returns 0 or 1 with equal chance: 0 picks "2" (HaiXin) and 1
        // picks "1" (TongFuDun).
        int i = mRandom.nextInt(sdklist.size());
        String sdk = sdklist.get(i);
        AbstractLivingCheck livingCheckImpl = createLivingCheck(sdk);
        return livingCheckImpl;
    }

}
