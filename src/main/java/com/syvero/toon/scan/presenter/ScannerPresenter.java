/*
 * Connects the scanner view to scan-result routing. Decoded text comes either from a camera Result
 * given to dealResult or from a gallery image decoded in dealBackData. Both are passed to
 * ScanResultUtil together with a config list that initData loads in the background. RxBus network
 * events toggle the view's network banner, and openLight uses a one-shot battery receiver so that
 * the flash toggles only above 15% charge. onDestroyPresenter unregisters the receiver, cancels
 * subscriptions and drops the view, and several callbacks test mView for null before using it.
 */
package com.syvero.toon.scan.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.scan.R;
import com.syvero.toon.scan.bean.EventNetChange;
import com.syvero.toon.scan.bean.ScanResultConfig;
import com.syvero.toon.scan.contract.ScannerContract;
import com.syvero.toon.scan.router.ScanRouter;
import com.syvero.toon.scan.utils.QRCodeShowUtils;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.scan.utils.ScanResultUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ScannerPresenter implements ScannerContract.Presenter {

    /**
     * Request code passed to the gallery router and matched in dealBackData; the two must stay
     * equal or picked images are ignored.
     */
    private static final int SCAN_LOCAL_IMAGE = 100;
    private static final String FILE_URL_PREFIX = "file://";
    private ScannerContract.View mView;
    /**
     * Flash state, flipped only in the battery receiver's above-15 branch, so it matches the last
     * value sent to setOpenLight.
     */
    private boolean isOpen = false;
    /**
     * Holds both initData subscriptions so that one unsubscribe in onDestroyPresenter cancels them
     * together.
     */
    private CompositeSubscription mSubscription;
    /**
     * Static, so one value is shared by every presenter instance and the latest initData call
     * overwrites it.
     */
    public static int handleResult = 1;
    /**
     * Non-null only while a receiver is registered; every unregister path also nulls it, so the
     * same receiver is not unregistered twice.
     */
    private BroadcastReceiver mBatteryLevelReceiver;
    private ScanResultUtil mScanUtil;
    /**
     * Stays null until the background load in initData delivers, so a scan handled before then
     * passes null to dealScanResult.
     */
    private List<ScanResultConfig> mConfigList;

    public ScannerPresenter(ScannerContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        mScanUtil = new ScanResultUtil();
    }

    @Override
    public void dealResult(Result rawResult) {
        if (mView != null) {
            // A missing result or empty text shows the failure dialog instead of routing the text
            // anywhere.
            if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
                mView.showDialog(mView.getContext().getString(R.string.qrcode_scan_failed), mView.getContext().getString(R.string.ok));
            } else {
                String result = rawResult.getText();
                // The view's Context is cast to Activity, so the view must be backed by an
                // Activity or this throws ClassCastException.
                Activity act = (Activity) mView.getContext();
                if (mScanUtil != null) mScanUtil.dealScanResult(act, result, mConfigList);
            }
        }
    }

    @Override
    public void initData(final int handleResult) {
        this.handleResult = handleResult;
        /**
         * 该sub在onDestroyPresenter时候取消订阅
         */
        Subscription configSubscription = Observable.just("")
                .map(new Func1<String, List<ScanResultConfig>>() {
                    @Override
                    public List<ScanResultConfig> call(String s) {
                        return mScanUtil.getScanOpenConfig();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ScanResultConfig>>() {
                    @Override
                    public void call(List<ScanResultConfig> list) {
                        mConfigList = list;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscription.add(configSubscription);
        // Lives until onDestroyPresenter. isConnect false becomes showNetView(true), so the
        // reconnect view appears while offline.
        Subscription subscription = RxBus.getInstance().toObservable(EventNetChange.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange eventNetChange) {
                        if (mView != null) {
                            mView.showNetView(!eventNetChange.isConnect);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openMyFeedList() {
        if (mView != null) {
            // Each open method sets exactly one of the three flags, naming which button triggered
            // it.
            mView.showImage(true, false, false);
        }
    }

    @Override
    public void openLocalImage() {
        mView.showImage(false, false, true);

        ScanRouter router = new ScanRouter();
        // The picked image path returns through dealBackData under SCAN_LOCAL_IMAGE.
        router.openGalleryActivity((Activity) mView.getContext(), true, 1, null, SCAN_LOCAL_IMAGE);
    }

    @Override
    public void openAppQRCode() {
        mView.showImage(false, true, false);
    }

    @Override
    public synchronized void openLight() {
        if (mView != null) {
            // A receiver still waiting from an earlier call is removed before the new one replaces
            // it.
            if (mBatteryLevelReceiver != null) {
                ((Activity) mView.getContext()).unregisterReceiver(mBatteryLevelReceiver);
                mBatteryLevelReceiver = null;
            }
            mBatteryLevelReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra yields -1, which falls into the at-most-15 branch, so the
                    // flash is refused.
                    int level = intent.getIntExtra("level", -1);//获得当前电量
                    // At 15 or below only the toast shows and isOpen is unchanged; e.g. level 16
                    // toggles the flash, level 15 does not.
                    if (level <= 15) {//限制
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.can_not_use_flash));
                        if (mBatteryLevelReceiver != null && mView != null) {
                            Activity act = (Activity) mView.getContext();
                            act.unregisterReceiver(mBatteryLevelReceiver);
                            mBatteryLevelReceiver = null;
                        }
                    } else {
                        isOpen = !isOpen;
                        if (mView != null) {
                            mView.setOpenLight(isOpen);
                            // Unregistering after the first delivery makes the receiver one-shot;
                            // otherwise every later battery broadcast would toggle the flash
                            // again.
                            if (mBatteryLevelReceiver != null) {
                                Activity act = (Activity) mView.getContext();
                                act.unregisterReceiver(mBatteryLevelReceiver);
                                mBatteryLevelReceiver = null;
                            }
                        }
                    }
                }
            };
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // level at once and the toggle follows right after openLight.
            IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Activity act = (Activity) mView.getContext();
            // A second call before the first receiver fires unregisters the earlier receiver
            // before replacing the field.
            act.registerReceiver(mBatteryLevelReceiver, batteryLevelFilter);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed activity results are ignored before requestCode is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SCAN_LOCAL_IMAGE:
                if (data == null
                        || data.getSerializableExtra("PHOTOS") == null) {
                    return;
                }
                // The extra is taken as an ArrayList of path strings, and only its first entry is
                // decoded.
                @SuppressWarnings("unchecked")
                ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                String imageUrl = paths == null ? null : paths.get(0);

                if (!TextUtils.isEmpty(imageUrl)) {
                    // The failure and completion callbacks dismiss this dialog; the started and
                    // cancelled callbacks do nothing.
                    mView.showLoadingDialog(true);
                    // Memory and disk caching are both switched off for this one-off load.
                    ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                            .cacheInMemory(false)
                            .cacheOnDisk(false)
                            .build();
                    //通过ToonImageLoader获取本地图片
                    ToonImageLoader.getInstance().loadImage(FILE_URL_PREFIX + imageUrl, option, new ToonImageLoaderListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (mView == null) {
                                return;
                            }
                            // Decoding runs on the loaded bitmap, and the text goes straight to
                            // dealScanResult without dealResult's empty-text dialog.
                            String result = new QRCodeShowUtils().decodeBitmap(loadedImage);
                            //完成本地图片二维码的解析，可以统一走二维码的分支流程。
                            mView.dismissLoadingDialog();
                            if (mScanUtil != null) {
                                mScanUtil.dealScanResult((Activity) mView.getContext(), result, mConfigList);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The receiver is unregistered while mView is still set, because the Activity needed for
        // unregisterReceiver comes from it; mView is cleared last.
        if (mBatteryLevelReceiver != null && mView != null) {
            Activity act = (Activity) mView.getContext();
            act.unregisterReceiver(mBatteryLevelReceiver);
            mBatteryLevelReceiver = null;
        }
        if (mSubscription != null) {
            // Cancels the pending config load and the network-event stream together.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // After this, callbacks that test mView do nothing.
        mView = null;
    }
}
