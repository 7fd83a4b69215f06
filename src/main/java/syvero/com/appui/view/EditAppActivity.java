/*
 * Edit screen for the user's app grid. It shows the apps passed under KEY_APPDATA in a four-column
 * grid with delete controls, and supports drag gestures through an ItemTouchHelper. Deletions are
 * only collected in removeList through the adapter's delete callback, and nothing is stored until
 * Finish is tapped. Cancel closes without writing anything. If nothing was removed, Finish simply
 * closes. Otherwise doDelete reads the stored app JSON again, drops every entry that matches a
 * removed app by both appId and uid, saves the result and closes.
 */
package syvero.com.appui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appui.systoon.com.appui_project.R;

import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import syvero.com.appui.contract.EditAppContract;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.model.bean.WebAppInfoWithStamp;
import syvero.com.appui.util.AppJsonUtils;
import syvero.com.appui.util.event.SharedPreferenceUtil;
import syvero.com.appui.view.adapter.AppMineAdapter;
import syvero.com.appui.view.adapter.channel.ToucheCallBcak;
import syvero.com.appui.view.base.BaseTitleActivity;

public class EditAppActivity extends BaseTitleActivity implements EditAppContract.View, AppMineAdapter.OnStartDragListener {

    /**
     * Intent extra key under which callers pass an ArrayList of WebAppInfo.
     */
    public static final String KEY_APPDATA = "app_data";

    private RecyclerView recyclerView;

    private AppMineAdapter adapter;
    private ItemTouchHelper mTouchHelper;

    //用户删除的应用
    private ArrayList<WebAppInfo> removeList = new ArrayList<>();
    private TextView tvCancel, tvFinish;
    private RelativeLayout titleRoot;

    private final static String TAG = EditAppActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_app);
        // Hides the base title bar; this screen uses its own title row with Cancel and Finish,
        // coloured from theme keys.
        isShowTitle(false);
        recyclerView = (RecyclerView) findViewById(R.id.edit_app_list);
        titleRoot = (RelativeLayout) findViewById(R.id.ll_mine_tilte);
        titleRoot.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        tvCancel = (TextView) findViewById(R.id.editapp_title_cancel);
        tvCancel.setTextColor(ThemeConfigUtil.getColor("navBar_leftTitleColor"));
        tvFinish= (TextView) findViewById(R.id.editapp_title_finish);
        tvFinish.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        GridLayoutManager layoutManager = new GridLayoutManager(EditAppActivity.this, 4);
        recyclerView.setLayoutManager(layoutManager);

        // Copies the extra into a new list for the adapter; a missing extra gives an empty grid.
        ArrayList<WebAppInfo> resource = new ArrayList<>();
        ArrayList<WebAppInfo> data = (ArrayList<WebAppInfo>) getIntent().getSerializableExtra(KEY_APPDATA);

        if (data != null) {
            resource.addAll(data);
        }

        adapter = new AppMineAdapter(this, resource, true);
        adapter.setonDeleteViewClickListener(callback);
        recyclerView.setAdapter(adapter);

        // Drag gestures on the grid go to ToucheCallBcak, which is built around the adapter.
        mTouchHelper = new ItemTouchHelper(new ToucheCallBcak(adapter));
        mTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setOnStartDragListener(this);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish with no deletions closes without touching stored data.
                if (removeList.size() == 0) {
                    finish();
                } else {
                    doDelete();
                }
            }
        });
    }

    private void doDelete() {
        // Works on the stored data read again from SharedPreferenceUtil, not on the adapter's
        // list, which is why entries are matched by their ids.
        String json = SharedPreferenceUtil.getUserAppDataJson(getApplicationContext());
        WebAppInfoWithStamp appData = new AppJsonUtils().parseJsonToApplist(json);
        List<WebAppInfo> userAppData = appData.getWebAppInfo();
        if (userAppData != null)

        {
            // Iterator.remove lets entries be dropped during the loop without a
            // ConcurrentModificationException.
            Iterator<WebAppInfo> it = userAppData.iterator();

            try {
                while (it.hasNext()) {
                    WebAppInfo info = it.next();

                    // Both appId and uid must match. For example, with stored A/uid1 and A/uid2
                    // and a removed A/uid1, only the first entry goes; break stops the scan once a
                    // match is found.
                    for (WebAppInfo delApp : removeList) {
                        if (TextUtils.equals(info.getAppId(), delApp.getAppId()) && TextUtils.equals(info.getUid(), delApp.getUid())) {
                            it.remove();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception is only logged; the save below still runs with whatever entries
                // were already removed.
                Log.e(TAG, e.toString());
            }

            SharedPreferenceUtil.putUserAppDataJson(getApplicationContext(), appData, true, null);
            finish();
        }
    }

    public void setPresenter(EditAppContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void setListViewVisibility(int vis) {

    }

    @Override
    public void showAddData(List<WebAppInfo> data) {

    }

    AppMineAdapter.onDeleteViewClickCallback callback = new AppMineAdapter.onDeleteViewClickCallback() {
        @Override
        public void onDeleteViewClick(WebAppInfo info) {
            // Each delete tap appends the app; a repeated entry matches the same stored items, so
            // doDelete gives the same result.
            removeList.add(info);
        }
    };
}
