/*
 * Builds a bottom-anchored picture-source sheet in code and shows it in a Dialog. The constructor
 * stores the Context and the default Display. builder() then calls getActionSheetView() to create
 * the camera, album and cancel rows, stretches the view to the display width and pins the dialog
 * window to the bottom-left. builder() must run before setCancelable, setCanceledOnTouchOutside,
 * show or dismiss, because until then dialog is null. Callers get the three rows through the
 * getters to attach their own click handling, and row backgrounds load from PNG files on the
 * classpath via getStateListDrawable.
 */
package com.syvero.toonauth.authentication.view.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import base.utils.CSTAuthModuleScreenUtil;

import com.syvero.toonauth.R;

@SuppressLint({"RtlHardcoded", "ResourceAsColor"})
public class TNBGetSinglePictureView {

    private Context context;
    private Dialog dialog;
    private Display display;
    private TextView albumView;
    private TextView cameraView;
    private TextView canvelView;
    // Classpath folder prefix: getStateListDrawable appends an image file name to it, e.g. path +
    // "line.png", and opens the result with getResourceAsStream.
    private String path = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/";

    // The three row getters return null until getActionSheetView has run, normally through
    // builder().
    public TextView getCameraView(){
        return cameraView;
    }

    public TextView getAlbumView(){
        return albumView;
    }

    public TextView getCanvelView(){
        return canvelView;
    }

    public TNBGetSinglePictureView(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept so builder() can read the screen width for the sheet's minimum width.
        display = windowManager.getDefaultDisplay();
    }


    @SuppressLint("ResourceAsColor")
    public TNBGetSinglePictureView builder() {

        View view = getActionSheetView();

        // Makes the sheet at least as wide as the display, so the dialog does not shrink it to its
        // content.
        view.setMinimumWidth(display.getWidth());


        dialog = new Dialog(context, R.style.transparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // With x and y set to 0 below, this anchors the window to the bottom-left corner with no
        // offset.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        return this;
    }

    public View getActionSheetView() {
        LinearLayout content = new LinearLayout(context);
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8dp padding on every side of the outer container; the rows inside keep their own
        // margins.
        content.setPadding(dp2px(8), dp2px(8), dp2px(8), dp2px(8));


        content.setLayoutParams(contentLayoutParams);

        content.setOrientation(LinearLayout.VERTICAL);
        // 0 is fully transparent ARGB, so only the inner group and the cancel row paint a
        // background.
        content.setBackgroundColor(0);

        LinearLayout ll = new LinearLayout(context);
        LayoutParams llLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLayoutParams);

        // The same file serves as both pressed and normal image, so the background does not change
        // on touch.
        StateListDrawable backgroundDrawable = getStateListDrawable("background.png", "background.png");

        ll.setBackgroundDrawable(backgroundDrawable);

        ll.setOrientation(LinearLayout.VERTICAL);

        content.addView(ll);


        float scale = context.getResources().getDisplayMetrics().density;

        // Row height in pixels, rounded to the nearest value: at density 2.0, 45 * 2.0 + 0.5 =
        // 90.5, which the cast turns into 90.
        int height = (int) (45 * scale + 0.5f);

        cameraView = new TextView(context);
        cameraView.setMinHeight(dp2px(45));
        cameraView.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
        cameraView.setTextColor(Color.parseColor("#037BFF"));
        cameraView.setTextSize(18);
        cameraView.setText("相机");
        cameraView.setGravity(Gravity.CENTER);
        cameraView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, height));
        cameraView.setBackgroundColor(Color.WHITE);

        ll.addView(cameraView);


        // One-pixel-high divider between the camera and album rows.
        TextView line = new TextView(context);
        LayoutParams lineParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        // These margins are raw pixels, not converted with dp2px like the other sizes.
        lineParams.leftMargin = 10;
        lineParams.rightMargin = 10;
        StateListDrawable drawable = getStateListDrawable("line.png", "line.png");
        line.setBackgroundDrawable(drawable);
        line.setLayoutParams(lineParams);

        ll.addView(line);

        albumView = new TextView(context);
        albumView.setMinHeight(dp2px(45));
        albumView.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
        albumView.setTextColor(Color.parseColor("#037BFF"));
        albumView.setTextSize(18);
        albumView.setText("相册");
        albumView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        // Adds 8dp under the album row inside the grouped block; the cancel row adds its own 8dp
        // top margin outside it.
        params.setMargins(0, 0, 0, dp2px(8));
        albumView.setLayoutParams(params);
        albumView.setBackgroundColor(Color.WHITE);

        ll.addView(albumView);

        canvelView = new TextView(context);
        LayoutParams cancelLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        cancelLayoutParams.topMargin = dp2px(8);
        canvelView.setBackgroundDrawable(backgroundDrawable);
        canvelView.setTextColor(Color.parseColor("#FD4A2E"));
        canvelView.setTextSize(18);
        canvelView.setGravity(Gravity.CENTER);
        canvelView.setLayoutParams(cancelLayoutParams);
        canvelView.setText("取消");
        canvelView.setBackgroundColor(Color.WHITE);

        // Added to the outer container rather than to ll, so the cancel row sits apart from the
        // grouped camera and album rows.
        content.addView(canvelView);

        return content;
    }

    public int dp2px(int dp) {
        return CSTAuthModuleScreenUtil.dp2px(dp);
    }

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

    public StateListDrawable getStateListDrawable(String pressed,String normal){
        StateListDrawable drawable = new  StateListDrawable();
        // StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so it is added last as the fallback behind the pressed entry.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new BitmapDrawable(context.getResources(),
                        this.getClass().getResourceAsStream(path+pressed)));
        drawable.addState(new int[]{},
                new BitmapDrawable(context.getResources(),
                        this.getClass().getResourceAsStream(path+normal)));
        return drawable;
    }

    public interface OnSheetItemClickListener {
        void onClick(int positionID);
    }


}
