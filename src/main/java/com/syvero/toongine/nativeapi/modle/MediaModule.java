/*
 * Exposes media features to web pages through the JS bridge under the module name "media":
 * choosing and previewing images, playing audio and video, recording audio, and recording or
 * picking video. Each public bridge method returns early when prepareCheck returns true for its
 * action name or when the callback is null, then parses the argument string into a map and starts
 * a media activity. Results that arrive later from other screens come back through GlobalEventBus
 * registrations (codes 103, 900 and 901), whose handlers forward the data to the bridge callback.
 * Local file names are resolved under a per-app download folder and must pass isInsideDir before
 * use, and recording launches only after PermissionsMgr confirms or grants the needed permissions.
 */
package com.syvero.toongine.nativeapi.modle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvero.adapter.R;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;
import com.syvero.toongine.nativeapi.common.media.audio.play.AudioMediaActivity;
import com.syvero.toongine.nativeapi.common.media.audio.record.AudioRecordActivity;
import com.syvero.toongine.nativeapi.common.media.video.play.VideoMediaActivity;
import com.syvero.toongine.nativeapi.common.media.video.record.VideoRecorderActivity;
import com.syvero.toongine.nativeapi.common.photoPick.ChooseImageUtil;
import com.syvero.toongine.nativeapi.common.photoPick.TNBGetSinglePictureView;
import com.syvero.toongine.nativeapi.common.previewImage.PreviewImgActivity;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.ToastUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 多媒体类
 */
@JSMoudle(name = "media")
public class MediaModule extends TNModule {

    //待选择文件的类型
    public static final String CHOOSE_FILE_TYPE = "video/mp4";
    /**
     * Values of the "sourceType" argument of chooseVideo, dispatched in jumpVideoRecord: 0 shows a
     * camera-or-album dialog, 1 opens the recorder directly, 2 opens the system video picker; any
     * other value only shows an error toast.
     */
    private static final int VIDEORECODER_SOURCETYPE_USERCHOOSE = 0;
    private static final int VIDEORECODER_SOURCETYPE_CAMERA = 1;
    private static final int VIDEORECODER_SOURCETYPE_ALBUME = 2;

    //视频录制接口
    public static final String MEDIAMODULE_VIDEORECORD_VIDEOPATH = "videoPath";
    /**
     * Keys for video-record results; none of them is read or written in this class.
     */
    public static final String MEDIAMODULE_VIDEORECORD_VIDEODURATION = "videoDuration";
    public static final String MEDIAMODULE_VIDEORECORD_BASE64 = "base64";

    //音频录制接口
    public static final String MEDIAMODULE_AUDIORECORD_RETURNPATH = "path";
    /**
     * Key for the recording limit; when absent, audioRecord passes 60 to the recorder unchanged.
     */
    public static final String MEDIAMODULE_AUDIORECORD_RETURNDURATION = "duration";
    public static final String MEDIAMODULE_AUDIORECORD_FILENAME = "filename";
    public static final String MEDIAMODULE_AUDIORECORD_MAXDURATION = "maxDuration";

    /**
     * Appended to a requested file name only when the name does not already end with it, so "memo"
     * becomes "memo.amr" while "memo.amr" is left as is.
     */
    public static final String DEFAULT_AUDIO_TYPE = ".amr";
    public static final String DEFAULT_VIDEO_TYPE = ".mp4";

    //音频播放接口
    public static final String MEDIAMODULE_AUDIO_URL = "url";
    /**
     * When urlType equals LOCAL_FILE_NAME ("0"), the url is treated as a name relative to the
     * app's download folder; a missing urlType defaults to INTERNET_FILE_URL and the url is used
     * unchanged.
     */
    public static final String MEDIAMODULE_AUDIO_URLTYPE = "urlType";

    //视频播放接口
    public static final String MEDIAMODULE_VIDEO_URL = "url";
    /**
     * Read as a boolean flag and passed to VideoMediaActivity; defaults to false when absent.
     */
    public static final String MEDIAMODULE_VIDEO_FULLSCREEN = "verticalFullScreen";
    public static final String MEDIAMODULE_VIDEO_URLTYPE = "urlType";

    //预览图片接口
    public static final String MEDIAMODULE_PREVIEWIMAGE_IMAGES = "images";
    public static final String MEDIAMODULE_PREVIEWIMAGE_CURRENT = "current";
    public static final String MEDIAMODULE_PREVIEWIMAGE_IMAGETYPE = "imageType";
    public static final String MEDIAMODULE_PREVIEWIMAGE_PAGEINDEXTYPE = "pageIndexType";

    //音频播放接口
    private static final String ACTION_MEDIA_AUDIOPLAY = "action_media_audioPlay";
    //图片选择接口
    private static final String ACTION_MEDIA_CHOOSEIMAGE = "action_media_chooseImage";
    //音频录制接口
    private static final String ACTION_MEDIA_AUDIORECORD = "action_media_audioRecord";
    //视频播放接口
    private static final String ACTION_MEDIA_VIDEOPLAY = "action_media_videoPlay";
    //视频录制接口
    private static final String ACTION_MEDIA_CHOOSEVIDEO = "action_media_chooseVideo";
    //预览图片接口
    private static final String ACTION_MEDIA_PREVIEWIMAGE = "action_media_previewImage";
    //视频录制接口
    private String MEDIAMODULE_VIDEORECORD_FILENAME = "filename";
    /**
     * Instance fields rather than constants, but used only as map keys in chooseVideo;
     * "maxDuration" there is in seconds, unlike the audio key.
     */
    private String MEDIAMODULE_VIDEORECORD_SOURCETYPE = "sourceType";
    private String MEDIAMODULE_VIDEORECORD_MAXDURATION = "maxDuration";


    /**
     * Start index given to the image viewer when "current" is absent.
     */
    private static final int DEFAULT_CURRENT = 1;
    /**
     * urlType values: only "0" triggers local path resolution; "2" is the default and, like every
     * value other than "0", leaves the url untouched.
     */
    private static final String INTERNET_FILE_URL = "2";
    private static final String LOCAL_FILE_NAME = "0";
    //预览图片默认值
    private static final int DEFAULT_IMAGETYPE = 0;
    /**
     * Defaults for imageType and pageIndexType, forwarded to PreviewImgActivity without
     * interpretation here.
     */
    private static final int DEFAULT_PAGEINDEXTYPE = 0;

    public MediaModule() {
    }

    /**
     * Parses the argument (null or empty gives an empty map), hands the map to ChooseImageUtil to
     * start picking, then listens for the result on event code 103. The registration is made after
     * handleChooseImage returns, so the result is expected to arrive asynchronously from the
     * picking screen.
     */
    @JSMethod(alias = "chooseImage")
    public void chooseImage(final Activity activity, final String arg, final BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_CHOOSEIMAGE)) {
            return;
        }
        if (null == function) {
            return;
        }
        HashMap<String, Object> enterParams;
        if (arg == null || arg.isEmpty()) {
            enterParams = new HashMap<String, Object>();
        } else {
            enterParams = FileHelper.toHashMap(arg);
        }
        ChooseImageUtil chooseImgUtil = new ChooseImageUtil();
        chooseImgUtil.handleChooseImage(activity, enterParams);
        // The handler switches to the activity's UI thread before answering, so the bridge
        // callback always runs on the main thread whatever thread posts event 103.
        GlobalEventBus.register(this, 103, new ICallback<GlobalBean>() {
            @Override
            public void call(final GlobalBean globalBean) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Value value = globalBean.getValue();
                        // Code 0 means success; the data is stringified with String.valueOf, so a
                        // null payload becomes the text "null" rather than failing. Any other code
                        // reports a generic failure.
                        if (value.getCode() == 0) {
                            String smallImageList = String.valueOf(value.getData());
                            function.onCallBack(new CallbackObj(0, "msg-default-success", smallImageList));
                        } else {
                            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a full-screen viewer for a list of image URLs and reports success as soon as the
     * activity is started, without waiting for the viewer to close.
     */
    @JSMethod(alias = "previewImage")
    public void previewImage(final Activity activity, final String arg, final BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_PREVIEWIMAGE)) {
            return;
        }
        if (null == function) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, arg);
        int current;
        if (enterParams.containsKey(MEDIAMODULE_PREVIEWIMAGE_CURRENT)) {
            // Numeric arguments are cast straight to Integer, so "current", "imageType" and
            // "pageIndexType" must arrive as integers in the parsed map.
            current = (Integer) enterParams.get(MEDIAMODULE_PREVIEWIMAGE_CURRENT);
        } else {
            current = DEFAULT_CURRENT;
        }
        JSONArray jsonArray;
        ArrayList<String> list = new ArrayList<String>();
        // The "images" entry is expected to be a JSONArray of strings; each entry is copied in
        // order into the list passed to the viewer.
        jsonArray = (JSONArray) enterParams.get(MEDIAMODULE_PREVIEWIMAGE_IMAGES);
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int imageType;
        if (enterParams.containsKey(MEDIAMODULE_PREVIEWIMAGE_IMAGETYPE)) {
            imageType = (Integer) enterParams.get(MEDIAMODULE_PREVIEWIMAGE_IMAGETYPE);
        } else {
            imageType = DEFAULT_IMAGETYPE;
        }
        int pageIndexType;
        if (enterParams.containsKey(MEDIAMODULE_PREVIEWIMAGE_PAGEINDEXTYPE)) {
            pageIndexType = (Integer) enterParams.get(MEDIAMODULE_PREVIEWIMAGE_PAGEINDEXTYPE);
        } else {
            pageIndexType = DEFAULT_PAGEINDEXTYPE;
        }


        Intent intent = PreviewImgActivity.getIntent(activity, current, list, imageType, pageIndexType);
        activity.startActivity(intent);

        // Success is reported right after startActivity, independent of what the user does in the
        // viewer.
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }


    /**
     * Starts audio playback of the "url" argument. If "url" is absent nothing happens and the
     * callback is never invoked; on a successful launch the callback is also not invoked, so only
     * a rejected local path produces a reply.
     */
    @JSMethod(alias = "audioPlay")
    public void audioPlay(final Activity activity, final String arg, final BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_AUDIOPLAY)) {
            return;
        }
        if (null == function) {
            return;
        }
        if (activity == null) {
            return;
        }
        HashMap<String, Object> audioplayMap = ApiUtils.genParamsMap(activity,arg);
        if (audioplayMap.containsKey(MEDIAMODULE_AUDIO_URL)) {
            String url = (String) audioplayMap.get(MEDIAMODULE_AUDIO_URL);
            String urlType;
            if (audioplayMap.containsKey(MEDIAMODULE_AUDIO_URLTYPE)) {
                urlType = (String) audioplayMap.get(MEDIAMODULE_AUDIO_URLTYPE);
            } else {
                urlType = INTERNET_FILE_URL;
            }
            // Local resolution needs the activity to implement WVProvider to learn the app id;
            // otherwise a "0" url is passed to the player unchanged.
            if (TextUtils.equals(urlType, LOCAL_FILE_NAME) && activity instanceof WVProvider) {
                OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
                // Example: with getFileDir() returning "/files" and app id "app1", the folder is
                // "/files/app1/download/", and the name "a.mp3" resolves to
                // "/files/app1/download/a.mp3".
                String filePath = FileHelper.getFileDir() + File.separator + openAppInfo.getAppId() + File.separator + "download" + File.separator;
                // Names such as "../other/a.mp3" canonicalize outside the download folder and are
                // answered with a failure instead of being played.
                if (!isInsideDir(filePath, url)) {
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    return;
                }
                url = filePath + url;
            }
            Intent intent = AudioMediaActivity.initializationIntent(activity, url);
            activity.startActivity(intent);
        }
    }

    /**
     * Same flow as audioPlay but for video, with an extra fullscreen flag; again the callback is
     * only used to report a rejected local path.
     */
    @JSMethod(alias = "videoPlay")
    public void videoPlay(final Activity activity, final String arg, final BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_VIDEOPLAY)) {
            return;
        }
        if (null == function) {
            return;
        }

        if (activity == null) {
            return;
        }
        HashMap<String, Object> videoplayMap = ApiUtils.genParamsMap(activity,arg);
        if (videoplayMap.containsKey(MEDIAMODULE_VIDEO_URL)) {
            String urlType;
            String url = (String) videoplayMap.get(MEDIAMODULE_VIDEO_URL);
            boolean verticalFullScreen;
            if (videoplayMap.containsKey(MEDIAMODULE_VIDEO_FULLSCREEN)) {
                // The flag must be a Boolean in the parsed map, since the value is cast and
                // unboxed directly.
                verticalFullScreen = (boolean) videoplayMap.get(MEDIAMODULE_VIDEO_FULLSCREEN);
            } else {
                verticalFullScreen = false;
            }
            if (videoplayMap.containsKey(MEDIAMODULE_VIDEO_URLTYPE)) {
                urlType = (String) videoplayMap.get(MEDIAMODULE_VIDEO_URLTYPE);
            } else {
                urlType = INTERNET_FILE_URL;
            }
            if (TextUtils.equals(urlType, LOCAL_FILE_NAME) && activity != null && activity instanceof WVProvider) {
                OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
                String filePath = FileHelper.getFileDir() + File.separator + openAppInfo.getAppId() + File.separator + "download" + File.separator;
                if (!isInsideDir(filePath, url)) {
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    return;
                }
                url = filePath + url;
            }
            Intent intent = VideoMediaActivity.initializationIntent(activity, url, verticalFullScreen);
            activity.startActivity(intent);
        }
    }


    /**
     * Records audio into the app's download folder under the requested "filename", with ".amr"
     * added if missing. Works only when the activity implements WVProvider; for other activities
     * nothing is launched and no callback is made.
     */
    @JSMethod(alias = "audioRecord")
    public void audioRecord(final Activity activity, final String arg, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_AUDIORECORD)) {
            return;
        }
        if (null == function) {
            return;
        }
        HashMap<String, Object> audioMap = ApiUtils.genParamsMap(activity,arg);
        String audioName = (String) audioMap.get(MEDIAMODULE_AUDIORECORD_FILENAME);
        StringBuffer sbFileName = new StringBuffer(audioName);
        final int maxDuration = audioMap.containsKey(MEDIAMODULE_AUDIORECORD_MAXDURATION) ? (int) audioMap.get(MEDIAMODULE_AUDIORECORD_MAXDURATION) : 60;
        if (activity != null && activity instanceof WVProvider) {
            OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
            final String filePath = FileHelper.getFileDir() + File.separator + openAppInfo.getAppId() + File.separator + "download" + File.separator;
            String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
            // The extension is added before the containment check, so the checked name is exactly
            // the file the recorder will write.
            if (!sbFileName.toString().endsWith(DEFAULT_AUDIO_TYPE)) {
                sbFileName.append(DEFAULT_AUDIO_TYPE);
            }
            if (!isInsideDir(filePath, sbFileName.toString())) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                return;
            }
            // Registered on event 900 before the permission request and the launch, so the
            // recorder's result can reach the callback; the event data is sent back as text via
            // toString.
            GlobalEventBus.register(this, 900, new ICallback<GlobalBean>() {
                @Override
                public void call(GlobalBean globalBean) {
                    Object obj = globalBean.getValue().getData();
                    function.onCallBack(new CallbackObj(0, "msg-default-success", obj.toString()));

                }
            });
            // When permission is already held the recorder opens immediately; otherwise it opens
            // from onGranted, and onDenied reports a failure.
            if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
                PermissionsMgr.getInstance().
                        requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {
                            @Override
                            public void onGranted(List<String> grantedPermission) {
                                jumpAudioRecord(activity, filePath, sbFileName.toString(), maxDuration);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                            }
                        });
            } else {
                jumpAudioRecord(activity, filePath, sbFileName.toString(), maxDuration);
            }
        }
    }

    /**
     * Canonicalizes the folder and the folder-plus-name path, then accepts only when the target
     * starts with the folder followed by a separator. Example: folder "/f/app1/download/" and name
     * "a.amr" give "/f/app1/download/a.amr", accepted; name "../x" gives "/f/app1/x", rejected. A
     * null name or a canonicalization IOException also returns false.
     */
    private static boolean isInsideDir(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // getCanonicalPath drops a trailing separator, so one is re-added; without it a
            // sibling such as "/f/app1/download2/x" would pass a plain prefix test against
            // "/f/app1/download".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Launches AudioRecordActivity with the folder, the file name and the limit as given; the
     * recorder reports back through event 900.
     */
    private void jumpAudioRecord(final Activity activity, final String filePath, String fileName, int maxDuraiont) {
        Intent intent = AudioRecordActivity.initializationIntent(activity, filePath, fileName, maxDuraiont);
        activity.startActivity(intent);
    }


    /**
     * Records or picks a video. The file name defaults to the current time in milliseconds and
     * always ends in ".mp4"; the limit defaults to 10000 ms, and 15 given as an integer becomes
     * 15000. sourceType chooses between dialog, camera and album.
     */
    @JSMethod(alias = "chooseVideo")
    public void chooseVideo(final Activity activity, final String arg, final BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_MEDIA_CHOOSEVIDEO)) {
            return;
        }
        if (null == function) {
            return;
        }
        final HashMap<String, Object> videoMap = ApiUtils.genParamsMap(activity,arg);
        final StringBuilder sbFileName = new StringBuilder(videoMap.containsKey(MEDIAMODULE_VIDEORECORD_FILENAME) ? (String) videoMap.get(MEDIAMODULE_VIDEORECORD_FILENAME) : "");
        // maxDuration is given in seconds; the recorder expects milliseconds
        final int maxDuration = videoMap.containsKey(MEDIAMODULE_VIDEORECORD_MAXDURATION) && videoMap.get(MEDIAMODULE_VIDEORECORD_MAXDURATION) instanceof Integer ? ((int) videoMap.get(MEDIAMODULE_VIDEORECORD_MAXDURATION)) * 1000 : 10000;
        // sourceType is read and unboxed directly, so the argument map must carry it as an
        // integer.
        final int sourceType = (int) videoMap.get(MEDIAMODULE_VIDEORECORD_SOURCETYPE);
        if (activity != null && activity instanceof WVProvider) {
            OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
            final String filePath = FileHelper.getFileDir() + File.separator + openAppInfo.getAppId() + File.separator + "download" + File.separator;
            // Both microphone and camera permissions are required before dispatch, including for
            // the album path, because the check precedes the sourceType switch.
            final String[] permission = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
            if (TextUtils.isEmpty(sbFileName.toString())) {
                // An empty name becomes a timestamp, for example "12345", then "12345.mp4" after
                // the extension step.
                sbFileName.append(System.currentTimeMillis());
            }
            if (!sbFileName.toString().endsWith(DEFAULT_VIDEO_TYPE)) {
                sbFileName.append(DEFAULT_VIDEO_TYPE);
            }
            if (!isInsideDir(filePath, sbFileName.toString())) {
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                return;
            }
            // Unlike audioRecord, the activity rather than this module is registered as the
            // subscriber for event 901; the handler returns the event data as text.
            GlobalEventBus.register(activity, 901, new ICallback<GlobalBean>() {
                @Override
                public void call(GlobalBean globalBean) {
                    Object obj = globalBean.getValue().getData();
                    function.onCallBack(new CallbackObj(0, "msg-default-success", obj.toString()));
                }
            });
            // Same permission flow as audioRecord: launch immediately if held, otherwise on grant,
            // and report failure on denial.
            if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
                PermissionsMgr.getInstance().
                        requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {
                            @Override
                            public void onGranted(List<String> grantedPermission) {
                                jumpVideoRecord(activity, filePath, sbFileName.toString(), maxDuration, sourceType);

                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                            }
                        });
            } else {
                jumpVideoRecord(activity, filePath, sbFileName.toString(), maxDuration, sourceType);
            }

        }
    }

    /**
     * Maps the sourceType value to a launch path; unknown values only show the operation_error
     * toast and leave the bridge callback unanswered.
     */
    private void jumpVideoRecord(final Activity activity, final String filePath, final String fileName, final int maxDuration, final int sourceType) {
        switch (sourceType) {
            case VIDEORECODER_SOURCETYPE_USERCHOOSE:
                userChooseRecoder(activity, filePath, fileName, maxDuration);
                break;
            case VIDEORECODER_SOURCETYPE_CAMERA:
                jumpToRecord(activity, filePath, fileName, maxDuration);
                break;
            case VIDEORECODER_SOURCETYPE_ALBUME:
                jumpToAlbum(activity);
                break;
            default:
                ToastUtils.makeText(activity, activity.getString(R.string.operation_error), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Shows a camera-or-album dialog that the back key cannot cancel but a touch outside can.
     * Camera and album buttons launch their screen and then dismiss; the cancel button only
     * dismisses, so no result is sent to the page in that case.
     */
    private void userChooseRecoder(final Activity activity, final String filePath, final String fileName, final int maxDuration) {
        final TNBGetSinglePictureView pictureLayour = new TNBGetSinglePictureView(activity)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        pictureLayour.show();
        pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToRecord(activity, filePath, fileName, maxDuration);
                pictureLayour.dismiss();
            }
        });
        pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAlbum(activity);
                pictureLayour.dismiss();
            }
        });
        pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureLayour.dismiss();
            }
        });
    }

    /**
     * Opens VideoRecorderActivity with the folder, file name and millisecond limit; its result
     * comes back through event 901.
     */
    private void jumpToRecord(final Activity activity, final String filePath, final String fileName, final int maxDuration) {
        Intent intent = VideoRecorderActivity.initializationIntent(activity, filePath, fileName, maxDuration);
        activity.startActivity(intent);
    }

    /**
     * Asks the system for any app that can return an mp4 video, wrapped in a chooser titled by
     * toongine_choose_video. The pick result is delivered to the activity's onActivityResult with
     * request code 10040, not through event 901.
     */
    private void jumpToAlbum(final Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, CHOOSE_FILE_TYPE);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.toongine_choose_video)),
                10040);
    }
}
