/*
 * Builds a version-update prompt dialog from the constructor's strings. initDialog inflates the
 * layout and makes each text view visible only when its string is non-empty. viewType picks either
 * the full layout with a large background image or a title-only lower section. Both buttons
 * request dismissal through dismissDialog before calling the matching DialogClickBtnListener
 * method. The context must be an Activity, because dismissal casts it to one.
 */
package com.syvero.tupdateversion.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tupdateversion.R;
import com.syvero.tupdateversion.router.ToonImageRouter;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 更新v版提示弹窗
 */
public class VersionTipDialog extends Dialog {

    /**
     * Kept only for dismissDialog, which casts it to Activity to check whether it is finishing and
     * to post to the UI thread.
     */
    private Context mContext;

    /**
     * 2 selects the title-only lower section; every other value, including the default 0, shows
     * the full dialog.
     */
    private int viewType = 0;

    /**
     * Any string argument may be null or empty. Title, version and content are then not made
     * visible here, and a missing rightBtnStr falls back to the default update label.
     */
    public VersionTipDialog(@NonNull Context context, int viewType, String imageUrl, String title, String version,
                            String showContent, String leftBtnStr, String rightBtnStr, DialogClickBtnListener listener) {
        super(context, R.style.dialog_normal);
        mContext = context;
        this.viewType = viewType;
        initDialog(imageUrl, title, version, showContent, leftBtnStr, rightBtnStr, listener);
    }

    private void initDialog(final String imageUrl, final String title, String version, String showContent,
                            String leftBtnStr, String rightBtnStr, final DialogClickBtnListener listener) {
        this.setContentView(R.layout.view_version_dialog);

        final FrameLayout flVersionTip = (FrameLayout) this.findViewById(R.id.fl_whole);
        LinearLayout llShowAll = (LinearLayout) this.findViewById(R.id.ll_show_all);
        LinearLayout llOnlyShowTitle = (LinearLayout) this.findViewById(R.id.ll_only_show_title);
        LinearLayout llBottom = (LinearLayout) this.findViewById(R.id.ll_bottom);

        TextView tvTip = (TextView) this.findViewById(R.id.tv_header_tip);
        TextView tvOnlyTip = (TextView) this.findViewById(R.id.tv_only_title_tip);
        this.findViewById(R.id.v_only_title_tip_divider);
        TextView tvVersion = (TextView) this.findViewById(R.id.tv_header_version);
        TextView tvContent = (TextView) this.findViewById(R.id.tv_content);
        final TextView btnLeft = (TextView) this.findViewById(R.id.tv_left);
        final TextView btnRight = (TextView) this.findViewById(R.id.tv_right);

        ImageView ivWholeViewBg = (ImageView) this.findViewById(R.id.iv_whole_view_bg);
        ImageView ivOnlyTitleBg = (ImageView) this.findViewById(R.id.iv_only_title_bg);

        // Caps the content at 128dp and makes it scroll inside the view, so long content does not
        // stretch the dialog.
        tvContent.setMaxHeight(ScreenUtil.dp2px(128f));
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (!TextUtils.isEmpty(title)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(title);
        }
        if (!TextUtils.isEmpty(showContent)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(showContent);
        }

        if (!TextUtils.isEmpty(version)) {
            tvVersion.setVisibility(View.VISIBLE);
            tvVersion.setText(version);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flVersionTip.getLayoutParams();
        // Dialog width is the screen width minus a 38dp margin on each side. For example, with
        // widthPixels 1080 and dp2px(38f) returning 114, the width is 1080 - 228 = 852 px.
        params.width = ScreenUtil.widthPixels - ScreenUtil.dp2px(38f) * 2;

        /**
         * 只显示弹窗下半部分
         */
        if (viewType == 2) {
            ivWholeViewBg.setVisibility(View.GONE);
            llShowAll.setVisibility(View.GONE);
            llOnlyShowTitle.setVisibility(View.VISIBLE);
            // In this branch the title is set even when empty, unlike tvTip above, and imageUrl
            // goes to the small title background instead of the full-view one.
            tvOnlyTip.setText(title);
            if (!TextUtils.isEmpty(imageUrl)) {
                new ToonImageRouter().displayImage(ivOnlyTitleBg, imageUrl);
            }
        } else {
            /*
             * 显示对话框全部
             */
            ivWholeViewBg.setVisibility(View.VISIBLE);
            llShowAll.setVisibility(View.VISIBLE);
            llOnlyShowTitle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(imageUrl)) {
                new ToonImageRouter().displayImage(ivWholeViewBg, imageUrl);
            }
        }

        // A left label both shows the left button and gives the bottom bar
        // version_dialog_bottom_bg. Without a label the button is removed and the bar gets
        // version_dialog_bottom_line instead.
        if (!TextUtils.isEmpty(leftBtnStr)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(leftBtnStr);
            llBottom.setBackgroundResource(R.drawable.version_dialog_bottom_bg);
        } else {
            btnLeft.setVisibility(View.GONE);
            llBottom.setBackgroundResource(R.drawable.version_dialog_bottom_line);
        }

        // The right button is always visible; a null or empty label falls back to the
        // user_version_update string.
        if (TextUtils.isEmpty(rightBtnStr)) {
            btnRight.setText(R.string.user_version_update);
        } else {
            btnRight.setText(rightBtnStr);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the listener runs, and a null listener simply
                // closes the dialog.
                dismissDialog();
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
    }

    private void dismissDialog() {
        // Skipped when the Activity is already finishing. Otherwise the dismiss runs on the UI
        // thread and only while the dialog is still showing, so a second click does not dismiss
        // twice.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (VersionTipDialog.this.isShowing())
                        VersionTipDialog.this.dismiss();
                }
            });
        }
    }

    public interface DialogClickBtnListener {
        void clickLeft();

        void clickRight();
    }
}
