/*
 * App library screen. It reads the caller's bundle (installed app ids, app resource, addition
 * info) and uid into the presenter, works out the library url, and asks for the first page. The
 * presenter then pushes pages back through showAddData, and taps are handed to it to open the add
 * details.
 */
package syvero.com.appui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.syvero.tdns.HttpDns;

import appui.systoon.com.appui_project.R;
import syvero.com.appui.config.AppUIConfig;
import syvero.com.appui.contract.PluginAppLibraryContract;
import syvero.com.appui.model.bean.AppResource;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.presenter.PluginAppLibraryPresenter;
import syvero.com.appui.view.adapter.AppLibraryAdapter;
import syvero.com.appui.view.base.BaseTitleActivity;

/**
 * 应用库：列出可添加的应用，点一个进入添加详情
 */
public class PluginAppLibraryActivity extends BaseTitleActivity implements PluginAppLibraryContract.View {

    /**
     * Page size of every library request; the first page is asked for with number 0.
     */
    private static final int PAGE_SIZE = 20;
    /** The library's host, looked up in the host config like the platform's other services. */
    private static final String APP_LIB_HOST = "applib.example";

    private PluginAppLibraryContract.Presenter mPresenter;
    private ListView listView;
    private AppLibraryAdapter adapter;
    private final List<WebAppInfo> apps = new ArrayList<>();
    private String applibUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_app_library);
        setTitleText(getString(R.string.app_title_library));
        getTLeftBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.lv_app_library);
        adapter = new AppLibraryAdapter(this, apps);
        listView.setAdapter(adapter);
        setPresenter(new PluginAppLibraryPresenter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onAppLibraryItemClick(PluginAppLibraryActivity.this, parent, view, position, id);
            }
        });

        Bundle bundle = getIntent().getBundleExtra(AppUIConfig.TOON_APP_INSTALLAPPBUNDLE);
        // A missing bundle yields null for all three values, and the presenter is still called
        // with them.
        ArrayList<String> appIds = bundle == null ? null : bundle.getStringArrayList(AppUIConfig.TOON_APP_INSTALLAPPLIST);
        AppResource appResource = bundle == null ? null : (AppResource) bundle.getSerializable(AppUIConfig.TOON_APP_RESOURCE);
        Object additionInfo = bundle == null ? null : bundle.getString(AppUIConfig.TOON_APP_ADDITIONINFO);
        mPresenter.getIntentData(getIntent().getStringExtra(AppUIConfig.TOON_APP_UID), appResource, appIds, additionInfo);

        applibUrl = getIntent().getStringExtra(AppUIConfig.TOON_APP_APPLIBURL);
        // A url passed by the caller wins; only a null or empty one falls back to the configured
        // default.
        if (applibUrl == null || applibUrl.isEmpty()) {
            String host = HttpDns.firstIp(APP_LIB_HOST);
            applibUrl = TextUtils.isEmpty(host) ? AppUIConfig.TOON_APP_LIB_URL
                    : AppUIConfig.TOON_APP_LIB_URL.replace(AppUIConfig.HTTP_URL_PREFIX + APP_LIB_HOST, host.contains("://") ? host : AppUIConfig.HTTP_URL_PREFIX + host);
        }
        mPresenter.getAppLibraryList(applibUrl, 0, PAGE_SIZE);
    }

    @Override
    public void showAddData(List<WebAppInfo> appAllList, boolean isClear) {
        // isClear true means a reload that replaces the list; false appends the next page.
        if (isClear) {
            apps.clear();
        }
        apps.addAll(appAllList);
        adapter.refreshData(apps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListViewVisibility(int visibility) {
        listView.setVisibility(visibility);
    }

    @Override
    public void stopFreshAndLoad(boolean isRefresh, boolean isLoadMore) {
    }

    @Override
    public void setPresenter(PluginAppLibraryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
