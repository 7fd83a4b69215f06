/*
 * Downloads the resource named by a tab configuration JSON, moves it into a version-specific
 * folder on external storage, and saves the rewritten JSON through TabConfigDBManager.
 * loadDownTabConfig returns an Observable that emits the local folder path on success, or an empty
 * string when the input is unusable or a JSON step fails. deleteDir and deleteDirWihtFile clear
 * the target folder before the move.
 */
package com.syvero.tconfigcenter.util;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tconfigcenter.db.entity.TabConfig;
import com.syvero.tconfigcenter.model.TabConfigDBManager;
import com.syvero.tconfigcenter.network.DownloadService;
import com.syvero.tconfigcenter.network.response.MetaBean;
import com.syvero.tutils.TAppManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ConfigDownUtil {
    private final static String TAB_PICTURE = "/tabPicture";
    public Observable<String> loadDownTabConfig(Object result) {

        // Null input, a non-JSONObject, or a missing or empty resourceUrl each short-circuit to an
        // Observable of "" without starting a download.
        if (null == result) {
            return Observable.just("");
        }

        if (!(result instanceof JSONObject)) {
            return Observable.just("");
        }
        final JSONObject json = (JSONObject)result;
        if (!json.has("resourceUrl")) {
            return Observable.just("");
        }
        String resourceUrl = null;

        try {
            resourceUrl = json.getString("resourceUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(resourceUrl)) {
            return Observable.just("");
        }

        final PackageInfo info = TAppManager.getPackageInfo();
        // A null PackageInfo gives an empty version, so the folder becomes the tconfig directory
        // itself rather than a per-version subfolder.
        final String version = info != null ? info.versionName : "";
        final String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/phenix/tconfig/" + version;
        // The download's Pair carries the local file path in its second element; the flatMap below
        // turns it into the emitted value.
        return DownloadService.getInstance().addGetDownloadFileRequest("", resourceUrl, downloadPath)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String resourceNativePath = null;

                            try {
                                resourceNativePath = metaBeanObjectPair.second.toString();
                                if (!TextUtils.isEmpty(resourceNativePath)) {
                                    // The previous tabPicture folder is removed first so the
                                    // rename has a free target.
                                    deleteDir(downloadPath + TAB_PICTURE);

                                    new File(resourceNativePath).renameTo(new File(downloadPath + TAB_PICTURE));
                                    // The JSON is repointed to the local folder before "id" is
                                    // read, so when "id" is missing the file has already been
                                    // moved but nothing is stored and "" is emitted.
                                    json.put("resourceUrl", downloadPath + TAB_PICTURE);
                                    Long configId = json.getLong("id");
                                    String configValue = json.toString();
                                    TabConfig bean = new TabConfig();
                                    bean.setConfigId(configId);
                                    bean.setConfigValue(configValue);
                                    // The stored value is the whole JSON string including the
                                    // rewritten resourceUrl, keyed by its id.
                                    TabConfigDBManager.getInstance().addOrUpdateConfig(bean);
                                    return Observable.just(downloadPath + TAB_PICTURE);
                                } else {
                                    return Observable.just("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        return Observable.just("");
                    }
                });
    }

    public static void deleteDir(String pPath) {
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    /**
     * Deletes depth-first: each plain file is removed, each subfolder is emptied recursively, then
     * the folder itself goes. A null or missing path, or a path that is a plain file, is left
     * untouched.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        if (dir.listFiles() != null){
            for (File file : dir.listFiles()) {
                if (file == null){
                    continue;
                }
                if (file.isFile()) {
                    file.delete(); // 删除所有文件
                } else if (file.isDirectory()) {
                    deleteDirWihtFile(file); // 递规的方式删除文件夹
                }
            }
        }

        dir.delete();// 删除目录本身
    }
}
