/*
 * Collects chat helpers: it picks file-type icons and audio MIME types, prepares images for
 * sending as RxJava observables, checks GIF headers, writes video thumbnails, and builds custom
 * message views by reflection after filtering types against a forbidden list read from shared
 * preferences. It also formats error and size text and resolves a contact's display name and
 * avatar through router calls to a card provider. Static helpers need no instance, while the
 * instance methods are reached through the lazily created singleton from getInstance. The class
 * holds no mutable state beyond that singleton.
 */
package com.calsatec.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.util.IMThreadPool;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.compress.LuBan;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.configure.CustomModule;
import com.calsatec.configure.CustomParse;
import com.calsatec.interfaces.ICustomImpl;
import com.calsatec.module.MessageModel;
import com.syvero.toon.imageloader.compress.BitmapUtils;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.http.BizCallback;
import com.calsatec.sdk.message.TNMessage;
import com.calsatec.sdk.message.TmailAddress;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ChatUtils {


    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ChatUtils() {
    }

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile ChatUtils mInstance = null;

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from both constructing
     * it.
     */
    public static ChatUtils getInstance() {
        if (mInstance == null) {
            synchronized (ChatUtils.class) {
                if (mInstance == null) {
                    mInstance = new ChatUtils();
                }
            }
        }
        return mInstance;
    }

    private static final String TAG = ChatUtils.class.getSimpleName();

    /**
     * app内部已支持文件类型
     */
    public static int getIconResFromMime(String mime) {
        // Holds the chosen drawable; every branch below assigns it before it is returned.
        int res;
        // Null or empty MIME strings fall straight through to the default file icon.
        if (mime != null && mime.length() != 0) {
            if (mime.equals("application/msword") || mime.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                res = R.drawable.chat_word_icon;
            } else if (mime.equals("application/vnd.ms-excel") || mime.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                res = R.drawable.chat_excel_icon;
            } else if (mime.equals("application/pdf")) {
                res = R.drawable.chat_pdf_icon;
            } else if (mime.equals("application/vnd.ms-powerpoint") || mime.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                res = R.drawable.chat_ppt_icon;
            } else if (mime.equals("application/x-iwork-pages-sffpages")) {
                res = R.drawable.chat_pages_icon;
            } else if (mime.equals("application/x-iwork-numbers-sffnumbers")) {
                res = R.drawable.chat_numbers_icon;
            } else if (mime.equals("application/x-iwork-keynote-sffkey")) {
                res = R.drawable.chat_key_icon;
            } else if (mime.equals("text/plain")) {
                res = R.drawable.chat_txt_icon;
            } else if (!mime.equals("video/mp4") && !mime.equals("video/3gpp") && !mime.equals("video/quicktime")) {
                if (mime.equals("application/vnd.android.package-archive")) {
                    res = R.drawable.chat_apk_icon;
                } else if (mime.equals("application/zip") || mime.equals("application/x-rar")) {
                    res = R.drawable.chat_zip_icon;
                } else if (isAudioFile(mime)) {
                    res = R.drawable.chat_music_icon;
                } else {
                    res = R.drawable.chat_file_default_icon;
                }
            } else {
                res = R.drawable.chat_video_icon;
            }
            return res;
        } else {
            return R.drawable.chat_file_default_icon;
        }
    }

    /**
     * 后缀名获取mimeType
     */
    public String getMimeTypeBySuffix(String suffix) {
        // The suffix must be non-null, because a switch on a null String throws
        // NullPointerException; matching is case-sensitive, so "MP3" or any unlisted suffix
        // returns null.
        String mimeType = null;
        switch (suffix) {
            case "mp3":
                mimeType = "audio/mpeg";
                break;
            // m4a maps to the same MIME type as mp3, so isAudioFile treats both alike.
            case "m4a":
                mimeType = "audio/mpeg";
                break;
            case "amr":
                mimeType = "audio/amr";
                break;
            case "wav":
                mimeType = "audio/x-wav";
                break;
            case "wma":
                mimeType = "audio/x-ms-wma";
                break;
            case "flac":
                mimeType = "audio/flac";
                break;
            case "midi":
                mimeType = "audio/midi";
                break;
        }
        return mimeType;
    }


    /**
     * 是声音
     */
    public static boolean isAudioFile(String mimeType) {
        // Case-insensitive match against the types produced by getMimeTypeBySuffix; a null
        // argument simply returns false.
        return "audio/mpeg".equalsIgnoreCase(mimeType) || "audio/mpeg".equalsIgnoreCase(mimeType)
                || "audio/amr".equalsIgnoreCase(mimeType) || "audio/x-wav".equalsIgnoreCase(mimeType)
                || "audio/x-ms-wma".equalsIgnoreCase(mimeType) || "audio/midi".equalsIgnoreCase(mimeType)
                || "audio/flac".equalsIgnoreCase(mimeType);
    }

    /**
     * 压缩图片
     */
    public Observable<File> setImgChatInfo(final TNMessage bean) {
        // Emits at most one file, or completes empty when there is nothing to send.
        Observable<File> observable;
        if (bean == null || bean.getMsgBody() == null) {
            observable = Observable.empty();
        } else {
            // Assumes the message body is an ImageBody; any other body type throws
            // ClassCastException here.
            final CommonBody.ImageBody imageBody = (CommonBody.ImageBody) bean.getMsgBody();
            // An existing big-image path wins and is emitted as-is, with no size checks.
            if (!TextUtils.isEmpty(imageBody.getBigImagePath())) {
                observable = Observable.just(new File(imageBody.getBigImagePath()));
            } else if (!TextUtils.isEmpty(imageBody.getImagePath())) {
                int[] size = getImageSize(imageBody.getImagePath());
                File compressImgFile = new File(imageBody.getImagePath());
                // Integer ratio of the long side to the short side; the min>0 guard avoids
                // dividing by zero when the bounds could not be read. Example: 1000x4000 gives 4,
                // so the image counts as long, while 1000x3999 gives 3 and does not.
                boolean islongImg = Math.min(size[0], size[1]) > 0 && Math.max(size[0], size[1]) / Math.min(size[0], size[1]) > 3;
                boolean isOriginal = imageBody.isOriginal();
                boolean isNotCompress = islongImg || isOriginal;
                // Files up to 204800 bytes are copied rather than compressed.
                boolean isSmallThan200K = compressImgFile.exists() && compressImgFile.length() <= 200 * 1024;
                //是否超过发送大小限制
                boolean isImgOverSize = imageBody.getSize() > ChatConfig.IMG_SEND_LIMIT;
                if (isSmallThan200K) {
                    if (!compressImgFile.exists()) {
                        observable = Observable.empty();
                    } else {
                        // Timestamped name in the cache directory, so each send gets its own copy
                        // of the small file.
                        String filePath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE + "/" + System.currentTimeMillis() + ".jpg";
                        FileUtils.saveFile(compressImgFile.getAbsolutePath(), filePath);
                        observable = Observable.just(new File(filePath));
                    }
                } else {
                    LuBan luBan = null;
                    // Over the send limit, compression is forced even for long or original images,
                    // since this check comes before isNotCompress.
                    if (isImgOverSize) {
                        luBan = LuBan.getInstance().compress(new File(imageBody.getImagePath())).putGear(3);
                    }
                    if (luBan != null) {
                        observable = luBan.asObservable();
                    } else if (isNotCompress) {
                        observable = Observable.just(new File(imageBody.getImagePath()));
                    } else {
                        // Ordinary images that are neither small nor over the limit are compressed
                        // with the same gear 3 setting.
                        luBan = LuBan.getInstance().compress(new File(imageBody.getImagePath())).putGear(3);
                        if (luBan == null) {
                            observable = Observable.empty();
                        } else {
                            observable = luBan.asObservable();
                        }
                    }
                }
            } else {
                // Neither a big-image path nor an image path is set, so nothing is emitted.
                observable = Observable.empty();
            }
        }
        return observable;
    }


    /**
     * Returns {width, height} as displayed; an empty path gives {0, 0}.
     */
    public int[] getImageSize(String filePath) {
        int[] res = new int[2];
        if (TextUtils.isEmpty(filePath)) {
            return res;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header bounds into options, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(filePath, options);
        int angle = BitmapUtils.getImageSpinAngle(filePath);
        // Swaps the dimensions for rotated images. Example: a 4000x3000 file rotated by 90 returns
        // {3000, 4000}.
        if (angle == 90 || angle == 270) {
            res[0] = options.outHeight;
            res[1] = options.outWidth;
        } else {
            res[0] = options.outWidth;
            res[1] = options.outHeight;
        }
        return res;
    }

    /**
     * Reads the first three bytes of the file and compares their hex form with a fixed signature;
     * a missing, unreadable or empty path returns false.
     */
    public boolean isGif(String path) {
        boolean isGif = false;
        if (!TextUtils.isEmpty(path)) {
            FileInputStream fis = null;
            String hex = null;
            try {
                fis = new FileInputStream(path);
                byte[] b = new byte[3];
                // A read shorter than three bytes leaves the remaining bytes at zero, which then
                // still go into the hex string.
                fis.read(b, 0, b.length);
                hex = bytesToHexString(b);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream in finally so it is released on both the success and the
                // failure path.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        IMLog.log_e(TAG, e, "is close failed");
                    }
                }
            }
            if (!TextUtils.isEmpty(hex) && TextUtils.equals(hex, "474946")) {
                isGif = true;
            }
        }
        return isGif;
    }

    /**
     * Builds an uppercase hex string with two characters per byte; null or empty input returns
     * null.
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        String hv;
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; i++) {
                // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "FF" and not a
                // sign-extended value.
                hv = Integer.toHexString(src[i] & 0xFF).toUpperCase();
                // Pads single-digit values, so byte 0x07 becomes "07" and every byte keeps a fixed
                // width.
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * 设置会话背景
     */
    public Observable<File> compressChatBackground(String chatBackgroundPath) {
        // No compression happens here: the file is emitted only when the path is non-empty and the
        // file exists, otherwise the observable completes empty.
        if (TextUtils.isEmpty(chatBackgroundPath)) {
            return Observable.empty();
        }
        File file = new File(chatBackgroundPath);
        if (!file.exists()) {
            return Observable.empty();
        }
        return Observable.just(file);
    }

    /**
     * 写入视频封面
     */
    public String writeVideoThumbnail(String path) {
        // Returns the saved file's path, null when no frame could be extracted, or an empty string
        // when an exception was thrown.
        String thumbnailPath;
        try {
            Bitmap tagetBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            // The current time in milliseconds serves as the file name, so thumbnails written in
            // the same millisecond share a name.
            String filename = "" + System.currentTimeMillis();
            File file = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VIDEO_THUMBNAIL);
            // Creates the thumbnail directory on first use before anything is saved into it.
            if (!file.exists()) {
                file.mkdirs();
            }
            file.setReadable(false);
            if (tagetBitmap == null) {
                thumbnailPath = null;
            } else {
                thumbnailPath = BitmapUtils.saveBitmap(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VIDEO_THUMBNAIL, filename, tagetBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            thumbnailPath = "";
        }
        return thumbnailPath;
    }

    /**
     * Returns 0 when no custom module is registered for the type or when the module's type is on
     * the forbidden list.
     */
    public int getCustomContentType(int type) {
        CustomModule customModule = CustomParse.getInstance().getCustomModule(type);
        int result = 0;
        if (customModule != null && !isForbiddenContentType(customModule.getType())) {
            result = customModule.getType();
        }
        return result;
    }

    /**
     * The sign of msgType selects the bubble direction, and its absolute value selects the module;
     * 0 and forbidden types yield null.
     */
    public ICustomImpl getCustomViewClass(Context context, int msgType) {
        ICustomImpl bubbleHolder = null;
        // Both the signed and the absolute type are checked, so a forbidden list holding either
        // form hides the message.
        if (isForbiddenContentType(msgType) || isForbiddenContentType(Math.abs(msgType))) {
            return null;
        }

        CustomModule customModule = CustomParse.getInstance().getCustomModule(Math.abs(msgType));
        if (customModule == null) {
            return null;
        }
        String view = customModule.getView();
        if (TextUtils.isEmpty(view)) {
            return null;
        }
        if (msgType == 0) {
            return null;
        } else {
            // Collapses the type to 1 or -1 before it is passed to the view constructor, so the
            // view receives only the direction.
            if (msgType > 0) {
                msgType = 1;
            } else {
                msgType = -1;
            }
            try {
                // The module's view string must be a fully qualified class name with a public
                // (Context, int) constructor that implements ICustomImpl; any reflection failure
                // is logged and null is returned.
                Class<?> convertViewClass = Class.forName(view);
                Constructor<?> c = convertViewClass.getConstructor(Context.class, int.class);
                bubbleHolder = (ICustomImpl) c.newInstance(context, msgType);
            } catch (ClassNotFoundException e) {
                IMLog.log_e(TAG, e, "getCustomViewClass is failed");
            } catch (NoSuchMethodException e) {
                IMLog.log_e(TAG, e, "getCustomViewClass is failed");
            } catch (IllegalAccessException e) {
                IMLog.log_e(TAG, e, "getCustomViewClass is failed");
            } catch (InstantiationException e) {
                IMLog.log_e(TAG, e, "getCustomViewClass is failed");
            } catch (IllegalArgumentException e) {
                IMLog.log_e(TAG, e, "getCustomViewClass is failed");
            } catch (InvocationTargetException e) {
                IMLog.log_e(TAG, e, "getCustomViewClass is failed");
            } catch (SecurityException e) {
                IMLog.log_e(TAG, e, "getCustomViewClass is failed");
            }
        }
        return bubbleHolder;
    }

    /**
     * return true:不可显示
     */
    private boolean isForbiddenContentType(int type) {
        // Reads the list afresh from shared preferences on every call, under a key taken from a
        // string resource, so changes to the stored list apply at once.
        List<Integer> forbiddenTypeList = SharedPreferencesUtil.getInstance().getObject(TAppManager.getContext().getString(R.string.im_forbidden_content_type_value), List.class);
        return forbiddenTypeList != null && forbiddenTypeList.contains(type);
    }

    /**
     * Maps known server codes to user text: one code uses a fixed resource string, the other uses
     * the server's message, and unknown codes or empty text fall back to the generic failure
     * string.
     */
    public static String buildChatGroupError(int code, String message) {
        String result = null;
        switch (code) {
            case 118109:
                result = TAppManager.getContext().getString(R.string.group_name_forbid);
                break;
            case 118110:
                result = message;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(result)) {
            result = TAppManager.getContext().getString(R.string.option_fail);
        }
        return result;
    }

    /**
     * Returns the part before the first '@', or the whole string if there is none; null or empty
     * gives "". Example: a value with '@' at index 3 returns its first three characters.
     */
    public static String getTmailSuffix(String tmail) {
        if (TextUtils.isEmpty(tmail)) {
            tmail = "";
        } else {
            if (tmail.contains("@")) {
                tmail = tmail.substring(0, tmail.indexOf('@'));
            }
        }
        return tmail;
    }

    /**
     * Scales by powers of 1024 and formats with a pattern taken from a string resource. Example:
     * 1536 becomes 1536/1024 = 1.5, formatted and followed by "KB"; zero or negative sizes return
     * the wrong-size resource text.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat(TAppManager.getContext().getString(R.string.message_file_decimal_format));
        String fileSizeString;
        if (size > 0) {
            if (size < 1024) {
                fileSizeString = size + "B";
            } else if (size < 1048576) {
                fileSizeString = df.format((double) size / 1024) + "KB";
            } else if (size < 1073741824) {
                fileSizeString = df.format((double) size / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) size / 1073741824) + "GB";
            }
        } else {
            fileSizeString = TAppManager.getContext().getString(R.string.message_file_wrong_size);
        }
        return fileSizeString;
    }

    public static String getSession(int chatType, String myFeedId, String targetFeedId) {
        // The last argument tells the session-id generator whether the chat is with oneself, that
        // is, whether both feed ids are equal.
        return DataProvider.generateSessionId(chatType, myFeedId, targetFeedId, TextUtils.equals(myFeedId, targetFeedId));
    }


    /**
     * Returns {name, avatar, flag}: it starts as {part before '@', "", "1"} and becomes the card's
     * title and avatar with flag "0" when a card is found.
     */
    public static String[] getTmailRNT(final String myTmail, final String talkTmail) {
        String[] strings = {ChatUtils.getTmailSuffix(talkTmail), "", "1"};
        if (!TextUtils.isEmpty(talkTmail)) {
            try {
                // The callbacks write into this same array, and it is the array the task returns.
                final String[] ss = strings;
                // Runs on the shared thread pool, and get() blocks the caller until the task
                // finishes, which is at most about 500 ms plus the address lookup.
                strings = IMThreadPool.mThreadPoolExecutor.submit(new Callable<String[]>() {

                    @Override
                    public String[] call() throws Exception {
                        // Two counts cover the two possible router steps; paths with only one step
                        // count down twice, so await can return early.
                        final CountDownLatch latch = new CountDownLatch(2);
                        TmailAddress tmailAddress = DataProvider.getTmailAddress(myTmail, talkTmail);
                        // For friends the card id stored on the address is used directly;
                        // otherwise the default card for the address is looked up first.
                        if (tmailAddress != null && tmailAddress.isFriend()) {
                            if (tmailAddress.getCardId() > 0) {
                                final Map<String, Object> params = new ArrayMap<>();
                                params.put("cardId", tmailAddress.getCardId());
                                AndroidRouter.open("toon", "tcardProvider", "/getCardInfoById", params)
                                        .call(new Resolve<TCardInfo>() {
                                            @Override
                                            public void call(TCardInfo tCardInfo) {
                                                if (tCardInfo != null) {
                                                    ss[0] = tCardInfo.getTitle();
                                                    ss[1] = tCardInfo.getAvatar();
                                                    ss[2] = "0";
                                                }
                                                latch.countDown();
                                                latch.countDown();
                                            }
                                        }, new Reject() {
                                            @Override
                                            public void call(Exception e) {
                                                latch.countDown();
                                                latch.countDown();
                                            }
                                        });
                            } else {
                                latch.countDown();
                                latch.countDown();
                            }
                        } else {
                            List<String> tmails = new ArrayList<>();
                            tmails.add(talkTmail);
                            final Map<String, Object> params = new ArrayMap<>();
                            params.put("tmails", tmails);
                            AndroidRouter.open("toon", "tcardProvider", "/getDefaultCardOfTmail", params)
                                    .call(new Resolve<Map<String, Long>>() {
                                        @Override
                                        public void call(Map<String, Long> result) {
                                            // The first count marks that the default-card lookup
                                            // has answered; the second is left to the card-info
                                            // step, or counted at once when there is no usable
                                            // card id.
                                            latch.countDown();
                                            // A missing, null or non-positive card id ends the
                                            // lookup here, leaving the fallback values in place.
                                            if (result == null || !result.containsKey(talkTmail) || result.get(talkTmail) == null || result.get(talkTmail) <= 0) {
                                                latch.countDown();
                                                return;
                                            }
                                            final Map<String, Object> params = new ArrayMap<>();
                                            params.put("cardId", result.get(talkTmail));
                                            AndroidRouter.open("toon", "tcardProvider", "/getCardInfoById", params)
                                                    .call(new Resolve<TCardInfo>() {
                                                        @Override
                                                        public void call(TCardInfo tCardInfo) {
                                                            if (tCardInfo != null) {
                                                                ss[0] = tCardInfo.getTitle();
                                                                ss[1] = tCardInfo.getAvatar();
                                                                ss[2] = "0";
                                                            }
                                                            latch.countDown();
                                                        }
                                                    }, new Reject() {
                                                        @Override
                                                        public void call(Exception e) {
                                                            latch.countDown();
                                                        }
                                                    });
                                        }
                                    }, new Reject() {
                                        @Override
                                        public void call(Exception e) {
                                            latch.countDown();
                                            latch.countDown();
                                        }
                                    });
                        }
                        try {
                            // Waits up to 500 ms; on timeout the array is returned with whatever
                            // has been filled in so far.
                            latch.await(500, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            IMLog.log_e(TAG, e, "get tmail title latch await interrupt");
                        }
                        // Falls back to the part before '@' when no card title was set or the
                        // title was empty.
                        if (TextUtils.isEmpty(ss[0])) {
                            ss[0] = ChatUtils.getTmailSuffix(talkTmail);
                        }
                        return ss;
                    }
                }).get();
            } catch (InterruptedException | ExecutionException e) {
                IMLog.log_e(TAG, e, "get name exception");
                // On failure strings still holds the initial fallback array, so the part before
                // '@' is used only if that entry is empty.
                if (TextUtils.isEmpty(strings[0])) {
                    strings[0] = ChatUtils.getTmailSuffix(talkTmail);
                }
            }
        }
        return strings;
    }

    /**
     * myTmail is not read; the result is talkTmail up to its first '@', or "" when talkTmail is
     * empty.
     */
    public static String getTmailRNTPinYin(String myTmail, String talkTmail) {
        String pinyin = "";
        if (!TextUtils.isEmpty(talkTmail)) {
            pinyin = talkTmail;
            if (pinyin.contains("@")) {
                pinyin = pinyin.substring(0, pinyin.indexOf('@'));
            }
        }
        return pinyin;
    }

    public static String getTmailRemark(String myTmail, String talkTmail) {
        String remark = "";
        // Both addresses must be non-empty, otherwise "" is returned; the result is talkTmail up
        // to its first '@'.
        if (!(TextUtils.isEmpty(myTmail) || TextUtils.isEmpty(talkTmail))) {
            remark = talkTmail;
            if (remark.contains("@")) {
                remark = remark.substring(0, remark.indexOf('@'));
            }
        }
        return remark;
    }

    public void showPic(final String url, final android.widget.ImageView imageView, final ToonDisplayImageConfig.Builder builder, final ToonImageLoaderListener listener) {
        if (TextUtils.isEmpty(url) || url.startsWith("file://")) {
            ToonImageLoader.getInstance().displayImage(url, imageView, builder.build(), listener);
        } else {
            // On success the token is added under "stoken" to the caller's builder, which changes
            // that builder too; on failure the image is still requested without it.
            ICloudManager.getInstance().getToonYunToken(new BizCallback() {
                @Override
                public void onCallSuccess(String s) {
                    Map<String, String> map = new HashMap<>();
                    map.put("stoken", s);
                    builder.extraForDownloader(map);
                    ToonImageLoader.getInstance().displayImage(url, imageView, builder.build(), listener);
                }

                @Override
                public void onCallFailed(int i, String s) {
                    ToonImageLoader.getInstance().displayImage(url, imageView, builder.build(), listener);
                }
            });
        }
    }

    public static void showTCardName(long cardId, final TextView titleView, final String name) {
        if (titleView == null) {
            return;
        }
        // A positive card id triggers an asynchronous card lookup whose non-empty title replaces
        // name; otherwise name is shown at once.
        if (cardId > 0) {
            MessageModel.getInstance().getTCardByCardId(cardId, new Resolve<TCardInfo>() {
                @Override
                public void call(TCardInfo tCardInfo) {
                    String strName = name;
                    if (tCardInfo != null && !TextUtils.isEmpty(tCardInfo.getTitle())) {
                        strName = tCardInfo.getTitle();
                    }
                    titleView.setText(strName);
                }
            });
        } else {
            titleView.setText(name);
        }
    }

    public static void showTCardAvatar(long cardId, final ShapeImageView contactAvatar, final String avatar) {
        if (contactAvatar == null) {
            return;
        }
        // Same pattern as showTCardName: a non-empty avatar from the looked-up card replaces the
        // passed avatar, and cardId 0 or less uses the passed avatar directly.
        if (cardId > 0) {
            MessageModel.getInstance().getTCardByCardId(cardId, new Resolve<TCardInfo>() {
                @Override
                public void call(TCardInfo tCardInfo) {
                    String strAvatar = avatar;
                    if (tCardInfo != null && !TextUtils.isEmpty(tCardInfo.getAvatar())) {
                        strAvatar = tCardInfo.getAvatar();
                    }
                    MessageModel.getInstance().showAvatar(strAvatar, 4, contactAvatar);
                }
            });
        } else {
            MessageModel.getInstance().showAvatar(avatar, 4, contactAvatar);
        }
    }
}
