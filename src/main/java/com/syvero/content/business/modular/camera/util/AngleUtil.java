/*
 * Maps two axis readings to a rotation of 0, 90, 180 or 270 degrees. The axis with the larger
 * magnitude decides the result, and its reading must pass that axis's threshold (4 for x, 7 for
 * y); otherwise the result is 0.
 */
package com.syvero.content.business.modular.camera.util;

public class AngleUtil {
    //x竖直方向
    private static final int THRESHOLD_X = 4;
    private static final int THRESHOLD_Y = 7;
    private static final int THRESHOLD_REVERSE_X = -THRESHOLD_X;
    private static final int THRESHOLD_REVERSE_Y = -THRESHOLD_Y;

    public static int getSensorAngle(float x, float y) {
        int rotation = 0;
        //判断x轴方向
        if(Math.abs(x)>Math.abs(y)){
            if(x> THRESHOLD_X){
               return  270;
            }else if(x< THRESHOLD_REVERSE_X){
                return  90;
            }
        }else{
            if(y> THRESHOLD_Y){
               return 0;
            }else if(y< THRESHOLD_REVERSE_Y){
               return 180;
            }
        }
        return rotation;
    }

}
