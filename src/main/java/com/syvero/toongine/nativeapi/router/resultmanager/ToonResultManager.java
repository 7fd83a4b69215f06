/*
 * Turns the Intents that finished activities hand back into GlobalBean events posted on
 * GlobalEventBus, choosing the handling by request code. onActivityResult is the only public
 * method: a cancelled result at most posts a failure for request 2000, and every other result code
 * goes through a switch on the request code. Picture results pass through
 * handleSelectSinglePictureCamera or handleAlbumMultiSelected into compressFile, which shrinks
 * them with LuBan into the mCacheDir directory and posts Base64 JSON under event 103. Crop results
 * skip compression and go straight to asyncSendImgData. The class holds no instance state, and its
 * work on ThreadPool threads shares nothing but the event bus.
 */
package com.syvero.toongine.nativeapi.router.resultmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.adapter.R;
import com.syvero.tmstore.bean.PluginMapLocationBean;
import com.syvero.tmstore.logger.log.ToonLog;
import com.syvero.toongine.common.utils.BitmapUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.toongine.common.utils.camera.ImageUrlListBean;
import com.syvero.toongine.nativeapi.router.bean.CreateGroupOutput;
import com.syvero.toongine.nativeapi.router.business.MessageModuleRouter;
import com.syvero.toongine.utils.DateHelper;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.ToastUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.syvero.toongine.utils.log.LogUtils;
import com.syvero.toongine.utils.luban.HFunc;
import com.syvero.toongine.utils.luban.LuBan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  按ID及CODE来处理页面返回的结果
 */
public class ToonResultManager {
    /**
     * Package-visible log tag, shared by every LogUtils and ToonLog call in this class.
     */
    static final     String TAG       = ToonResultManager.class.getSimpleName();
    /**
     * Cache directory name handed to LuBan for both the multi-file and the single-file compression
     * in compressFile.
     */
    private static final String mCacheDir = "MwapLuBanCache";

    /**
     * resultCode is checked before requestCode, so a RESULT_CANCELED never reaches the switch.
     * flagId is forwarded only to the picture handlers for 2006, 10005, 2005 and 2007, and context
     * is used for content queries, toasts, finishing and opening chat.
     */
    public static void onActivityResult(Activity context, int requestCode, int resultCode, String flagId, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            // Only request 2000 reports a cancellation, as code -1 under event 102. Cancelled
            // results for any other request post nothing.
            if (requestCode == 2000) {
                GlobalEventBus.post(new GlobalBean(102, new Value(
                        -1,
                        "msg-failure",
                        "data-failure")));
            }
        } else {
            // Every result code other than RESULT_CANCELED lands here, custom codes included, and
            // data may still be null, so each case does its own null checks.
            switch (requestCode) {
                case 2006:
                    // The crop result is resolved to a file path and sent uncompressed.
                    handlePictureCrop(context, data,flagId);
                    break;
                case 10005://相机和单选图片
                    // The boolean returned here is ignored, so a missing camera path is only
                    // logged.
                    handleSelectSinglePictureCamera(context, flagId, data);
                    break;
                // Both request codes share the multi-select path, which falls back to
                // single-picture parsing when the Intent has no "PHOTOS" list.
                case 2005:
                case 2007:
                    handleAlbumMultiSelected(context, flagId, data);
                    break;
                case 10040: //10040的回调
                    if (null != data) {
                        Uri uri1 = data.getData();
                        // A null Uri is passed on as well; returnVideoData logs it on the pool
                        // thread and posts nothing.
                        returnVideoData(uri1, context);
                    }
                    break;
                case 2000:
                    if (data != null && data.getExtras() != null) {
                        // The extra is read as Object, so String.valueOf turns whatever type was
                        // stored into text. A missing "scanResult" posts nothing.
                        Object str = data.getExtras().get
                                ("scanResult");
                        if (str != null) {
                            String resStr = String.valueOf(data.getExtras().get
                                    ("scanResult"));
                            GlobalEventBus.post(new GlobalBean(102, new Value(
                                    0,
                                    "msg-success",
                                    resStr)));
                        }
                    }

                    break;
                case 25003:
                    // This is the only case that finishes the hosting Activity, and it does so
                    // when data or its extras are missing.
                    if (data != null && data.getExtras() != null) {
                        String result = data.getStringExtra
                                ("result");
                        GlobalEventBus.post(new GlobalBean(20000, new Value(
                                0,
                                "msg-success",
                                result)));
                    } else {
                        context.finish();
                    }
                    break;
                case 25000:
                    // Missing data or extras post nothing for event 20001.
                    if (data != null && data.getExtras() != null) {
                        String result = data.getStringExtra
                                ("muwallet_pay_result");
                        GlobalEventBus.post(new GlobalBean(20001, new Value(
                                0,
                                "msg-success",
                                result)));
                    }
                    break;

                case 1001:
                    // A null Intent leaves result null and posts nothing.
                    String result = data != null ? data.getStringExtra("TOONGINE_SCANCODE_RESULT") : null;
                    if (data != null) {
                        GlobalEventBus.post(new GlobalBean(102, new Value(
                                0,
                                "msg-success",
                                result)));
                    }
                    break;
                case 10019:
                    // The raw Intent is posted as the value without any check, so a null data
                    // still produces event 100 with a null payload.
                    GlobalEventBus.post(new GlobalBean(100, new Value(
                            0,
                            "msg-success",
                            data)));
                    break;
                case 10021:
                    // A null Intent or missing extras leave bean null, so nothing is posted.
                    Object bean = data != null && data.getExtras() != null ? data.getExtras().get("mapLocationBean") : null;
                    if (null != bean) {
                        PluginMapLocationBean mapLocationBean = (PluginMapLocationBean) data.getExtras()
                                .get("mapLocationBean");
                        // If a put throws, the keys added before it stay and the partial object is
                        // still posted under event 105.
                        JSONObject object = new JSONObject();
                        if (mapLocationBean != null) {
                            try {
                                object.put("latitude", mapLocationBean.getLatitude());
                                object.put("longitude", mapLocationBean.getLongitude());
                                object.put("city", mapLocationBean.getCity());
                                object.put("address", mapLocationBean.getLocation());
                                object.put("name", mapLocationBean.getContent());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        GlobalEventBus.post(new GlobalBean(105, new Value(
                                0,
                                "msg-success",
                                object)));
                    }
                    break;
                case 10024:
                    if (data != null) {
                        Object createGroupResultForH5 = null;
                        // The serializable result is read only when a non-null "feedId" string
                        // extra exists; without it nothing is posted.
                        if (data.getStringExtra("feedId") != null) {
                            createGroupResultForH5 = data.getExtras()
                                    .getSerializable("create_group_result_for_h5");
                        }
                        if (createGroupResultForH5 != null) {
                            CreateGroupOutput bean2 = (CreateGroupOutput) createGroupResultForH5;
                            // The event 800 payload carries both feedId and statusCode from the
                            // CreateGroupOutput.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("feedId", bean2.getFeedId());
                                object.put("statusCode", bean2.getStatusCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GlobalEventBus.post(new GlobalBean(800, new Value(
                                    0,
                                    "msg-success",
                                    object)));
                        }
                    }
                    break;
                case 10026:
                    // This uses the same "feedId" guard as 10024, but the payload holds only the
                    // status code, under "result", as event 801.
                    if (data != null && data.getStringExtra("feedId") != null) {
                        Object createGroupResultForH5 = null;
                        if (data.getStringExtra("feedId") != null) {
                            createGroupResultForH5 = data.getExtras()
                                    .getSerializable("create_group_result_for_h5");
                        }
                        if (createGroupResultForH5 != null) {
                            CreateGroupOutput bean3 = (CreateGroupOutput) createGroupResultForH5;
                            JSONObject object = new JSONObject();
                            try {
                                object.put("result", bean3.getStatusCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GlobalEventBus.post(new GlobalBean(801, new Value(
                                    0,
                                    "msg-success",
                                    object)));
                        }
                    }
                    break;
                case 10028:
                    if (data != null && data.getExtras() != null) {
                        // getExtras() is checked for null above, before the getString calls below.
                        Bundle bundle = data.getExtras();
                        String groupId = bundle.getString("talker");
                        String feedId = bundle.getString("myFeedId");
                        // Both "talker" and "myFeedId" must be non-empty; if either is null or "",
                        // the values are only logged and no event is posted.
                        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(feedId)) {
                            LogUtils.e(TAG, "groupId:%s feedId:%s", groupId, feedId);
                        } else {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("result", groupId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Breaking here on a JSON failure skips both the event 106 post
                                // and the opening of the chat.
                                break;
                            }
                            GlobalEventBus.post(new GlobalBean(106, new Value(
                                    0,
                                    "msg-success",
                                    object)));
                            // The chat opens only after event 106 is posted, with the group and
                            // feed ids and the fixed value 53 passed through.
                            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                            messageModuleRouter.openChatActivity(context, groupId, feedId, 53);
                        }
                    }
                    break;
                case 10031:
                    if (data != null && data.getExtras() != null) {
                        // This assigns the String result declared in case 1001, because all cases
                        // of a switch share one block scope, so it is not declared again here.
                        result = data.getExtras().getString("result");
                        // An empty "result" is logged only, and event 500 is not posted.
                        if (TextUtils.isEmpty(result)) {
                            LogUtils.e(TAG, "result  is null");
                        } else {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("result", result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GlobalEventBus.post(new GlobalBean(500, new Value(
                                    0,
                                    "msg-success",
                                    result)));
                        }
                    }
                    break;
                // Unlisted request codes are ignored without logging.
                default:
                    break;
            }
        }
    }

    /**
     * 将视频返回的data处理,返回给Js
     */
    private static void returnVideoData(final Uri uri, Activity activity) {
        // The null check, path lookup, frame grab and encoding all run on a ThreadPool thread.
        // Both outcomes go through the main handler, so the event post and the toast run on the
        // main thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (uri == null) {
                    LogUtils.e(TAG, "uri is null");
                    return;
                }

                String path = FileHelper.getFileAbsolutePath(activity, uri);

                // An empty or null path ends the task silently, with no event and no toast.
                if (!TextUtils.isEmpty(path)) {
                    MediaMetadataRetriever mmr = new
                            MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(path);
                        // getFrameAtTime() with no arguments takes a frame near the start of the
                        // video.
                        Bitmap bitmap = mmr.getFrameAtTime();//默认获取第一帧
                        // The frame is JPEG-encoded at quality 50 before the Base64 conversion.
                        String base64 = FileHelper.bitmapToBase64(bitmap, Bitmap.CompressFormat
                                .JPEG, 50);
                        // The duration metadata is a millisecond count as text. For example,
                        // "12345" is parsed to 12345 before DateHelper.showTime formats it.
                        String duration = mmr.extractMetadata(MediaMetadataRetriever
                                .METADATA_KEY_DURATION);

                        JSONObject json = new JSONObject();
                        json.put("base64", base64);
                        json.put("videoDuration", DateHelper.showTime(Integer.parseInt(duration)));
                        json.put("videoPath", path);

                        String result = json.toString();
                        ThreadPool.getMainHandler().post(() -> {
                            GlobalEventBus.post(new GlobalBean(901, new Value(0, "msg-success", result)));
                        });
                    } catch (Exception e) {
                        ThreadPool.getMainHandler().post(() -> {
                            ToastUtils.makeText(activity, activity.getString(R.string.file_damaged), Toast.LENGTH_LONG).show();
                        });
                    } finally {
                        // release() runs in finally whether or not the read succeeded, and it is
                        // wrapped because newer SDKs declare it to throw IOException.
                        try {
                            mmr.release();
                        } catch (java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    /**
     * Resolves the returned content Uri to a file path through the MediaStore DATA column. Null
     * data, a null Uri or a null cursor end the method without posting anything.
     */
    private static void handlePictureCrop(Context context, Intent data, String flagId) {
        if (null != data) {
            Uri uri = data.getData();
            String result = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            if (uri != null) {
                // The cursor is closed explicitly below, which is the reason for the Recycle lint
                // suppression.
                @SuppressLint("Recycle") Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);

                if (cursor != null) {
                    // An empty cursor or a missing DATA column leaves result null, and that null
                    // is still passed to asyncSendImgData.
                    if (cursor.moveToFirst()) {
                        int column_index = cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column_index >= 0) {
                            result = cursor.getString(column_index);
                        }
                    }
                    // The cursor is closed before the send, because the path string is already
                    // copied out.
                    cursor.close();
                    // This catch covers only the scheduling call. Errors inside the pool task
                    // happen on another thread and are not caught here.
                    try {
                        asyncSendImgData(flagId, result);
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * selectMultiPictureAlbum 返回
     */
    private static void handleAlbumMultiSelected(Activity context, final String flagId, Intent data) {
        // A null Intent posts failure code -1 under event 103, and so does a failed fallback to
        // the single-picture parse.
        if (data != null) {
            ArrayList<String> urlList = data.getStringArrayListExtra("PHOTOS");
            // A present but empty "PHOTOS" list still takes this branch. compressFile then skips
            // both of its branches, because the size is 0 and filePath is null, so nothing is
            // posted.
            if (urlList != null) {
                compressFile(flagId, urlList, null);
            } else {
                // The fallback lets a single-picture or camera result arriving under a
                // multi-select request code still be handled.
                if (!handleSelectSinglePictureCamera(context, flagId, data)) {
                    GlobalEventBus.post(new GlobalBean(103, new Value(
                            -1,
                            "msg-failure",
                            "data-failure"
                    )));
                }
            }
        } else {
            try {
                GlobalEventBus.post(new GlobalBean(103, new Value(
                        -1,
                        "msg-failure",
                        "data-failure"
                )));
            } catch (Exception e) {
                LogUtils.e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 相机或者单选图库；隐藏细节
     */
    private static boolean handleSelectSinglePictureCamera(Activity context, String flagId, Intent data) {
        // Returns true only when a non-empty path was found and compression was started. True does
        // not mean the compression succeeded, since that result arrives later through a callback.
        boolean result = false;
        if (data != null && data.getExtras() != null) {
            ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getExtras().get("imageUrlListBean");
            String srcpath = null;
            if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
                // Only the first image bean's location is used, even when the bean holds several.
                srcpath = imageUrlListBean.getImageUrlBeans().get(0).getLocationUrl();
            }
            if (TextUtils.isEmpty(srcpath)) {
                LogUtils.e(TAG, "相机返回图片路径为空！");
            } else {
                result = true;
                //根据路径 压缩 返回 base64
                compressFile(flagId, null, srcpath);
            }
        } else {
            LogUtils.e(ToonResultManager.class.getName(), "相机没有返回！");
        }
        return result;
    }

    /**
     * 压缩文件，返回base64
     */
    private static void compressFile(final String flagId, List<String> filePaths, String filePath) {
        // Callers pass either a list or a single path. The two branches are independent, and each
        // one runs only when its own argument is usable. Both use LuBan gear 4 and the mCacheDir
        // directory.
        if (filePaths != null && filePaths.size() > 0) {
            LuBan.compressByPath(filePaths, mCacheDir).putGear(4)
                    .compressMultiple(new LuBan.OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                            ToonLog.log_i(TAG, "multi start compress file");
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // mapParallel converts every compressed file to a Base64 JSON object
                            // through BitmapUtils.getBase64FromPath.
                            List<JSONObject> collect = HFunc.mapParallel(fileList, new HFunc.Func0<File,
                                    JSONObject>() {
                                @Override
                                public JSONObject call(File item) {
                                    return BitmapUtils.getBase64FromPath(item.getAbsolutePath());
                                }
                            });

                            // The JSONArray takes the objects in the order mapParallel returns
                            // them, and all of them are posted together as a single event 103.
                            JSONArray base64s = new JSONArray();
                            for (JSONObject obj : collect) {
                                base64s.put(obj);
                            }
                            try {
                                GlobalEventBus.post(new GlobalBean(103, new Value(
                                        0,
                                        "msg-success",
                                        base64s)));
                            } catch (Exception e) {
                                ToonLog.log_e(TAG, e.getLocalizedMessage());
                            }
                        }

                        // A failed multi compression is only logged, so no event 103 reaches
                        // listeners for this selection.
                        @Override
                        public void onError(Throwable e) {
                            ToonLog.log_i(TAG, "multi compress file error:" +
                                    e.getLocalizedMessage());
                        }
                    });
        }
        if (!TextUtils.isEmpty(filePath)) {
            LuBan.compressByPath(filePath, mCacheDir).putGear(4)
                    .compressSingle(new LuBan.OnCompressListener() {
                        @Override
                        public void onStart() {
                            ToonLog.log_i(TAG, "single start compress file");
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file's path goes to asyncSendImgData, which wraps it
                            // in a one-element array, the same shape as the multi result.
                            asyncSendImgData(flagId, file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToonLog.log_i(TAG, "single compress file error:" +
                                    e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Runs the Base64 conversion on a ThreadPool thread and posts from that thread, unlike
     * returnVideoData, which posts through the main handler. The single object is wrapped in a
     * JSONArray, so listeners on event 103 always receive an array whether one or many pictures
     * were chosen.
     */
    static private void asyncSendImgData(final String flagId, final String path) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = BitmapUtils.getBase64FromPath(path);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                GlobalEventBus.post(new GlobalBean(103, new Value(
                        0,
                        "msg-success",
                        jsonArray)));
            }
        });
    }
}
