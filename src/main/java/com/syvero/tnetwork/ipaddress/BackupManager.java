/*
 * Generates an RSA key pair and writes the first half to card.cer under a given directory. It
 * sends the second half to a remote service and saves the uuid that comes back, and on one path
 * then starts a backup through BackupModuleRouter. generateRSAKeysAndBackup is the entry point: it
 * hands every caller the same cached chain until that chain ends, and it picks one of two
 * near-identical pipelines by the RELY_ON flag. Progress lives in the static bit field mStatus,
 * where bits 0xC mean registered and bits 0x3 mean backed up. When registration ends, the queued
 * RouterPrepareListener callbacks are drained, each getting onSuccess or onFailed.
 */
package com.syvero.tnetwork.ipaddress;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.security.CryptoTool;
import com.syvero.tlog.TLog;
import com.syvero.tnetwork.ToonService;
import com.syvero.tnetwork.bean.tcard.SyncPubKeyInput;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tnetwork.response.MetaBean;
import com.syvero.tnetwork.router.BackupModuleRouter;
import com.syvero.tnetwork.utils.FileUtil;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class BackupManager {
    /**
     * Bits 0x3 mark a finished backup and bits 0xC a registered card; each _FALL constant is the
     * other group, so AND-ing with it clears one group and keeps the other, e.g. status 0xF &
     * BACKUP_MASK_FALL gives 0xC.
     */
    public static final int BACKUP_MASK = 0x0003;
    public static final int BACKUP_MASK_FALL = 0x000C;
    public static final int REGISTER_CARD_MASK = 0x000C;
    public static final int REGISTER_CARD_MASK_FALL = 0x0003;
    private static volatile BackupManager mInstance;
    /**
     * When true, registration runs operationPubKeyBeFromTimail, which stops after registering;
     * when false, operationSecretKey also runs a backup. The flag is read only when a new chain is
     * built, so changing it does not affect a chain already cached.
     */
    private boolean RELY_ON = false;
    /**
     * Static, so the status is shared by every caller and read by the static addRouterListener; 0
     * means neither registered nor backed up.
     */
    private static int mStatus = 0;
    /**
     * Listeners waiting for the next registration outcome; each is taken off with poll as it is
     * notified, so it hears at most one result.
     */
    private static ConcurrentLinkedQueue<RouterPrepareListener> mListener = new ConcurrentLinkedQueue<>();
    /**
     * Chain of the registration in progress, or null when none is cached; volatile because the
     * callbacks that clear it run on whatever thread the chain emits on, outside the synchronized
     * method that sets it.
     */
    private static volatile Observable<Boolean> mRegistration;
    private BackupModuleRouter mBackupRouter;
    /**
     * Passed unchanged to every BackupModuleRouter call.
     */
    private String tcardType = "5";

    public void setRELY_ON(boolean RELY_ON) {
        this.RELY_ON = RELY_ON;
    }

    private BackupManager() {
        // Any construction after mInstance has been set fails with IllegalArgumentException.
        if (mInstance != null)
            throw new IllegalArgumentException("不允许创建多个备份对象！");

        //初始化备份模块路由
        mBackupRouter = new BackupModuleRouter();
    }

    public static BackupManager getInstance() {
        // The unlocked check skips the lock once the instance exists, and the second check under
        // the lock stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (BackupManager.class) {
                if (mInstance == null) {
                    mInstance = new BackupManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Descrption：
     * 三种状态：
     * 1、初始化，无私钥无记录备份状态
     * 2、正常状态，客户端存储私钥，但向路由器备份未完成，只提醒备份
     * 3、备份状态，客户端、路由都记录私钥信息
     */
    public synchronized Observable<Boolean> generateRSAKeysAndBackup(Context context, final String privateKeysDirPath) {
        // A registration that is still running is shared, so only one key pair is generated at a
        // time.
        if (mRegistration != null) {
            return mRegistration;
        }
        Observable<Boolean> chain;

        if(RELY_ON){
            chain = operationPubKeyBeFromTimail(context,privateKeysDirPath);
        }else{
            chain = operationSecretKey(context, privateKeysDirPath);
        }
        // cache() makes all subscribers share one run and replays its values to late ones;
        // doOnTerminate clears the field on completion or error, so the next call builds a fresh
        // chain instead of replaying a finished one.
        mRegistration = chain.doOnTerminate(new Action0() {
            @Override
            public void call() {
                mRegistration = null;
            }
        }).cache();
        return mRegistration;
    }

    /**
     * Emits true at once, without generating keys or backing up, when the registration bits are
     * already set; otherwise emits the backup result after a successful registration, or false if
     * any registration step fails.
     */
    private Observable<Boolean> operationSecretKey(final Context context, final String privateKeysDirPath) {
        Observable<Boolean> generateObservable = null;
        //判断是否已经注册
        if ((mStatus & REGISTER_CARD_MASK) != 0) {
            generateObservable = Observable.just(true);
        } else {
            // The directory is prepared before any write; mkdirs also creates missing parents, and
            // its result is ignored when the directory already exists.
            File file = new File(privateKeysDirPath);
            FileUtil.fileProber(file);
            file.mkdirs();
            // The pair is generated while this method builds the chain, not when it is subscribed;
            // index 0 goes to card.cer and index 1 to the server.
            final String[] keys = CryptoTool.genRSAKeys();
            generateObservable = FileUtil.writeContentToFile(keys[0], privateKeysDirPath, "card.cer")
                    .flatMap(new Func1<Boolean, Observable<String>>() {
                        @Override
                        public Observable<String> call(Boolean writePriKey) {
                            if (writePriKey) {
                                // The server call happens only after card.cer was written;
                                // otherwise null flows on and takes the failure branch below.
                                return synPublicKey(keys[1]);
                            } else {
                                return Observable.just(null);
                            }
                        }
                    }).flatMap(new Func1<String, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(String uuid) {
                            // A null or empty uuid, from a failed write or a failed server call,
                            // ends registration as false after removing card.cer, so no key file
                            // is left without its uuid.
                            if (!TextUtils.isEmpty(uuid)) {
                                return FileUtil.writeContentToFile(uuid, privateKeysDirPath, "uuid");
                            } else {
                                //若uuid获取失败，便删除私钥文件
                                FileUtil.deletePrivateKeyFileIfNecessary(
                                        privateKeysDirPath, "card.cer");
                                return Observable.just(false);
                            }
                        }
                    }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean result) {
                            // The registration has ended, so a later call starts afresh instead
                            // of waiting on the backup below.
                            mRegistration = null;
                            // Success sets bits 0xC, e.g. status 0 becomes 0xC, then notifies and
                            // drains every queued listener before the backup starts, so listeners
                            // learn of registration without waiting for the backup.
                            if (result) {
                                mStatus |= REGISTER_CARD_MASK;
                                while (!mListener.isEmpty()) {
                                    mListener.poll().onSuccess();
                                }
                                return backup(context);
                            } else {
                                // Failure keeps only the backup bits, e.g. 0xF & 0x3 = 0x3, so
                                // addRouterListener goes back to queueing.
                                mStatus &= REGISTER_CARD_MASK_FALL;
                                while (!mListener.isEmpty()) {
                                    mListener.poll().onFailed();
                                }
                                return Observable.just(false);
                            }
                        }
                    });
        }
        return generateObservable;
    }


    /**
     * Same registration steps as operationSecretKey, but success emits true with no backup, and
     * mRegistration is cleared only by the doOnTerminate hook added in generateRSAKeysAndBackup.
     */
    private Observable<Boolean> operationPubKeyBeFromTimail(final Context context, final String privateKeysDirPath) {
        Observable<Boolean> generateObservable = null;
        //判断是否已经注册
        if ((mStatus & REGISTER_CARD_MASK) != 0) {
            generateObservable = Observable.just(true);
        } else {
            File file = new File(privateKeysDirPath);
            FileUtil.fileProber(file);
            file.mkdirs();
            final String[] keys = CryptoTool.genRSAKeys();
            generateObservable = FileUtil.writeContentToFile(keys[0], privateKeysDirPath, "card.cer")
                    .flatMap(new Func1<Boolean, Observable<String>>() {
                        @Override
                        public Observable<String> call(Boolean writePriKey) {
                            if (writePriKey) {
                                return synPublicKey(keys[1]);
                            } else {
                                return Observable.just(null);
                            }
                        }
                    }).flatMap(new Func1<String, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(String uuid) {
                            if (!TextUtils.isEmpty(uuid)) {
                                return FileUtil.writeContentToFile(uuid, privateKeysDirPath, "uuid");
                            } else {
                                //若uuid获取失败，便删除私钥文件
                                FileUtil.deletePrivateKeyFileIfNecessary(
                                        privateKeysDirPath, "card.cer");
                                return Observable.just(false);
                            }
                        }
                    }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean result) {
                            if (result) {
                                mStatus |= REGISTER_CARD_MASK;
                                while (!mListener.isEmpty()) {
                                    mListener.poll().onSuccess();
                                }
                                return Observable.just(true);
                            } else {
                                mStatus &= REGISTER_CARD_MASK_FALL;
                                while (!mListener.isEmpty()) {
                                    mListener.poll().onFailed();
                                }
                                return Observable.just(false);
                            }
                        }
                    });
        }
        return generateObservable;
    }



    /**
     * Writes priKey to card.cer and then uuid to a file named uuid in the same directory; the
     * first write's result is not checked, so the value emitted is that of the uuid write.
     */
    private Observable<Boolean> writePriKeyAndUUID(final String priKey, final String uuid,
                                                   final String priKeysDirPath) {
        return FileUtil.writeContentToFile(priKey, priKeysDirPath, "card.cer")
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return FileUtil.writeContentToFile(uuid, priKeysDirPath, "uuid");
                    }
                });
    }

    /**
     * Runs the router backup for tcardType and records the outcome in bits 0x3: true sets them,
     * while false or an error clears them and keeps the registration bits, e.g. 0xF becomes 0xC.
     * Errors never reach the subscriber; they become false.
     */
    public Observable<Boolean> backup(Context context) {
        return mBackupRouter.backups(context,tcardType).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean backupResult) {
                if (backupResult) {
                    //备份成功
                    mStatus |= BACKUP_MASK;
                } else {
                    //备份未完成
                    mStatus &= BACKUP_MASK_FALL;
                }
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                //备份失败
                mStatus &= BACKUP_MASK_FALL;
                return false;
            }
        });
    }

    /**
     * Delegates to the router with null as its second argument; unlike backup it leaves mStatus
     * unchanged and passes errors through.
     */
    public Observable<Boolean> recover(Context context) {
        return mBackupRouter.recover(context, null,tcardType);
    }

    /**
     * Posts the public key to /registerUser and emits the uuid string from the response, or null
     * when the meta code is not 0, the payload is not a String, or the request errors, so callers
     * see one null for every kind of failure.
     */
    private Observable<String> synPublicKey(String publicKey) {
        SyncPubKeyInput input = new SyncPubKeyInput();
        input.setPubKey(publicKey);
        return ToonService.getInstance()
                .addGetStringRequestWithHeader("api.tcard.syvero.com", "/registerUser", input, null)
                .map(new Func1<Pair<MetaBean, Object>, String>() {
                    @Override
                    public String call(Pair<MetaBean, Object> pair) {
                        MetaBean metaBean = pair.first;
                        if (metaBean.getCode() == 0 && pair.second != null && pair.second instanceof String) {
                            return (String) pair.second;
                        } else {
                            return null;
                        }
                    }
                }).onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        // Only RxError messages are logged; any other throwable yields null with
                        // no log line.
                        if (throwable != null && throwable instanceof RxError) {
                            TLog.logD("SavePublicKey", ((RxError) throwable).message);
                        }
                        return null;
                    }
                });
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Replaces both bit groups at once and notifies no listener.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Callback for the registration outcome; addRouterListener either calls it at once or queues
     * it in mListener until a registration ends.
     */
    public interface RouterPrepareListener {
        //路由模块注入成功
        void onSuccess();

        //路由模块注入失败
        void onFailed();
    }

    /**
     * The listener is told at once when the registration bits are set; otherwise it is queued
     * until the next registration ends.
     */
    public static void addRouterListener(RouterPrepareListener listener) {
        // Duplicates are found with contains, which compares by equals, so the same listener is
        // queued once.
        if (listener != null && (mStatus & REGISTER_CARD_MASK) != 0)
            listener.onSuccess();
        else if (listener != null && !mListener.contains(listener))
            mListener.add(listener);
    }

    /**
     * Takes a queued listener out so it is not called when registration ends; a listener already
     * notified has already left the queue.
     */
    public static void removeRouterListener(RouterPrepareListener listener) {
        if (listener != null && mListener.contains(listener)) {
            mListener.remove(listener);
        }
    }
}
