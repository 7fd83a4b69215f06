/*
 * Backs the card QR-code screen. When a network is available, loadData asks ScanModuleRouter to
 * render a QR drawable for a link built from the configured prefix, the card URL and the card id.
 * It also fetches the card's vCard map to show its photo and name. saveQRCodePic draws a view into
 * a bitmap, writes it as a JPEG in the camera cache directory and asks the media scanner to index
 * it. A scan result in onActivityResult opens the reader module and closes the screen.
 * onDestroyPresenter cancels the info request and drops the context.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.syvero.card.R;
import com.syvero.card.router.ConfigCenterModuleRouter;
import com.syvero.card.router.ScanModuleRouter;
import com.syvero.card.router.TCardLibraryModuleRouter;
import com.syvero.card.router.TCreaderModuleRouter;
import com.syvero.tcard.configs.CardFilePathConfig;
import com.syvero.tcard.contract.QRCodeContract;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tlog.TLog;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.NetworkUtils;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QRCodePresenter implements QRCodeContract.Presenter {
    private String TAG = QRCodePresenter.class.getSimpleName();
    //分享二维码的前缀，应由configcenter返回；默认串以防止configcenter返回NULL
    private static final String QRCODE_DEFAULT_PREFIX = "http://qrcode.example/index.html?frame:1";
    /**
     * Read once in the constructor, so the prefix does not change for the life of the presenter.
     */
    private static final String QRCODE_PREFIX_CONFIG_KEY = "GoToonURL_CardAndGroup";
    private QRCodeContract.View mView;
    /**
     * Taken from the view at construction and used for toasts, resources, and as the Activity for
     * scanning and the reader. It is nulled in onDestroyPresenter, so no method that uses it may
     * run after that.
     */
    private Context mContext;
    private CompositeSubscription mSubscription;
    private ScanModuleRouter mScanModuleRouter;
    private String qrcodePrefix;

    public QRCodePresenter(QRCodeContract.View view) {
        this.mView = view;
        this.mContext = view.getContext();
        this.mSubscription = new CompositeSubscription();
        mScanModuleRouter = new ScanModuleRouter();
        qrcodePrefix = new ConfigCenterModuleRouter().getControlConfigValue(QRCODE_PREFIX_CONFIG_KEY);
        // TextUtils.isEmpty covers both null and the empty string, so either one yields the
        // default prefix.
        qrcodePrefix = TextUtils.isEmpty(qrcodePrefix)?QRCODE_DEFAULT_PREFIX:qrcodePrefix;
    }

    @Override
    public void loadData(String tCardUrl, long cardId) {
        // Offline, neither the QR code nor the card info is requested; only the network-error
        // prompt appears.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // The Resolve callback can receive a null drawable. That case is reported through
            // qrcodeLoadFail, the same as a rejection.
            mScanModuleRouter.generateQRCodeDrawable(
                    generateCardQRCode(tCardUrl, cardId)).call(new Resolve<Drawable>() {
                        @Override
                        public void call(Drawable drawable) {
                            if (mView != null) {
                                if (drawable != null) {
                                    mView.showQRcode(drawable);
                                } else {
                                    mView.qrcodeLoadFail();
                                }
                            }
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            if (mView != null) {
                                mView.qrcodeLoadFail();
                            }
                        }
                    });
            // The card-info request is independent of QR generation, and each result updates its
            // own part of the view.
            obtainTcardSummary(tCardUrl, cardId);
        } else {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.net_error));
        }

    }

    @Override
    public void openScan() {
        mScanModuleRouter.openScan((Activity) mContext);
    }

    @Override
    public void saveQRCodePic(View view) {

        // The bitmap takes the view's current size, so the view must already be laid out.
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bmp != null) {
            Canvas canvas = new Canvas(bmp);
            view.draw(canvas);
            File appDir = new File(CardFilePathConfig.DIR_APP_CACHE_CAMERA);
            // The directory is created on demand. If that fails, the user is told there is no
            // storage space.
            if (!appDir.exists()) {
                if (!appDir.mkdirs()) {
                    ToastUtil.showOkToast(mContext.getString(R.string.qrcode_no_sdcard_space));
                    return;
                }
            }
            if (FileUtils.checkSDCard()) {
                // A millisecond timestamp names the file, so each save gets a new file unless two
                // saves fall in the same millisecond.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);

                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(file);
                    // 100 is the highest quality Bitmap.compress accepts for JPEG.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    TLog.logE(TAG, e.toString());
                    ToastUtil.showTextViewPrompt(mContext.getString(R.string.tcard_qrcode_save_fail));
                    return;
                } catch (IOException e) {
                    TLog.logE(TAG, e.toString());
                    ToastUtil.showTextViewPrompt(mContext.getString(R.string.tcard_qrcode_save_fail));
                    return;
                }

                // The success toast and media scan run only after the file was written.
                ToastUtil.showOkToast(mContext.getResources().getString(R.string.qrcode_save_picture_success));
                // The broadcast asks the media scanner to index the new file so it appears in the
                // gallery.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file.getAbsolutePath())));
                bmp.recycle();
            } else {
                ToastUtil.showOkToast(mContext.getString(R.string.qrcode_no_sdcard_space));
            }
        } else {
            ToastUtil.showTextViewPrompt(mContext.getString(R.string.tcard_qrcode_save_fail));
        }
    }

    /**
     * Reads the card's vCard as a map and shows its "PHOTO" value as the icon and its "N" value as
     * the title. A null or empty map, or an error, shows the error-data prompt.
     */
    private void obtainTcardSummary(String vcardUrl, long cardId) {
        Subscription sub = new TCardLibraryModuleRouter().getVcardInfoOfMap(vcardUrl, cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> map) {
                        if (mView != null) {
                            if (map != null && map.size() > 0) {
                                // The values are cast to String, so a value of any other type
                                // throws ClassCastException inside this callback.
                                String iconUrl = (String) map.get("PHOTO");
                                String title = (String) map.get("N");
                                mView.showInfo(iconUrl, title);
                            } else {
                                ToastUtil.showTextViewPrompt(mContext.getString(R.string.tcard_error_data));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showTextViewPrompt(mContext.getString(R.string.tcard_error_data));
                    }
                });
        // Added so that onDestroyPresenter cancels the fetch if the screen closes first.
        mSubscription.add(sub);
    }

    /**
     * Appends the "#vcardUrl:" and "#cardId:" segments to the prefix. For example, prefix P, URL
     * "u" and id 7 give "P#vcardUrl:u#cardId:7".
     */
    private String generateCardQRCode(String tCardUrl, long tCardId) {
        StringBuilder sb = new StringBuilder(qrcodePrefix);
        sb.append("#vcardUrl:").append(tCardUrl)
                .append("#cardId:").append(tCardId);
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without extras is ignored, whatever its request code.
        if (data != null && data.getExtras() != null) {
            String result = data.getStringExtra("scanResult");
            switch (requestCode) {
                case 100://二维码
                    // Only a successful scan with a non-empty result goes to the reader module,
                    // and the QR screen then closes.
                    if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(result)) {
                        new TCreaderModuleRouter().openTcreaderForScan((Activity) mContext, result);
                        if (mView != null) {
                            mView.closeActivity();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // With the subscription and context nulled, the presenter must not be reused after this
        // call.
        mSubscription = null;
        mContext = null;
    }
}
