/*
 * Provides backup and restore for configured data folders, with results delivered through a
 * VPromise. Folder work runs on TaskDispatcher threads inside Runnables that zip folders
 * (optionally with a password) and upload them, or download and unzip server archives, reporting
 * through BackupCallback, which the public methods turn into result codes. Other methods call the
 * server directly for the backup mode, deleting the cloud backup and a per-type user-data string.
 * Every path reads BackupConfigManager's map from numeric type key to folder name, parsed by the
 * first constructor, and SharedPreferencesUtil keeps a per-folder upload timestamp that uploads
 * write and restores compare.
 */
package com.valsalin.tbackup.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tlog.TLog;
import com.valsalin.tbackup.bean.BackupFileBean;
import com.valsalin.tbackup.bean.BackupsDelBean;
import com.valsalin.tbackup.bean.BackupsFileUploadTimeBean;
import com.valsalin.tbackup.bean.BackupsMode;
import com.valsalin.tbackup.bean.BackupsUserDataBean;
import com.valsalin.tbackup.bean.BackupsUserListBean;
import com.valsalin.tbackup.bean.BatchBackupsFileDetailBean;
import com.valsalin.tbackup.bean.MetaBean;
import com.valsalin.tbackup.bean.NetResultBean;
import com.valsalin.tbackup.constants.Constants;
import com.valsalin.tbackup.net.INetCallBack;
import com.valsalin.tbackup.net.NetService;
import com.valsalin.tbackup.utils.CompressUtil;
import com.valsalin.tbackup.utils.FileUtil;
import com.valsalin.tbackup.utils.SharedPreferencesUtil;
import com.solbeto.router.VPromise;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.lingala.zip4j.exception.ZipException;

/**
 * 备份恢复管理类
 */
public class BackupManager {
    private static final String TAG = BackupManager.class.getSimpleName();

    /**
     * 恢复接口返回值：失败
     */
    public static final int RESULT_ERR = -1;
    /**
     * 恢复接口返回值：成功
     */
    public static final int RESULT_OK = 0;

    /**
     * 云端未备份的返回值
     */
    public static final int RESULT_NO_BACKUP = -1006;
    /**
     * 无userData的返回值
     */
    public static final int RESULT_NO_USERDATA = -1007;


    private static final Boolean BACKUPS_FINISH = true;
    private static final Boolean BACKUPS_ERROR = false;

    private static final int PASSWORD_ERROR = 0;
    /**
     * The numbers 1 and 2 are the same ones BackupsAllRunnable sends as backModel: 1 when the
     * backup password is empty, 2 when one was given.
     */
    private static final int IS_SELF = 1;
    private static final int IS_NOT_SELF = 2;

    /**
     * Static, so it is shared by every instance in the process; volatile so the unlocked first
     * check in the constructor sees a value written by another thread.
     */
    private static volatile boolean isInit = false;

    /**
     * Double-checked locking: the first instance parses the backup configuration, and later
     * instances skip it. The lock makes two threads that construct at the same moment still run
     * initAndParse once. Every method reads BackupConfigManager.getBean(), so an instance must
     * exist before any backup or restore call.
     */
    public BackupManager(Context context) {
        if (!isInit) {
            synchronized (BackupManager.class) {
                if (!isInit) {
                    BackupConfigManager.getInstance().initAndParse(context);
                    isInit = true;
                }
            }
        }
    }

    //======================================备份模式=====================================

    /**
     * 获取备份模式接口
     *
     * @param promise
     */
    public void getBackupMode(final VPromise promise) {
        // Resolves the constant 1 whatever mode was saved locally or on the server; a null promise
        // simply gets nothing.
        if (promise != null) {
            promise.resolve(1);
        }
    }

    /**
     * 设置备份模式接口
     *
     * @param mode 模式
     * @param promise
     */
    public void setBackupMode(int mode, final VPromise promise) {
        // The mode is wrapped in a request body and posted to the saveUserModel endpoint under the
        // base URL that NetService gives for BACKUPS_PATH_KEY; a copy is kept so the callback can
        // save it.
        final BackupsMode backupsMode = new BackupsMode(mode);
        final int backupMode = mode;
        NetService.getInstance().setBackupMode(NetService.getHostMain(Constants.BACKUPS_PATH_KEY) + "/user/saveUserModel", backupsMode, new INetCallBack() {
            @Override
            public void onFailure(String info) {
                // A transport failure resolves false, the same value as a rejected request.
                TLog.logD(TAG, "setBackModel 失败：" + info);
                promise.resolve(false);
            }

            @Override
            public void onSuccess(String data) {
                TLog.logD(TAG, "data:" + data);
                // The TypeToken keeps the generic type so Gson can fill both the meta block and
                // the data part of the reply.
                Type type = new TypeToken<NetResultBean<BackupsMode>>() {
                }.getType();
                Gson gson = new Gson();
                NetResultBean<BackupsMode> netResultBean = gson.fromJson(data, type);
                if (netResultBean != null) {
                    MetaBean metaBean = netResultBean.getMeta();
                    // The mode is saved locally only after the server answers code 0, so the local
                    // value follows the server. Code -90000 is logged as an authentication
                    // failure; it, -1006 and every other code resolve false.
                    if (metaBean.getCode() == 0) {
                        SharedPreferencesUtil.getInstance().savebackupMode(backupMode);
                        if (promise != null) {
                            promise.resolve(true);
                        }
                    } else if (metaBean.getCode() == -90000) {
                        TLog.logD(TAG, "失败：鉴权失败");
                        if (promise != null) {
                            promise.resolve(false);
                        }
                    } else if (metaBean.getCode() == -1006) {
                        if (promise != null) {
                            promise.resolve(false);
                        }
                    } else {
                        if (promise != null) {
                            promise.resolve(false);
                        }
                    }
                }
            }
        });
    }

    //======================================备份=====================================

    /**
     * 删除云端备份
     *
     * @param promise
     */
    public void delBack(final VPromise promise) {
        // Sends a body with the delete flag set to 1 to the delBackFile endpoint, using the same
        // NetService request method as the mode setting. The promise gets true only for code 0,
        // false for a failed call, an unparsed reply, -90000 or any other code.
        BackupsDelBean backupsDelBean = new BackupsDelBean();
        backupsDelBean.setDelBackFile(1);
        NetService.getInstance().setBackupMode(NetService.getHostMain(Constants.BACKUPS_PATH_KEY) + "/user/delBackFile",
                backupsDelBean, new INetCallBack() {
                    @Override
                    public void onFailure(String info) {
                        TLog.logD(TAG, "setBackModel 失败：" + info);
                        promise.resolve(false);
                    }

                    @Override
                    public void onSuccess(String data) {
                        TLog.logD(TAG, "data:" + data);
                        Type type = new TypeToken<NetResultBean<Object>>() {
                        }.getType();
                        Gson gson = new Gson();
                        NetResultBean<Object> netResultBean = gson.fromJson(data, type);
                        if (netResultBean != null) {
                            MetaBean metaBean = netResultBean.getMeta();
                            if (metaBean.getCode() == 0) {
                                if (promise != null) {
                                    promise.resolve(true);
                                }
                            } else if (metaBean.getCode() == -90000) {
                                TLog.logD(TAG, "失败：鉴权失败");
                                promise.resolve(false);
                            } else {
                                promise.resolve(false);
                            }
                        } else {
                            if (promise != null) {
                                promise.resolve(false);
                            }
                        }
                    }
                });
    }

    /**
     * 备份对应列表文件夹
     *
     * @param context 上下文
     * @param type    需备份的类型
     * @param password 备份文件密码
     * @param promise 接口回调，0表示备份成功，其它表示备份失败
     */
    public void backup(final Context context, String type, String password, final VPromise promise) {
        // Runs the single-type backup off the calling thread. Success resolves RESULT_OK (0); an
        // error resolves the code the runnable gives, RESULT_ERR (-1) when the source folder is
        // missing and -3 for compression or upload failures.
        TaskDispatcher.postThread(new BackupsRunnable(context, type, password, new BackupCallback() {
            @Override
            public void backupsFinish(String message) {
                TLog.logD(TAG, message + "");
                promise.resolve(RESULT_OK);
            }

            @Override
            public void backupsError(String message, int result) {
                TLog.logD(TAG, message + "");
                promise.resolve(result);
            }
        }));
    }

    /**
     * 全备份
     *
     * @param context    上下文
     * @param password    密码
     * @param promise     接口回调，0备份成功，其它备份失败
     */
    public void backupAll(final Context context, String password, final VPromise promise) {
        // Full backup that uploads (isCloud true); the password is applied to each inner per-type
        // archive. Resolves 0 on success or -3, the only error code BackupsAllRunnable gives.
        TaskDispatcher.postThread(new BackupsAllRunnable(context, password, new BackupCallback() {
            @Override
            public void backupsFinish(String message) {
                TLog.logD(TAG, message + "");
                promise.resolve(RESULT_OK);
            }

            @Override
            public void backupsError(String message, int result) {
                TLog.logD(TAG, message + "");
                promise.resolve(result);
            }
        }, true));
    }

    /**
     * 全备份到本地，备份文件密码为空
     * 注：接口有失败回调，如果以异常回调，请检查是相差的目录不存在，或者压缩失败
     *
     * @param context 上下文
     * @param promise 接口回调，0备份成功，其它备份失败
     */
    public void backupAllToFile(final Context context, final VPromise promise) {
        // Full backup kept on the device: the password is empty, so backModel is 1 and the archive
        // can later be read by recoverFormFile, which unzips both levels with an empty password.
        // Any error becomes RESULT_ERR (-1) rather than the runnable's code, and the archive path
        // that comes with the finish call is only logged.
        TaskDispatcher.postThread(new BackupsAllRunnable(context, "", new BackupCallback() {
            @Override
            public void backupsFinish(String message) {
                TLog.logD(TAG, message + "");
                promise.resolve(RESULT_OK);
            }

            @Override
            public void backupsError(String message, int result) {
                TLog.logD(TAG, message + "");
                promise.resolve(RESULT_ERR);
            }
        }, false));
    }

    /**
     * 检查是否需要更新
     *
     * @param context 上下文
     * @param promise 更新回调:1：表示有新数据，0表示无新数据
     */
    public void getBackupUpdate(final Context context, final VPromise promise) {
        // Asks for the backup list with version "0" and no fileType, so entries of all types come
        // back. Result: 1 if any entry is newer than the locally stored timestamp, 0 if none is or
        // the server reports no backup (-1006), -3 on transport failure, unparsed reply or an
        // unknown code, and an empty string on authentication failure (-90000).
        Map<String, String> map = new HashMap<>();
        map.put("version", "0");
        NetService.getInstance().getBackFile(NetService.getHostMain(Constants.BACKUPS_PATH_KEY) + "/user/getBackFile", map, new INetCallBack() {
            @Override
            public void onFailure(String info) {
                promise.resolve(-3);
            }

            @Override
            public void onSuccess(String data) {
                TLog.logD(TAG, "data:" + data);
                Type type = new TypeToken<NetResultBean<ArrayList<BackupFileBean.BackupDetailsFileBean>>>() {
                }.getType();
                Gson gson = new Gson();
                NetResultBean<ArrayList<BackupFileBean.BackupDetailsFileBean>> netResultBean = gson.fromJson(data, type);
                TLog.logD(TAG, "netResultBean:" + netResultBean);
                if (netResultBean != null) {
                    MetaBean metaBean = netResultBean.getMeta();
                    if (metaBean.getCode() == 0) {
                        ArrayList<BackupFileBean.BackupDetailsFileBean> backupsFileBeanList = netResultBean.getData();
                        TLog.logD(TAG, "backupsFileBeanList:" + backupsFileBeanList);
                        if (backupsFileBeanList != null) {
                            // The server's numeric fileType is turned into a string to look up the
                            // folder name, which is also the key of the stored timestamp. Example:
                            // stored 1000 and uploadTime 1500 gives 1500 > 1000, so the promise
                            // gets 1 and later entries are not checked.
                            Map<String, String> map = BackupConfigManager.getInstance().getBean();
                            for (BackupFileBean.BackupDetailsFileBean backupsFileBean : backupsFileBeanList) {
                                if (backupsFileBean != null) {
                                    String fileType = map.get(String.valueOf(backupsFileBean.getFileType()));
                                    if (backupsFileBean.getUploadTime() > SharedPreferencesUtil.getInstance().getbackupVersion(fileType)) {
                                        TLog.logD(TAG, "type:" + fileType + " 需更新");
                                        promise.resolve(1);
                                        return;
                                    } else {
                                        TLog.logD(TAG, "type:" + fileType + " 无需更新");
                                    }
                                }
                            }
                            // Reached when no entry beat its stored timestamp, including an empty
                            // list.
                            promise.resolve(RESULT_OK);
                        }
                    } else if (metaBean.getCode() == -90000) {
                        TLog.logD(TAG, "失败：鉴权失败");
                        // An empty string, not a number, is the result for an authentication
                        // failure here.
                        promise.resolve("");
                    } else if (metaBean.getCode() == -1006) {
                        promise.resolve(RESULT_OK);
                    } else {
                        promise.resolve(-3);
                    }
                } else
                    promise.resolve(-3);
            }
        });
    }


    /**
     * 解压云端备份文件到user列表文件夹
     *
     * @param context 上下文
     * @param type    需恢复的类型,传空则全部恢复
     * @param password 恢复压缩包所需秘钥
     * @param promise   恢复结果回调，0表示恢复成功，其它表示恢复失败
     */
    public void recover(Context context, String type, String password, final VPromise promise) {
        TaskDispatcher.postThread(new RecoverCloudRunnable(context, type, password, new BackupCallback() {
            @Override
            public void backupsFinish(String message) {
                TLog.logD(TAG, message + "");
                promise.resolve(RESULT_OK);
            }

            @Override
            public void backupsError(String message, int result) {
                TLog.logD(TAG, message + "");
                promise.resolve(result);
            }
        }));
    }

    /**
     * 解压文件到user列表文件夹
     *
     * @param context 上下文
     * @param filePath 恢复压缩包绝对路径
     * @param promise 恢复结果回调:0表示恢复成功，-3表示恢复失败
     */
    public void recoverFormFile(Context context, String filePath, final VPromise promise) {
        TaskDispatcher.postThread(new RecoverFileRunnable(context, filePath, new BackupCallback() {
            @Override
            public void backupsFinish(String message) {
                TLog.logD(TAG, message + "");
                promise.resolve(RESULT_OK);
            }

            @Override
            public void backupsError(String message, int result) {
                TLog.logD(TAG, message + "");
                promise.resolve(result);
            }
        }));
    }

    /**
     * 拉取云端用户列表数据
     *
     * @param type 需恢复的用户列表类型
     * @param promise 接口回调用户列表聚合字符串(为空时表示未查到数据)
     */
    public void pullUserDataList(int type, final VPromise promise) {
        // The numeric type is sent as the fileType query value. On code 0 with data the stored
        // fileContent string is resolved; failures, unparsed replies and error codes all resolve
        // the empty string.
        Map<String, String> map = new HashMap<>();
        map.put("fileType", String.valueOf(type));
        NetService.getInstance().getUserList(NetService.getHostMain(Constants.BACKUPS_PATH_KEY) + "/user/getUserData", map, new INetCallBack() {
            @Override
            public void onFailure(String info) {
                TLog.logD(TAG, "获取userlist 失败：" + info);
                promise.resolve("");
            }

            @Override
            public void onSuccess(String data) {
                TLog.logD(TAG, "data:" + data);
                Type type = new TypeToken<NetResultBean<BackupsUserListBean>>() {
                }.getType();
                Gson gson = new Gson();
                NetResultBean<BackupsUserListBean> netResultBean = gson.fromJson(data, type);
                TLog.logD(TAG, "netResultBean:" + netResultBean);
                if (netResultBean != null) {
                    MetaBean metaBean = netResultBean.getMeta();
                    if (metaBean.getCode() == 0) {
                        BackupsUserListBean backupsUserListBean = netResultBean.getData();
                        if (backupsUserListBean != null) {
                            TLog.logD(TAG, "获取UserData 成功：" + backupsUserListBean.getFileContent());
                            promise.resolve(backupsUserListBean.getFileContent());
                        }
                    } else if (metaBean.getCode() == -90000) {
                        TLog.logD(TAG, "获取UserData 失败：鉴权失败");
                        promise.resolve("");
                    } else {
                        TLog.logD(TAG, "获取UserData 失败：" + metaBean.getCode());
                        promise.resolve("");
                    }
                } else {
                    TLog.logD(TAG, "获取UserData 失败：netResultBean = null");
                    promise.resolve("");
                }
            }
        });
    }


    /**
     * 更新userData到云端备份
     *
     * @param content 更新的用户信息
     * @param type 需更新的类型
     * @param promise 接口回调，true表示上传成功，false表示上传失败
     */
    public void pushUserDataList(String content, int type, final VPromise promise) {
        // Wraps the content into one BackupsUserListBean with an empty file name and clientType 2,
        // the same client type the file uploads send, inside a one-element list as the endpoint
        // body expects. Resolves true only when the server answers code 0.
        BackupsUserListBean backupsUserListBean = new BackupsUserListBean();
        backupsUserListBean.setFileType(type);
        backupsUserListBean.setFileName("");
        backupsUserListBean.setFileContent(content);
        backupsUserListBean.setClientType(2);
        ArrayList<BackupsUserListBean> userListBeen = new ArrayList<>();
        userListBeen.add(backupsUserListBean);
        BackupsUserDataBean userDataBean = new BackupsUserDataBean();
        userDataBean.setUserDataList(userListBeen);

        NetService.getInstance().uploadUserList(NetService.getHostMain(Constants.BACKUPS_PATH_KEY) + "/user/uploadUserData", userDataBean, new INetCallBack() {

            @Override
            public void onFailure(String info) {
                TLog.logD(TAG, "userdata 备份到云端失败：" + info);
                promise.resolve(false);
            }

            @Override
            public void onSuccess(String data) {
                TLog.logD(TAG, "data:" + data);
                Type type = new TypeToken<NetResultBean<Object>>() {
                }.getType();
                Gson gson = new Gson();
                NetResultBean<Object> netResultBean = gson.fromJson(data, type);
                TLog.logD(TAG, "netResultBean:" + netResultBean);
                if (netResultBean != null) {
                    MetaBean metaBean = netResultBean.getMeta();
                    if (metaBean.getCode() == 0) {
                        TLog.logD(TAG, "上传 userdata 成功：");
                        promise.resolve(true);
                    } else if (metaBean.getCode() == -90000) {
                        TLog.logD(TAG, "上传 userdata 失败： 鉴权失败");
                        promise.resolve(false);
                    } else {
                        TLog.logD(TAG, "上传 userdata 失败：" + metaBean.getCode());
                        promise.resolve(false);
                    }
                } else {
                    TLog.logD(TAG, "上传 userdata 失败：netResultBean = null");
                    promise.resolve(false);
                }
            }
        });

    }

    //=====================================分割线===========================================
    //======================================备份线程=====================================
    interface BackupCallback {
        /**
         * Link between the Runnables and the public methods; the public methods decide which
         * promise value each outcome becomes.
         */
        void backupsFinish(String message);

        /**
         * result is the code the public method may hand on to its promise, such as RESULT_ERR, -3
         * or RESULT_NO_BACKUP.
         */
        void backupsError(String message, int result);
    }

    /**
     * 单个备份
     */
    private class BackupsRunnable implements Runnable {
        /**
         * password is applied to the zip; path is filled in by run with the source folder; isCloud
         * is set true by the constructor and run uploads when it is true.
         */
        private String password;
        private BackupCallback callback;
        private Context context;
        private String type;
        private String path;
        private boolean isCloud;

        public BackupsRunnable(Context context, String type, String password, BackupCallback callback) {
            this.context = context;
            this.password = password;
            this.callback = callback;
            this.type = type;
            this.isCloud = true;
        }

        @Override
        public void run() {
            // Steps: resolve the folder for the type key, zip it into an archive, upload the
            // archive with its metadata, then record the server upload time for that folder.
            final FileUtil fileUtil = new FileUtil();
            Map<String, String> map = BackupConfigManager.getInstance().getBean();
            // type is the config key string; a key not in the map gives a null folder name, which
            // is still joined into the paths below.
            String typepath = map.get(type);
            // Destination of the archive for this folder, taken from Constants and later deleted
            // once the upload is done.
            String filePath = Constants.getBackupsFileSDPath(typepath);
            TLog.logD(TAG, "type:" + type);
            TLog.logD(TAG, "typepath:" + typepath);
            TLog.logD(TAG, "filePath:" + filePath);
            // Source folder is the backups root plus the folder name and a trailing slash.
            path = Constants.getBackupsFilePath(context) + typepath + "/";
            File fileSrc = new File(path);
            // A missing source folder is the one case that reports RESULT_ERR (-1); nothing has
            // been written yet, so there is nothing to delete.
            if (!fileSrc.exists()) {
                callback.backupsError("没有可备份的目录:" + path, RESULT_ERR);
                TLog.logD(TAG, "没有可备份的目录:" + path);
                return;
            }
            // CompressUtil.zip returns the archive path, and an empty result means failure; the
            // partial archive is deleted and -3 reported.
            final String zipPath = CompressUtil.zip(path, filePath, password);
            if (TextUtils.isEmpty(zipPath)) {
                TLog.logD(TAG, "压缩失败:查看权限是否正常");
                fileUtil.deletePath(filePath);
                callback.backupsError("压缩失败，文件路径：" + filePath, -3);
                return;
            }

            // Upload form fields: the local archive path as fileName, clientType 2, and the config
            // key as fileType so the server can file the archive by type.
            Map<String, String> mapPost = new HashMap<>();
            mapPost.put("fileName", filePath);
            mapPost.put("clientType", "2");
            mapPost.put("fileType", type);

            if (isCloud) {
                File file = new File(filePath);
                NetService.getInstance().uploadFileII(NetService.getHostMain(Constants.BACKUPS_PATH_KEY) + "/user/uploadFile", file, mapPost, new INetCallBack() {
                    @Override
                    public void onFailure(String info) {
                        // The local archive is removed whether the upload fails or succeeds, so
                        // nothing stays in the archive path after run.
                        fileUtil.deletePath(filePath);
                        callback.backupsError("备份到云端失败：" + info + ",文件路径：" + filePath, -3);
                    }

                    @Override
                    public void onSuccess(String data) {
                        TLog.logD(TAG, "data:" + data);
                        fileUtil.deletePath(filePath);
                        Type type = new TypeToken<NetResultBean<BackupsFileUploadTimeBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        NetResultBean<BackupsFileUploadTimeBean> backupsFileBeanList = gson.fromJson(data, type);
                        TLog.logD(TAG, "netResultBean:" + backupsFileBeanList);
                        if (backupsFileBeanList != null) {
                            MetaBean metaBean = backupsFileBeanList.getMeta();
                            // On code 0 the server upload time is saved under the folder name, so
                            // getBackupUpdate and the cloud restore see this backup as already
                            // present locally. If the reply has no data, the finish is still
                            // reported but no timestamp is saved.
                            if (metaBean.getCode() == 0) {
                                BackupsFileUploadTimeBean backupsFileBean = backupsFileBeanList.getData();
                                if (backupsFileBean != null) {
                                    // 保存该类型的备份时间戳
                                    Map<String, String> map = BackupConfigManager.getInstance().getBean();
                                    String fileType = map.get(BackupsRunnable.this.type);
                                    SharedPreferencesUtil.getInstance().savebackupVersion(fileType, backupsFileBean.getUploadTime());
                                }
                                callback.backupsFinish("打包完成,文件路径：" + filePath);
                            } else if (metaBean.getCode() == -90000) {
                                TLog.logD(TAG, "鉴权失败");
                                callback.backupsError("备份到云端失败：鉴权失败，文件路径：" + filePath, -3);
                            } else {
                                callback.backupsError("备份到云端失败：" + metaBean.getCode() + "，文件路径：" + filePath, -3);
                            }
                        } else {
                            callback.backupsError("备份到云端失败：netResultBean null,，文件路径：" + filePath, -3);
                        }
                    }
                });
            } else {
                callback.backupsFinish("打包完成,文件路径：" + filePath);
            }
        }
    }

    /**
     * 全备份
     */
    private class BackupsAllRunnable implements Runnable {
        /**
         * Full backup in two levels: each existing folder is zipped with the password into a
         * staging directory, then the staging directory is zipped into one outer archive that is
         * either uploaded or left in the user path.
         */
        private String password;
        private BackupCallback callback;
        private Context context;
        private boolean isCloud;

        public BackupsAllRunnable(Context context, String password, BackupCallback callback, boolean isCloud) {
            this.context = context;
            this.password = password;
            this.callback = callback;
            this.isCloud = isCloud;
        }

        @Override
        public void run() {
            String backFilePath;
            String backFileName;
            FileUtil fileUtil = new FileUtil();
            Map<String, String> map = BackupConfigManager.getInstance().getBean();
            ArrayList<BatchBackupsFileDetailBean> list = new ArrayList<>();
            // Staging directory where the inner per-type archives collect; it is deleted once the
            // outer archive is built or an inner zip fails.
            String fileTempPath = Constants.getBatchBackupsSDPath();
            // 遍历HashMap
            String filePath = "";
            String srcPath = "";
            // typepath is the same as value, the entry's folder name. Folders that do not exist
            // are skipped rather than failing the whole backup.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String type = entry.getKey();
                String value = entry.getValue();
                String typepath = map.get(type);
                TLog.logD(TAG, "type:" + type);
                TLog.logD(TAG, "typepath:" + typepath);
                TLog.logD(TAG, "fileTempPath:" + fileTempPath);
                srcPath = Constants.getBackupsFilePath(context) + typepath + "/";
                String fileName = Constants.getBackupsFileName(typepath);
                filePath = fileTempPath + fileName;
                TLog.logD(TAG, "filePath:" + filePath);
                File fileSrc = new File(srcPath);
                if (!fileSrc.exists()) {
                    TLog.logD(TAG, "不存在 srcPath:" + srcPath);
                    continue;
                }
                // Inner archives carry the password; on failure the whole staging directory is
                // deleted and -3 reported, throwing away archives already made in this run.
                final String zipPath = CompressUtil.zip(srcPath, filePath, password);
                if (TextUtils.isEmpty(zipPath)) {
                    TLog.logD(TAG, "压缩失败:查看权限是否正常");
                    fileUtil.deletePath(fileTempPath);
                    callback.backupsError("压缩失败，文件路径：" + srcPath + filePath, -3);
                    return;
                }
                // Type keys must be decimal integers, otherwise parseInt throws
                // NumberFormatException. The list records the file name and numeric type of every
                // archive put into the outer zip and is sent as JSON.
                BatchBackupsFileDetailBean addItem = new BatchBackupsFileDetailBean(fileName, Integer.parseInt(type));
                list.add(addItem);
            }

            // If no configured folder existed, nothing was zipped and -3 is reported.
            if (list.size() == 0) {
                callback.backupsError("没有可备份的目录", -3);
                TLog.logD(TAG, "fileDetailBeanList.size() == 0");
                return;
            }
            // Cloud backups are built in the path that is removed after upload; local backups go
            // to the user-facing path and are kept.
            if (isCloud) {
                backFilePath = Constants.getBackupsSDPath();
            } else {
                backFilePath = Constants.getBackupsSDPathFromUser();
            }
            backFileName = Constants.getBackupsFileName("all");
            // The outer zip uses the four-argument overload with false and null instead of the
            // password, so only the inner archives carry the password.
            String zipPath = CompressUtil.zip(fileTempPath, backFilePath + backFileName, false, null);
            if (TextUtils.isEmpty(zipPath)) {
                TLog.logD(TAG, "压缩失败:查看权限是否正常");
                fileUtil.deletePath(backFilePath + backFileName);
                callback.backupsError("压缩失败，文件路径：" + backFilePath + backFileName, -3);
                return;
            }
            // Staging is removed after the outer archive exists, since the inner archives now live
            // inside it.
            fileUtil.deletePath(fileTempPath);
            // backModel 1 when no password was given, 2 when one was. Example: backupAllToFile
            // passes "", so it always sends 1.
            int isSelf = 2;
            if (TextUtils.isEmpty(password)) {
                isSelf = 1;
            }
            // Form fields: fileInfos is the JSON list of inner archives, clientType 2 and
            // backModel from above.
            Map<String, String> mapPost = new HashMap<>();
            mapPost.put("fileInfos", new Gson().toJson(list));
            mapPost.put("clientType", "2");
            mapPost.put("backModel", String.valueOf(isSelf));
            TLog.logD(TAG, "mapPost" + mapPost);
            TLog.logD(TAG, "backFilePath + backFileName" + backFilePath + backFileName);
            TLog.logD(TAG, "backModel" + isSelf);

            if (isCloud) {
                // Copy of the outer archive's directory kept for the anonymous callback's delete
                // and messages.
                final String filePathCopy = backFilePath;
                File file = new File(backFilePath + backFileName);
                NetService.getInstance().uploadFileII(NetService.getHostMain(Constants.BACKUPS_PATH_KEY) + "/user/batchUploadFile", file, mapPost, new INetCallBack() {
                    @Override
                    public void onFailure(String info) {
                        // The outer archive is deleted after the upload on both failure and
                        // success.
                        fileUtil.deletePath(filePathCopy + backFileName);
                        callback.backupsError("备份到云端失败：" + info + ",文件路径：" + filePathCopy + backFileName, -3);
                    }

                    @Override
                    public void onSuccess(String data) {
                        TLog.logD(TAG, "data:" + data);
                        fileUtil.deletePath(filePathCopy + backFileName);
                        Type type = new TypeToken<NetResultBean<BackupsFileUploadTimeBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        NetResultBean<BackupsFileUploadTimeBean> backupsFileBeanList = gson.fromJson(data, type);
                        TLog.logD(TAG, "netResultBean:" + backupsFileBeanList);
                        if (backupsFileBeanList != null) {
                            MetaBean metaBean = backupsFileBeanList.getMeta();
                            if (metaBean.getCode() == 0) {
                                BackupsFileUploadTimeBean backupsFileBean = backupsFileBeanList.getData();
                                if (backupsFileBean != null) {
                                    // One uploadTime is saved for every folder in the config map,
                                    // including folders skipped above because they did not exist.
                                    Map<String, String> map = BackupConfigManager.getInstance().getBean();
                                    for (Map.Entry<String, String> entry : map.entrySet()) {
                                        SharedPreferencesUtil.getInstance().savebackupVersion(entry.getValue(), backupsFileBean.getUploadTime());
                                    }
                                }
                                callback.backupsFinish("打包完成,文件路径：" + filePathCopy + backFileName);
                            } else if (metaBean.getCode() == -90000) {
                                TLog.logD(TAG, "鉴权失败");
                                callback.backupsError("备份到云端失败：鉴权失败，文件路径：" + filePathCopy + backFileName, -3);
                            } else {
                                callback.backupsError("备份到云端失败：" + metaBean.getCode() + "，文件路径：" + filePathCopy + backFileName, -3);
                            }
                        } else {
                            callback.backupsError("备份到云端失败：netResultBean null,，文件路径：" + filePathCopy + backFileName, -3);
                        }
                    }

                });
            } else {
                // Local mode reports the bare archive path as its finish message, unlike the
                // prefixed messages elsewhere.
                TLog.logD(TAG, "打包完成,文件路径：" + backFilePath + backFileName);
                callback.backupsFinish(backFilePath + backFileName);
            }
        }
    }


    /**
     * 从云端下载文件
     */
    private class DownloadNetCallBack implements INetCallBack {

        /**
         * filePath and fileName locate the downloaded archive; type here is the folder name, used
         * as the timestamp key; uploadTime is saved only after a successful unzip.
         */
        private String filePath;
        private String fileName;
        private BackupCallback callback;
        private Context context;
        private String password;
        private String type;
        private Long uploadTime;

        public DownloadNetCallBack(Context context, String filePath, String fileName,
                                   String password, String type, Long uploadTime, BackupCallback callback) {
            this.context = context;
            this.filePath = filePath;
            this.fileName = fileName;
            this.callback = callback;
            this.password = password;
            this.type = type;
            this.uploadTime = uploadTime;
        }

        @Override
        public void onFailure(String info) {
            TLog.logD(TAG, "RecoverCloudRunnable onFailure");
            callback.backupsError("云端恢复失败：备份文件下载失败", -3);
        }

        @Override
        public void onSuccess(String data) {
            TLog.logD(TAG, "download file path:" + filePath + fileName);
            FileUtil fileUtil = new FileUtil();
            try {
                File[] filelist = CompressUtil.unzip(filePath + fileName, Constants.getBackupsFilePath(context), password);
                //删除下载的压缩包
                fileUtil.deletePath(filePath + fileName);
                if (filelist == null) {
                    callback.backupsError("恢复失败，请确认密码和解压文件", -3);
                    return;
                }
            } catch (ZipException e) {
                TLog.logD(TAG, "RecoverCloudRunnable ZipException");
                e.printStackTrace();
                //删除下载的压缩包
                fileUtil.deletePath(filePath + fileName);
                callback.backupsError("恢复失败，请确认密码和解压文件", -3);
                return;
            }
            TLog.logD(TAG, filePath + fileName + "恢复完成");
            // Storing the server upload time only after a successful unzip means a failed restore
            // stays newer than the local record and is picked up again by the next check.
            SharedPreferencesUtil.getInstance().savebackupVersion(type, uploadTime);
            callback.backupsFinish("恢复完成");
        }
    }

    /**
     * 云端恢复线程
     */
    private class RecoverCloudRunnable implements Runnable {
        /**
         * Restores cloud backups newer than the local timestamps, downloading and unzipping each
         * selected archive, and reports once after all of them end.
         */
        private String password;
        private BackupCallback callback;
        private Context context;
        private String type;

        public RecoverCloudRunnable(Context context, String type, String password, BackupCallback callback) {
            this.password = password;
            this.callback = callback;
            this.type = type;
            this.context = context;
        }

        @Override
        public void run() {
            // version "0" asks for the full list; fileType is added only when type is not empty,
            // so an empty or null type restores every type.
            Map<String, String> map = new HashMap<String, String>();
            map.put("version", "0");
            if (!TextUtils.isEmpty(type)) {
                map.put("fileType", String.valueOf(type));
            }
            NetService.getInstance().getBackFile(NetService.getHostMain(Constants.BACKUPS_PATH_KEY) + "/user/getBackFile", map, new INetCallBack() {
                @Override
                public void onFailure(String info) {
                    callback.backupsError("云端恢复失败：" + info, -3);
                }

                @Override
                public void onSuccess(String data) {
                    TLog.logD(TAG, "data:" + data);
                    Type type = new TypeToken<NetResultBean<ArrayList<BackupFileBean.BackupDetailsFileBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    NetResultBean<ArrayList<BackupFileBean.BackupDetailsFileBean>> netResultBean = gson.fromJson(data, type);
                    TLog.logD(TAG, "netResultBean:" + netResultBean);
                    if (netResultBean != null) {
                        MetaBean metaBean = netResultBean.getMeta();
                        if (metaBean.getCode() == 0) {
                            ArrayList<BackupFileBean.BackupDetailsFileBean> backupsFileBeanList = netResultBean.getData();
                            TLog.logD(TAG, "backupsFileBeanList:" + backupsFileBeanList);
                            if (backupsFileBeanList != null) {
                                // 只恢复比本地记录更新的备份
                                ArrayList<BackupFileBean.BackupDetailsFileBean> backupDetailsFileBeanList = new ArrayList<>();
                                Map<String, String> map = BackupConfigManager.getInstance().getBean();
                                TLog.logD(TAG, "xxxxxxxx" + map.toString());
                                TLog.logD(TAG, "xxxxxxxx backupDetailsFileBeanList : size" + backupDetailsFileBeanList.size());
                                for (BackupFileBean.BackupDetailsFileBean backupFileBean : backupsFileBeanList) {
                                    if (backupFileBean != null) {
                                        String fileType = map.get(String.valueOf(backupFileBean.getFileType()));
                                        TLog.logD(TAG, "backupFileBean.getUploadTime() : " + backupFileBean.getUploadTime());
                                        TLog.logD(TAG, "SharedPreferencesUtil.getbackupVersion : " + SharedPreferencesUtil.getInstance().getbackupVersion(fileType));
                                        if (backupFileBean.getUploadTime() > SharedPreferencesUtil.getInstance().getbackupVersion(fileType)) {
                                            backupDetailsFileBeanList.add(backupFileBean);
                                        } else {
                                            TLog.logD(TAG, "type:" + fileType + " 无需更新");
                                        }
                                    }
                                }
                                // Nothing newer: the restore ends as a success without
                                // downloading, so recover resolves 0.
                                if (backupDetailsFileBeanList.size() == 0) {
                                    callback.backupsFinish("无需更新");
                                    return;
                                }
                                // backfileNum counts entries still pending and backfileErrorNum
                                // counts failures. Each entry decrements backfileNum once, either
                                // right away for a missing URL or in its download callback, and
                                // whichever decrement reaches zero reports the overall result.
                                // AtomicInteger keeps the counts correct if callbacks arrive on
                                // different threads.
                                final AtomicInteger backfileNum = new AtomicInteger(backupDetailsFileBeanList.size());
                                final AtomicInteger backfileErrorNum = new AtomicInteger(0);
                                if (backfileNum.get() != 0) {
                                    TLog.logD(TAG, "backupDetailsFileBeanList size : " + backupDetailsFileBeanList.size());
                                    for (BackupFileBean.BackupDetailsFileBean backupsFileBean : backupDetailsFileBeanList) {
                                        String fileUrl = backupsFileBean.getFileContent();
                                        // An entry without a download URL counts as an error.
                                        // Example: three entries, one without URL, make error 1
                                        // and pending 2; the last of the two downloads reaches
                                        // zero and reports -3 because an error was counted.
                                        if (TextUtils.isEmpty(fileUrl)) {
                                            backfileErrorNum.incrementAndGet();
                                            if (backfileNum.decrementAndGet() == 0) {
                                                callback.backupsError("云端恢复失败：没有检查到备份文件", -3);
                                            }
                                            continue;
                                        }
                                        String fileType = map.get(String.valueOf(backupsFileBean.getFileType()));
                                        // Each archive is downloaded into the cloud restore
                                        // directory under the name Constants builds from the
                                        // folder name; DownloadNetCallBack gets the same path and
                                        // name to find and then delete it.
                                        String filePath = Constants.getBackupsCloudSDPath();
                                        String fileName = Constants.getBackupsFileName(fileType);
                                        Long uploadTime = backupsFileBean.getUploadTime();
                                        NetService.getInstance().downloadFile(fileUrl, filePath, fileName, new
                                                DownloadNetCallBack(context, filePath, fileName, password, fileType, uploadTime, new BackupCallback() {
                                                    @Override
                                                    public void backupsFinish(String message) {
                                                        // When the last pending entry succeeds, the overall
                                                        // result is success only if no error was counted;
                                                        // otherwise -3 with the error count.
                                                        if (backfileNum.decrementAndGet() == 0) {
                                                            if (backfileErrorNum.get() == 0) {
                                                                callback.backupsFinish("恢复完成");
                                                            } else {
                                                                callback.backupsError("恢复失败 错误数量" + backfileErrorNum.get(), -3);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void backupsError(String message, int result) {
                                                        // When the last pending entry fails, its own result
                                                        // code, -3 from DownloadNetCallBack, becomes the
                                                        // overall code.
                                                        backfileErrorNum.incrementAndGet();
                                                        if (backfileNum.decrementAndGet() == 0) {
                                                            callback.backupsError("错误数量" + backfileErrorNum.get(), result);
                                                        }
                                                    }
                                                }));
                                    }
                                }
                            } else {
                                // A code 0 reply without a data list is treated as a failure with
                                // -3.
                                callback.backupsError("云端恢复失败：backupsFileBean null", -3);
                            }
                        } else if (metaBean.getCode() == -1006) {
                            callback.backupsError("云端恢复失败：没有检查到备份文件", RESULT_NO_BACKUP);
                        } else if (metaBean.getCode() == -90000) {
                            TLog.logD(TAG, "鉴权失败");
                            callback.backupsError("云端恢复失败：鉴权失败", -3);
                        } else {
                            callback.backupsError("云端恢复失败：" + metaBean.getCode(), -3);
                        }
                    } else
                        callback.backupsError("云端恢复失败：netResultBean null", -3);
                }
            });
        }
    }

    /**
     * 恢复文件线程
     */
    private class RecoverFileRunnable implements Runnable {
        /**
         * Restores a full local backup: the outer archive is unzipped into a temporary directory,
         * then every inner zip is unzipped into the backups root, with an empty password at both
         * levels.
         */
        private String filePath;
        private BackupCallback callback;
        private Context context;

        public RecoverFileRunnable(Context context, String filePath, BackupCallback callback) {
            this.callback = callback;
            this.context = context;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            FileUtil fileUtil = new FileUtil();
            // Temporary directory for the outer archive's contents; it is deleted on the success
            // path and on inner failures.
            String pathAll = Constants.getBatchRecoverTempSDPath();
            try {
                // The outer archive is opened with an empty password, matching the outer zip built
                // without a password by BackupsAllRunnable.
                File[] filelist = CompressUtil.unzip(filePath, pathAll, "");
                if (filelist == null) {
                    callback.backupsError("恢复本地备份失败，请确认解压文件", -3);
                    return;
                }
                // Only entries that are not directories and whose path contains ".zip" are
                // unzipped again; other files in the outer archive are left in the temporary
                // directory and removed with it.
                for (File temp : filelist) {
                    String tempPath = temp.getAbsolutePath();
                    TLog.logD(TAG, "RecoverFileRunnable temp.getAbsolutePath():" + tempPath);
                    if (!temp.isDirectory() && !TextUtils.isEmpty(tempPath) && tempPath.contains(".zip")) {
                        // Inner archives are also opened with an empty password, so this restores
                        // what backupAllToFile produced. Reassigning filelist does not change the
                        // loop, which iterates over the array taken when the loop started; the new
                        // value is only checked for null.
                        filelist = CompressUtil.unzip(tempPath, Constants.getBackupsFilePath(context), "");
                        if (filelist == null) {
                            // The first inner failure stops the restore with -3; folders already
                            // unzipped into the backups root stay as they are.
                            fileUtil.deletePath(pathAll);
                            callback.backupsError("恢复本地备份失败，请确认解压文件", -3);
                            return;
                        }
                    }
                }
                //删除临时目录
                fileUtil.deletePath(pathAll);
                callback.backupsFinish("恢复本地备份成功");
            } catch (ZipException e) {
                TLog.logD(TAG, "RecoverFileRunnable ZipException");
                e.printStackTrace();
                fileUtil.deletePath(pathAll);
                callback.backupsError("恢复本地备份失败，请确认解压文件", -3);
            }
        }
    }
}
