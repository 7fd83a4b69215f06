/*
 * Shows the About page: a navigation bar whose back action finishes the activity, a version line,
 * and three rows that open the service protocol, the user protocol or the new-feature introduction
 * through OpenSettingAssist. The content view is built in onCreateContentView, which also
 * registers this activity as the click listener for those rows and fills in the version text. The
 * version is therefore read once, when the view is created.
 */
package com.syvero.tuser.setting.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;

/**
 * 关于TOON页面
 */
public class AboutToonActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView tvVersion;
    private RelativeLayout rlNewFeatureIntro;
    private RelativeLayout rlServiceProtocol;
    private RelativeLayout rlUserProtocol;

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_about_toon, null);

        NavigationBar navigationBar = contentView.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder()
                .setTitle(getResources().getString(R.string.about_toon))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String currentTitle) {

                    }
                }));
        rlServiceProtocol = contentView.findViewById(R.id.rl_service_protocol);
        rlUserProtocol = contentView.findViewById(R.id.rl_user_protocol);
        rlNewFeatureIntro = contentView.findViewById(R.id.rl_new_feature_introduce);
        tvVersion = contentView.findViewById(R.id.build_version);
        rlServiceProtocol.setOnClickListener(this);
        rlUserProtocol.setOnClickListener(this);
        rlNewFeatureIntro.setOnClickListener(this);
        // Must stay after tvVersion is looked up, because setVersion writes into it.
        setVersion();
        return contentView;
    }

    public void setVersion() {
        // Formats versionName followed by versionCode: versionName 1.2.0 and versionCode 35 give
        // 1.2.0(Build 35). If reading package info fails, the text is (Build 0), and a null
        // versionName is concatenated as the text null.
        tvVersion.setText(getVersionCode()+ "(Build "+ getVersion() +")");
    }

    @Override
    public void onClick(View v) {

        // The two protocol rows make the same call and differ only in the type string, service or
        // user; clicks from any other view do nothing.
        if (v.getId() == R.id.rl_service_protocol) {
            new OpenSettingAssist().openProtocol(this, "service");
        } else if (v.getId() == R.id.rl_user_protocol) {
            new OpenSettingAssist().openProtocol(this, "user");
        }
        else if (v.getId() == R.id.rl_new_feature_introduce) {
            new OpenSettingAssist().openNewFeatureIntro(this);
        }
    }

    /**
     * Returns the versionName string, or an empty string when the package manager or package info
     * is unavailable or the lookup throws.
     */
    public synchronized String getVersionCode() {
        String version = "";
        try {
            PackageManager pm = getPackageManager();
            if (pm == null)
                return version;
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            if (pi == null)
                return version;
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the integer versionCode, falling back to 0 under the same conditions as
     * getVersionCode.
     */
    public synchronized int getVersion() {
        int version = 0;
        try {
            PackageManager pm = getPackageManager();
            if (pm == null)
                return version;
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            if (pi == null)
                return version;
            version = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

}
