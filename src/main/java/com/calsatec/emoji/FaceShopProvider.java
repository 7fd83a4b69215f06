/*
 * Exposes the emoji module's features as routed entry points under the "faceShopProvider" host and
 * "toon" scheme, with each method tagged by its own RouterPath. Most methods just hand their
 * arguments to singletons or helpers such as EmojiUtils, EmojiModel, DownloadEmojiUtil and
 * OpenFaceAssist, and return what those give back. initEmoji creates the emoji folders before it
 * sets up the emoji database. One piece of state is kept across calls, a single preview popup and
 * the Activity it belongs to, and the popup methods read and change it. The dismiss, show-state
 * and touch methods act only after openShowFacePopWindow has created that popup.
 */
package com.calsatec.emoji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;

import com.syvero.db.dao.entity.EmojiGroup;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.calsatec.common.base.callback.SimpleDownloadCallback;
import com.calsatec.emoji.bean.EmojiItem;
import com.calsatec.emoji.bean.EmojiPack;
import com.calsatec.emoji.configs.EmojiConstants;
import com.calsatec.emoji.model.CommonDefaultEmojiModel;
import com.calsatec.emoji.model.EmojiModel;
import com.calsatec.emoji.mutual.OpenFaceAssist;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;
import com.calsatec.emoji.sdk.http.TNEmoji;
import com.calsatec.emoji.util.DownloadEmojiUtil;
import com.calsatec.emoji.util.EMOJI;
import com.calsatec.emoji.util.EmojiBeanUtils;
import com.calsatec.emoji.util.EmojiUtils;
import com.calsatec.emoji.util.EmojiZIPUtils;
import com.calsatec.emoji.view.EmojiPopWindow;
import com.calsatec.emoji.view.EmojiShopActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RouterModule(host = "faceShopProvider", scheme = "toon")
public class FaceShopProvider implements IRouter {

    @RouterPath("/initEmoji")
    public void initEmoji(String clientId, String callerName) {
        // One File object is reused for each of the three emoji folders in turn.
        File mFile;
        String[] path = {EmojiConstants.EMOJI_ZIP_PATH, EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH, EmojiConstants.EMOJI_DETAIL_PATH};

        for (String dirPath : path) {
            mFile = new File(dirPath);
            // Folders that already exist are skipped and missing ones are created along with any
            // missing parents; the mkdirs result is not checked.
            if (mFile.exists()) {
                continue;
            } else {
                mFile.mkdirs();
            }
        }
        // The database is set up only after the folder loop has finished, so the folders exist
        // first.
        TNEmoji.initEmojiDB(clientId, callerName);
    }

    @RouterPath("/openFaceShopActivity")
    public void openFaceShopActivity(Activity activity, String backTitle) {
        OpenFaceAssist assist = new OpenFaceAssist();
        assist.openFaceShopActivity(activity, backTitle);
    }

    @RouterPath("/openFaceShopActivityWithAnim")
    public void openFaceShopActivityWithAnim(Activity activity, String backTitle, String leftText, String rightText, boolean isIconLeft, int[] anims) {
        Intent intent = new Intent(activity, EmojiShopActivity.class);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("leftText", leftText);
        intent.putExtra("rightText", rightText);
        intent.putExtra("isIconLeft", isIconLeft);
        int newEnterAnim = 0;
        int newExitAnim = 0;
        int oldEnterAnim = 0;
        int oldExitAnim = 0;
        // Example: {a, b, c, d} gives overridePendingTransition(a, b) and sends enterAnim=c and
        // exitAnim=d to the new Activity; {a, b} sends 0 for both extras.
        if (anims.length == 2) {
            newEnterAnim = anims[0];
            newExitAnim = anims[1];
        } else if (anims.length == 4) {
            newEnterAnim = anims[0];
            newExitAnim = anims[1];
            oldEnterAnim = anims[2];
            oldExitAnim = anims[3];
        }
        // The "enterAnim" and "exitAnim" extras carry the old-screen values, for EmojiShopActivity
        // to read; here they are only passed along.
        intent.putExtra("enterAnim", oldEnterAnim);
        intent.putExtra("exitAnim", oldExitAnim);
        activity.startActivity(intent);
        // The transition override must follow startActivity to apply to that launch, and it is
        // skipped when both new-screen values are 0.
        if (newEnterAnim != 0 || newExitAnim != 0) {
            activity.overridePendingTransition(newEnterAnim, newExitAnim);
        }
    }

    @RouterPath("/openFaceDetailActivity")
    public void openFaceDetailActivity(Activity activity, String emojiPackId, String backTitle) {
        OpenFaceAssist assist = new OpenFaceAssist();
        assist.openFaceDetailActivity(activity, emojiPackId, backTitle);
    }

    @RouterPath("/openFaceDetailActivityWithResult")
    public void openFaceDetailActivityWithResult(Activity activity, String emojiPackId, String backTitle, int actionType, int requestCode) {
        OpenFaceAssist assist = new OpenFaceAssist();
        assist.openFaceDetailActivity(activity, emojiPackId, backTitle, actionType, requestCode);
    }

    @RouterPath("/getExpressionStringByString")
    public SpannableString getExpressionStringByString(String message, String pattern, List<Drawable> drawables, Drawable.Callback callback) {
        return EmojiUtils.getInstance().getExpressionString(message, pattern, drawables, callback);
    }

    @RouterPath("/showPicImage")
    public void showPicImage(ImageView imageView, String fileFolder, String fileName, String picUrl, VPromise promise) {
        EmojiUtils.getInstance().getPicImage(imageView, fileFolder, fileName, picUrl, promise);
    }

    @RouterPath("/showGifImage")
    public void showGifImage(ImageView imageView, String fileFolder, String fileName, String picUrl, VPromise promise) {
        EmojiUtils.getInstance().getGifImage(imageView, fileFolder, fileName, picUrl, promise);
    }

    /**
     * 此方法是我的表情
     */
    @RouterPath("/getMyEmojiGroups")
    public List<EmojiPack> getMyEmojiGroups() {
        return EmojiUtils.getInstance().getMyEmojiGroups();
    }

    @RouterPath("/getEmojisByPackId")
    public List<EmojiItem> getEmojisByPackId(String emojiPackId) {
        return EmojiUtils.getInstance().getEmojisByPackId(emojiPackId);
    }

    @RouterPath("/getRecommendFaceBagList")
    public void getRecommendFaceBagList(VPromise promise) {
        EmojiUtils.getInstance().getRecommendEmojis(promise);
    }

    @RouterPath("/queryAllEmojiGroup")
    public List<EmojiGroup> queryAllEmojiGroup(){
        List<CTNExpressionModel> list = EmojiModel.getInstance().getMyExpressionModels();
        if (list == null || list.isEmpty()) {
            return null;
        }

        List<EmojiGroup> result = new ArrayList<>();

        for (CTNExpressionModel temp : list) {
            EmojiGroup item = EmojiBeanUtils.expressionModel2EmojiGroup(temp);
            // Models that EmojiBeanUtils cannot convert come back as null and are left out, so the
            // result can be shorter than the input.
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    @RouterPath("/smallTargetResource")
    public Drawable smallTargetResource(int drawableId) {
        return EmojiUtils.getInstance().smallTargetResource(drawableId);
    }

    @RouterPath("/isEmptyCommonDefaultEmojis")
    public boolean isEmptyCommonDefaultEmojis() {
        return new CommonDefaultEmojiModel().isEmptyCommonDefaultEmojis();
    }

    @RouterPath("/downLoadFaceBagWithZipCancelAllowed")
    public void downLoadFaceBagWithZipCancelAllowed(String id, String url, SimpleDownloadCallback callback) {
        new DownloadEmojiUtil().downLoadFaceBagWithZipCancelAllowed(id, url, callback);
    }

    @RouterPath("/cancelDownLoad")
    public void cancelDownLoad(String id, String zipUrl) {
        EmojiModel.getInstance().cancelDownLoad(id, zipUrl);
    }

    @RouterPath("/downloadEmoji")
    public void downloadEmoji() {
        new DownloadEmojiUtil().downloadEmoji();
    }

    @RouterPath("/getEmojiRes")
    public int getEmojiRes(String cutePath){
        return EMOJI.getInstance().getEmojiRes(cutePath);
    }

    @RouterPath("/upDefaultEmoji")
    public void upDefaultEmoji(){
        EmojiZIPUtils.upDefaultEmoji();
    }

    /**
     * A single popup is created on first use and reused while the same Activity opens it; a
     * different Activity gets a new popup bound to itself.
     */
    EmojiPopWindow mPopWindow;
    /**
     * Compared by reference with the caller's Activity to decide whether the cached popup can be
     * reused.
     */
    private Activity mPopActivity;
    @RouterPath("/openShowFacePopupWindow")
    public void openShowFacePopWindow(Activity activity, View view, int position, String emojiPackId, String picFileName, String picUrl, String gifFileName, String gifUrl, int parentHeight) {
        // A new popup is built on the first call, or when a different Activity instance calls; the
        // new popup then replaces the cached reference.
        if (mPopWindow == null || mPopActivity != activity) {
            mPopWindow = new EmojiPopWindow(activity);
            mPopActivity = activity;
        }
        // Each call passes the full set of item data, so a reused popup shows the newly requested
        // emoji and not the previous one.
        mPopWindow.setDataAndShow(view, position, emojiPackId, picFileName, picUrl, gifFileName, gifUrl, parentHeight);
    }

    @RouterPath("/dismissPopupWindow")
    public void dismissPopWindow(){
        // Does nothing if no popup has been opened yet.
        if (mPopWindow != null){
            mPopWindow.dismiss();
        }
    }

    @RouterPath("/isPopupWindowShow")
    public boolean isPopWindowShow(){
        // Reports false until openShowFacePopWindow has created a popup.
        if (mPopWindow != null){
            return mPopWindow.isShowing();
        }
        return false;
    }

    @RouterPath("/setTouchChange")
    public void setTouchChange(boolean isTouchChange){
        // The flag is forwarded only to an existing popup and is dropped if none has been created
        // yet.
        if (mPopWindow != null){
            mPopWindow.setChanged(isTouchChange);
        }
    }

    /**
     * 此方法是添加新常用表情
     */
    @RouterPath("/addCommonEmojiItem")
    public void addCommonEmojiItem(EmojiItem emojiItem){
        EmojiUtils.getInstance().addCommonDefaultEmoji(emojiItem);
    }

    @RouterPath("/addCommonDefaultEmojis")
    public void addCommonDefaultEmojis(){
        EmojiUtils.getInstance().addCommonDefaultEmojis();
    }

    @RouterPath("/getDefaultEmoji")
    public List<EmojiItem> getDefaultEmoji(){
        return EmojiUtils.getInstance().getDefaultEmoji();
    }
}
