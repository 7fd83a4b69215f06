/*
 * Builds a bottom action sheet dialog entirely in code, with camera and album rows and a separate
 * cancel row. builder() must run first: it calls getActionSheetView() to create the three
 * TextViews, wraps them in a Dialog pinned to the bottom-left corner and stores that dialog.
 * setCancelable, setCanceledOnTouchOutside, show and dismiss all act on the stored dialog. Callers
 * read the rows through the getters after builder() to attach their own click handling. Background
 * images are read from classpath resources under the path field.
 */
package com.syvero.toongine.nativeapi.common.photoPick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toongine.common.utils.ScreenUtil;

public class TNBGetSinglePictureView {
    /**
     * Most sizes below are in dp and go through dp2px, but LEFT_MARGIN, RIGHT_MARGIN and
     * LINE_HEIGHT are applied as raw pixels.
     */
    private static final int PADDING_TOP = 10;
    private static final int PADDING_VALUE1 = 8;
    private static final int RIGHT_MARGIN = 10;
    private static final int LEFT_MARGIN = 10;
    private static final int PADDING_LEFT = 15;
    private static final int ZERO = 0;
    private static final int HEIGHT = 45;
    private static final float HALF = 0.5f;
    private static final int LINE_HEIGHT = 1;
    private static final int MARGIN_VALUE1 = 8;
    private static final int PADDING_RIGHT = 15;
    private static final int PADDING_BOTTOM = 10;
    private static final int FONTSIZE = 18;
    private static final String COLOR_STR1 = "#037BFF";
    private static final String COLOR_STR2 = "#FD4A2E";
    private static final String popCameraName = "相机";
    private static final String popCameraColor = COLOR_STR1;
    private static final String popAlbumName = "相册";
    private static final String popAlbumColor = COLOR_STR1;
    private static final String popCancelName = "取消";
    private static final String popCancelColor = "#FD4A2E";
    private Context context;
    private Dialog dialog;
    private TextView cameraView;
    private TextView albumView;
    private TextView canvelView;
    /**
     * Cached by the constructor and read by builder() for the sheet's minimum width; it stays null
     * when the window service is unavailable.
     */
    private Display display;
    /**
     * Classpath folder prefix that getStateListDrawable joins with a file name, as in path +
     * "line.png".
     */
    private String path ="/com/syvero/toon/hybrid/mwap/activity/natives/adapter/";

    public TNBGetSinglePictureView(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
    }

    public TextView getCameraView() {
        return cameraView;
    }

    public TextView getAlbumView() {
        return albumView;
    }

    public TextView getCanvelView() {
        return canvelView;
    }

    /**
     * The fluent return lets calls such as builder().setCancelable(...).show() chain. Setting the
     * minimum width to the display width makes the sheet span the screen. Gravity LEFT|BOTTOM with
     * x and y at zero places it flush against the bottom-left corner.
     */
    public TNBGetSinglePictureView builder() {
        View view = getActionSheetView();
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(context, R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = ZERO;
        lp.y = ZERO;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        return this;
    }

    /**
     * Builds two nested vertical layouts. The outer one is transparent with 8dp padding, and the
     * inner one carries background.png and holds camera, a divider and album. Each call makes new
     * TextViews and replaces the fields that the getters return.
     */
    public View getActionSheetView() {
        LinearLayout content = new LinearLayout(context);
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.setPadding(dp2px(PADDING_VALUE1), dp2px(PADDING_VALUE1), dp2px(PADDING_VALUE1), dp2px(PADDING_VALUE1));
        content.setLayoutParams(contentLayoutParams);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLayoutParams);
        StateListDrawable drawable2 = getStateListDrawable("background.png", "background.png");
        ll.setBackgroundDrawable(drawable2);
        ll.setOrientation(LinearLayout.VERTICAL);
        content.addView(ll);

        // Row height in pixels, rounded to the nearest value: with density 2.0, 45 * 2.0 + 0.5 =
        // 90.5, which is cast to 90.
        float scale = context.getResources().getDisplayMetrics().density;
        int height = (int) (HEIGHT * scale + HALF);

        cameraView = new TextView(context);
        cameraView.setMinHeight(dp2px(HEIGHT));
        cameraView.setPadding(dp2px(PADDING_LEFT), dp2px(PADDING_TOP), dp2px(PADDING_RIGHT), dp2px(PADDING_BOTTOM));
        cameraView.setTextColor(Color.parseColor(popCameraColor));
        cameraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        cameraView.setText(popCameraName);
        cameraView.setGravity(Gravity.CENTER);
        cameraView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        cameraView.setBackgroundColor(Color.WHITE);
        ll.addView(cameraView);

        TextView line = new TextView(context);
        // A one-pixel divider between the two choices, inset by 10 pixels on each side.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LINE_HEIGHT );
        lineParams.leftMargin = LEFT_MARGIN;
        lineParams.rightMargin = RIGHT_MARGIN;
        StateListDrawable drawable = getStateListDrawable("line.png", "line.png");
        line.setBackgroundDrawable(drawable);
        line.setLayoutParams(lineParams);
        ll.addView(line);

        albumView = new TextView(context);
        albumView.setMinHeight(dp2px(HEIGHT));
        albumView.setPadding(dp2px(PADDING_LEFT), dp2px(PADDING_TOP), dp2px(PADDING_RIGHT), dp2px(PADDING_BOTTOM));
        albumView.setTextColor(Color.parseColor(popAlbumColor));
        albumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        albumView.setText(popAlbumName);
        albumView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Together with the cancel row's 8dp top margin, this spaces the cancel block away from
        // the choices.
        params.setMargins(0, 0, 0, dp2px(MARGIN_VALUE1));
        albumView.setLayoutParams(params);
        albumView.setBackgroundColor(Color.WHITE);
        ll.addView(albumView);

        canvelView = new TextView(context);
        LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        cancelLayoutParams.topMargin=dp2px(MARGIN_VALUE1);
        canvelView.setBackgroundDrawable(drawable2);
        canvelView.setTextColor(Color.parseColor(popCancelColor));
        canvelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONTSIZE);
        canvelView.setGravity(Gravity.CENTER);
        canvelView.setLayoutParams(cancelLayoutParams);
        canvelView.setText(popCancelName);
        canvelView.setBackgroundColor(Color.WHITE);
        // Added to the outer layout rather than ll, so the cancel row sits outside the inner
        // background as its own block.
        content.addView(canvelView);
        return content;

    }

    public int dp2px(int dp) {
        return ScreenUtil.dp2px(dp);
    }

    /**
     * Like setCanceledOnTouchOutside, show and dismiss, this needs builder() to have run, because
     * dialog is only assigned there.
     */
    public TNBGetSinglePictureView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TNBGetSinglePictureView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
    /**
     * The pressed entry is added before the empty state set. StateListDrawable uses the first
     * entry whose states match, and an empty set matches every state, so it serves as the fallback
     * and must come last. Both images are read as classpath streams at path plus the given name.
     */
    public StateListDrawable getStateListDrawable(String pressed, String normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(
                new int[]{android.R.attr.state_pressed},
                new BitmapDrawable(context.getResources(), getClass().getResourceAsStream(path + pressed))
        );
        drawable.addState(
                new int[]{},
                new BitmapDrawable(context.getResources(), getClass().getResourceAsStream(path + normal))
        );
        return drawable;
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
