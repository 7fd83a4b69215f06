/*
 * An RxJava observer of DownloadInfo updates. It stores the subscription handle so a subclass can
 * dispose it, overwrites downloadInfo with each update and prints errors. onComplete is left for
 * the subclass.
 */
package com.syvero.content.business.util.download.interfaces;

import com.syvero.content.business.util.download.bean.DownloadInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one download: keeps the latest state in downloadInfo; the subclass says what to do
 * when it completes.
 */
public abstract class ADownLoadObserver implements Observer<DownloadInfo> {

    protected Disposable disposable;
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadInfo value) {
        // Only the latest update is kept; each onNext replaces the one before it.
        downloadInfo = value;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
