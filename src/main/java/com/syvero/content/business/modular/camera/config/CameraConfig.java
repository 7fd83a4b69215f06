/*
 * Shared string constants. The Intent extra keys are written into RichCameraActivity's result and
 * read back by CameraJumpAssists; the rest are a device model name and a video file-name prefix
 * and extension.
 */
package com.syvero.content.business.modular.camera.config;

public class CameraConfig {
    public static final String CONTENT_NEXUS_5X = "Nexus 5X";
    public static final String CONTENT_VIDEO = "video_";
    public static final String CONTENT_MP4 = ".mp4";

    public static final String RICH_PHOTO_IMG_PATH = "photo_path";
    public static final String RICH_RECORD_VIDEO_FILE = "video_file";
    public static final String RICH_RECORD_VIDEO_IMG_PATH = "video_img_path";
}
