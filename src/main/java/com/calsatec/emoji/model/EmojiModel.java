/*
 * A single shared EmojiModel implements all four screen Model contracts. Local pack, detail and
 * ordering work goes to TNEmoji static calls, and download cancelling goes to ICloudManager.
 * Network calls go to TNPFaceService, whose Pair of meta and payload toObservable turns into
 * either the payload or an RxError, so subscribers see server failures through onError.
 */
package com.calsatec.emoji.model;

import android.support.v4.util.Pair;

import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.TmailModelListener;
import com.syvero.tnetwork.exception.RxError;
import com.calsatec.emoji.bean.TNPFaceDetailOutputForm;
import com.calsatec.emoji.bean.TNPFaceRecommendListOutputForm;
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;
import com.calsatec.emoji.configs.EmojiConstants;
import com.calsatec.emoji.contract.EmojiDetailContract;
import com.calsatec.emoji.contract.EmojiEditContract;
import com.calsatec.emoji.contract.EmojiOrderContract;
import com.calsatec.emoji.contract.EmojiShopContract;
import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;
import com.calsatec.emoji.sdk.http.TNEmoji;
import com.calsatec.emoji.util.ICloudManager;
import com.calsatec.emoji.util.TNPFaceService;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class EmojiModel implements EmojiShopContract.Model
        , EmojiEditContract.Model, EmojiDetailContract.Model, EmojiOrderContract.Model {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile EmojiModel mInstance;

    private EmojiModel() {
    }

    public static EmojiModel getInstance() {
        if (mInstance == null) {
            synchronized (EmojiModel.class) {
                if (mInstance == null) {
                    mInstance = new EmojiModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sends a result to a callback listener. A missing meta gives onFail(-1), code 0 gives
     * onSuccess with the meta and result, and any other code gives onFail with that code.
     */
    private <T> void parseNetResult(TmailModelListener<T> listener, TmailMetaBean meta, T result) {
        if (meta == null) {
            listener.onFail(-1);
            return;
        }
        if (meta.getCode() == 0) {
            listener.onSuccess(meta, result);
        } else {
            listener.onFail(meta.getCode());
        }
    }

    /**
     * Maps a service pair to an Observable. A null meta becomes RxError.create(-1, -1). Code 0
     * emits pair.second as it is. Any other code, such as 5, becomes RxError.create(1, 5,
     * message).
     */
    private <T> Observable<T> toObservable(Pair<TmailMetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    @Override
    public void cancelDownLoad(String faceBagId, String url) {
        ICloudManager.getInstance().cancelDownLoadFile(url);
    }

    @Override
    public File getStorePathByFaceId(String faceBagId) {
        // For example, id "12" maps to the file 12.zip inside EMOJI_ZIP_PATH.
        return new File(EmojiConstants.EMOJI_ZIP_PATH, faceBagId + ".zip");
    }

    @Override
    public void addOrUpdateDetail(List<CTNExpressionDetail> details) {
        TNEmoji.addExpressionDetailList(details);
    }

    @Override
    public void deleleEmojiByFaceBagId(int faceBagId) {
        TNEmoji.deleteMyExpression(faceBagId);
        deleteDetailByFaceBagId(faceBagId);
    }

    @Override
    public void deleteDetailByFaceBagId(int faceBagId) {
        TNEmoji.deleteExpressionDetail(faceBagId);
    }

    @Override
    public void updateRecommend(int faceBagId, int status) {
        TNEmoji.updateExpressionDownloadStatus(faceBagId, status);
    }

    @Override
    public List<CTNExpressionDetail> queryEmojiDetailByPackId(int packId) {
        return TNEmoji.getExpressionDetailList(packId);
    }

    @Override
    public void addOrUpdateEmojiGroup(CTNExpressionModel model) {
        TNEmoji.addMyExpression(model);
    }

    @Override
    public CTNExpressionModel queryEmojimModelByPackId(int packId) {
        // A pack found locally is reported as downloaded by setting isDownload to 1 on the
        // returned object. Null is returned unchanged when the pack is absent.
        CTNExpressionModel ge = TNEmoji.getMyExpression(packId);
        if (ge != null) {
            ge.setIsDownload(1);
        }
        return ge;
    }

    @Override
    public List<CTNExpressionModel> getMyExpressionModels() {
        return TNEmoji.getMyExpressionList();
    }

    @Override
    public void updateOrderby(List<CTNExpressionModel> items) {
        TNEmoji.updateOrderby(items);
    }

    @Override
    public Observable<List<TNPFaceShopOutputForm>> getFaceShopList(int firstResult, int maxResult) {
        // flatMap sends each emitted pair through toObservable, so a non-zero server code ends the
        // stream with an error instead of emitting a list.
        return TNPFaceService.getFaceBagList(firstResult, maxResult)
                .flatMap(new Func1<Pair<TmailMetaBean, List<TNPFaceShopOutputForm>>, Observable<List<TNPFaceShopOutputForm>>>() {
                    @Override
                    public Observable<List<TNPFaceShopOutputForm>> call(Pair<TmailMetaBean, List<TNPFaceShopOutputForm>> outputFormPair) {
                        return toObservable(outputFormPair);
                    }
                });
    }

    @Override
    public Observable<TNPFaceRecommendListOutputForm> queryRecommendList() {
        // Uses the same flatMap conversion as getFaceShopList, so a missing meta or a non-zero
        // code reaches the subscriber as an RxError.
        return TNPFaceService.queryRecommendList()
                .flatMap(new Func1<Pair<TmailMetaBean, TNPFaceRecommendListOutputForm>, Observable<TNPFaceRecommendListOutputForm>>() {
                    @Override
                    public Observable<TNPFaceRecommendListOutputForm> call(Pair<TmailMetaBean, TNPFaceRecommendListOutputForm> outputFormPair) {
                        return toObservable(outputFormPair);
                    }
                });
    }

    @Override
    public Observable<TNPFaceDetailOutputForm> getFaceBagDetail(int faceBagId) {
        // Uses the same conversion for one pack's detail, which the detail presenter receives as a
        // value or as an RxError.
        return TNPFaceService.getFaceBagDetail(faceBagId)
                .flatMap(new Func1<Pair<TmailMetaBean, TNPFaceDetailOutputForm>, Observable<TNPFaceDetailOutputForm>>() {
                    @Override
                    public Observable<TNPFaceDetailOutputForm> call(Pair<TmailMetaBean, TNPFaceDetailOutputForm> outputFormPair) {
                        return toObservable(outputFormPair);
                    }
                });
    }

}
