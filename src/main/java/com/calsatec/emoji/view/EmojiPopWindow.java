/*
 * Shows a floating preview of one emoji above a touched view. setDataAndShow picks the image
 * source from the names it is given: a gif name containing ".gif", else an icon name containing
 * ".png", else a fallback drawable resource. The popup size is measured only while isChanged is
 * true and is then cached, so later calls reuse the first size until setChanged(true) is called.
 * Pack id "0" sizes the image to the anchor view. Other packs use the constructor's width and
 * height, or wrap content when either of them is not positive.
 */
package com.calsatec.emoji.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.emoji.R;
import com.calsatec.emoji.configs.EmojiConstants;
import com.calsatec.emoji.util.EmojiUtils;
import com.toon.gif.GifImageView;

/**
 * 表情消息预览pop
 */
public class EmojiPopWindow extends PopupWindow {

    private RelativeLayout mMenuView;
    private GifImageView mGifImageView;
    private int mPopupWidth;
    private int mPopupHeight;
    /**
     * Starts true so the first show measures the popup; cleared once it has been measured.
     */
    private boolean isChanged = true;
    /**
     * Both are 0 with the one-argument constructor, which makes the image wrap its content.
     */
    private int defaultHeight, defaultWidth;

    public EmojiPopWindow(Activity context) {
        super(context);
        initPop(context);
    }

    public EmojiPopWindow(Activity context, int width, int height) {
        super(context);
        this.defaultHeight = height;
        this.defaultWidth = width;
        initPop(context);
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    private void initPop(Activity context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mMenuView = new RelativeLayout(context);
        mMenuView.setLayoutParams(lp);
        // 10dp padding on every side, so the measured popup is the image plus 20dp in each
        // dimension.
        mMenuView.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        mMenuView.setBackgroundResource(R.drawable.emoji_preview_bg);

        mGifImageView = new GifImageView(context);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGifImageView.setLayoutParams(lp);
        // The image is capped at 120dp square and stretched with FIT_XY.
        mGifImageView.setMaxWidth(ScreenUtil.dp2px(120));
        mGifImageView.setMaxHeight(ScreenUtil.dp2px(120));
        mGifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mGifImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.face_default_hint));
        mMenuView.addView(mGifImageView);
        setContentView(mMenuView);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as back, which dismisses it.
        this.setFocusable(true);
        // Fully transparent background; the visible frame comes from emoji_preview_bg on the
        // content view.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    /**
     * @param view 套在哪个控件弹出
     * @param emojiPackId 表情包id
     * @param emojiIcon 表情图标得id
     * @param emojiIconUrl 表情图标得url
     * @param emojiGif 表情gifid
     * @param emojiGifUrl 表情gifid得url
     */
    public void setDataAndShow(View view, int popBgPosition, String emojiPackId, String emojiIcon, String emojiIconUrl,
                               String emojiGif, String emojiGifUrl, int res) {
        // The gif takes precedence over the static icon when both names qualify.
        if (!TextUtils.isEmpty(emojiGif) && emojiGif.contains(".gif")) {
            EmojiUtils.getInstance().getGifImage(mGifImageView, emojiPackId, emojiGif, emojiGifUrl, null);
        } else if (!TextUtils.isEmpty(emojiIcon) && emojiIcon.contains(".png")) {
            EmojiUtils.getInstance().getPicImage(mGifImageView, emojiPackId, emojiIcon, emojiIconUrl, null);
        } else {


            // Neither name qualifies, so the caller's drawable resource is shown.
            EmojiUtils.getInstance().getResImage(mGifImageView, res);
        }

        // Pack "0" matches the anchor's size, e.g. a 100x100px anchor with 10dp at 20px gives a
        // 140x140px popup.
        if (TextUtils.equals(emojiPackId, "0")) {
            if (isChanged) {
                isChanged = false;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                mGifImageView.setLayoutParams(lp);
                // Measuring with UNSPECIFIED lets the layout params set the size, giving the popup
                // dimensions used for the offsets below.
                mMenuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                mPopupHeight = mMenuView.getMeasuredHeight();
                mPopupWidth = mMenuView.getMeasuredWidth();
            }
        } else if (isChanged) {
            isChanged = false;
            RelativeLayout.LayoutParams lp;
            // The default size needs both values positive; otherwise the image wraps its drawable.
            if (defaultHeight > 0 && defaultWidth > 0) {
                lp = new RelativeLayout.LayoutParams(defaultWidth, defaultHeight);
            } else {
                lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            mGifImageView.setLayoutParams(lp);
            mMenuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mPopupHeight = mMenuView.getMeasuredHeight();
            mPopupWidth = mMenuView.getMeasuredWidth();
        }

        // The vertical offset always lifts the popup above the anchor by its own height.
        // FACE_POP_BG_RIGHT shifts it one anchor width left; FACE_POP_BG_CENTER centers it, e.g.
        // anchor 100, popup 180 gives -|50-90| = -40.
        switch (popBgPosition) {
            case EmojiConstants.FACE_POP_BG_RIGHT:
                showAsDropDown(view, -view.getWidth(), -view.getHeight() - mPopupHeight);
                break;
            case EmojiConstants.FACE_POP_BG_CENTER:
                showAsDropDown(view, -Math.abs(view.getWidth() / 2 - mPopupWidth / 2), -view.getHeight() - mPopupHeight);
                break;
            default:
                showAsDropDown(view, 0, -view.getHeight() - mPopupHeight);
                break;
        }
    }
}
