/*
 * Base activity that wraps every subclass screen in a shared frame: a themed title bar, a loading
 * spinner and no-data and no-network placeholders inside one root layout. onCreate installs that
 * frame, initializes the utility manager and the image loader, paints a colored strip behind the
 * translucent status bar, and then binds the views. Subclasses then call setContentView, which
 * adds their layout below the title bar rather than replacing the frame. The remaining public
 * methods show, hide or return the bound views, so they rely on onCreate having run first.
 */
package syvero.com.appui.view.base;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appui.systoon.com.appui_project.R;

import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.ImageLoaderConfiguration;
import com.syvero.toon.imageloader.base.core.download.BaseImageDownloader;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThemeConfigUtil;

import syvero.com.appui.util.StatesBarUtil;

public class BaseTitleActivity extends AppCompatActivity {

    //画面的容器
    private RelativeLayout llRoot;
    //标题文字
    private TextView txTitle;
    //右上角显示的文字或者图标
    private ImageView imRhelp;
    //左上角返回和关闭按钮
    private ImageView imLeftBack,imLeftClose;
    //整个标题栏
    private RelativeLayout llBasetitle;
    //最顶层
    private ProgressBar proBaseLoading;
    private View noData, noNet;
    private TextView tvTryAgain;
    /**
     * Used for both the connect and the read timeout of image downloads, in milliseconds, so 60000
     * gives each one minute.
     */
    private static final int DEFAULT_IMAGELOAD_TIME = 60000;
    private ImageView imgNoData;
    private ImageView imgNoNet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because the override below only adds a layout into llRoot,
        // and llRoot is still null at this point.
        super.setContentView(R.layout.activity_base_title);
        TAppManager.initApp(getApplication());
        steepStatusBar();
        // Sets up the image loader singleton each time an activity of this type is created.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this, DEFAULT_IMAGELOAD_TIME, DEFAULT_IMAGELOAD_TIME))
                .build();
        ImageLoader.getInstance().init(config);
        // Has to follow the setContentView call above, because every view it looks up lives in the
        // base layout.
        findView();
    }

    //设置状态栏为半透明
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void steepStatusBar(){
        Window window = getWindow();
        // The translucent flag lets content draw under the status bar, and the view added below
        // fills that area with the nav bar background color so it matches the title bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatesBarUtil.StatusBarLightMode(this);

        // 生成一个状态栏大小的矩形
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
        View statusBarView = new View(window.getContext());
        int statusBarHeight = getStatusBarHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        decorViewGroup.addView(statusBarView);
    }

    //获取状态栏的高度
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources res = getResources();
        // getIdentifier returns 0 when the system has no such dimension, so the height then stays
        // 0 and the strip added above takes no space.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void findView() {
        llRoot = (RelativeLayout) findViewById(R.id.ll_basetitle_root);

        txTitle = (TextView) findViewById(R.id.tv_basetitle_title);
        txTitle.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));

        llBasetitle = (RelativeLayout) findViewById(R.id.ll_basetitle);
        llBasetitle.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));

        imRhelp = (ImageView) findViewById(R.id.tv_basetitle_ok);
        imRhelp.setColorFilter(ThemeConfigUtil.getColor("navBar_rightButtonTintColor"));

        imLeftBack = (ImageView) findViewById(R.id.app_title_back);
        imLeftBack.setColorFilter(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));

        imLeftClose = (ImageView) findViewById(R.id.app_title_close);
        imLeftClose.setColorFilter(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));

        proBaseLoading = (ProgressBar) findViewById(R.id.pro_base_loading);
        //缺省页
        noData = findViewById(R.id.base_no_data);
        // The placeholder images and the retry text are found inside their own container views and
        // tinted with the theme color.
        imgNoData = (ImageView) noData.findViewById(R.id.img_base_nodata);
        imgNoData.setColorFilter(ThemeConfigUtil.getThemeColor());

        noNet = findViewById(R.id.base_no_net);
        imgNoNet = (ImageView) noNet.findViewById(R.id.img_base_nonet);
        imgNoNet.setColorFilter(ThemeConfigUtil.getThemeColor());

        tvTryAgain = (TextView) noNet.findViewById(R.id.base_try_once);
        tvTryAgain.setTextColor(ThemeConfigUtil.getThemeColor());
    }

    public void isShowTitle(boolean isShow){
        if(isShow){
            llBasetitle.setVisibility(View.VISIBLE);
        }else{
            llBasetitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(int resId) {
        // The subclass layout fills the root and gets a BELOW rule on the title bar, so it starts
        // under the bar. If llRoot has not been bound yet, the layout is inflated but never added.
        View view = getLayoutInflater().inflate(resId, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW,R.id.ll_basetitle);
        if(null != llRoot){
            llRoot.addView(view,lp);
        }
    }

    //设置标题栏文本内容
    public void setTitleText(CharSequence c){
        if(null != txTitle){
            txTitle.setText(c);
        }
    }

    /**
     * 是否显示关闭按钮
     * @param visible true显示，false不显示
     */
    public void setCloseImgVisibity(boolean visible){
        if(null != imLeftClose){
            if(visible){
                imLeftClose.setVisibility(View.VISIBLE);
            }else {
                imLeftClose.setVisibility(View.GONE);
            }
        }
    }

    public ImageView getTitleRhelp() {
        return imRhelp;
    }

    public ImageView getTLeftBack() {
        return imLeftBack;
    }

    /** 获得关闭按钮 */
    public ImageView getTitleLeftClose() {
        return imLeftClose;
    }

    public void showLoadingDialog(boolean isShow) {
        proBaseLoading.setVisibility(View.VISIBLE);
    }

    public void dismissLoadingDialog() {
        proBaseLoading.setVisibility(View.GONE);
    }

    /**
     * Each show call for a placeholder hides the other one, so after either call at most one of
     * the no-data and no-network views is visible.
     */
    public void showNoDataView() {
        noData.setVisibility(View.VISIBLE);
        noNet.setVisibility(View.GONE);
    }

    public void dismissNoDataView() {
        noData.setVisibility(View.GONE);
    }
    
    public void showNoEetView() {
        noNet.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    public void dismissNoEetView() {
        noNet.setVisibility(View.GONE);
    }

    /**
     * Returns the whole no-network container, which also holds the retry text view.
     */
    public View getNoNet() {
        return noNet;
    }

}
