/*
 * Takes a picture path and hands the callback an ImageBean, or null for an empty path. The
 * picture's width and height come from the file's header, without decoding pixels. When upload is
 * false or the path is already an http(s) URL, the path itself becomes the URL and the callback
 * runs at once on the caller's thread. Otherwise the file is uploaded on an io thread and the
 * callback runs on the main thread.
 */
package com.syvero.content.business.util;

import android.graphics.BitmapFactory;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.bean.img.ImageBean;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.tnetwork.UploadService;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Turns the picture a user attached to a comment into the ImageBean the comment carries: no
 * picture gives null, a picture on the device is uploaded first and carries the URL it got.
 */
public class ImageBeanConvertUtils {

    public interface ImageBeanConvertCallBack {
        void getImageBean(ImageBean imageBean);

        void onFailure();
    }

    public static void convertToImageBean(final String path, boolean upload, final ImageBeanConvertCallBack callBack) {
        if (TextUtils.isEmpty(path)) {
            callBack.getImageBean(null);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        final ImageBean imageBean = new ImageBean();
        imageBean.setWidth(bounds.outWidth);
        imageBean.setHeight(bounds.outHeight);
        // Both the URL case and the no-upload case skip the network and finish synchronously.
        if (!upload || path.startsWith("http://") || path.startsWith("https://")) {
            imageBean.setUrl(path);
            callBack.getImageBean(imageBean);
            return;
        }
        UploadService.getInstance().addPostUploadFileRequest(HttpDns.firstIp("api.headline.example"), "/user/uploadImage", path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<PhenixMeta, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFailure();
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, Object> pair) {
                        // The reply's second element is turned into text and parsed as an
                        // ImageBean only to read its url; the size kept is the one read locally.
                        ImageBean uploaded = JsonConversionUtil.fromJson(pair.second.toString(), ImageBean.class);
                        // A reply that doesn't parse or has no url counts as a failure, the same
                        // as an upload error.
                        if (uploaded == null || TextUtils.isEmpty(uploaded.getUrl())) {
                            callBack.onFailure();
                            return;
                        }
                        imageBean.setUrl(uploaded.getUrl());
                        callBack.getImageBean(imageBean);
                    }
                });
    }
}
