/*
 * Sets up the card module for a user from a JSON config, blocking the calling thread at each step.
 * Key setup runs first and waits on a latch. Only when it reports success are the local database
 * opened and every card of the user fetched from the network, the fetch again waiting on a latch.
 * The method returns true only when the user id and key path are present and the key step returned
 * true.
 */
package com.syvero.tcard.provider;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcard.bean.TCardConfigInitBean;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.utils.TCardSPUtil;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tnetwork.InitService;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.TAppManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TCardConfigInit {

    public boolean initTCard(Context context, String json) {
        boolean isSuccess = false;
        TCardConfigInitBean tcardConfigInitBean = JsonConversionUtil.fromJson(json, TCardConfigInitBean.class);
        // Both the user id and the key path must be non-empty; otherwise nothing is set up and the
        // method returns false.
        if (!TextUtils.isEmpty(tcardConfigInitBean.getUserId())
                && !TextUtils.isEmpty(tcardConfigInitBean.getKeyPath())) {
            //初始化key
            Boolean isKeySuccess = initTCardKey(tcardConfigInitBean.getUserId(),
                    tcardConfigInitBean.getKeyPath(),
                    String.valueOf(TAppManager.getIntMetaData("toon_app_type", 100)),
                    tcardConfigInitBean.getSource());
            if (isKeySuccess) {
                // 初始化数据库
                initTCardDB();
                // 从网络加载所有的名片
                loadAllMyCard(context);
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    private boolean initTCardDB() {
        new TCardDBProvider().initTCardDB();
        return true;
    }

    /**
     * 初始化Key
     *
     * @param userId  userId
     * @param keyPath keyPath
     * @return 成功/失败
     */
    public Boolean initTCardKey(String userId, String keyPath, String did, String source) {
        // The latch lets this method wait, blocking, for the asynchronous init callback; the flag
        // is kept in an array so the anonymous callbacks can write it.
        final CountDownLatch downLatch = new CountDownLatch(1);
        final Boolean[] isSuccess = {false};
        //初始化key
        InitService.getInstance().init(AppContextUtils.getAppContext(), userId, keyPath, did, source).observeOn(Schedulers.computation()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The value callback and the error callback both store the user id and set the
                // flag to true. So once the init stream emits or fails, this method returns true.
                synchronized (TCardConfigInit.class) {
                    TCardSPUtil.getInstance().putUserId(userId);
                    isSuccess[0] = true;
                }
                downLatch.countDown();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Error path: same effect as the value callback above.
                synchronized (TCardConfigInit.class) {
                    TCardSPUtil.getInstance().putUserId(userId);
                    isSuccess[0] = true;
                }
                downLatch.countDown();
            }
        });
        try {
            //同步请求
            downLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return isSuccess[0];
    }

    /**
     * 加载所有名片，需要阻塞当前线程
     *
     * @param context context
     */
    private boolean loadAllMyCard(Context context) {
        boolean isSuccess = true;
        // With no network the request is skipped and true is returned at once.
        if (NetworkUtils.isNetworkAvailable(context)) {
            final CountDownLatch downLatch = new CountDownLatch(1);
            final Boolean[] result = {true};
            //请求所有名片信息
            new CardModel().getAllMyCard().observeOn(Schedulers.io()).subscribe(new Action1<List<TCardInfo>>() {
                @Override
                public void call(List<TCardInfo> tCardInfos) {
                    synchronized (TCardConfigInit.class) {
                        result[0] = true;
                    }
                    downLatch.countDown();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    synchronized (TCardConfigInit.class) {
                        result[0] = true;
                    }
                    downLatch.countDown();
                }
            });
            try {
                downLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            isSuccess = result[0];
        }
        return isSuccess;
    }
}
