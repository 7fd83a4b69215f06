/*
 * Supplies emoji data and rendering for an emoji panel: a lazily created singleton builds the
 * built-in emoji list from parallel static arrays, maps pack ids ("0" default, "-2" common, "-1"
 * recommended, anything else a downloaded pack) to item lists, and assembles the pack tabs. Image
 * loading runs a three-step fallback: the local unpacked pack directory, then a download cache
 * keyed by the URL's hashCode, then a network download into that same cache file, reporting 1 or 0
 * through an optional VPromise. Text rendering finds emoji codes by regex and replaces them with
 * ImageSpans, using animated GIF drawables for short texts that have a callback and static 32dp
 * drawables otherwise. Recommended packs are also fetched asynchronously with RxJava and delivered
 * to a promise.
 */
package com.calsatec.emoji.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.VPromise;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.emoji.R;
import com.calsatec.emoji.bean.EmojiInfo;
import com.calsatec.emoji.bean.EmojiItem;
import com.calsatec.emoji.bean.EmojiPack;
import com.calsatec.emoji.bean.TNPFaceRecommendListOutputForm;
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;
import com.calsatec.emoji.configs.EmojiConstants;
import com.calsatec.emoji.model.CommonDefaultEmojiModel;
import com.calsatec.emoji.model.EmojiModel;
import com.calsatec.emoji.router.ImageModuleRouter;
import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;
import com.calsatec.emoji.sdk.http.HttpCallback;
import com.calsatec.emoji.sdk.http.TNEmoji;
import com.toon.gif.GifDrawable;
import com.toon.gif.GifDrawableBuilder;
import com.toon.gif.GifImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmojiUtils {
    /**
     * Log tag passed to IMLog when loading or span building fails.
     */
    private static final String TAG = EmojiUtils.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed instance.
     */
    private static volatile EmojiUtils mInstance;

    /**
     * 私有化单例初始化
     */
    private EmojiUtils() {
        // Guards against a second construction, such as one made through reflection, once the
        // singleton field is already set.
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
        // Builds the default list once during construction and discards the result; every later
        // call to getDefaultEmoji builds a fresh list again.
        getDefaultEmoji();
    }

    /**
     * 单例统一入口
     */
    public static EmojiUtils getInstance() {
        // First unsynchronized check keeps the common path lock-free; the second check inside the
        // lock stops two racing threads from both constructing.
        if (mInstance == null) {
            synchronized (EmojiUtils.class) {
                if (mInstance == null) {
                    mInstance = new EmojiUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取默认表情
     */
    public List<EmojiItem> getDefaultEmoji() {
        // The face array's length drives the loop, so the id and code arrays must be at least this
        // long or the loop throws ArrayIndexOutOfBoundsException.
        int length = EMOJI.TOON_EMOJI_FACE.length;
        List<EmojiItem> defaultEmojis = new ArrayList<EmojiItem>();
        for (int i = 0; i < length; i++) {
            EmojiItem itemNormal = new EmojiItem();
            // 加入表情id str_pic_01
            itemNormal.setEmojiId(EMOJI.TOON_EMOJI_ID[i]);
            // 加入表情face
            itemNormal.setEmojiResId(EMOJI.TOON_EMOJI_FACE[i]);
            // 加入表情code
            itemNormal.setEmojiDesc(EMOJI.TOON_EMOJI_CODE[i]);
            // Only indices 0 to 63 get a GIF name from the GIF array; any later entries keep
            // whatever default EmojiItem gives the GIF field, so that array needs only 64 entries.
            if(i<64)
            itemNormal.setEmojiGif(EMOJI.TOON_EMOJI_FACE_GIF[i]);
            // 加入表情包id
            itemNormal.setEmojiPackId("0");
            // 加入表情tag_pack_id
            itemNormal.setTagPackId("0");
            // Each item carries pack id "0" and tag "0", which getEmojisByPackId and
            // getEmojiFromLocal treat as the built-in pack.
            defaultEmojis.add(itemNormal);
        }
        // Returns a new list on every call, so callers may modify it without affecting other
        // callers.
        return defaultEmojis;
    }

    /**
     * 添加默认常用表情面板
     */
    public  void addCommonDefaultEmoji(EmojiItem emojiItem) {
        // Creates a new model per call and holds no reference to it; persistence of the added item
        // is up to CommonDefaultEmojiModel.
        CommonDefaultEmojiModel commonDefaultEmojiModel=new CommonDefaultEmojiModel();
        commonDefaultEmojiModel.addCommonDefaultEmoji(emojiItem);
    }

    /**
     * 添加默认初始常用表情面板
     */
    public void addCommonDefaultEmojis() {
        // Seeds the common panel with the first 21 entries of the common arrays, each tagged "-2",
        // the id getEmojisByPackId maps to this common list.
        List<EmojiItem> defaultEmojis = new ArrayList<EmojiItem>();
        // The count 21 is fixed, so each of the three common arrays must have at least 21 entries.
        for (int i = 0; i < 21; i++) {
            EmojiItem itemNormal = new EmojiItem();
            // 加入表情id str_pic_01
            itemNormal.setEmojiId(EMOJI.TOON_COMMON_EMOJI_ID[i]);
            // 加入表情code
            itemNormal.setEmojiDesc(EMOJI.TOON_COMMON_EMOJI_CODE[i]);
            // No resource id is set here, unlike getDefaultEmoji, so these items are identified by
            // id, code and GIF name only.
            itemNormal.setEmojiGif(EMOJI.TOON_COMMON_EMOJI_FACE_GIF[i]);
            // 加入表情包id
            itemNormal.setEmojiPackId("0");
            // 加入表情tag_pack_id
            itemNormal.setTagPackId("-2");
            defaultEmojis.add(itemNormal);
        }
        // With the fixed loop this list always holds 21 items, so the model call always runs.
        if (defaultEmojis.size() > 0) {
            new CommonDefaultEmojiModel().addCommonDefaultEmojiList(defaultEmojis);
        }
    }
    /**
     * 获取默认常用表情
     */
    private List<EmojiItem> getDefaultCommonEmoji() {
        // Reads the stored common list each time; whatever CommonDefaultEmojiModel returns,
        // including null, is passed straight through.
        return new CommonDefaultEmojiModel().getCommonEmojisList();
    }
    /**
     * 获取推荐表情
     */
    private List<EmojiItem> getRecommendEmoji() {
        // Stays null when the source list is null or empty, so callers must check for null as well
        // as for an empty list.
        List<EmojiItem> itemEmojis = null;
        List<CTNExpressionModel> models = TNEmoji.getRecommendExpressionList();

        // A non-empty source can still yield an empty list when no entry has recommend equal to 1.
        if (models != null && !models.isEmpty()) {
            itemEmojis = new ArrayList<>();

            for (CTNExpressionModel bean : models) {
                // Null entries are skipped, and so is any entry whose recommend flag is anything
                // other than 1.
                if (bean != null && bean.getRecommend()==1) {
                    EmojiItem itemEmoji = new EmojiItem();
                    itemEmoji.setEmojiDesc(bean.getName());
                    itemEmoji.setEmojiIconUrl(bean.getPicUrl());
                    // Both the icon name and the icon URL get the picture URL, so
                    // getEmojiFromLocal looks for a file named by the full URL inside the pack
                    // directory before falling back to the hash-named cache.
                    itemEmoji.setEmojiIcon(bean.getPicUrl());
                    itemEmoji.setEmojiPackId(bean.getFaceBagId()+"");
                    // Tag "-1" marks the item as belonging to the recommended tab.
                    itemEmoji.setTagPackId("-1");
                    itemEmoji.setZipId(bean.getZipId());
                    itemEmoji.setZipUrl(bean.getZipUrl());
                    itemEmojis.add(itemEmoji);
                }
            }
        }
        return itemEmojis;
    }

    /**
     * 根据表情包id获取表情列表
     * <p>
     * -2为常用，-1为推荐，0为默认，其余为其他
     *
     * @param emojiPackId 表情包id
     */
    public List<EmojiItem> getEmojisByPackId(String emojiPackId) {
        // Returns null for an unknown pack with no stored details, and also when the chosen source
        // itself returns null.
        List<EmojiItem> emojis = null;
        // TextUtils.equals tolerates a null id, so null skips all three reserved ids and reaches
        // Integer.valueOf in the final branch.
        if (TextUtils.equals("0", emojiPackId)) {
            emojis = getDefaultEmoji();
        }else if (TextUtils.equals("-2", emojiPackId)) {
            emojis = getDefaultCommonEmoji();
        } else if (TextUtils.equals("-1", emojiPackId)) {
            emojis = getRecommendEmoji();
        } else {
            // Any id other than "0", "-2" or "-1" must parse as an int; a null or non-numeric id
            // makes Integer.valueOf throw NumberFormatException to the caller.
            List<CTNExpressionDetail> details = EmojiModel.getInstance().queryEmojiDetailByPackId(Integer.valueOf(emojiPackId));
            if (details != null && !details.isEmpty()) {
                emojis = new ArrayList<>();
                for (CTNExpressionDetail ed : details) {
                    EmojiItem item = new EmojiItem();
                    item.setEmojiDesc(ed.getFaceName());
                    item.setEmojiIcon(ed.getStaticFileName());
                    item.setEmojiIconUrl(ed.getStaticPicUrl());
                    item.setEmojiGif(ed.getDynamicFileName());
                    item.setEmojiGifUrl(ed.getDynamicPicUrl());
                    // Numeric fields are turned into strings by concatenation, so sequence 3
                    // becomes "3" and face id 105 becomes "105".
                    item.setSort(ed.getSequence() + "");
                    item.setEmojiId(ed.getFaceId() + "");
                    item.setEmojiPackId(ed.getFaceBagId() + "");
                    // For downloaded packs the tag equals the pack id, unlike the reserved tabs,
                    // whose tags are "0", "-1" or "-2".
                    item.setTagPackId(ed.getFaceBagId() + "");
                    emojis.add(item);
                }
            }
        }
        return emojis;
    }

    /**
     * 获取我的表情包
     */
    public List<EmojiPack> getMyEmojiGroups() {
        // The built-in tab always comes first, at sort 0.
        List<EmojiPack> tags = new ArrayList<>();
        EmojiPack defF = new EmojiPack();
        defF.setTagPackId("0");
        defF.setPackId("0");
        defF.setIconRes(R.drawable.toon_emoji_001);
        defF.setPackName("默认");
        defF.setSort(0);
        tags.add(defF);
        // Runs the same recommend lookup as the recommended tab, so that tab only appears when at
        // least one entry is flagged as recommended.
        List<EmojiItem> recommendList=getRecommendEmoji();
        if(recommendList!=null&&recommendList.size()>0) {
            EmojiPack recF = new EmojiPack();
            recF.setPackId("-1");
            recF.setTagPackId("-1");
            recF.setIconRes(R.drawable.panel_emoji_recommend);
            recF.setPackName("推荐");
            recF.setSort(1);
            // Inserting at index 1 on a one-element list behaves like an append and keeps the
            // recommended tab directly after the default tab.
            tags.add(1, recF);
        }
        // User packs follow in the order the model returns them; their orderBy values are copied
        // into sort but the list is not re-sorted here.
        List<CTNExpressionModel> models=EmojiModel.getInstance().getMyExpressionModels();
        if(models!=null&&!models.isEmpty()){
            for(CTNExpressionModel model:models){
                EmojiPack item=new EmojiPack();
                item.setPackIconUrl(model.getPicUrl());
                item.setPackId(model.getFaceBagId()+"");
                item.setPackName(model.getName());
                item.setSort(model.getOrderBy());
                item.setTagPackId(model.getFaceBagId()+"");
                tags.add(item);
            }
        }
        return tags;
    }

    /**
     * 根据传入的值从本地或网络加载表情
     */
    public void getGifImage(final ImageView imageView, String packId, String emojiGif, String emojiGifUrl, VPromise promise) {
        // A null view ends the call silently and never resolves the promise.
        if (imageView == null) {
            return;
        }
        try {
            // Wraps the three arguments in a throwaway EmojiItem so the shared loader chain can
            // read them through the usual getters.
            EmojiItem emoji = new EmojiItem();
            emoji.setEmojiPackId(packId);
            emoji.setEmojiGif(emojiGif);
            emoji.setEmojiGifUrl(emojiGifUrl);
            // Any exception thrown synchronously along the loader chain, including the
            // IllegalArgumentException for a non-GIF view, is caught below and only logged.
            getEmojiFromLocal(imageView, emoji, true, promise);
        } catch (Exception e) {
            IMLog.log_e(TAG,e,"getGifImage is failed:"+e.getMessage());
        }
    }
    /**
     * 根据传入的值从本地或网络加载表情
     */
    public void getPicImage(final ImageView imageView,String packId,String emojiIcon, String emojiIconUrl,VPromise promise) {
        if (imageView == null) {
            return;
        }
        try {
            // Same wrapping as getGifImage but fills the static icon fields and runs the chain
            // with isGif false, so any ImageView type is accepted.
            EmojiItem emoji=new EmojiItem();
            emoji.setEmojiPackId(packId);
            emoji.setEmojiIcon(emojiIcon);
            emoji.setEmojiIconUrl(emojiIconUrl);
            getEmojiFromLocal(imageView, emoji, false, promise);
        } catch (Exception e) {
            IMLog.log_e(TAG,e,"getGifImage is failed:"+e.getMessage());
        }
    }

    /**
     * Shows a bundled resource directly with no fallback chain and no promise.
     */
    public void getResImage(final ImageView imageView, final int resId) {
        // Negative ids are ignored; zero is not filtered and goes straight to setImageResource.
        if (imageView == null ||resId<0) {
            return;
        }
        imageView.setImageResource(resId);
    }

    /**
     * 从本地获取表情
     */
    private void getEmojiFromLocal(final ImageView imageView, final EmojiItem emoji, final boolean isGif, final VPromise promise) {
        // 获取本地表情路径
        String packUrl;
        // Both branches build the same path, EMOJI_DETAIL_UP_ZIP_PATH/<packId>, the directory
        // holding a pack's unpacked files.
        if(TextUtils.equals(emoji.getEmojiPackId(),"0")){
            packUrl=EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH
                    + File.separator + emoji.getEmojiPackId();
        }else{
            packUrl=EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH
                    + File.separator + emoji.getEmojiPackId();
        }

        if (isGif) {
            String gifName = emoji.getEmojiGif();
            // An empty pack id or file name cannot form a local path, so lookup moves on to the
            // URL-keyed cache.
            if (TextUtils.isEmpty(emoji.getEmojiPackId())||TextUtils.isEmpty(gifName)) {
                getEmojiFromCache(imageView, emoji, isGif, promise);
                return;
            }
            File file = new File(packUrl, gifName);
            if (file.exists()) {
                if (imageView instanceof GifImageView) {
                    GifImageView gifImageView = (GifImageView) imageView;
                    // setGifFromPath returning false means the GIF view could not play the file,
                    // so the image module shows it as a plain image with the default hint as
                    // placeholder and error image, then resolves 1.
                    if (!gifImageView.setGifFromPath(packUrl
                            + File.separator + gifName)) {
                        ImageModuleRouter.getInstance()
                                .displayImageWithOptions(
                                        gifImageView,
                                        file.getAbsolutePath(),
                                        R.drawable.face_default_hint,
                                        R.drawable.face_default_hint,
                                false,true);
                        if(promise!=null)
                            promise.resolve(1);
                    }
                } else {
                    // The promise is resolved with 0 before the throw, so a waiting caller is told
                    // of the failure even though the exception then escapes to getGifImage's
                    // catch.
                    if(promise!=null)
                        promise.resolve(0);
                    throw new IllegalArgumentException("gif is need gifImageView");
                }
            } else {
                // A missing local file falls through to the download cache rather than failing.
                getEmojiFromCache(imageView, emoji, isGif, promise);
            }
        } else {
            String iconName = emoji.getEmojiIcon();
            if (TextUtils.isEmpty(emoji.getEmojiPackId())||TextUtils.isEmpty(iconName)) {
                getEmojiFromCache(imageView, emoji, isGif, promise);
                return;
            }
            File file = new File(packUrl, iconName);
            if (file.exists()) {
                ImageModuleRouter.getInstance()
                        .displayImageWithOptions(
                                imageView,
                                "file://" + file.getAbsolutePath(),
                                R.drawable.face_default_hint,
                                R.drawable.face_default_hint,
                        false,true);
                if(promise!=null)
                    promise.resolve(1);
            } else {
                getEmojiFromCache(imageView, emoji, isGif, promise);
            }
        }
    }

    /**
     * 从本地缓存加载
     */
    private void getEmojiFromCache(final ImageView imageView, final EmojiItem emoji, boolean isGif, final VPromise promise) {
        // The cache is one flat directory with files named by the URL's hashCode; for example a
        // URL equal to "a" maps to file "97", and negative hashes give names with a leading minus.
        if (isGif) {
            // Without a URL neither the cache name nor a download is possible, so the server step
            // handles the empty case by showing the default hint.
            if (TextUtils.isEmpty(emoji.getEmojiGifUrl())) {
                getEmojiFromServer(imageView, emoji, isGif, promise);
                return;
            }
            // getEmojiFromServer downloads into this exact name, so a file downloaded once is
            // found here on later calls and no second request is made.
            File file = new File(EmojiConstants.EMOJI_DETAIL_PATH, String.valueOf(emoji.getEmojiGifUrl().hashCode()));
            if (file.exists()) {
                if (imageView instanceof GifImageView) {
                    GifImageView gifImageView = (GifImageView) imageView;
                    if (!gifImageView.setGifFromPath(file.getAbsolutePath())) {
                        ImageModuleRouter.getInstance()
                                .displayImageWithOptions(
                                        gifImageView,
                                        "file://" + file.getAbsolutePath(),
                                        R.drawable.face_default_hint,
                                        R.drawable.face_default_hint,
                                false,true);
                        if(promise!=null)
                            promise.resolve(1);
                    }
                } else {
                    if(promise!=null)
                        promise.resolve(0);
                    // Same contract as the local step: resolve 0 and then reject any view that is
                    // not a GifImageView.
                    throw new IllegalArgumentException("gif is need gifImageView");
                }
            } else {
                getEmojiFromServer(imageView, emoji, isGif, promise);
            }
        } else {
            if (TextUtils.isEmpty(emoji.getEmojiIconUrl())) {
                getEmojiFromServer(imageView, emoji, isGif, promise);
                return;
            }
            // Static icons share the hash-named cache with GIFs, keyed only by their own URL.
            File file = new File(EmojiConstants.EMOJI_DETAIL_PATH, String.valueOf(emoji.getEmojiIconUrl().hashCode()));
            if (file.exists()) {
                ImageModuleRouter.getInstance()
                        .displayImageWithOptions(
                                imageView,
                                "file://" + file.getAbsolutePath(),
                                R.drawable.face_default_hint,
                                R.drawable.face_default_hint,
                        false,true);
                if(promise!=null)
                    promise.resolve(1);
            } else {
                getEmojiFromServer(imageView, emoji, isGif, promise);
            }
        }
    }

    /**
     * 从网络加载
     */
    private void getEmojiFromServer(final ImageView imageView, final EmojiItem emoji, boolean isGif, final VPromise promise) {
        // Last step of the chain; it either shows the hint image immediately or starts a download
        // and finishes in the callback.
        if (isGif) {
            // An empty URL resolves the promise with 1 and shows the default hint, so the caller
            // sees completion rather than failure.
            if (TextUtils.isEmpty(emoji.getEmojiGifUrl())) {
                if(promise!=null)
                    promise.resolve(1);
                imageView.setImageResource(R.drawable.face_default_hint);
                return;
            }
            // Target path matches the cache name used by getEmojiFromCache, EMOJI_DETAIL_PATH/<url
            // hashCode>.
            String path = EmojiConstants.EMOJI_DETAIL_PATH + File.separator + emoji.getEmojiGifUrl().hashCode();
            ICloudManager.getInstance().downLoadFile(emoji.getEmojiGifUrl(), path, new HttpCallback() {
                @Override
                protected void onCallProgress(int progress) {

                }

                @Override
                protected void onCallSuccess(String content) {
                    // content is read as the saved file's path; an empty path or a file that does
                    // not exist leaves the view and the promise untouched.
                    if (!TextUtils.isEmpty(content)) {
                        File file = new File(content);
                        if (file.exists()) {
                            if (imageView instanceof GifImageView) {
                                GifImageView gifImageView = (GifImageView) imageView;
                                if (!gifImageView.setGifFromPath(file.getAbsolutePath())) {
                                    ImageModuleRouter.getInstance()
                                            .displayImageWithOptions(
                                                    gifImageView,
                                                    "file://" + file.getAbsolutePath(),
                                                    R.drawable.face_default_hint,
                                                    R.drawable.face_default_hint,
                                            false,true);
                                    if(promise!=null)
                                        promise.resolve(1);
                                }
                            } else {
                                if(promise!=null)
                                    promise.resolve(0);
                                // An exception thrown here is raised inside the download callback,
                                // outside the try/catch in getGifImage.
                                throw new IllegalArgumentException("gif is need gifImageView");
                            }
                        }
                    }
                }

                @Override
                protected void onCallError(int errorCode, String description) {
                    // A failed download reports 0 and puts the default hint image on the view.
                    if(promise!=null)
                        promise.resolve(0);
                    imageView.setImageResource(R.drawable.face_default_hint);
                }

            });
        } else {
            if (TextUtils.isEmpty(emoji.getEmojiIconUrl())) {
                if(promise!=null)
                    promise.resolve(1);
                imageView.setImageResource(R.drawable.face_default_hint);
                return;
            }
            // Static icons download to the same hash-named cache path as GIFs.
            String path = EmojiConstants.EMOJI_DETAIL_PATH + File.separator + emoji.getEmojiIconUrl().hashCode();
            ICloudManager.getInstance().downLoadFile(emoji.getEmojiIconUrl(), path, new HttpCallback() {
                @Override
                protected void onCallProgress(int progress) {
                }

                @Override
                protected void onCallSuccess(String content) {
                    // Success shows the downloaded file through the image module and resolves 1;
                    // an empty or missing result path does neither.
                    if (!TextUtils.isEmpty(content)) {
                        File file = new File(content);
                        if (file.exists()) {
                            ImageModuleRouter.getInstance()
                                    .displayImageWithOptions(
                                            imageView,
                                            "file://" + file.getAbsolutePath(),
                                            R.drawable.face_default_hint,
                                            R.drawable.face_default_hint,
                                    false,true);
                            if(promise!=null)
                                promise.resolve(1);
                        }
                    }
                }

                @Override
                protected void onCallError(int errorCode, String description) {
                    if(promise!=null)
                        promise.resolve(0);
                    imageView.setImageResource(R.drawable.face_default_hint);
                }

            });
        }
    }

    //处理含有表情的字符串
    public SpannableString getExpressionString(String str, String reg, List<Drawable> drawables, final Drawable.Callback callback) {
        // Wraps the plain text in a new SpannableString so spans can be attached; the caller's
        // string is not changed.
        SpannableString spannableString = new SpannableString(str);
        // The pattern is compiled on every call and is case-insensitive, so keys differing only in
        // letter case all match it.
        Pattern sinaPatten = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        try {
            // Scanning always starts at offset 0; any failure is logged and the string is returned
            // with whatever spans were set before the failure.
            dealExpression(spannableString, sinaPatten, 0, drawables, callback);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, e.getMessage());
        }
        return spannableString;
    }


    //处理含有表情的字符串
    public SpannableStringBuilder getExpressionString(final SpannableStringBuilder spannableString, String reg, List<Drawable> drawables, final Drawable.Callback callback) {
        // Adds spans directly to the builder passed in and returns that same instance.
        Pattern sinaPatten = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(spannableString, sinaPatten, 0, drawables, callback);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, e.getMessage());
        }
        return spannableString;
    }

    //处理含有表情的字符串
    public SpannableString getExpressionString(final SpannableString spannableString, String reg, List<Drawable> drawables, final Drawable.Callback callback) {
        // Adds spans directly to the string passed in and returns that same instance.
        Pattern sinaPatten = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(spannableString, sinaPatten, 0, drawables, callback);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, e.getMessage());
        }
        return spannableString;
    }

    //处理表情
    private void dealExpression(SpannableString spannableString, Pattern patten, int start, List<Drawable> drawables, final Drawable.Callback callback) throws Exception {
        // Spans are set only after scanning ends, so the matcher reads unchanged text throughout
        // the loop.
        Matcher matcher = patten.matcher(spannableString);
        int end=start;//初始
        List<EmojiInfo> emojiList = new ArrayList<>();
        // The scan stops when no match remains, when the previous match ended at or past the end
        // of the text, or, through the branch below, when a match begins after offset 800.
        while (matcher.find()&&end<spannableString.length()) {
            String key = matcher.group();
            // Matches beginning before the requested start offset are skipped; every caller shown
            // passes 0, so none are skipped.
            if (matcher.start() < start) {
                continue;
            } else if (matcher.start() > 800) {
                break;
            }else{//符合正则表达式并在字符串范围内
                // Only matches the emoji table resolves to a positive resource id become spans;
                // text that matches the regex but is not a known code stays as plain text.
                int resId = EMOJI.getInstance().getEmojiRes(key);
                end=matcher.start() + key.length();
                if (resId > 0) {
                    EmojiInfo emojiInfo = new EmojiInfo();
                    emojiInfo.setResId(resId);
                    emojiInfo.setStart(matcher.start());
                    emojiInfo.setEnd(end);
                    emojiList.add(emojiInfo);
                }
            }
        }
        // Up to 10 emoji with a callback get animated drawables; 11 or more, or a null callback,
        // all get static 32dp images, so for example 12 matches never animate.
        if (emojiList.size() <= 10 && callback != null) {
            for (int i=0;i<emojiList.size();i++) {
                EmojiInfo info=emojiList.get(i);
                // The i-th emoji reuses the i-th drawable in the caller's list when one exists, so
                // repeated renders of the same text reuse earlier GIF drawables.
                Drawable drawable = getGifDrawable(info.getResId(), drawables,i<drawables.size()?drawables.get(i):null,callback);
                ImageSpan imageSpan = new ImageSpan(drawable);
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code outside the
                // image span.
                spannableString.setSpan(imageSpan, info.getStart(), info.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            for (EmojiInfo info : emojiList) {
                Drawable drawable = smallTargetResource(info.getResId());
                ImageSpan imageSpan = new ImageSpan(drawable);
                spannableString.setSpan(imageSpan, info.getStart(), info.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    //处理表情
    private void dealExpression(SpannableStringBuilder spannableString, Pattern patten, int start, List<Drawable> drawables, final Drawable.Callback callback) throws Exception {
        // Same scan and span logic as the SpannableString version, applied to a builder.
        Matcher matcher = patten.matcher(spannableString);
        int end=start;//初始
        List<EmojiInfo> emojiList = new ArrayList<>();
        while (matcher.find()&&end<spannableString.length()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            } else if (matcher.start() > 800) {
                break;
            }else{//符合正则表达式并在字符串范围内
                int resId = EMOJI.getInstance().getEmojiRes(key);
                end=matcher.start() + key.length();
                if (resId > 0) {
                    EmojiInfo emojiInfo = new EmojiInfo();
                    emojiInfo.setResId(resId);
                    emojiInfo.setStart(matcher.start());
                    emojiInfo.setEnd(end);
                    emojiList.add(emojiInfo);
                }
            }
        }
        // Same threshold: 10 or fewer emoji with a callback animate, otherwise all are static.
        if (emojiList.size() <= 10 && callback != null) {
            for (int i=0;i<emojiList.size();i++) {
                EmojiInfo info=emojiList.get(i);
                Drawable drawable = getGifDrawable(info.getResId(), drawables,i<drawables.size()?drawables.get(i):null,callback);
                ImageSpan imageSpan = new ImageSpan(drawable);
                spannableString.setSpan(imageSpan, info.getStart(), info.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            for (EmojiInfo info : emojiList) {
                Drawable drawable = smallTargetResource(info.getResId());
                ImageSpan imageSpan = new ImageSpan(drawable);
                spannableString.setSpan(imageSpan, info.getStart(), info.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public Drawable smallTargetResource(int resId) {
        // Loads the bundled drawable through the application context from TAppManager.
        Drawable drawable = TAppManager.getContext().getResources().getDrawable(resId);
        if (drawable == null) {
            return null;
        } else {
            // ImageSpan sizes itself from the drawable's bounds, so every static emoji is sized to
            // a 32dp square here.
            drawable.setBounds(0, 0, ScreenUtil.dp2px(32), ScreenUtil.dp2px(32));
            return drawable;
        }
    }

    private Drawable getGifDrawable(int resId, List<Drawable> drawables, Drawable oldDrawable,final Drawable.Callback callback) {
        // Maps the resource id back to its emoji code, which is also the GIF file name inside the
        // built-in pack directory.
        String emojiCode = EMOJI.getInstance().getEmojiCode(resId);
        // Without a code or a callback to drive animation frames, a static image is used instead.
        if (TextUtils.isEmpty(emojiCode)||callback == null) {
            return smallTargetResource(resId);
        }
        // Built-in GIFs are read from the "0" pack directory, EMOJI_DETAIL_UP_ZIP_PATH/0/<code>.
        String path=EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH
                + File.separator + "0"+ File.separator+ emojiCode;
        Drawable drawable;
        try {
            if (oldDrawable == null) {
                drawable = new GifDrawable(path);
                drawable.setCallback(callback);
                // New drawables are appended to the caller's list, which must therefore be
                // modifiable, so a later render can reuse them by index.
                drawables.add(drawable);
            } else {
                // An existing drawable is passed to the builder so it is reused for the new file
                // instead of a fresh GifDrawable being created.
                GifDrawableBuilder builder = new GifDrawableBuilder().with((GifDrawable) oldDrawable);
                drawable = builder.from(path).build();
                // A reused drawable keeps its current callback; one is set only when it has none.
                if (drawable.getCallback() == null)
                    drawable.setCallback(callback);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable GIF file falls back to the static resource image.
            return smallTargetResource(resId);
        }
        // Animated emoji get the same 32dp square as static ones, so text lines keep one height.
        drawable.setBounds(0, 0, ScreenUtil.dp2px(32), ScreenUtil.dp2px(32));
        return drawable;
    }
    public void getRecommendEmojis(VPromise promise){
        // The query runs on the IO scheduler and results are delivered on the Android main thread,
        // so the promise resolves on the UI thread.
        EmojiModel.getInstance().queryRecommendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPFaceRecommendListOutputForm>() {
                               @Override
                               public void onCompleted() {
                               }
                               @Override
                               public void onError(Throwable e) {
                                   // On error the promise still resolves, with a list built from
                                   // the recommend list TNEmoji already holds, which may be empty.
                                   List<TNPFaceShopOutputForm> outputForms = new ArrayList<>();
                                   List<CTNExpressionModel> models = TNEmoji.getRecommendExpressionList();
                                   if (models != null && models.size() > 0) {
                                       for (CTNExpressionModel model : models) {
                                           TNPFaceShopOutputForm outputForm = EmojiBeanUtils.expressionModel2FaceShop(model);
                                           if (model != null) {
                                               outputForms.add(outputForm);
                                           }
                                       }
                                   }
                                   if(promise!=null)
                                       promise.resolve(outputForms);
                               }

                               @Override
                               public void onNext(TNPFaceRecommendListOutputForm recommendListOutputForm) {

                                   List<TNPFaceShopOutputForm> outputForms = new ArrayList<>();
                                   // onNext builds its result from
                                   // TNEmoji.getRecommendExpressionList, the same source as the
                                   // error path, rather than from the emitted form.
                                   List<CTNExpressionModel> models = TNEmoji.getRecommendExpressionList();
                                   if (models != null && models.size() > 0) {
                                       for (CTNExpressionModel model : models) {
                                           // Each model is turned into a shop form by
                                           // EmojiBeanUtils; the null check that follows tests the
                                           // source model, not the converted form.
                                           TNPFaceShopOutputForm outputForm = EmojiBeanUtils.expressionModel2FaceShop(model);
                                           if (model != null) {
                                               outputForms.add(outputForm);
                                           }
                                       }
                                   }
                                   // A null promise makes the request run with its result
                                   // discarded.
                                   if(promise!=null)
                                       promise.resolve(outputForms);


                               }
                           }
                );
    }
}
