/*
 * Keeps a per-user list of recently opened apps, newest first and capped at 8, and marks entries
 * that also appear in the user's custom services. add does a read-modify-write of the cached list
 * on an Rx io thread, while both getList forms run on the caller's thread, trim to 8 and set the
 * selection flag in place on the returned items.
 */
package com.syvero.customhomepage.util;

import com.syvero.customhomepage.bean.FirstPageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomepageRecentlyUsedDataUtils {

    /**
     * Work runs on Schedulers.io() after this method returns, and its result reaches only empty
     * callbacks, so a caller cannot learn whether the save succeeded; a null info does nothing.
     */
    public static synchronized void add(final CompositeSubscription mSubscriptions, final FirstPageInfo info) {
        if (info != null) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    boolean isSuc = false;
                    try {
                        // 先读取存储的数据
                        List<FirstPageInfo> infoList = HomepageCacheUtil.getRecentlyUseadList();
                        if (infoList == null) {
                            infoList = new ArrayList<>();
                        }
                        // Only the first entry with the same id is removed; ids compare as ints
                        // and a null id on either side never matches, so an app without an id is
                        // prepended each time without replacing older copies.
                        Iterator<FirstPageInfo> it = infoList.iterator();
                        while (it.hasNext()) {
                            FirstPageInfo bean = it.next();
                            if (bean.getId() != null && info.getId() != null) {
                                if (bean.getId().intValue() == info.getId().intValue()) {
                                    // 移除已存在的同一应用
                                    it.remove();
                                    break;
                                }
                            }
                        }
                        // 添加到列表第一位
                        infoList.add(0, info);
                        //只保留8个
                        if (infoList.size() > 8) {
                            // Example: [A(5), B(7), C(9)] plus id 7 gives [B, A, C]; with 8 saved
                            // entries and a new id the list reaches 9 and the last, oldest one is
                            // dropped. Copying the subList saves a standalone list, not a view
                            // onto the longer one.
                            infoList = new ArrayList<>(infoList.subList(0, 8));
                        }
                        HomepageCacheUtil.setRecentlyUseadList(infoList);
                        isSuc = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // false is emitted when reading or saving threw; the subscriber is then added
                    // to mSubscriptions.
                    subscriber.onNext(isSuc);
                    mSubscriptions.add(subscriber);
                }
            }).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean data) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Returns an empty list rather than null when nothing is saved. Flags are only ever set to
     * true, so an item keeps a true flag it already had; example: custom ids {3, 5} and recent ids
     * [5, 8] mark only the item with id 5.
     */
    public static List<FirstPageInfo> getList() {
        List<FirstPageInfo> nativeApplist = HomepageCacheUtil.getMyCustomServices();
        List<FirstPageInfo> infoList = HomepageCacheUtil.getRecentlyUseadList();
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        if (infoList.size() > 8) {
            infoList = new ArrayList<>(infoList.subList(0, 8));
        }
        if (nativeApplist != null && nativeApplist.size() > 0) {
            for (FirstPageInfo nfpi : nativeApplist) {
                for (FirstPageInfo fpi : infoList) {
                    // Entries with a null id are skipped, as in add, before the ids are unboxed
                    // to long here.
                    if (nfpi.getId() == null || fpi.getId() == null) {
                        continue;
                    }
                    long nativeid = nfpi.getId();
                    long netid = fpi.getId();
                    if (netid == nativeid) {
                        fpi.setIsSelect(true);
                    }
                }
            }
        }
        return infoList;
    }

    /**
     * Unlike the no-argument form, null input returns null. Over 8 items a trimmed copy is
     * returned, otherwise the same list instance; either way its elements are flagged in place.
     */
    public static List<FirstPageInfo> getList(List<FirstPageInfo> infoList) {
        if (infoList == null) {
            return null;
        }
        if (infoList.size() > 8) {
            infoList = new ArrayList<>(infoList.subList(0, 8));
        }
        List<FirstPageInfo> nativeApplist = HomepageCacheUtil.getMyCustomServices();
        if (nativeApplist != null && nativeApplist.size() > 0) {
            for (FirstPageInfo nfpi : nativeApplist) {
                for (FirstPageInfo fpi : infoList) {
                    if (nfpi.getId() == null || fpi.getId() == null) {
                        continue;
                    }
                    long nativeid = nfpi.getId();
                    long netid = fpi.getId();
                    if (netid == nativeid) {
                        fpi.setIsSelect(true);
                    }
                }
            }
        }
        return infoList;
    }
}
