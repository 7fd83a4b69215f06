/*
 * Fetches the card field-list configuration and blocks the calling thread until the request
 * reports back. The result flag and a lock object are shared between the caller and the observer:
 * the observer sets the flag and calls notify, and the caller waits on the lock until the flag is
 * true.
 */
package com.syvero.tcard.provider;

import android.content.Context;

import com.syvero.tcard.bean.net.TNPGetVCardFieldListOutput;
import com.syvero.tcard.model.CardModel;

import rx.Observer;
import rx.schedulers.Schedulers;

public class TCardMainInit {

    /**
     * 请求标签相关配置和字段配置
     *
     * @param context context
     * @return 是否成功
     */
    public boolean loadListVCardConfig(Context context) {
        // The flag is held in an array so the anonymous observer can write it; the caller's wait
        // loop reads it.
        final boolean[] result = {false};
        final Object lock = new Object();//同步锁，当前线程请求数据，等网络请求完成，再继续执行
        CardModel cardModel = new CardModel();
        cardModel.loadVCardFieldList()
                .observeOn(Schedulers.io())
                .subscribe(new Observer<TNPGetVCardFieldListOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //错误回调
                        result[0] = true;
                        // Notifies under the same lock the caller waits on, so the caller wakes up
                        // and sees the flag.
                        synchronized (lock) {
                            lock.notify();
                        }
                    }

                    @Override
                    public void onNext(TNPGetVCardFieldListOutput tnpGetSceneListOutput) {
                        //获取成功
                        result[0] = true;
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                });
        try {
            synchronized (lock) {
                // 回调可能在等待之前就已完成
                while (!result[0]) {
                    // Waiting in a loop on the flag covers both an early callback and a wake-up
                    // without notify.
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Returns true whenever either callback ran; it stays false only if an interrupt ended the
        // wait before any callback.
        return result[0];
    }

    /**
     * 获取字段的值
     * 标签
     *
     * @param context context
     * @return 是否请求成功
     */
    @Deprecated
    public boolean loadtTagList(Context context) {
        // Makes no request and always returns true.
        final boolean[] result = {true};//默认是同步请求成功
        return result[0];
    }

}
