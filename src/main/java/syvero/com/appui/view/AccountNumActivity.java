/*
 * Shows a vertical list of app libraries, with the main library entry first and any other
 * libraries after it, all read from the PreloadAppResource singleton. loadAppLibrary refills one
 * list that this activity owns. It creates the adapter only the first time and only notifies it on
 * later calls, so the adapter always holds the same list object. Tapping the no-network
 * placeholder runs the same load again. Tapping an item opens PluginAppLibraryActivity with that
 * library's uid, its installed-app list, its static resource and a URL filtered by scheme.
 */
package syvero.com.appui.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import appui.systoon.com.appui_project.R;

import java.util.ArrayList;

import syvero.com.appui.model.PreloadAppResource;
import syvero.com.appui.model.bean.AppResource;
import syvero.com.appui.util.AppHelper;
import syvero.com.appui.util.AppManager;
import syvero.com.appui.view.adapter.AccountNumAdapter;
import syvero.com.appui.view.base.BaseTitleActivity;

public class AccountNumActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;

    private AccountNumAdapter adapter;

    /**
     * The single list shared with the adapter; it is cleared and refilled, never replaced, so the
     * adapter keeps seeing current data.
     */
    private ArrayList<AppResource> libraryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_num);

        initTitle();
        AppManager.getAppManager().addActivity(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_account_num);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Retry from the no-network placeholder just reruns the load; the clear inside
        // loadAppLibrary keeps repeated retries from stacking duplicate entries.
        getNoNet().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAppLibrary();
            }
        });

        loadAppLibrary();
    }

    /**
     * 加载应用库
     */
    private void loadAppLibrary() {
        if (libraryList == null)
            libraryList = new ArrayList<>();
        else
            libraryList.clear();

        //应用库首页
        AppResource mainLib = PreloadAppResource.getInstance().getMainUrlBean();
        if (mainLib != null)
            libraryList.add(mainLib);

        //其他应用库
        ArrayList<AppResource> otherLibs = PreloadAppResource.getInstance().getOtherUrlResource();
        if (otherLibs != null && otherLibs.size() > 0)
            libraryList.addAll(otherLibs);

        // The adapter and its click listener are set up only on the first load; on later loads the
        // list object is unchanged, so a data-change notice is enough.
        if (adapter == null) {
            adapter = new AccountNumAdapter(this, libraryList);
            adapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化标题栏
     */
    private void initTitle() {
        setTitleText(getString(R.string.app_title_library));
        getTLeftBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 finish();
            }
        });
    }

    private AccountNumAdapter.OnItemClickListener itemClickListener = new AccountNumAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final int position) {
            // Ignores a position that is outside the list as it is now, for example a tap that
            // lands just after a reload has shrunk the list.
            if (libraryList == null || libraryList.size() <= 0 || position >= libraryList.size())
                return;

            final AppResource bean = libraryList.get(position);
            if (bean != null) {
                Intent intent = new Intent(AccountNumActivity.this, PluginAppLibraryActivity.class);
                intent.putExtra("TOON_APP_UID", bean.getUid());

                Bundle bundle = new Bundle();
                //安装应用的信息
                bundle.putStringArrayList("TOON_APP_INSTALLAPPLIST", new AppHelper().getInstallAppListByUid(AccountNumActivity.this, bean.getUid()));

                //应用的静态信息
                bundle.putSerializable("TOON_APP_RESOURCE", new AppHelper().getAppResourceByUid(bean.getUid()));
                intent.putExtra("TOON_APP_INSTALLAPPBUNDLE", bundle);

                String loadUrl = "";
                // 如果url有值则解析配置url，否则使用默认url
                if (!TextUtils.isEmpty(bean.getUrl())&&(TextUtils.indexOf(bean.getUrl(),"http://")==0||TextUtils.indexOf(bean.getUrl(),"https://")==0||TextUtils.indexOf(bean.getUrl(),"toon://")==0))
                    loadUrl = bean.getUrl();

                intent.putExtra("TOON_APP_APPLIBURL", loadUrl);
                startActivity(intent);
            }
        }
    };
}
