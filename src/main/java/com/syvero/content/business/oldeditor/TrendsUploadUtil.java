/*
 * Uploads a list of local files to a cloud storage service and reports the remote URLs, in the
 * caller's order, through OnTrendsUploadListener. uploadToSiyuanCloud first fetches a storage URL
 * and token on an IO thread and receives the result on the Android main thread.
 * uploadCloudWithToken then starts one asynchronous upload per distinct path: an audio-conversion
 * upload for ".amr" or ".mp3" suffixes, and an image upload for anything else. Finished URLs are
 * collected in a map keyed by path, and once it holds every distinct path the list is rebuilt in
 * input order and handed to onSuccess. The two boolean fields are shared between the token
 * subscriber and the upload callbacks and are reset at the start of each upload.
 */
package com.syvero.content.business.oldeditor;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.business.oldeditor.upload.CloudTypeResult;
import com.syvero.content.business.oldeditor.upload.GetStoken;
import com.syvero.content.business.oldeditor.upload.SCloudTokenOutput;
import com.syvero.content.business.oldeditor.upload.sycloud.SYCloudUtil;
import com.syvero.content.business.oldeditor.upload.sycloud.bean.UpLoadResponse;
import com.syvero.content.business.oldeditor.upload.sycloud.bean.UploadAudioResponse;
import com.syvero.tutils.JsonConversionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TrendsUploadUtil {

    /**
     * Set once a failure has been reported, so later failing callbacks of the same upload do not
     * call onFail again; cleared in uploadToSiyuanCloud.
     */
    private boolean isCallbackFinish = false;
    /**
     * Set by the first token result; it keeps a second result from starting another upload and
     * silences the token-failure message once uploading has begun.
     */
    private boolean isRxSuccess = false;

    /**
     * Forwards straight to uploadToSiyuanCloud with the same list and listener.
     */
    public void upload(List<String> filePaths, OnTrendsUploadListener listener){

        uploadToSiyuanCloud(filePaths, listener);
    }

    /**
     * Nothing is returned here; every listener call happens later, from the token subscriber or
     * the upload callbacks.
     */
    public void uploadToSiyuanCloud(final List<String> filePaths, final OnTrendsUploadListener listener){

        isCallbackFinish = false;
        Subscriber<SCloudTokenOutput> subscriber = new Subscriber<SCloudTokenOutput>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error that arrives after a token was accepted is ignored, because the upload
                // now reports its own outcome; otherwise onFail gets a null list.
                if (!isRxSuccess) {
                    //请求token和信息失败
                    if (listener != null) {
                        listener.onFail("获取云信息失败！", null);
                    }
                }
            }

            @Override
            public void onNext(SCloudTokenOutput tokenOutput) {

                // Only the first token result starts an upload.
                if (!isRxSuccess) {
                    isRxSuccess = true;
                    uploadCloudWithToken(tokenOutput.getScloudUrl(), tokenOutput.getStoken(), filePaths, listener);
                }
            }
        };

        // Cleared before the request is subscribed, so onNext of this subscription is able to
        // start the upload.
        isRxSuccess = false;
        new GetStoken().getSCloudToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    /**
     * Missing token or URL, or a null or empty path list, ends at once with onFail and a null
     * list. Results are matched back to input positions through indexMap and urlMap. For paths [a,
     * b, a], indexMap is {0:a, 1:b, 2:a}, and only a and b are uploaded. Success waits until
     * urlMap holds two entries, then yields [url(a), url(b), url(a)].
     */
    private void uploadCloudWithToken(String url, String stoken,
                                          List<String> filePaths, final OnTrendsUploadListener listener){

        if (TextUtils.isEmpty(stoken) || filePaths == null || filePaths.size() == 0 || TextUtils.isEmpty(url)) {

            if(listener != null){
                listener.onFail("条件不满足", null);
            }

            return;
        }

        // Shared by all callbacks; it is filled when every distinct path has a URL or when a
        // failure is reported.
        final List<String> urlList = new ArrayList<>();
        int size = filePaths.size();
        final Map<Integer, String> indexMap = new HashMap<>(size);

        // 记录原始顺序，同一文件只上传一次
        final java.util.ArrayList<String> realFiles = new java.util.ArrayList<>();
        for(int i = 0; i < size; i++){

            indexMap.put(i, filePaths.get(i));

            if(!realFiles.contains(filePaths.get(i))){

                realFiles.add(filePaths.get(i));
            }
        }

        // Keys come from the file path in the upload response, so completion depends on that path
        // matching the local path exactly. Its size compared with realFiles decides when every
        // distinct file is done.
        final Map<String, String> urlMap = new HashMap<>(size);

        // Calls still in flight; finished calls are removed, so a later failure cancels only
        // uploads that have not completed.
        final List<Call> cloudCalls = new ArrayList<>(size);
        for(final String file : realFiles){

            try {

                Call cloudCall;
                // The returned suffix includes its leading dot, which these comparisons rely on.
                String extendName = getFileSuffix(file);
                if (extendName.equals(".amr") || extendName.equals(".mp3")){

                    cloudCall = SYCloudUtil.upAudioConvert(url, stoken, file, new SYCloudUtil.ISYCloudBack() {
                        @Override
                        public void back(UpLoadResponse response, Call call) {

                            // Success needs an UploadAudioResponse with a non-empty output URL;
                            // any other response goes to the failure branch.
                            if(response != null && response instanceof UploadAudioResponse
                                    && !TextUtils.isEmpty(((UploadAudioResponse) response).getOutputUrl())){
                                UploadAudioResponse audioResponse = (UploadAudioResponse)response;
                                String key = audioResponse.getFilePath();
                                if(!TextUtils.isEmpty(audioResponse.getOutputUrl())){

                                    String uploadUrl = ((UploadAudioResponse) response).getOutputUrl();
                                    urlMap.put(key, uploadUrl);
                                    if(urlMap.size() == realFiles.size()){

                                        for(int i = 0; i < filePaths.size(); i++){

                                            String u = urlMap.get(indexMap.get(i));
                                            urlList.add(u);
                                        }

                                        if(listener != null){
                                            listener.onSuccess(urlList);
                                        }
                                    }
                                }

                                // Removing the finished call keeps a later failure from cancelling
                                // an upload that already succeeded.
                                if(cloudCalls.contains(call)) {

                                    cloudCalls.remove(call);
                                }
                            }else{

                                // On a failed or non-audio response, or one without an output
                                // URL, every outstanding call is cancelled.
                                if (cloudCalls.size() > 0) {

                                    for (Call call1 : cloudCalls) {
                                        if (call1 != null) {
                                            call1.cancel();
                                        }
                                    }
                                }

                                if(listener != null){

                                    // Only the first failure reaches the listener. Each input
                                    // position gets its remote URL if already uploaded, or else
                                    // its original local path. The list is passed only when its
                                    // size equals the input count, otherwise null.
                                    if(!isCallbackFinish) {

                                        for (int i = 0; i < filePaths.size(); i++) {

                                            String u;
                                            if (urlMap.containsKey(indexMap.get(i))) {

                                                u = urlMap.get(indexMap.get(i));
                                            } else {

                                                u = indexMap.get(i);
                                            }
                                            urlList.add(u);
                                        }

                                        listener.onFail("上传失败！", urlList.size() == filePaths.size() ? urlList : null);

                                        isCallbackFinish = true;
                                    }
                                }
                            }
                        }
                    }, "", extendName, true);
                }else {

                    cloudCall = SYCloudUtil.upImgToCloudAsync(url, stoken, file, new SYCloudUtil.ISYCloudBack() {
                        @Override
                        public void back(UpLoadResponse response, Call call) {
                            // An empty response code counts as success, and the public URL is
                            // stored under the response's file path. Any non-empty code takes the
                            // same cancel-and-report path as the audio branch.
                            if (TextUtils.isEmpty(response.getCode())) {

                                String uploadUrl = response.getPubUrl();
                                String key = response.getFilePath();
                                urlMap.put(key, uploadUrl);
                                if(urlMap.size() == realFiles.size()){

                                    for(int i = 0; i < filePaths.size(); i++){

                                        String u = urlMap.get(indexMap.get(i));
                                        urlList.add(u);
                                    }

                                    if(listener != null){
                                        listener.onSuccess(urlList);
                                    }
                                }

                                if(cloudCalls.contains(call)) {

                                    cloudCalls.remove(call);
                                }
                            } else {

                                if (cloudCalls.size() > 0) {

                                    for (Call call1 : cloudCalls) {
                                        if (call1 != null) {
                                            call1.cancel();
                                        }
                                    }
                                }

                                if(listener != null){

                                    if(!isCallbackFinish) {

                                        for (int i = 0; i < filePaths.size(); i++) {

                                            String u;
                                            if (urlMap.containsKey(indexMap.get(i))) {

                                                u = urlMap.get(indexMap.get(i));
                                            } else {

                                                u = indexMap.get(i);
                                            }
                                            urlList.add(u);
                                        }

                                        listener.onFail("上传失败！", urlList.size() == filePaths.size() ? urlList : null);

                                        isCallbackFinish = true;
                                    }
                                }
                            }
                        }
                    }, "", extendName, true);
                }

                cloudCalls.add(cloudCall);
            }catch (Exception e){

                // An exception while starting an upload cancels the calls already started and
                // reports failure once, with the same URL-or-path list. The loop then continues
                // with the remaining files.
                e.printStackTrace();
                if (cloudCalls.size() > 0) {

                    for (Call call1 : cloudCalls) {
                        if (call1 != null) {
                            call1.cancel();
                        }
                    }
                }

                if(listener != null){

                    if(!isCallbackFinish) {

                        for (int i = 0; i < filePaths.size(); i++) {

                            String u;
                            if (urlMap.containsKey(indexMap.get(i))) {

                                u = urlMap.get(indexMap.get(i));
                            } else {

                                u = indexMap.get(i);
                            }
                            urlList.add(u);
                        }

                        listener.onFail("上传失败！", urlList.size() == filePaths.size() ? urlList : null);

                        isCallbackFinish = true;
                    }
                }
            }
        }
    }

    /**
     * Returns ".jpg" for a path whose MIME type starts with "image", for a path with no dot, or
     * when the MIME lookup throws IOException. Otherwise it returns the text from the last dot
     * onward, so "/a/b/voice.amr" gives ".amr".
     */
    private String getFileSuffix(String path){

        String result = ".jpg";

        try {

            String type = FileUtils.getMimeType(path);
            if(type.startsWith("image")){

                result = ".jpg";
            }else {

                if(path.contains(".")){

                    result = path.substring(path.lastIndexOf("."));
                }else {

                    result = ".jpg";
                }
            }
        } catch (IOException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends a GET for "/user/getCloudType" on TrendsConfig.DOMAIN and parses the response body
     * into CloudTypeResult, keeping its PhenixMeta in the pair. That pair is handed to
     * TrendsModelUtil.toObservable, whose observable becomes the result.
     */
    private Observable<CloudTypeResult> getCloudType() {
        return PhenixRxWrapper.addGetStringRequest(TrendsConfig.DOMAIN,
                "/user/getCloudType", null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, CloudTypeResult>>() {
                    @Override
                    public Pair<PhenixMeta, CloudTypeResult> call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                        CloudTypeResult result = JsonConversionUtil.fromJson(phenixMetaObjectPair.second.toString(),
                                CloudTypeResult.class);
                        return new Pair<>(phenixMetaObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, CloudTypeResult>, Observable<CloudTypeResult>>() {
                    @Override
                    public Observable<CloudTypeResult> call(Pair<PhenixMeta, CloudTypeResult> communityResultPair) {
                        return TrendsModelUtil.toObservable(communityResultPair);
                    }
                });
    }
}
