/*
 * Hosts one engine page: onCreate reads the ManifestBo from the intent, wires the navigation bar
 * and web view to this activity, loads the manifest and applies the app title. As the page's
 * WVProvider it keeps at most one toast or loading dialog open through hideView, switches NFC
 * foreground dispatch and exposes the launch info and pull-to-refresh view, while back, result,
 * permission and network events are passed on to the view or the result manager.
 */
package com.syvero.toongine.adapter;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.bean.ManifestBo;
import com.syvero.toongine.adapter.view.NavigationBarView;
import com.syvero.toongine.adapter.view.ToongineView;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.toongine.common.utils.RouterCachePool;
import com.syvero.toongine.common.utils.dialog.IssLoadingDialog;
import com.syvero.toongine.nativeapi.common.net.netchange.NetEvent;
import com.syvero.toongine.nativeapi.common.refreshView.widget.SpringView;
import com.syvero.toongine.nativeapi.router.resultmanager.ToonResultManager;
import com.syvero.toongine.utils.ToastUtils;

/**
 * 引擎的网页容器：标题栏 + ToongineView（BridgeWebView），加载 ManifestBo 所指的应用
 */
public class ToongineActivity extends AppCompatActivity implements WVProvider, NetEvent {

    /**
     * ToongineProvider.start puts the serialized ManifestBo under this key, and onCreate reads it
     * back under the same key.
     */
    public static final String EXTRA_MANIFEST = "toongine_manifest";

    private ToongineView toongineView;
    private SpringView springView;
    private ManifestBo manifestBo;
    private Toast toast;
    private IssLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity_main);
        // Null when the activity was started without this extra; the title step below and both
        // launch-info getters check for that.
        manifestBo = (ManifestBo) getIntent().getSerializableExtra(EXTRA_MANIFEST);
        springView = (SpringView) findViewById(R.id.toongine_springview);
        toongineView = (ToongineView) findViewById(R.id.toongine_view);
        NavigationBarView navigationBarView = (NavigationBarView) findViewById(R.id.toongine_navigationbar);
        // The wiring is done before loadManifest, so the view already has this activity as its
        // context when loading starts.
        navigationBarView.setToongineView(toongineView);
        toongineView.setActivity(this);
        toongineView.getAeWebView().setWebcontext(this);
        toongineView.loadManifest(this, manifestBo);
        OpenAppInfo appInfo = manifestBo == null ? null : manifestBo.getAppInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.title)) {
            setOnTitleChange(appInfo.title);
        }
    }

    public ToongineView getToongineView() {
        return toongineView;
    }

    @Override
    public void onBackPressed() {
        // The view gets the first chance at the back press; the activity handles it as usual only
        // when interceptBack returns false.
        if (!toongineView.interceptBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result along with the flag id last stored in RouterCachePool, or an empty
        // string if none was stored.
        ToonResultManager.onActivityResult(this, requestCode, resultCode, RouterCachePool.getFlagId(), data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        toongineView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Closes any open toast or loading dialog before the view and the activity go away.
        hideView();
        toongineView.destroy();
        super.onDestroy();
    }

    @Override
    public void showToast(String title, String icon, int duration, Boolean mask) {
        hideView();
        // Durations over 2000 give a long toast: 3000 maps to LENGTH_LONG, while 2000 or less maps
        // to LENGTH_SHORT.
        toast = ToastUtils.makeText(this, title, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showLoading(String title, Boolean mask) {
        hideView();
        loadingDialog = new IssLoadingDialog(this);
        // A mask of true makes the dialog non-cancelable; null or false lets the user cancel it.
        loadingDialog.setCancelable(mask == null || !mask);
        loadingDialog.show(title);
    }

    @Override
    public boolean hideView() {
        // Returns true if a toast or a showing dialog was closed; loadingDialog is set to null
        // even when it had stopped showing, so no stale reference stays.
        boolean hidden = false;
        if (toast != null) {
            toast.cancel();
            toast = null;
            hidden = true;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            hidden = true;
        }
        loadingDialog = null;
        return hidden;
    }

    @Override
    public void enableNFC(boolean isEnable) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        // A device without NFC hardware has no adapter, so the call does nothing.
        if (adapter == null) {
            return;
        }
        if (isEnable) {
            // Tags are delivered to this same activity class, and SINGLE_TOP makes them reach the
            // running instance instead of a new one; the null filters and tech lists ask for all
            // tags.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            adapter.enableForegroundDispatch(this,
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
        } else {
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public OpenPhxAppInfo getOpenAppInfo() {
        ExtraOpenPhxAppInfo extra = getExtraOpenPhxAppInfo();
        return extra == null ? null : extra.getOpenPhxAppInfo();
    }

    @Override
    public ExtraOpenPhxAppInfo getExtraOpenPhxAppInfo() {
        // Set only for PHXWEBVIEW manifests built by ToongineProvider.openapp; WEBVIEW manifests
        // leave it null, and so getOpenAppInfo returns null for them too.
        return manifestBo == null ? null : manifestBo.getExtraOpenPhxAppInfo();
    }

    @Override
    public void setOnTitleChange(String title) {
        toongineView.getAeWebView().setOnTitleChange(title);
    }

    @Override
    public SpringView getSpringView() {
        return springView;
    }

    /**
     * 网络变化告诉页面（status 见 NetWorkUtils.getNetWorkStatus）
     */
    @Override
    public void onNetChange(int status) {
        // The numeric status is sent as text, for example 1 becomes "1", and no callback is
        // passed.
        toongineView.dispatch("event_net_onNetworkStatusChange", String.valueOf(status), null);
    }
}
