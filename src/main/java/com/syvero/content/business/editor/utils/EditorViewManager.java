/*
 * Builds the editor's footer toolbar and resizes the area below it as the keyboard opens and
 * closes. initFooterTab fills the function bar from vInterface with five tagged icon buttons, all
 * wired to vInterface's click listener, with a thin divider between neighbours. The emoji and
 * voice buttons are kept in fields so clearExtraPanel can restore their normal icons.
 * invisibleHeightCallBack passes the hidden root height to adaptKeyBoardHieght, which empties the
 * external keyboard container and then either adds an empty spacer of that height or shows the
 * toolbar again. Container changes go through the Activity's runOnUiThread, so that path does
 * nothing unless vInterface's context is an Activity.
 */
package com.syvero.content.business.editor.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.interfaces.IKeyboardListenManager;
import com.syvero.content.business.editor.interfaces.view.RichEditorVManagerInterface;
import com.syvero.content.business.util.ScreenUtils;

import java.util.ArrayList;

public class EditorViewManager implements IKeyboardListenManager.IKeyboardListenCallBack {
    public static final String TAG_FOOTER = "footer";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_VIDEO = "video";
    public static final String TAG_EMOJI = "emoji";
    public static final String TAG_VOICE = "voice";
    public static final String TAG_LOCATION = "location";
    public static final String TAG_BOTTOM_LOCATION = "bottomLocation";
    public static final String TAG_BOTTOM_LOCATION_CLEAR = "clearBottomLocation";
    /**
     * Sizes are in dp and are turned into pixels by ScreenUtils.dp2px when the views are built.
     */
    private static final int EDT_TAB_HEIGHT = 56;//tab按钮高度
    private static final float EDT_TAB_VERTICAL_LINE_WIDTH = 0.5f;//tab按钮中间分割线的宽度
    private static final float EDT_TAB_VERTICAL_LINE_HEIGHT = 18;//tab按钮中间分割线的高度

    //展开其他控件面板
    protected ImageView emjBtn;
    protected ImageView voiceBtn;
    /**
     * Empty spacer that is created on the first positive height and reused on later keyboard
     * callbacks.
     */
    protected View keyboardEmpty;

    private RichEditorVManagerInterface vInterface;

    public EditorViewManager(RichEditorVManagerInterface vInterface) {
        this.vInterface = vInterface;
    }

    /**
     * 初始化底部bar
     */
    public void initFooterTab() {
        // Without a context no views can be created, so the bar is left untouched.
        if (vInterface == null || vInterface.getViewContext() == null)
            return;
        LinearLayout funcGroup = vInterface.getFuncationBarViewGroup();
        if (funcGroup == null)
            return;
        ArrayList<View> funs = new ArrayList<>();
        funs.add(createFooterButton(TAG_EMOJI, R.drawable.rich_edit_button_emoji_bg));
        funs.add(createFooterButton(TAG_IMAGE, R.drawable.rich_edit_button_image_bg));
        funs.add(createFooterButton(TAG_VIDEO, R.drawable.rich_edit_button_video_bg));
        funs.add(createFooterButton(TAG_VOICE, R.drawable.rich_edit_button_voice_bg));
        funs.add(createFooterButton(TAG_LOCATION, R.drawable.rich_edit_button_location_bg));
        if (funs.size() > 0) {
            int count = funs.size();
            // The bar is cleared first so that a second call replaces the buttons instead of
            // adding another set.
            funcGroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(EDT_TAB_HEIGHT));
                // Every button gets the same weight of 1, so the five buttons share the bar's
                // space evenly.
                params.weight = 1;
                funcGroup.addView(funs.get(i), params);
                // Dividers go only between buttons, so five buttons give four dividers and nine
                // children in all.
                if (i < (count - 1)) {
                    View splid = new View(vInterface.getViewContext());
                    splid.setBackgroundResource(R.color.c6);
                    LinearLayout.LayoutParams splidParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(EDT_TAB_VERTICAL_LINE_WIDTH), ScreenUtils.dp2px(EDT_TAB_VERTICAL_LINE_HEIGHT));
                    splidParams.gravity = Gravity.CENTER_VERTICAL;
                    splid.setLayoutParams(splidParams);
                    funcGroup.addView(splid);
                }
            }
        }
    }

    /**
     * 初始化底部tab的按钮
     *
     * @param tag        按钮的tag
     * @param drawableId 按钮的图片
     * @return 具体的按钮
     */
    private ImageView createFooterButton(String tag, int drawableId) {
        ImageView imageView = null;
        if (vInterface == null || vInterface.getViewContext() == null)
            return imageView;
        imageView = new ImageView(vInterface.getViewContext());
        imageView.setImageResource(drawableId);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setTag(tag);
        imageView.setOnClickListener(vInterface.getClickListener());
        // Only the emoji and voice buttons are remembered, and a later call with the same tag
        // replaces the stored reference.
        switch (tag) {
            case EditorViewManager.TAG_EMOJI:
                emjBtn = imageView;
                break;
            case EditorViewManager.TAG_VOICE:
                voiceBtn = imageView;
                break;
        }

        return imageView;
    }

    /**
     * 显示输入框下方底部工具
     */
    public void showBottonTool() {
        toggleBottomTool(true);
    }

    /**
     * 隐藏输入框下方底部工具
     */
    public void hideBottonTool() {
        toggleBottomTool(false);
    }

    private void toggleBottomTool(boolean isShow) {
        // The cast below requires the bar's layout params to be LinearLayout.LayoutParams, which
        // means the bar must sit inside a LinearLayout.
        LinearLayout funcGroup = vInterface.getFuncationBarViewGroup();
        if (funcGroup == null)
            return;
        LinearLayout.LayoutParams bottomToolParams = (LinearLayout.LayoutParams) funcGroup.getLayoutParams();
        if (isShow) {
            bottomToolParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            // Height 0 hides the bar but keeps it in the hierarchy, and WRAP_CONTENT restores its
            // natural height.
            bottomToolParams.height = 0;
        }
        funcGroup.setLayoutParams(bottomToolParams);
    }

    /**
     * 填充外部附着View占位
     *
     * @param seatHeight 占位View的高度
     */
    private void adaptKeyBoardHieght(int seatHeight) {
        // The Activity check is needed because the container updates go through
        // Activity.runOnUiThread.
        if (vInterface == null || vInterface.getViewContext() == null || !(vInterface.getViewContext() instanceof Activity) || vInterface.getExternalKeyboard() == null) {
            return;
        }
        // Clearing comes first because it removes the spacer added on the previous callback.
        // runOnUiThread keeps the two tasks in order, so the spacer is detached before it is added
        // again.
        clearExtraPanel();
        // Example: a callback with 800 puts a full-width spacer 800 px tall into the container. A
        // callback with 0 leaves the container empty, resets the icons and sets the bar's height
        // back to WRAP_CONTENT.
        if (seatHeight > 0) {
            if (keyboardEmpty == null) {
                keyboardEmpty = new View(vInterface.getViewContext());
            }
            final RelativeLayout.LayoutParams keyboardEmptyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, seatHeight);
            ((Activity) vInterface.getViewContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vInterface.getExternalKeyboard().addView(keyboardEmpty, keyboardEmptyParams);
                }
            });
        } else {
            showBottonTool();
        }
    }

    /**
     * 清空所有附着
     */
    private synchronized void clearExtraPanel() {
        // Removes every child of the external keyboard container, not just the spacer, and returns
        // the emoji and voice buttons to their normal drawables.
        if (vInterface == null || vInterface.getExternalKeyboard() == null || vInterface.getViewContext() == null || !(vInterface.getViewContext() instanceof Activity)) {
            return;
        }
        ((Activity) vInterface.getViewContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vInterface.getExternalKeyboard().removeAllViews();
                if (emjBtn != null) {
                    emjBtn.setImageResource(R.drawable.rich_edit_botton_emoji_normal);
                }
                if (voiceBtn != null) {
                    voiceBtn.setImageResource(R.drawable.rich_edit_bottom_voice_normal);
                }
            }
        });

    }

    /**
     * Receives keyboard height changes from IKeyboardListenManager and passes the value straight
     * to adaptKeyBoardHieght.
     */
    @Override
    public void invisibleHeightCallBack(int rootInvisibleHeight) {
        adaptKeyBoardHieght(rootInvisibleHeight);
    }
}
