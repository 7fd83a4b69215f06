/*
 * Wires the bottom input bar of a content detail screen. It finds the avatar, like, share and text
 * views inside a given container view and turns taps on them into calls on one
 * IDetailInputPlaceHolderPlugBack. It also switches the bar between a gray look and its normal
 * look. The callback is read when each tap happens, so it can be set with setPlaceHolderPlugBack
 * after construction, and taps before that are dropped. setFeed picks the look: a missing author
 * or avatar view gives the gray look, otherwise the normal look plus the avatar image. Any view
 * may be absent from the layout, so every use is null-checked.
 */
package com.syvero.forum.content.lib.content.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ContentLog;
import com.syvero.forum.R;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

public class DetailInputPlaceHolderPlug {


    /**
     * Receives the bar's taps: the avatar, input and background methods fire on finger down, while
     * like and share go through OnClickListenerThrottle.
     */
    public interface IDetailInputPlaceHolderPlugBack {
        void clickInput();
        void clickShare(ImageView mShareBtn);
        void clickLike();
        void onPortraitViewClickListener();
        void onBackgroundViewClickListener();
    }

    private LinearLayout mInputBarLlt;
    private ShapeImageView mHeader;
    private ImageView mLikeBtn;
    private ImageView mShareBtn;
    private TextView mInputView;

    /**
     * Read at tap time rather than captured by the listeners, so replacing it redirects later taps
     * without rewiring anything.
     */
    private IDetailInputPlaceHolderPlugBack mPlaceHolderPlugBack;
    /**
     * Null only when the constructor got a null view; setViewGray and resetView then fill it from
     * AppContextUtils before reading resources.
     */
    private Context mContext;

    /**
     * With a null view nothing is looked up or wired and only a debug log is written, so every
     * view field stays null and later calls change no views.
     */
    public DetailInputPlaceHolderPlug(View mPlaceHolderView) {
        if (mPlaceHolderView != null) {

            mContext = mPlaceHolderView.getContext();

            mInputBarLlt = (LinearLayout) mPlaceHolderView.findViewById(R.id.inputBar);

            mHeader = (ShapeImageView) mPlaceHolderView.findViewById(R.id.img_header);
            mLikeBtn = (ImageView) mPlaceHolderView.findViewById(R.id.likeBtn);
            mShareBtn = (ImageView) mPlaceHolderView.findViewById(R.id.shareBtn);
            mInputView = (TextView) mPlaceHolderView.findViewById(R.id.et_content);


            if (mLikeBtn != null) {
                mLikeBtn.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mPlaceHolderPlugBack != null) {
                            mPlaceHolderPlugBack.clickLike();
                        }
                    }
                });
            }
            if (mShareBtn != null) {
                mShareBtn.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mPlaceHolderPlugBack != null) {
                            // Hands the share button itself to the callback.
                            mPlaceHolderPlugBack.clickShare(mShareBtn);
                        }
                    }
                });
            }

            if (mInputView != null) {
                // Fires the callback on ACTION_DOWN only, so once per gesture. Returning true for
                // every event consumes the whole gesture, so the TextView's own touch handling,
                // such as taking focus, never runs.
                mInputView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (mPlaceHolderPlugBack != null) {
                                mPlaceHolderPlugBack.clickInput();
                            }
                        }
                        return true;
                    }
                });
            }

            if (mHeader != null){
                mHeader.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (mPlaceHolderPlugBack != null) {
                                mPlaceHolderPlugBack.onPortraitViewClickListener();
                            }
                        }
                        return true;
                    }
                });
            }
            // Child views with their own listeners consume their touches, so this fires for
            // touches landing elsewhere on the bar.
            if (mInputBarLlt != null){
                mInputBarLlt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (mPlaceHolderPlugBack != null) {
                                mPlaceHolderPlugBack.onBackgroundViewClickListener();
                            }
                        }
                        return true;
                    }
                });
            }
        }else {
            log(" DetailInputPlaceHolderPlug err placeHolderView is null");
        }
    }

    public void setPlaceHolderPlugBack(IDetailInputPlaceHolderPlugBack placeHolderPlugBack) {
        this.mPlaceHolderPlugBack = placeHolderPlugBack;
    }

    /**
     * Swaps the bar to the gray background, gray hint color and gray like and share icons;
     * resetView undoes it. The like icon set here replaces any state from setLikeBtnState.
     */
    public void setViewGray() {

        if (mContext == null) {
            mContext = AppContextUtils.getAppContext();
        }

        Resources resources = mContext.getResources();
        if (resources != null) {
            if (mInputBarLlt != null){
                mInputBarLlt.setBackgroundColor(resources.getColor(R.color.c5));
            }if (mLikeBtn != null) {
                mLikeBtn.setImageDrawable(resources.getDrawable(R.drawable.content_gray_like_icon));
            }

            if (mInputView != null) {
                mInputView.setHintTextColor(resources.getColor(R.color.c37));
            }

            if (mShareBtn != null) {
                mShareBtn.setImageDrawable(resources.getDrawable(R.drawable.content_gray_share_icon));
            }
        }

    }

    /**
     * Restores the normal colors and icons. The like icon always becomes the undone drawable, so a
     * liked state must be set with setLikeBtnState after this and after setFeed.
     */
    public void resetView() {
        if (mContext == null) {
            mContext = AppContextUtils.getAppContext();
        }
        Resources resources = mContext.getResources();
        if (resources != null) {
            if (mInputBarLlt != null){
                mInputBarLlt.setBackgroundColor(resources.getColor(R.color.c4));
            }if (mLikeBtn != null) {
                mLikeBtn.setImageDrawable(resources.getDrawable(R.drawable.content_input_praise_undone));
            }
            if (mInputView != null) {
                mInputView.setHintTextColor(resources.getColor(R.color.c9));
            }
            if (mShareBtn != null) {
                mShareBtn.setImageDrawable(resources.getDrawable(R.drawable.content_input_share));
            }
        }

    }


    /**
     * Sets the icon directly, so it holds only until resetView or setViewGray next runs.
     */
    public void setLikeBtnState(boolean hasLike) {

        if (mLikeBtn != null) {
            if (hasLike) {
                mLikeBtn.setImageResource(R.drawable.content_input_praise_done);
            } else {
                mLikeBtn.setImageResource(R.drawable.content_input_praise_undone);
            }
        }


    }

    /**
     * Example: a non-null feed with the avatar view present runs resetView and loads
     * feed.getAvatar() into that view. A null feed, or a layout without the avatar view, gives the
     * gray look and loads nothing.
     */
    public void setFeed(AuthorBean feed) {
        if (feed == null || mHeader == null) {
            setViewGray();
            return;
        }
        resetView();
        ToonImageLoader.getInstance().displayImage(feed.getAvatar(),mHeader);
    }

    private void log(String msg) {
        // Null messages are dropped instead of being passed to the logger.
        if (msg != null) {
            ContentLog.log_d("DetailInputPlaceHolderPlug", msg);
        }
    }

    /**
     * 设置点赞按钮的可点击性
     */
    public void setLikeBtnClickAble(boolean clickAble) {
        // With false the like button stops reacting to taps while its listener stays attached, so
        // passing true restores it.
        if (mLikeBtn != null) {
            mLikeBtn.setClickable(clickAble);
        }
    }
}
