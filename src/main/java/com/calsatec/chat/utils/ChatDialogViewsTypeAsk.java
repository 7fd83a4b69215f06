/*
 * Shows a modal preview of a picture with confirm and cancel buttons before it is sent. The
 * constructor inflates the layout, chooses which file to show, sizes the image view through
 * buildViewSize and loads it in showImageView, then wires both buttons. Each button first calls
 * close, which dismisses the dialog on the UI thread, and then reports the choice through the
 * optional DialogViews_ask callback.
 */
package com.calsatec.chat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.module.MessageModel;

import java.io.File;

public class ChatDialogViewsTypeAsk extends Dialog {

    /**
     * Kept only so close can cast it to Activity; the dialog must be built with an Activity
     * context, or close throws ClassCastException.
     */
    private Context context;
    private DialogViews_ask mAction_ask;

    public ChatDialogViewsTypeAsk(Context context, String localPicPath, String oldPicPath, int w, int h, DialogViews_ask dialogViews_ask) {
        super(context, R.style.dialog_normal);
        this.context = context;
        setContentView(R.layout.dialog_send_img);
        mAction_ask = dialogViews_ask;
        // 获取按钮
        TextView txt_ok = (TextView) findViewById(R.id.Btn_ok_dialog_dialogask);
        TextView txt_cancle = (TextView) findViewById(R.id.Btn_cancle_dialog_dialogask);

        ImageView img = (ImageView) findViewById(R.id.dialog_send_success_img);
        String path = null;
        if (!TextUtils.isEmpty(localPicPath) && new File(localPicPath).exists()) {
            path = localPicPath;
        } else if (!TextUtils.isEmpty(oldPicPath) && new File(oldPicPath).exists()) {
            path = oldPicPath;
        }
        // 显示图片
        showImageView(img, "file://" + path, w, h);

        // 设置按钮点击事件
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mAction_ask != null) {
                    mAction_ask.doOk();
                }
            }
        });

        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });
    }

    private void showImageView(ImageView imageView, String picUrl, int width, int height) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//通过布局或者代码指定ImageView的大小，然后CENTER_CROP即可实现不变形居中剪切。
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Point point = buildViewSize(width, height);
        // These params assume the image view sits in a RelativeLayout, and they centre it at the
        // computed pixel size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(point.x, point.y);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(lp);

        ToonDisplayImageConfig imgOption;
        // RGB_565 drops the alpha channel and uses two bytes per pixel, half the memory of
        // ARGB_8888.
        imgOption = new ToonDisplayImageConfig.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.commution_img_default)
                .showImageForEmptyUri(R.drawable.commution_img_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.commution_img_default)
                .imageScaleType(ToonImageScaleType.EXACTLY)// 设定ImageView的scaleType
                .considerExifParams(true).build();

        MessageModel.getInstance().showAvatar(picUrl, imageView, imgOption);
    }

    private Point buildViewSize(int width, int height) {
        Point point = new Point();
        // 最长边与最短边之比，作为宽高比的临界值
        double maxLong = ScreenUtil.dp2px(204) * 1.0;
        double minLong = ScreenUtil.dp2px(118) * 1.0;
        // x_y is the long-to-short side ratio of the maxLong by minLong box that bounds the
        // preview.
        double x_y = maxLong / minLong;

        // Landscape images take the full long side. Below x_y, the height keeps the aspect ratio:
        // 400×300 gives w_y 1.33 and a height of 0.75·maxLong. Otherwise the box is fixed at
        // maxLong×minLong and CENTER_CROP trims the rest; a height of 0 makes w_y Infinity and
        // lands here.
        if (width > height) {
            // 长方形
            double w_y = width * 1.0 / height;
            if (w_y < x_y) {
                // 矮
                point.x = (int) maxLong;
                point.y = (int) (maxLong / w_y);
            } else {
                // 范围内的长方形
                point.x = (int) maxLong;
                point.y = (int) minLong;
            }
        } else if (width == height) {
            // Squares, including 0×0, get a fixed 150 dp side.
            point.x = ScreenUtil.dp2px(150);
            point.y = ScreenUtil.dp2px(150);
        } else {
            // 长方形
            double h_x = height * 1.0 / width;
            if (h_x < x_y) {
                point.x = (int) (maxLong / h_x);
                point.y = (int) maxLong;
            } else {
                // 范围内的长方形
                point.x = (int) minLong;
                point.y = (int) maxLong;
            }
        }
        return point;
    }

    // 定义接口
    public interface DialogViews_ask {

        /**
         * Runs after close has been requested; the callback is optional, and both buttons skip it
         * when it is null.
         */
        void doOk();

        void doCancel();

    }

    public void close() {
        // runOnUiThread runs the dismissal at once when already on the UI thread, as in the button
        // handlers, so the dialog is dismissed before doOk or doCancel runs. A finishing activity
        // is skipped, and isShowing guards against a second dismiss.
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }


}
