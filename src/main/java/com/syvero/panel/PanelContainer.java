/*
 * Hosts one input panel at a time and slides it into view. Each showPanel call clears the
 * container and asks the factory for the panel of the given type. It then applies per-type
 * settings such as the app mode, group flag or voice decibel callback, adds the panel's view and
 * shows the container. Unless a custom factory was set, the default one is created lazily with the
 * hosting Activity. Because the factory caches panels, refreshEmojiTags and
 * setCustomFunctionItemByChatType act on the same instances that showPanel displays.
 */
package com.syvero.panel;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.IPanelFactory;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.utils.PanelHelper;
import com.syvero.panel.utils.VoiceRecordHelper;

import java.util.List;

public class PanelContainer extends FrameLayout {
    private ObjectAnimator mShowAnim;
    private String mPanelMode;
    public VoiceRecordHelper.OnCallBackSoundDecibel getCallBackSoundDecibel() {
        return mOnCallBackSoundDecibel;
    }

    /**
     * Set from the voice panel by the two-argument showPanel only; stays null until that has run.
     */
    private VoiceRecordHelper.OnCallBackSoundDecibel mOnCallBackSoundDecibel;
    private IPanelFactory mFactory;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext already works here.
     * This default height is also the animation's start offset, and changeContainerHeight does not
     * update it.
     */
    private int mHeight = PanelHelper.getPanelContainerHeight(getContext().getApplicationContext());

    public PanelContainer(Context context) {
        this(context, null);
    }

    public PanelContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置一个默认大小
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        setLayoutParams(params);
        setVisibility(GONE);
    }

    public void showPanel(int type, OnPanelItemClickListener listener) {
        // Cached panels return the same view every time, so old views are detached first; a view
        // still attached here could not be added again.
        removeAllViews();
        initDefPanelFactory();
        // Panels are cached per type, so the listener only takes effect when this type's panel is
        // first created.
        IPanel panel = mFactory.obtainPanel(type, listener);
        if (panel != null) {
            if (PanelFactoryImp.TYPE_VOICE == type){
              mOnCallBackSoundDecibel= ((PanelVoiceUpCancelView) panel).getOnCallBackSoundDecibel();
            }
            if (PanelFactoryImp.TYPE_APP == type) {
                ((PanelAppView) panel).setAppPanelMode(mPanelMode);
            }
            addView(panel.obtainView());
        }
        showPanel();
    }

    public void showPanel(int type, OnPanelItemClickListener listener, boolean isGroup) {
        removeAllViews();
        initDefPanelFactory();
        IPanel panel = mFactory.obtainPanel(type, listener);
        if (panel != null) {
            if (PanelFactoryImp.TYPE_APP == type) {
                ((PanelAppView) panel).setAppPanelMode(mPanelMode);
            } else if (PanelFactoryImp.TYPE_FUNCTION == type) {
                ((PanelFunctionView) panel).setIsGroup(isGroup);
            }
            addView(panel.obtainView());
        }
        showPanel();
    }

    public void showPanel() {
        // isShown is false while this view or any ancestor is not visible, so a panel that is
        // already on screen is swapped without replaying the animation.
        if (!isShown()) {
            changeContainerHeight();
            if (mShowAnim == null) {
                // Slides from mHeight pixels below up to its resting place in 200 ms; the animator
                // is built once and restarted on later shows.
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", (float) mHeight, 0f);
                mShowAnim = ObjectAnimator.ofPropertyValuesHolder(this, pvhY).setDuration(200);
                mShowAnim.setInterpolator(new LinearInterpolator());
            }
            mShowAnim.start();
            setVisibility(VISIBLE);
        }
    }

    public void hidePanel() {
        if (isShown()) {
            setVisibility(GONE);
        }
    }

    /**
     * @param factory 自定义面板工厂
     */
    public void setPanelFactory(IPanelFactory factory) {
        mFactory = factory;
    }

    /**
     * 刷新emoji标签
     *
     * @param firstTag               第一个tag
     * @param secondTag              第二个tag
     */
    public void refreshEmojiTags(OnPanelItemClickListener listener, String firstTag, String secondTag) {
        initDefPanelFactory();
        PanelEmojiView emojiView = (PanelEmojiView) mFactory.obtainPanel(PanelFactoryImp.TYPE_EMOJI, listener);
        if (emojiView != null) {
            emojiView.refreshEmojiTags(firstTag, secondTag);
        }
    }

    /**
     * 文本变化
     */
    public void onTextChanged(String type, OnPanelItemClickListener listener) {
        // Unlike the other helpers this does not create a factory, so it has no effect before a
        // panel has been shown or a factory set.
        if (mFactory != null) {
            PanelEmojiView emojiView = (PanelEmojiView) mFactory.obtainPanel(PanelFactoryImp.TYPE_EMOJI, listener);
            if (emojiView != null) {
                emojiView.onTextChanged(type);
            }
        }
    }

    public void setCustomFunctionItemByChatType(boolean isGroup, OnPanelItemClickListener listener) {
        initDefPanelFactory();
        PanelFunctionView functionView = (PanelFunctionView) mFactory.obtainPanel(PanelFactoryImp.TYPE_FUNCTION, listener);
        if (functionView != null) {
            functionView.setIsGroup(isGroup);
        }
    }

    private void initDefPanelFactory() {
        if (mFactory == null) {
            // The context must be an Activity here, since the emoji panel this factory builds
            // requires one.
            mFactory = new PanelFactoryImp((Activity) getContext());
        }
    }

    public void setPanelMode(String chatMode) {
        mPanelMode = chatMode;
    }

    /**
     * 更改面板高度
     */
    public void changeContainerHeight() {
        int inputMethodHeight = PanelHelper.getInputMethodHeight(getContext().getApplicationContext());
        // A reported input method height of 0 is ignored, and an equal height skips the relayout;
        // any other value, say 800, becomes the container height.
        if (getHeight() != inputMethodHeight&&inputMethodHeight!=0){
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = inputMethodHeight;
            setLayoutParams(params);
        }

    }

    /**
     * 授权
     */
    public void onPermissionGranted(int reqcode, List<String> per) {
        // The request code doubles as the panel type, and only the voice panel receives the
        // result. If that panel was not cached yet, it is created here with no click listener;
        // mFactory must already be set.
        IPanel panel = mFactory.obtainPanel(reqcode, null);
        if (panel != null) {
            switch (reqcode) {
                case PanelFactoryImp.TYPE_VOICE:
                    panel.onPermissionGranted(reqcode, per);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 拒绝授权
     */
    public void onPermissionDenied(int reqcode, List<String> per) {
        IPanel panel = mFactory.obtainPanel(reqcode, null);
        if (panel != null) {
            switch (reqcode) {
                case PanelFactoryImp.TYPE_VOICE:
                    panel.onPermissionDenied(reqcode, per);
                    break;
                default:
                    break;
            }
        }
    }

}
