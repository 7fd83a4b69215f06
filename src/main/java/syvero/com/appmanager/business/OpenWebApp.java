/*
 * Resolves a web app address and opens it in toongine, reporting the outcome to an OpenAppCallBack
 * as a map. When the address ends in manifest.tnwebapp, it downloads the remote manifest and
 * compares its version with the cached copy. It gets an RSA public key, from SPUtils under the
 * manifest's secretId or else from a key service. It checks the manifest signature with that key
 * and writes the manifest to disk. It then reopens from the saved manifest, either loading a
 * remote start URL or downloading, checking and unzipping a package. Any other address is passed
 * to toongine directly. The public openApp must come first, because it sets the call parameters
 * and paths that every asynchronous callback reads from instance fields.
 */
package syvero.com.appmanager.business;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import appui.systoon.com.webappmanager_project.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toongine.adapter.provider.ToongineProvider;
import com.syvero.toongine.utils.ToastUtils;
import com.syvero.tutils.NetworkUtils;

import java.io.File;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import syvero.com.appmanager.bean.AppInfo;
import syvero.com.appmanager.bean.ManiFest;
import syvero.com.appmanager.request.callback.bean.MetaBean;
import syvero.com.appmanager.request.down.DownloadListener;
import syvero.com.appmanager.request.down.DownloadManager;
import syvero.com.appmanager.request.util.OkHttpUtils;
import syvero.com.appmanager.utils.FileHelper;
import syvero.com.appmanager.utils.OpenAppCallBack;
import syvero.com.appmanager.utils.RASUtil;
import syvero.com.appmanager.utils.SPUtils;
import syvero.com.appmanager.utils.UnZipFile;

public class OpenWebApp {

    /**
     * Keys of the map handed to OpenAppCallBack.resolve; setReturnData writes the result code,
     * update flag and, in its five-argument form, the app title.
     */
    public static final String DEFAULT_AUTHFLAG_KEY = "authFlag";
    public static final String DEFAULT_RESULT_CODE_KEY = "resultCode";
    public static final String DEFAULT_APPUPDATE_KEY = "isUpdate";
    public static final String DEFAULT_TITLE_KEY = "appTitle";
    private static final String TAG = OpenWebApp.class.getSimpleName();
    /**
     * Set by the public openApp to a per-app folder under webAppRootPath, named by the MD5 of the
     * full manifest URL; it holds manifest.json, the downloaded zip and the stream folder.
     */
    private String localMainfestPath;  //本地存放app信息的路径
    private String unZipPath;  //下载压缩包后，解压的路径
    /**
     * Holds the remote manifest parsed in the download callback; checkIsNeedUpdateStreamApp
     * compares its version with the locally read manifest.
     */
    private ManiFest maniFest;  //网络请求的manifest解析的bean
    /**
     * Overwritten by every paserMainFestToBean call, so it holds the remote text after the
     * download and the local text once the private openApp has reread the file; writing, hashing
     * and toongine all use whichever is current.
     */
    private String manifestJson;  //传递给toongine的参数
    // 返回给调用方的resultCode
    private static final int OPEN_WEBAPP_OK = 0;
    private static final int OPEN_WEBAPP_ERROR = 1;
    /**
     * Reported when the local manifest has status 0; in that case the app is not opened and the
     * manifest name is returned as the title.
     */
    private static final int OPEN_WEBAPP_DROPOFF = 3;

    private String webAppRootPath;
    /**
     * True when the remote version is higher than the cached one; kept on the instance and
     * reported with every result.
     */
    private boolean isUpdate = false;
    private Activity activity;
    private String appInfo;
    private String appParams;
    private Object userInfo;
    private String token;
    /**
     * One map reused for every result on this instance; the four-argument setReturnData does not
     * remove appTitle, so an earlier title stays in the map.
     */
    private HashMap<String, Object> returnData = new HashMap<>();
    private String authFlag = "";
    //获取公钥的url
    private String publicKeyUrl = "https://publickey.example/applib/app/getPublishKey";
    private static final String GET_PUBLICKEY_URL = "https://publickey.example/applib/app/getPublishKey";
    public static final String MANIFEST_JSON_NAME = "manifest.json";

    /**
     * 打开webapp，对外的主接口
     *
     * @param promise
     * @param activity
     * @param appUrl
     * @param appInfo
     * @param appId
     * @param appParams
     * @param userInfo
     * @param token
     * @param publicKeyUrl
     */
    public void openApp(final OpenAppCallBack promise, final Activity activity, final String appUrl, final String appInfo, final String appId, final String appParams,
                        Object userInfo, String token, String publicKeyUrl) {
        // Stored as fields because the network, download and unzip callbacks later pass them to
        // openToongine, so each instance follows its most recent openApp call.
        this.activity = activity;
        this.appInfo = appInfo;
        this.appParams = appParams;
        this.userInfo = userInfo;
        this.token = token;
        this.publicKeyUrl = publicKeyUrl;

        // The parsed AppInfo is only handed on through the download and key steps into
        // checkWebAppState, which does not read it.
        AppInfo info = new Gson().fromJson(appInfo, new TypeToken<AppInfo>() {
        }.getType());
        String url = FileHelper.getLastString(appUrl);
        // Only manifest addresses go through download and verification; an empty result or any
        // other address is opened directly, with an empty string as baseInfo.
        if (!TextUtils.isEmpty(url) && url.endsWith("manifest.tnwebapp")) {
            webAppRootPath = activity.getFilesDir().getPath() + File.separator + "toonWebApp";
            // Hashing the whole appUrl gives each manifest address its own cache folder, so
            // opening the same address again reuses the saved manifest and package.
            localMainfestPath = webAppRootPath + File.separator + FileHelper.getStringMD5String(appUrl);
            downLoadMainFestJsonByBean(appUrl, info, promise);

        } else {
            openToongine(activity, appUrl, "", appInfo, appParams, userInfo, token);
        }
    }

    /**
     * 通过网络下载manifest文件
     *
     * @param appUrl
     * @param bean
     * @param promise
     */
    private void downLoadMainFestJsonByBean(String appUrl, final AppInfo bean, final OpenAppCallBack promise) {
        // GET the manifest and cast the body to String; the request runs on the io scheduler and
        // the callbacks run on the main thread, where toasts and Activity access are made.
        OkHttpUtils.get()
                .url(appUrl)
                .build()
                .execute()
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> pair) {
                        return new Pair<>(pair.first, (String) pair.second);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error toast only appears while a network is available; either way
                        // the cached package is tried next.
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            ToastUtils.makeText(activity, activity.getString(R.string.open_webapp_error), Toast.LENGTH_SHORT).show();
                        }
                        // Opens from the saved manifest.json; if that does not yield a manifest,
                        // the private openApp reports OPEN_WEBAPP_ERROR.
                        openApp(promise);   //当我们从网络下载mainfest出现问题的时候，执行用旧包
                    }

                    @Override
                    public void onNext(Pair<MetaBean, String> metaBeanListPair) {
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            // A non-200 code only shows a toast; the body is still parsed and
                            // processed below.
                            if(metaBeanListPair.first.getCode() != 200) {
                                ToastUtils.makeText(activity, activity.getString(R.string.open_webapp_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Parsing also sets manifestJson to the remote text, which
                        // checkWebAppState writes to disk once the signature checks out.
                        maniFest = paserMainFestToBean(metaBeanListPair.second);
                        // Stays 0 when there is no local manifest or its version cannot be read,
                        // so any remote version above 0 counts as an update; for example, remote 3
                        // against local 2 sets isUpdate to true.
                        int localVersion = 0;
                        if (FileHelper.isExist(localMainfestPath + File.separator + MANIFEST_JSON_NAME)) {
                            String localMainfest = FileHelper.readFileByChars(new File(localMainfestPath + File.separator + MANIFEST_JSON_NAME));
                            try {
                                localVersion = (int) new JSONObject(localMainfest).get("version");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A manifest that parses to null ends the flow here.
                        if (maniFest != null) {
                            isUpdate = maniFest.getVersion() > localVersion;
                            // Both of the first two branches verify with the key cached under
                            // secretId; a request for the key is made only when SPUtils has no
                            // entry for that id.
                            if (maniFest.getVersion() <= localVersion && SPUtils.contains(activity, maniFest.getSecretId())) {
                                //本地版本为最新，且本地存在对应的公钥文件
                                String publicKey = (String) SPUtils.get(activity, maniFest.getSecretId(), "");
                                checkWebAppState(maniFest, publicKey, bean, promise);
                            } else if (SPUtils.contains(activity, maniFest.getSecretId())) {
                                //本地存在公钥文件，但是需要更新
                                String publicKey = (String) SPUtils.get(activity, maniFest.getSecretId(), "");
                                checkWebAppState(maniFest, publicKey, bean, promise);
                            } else {
                                //本地不存在公钥文件
                                getRemotePublicKey(maniFest, bean, promise);
                            }
                        }
                    }
                });
    }

    /**
     * 从远程获取公钥，缓存到本地后校验manifest
     *
     * @param maniFest    发版信息请求bean
     * @param bean  toongine协议数据
     * @param promise
     */

    private void getRemotePublicKey(final ManiFest maniFest, final AppInfo bean, final OpenAppCallBack promise) {
        // Request body is {"publicKeyId": <secretId>}.
        JSONObject param = new JSONObject();
        try {
            param.put("publicKeyId", maniFest.getSecretId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(publicKeyUrl)) {
            publicKeyUrl = GET_PUBLICKEY_URL;
        }

        OkHttpUtils.postString()
                .url(publicKeyUrl)
                .content(param.toString())
                .build()
                .execute()
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> pair) {
                        return new Pair<>(pair.first, (String) pair.second);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<MetaBean, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.makeText(activity, activity.getString(R.string.open_webapp_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Pair<MetaBean, String> metaBeanListPair) {
                        try {
                            // Expects a response of the form {"data": {"<secretId>": "<key>"}};
                            // the key is cached under secretId before verification, so later opens
                            // with the same secretId skip this request.
                            JSONObject result = new JSONObject(metaBeanListPair.second);
                            JSONObject key = new JSONObject(String.valueOf(result.get("data")));
                            String publicKey = String.valueOf(key.get(maniFest.getSecretId()));
                            SPUtils.put(activity, maniFest.getSecretId(), publicKey);
                            checkWebAppState(maniFest, publicKey, bean, promise);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    /**
     * 用公钥校验manifest的签名与内容是否一致
     *
     * @param maniFest
     * @param pulicKey
     */
    private boolean checkMainFest(ManiFest maniFest, String pulicKey) {
        //下载到的manifest.json文件信息和manifest.json文件里面的签名进行对比

        RSAPublicKey publicKeyStr = RASUtil.loadPublicKeyByStr(pulicKey);
        // Verification decrypts the manifest's sign field with the public key and compares it with
        // the MD5 from getDecryptionInfo; a key that fails to load or a null decryption gives
        // false.
        if (publicKeyStr != null) {
            String decryValue = RASUtil.decrytByPublic(maniFest.getSign(), publicKeyStr);
            if (decryValue != null && decryValue.equals(getDecryptionInfo(maniFest))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 对返回的信息提取 md5 值
     *
     * @param maniFest
     * @return
     */

    private String getDecryptionInfo(ManiFest maniFest) {
        // Reads values from manifestJson rather than the bean, so it must run while manifestJson
        // still holds the remote text, as it does when called from the download or key callbacks.
        ArrayList<String> jsonArray = maniFest.getSignItems();
        StringBuilder info = new StringBuilder();
        try {
            JSONObject manifest = new JSONObject(manifestJson);
            for (int i = 0; i < jsonArray.size(); i++) {
                String infoKey = jsonArray.get(i) + "";
                // Names listed in signItems but absent from the manifest are skipped, and present
                // values are joined in signItems order.
                if (manifest.has(infoKey) && manifest.get(infoKey) != null) {
                    info.append(manifest.get(infoKey) + ",");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the trailing comma before hashing; for example, signItems [version, name] with
        // {"version":2,"name":"a"} hashes "2,a".
        return FileHelper.getStringMD5String(info.toString().substring(0, info.length() - 1));
    }

    /**
     * 检测webapp的状态
     *
     * @param maniFest
     * @param publicKey
     */
    private void checkWebAppState(ManiFest maniFest, String publicKey, AppInfo appInfo, OpenAppCallBack promise) {
        // The verified remote manifest replaces the cached one, and the private openApp then opens
        // from the file on disk; a failed check only shows a toast.
        if (checkMainFest(maniFest, publicKey)) {
            FileHelper.writeNewFile(localMainfestPath, MANIFEST_JSON_NAME, manifestJson);
            openApp(promise);
        } else {
            ToastUtils.makeText(activity, activity.getString(R.string.open_webapp_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 执行web的检测是否可以打开webapp
     */
    private void openApp(OpenAppCallBack promise) {
        // The fresh and fallback paths both open from the saved copy; parsing it here resets
        // manifestJson to the local text.
        String localMainfest = FileHelper.readFileByChars(new File(localMainfestPath + File.separator + MANIFEST_JSON_NAME));
        ManiFest maniFest = paserMainFestToBean(localMainfest);
        if (maniFest != null && checkIsRealWebApp(maniFest)) {
            if (maniFest.getStatus() == 0) {
                setReturnData(promise, OPEN_WEBAPP_DROPOFF, isUpdate, authFlag, maniFest.getName());
            } else {
                // The manifest's deployType chooses the path: 0 opens the remote start URL and 1
                // uses a downloaded package, while other values do nothing.
                switch (checkWebAppType(maniFest)) {
                    case 0:
                        openRemoteWebApp(maniFest, promise);
                        break;

                    case 1:
                        // Packages are unzipped into a stream folder inside the per-app cache
                        // folder.
                        unZipPath = localMainfestPath + File.separator + "stream";
                        if (checkIsNeedUpdateStreamApp(maniFest)) {
                            downLoadZip(maniFest, promise);
                        } else {
                            openInsteamApp(maniFest, unZipPath, promise);
                        }
                        break;
                }
            }

        } else {
            setReturnData(promise, OPEN_WEBAPP_ERROR, isUpdate, authFlag);
            ToastUtils.makeText(activity, activity.getString(R.string.open_webapp_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析maniFest
     *
     * @param json
     * @return
     */
    private ManiFest paserMainFestToBean(String json) {
        manifestJson = json;
        Gson gson = new Gson();
        return gson.fromJson(manifestJson, ManiFest.class);
    }

    /**
     * 验证是否是真实的webapp,如果不是真实的提示为非法webapp
     *
     * @return
     */
    private boolean checkIsRealWebApp(ManiFest maniFest) {
        return true;
    }

    /**
     * 验证webapp类型
     *
     * @return
     */
    private int checkWebAppType(ManiFest maniFest) {
        return maniFest.getDeployType();
    }

    /**
     * 打开远程webapp
     */
    private void openRemoteWebApp(ManiFest maniFest, OpenAppCallBack promise) {
        openToongine(activity, maniFest.getStartUrl(), manifestJson, appInfo, appParams, userInfo, token);
        setReturnData(promise, OPEN_WEBAPP_OK, isUpdate, authFlag);
    }

    /**
     * Asks for a new download when the remote version was higher, the unzip folder is missing, or
     * the remote manifest's version exceeds this local one.
     */
    private boolean checkIsNeedUpdateStreamApp(ManiFest maniFest) {
        File file = new File(unZipPath);
        return (isUpdate || !file.exists() || (this.maniFest != null && this.maniFest.getVersion() > maniFest.getVersion()));
    }

    private void downLoadZip(final ManiFest maniFest, final OpenAppCallBack promise) {
        // The current time in milliseconds serves as the download task id.
        final String taskId = String.valueOf(System.currentTimeMillis());
        // The file name is the last path segment of downloadUrl; for example, .../pkg/app.zip is
        // saved as app.zip inside localMainfestPath.
        final String fileName = maniFest.getDownloadUrl().substring(maniFest.getDownloadUrl().lastIndexOf("/") + 1);
        final String finalPath = localMainfestPath + File.separator + fileName;
        DownloadManager downloadManager = DownloadManager.getInstance();
        DownloadManager.getInstance().add(taskId, maniFest.getDownloadUrl(), localMainfestPath, fileName, new DownloadListener() {
            @Override
            public void onFinished() {
                checkOutZip(maniFest, finalPath, promise);
            }

            @Override
            public void onFaile(String error) {
                ToastUtils.makeText(activity, activity.getString(R.string.open_webapp_error), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "download zip error");
                setReturnData(promise, OPEN_WEBAPP_ERROR, isUpdate, authFlag);
            }
        });
        downloadManager.download(taskId);
    }

    private void checkOutZip(final ManiFest maniFest, final String finalPath, final OpenAppCallBack promise) {
        //压缩包下载成功后，进行md5的初步校验，通过后，进行unzip，用多线程，不然会anr，
        if (TextUtils.equals(maniFest.getMd5(), FileHelper.getFileMD5(new File(finalPath)))) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (UnZipFile.UnZipFolder(finalPath, unZipPath)) {
                            //解压成功后的回调
                            FileHelper.delPath(finalPath);  //解压成功后删除压缩包
                            openInsteamApp(maniFest, unZipPath, promise);
                        }

                    } catch (Exception e) {
                        // An exception from unzipping or opening reports OPEN_WEBAPP_ERROR.
                        Log.e(TAG, "zip zip error");
                        setReturnData(promise, OPEN_WEBAPP_ERROR, isUpdate, authFlag);
                    }
                }
            }.start();
        } else {
            setReturnData(promise, OPEN_WEBAPP_ERROR, isUpdate, authFlag);
            Log.e(TAG, "zip md5 !=");
        }
    }

    /**
     * 打开的是安装包内的webapp
     *
     * @param maniFest
     * @param unZipPath
     * @param promise
     */
    private void openInsteamApp(ManiFest maniFest, String unZipPath, OpenAppCallBack promise) {
        // The start URL is appended to unZipPath without a separator, so it must begin with its
        // own; for example, .../stream plus /index.html.
        String url = unZipPath + maniFest.getStartUrl();
        openToongine(activity, url, manifestJson, appInfo, appParams, userInfo, token);  //传递到toongine的是webapmanager的信息
        setReturnData(promise, OPEN_WEBAPP_OK, isUpdate, authFlag);
    }

    /**
     * 通过回调返回打开结果
     *
     * @param promise
     * @param resultCode
     * @param isUpdate
     * @param authFlagName
     * @param appName
     */
    private void setReturnData(OpenAppCallBack promise, int resultCode, boolean isUpdate, String authFlagName, String appName) {
        // Adds the app title; only the status-0 drop-off path uses this form.
        returnData.put(DEFAULT_RESULT_CODE_KEY, resultCode);
        returnData.put(DEFAULT_APPUPDATE_KEY, isUpdate);
        returnData.put(DEFAULT_TITLE_KEY, appName);
        promise.resolve(returnData);
    }

    /**
     * Leaves any appTitle already in returnData from an earlier result on this instance.
     */
    private void setReturnData(OpenAppCallBack promise, int resultCode, boolean isUpdate, String authFlagName) {
        returnData.put(DEFAULT_RESULT_CODE_KEY, resultCode);
        returnData.put(DEFAULT_APPUPDATE_KEY, isUpdate);
        promise.resolve(returnData);
    }

    /**
     * 调用toongine，把参数传递到toongine根据类型解析。
     *
     * @param activity
     * @param url
     * @param baseInfo
     * @param appInfo
     * @param appParams
     * @param userInfo
     * @param token
     */
    private void openToongine(Activity activity, String url, Object baseInfo, Object appInfo, Object appParams, Object userInfo, String token) {
        // Every open path, direct or from a manifest, ends in this single call into
        // ToongineProvider.
        ToongineProvider.openapp(activity, url, baseInfo, appInfo, appParams, userInfo, token);
    }



}
