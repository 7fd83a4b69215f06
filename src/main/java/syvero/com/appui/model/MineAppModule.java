/*
 * Turns a JSON app list into the subset that belongs to the current user's identities and emits it
 * once through an Observable. The identity ids are read from the PreloadAppResource singleton at
 * subscription time, so they must be stored there first. If no ids are stored, every parsed app is
 * filtered out.
 */
package syvero.com.appui.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import syvero.com.appui.contract.MineAppContract;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.util.AppJsonUtils;

public class MineAppModule implements MineAppContract.Model {

    @Override
    public Observable<List<WebAppInfo>> getUserLibraryList(final String json) {
        return Observable.create(new Observable.OnSubscribe<List<WebAppInfo>>() {
            @Override
            public void call(Subscriber<? super List<WebAppInfo>> subscriber) {
                // Empty or null json completes without calling onNext. Both other paths call
                // onNext once and never call onCompleted, so only this path signals completion.
                if (TextUtils.isEmpty(json)) {
                    subscriber.onCompleted();
                } else {
                    List<WebAppInfo> infoList = new AppJsonUtils().parseJsonToApplist(json).getWebAppInfo();
                    if (infoList.size() == 0) subscriber.onNext(infoList);
                    else {
                        // The main id goes first, then the secondary ids; only contains is used on
                        // this list, so order and duplicates do not change the result.
                        ArrayList<String> userIdList = new ArrayList<String>();
                        String mainUserId = PreloadAppResource.getInstance().getMainUserId(); //主身份
                        ArrayList<String> otherIdList = PreloadAppResource.getInstance().getOtherIdList();    //副身份
                        if (!TextUtils.isEmpty(mainUserId))
                            userIdList.add(mainUserId);
                        if (otherIdList != null && otherIdList.size() > 0) {
                            userIdList.addAll(otherIdList);
                        }

                        Iterator<WebAppInfo> iterator = infoList.iterator();
                        while (iterator.hasNext()) {
                            WebAppInfo next = iterator.next();
                            // Every parsed entry is marked deletable before filtering, so all
                            // entries that survive carry the flag.
                            next.setCanDelete(true);    //用户添加的订阅号
                            if (!userIdList.contains(next.getUid())) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException. For example, with main id a and
                                // secondary ids [b], entries with uid a or b stay and an entry
                                // with uid c is dropped.
                                iterator.remove();
                            }
                        }
                        subscriber.onNext(infoList);
                    }
                }
            }
        });
    }
}
