/*
 * Pages through the user's saved collection items, starting from the version recorded for the
 * collection database, and signals the end through a shared flag array and monitor object.
 * getMyCollectData fetches on the IO scheduler and handles each result on the main thread. It
 * calls itself again while another page is reported, and on the last page or an error it sets
 * result[0] and notifies lock so a waiting thread can read it.
 */
package com.syvero.tcreader.provider;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcardlibrary.model.VersionDBMgr;
import com.syvero.tcreader.bean.CheckCollectUpdateInput;
import com.syvero.tcreader.bean.CollectInfo;
import com.syvero.tcreader.model.TcReaderCollorModel;
import com.syvero.tcreader.utils.TCReaderTools;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TCReaderMainInit {

    public boolean incrementCollectData(final Context context) {
      return true;
    }


    /***
     * 获取之前收藏的所有内容,同时获取collection数据库的版本号
     */
    private void getMyCollectData(final boolean[] result, final Object lock) {

        CheckCollectUpdateInput input = new CheckCollectUpdateInput();
        String version = VersionDBMgr.getInstance().getVersion("collection");
        // A stored version such as "1500" becomes 1500L, while an empty or non-numeric value
        // requests from version 0.
        if (!TextUtils.isEmpty(version) && TCReaderTools.isNumeric(version)) {
            long timeStamp = Long.parseLong(version);
            input.setVersion(timeStamp);
        } else {
            input.setVersion(0L);
        }
        new TcReaderCollorModel().obtainCollectList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CollectInfo>() {
                    @Override
                    public void call(CollectInfo item) {
                        if (item.getHasNext()) {
                            getMyCollectData(result, lock);
                        } else {
                            // The flag is set before notify so a woken waiter sees true, and
                            // notify must run inside a block synchronized on the same lock.
                            result[0] = true;
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        result[0] = true;
                        synchronized (lock) {
                            lock.notify();
                        }
                    }
                });

    }

}
