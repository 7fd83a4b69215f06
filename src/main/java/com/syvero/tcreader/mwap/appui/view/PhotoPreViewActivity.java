/*
 * Shows one image full screen, taking its path from the intent. An http or https URL is downloaded
 * with OkHttp, and the response stream is decoded into a LargeImageView. Every other case shows a
 * default portrait drawable: an empty path, a path containing ".gif" or ".webp", or any local
 * path. A long press offers a one-item dialog that saves the image through DownloadService into
 * SDCardRoot. A tap on the image or the background acts as back.
 */
package com.syvero.tcreader.mwap.appui.view;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.InputStreamBitmapDecoderFactory;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tcreader.R;
import com.syvero.tcreader.router.CardCommonRouter;
import com.syvero.tnetwork.DownloadService;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.solbeto.router.Resolve;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhotoPreViewActivity extends BaseStyleTitleActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initDataFromFront.
     */
    public static final String IMAGE_PATH = "imagePath";
    public static final String IMAGE_DEFAULT_ICON = "imageIcon";
    public static final String IMAGE_ZOOM = "imageZoom";

    private String imagePath;
    private int defaultIcon;
    private int zoom;

    private LargeImageView largeImage;//大图片
    private RelativeLayout root;//根布局

    /**
     * Folder for OkHttp's response cache of downloaded images.
     */
    private String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/image/cache/";
    /**
     * Destination folder for images saved from the long-press dialog.
     */
    private String SDCardRoot = Environment.getExternalStorageDirectory() + File.separator + "toon/image";

    /**
     * Created while the activity is being constructed on the main thread, so messages sent from
     * OkHttp's worker thread run here on the UI thread. Any message shows the default drawable.
     * The null check covers a failure that arrives after onDestroy.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (largeImage != null) {
                largeImage.setImage(R.drawable.default_cardhead_persion);
            }
        }
    };

    @Override
    public void onCreateHeader(NavigationBar container) {
        container.init(new NavigationBuilder()
                .setBack("")
                .setTitle(getString(R.string.tcreader_head_portrait))
                .setType(1)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        finish();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    @Override
    public void setViewListener() {
        root.setOnClickListener(this);
        largeImage.setOnClickListener(this);
        largeImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setSaveFunction();
                return true;
            }
        });
    }

    @Override
    public void initDataFromFront() {
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        // Defaults are zoom 1 and icon 0 when the extras are absent.
        zoom = getIntent().getIntExtra(IMAGE_ZOOM, 1);
        defaultIcon = getIntent().getIntExtra(IMAGE_DEFAULT_ICON,0);
        if(!TextUtils.isEmpty(imagePath) && imagePath.startsWith("file://")){
            imagePath = imagePath.replace("file://", "");
        }
    }

    @Override
    public void initDataForActivity() {
        showImage(imagePath);
    }


    private View initView() {
        View rootView = View.inflate(this, R.layout.activity_big_icon, null);
        root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        largeImage = (LargeImageView) rootView.findViewById(R.id.large_image);
        // The hook ignores the suggested limits and always allows zoom from 1x to 16x.
        largeImage.setCriticalScaleValueHook(new LargeImageView.CriticalScaleValueHook() {
            @Override
            public float getMinScale(LargeImageView view, int imageWidth, int imageHelght, float suggestMinScale) {
                return 1.0f;
            }

            @Override
            public float getMaxScale(LargeImageView view, int imageWidth, int imageHelght, float suggestMaxScale) {
                return 16.0f;
            }
        });
        return rootView;
    }

    public void showImage(String path) {
        // The check is substring-based, so "a.gif" and also "a.gif.jpg" count as not valid and get
        // the default drawable.
        if(checkUnvalid(path)){
            largeImage.setImage(R.drawable.default_cardhead_persion);
        }else{
            if(path.startsWith("http://")||path.startsWith("https://")){
                Request.Builder okHttpRequestBuilder = new Request.Builder();
                okHttpRequestBuilder.url(path);
                okHttpRequestBuilder.get();
                Request okHttpRequest = okHttpRequestBuilder.build();
                // A new client is built for each call. It caches into cacheDir with a size cap of
                // Integer.MAX_VALUE bytes, uses 15 s connect and write timeouts and a 60 s read
                // timeout.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .cache(new Cache(new File(cacheDir), Integer.MAX_VALUE))
                        .build();
                Call okHttpCall = client.newCall(okHttpRequest);
                // enqueue returns at once, and both callbacks run on an OkHttp worker thread. UI
                // changes therefore go through the handler on failure and runOnUiThread on
                // success.
                okHttpCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        final ResponseBody body = response.body();
                        // With no body nothing changes, and the view keeps whatever it showed
                        // before.
                        if (body != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(largeImage != null) {
                                        // The body's stream is handed to the decoder factory, so
                                        // the image is decoded from the network stream rather than
                                        // from a saved file.
                                        largeImage.setImage(new InputStreamBitmapDecoderFactory(body.byteStream()));
                                    }
                                }
                            });
                        }
                    }
                });
            }else{
                largeImage.setImage(R.drawable.default_cardhead_persion);
            }
        }
    }

    /**
     * 设置保存功能
     */
    private void setSaveFunction() {
        List<String> dialogStrList = new ArrayList<>();
        dialogStrList.add(getString(R.string.tcreader_save_head_portrait));
        // The dialog lists a single entry, so index 0 is the only choice that starts a save.
        new CardCommonRouter().dialogDividerOperate(this, dialogStrList, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer index) {
                if(index==0) {
                    // The download runs on the io scheduler and its result is observed on the main
                    // thread, where the toasts are shown. The mapped string is not used beyond
                    // triggering the success toast.
                    DownloadService.getInstance().addGetDownloadFileRequest("", imagePath, SDCardRoot)
                            .map(new Func1<Pair<MetaBean, Object>, String>() {
                                @Override
                                public String call(Pair<MetaBean, Object> o) {
                                    return o.second.toString();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    ToastUtil.showOkToast(getResources().getString(R.string.tcreader_save_head_local_succeed));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtil.showErrorToast(getResources().getString(R.string.tcreader_save_head_local_fail));
                                }
                            });
                }
            }
        });
    }

    private boolean checkUnvalid(String path){
        return TextUtils.isEmpty(path) || path.lastIndexOf(".gif") != -1 || path.lastIndexOf(".webp") != -1;
    }

    @Override
    public void onClick(View v) {
        // The same listener is set on the root and on the image, so a tap on either one goes back.
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the view lets late download callbacks see null and skip setImage.
        largeImage = null;
        root = null;
    }
}
