/*
 * Shows the details of one web app passed in through the Intent that needParams builds, and lets
 * the user authorize adding it. onCreate runs initView and then initDataFromFront.
 * initDataFromFront reads the extras, creates the presenter and hands it the app bean. showAddData
 * fills in the icon, name, description and one row for each permission-level string. A click on
 * the authorize button goes to the presenter's onAuthClick together with addcallback. On success
 * the activity shows a prompt, sets a result, posts a WEBVIEW_CHANGE event and closes after one
 * second; on failure it shows a toast and lets the user retry.
 */
package syvero.com.appui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import appui.systoon.com.appui_project.R;

import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.display.RoundedBitmapDisplayer;
import com.syvero.toongine.utils.ToastUtils;
import com.syvero.tutils.ThemeConfigUtil;

import java.io.Serializable;
import java.util.ArrayList;

import syvero.com.appui.contract.AddWebAppDetailsContract;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.model.bean.WebAppInfoWithStampEditCallback;
import syvero.com.appui.presenter.AddWebAppDetailsPresenter;
import syvero.com.appui.util.AppManager;
import syvero.com.appui.util.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import syvero.com.appui.util.event.bean.Key;
import syvero.com.appui.util.event.bean.Type;
import com.syvero.toongine.utils.event.bean.Value;
import syvero.com.appui.view.base.BaseTitleActivity;

public class AddWebAppDetailsActivity extends BaseTitleActivity implements AddWebAppDetailsContract.View,View.OnClickListener{

    private AddWebAppDetailsContract.Presenter mPresenter;

    /**
     * Extra keys written by needParams and read back by initDataFromFront; both sides must use the
     * same constants.
     */
    private static final String WEB_ADDITION_PARAM = "WEB_ADDITION_PARAM";
    private static final String WEB_DERAILS_PARAM = "WEB_DERAILS_PARAM";
    private ImageView appIcon;
    private TextView appName;
    private TextView appAbstract;
    private Button authButton;
    private WebAppInfo webAppInfo;
    private RelativeLayout llDetailsRoot;
    private String additionInfo;

    /**
     * 外部需要该界面时调用的方法，传入相关参数
     * @param context Context
     * @param webAppInfo 网站详情 bean
     * @param additionInfo 其他所需字符串
     */
    public static Intent needParams(Activity context, WebAppInfo webAppInfo, String additionInfo) {
        // Only builds the Intent, and the caller decides how to start it; a null additionInfo is
        // stored as is, and initDataFromFront then leaves the field null.
        Intent intent = new Intent(context, AddWebAppDetailsActivity.class);
        intent.putExtra(WEB_DERAILS_PARAM, webAppInfo);//网站bean
        intent.putExtra(WEB_ADDITION_PARAM, additionInfo);

        return intent;
    }

    /**
     * app图标圆角值
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(2))
            .showImageOnLoading(R.drawable.default_app_image)
            .showImageForEmptyUri(R.drawable.default_app_image)
            .showImageOnFail(R.drawable.default_app_image)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addapp_details);
        AppManager.getAppManager().addActivity(this);
        // initView must run before initDataFromFront, because the data step can lead to
        // showAddData, which writes into the views that initView looks up.
        initTitle();
        initView();
        initDataFromFront();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        setTitleText(getString(R.string.app_title_addapp));

        super.getTLeftBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        appIcon = (ImageView) findViewById(R.id.app_icon);
        appName = (TextView) findViewById(R.id.app_name);
        appAbstract = (TextView) findViewById(R.id.app_abstract);
        authButton = (Button) findViewById(R.id.app_btn_agreen);
        // The authorize button takes its background from the theme colour rather than from the
        // layout.
        authButton.setBackgroundColor(ThemeConfigUtil.getThemeColor());

        llDetailsRoot= (RelativeLayout) findViewById(R.id.ll_details_root);

        authButton.setOnClickListener(this);
    }
    /**
     * 初始化activity参数
     */
    public void initDataFromFront() {
        // Only checks that some extras exist; if only the addition string was sent, webAppInfo is
        // null here and is still passed to the presenter.
        if (getIntent().getExtras() != null) {
            webAppInfo = (WebAppInfo) getIntent().getSerializableExtra(WEB_DERAILS_PARAM);//网站bean
            Serializable info = getIntent().getSerializableExtra(WEB_ADDITION_PARAM);//其他所需字符串
            // Converts the extra with String.valueOf only when it is present, so a missing extra
            // leaves additionInfo null instead of the text "null".
            if (info!=null) {
                additionInfo = String.valueOf(info);
            }
            // The presenter is created only on this branch, when the Intent carries extras.
            mPresenter = new AddWebAppDetailsPresenter(this);
            mPresenter.getIntentData(webAppInfo);
        } else {
            //no data
            showNoDataView();
        }
    }

    public void setPresenter(AddWebAppDetailsContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setViewVisibility(int vis) {
    }

    @Override
    public void showAddData(WebAppInfo data,ArrayList<String> levelList) {
        // A null bean shows the placeholder, but the level rows below are still added.
        if (data == null ) {
            showNoDataView();
        }else{
            dismissNoDataView();
            ImageLoader.getInstance().displayImage(data.getIcon(), appIcon, options);
            appName.setText(data.getName());
            appAbstract.setText(data.getDesc());
        }

        // Each string becomes one inflated row appended to llDetailsRoot, so two levels give two
        // rows; a second call appends more rows rather than replacing the old ones.
        for (int i = 0; i < levelList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_apppdetails_level, null);
            TextView appLevel= (TextView) view.findViewById(R.id.app_open_info);
            appLevel.setText(levelList.get(i));
            llDetailsRoot.addView(view);
        }
    }

    public void showToast(){
        findViewById(R.id.tv_toast_prompt).setVisibility(View.VISIBLE);
    }

    /**
     * Result callback handed to the presenter on each authorize click; it runs on this activity
     * and uses the webAppInfo field loaded at start.
     */
    WebAppInfoWithStampEditCallback addcallback = new WebAppInfoWithStampEditCallback() {
        @Override
        public void success() {
            //展示“添加成功”提示，1s后关闭界面
            showToast();

            Intent intent = new Intent();
            // Returns the added app's id under the PLUGINAPP_RETURENID_FLAG key with result code
            // 11111, which the launching screen has to match.
            intent.putExtra("PLUGINAPP_RETURENID_FLAG", webAppInfo.getAppId());
            setResult(11111, intent);

            //通知首页
            GlobalEventBus.post(new GlobalBean(Key.WEBVIEW_CHANGE,new Value(Type.SESSION,"msg-success",webAppInfo)));

            // Waits 1000 ms so the success prompt stays visible before the screen closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

        @Override
        public void fail() {
            ToastUtils.makeText(AddWebAppDetailsActivity.this,getString(R.string.add_app_fail),Toast.LENGTH_SHORT).show();
            // Enables the button again so the user can retry after a failed add.
            authButton.setEnabled(true);
        }
    };

    @Override
    public void onClick(View v) {
         // Only the authorize button is registered with this listener, so it is the only id
         // handled.
         if (v.getId() == R.id.app_btn_agreen) {
             mPresenter.onAuthClick(this,webAppInfo,additionInfo,addcallback);
         }
    }
}
