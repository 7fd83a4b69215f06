package com.syvero.tcard.view;

import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.shizhefei.view.largeimage.factory.InputStreamBitmapDecoderFactory;
import com.syvero.card.R;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CardPhotoPreviewActivity extends BaseStyleTitleActivity implements View.OnClickListener {

    /**
     * Intent extra keys used by callers to pass the image path, zoom and default icon.
     */
    public static final String IMAGE_PATH = "imagePath";
    public static final String IMAGE_ZOOM = "imageZoom";
    public static final String IMAGE_DEFAULT_ICON = "imageIcon";
    private RelativeLayout root;
    private LargeImageView largeImage;
    private String imagePath;
    private int zoom;
    private int defaultIcon;
    /**
     * Directory on external storage that backs the OkHttp response cache in showImage.
     */
    private String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/image/cache/";
    private String SDCardRoot = Environment.getExternalStorageDirectory()
            + File.separator + "toon/image";

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder()
                .setTitle(getString(R.string.avatar))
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
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return initView();
    }

    @Override
    public void setViewListener() {
        root.setOnClickListener(this);
        largeImage.setOnClickListener(this);
    }

    @Override
    public void initDataFromFront() {
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        // Defaults are 1 for zoom and 0 for the icon when the extras are absent.
        zoom = getIntent().getIntExtra(IMAGE_ZOOM, 1);
        defaultIcon = getIntent().getIntExtra(IMAGE_DEFAULT_ICON, 0);

        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("file://")) {
            imagePath = imagePath.replace("file://", "");
        }
    }

    @Override
    public void initDataForActivity() {
        showImage(imagePath);
    }

    private View initView() {
        View rootView = View.inflate(this, R.layout.tcard_activity_big_icon, null);
        root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        largeImage = (LargeImageView) rootView.findViewById(R.id.large_image);
        // Ignores the library's suggested limits: the image can never be shown below its fitted
        // size (1.0) or above 16 times it.
        largeImage.setCriticalScaleValueHook(new LargeImageView.CriticalScaleValueHook() {
            @Override
            public float getMinScale(LargeImageView liwImageView, int imageWidth, int imageHeight, float suggestMinScale) {
                return 1.0f;
            }

            @Override
            public float getMaxScale(LargeImageView liwImageView, int imageWidth, int imageHeight, float suggestMaxScale) {
                return 16.0f;
            }
        });
        return rootView;
    }

    public void showImage(String imagePath) {
        // Checked before the scheme test, so an unsupported URL also gets the default image and no
        // request is made.
        if (checkUnvalid(imagePath)) {
            largeImage.setImage(R.drawable.default_big_image);
        } else if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            Request.Builder okHttpRequestBuilder = new Request.Builder();
            okHttpRequestBuilder.url(imagePath);
            okHttpRequestBuilder.get();
            Request okHttpRequest = okHttpRequestBuilder.build();

            // Connect and write time out after 15 s and reads after 60 s; the cache's size limit
            // is Integer.MAX_VALUE bytes.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(15L, TimeUnit
                    .SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS)
                    .cache(new Cache(new File(cacheDir), Integer.MAX_VALUE));
            OkHttpClient okHttpClient = builder.build();
            Call okHttpCall = okHttpClient.newCall(okHttpRequest);
            okHttpCall.enqueue(new Callback() {

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response)
                        throws IOException {
                    // onResponse runs on an OkHttp worker thread, so the view update is posted to
                    // the UI thread and only the body is captured.
                    final ResponseBody body = response.body();

                    if (body != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // largeImage is set to null in onDestroy, so a response that
                                // arrives after the activity is gone is dropped.
                                if (largeImage != null) {
                                    largeImage.setImage(new InputStreamBitmapDecoderFactory(body.byteStream()));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }
            });
        } else {
            largeImage.setImage(new FileBitmapDecoderFactory(imagePath));
        }
    }

    /**
     * 是否是不支持的图片格式
     */
    private boolean
    checkUnvalid(String path) {
        // Matches ".gif" or ".webp" anywhere in the path and is case-sensitive, so "a.gif.jpg"
        // counts as unsupported while "a.GIF" does not.
        if (TextUtils.isEmpty(path) || path.lastIndexOf(".gif") != -1 || path.lastIndexOf(".webp") != -1) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // Every tap on the root or on the image closes the preview.
        this.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the view lets the posted runnable in showImage detect that the activity has been
        // destroyed.
        largeImage = null;
        root = null;
    }
}
