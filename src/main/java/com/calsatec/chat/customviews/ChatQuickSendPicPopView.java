/*
 * Queries MediaStore for the newest image added within RECENT_SECONDS and shows a downscaled copy
 * in an 80 dp square popup. A tap dismisses the popup, then hands the file path to the listener.
 * Only showPop sets mPath, so it has to run before a tap can report anything.
 */
package com.calsatec.chat.customviews;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.syvero.tutils.ui.ScreenUtil;

/**
 * Offers the newest photo of the album (taken in the last minute) above the input panel; a tap
 * sends it.
 */
public class ChatQuickSendPicPopView extends PopupWindow {

    /**
     * This is in seconds because MediaStore DATE_ADDED holds seconds, which is why findRecentPhoto
     * divides the clock by 1000.
     */
    private static final long RECENT_SECONDS = 60;

    private final Context mContext;
    private final ImageView mImageView;
    private OnQuickSendPopListener mListener;
    private String mPath;

    public ChatQuickSendPicPopView(Context context) {
        super(context);
        mContext = context;
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = ScreenUtil.dp2px(80);
        setContentView(mImageView);
        setWidth(size);
        setHeight(size);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null && mPath != null) {
                    mListener.onQuickSendPic(mPath);
                }
            }
        });
    }

    public void setListener(OnQuickSendPopListener listener) {
        mListener = listener;
    }

    public void showPop(View anchor) {
        mPath = findRecentPhoto();
        // If no image falls in the window, no popup shows at all and mPath stays null.
        if (mPath == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 8 decodes at one eighth of the width and height, so a 4000x3000 photo
        // becomes 500x375. That is plenty for an 80 dp thumbnail and uses far less memory.
        options.inSampleSize = 8;
        mImageView.setImageBitmap(BitmapFactory.decodeFile(mPath, options));
        // The popup sits 10 dp from the right edge and the anchor's height plus 10 dp from the
        // bottom, which puts it just above an anchor that lies at the window bottom.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, ScreenUtil.dp2px(10), anchor.getHeight() + ScreenUtil.dp2px(10));
    }

    private String findRecentPhoto() {
        // At a clock of 100,000 ms this gives 100 − 60 = 40, so only rows added after second 40
        // qualify.
        long since = System.currentTimeMillis() / 1000 - RECENT_SECONDS;
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DATE_ADDED + ">?",
                new String[]{String.valueOf(since)}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            // Rows are sorted by DATE_ADDED descending, so the first row is the newest; the
            // finally block closes the cursor even if reading throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public interface OnQuickSendPopListener {
        void onQuickSendPic(String filePath);
    }
}
