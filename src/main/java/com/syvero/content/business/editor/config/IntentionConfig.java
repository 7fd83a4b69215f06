/*
 * Request codes that let a result handler tell which launched screen is returning; the four values
 * 0, 2, 3 and 4 are distinct.
 */
package com.syvero.content.business.editor.config;

public class IntentionConfig {

    /**普通启动相机 RequestCode*/
    public final static int REQUESTCODE_EDT_TO_NORMAL_CAMERA = 0;
    /**富文本编辑界面启动相机 RequestCode*/
    public final static int REQUESTCODE_EDT_TO_RICH_CAMERA = 2;
    /**启动预览图片界面 RequestCode*/
    public final static int REQUESTCODE_EDT_TO_PRE_PIC = 3;
    /**启动预览视频界面 RequestCode*/
    public final static int REQUESTCODE_EDT_TO_PRE_VIDEO = 4;
}
