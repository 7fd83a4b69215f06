/*
 * Presenter for the group notice chat screen, built on the shared chat base presenter. The header
 * is built by loading the avatar asynchronously through ToonImageLoader, or by using a bundled
 * group logo when the id is empty or loading fails. The image is then clipped to a hexagon by
 * createPath and set as an ImageSpan ahead of the title text. Other calls forward to the view
 * (settings pop-up, incoming messages) or to the base model (clearing messages), and
 * onDestroyPresenter releases the view reference.
 */
package com.calsatec.chat.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.contract.ChatGroupNoticeContract;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

public class ChatGroupNoticePresenter extends ChatBasePresenter implements ChatGroupNoticeContract.Presenter {
    private ChatGroupNoticeContract.View mView;

    /**
     * Registers this presenter with the view and hands the same view to the base presenter, so
     * both layers share one view.
     */
    public ChatGroupNoticePresenter(ChatGroupNoticeContract.View view) {
        mView = view;
        mView.setPresenter(this);
        setChatBaseView(mView);
    }

    @Override
    public void onNormalIconClick() {
        mView.showGroupNoticeSetPop(mMyTmail, mTalkerTmail);
    }

    @Override
    public void setGroupNoticeTitle(String headTitle, String avatarId) {
        // An empty avatar id skips the loader and goes straight to the default logo.
        if (TextUtils.isEmpty(avatarId)){
            showHead(null,headTitle,avatarId);
        } else{
            ToonImageLoader.getInstance().loadImage(avatarId, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view) {
                    // A failed load falls back to the default logo but keeps the caller's avatar
                    // id as the span text.
                    showHead(null,headTitle,avatarId);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    showHead(bitmap,headTitle,avatarId);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    @Override
    protected void getTmailDetailByMessageHeadLongClick(TmailDetail tmailDetail) {

    }

    @Override
    public void onAddressChange() {

    }

    @Override
    public void onClearGroupNoticeMessage() {
        // Clearing needs a talker; without one nothing is sent to the model.
        if (!TextUtils.isEmpty(mTalkerTmail)){
            mChatBaseModel.clearChatMessage(mSessionId,mTalkerTmail, null, 50);
        }
    }

    @Override
    public void receiveChatMessage(CTNMessage chatMessageBean) {
        if (chatMessageBean != null) {
            mView.receiveChatMessage(chatMessageBean);
        }
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Released after the base cleanup so later view calls from this class cannot reach a
        // destroyed screen.
        mView = null;
    }


    private void showHead(Bitmap bitmap,String headTitle,String avatarId){
        // The fallback cast needs the default group logo resource to be a bitmap drawable; any
        // other drawable type throws ClassCastException.
        if (bitmap==null){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.default_logo_group);
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        }
        // The span text must be non-empty, or the ImageSpan would cover zero characters and the
        // avatar would not appear, so a file-style id built from the resource id is used.
        if (TextUtils.isEmpty(avatarId)) {
            avatarId="file://" + R.drawable.default_logo_group;
        }

        // CLAMP shading paints the bitmap at its own pixel positions, so drawing the hexagon path
        // keeps only the pixels inside it and leaves the rest of the new bitmap transparent.
        BitmapShader mShader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint mShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShaderPaint.setShader(mShader);
        Bitmap hexagonBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(hexagonBitmap);

        canvas.drawPath(createPath(bitmap.getWidth(),bitmap.getHeight()), mShaderPaint);
        // The clipped bitmap is drawn at a fixed 28dp square whatever its real pixel size.
        final Drawable drawable = new BitmapDrawable(hexagonBitmap);
        // 设置Drawable大小
        drawable.setBounds(0, 0, ScreenUtil.dp2px(28),ScreenUtil.dp2px(28));

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        ImageSpan avatarImg = new ImageSpan(drawable);
        //以图片地址为文本，用ImageSpan显示头像
        SpannableString spannableString = new SpannableString(avatarId);
        // The span covers the whole id text, so the image replaces those characters completely.
        spannableString.setSpan(avatarImg, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //拼接SpannableString
        stringBuilder.append(spannableString);
        //添加空格
        stringBuilder.append(" ");
        //拼接SpannableString
        stringBuilder.append(TextUtils.isEmpty(headTitle)?"\u7fa4\u7ec4":headTitle);
    }

    /**
     * Hexagon vertices lie on a circle of radius min(width, height) / 2 centred at (radius,
     * radius). For a 100x80 bitmap the radius is 40 and the first vertex is (80, 40); the others
     * follow every 60 degrees, giving flat top and bottom edges inside the top-left 80x80 square.
     */
    private Path createPath(int width,int height) {
        Path hexagon = new Path();
        int nPerSides = 6;
        // Integer division happens before the float conversion, so an odd side such as 81 yields a
        // radius of 40.
        float radius = Math.min(width, height) / 2;
        float centerX = radius;
        float centerY = radius;
        double radian, riskAngle = 0;
        // Starting angle is zero degrees; changing it rotates every vertex by the same amount.
        riskAngle = riskAngle * Math.PI / 180;
        for (int i = 0; i < nPerSides; i++) {
            radian = riskAngle + 2 * Math.PI * i / nPerSides;
            float x = (float) (centerX + radius * Math.cos(radian));
            float y = (float) (centerY + radius * Math.sin(radian));
            // The first vertex starts the contour and each later one adds an edge; close() adds
            // the sixth edge back to the start.
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        hexagon.close();
        return hexagon;
    }

}
