/*
 * Drives the long-press menu for an image on a page. Each long-press call builds a new bottom
 * popup with a save-picture button. The bitmap comes from a download, base64 text or a bitmap
 * passed in. When isNeedQrCode is set, QrCodeRouter is asked whether the bitmap holds a QR code,
 * and if so a recognise button is inserted. Downloads run on ThreadPool, and the results that
 * touch the UI are posted to the main handler. The loaders and the save handler share mBitmap,
 * path and isLoading. Saving uses the stored bitmap, or downloads again with a loading dialog
 * while the first download is still under way; otherwise it shows a failure toast.
 */
package com.syvero.toongine.adapter.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.view.widget.CCardPopupWindow;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.toongine.nativeapi.router.QrCodeRouter;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.ToastUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ImagePressView {

    private Activity webContext;
    private CCardPopupWindow mBottomPop;
    /**
     * The URL or base64 text from the last long press; its hashCode also names the saved file.
     */
    private String path;
    private static final String REQUEST_METHOD = "GET";
    /**
     * Connect timeout in milliseconds; no read timeout is set.
     */
    private static final int CONNET_TIME_OUT = 5000;
    private Bitmap mBitmap;
    /**
     * Set when downLoadImg starts a download and cleared when it finishes; the save button
     * reads it to decide whether a download is still under way.
     */
    private boolean isLoading = false;
    private boolean isNeedQrCode;
    private QrCodeRouter qrCodeRouter;

    public ImagePressView(Activity activity, boolean isNeedQrCode) {
        this.webContext = activity;
        this.isNeedQrCode = isNeedQrCode;
    }

    /**
     * Marks the download as running before it starts, so a save tap that comes in during the
     * download takes the re-fetch branch.
     */
    private void downLoadImg(final String url) {
        isLoading = true;
        getImageStream(url, new DownCallBack() {
            @Override
            public void sucess(final Bitmap bitmap) {
                isLoading = false;
                if (bitmap != null) {
                    mBitmap = bitmap;
                    if (isNeedQrCode) {
                        // Posted to the main thread because the QR check may add a view to the
                        // popup.
                        ThreadPool.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                isQrCode(bitmap);
                            }
                        });
                    }
                }
            }

            @Override
            public void fail(int code) {
                isLoading = false;
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        saveImageFail();
                    }
                });
            }
        });
    }

    /**
     * Decodes on the caller's thread and runs the QR check there straight away.
     */
    private void base64Img(String base64) {
        mBitmap = FileHelper.base64ToBitmap(base64);
        if (isNeedQrCode) {
            isQrCode(mBitmap);
        }
    }

    /**
     * Passes the bitmap under the key "bitmap". A non-empty result counts as QR content and is
     * later sent on as scanMessage. The router is kept in a field so the click handler can reuse
     * it.
     */
    private void isQrCode(final Bitmap bitmap) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bitmap", bitmap);
        qrCodeRouter = new QrCodeRouter();
        String qrCodeInfo = qrCodeRouter.isQrDrawable(params);
        if (!TextUtils.isEmpty(qrCodeInfo)) {
            addButInBottonPop(qrCodeInfo);
        }
    }

    private void addButInBottonPop(final String qrCodeInfo) {
        Button button = new Button(webContext);
        button.setText(webContext.getResources().getString(R.string.distinguish_qr_img));
        button.setBackgroundResource(R.drawable.rect);
        button.setTextColor(webContext.getResources().getColor(R.color.guide_blue));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) webContext.getResources().getDimension(R.dimen.dimen_40));
        button.setPadding(0, 0, 0, 0);
        button.setLayoutParams(layoutParams);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        // 插在保存图片按钮之后
        if (mBottomPop == null) {
            return;
        }
        mBottomPop.getContainerLinearLayout().addView(button, 1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the qrCodeRouter field, which a later QR check replaces.
                mBottomPop.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", webContext);
                params.put("scanMessage", qrCodeInfo);
                qrCodeRouter.dealDecodeUrl(params);
            }
        });

    }

    /**
     * Each call makes a new popup and stores it in mBottomPop. The popup gets no shared listener,
     * button1 is hidden, and only button2 (save) gets a handler.
     */
    private void initCCardWindow() {
        mBottomPop = new CCardPopupWindow(webContext, (View.OnClickListener) null);
        mBottomPop.getButton1().setVisibility(View.GONE);
        mBottomPop.getButton2().setText(webContext.getResources().getString(R.string.save_picture));
        mBottomPop.getButton2().setTextSize(20);
        mBottomPop.getButton2().setBackgroundResource(R.drawable.rect);
        mBottomPop.getButton2().setTextColor(webContext.getResources().getColor(R.color.guide_blue));
        mBottomPop.getButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomPop.dismiss();
                // If the bitmap is ready, it is saved under path.hashCode() plus ".png". A hash of
                // 12345 gives "12345.png", and a negative hash gives a name such as "-42.png".
                if (!TextUtils.isEmpty(path) && mBitmap != null) {
                    FileHelper.saveImageToGallery(webContext, String.valueOf(path.hashCode() + ".png"), mBitmap, false);
                } else if (mBitmap == null && isLoading) {
                    final AlertDialog dialog = onCreateDialog();
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.show();
                    getImageStream(path, new DownCallBack() {
                        @Override
                        public void sucess(final Bitmap bitmap) {
                            // Posted to the main thread so the dialog is closed and the save is
                            // done on the UI thread.
                            ThreadPool.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    FileHelper.saveImageToGallery(webContext, String.valueOf(path.hashCode() + ".png"), bitmap, false);
                                }
                            });
                        }

                        @Override
                        public void fail(final int code) {
                            ThreadPool.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("ImagePressView", String.valueOf(code));
                                    dialog.dismiss();
                                    saveImageFail();
                                }
                            });
                        }
                    });
                } else {
                    // No bitmap and no download running, for example after a failed download or
                    // base64 decode, so only the failure toast appears.
                    saveImageFail();
                }
                mBottomPop.dismiss();
            }
        });
    }

    /**
     * urlOrBase64 must be non-null. Text starting with "http" (https included) is downloaded only
     * when the network is available. Otherwise it goes to base64Img, and so does an http URL while
     * offline.
     */
    public void longPressUrlOr64(String urlOrBase64) {
        initCCardWindow();
        path = urlOrBase64;

        if (urlOrBase64.startsWith("http") && NetWorkUtils.isNetworkAvailable(webContext)) {
            downLoadImg(urlOrBase64);
        } else {
            base64Img(urlOrBase64);
        }
    }

    /**
     * Uses the given bitmap at once; isLoading is left as it is.
     */
    public void longPressBitmap(Bitmap bitmap, String url) {
        initCCardWindow();
        this.mBitmap = bitmap;
        this.path = url;
        if (isNeedQrCode) {
            isQrCode(bitmap);
        }
    }

    private void saveImageFail() {
        ToastUtils.makeText(webContext, webContext.getString(R.string.save_picture_fail), 1).show();
    }

    /**
     * Nothing in this class shows the popup, so callers display the one returned here. It is null
     * before any long press and after hideView.
     */
    public CCardPopupWindow grtBottomView() {
        return mBottomPop;
    }

    /**
     * Once this has run, pending QR checks find no popup and add no button.
     */
    public void hideView() {
        if (mBottomPop != null) {
            mBottomPop.dismiss();
            mBottomPop = null;
        }
    }


    /**
     * Runs on a pool thread, so both callbacks arrive off the main thread. Exceptions are
     * printed and reported through fail with code -1.
     */
    private void getImageStream(final String path, final DownCallBack downCallBack) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(CONNET_TIME_OUT);
                    conn.setRequestMethod(REQUEST_METHOD);
                    // Only HTTP 200 is decoded. Any other status is passed to fail as is, so a 404
                    // gives fail(404).
                    if (conn.getResponseCode() == 200) {
                        // decodeStream returns null for data it cannot decode, and that null is
                        // passed on to sucess.
                        Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                        downCallBack.sucess(bitmap);
                    } else {
                        downCallBack.fail(conn.getResponseCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    downCallBack.fail(-1);
                }
            }
        });

    }


    /**
     * Both methods are called on the pool thread that runs getImageStream.
     */
    interface DownCallBack {
        void sucess(Bitmap bitmap);

        void fail(int code);
    }

    /**
     * Builds the loading dialog from a layout. The caller makes it non-cancellable and gives it a
     * transparent background.
     */
    private AlertDialog onCreateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(webContext)
                .setView(R.layout.toongine_layout_loading);
        return builder.create();
    }
}
