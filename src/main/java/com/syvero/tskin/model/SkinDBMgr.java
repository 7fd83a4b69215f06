/*
 * Converts skin resource beans to DesktopRes rows and back, through a DBAccess bound to whatever
 * DaoSession was open when the singleton was built. Each write first loads any stored row with the
 * same resource type and name and overlays the bean's non-null fields on it, so the loaded entity
 * is written back instead of a new one. Beans flagged as deleted remove their row instead. The
 * singleton registers with DBManager, whose closeDB calls destroy, so the next getInstance binds
 * to the session open then.
 */
package com.syvero.tskin.model;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.syvero.tskin.bean.DesktopResBean;
import com.syvero.tskin.db.BaseDBMgr;
import com.syvero.tskin.db.DBAccess;
import com.syvero.tskin.db.DBManager;
import com.syvero.tskin.db.entity.DaoSession;
import com.syvero.tskin.db.entity.DesktopRes;
import com.syvero.tskin.db.entity.DesktopResDao;
import com.syvero.tutils.TAppManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SkinDBMgr implements BaseDBMgr {
    private static volatile SkinDBMgr instance;
    /**
     * Null when no session was open at construction; every database step then does nothing, and
     * queries return null.
     */
    private DBAccess<DesktopRes, Long> resAcess;

    /**
     * Double-checked locking on the volatile field builds one instance, and it registers inside
     * the lock so DBManager.closeDB can destroy it.
     */
    public static SkinDBMgr getInstance() {
        if (instance == null) {
            synchronized (SkinDBMgr.class) {
                if (instance == null) {
                    instance = new SkinDBMgr();
                    DBManager.getInstance().addCache(SkinDBMgr.class.getName(), instance);
                }
            }
        }
        return instance;
    }

    private SkinDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        if (session != null) {
            resAcess = new DBAccess<DesktopRes, Long>(session.getDesktopResDao());
        }
    }

    /**
     * @方法描述: 增加或更新资源，针对单个添加
     */
    public void addOrUpdateRes(DesktopResBean resbean) {
        // isDelete "1" or status "2" marks the bean for removal; its row is deleted and nothing is
        // written.
        if (resbean == null) {
            return;
        } else if (TextUtils.equals(resbean.getIsDelete(), "1")
                || TextUtils.equals(resbean.getStatus(), "2")) {
            deleteRes(resbean);
            return;
        }
        // Loading the stored row first lets buildTableWithBean keep the stored values for any
        // field the bean leaves null.
        DesktopRes temp = findResByResTypeAndName(resbean.getResType(), resbean.getName());
        if (resAcess != null) {
            resAcess.insertOrReplace(buildTableWithBean(resbean, temp));
        }
    }

    /**
     * @方法描述: 增加或更新资源，批量添加
     */
    public void addOrUpdateReses(List<DesktopResBean> reses, boolean isWrite) {
        if (reses == null || reses.size() == 0) {
            return;
        }
        int size = reses.size();
        List<DesktopRes> resList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            DesktopResBean tempBean = reses.get(i);
            if (tempBean != null) {
                // With isWrite, each bean's cached file is deleted before its row is handled, even
                // when the bean is flagged for removal. For example, version name 3.1 and name
                // blue give <external storage>/phenix/tskin/3.1/PhenixSkin_blue.apk.
                if (isWrite) {
                    String localPath = Environment.getExternalStorageDirectory().getPath() + "/" +
                            getLocalPath(tempBean.getName());
                    File f = new File(localPath);
                    // A name such as ../x resolves outside the skin directory, so that file is
                    // kept.
                    if (isInSkinDir(f) && f.exists()) {
                        f.delete();
                    }
                }
                // 删除的资源
                if (TextUtils.equals(tempBean.getIsDelete(), "1")
                        || TextUtils.equals(tempBean.getStatus(), "2")) {
                    // Each flagged entry is deleted on its own, outside the batch transaction
                    // below.
                    deleteRes(tempBean);
                    continue;
                }
                DesktopRes temp = findResByResTypeAndName(tempBean.getResType(), tempBean.getName());
                resList.add(buildTableWithBean(tempBean, temp));
            }
        }
        // Only the surviving rows go into the single transaction.
        if (resAcess != null) {
            resAcess.insertOrReplaceInTx(resList);
        }
    }

    /**
     * Takes the parent of the path built for an empty name and tests the file's canonical path
     * against it. For example, .../phenix/tskin/3.1/PhenixSkin_.apk gives .../phenix/tskin/3.1.
     * Canonical paths resolve .. segments, and the trailing separator stops a sibling such as
     * .../3.10 from matching .../3.1. An IOException counts as outside, so no file is deleted.
     */
    private boolean isInSkinDir(File file) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/" +
                    getLocalPath("")).getParentFile();
            if (dir == null) {
                return false;
            }
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns a path relative to external storage built from the app's version name and the given
     * name. With no package info the version segment is empty, giving
     * phenix/tskin//PhenixSkin_blue.apk.
     */
    private String getLocalPath(String imageURL) {
        PackageInfo appInfo = TAppManager.getPackageInfo();
        String versionCode = "";
        if (appInfo != null) {
            versionCode = appInfo.versionName;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("phenix/tskin/").append(versionCode).append("/PhenixSkin_").append(imageURL).append(".apk");
        return sb.toString();
    }

    /**
     * @方法描述: 删除的资源
     */
    public void deleteRes(DesktopResBean res) {
        if (res == null) {
            return;
        }
        // Matches by type and name only; if the type or name is empty, or no row is stored,
        // nothing is deleted.
        DesktopRes temp = findResByResTypeAndName(res.getResType(), res.getName());
        if (temp != null && resAcess != null) {
            resAcess.delete(temp);
            return;
        }
    }

    /**
     * @方法描述: 查询所有资源
     */
    public List<DesktopRes> findAllReses() {
        if (resAcess != null) {
            return resAcess.queryAll();
        }
        return null;
    }

    /**
     * @方法描述: 查询当前使用的资源
     */
    public DesktopResBean getCurrentRes(String resType) {
        if (TextUtils.isEmpty(resType)) {
            return null;
        }
        // buildBeanWithTable turns a missing row into null, so the result is null when no row of
        // this type has IsCurrent "1".
        DesktopRes temp = findCurrentRes(resType);
        DesktopResBean bean = buildBeanWithTable(temp, null);
        return bean;
    }

    public DesktopRes findCurrentRes(String resType) {
        DesktopRes res = null;
        try {
            // unique throws when more than one row of the type is current. That failure, and the
            // one a null resAcess causes, are caught here, so callers get null.
            res = resAcess.queryBuilder().where(DesktopResDao.Properties.IsCurrent.eq("1"),
                    DesktopResDao.Properties.ResType.eq(resType)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * @方法描述: 查询某一种类型的资源
     */
    public List<DesktopResBean> getResByResType(String resType) {
        // Returns null, never an empty list, for an empty type, a missing DBAccess or no matching
        // rows.
        if (TextUtils.isEmpty(resType)) {
            return null;
        }
        List<DesktopRes> resList = null;
        if (resAcess != null) {
            resList = resAcess.queryBuilder().where(DesktopResDao.Properties.ResType.eq(resType)).list();
        }
        if (resList == null || resList.size() == 0) {
            return null;
        }
        int size = resList.size();
        List<DesktopResBean> resultList = new ArrayList<>();
        DesktopRes tempRes = null;
        for (int i = 0; i < size; i++) {
            tempRes = resList.get(i);
            DesktopResBean bean = buildBeanWithTable(tempRes, null);
            resultList.add(bean);
        }
        return resultList;
    }

    /**
     * @方法描述: 按类型和名称查询资源
     */
    public DesktopRes findResByResTypeAndName(String resType, String name) {
        if (TextUtils.isEmpty(resType) || TextUtils.isEmpty(name)) {
            return null;
        }
        DesktopRes res = null;
        if (resAcess != null) {
            // unique throws when two rows share this type and name. Unlike in findCurrentRes,
            // nothing catches it here, so it reaches the add, update and delete methods that call
            // this.
            res = resAcess.queryBuilder().where(DesktopResDao.Properties.ResType.eq(resType),
                    DesktopResDao.Properties.Name.eq(name)).unique();
        }
        return res;
    }

    /**
     * @方法描述: 按类型和资源ID查询资源
     */
    public DesktopRes findResByResTypeAndResId(String resType, String resId) {
        // Unlike the name lookup, there is no empty-argument check; the values are queried as
        // given.
        DesktopRes res = null;
        if (resAcess != null) {
            res = resAcess.queryBuilder().where(DesktopResDao.Properties.ResType.eq(resType),
                    DesktopResDao.Properties.ResId.eq(resId)).unique();
        }
        return res;
    }

    /**
     * Copies only non-null columns, so a passed-in bean keeps its own values for the rest;
     * isCurrent and isDelete become "0" when the column is null. Every caller here passes null, so
     * a fresh bean is filled.
     */
    private DesktopResBean buildBeanWithTable(DesktopRes table, DesktopResBean bean) {
        if (table == null) {
            return null;
        }
        if (bean == null) {
            bean = new DesktopResBean();
        }
        if (table.getResId() != null) {
            bean.setResId(table.getResId());
        }
        if (table.getName() != null) {
            bean.setName(table.getName());
        }
        if (table.getTitle() != null) {
            bean.setTitle(table.getTitle());
        }
        if (table.getLocalPath() != null) {
            bean.setLocalPath(table.getLocalPath());
        }
        if (table.getContextURL() != null) {
            bean.setContextURL(table.getContextURL());
        }
        if (table.getThumbnailURL() != null) {
            bean.setThumbnailURL(table.getThumbnailURL());
        }
        if (table.getResType() != null) {
            bean.setResType(table.getResType());
        }
        if (table.getStatus() != null) {
            bean.setStatus(table.getStatus());
        }
        if (table.getIsCurrent() != null) {
            bean.setIsCurrent(table.getIsCurrent());
        } else {
            bean.setIsCurrent("0");
        }
        if (table.getColourScheme() != null) {
            bean.setColourScheme(table.getColourScheme());
        }
        if (table.getPreviewImage() != null) {
            bean.setPreviewImage(table.getPreviewImage());
        }
        if (table.getShowType() != null) {
            bean.setShowType(table.getShowType());
        }
        if (table.getIsDelete() != null) {
            bean.setIsDelete((table.getIsDelete()));
        } else {
            bean.setIsDelete(("0"));
        }
        return bean;
    }

    /**
     * Non-null bean fields overwrite the given entity and the rest keep their stored values.
     * isCurrent and isDelete become "0" when the bean leaves them null, which resets a stored "1".
     */
    private DesktopRes buildTableWithBean(DesktopResBean bean, DesktopRes table) {
        if (bean == null) {
            return null;
        }
        if (table == null) {
            table = new DesktopRes();
        }
        if (bean.getResId() != null) {
            table.setResId(bean.getResId());
        }
        if (bean.getName() != null) {
            table.setName(bean.getName());
        }
        if (bean.getTitle() != null) {
            table.setTitle(bean.getTitle());
        }
        if (bean.getLocalPath() != null) {
            table.setLocalPath(bean.getLocalPath());
        }
        if (bean.getContextURL() != null) {
            table.setContextURL(bean.getContextURL());
        }
        if (bean.getThumbnailURL() != null) {
            table.setThumbnailURL(bean.getThumbnailURL());
        }
        if (bean.getResType() != null) {
            table.setResType(bean.getResType());
        }
        if (bean.getStatus() != null) {
            table.setStatus(bean.getStatus());
        }
        if (bean.getIsCurrent() != null) {
            table.setIsCurrent(bean.getIsCurrent());
        } else {
            table.setIsCurrent("0");
        }
        if (bean.getShowType() != null) {
            table.setShowType(bean.getShowType());
        }
        if (bean.getColourScheme() != null) {
            table.setColourScheme(bean.getColourScheme());
        }
        if (bean.getPreviewImage() != null) {
            table.setPreviewImage(bean.getPreviewImage());
        }
        if (bean.getIsDelete() != null) {
            table.setIsDelete(bean.getIsDelete());
        } else {
            table.setIsDelete("0");
        }
        return table;
    }

    @Override
    public void destroy() {
        resAcess = null;
        instance = null;
    }
}
