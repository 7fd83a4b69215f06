/*
 * Prepares skin state at startup and clears it again. initSkinData runs the database init, loads
 * the current desktop skin's resources, then seeds a default desktop record for the user, in that
 * order. Loading is asynchronous, but the calling thread blocks on a lock until the load callback
 * reports success or failure, so initSkinData returns only after that unless interrupted.
 * cleanSkinData empties the same two skin caches and blanks the path stored under the key
 * initSkinResources writes.
 */
package com.syvero.tskin.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syvero.tskin.bean.DesktopResBean;
import com.syvero.tskin.db.utils.TSkinDBInit;
import com.syvero.tskin.model.SkinDBMgr;
import com.syvero.tskin.model.SkinModel;
import com.syvero.tskin.router.UserModuleRouter;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.skin.SkinResourcesManager;
import com.syvero.tutils.skin.SkinResouresLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TSkinDataInit {
    public boolean initSkinData(Context context, String params) {
        // The next two steps read records through SkinDBMgr, so the database is initialised first.
        new TSkinDBInit().initDB();
        initSkinResources(context);
        createDefaultDesktop(context);

        return true;
    }

    public boolean cleanSkinData() {
        SkinResourcesManager.clean();
        SkinResouresLoad.clean();
        SPUtils.getInstance().put("current_skin_local_path", "");
        return true;
    }

    /**
     * 初始化皮肤资源
     */
    private void initSkinResources(Context context) {
        // Caches are cleared first, so when there is no current record the previous skin is not
        // left loaded.
        SkinResourcesManager.clean();
        SkinResouresLoad.clean();
        DesktopResBean curSkin = SkinDBMgr.getInstance().getCurrentRes("3");
        if (curSkin != null) {
            String skinPath = "";
            if (curSkin.getLocalPath() != null) {
                skinPath = curSkin.getLocalPath();
            }
            File file = new File(skinPath);
            // A null path becomes empty, so a missing path and a missing file both skip loading.
            if (!TextUtils.isEmpty(skinPath) && file.exists()) {
                final Object lock = new Object();
                // The single-element array lets the anonymous callback set a flag that the waiting
                // thread reads under the same lock.
                final boolean[] loaded = {false};
                SPUtils.getInstance().put("current_skin_local_path", skinPath);
                // The flag, set before notify, keeps a callback that runs before wait() starts
                // from being missed.
                SkinResouresLoad.getInstance(context).loadSkinAsync(skinPath, new SkinResouresLoad.LoadSkinCallBack() {
                    @Override
                    public void startLoadSkin() {

                    }

                    @Override
                    public void loadSkinSuccess(Resources resources) {
                        ThemeConfigUtil.setSkinCurrentResId("otherColor");
                        synchronized (lock) {
                            loaded[0] = true;
                            lock.notify();
                        }
                    }

                    @Override
                    public void loadSkinFail() {
                        ThemeConfigUtil.setSkinCurrentResId("defColor");
                        synchronized (lock) {
                            loaded[0] = true;
                            lock.notify();
                        }
                    }
                });
                try {
                    synchronized (lock) {
                        // Looping rechecks the flag after each wakeup, so a spurious wakeup goes
                        // back to waiting.
                        while (!loaded[0]) {
                            lock.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /***
     * 创建默认桌面列表
     */
    private void createDefaultDesktop(Context context) {
        String userId = new UserModuleRouter().getUserId();
        boolean isNeedCreate = SPUtils.getInstance().getBoolean(userId, true);
        if (isNeedCreate) {
            List<DesktopResBean> desktopDb = SkinDBMgr.getInstance().getResByResType("3");
            //第一次要创建桌面列表
            if (desktopDb == null) {
                DesktopResBean desktopList = new SkinModel().getDefaultResBean("3");
                List<DesktopResBean> desktops = new ArrayList<DesktopResBean>();
                desktops.add(desktopList);
                SkinDBMgr.getInstance().addOrUpdateReses(desktops, false);
                // The flag, keyed by the user id itself, is cleared only after the default record
                // is written.
                SPUtils.getInstance().put(userId, false);
            }
        }
    }
}
