/*
 * Lists the .zip backup files found in the user's backup directory and restores the one the user
 * confirms. showView starts a scan on a worker thread that fills dataList and hands it to the
 * adapter on the UI thread. Tapping an item opens a router-provided confirm dialog; on
 * confirmation recoverSDFile checks the network, asks BackupProvider to restore from that file,
 * and then sets the backup mode. The activity finishes with RESULT_OK only if the mode change also
 * succeeds. Every failure goes through operateEnd, which hides the loading indicator and shows a
 * toast.
 */
package com.valsalin.tbackup.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.NetworkUtils;
import com.valsalin.tbackup.R;
import com.valsalin.tbackup.adapter.BackupsFileRecyclerViewAdapter;
import com.valsalin.tbackup.constants.Constants;
import com.valsalin.tbackup.utils.FileUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BackupsFileSeleteActivity extends LauncherBasicActivity {
    private RecyclerView recyclerView;

    private BackupsFileRecyclerViewAdapter adapter;
    /**
     * Replaced with a new list by each scan. The adapter is given this same instance, so an
     * adapter position indexes the right path in the dialog callback.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    private NavigationBar navigationBar;

    /**
     * Requested alongside the write-storage check in verifyPermissions.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.INTERNET",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};


    @Override
    protected void initStart() {
        super.initStart();
        verifyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
    }

    /**
     * Shows at most one toast, on the first denied entry. For example, [GRANTED, DENIED, DENIED]
     * gives a single toast. Nothing here stops the file scan.
     */
    @Override
    protected void permissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.permissionsResult(permissions, grantResults);
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showTextToast(getString(R.string.permission_denied), getApplicationContext());
                return;
            }
        }
    }

    /**
     * Issues the same permission request as initStart before inflating the layout.
     */
    @Override
    protected View initLayout() {
        verifyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
        return View.inflate(this, R.layout.tbackup_activity_backups_file, null);
    }

    @Override
    protected void initView() {
        super.initView();
        navigationBar = (NavigationBar) this.findViewById(R.id.navigation_bar);
        navigationBar.init(new NavigationBuilder()
                .setBackResName("tbackup_icon_left_back")
                .setTitle(getResources().getString(R.string.backups_file))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {

                    @Override
                    public void onRightClick() {

                    }

                    // Finishing without setResult leaves the caller with RESULT_CANCELED.
                    @Override
                    public void onBackClick() {
                        BackupsFileSeleteActivity.this.finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                }));
        recyclerView = (RecyclerView) findViewById(R.id.file_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BackupsFileSeleteActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BackupsFileRecyclerViewAdapter(BackupsFileSeleteActivity.this, new BackupsFileRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, Object> params = new HashMap<>();
                TCommonDialogBean commonDialogBean = new TCommonDialogBean();
                commonDialogBean.setTitle("是否恢复当前备份文件？");
                commonDialogBean.setLeftButText("取消");
                commonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
                commonDialogBean.setRightButText("确认");
                commonDialogBean.setRightButColor(getResources().getColor(R.color.cc1));
                params.put("commonBean", commonDialogBean);
                params.put("context", BackupsFileSeleteActivity.this);
                // Only a dialog result of 0 starts a restore; any other result leaves the screen
                // unchanged.
                AndroidRouter.open("toon://tViewProvider/commonDialogs", params)
                        .call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer data) {
                                if (data == 0) {
                                    // Uses the clicked position against the current dataList,
                                    // which matches what the adapter shows after the last scan.
                                    recoverSDFile(dataList.get(position));
                                }
                            }
                        });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSkin();
    }

    /**
     * Guarded because navigationBar is only assigned in initView.
     */
    private void initSkin() {
        if (navigationBar != null) {
            navigationBar.invalidate();
        }
    }

    private void recoverSDFile(String path) {
        // Without a network the restore is not attempted. operateEnd still dismisses the loading
        // indicator, even though none was shown on this path.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            operateEnd(getResources().getString(R.string.tbackup_network_anomaly));
        } else {
            showLoading("正在恢复，请稍等");
            Map<String, Object> map = new HashMap<>();
            map.put("filePath", path);
            // Results come back on the main thread so the callbacks can update the UI and finish
            // the activity.
            AndroidRouter.open("toon", "BackupProvider", "/recoverFormFile", map)
                    .returnOnMainThread()
                    .call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer data) {
                            // A result of 0 means the file was restored; the loading indicator
                            // stays up until changeBackMode reports back. Any other code ends as
                            // an error.
                            if (data == 0) {
                                changeBackMode();
                            } else {
                                operateEnd(getResources().getString(R.string.tbackup_operator_error));
                            }
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception ex) {
                            operateEnd(getResources().getString(R.string.tbackup_operator_error));
                        }
                    });
        }

    }

    /**
     * Shared end point for every restore outcome, so the loading indicator from recoverSDFile is
     * always dismissed before the toast.
     */
    private void operateEnd(String str) {
        dismissLoading();
        ToastUtils.showTextToast(str, getApplicationContext());
    }

    /**
     * Second step after a successful restore: the activity finishes only if BackupProvider
     * confirms the mode change, otherwise it stays open with an error toast.
     */
    private void changeBackMode() {
        Map<String, Object> map = new HashMap<>();
        map.put("mode", 3);
        AndroidRouter.open("toon", "BackupProvider", "/setBackupMode", map)
                .returnOnMainThread()
                .call(new Resolve<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        if (b) {
                            operateEnd("恢复成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            operateEnd(getResources().getString(R.string.tbackup_operator_error));
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception ex) {
                        operateEnd(getResources().getString(R.string.tbackup_operator_error));
                    }
                });
    }

    /**
     * Rescans the directory every time the base activity calls showView.
     */
    @Override
    protected void showView() {
        super.showView();
        getFileList();
    }

    /**
     * The loading indicator shown here is dismissed only after the worker's results reach the UI
     * thread.
     */
    private void getFileList() {
        showLoading("扫描目录中请稍后");
        TaskDispatcher.postThread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the field is swapped here, and the adapter is only
                // told about it in the UI-thread runnable below.
                dataList = FileUtil.getFileList(Constants.getBackupsSDPathFromUser(), ".zip");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setdataList(dataList);
                        adapter.notifyDataSetChanged();
                        dismissLoading();
                    }
                });
            }
        });

    }

    @Override
    protected void destroyView() {

    }

}
