/*
 * Builds the emoji panel from a tag chooser docked at the bottom and an emoji component view
 * filling the space above it, both created on the first obtainView call. Chooser clicks are routed
 * by tag: "+" and "-" only notify the click listener with the shop or delete type. Any other tag
 * is reported as an emoji tag and also turns the component view to that page. Page changes flow
 * back to the chooser, and the text state recorded by onTextChanged decides how the chooser's
 * extra view is shown.
 */
package com.syvero.panel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.utils.PanelHelper;

import java.util.List;

public class PanelEmojiView extends RelativeLayout implements IPanel {

    private EmojiComponentView mEmojiView;
    private EmojiTagChooser mEmojiTagChooser;
    private OnPanelItemClickListener mOnPanelItemClickListener;
    private boolean isTextNotEmpty = false;

    public PanelEmojiView(Context context) {
        super(context);
    }

    /**
     * Only this constructor requires an Activity; any other context throws
     * IllegalArgumentException before the listener is stored.
     */
    public PanelEmojiView(Context context, OnPanelItemClickListener listener) {
        this(context);
        if (context instanceof Activity) {
            mOnPanelItemClickListener = listener;
        } else {
            throw new IllegalArgumentException("context not instanceof activity!");
        }
    }

    @Override
    public View obtainView() {
        if (mEmojiView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PanelHelper.getDefaultBottomContainerHeight(getContext().getApplicationContext()));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mEmojiTagChooser = new EmojiTagChooser(getContext());
            mEmojiTagChooser.setBackgroundColor(getResources().getColor(R.color.color_message_input_bg));
            // Filled with the tag "0", the same tag onTextChanged passes while text is present.
            mEmojiTagChooser.fillChild("0");
            addView(mEmojiTagChooser, params);

            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, mEmojiTagChooser.getId());
            mEmojiView = (EmojiComponentView) new EmojiComponentView(getContext()).obtainView();
            mEmojiView.setBackgroundColor(getResources().getColor(R.color.color_message_input_bg));
            addView(mEmojiView, params);

            if (mOnPanelItemClickListener != null) {
                mEmojiView.setOnPanelItemClickListener(mOnPanelItemClickListener);
            }

            mEmojiTagChooser.setOnTagListener(new EmojiTagChooser.OnTagListener() {
                @Override
                public void onTagClick(String type) {
                    if (TextUtils.equals("+", type)) {
                        // These calls read the listener back from the component view, which only
                        // has one if a listener was given to the constructor.
                        mEmojiView.getOnPanelItemClickListener().onPanelItemClick(PanelFactoryImp.TYPE_FACE_SHOP, -1, null, -1, type);
                    } else if (TextUtils.equals("-", type)) {
                        mEmojiView.getOnPanelItemClickListener().onPanelItemClick(PanelFactoryImp.TYPE_DELETE, -1, null, -1, type);
                    } else {
                        mEmojiView.getOnPanelItemClickListener().onPanelItemClick(PanelFactoryImp.TYPE_EMOJI_TAG, -1, null, -1, type);
                        mEmojiView.switchPageByType(type);
                    }
                }

                @Override
                public void onTagChanged(String selectedPageType) {
                    mEmojiView.refreshAndAddNewEmoji(selectedPageType);
                }
            });
            mEmojiView.setOnPageTypeChangeListener(new EmojiComponentView.OnPageTypeChangeListener() {
                @Override
                public void onChange(String selectedPageType) {
                    // The chooser is updated only when setPopChanged(true) returns true;
                    // isTextNotEmpty carries the latest onTextChanged result into the extra view.
                    if (mEmojiView.setPopChanged(true)) {
                        mEmojiTagChooser.changeExtendView(isTextNotEmpty, selectedPageType);
                        mEmojiTagChooser.changeTag(selectedPageType);
                    }
                }
            });
        }
        return this;
    }

    /**
     * 刷新emoji包及其item的位置
     *
     * @param firstTag  第一个tag
     * @param secondTag 第二个tag
     */
    public void refreshEmojiTags(String firstTag, String secondTag) {
        if (mEmojiTagChooser != null) {
            mEmojiTagChooser.refreshTags(secondTag);
        }
        // firstTag wins when non-empty: ("a", "b") scrolls to "a", ("", "b") scrolls to "b", and
        // two empty tags scroll nowhere. Before obtainView only the null checks run, so no view
        // changes.
        String scrollTag = !TextUtils.isEmpty(firstTag) ? firstTag : secondTag;
        if (!TextUtils.isEmpty(scrollTag) && mEmojiView != null) {
            mEmojiView.switchPageByType(scrollTag);
        }
    }

    /**
     * 给输入框文字变化做的监听
     */
    public void onTextChanged(String text) {
        // Text "hi" gives true and the tag "0"; null or "" gives false and a null tag. The flag is
        // kept even before the chooser exists, and later page changes use it.
        isTextNotEmpty = !TextUtils.isEmpty(text);
        if (mEmojiTagChooser != null) {
            mEmojiTagChooser.changeExtendView(isTextNotEmpty, isTextNotEmpty ? "0" : null);
        }
    }

    @Override
    public void onPermissionGranted(int reqcode, List<String> per) {

    }

    @Override
    public void onPermissionDenied(int reqcode, List<String> per) {

    }
}
