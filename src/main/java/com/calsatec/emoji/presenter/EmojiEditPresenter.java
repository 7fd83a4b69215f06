/*
 * Backs the screen that lists the user's downloaded emoji packs and lets the user delete packs,
 * open a pack's detail or reorder packs. loadData reads the packs on the io scheduler and hands
 * them to setData on the main thread, which shows either the empty view or the list with a delete
 * listener. isChanged records deletions and a confirmed reorder, and finishAndSendBroadcast sends
 * a change broadcast only when something changed, then closes the activity.
 */
package com.calsatec.emoji.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tutils.FileUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.emoji.R;
import com.calsatec.emoji.adapter.EmojiEditAdapter;
import com.calsatec.emoji.configs.EmojiConfig;
import com.calsatec.emoji.contract.EmojiEditContract;
import com.calsatec.emoji.model.EmojiModel;
import com.calsatec.emoji.mutual.OpenFaceAssist;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;
import com.calsatec.emoji.util.DownloadEmojiUtil;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmojiEditPresenter implements EmojiEditContract.Presenter{
    private final String TAG = this.getClass().getSimpleName();

    private EmojiEditContract.View mView;
    private CompositeSubscription mSubscription;
    private EmojiEditContract.Model mModel;
    /**
     * Request code shared by openFaceOrder and onActivityResult to recognise the result from the
     * order screen.
     */
    private final int REQUEST_CODE_FOR_ACTIVITY = 1001;
    private boolean isChanged = false;
    public EmojiEditPresenter(EmojiEditContract.View view){
        mView = view;
        mSubscription = new CompositeSubscription();
        mModel = EmojiModel.getInstance();
    }
    @Override
    public void loadData() {
        // Wraps the model only so that the query in map runs on the io thread instead of the
        // caller's thread.
        Subscription subscription = Observable.just(mModel)
                .subscribeOn(Schedulers.io())
                .map(new Func1<EmojiEditContract.Model,List<CTNExpressionModel>>() {
                    @Override
                    public List<CTNExpressionModel> call(EmojiEditContract.Model model) {
                        return model.getMyExpressionModels();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNExpressionModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query is handled like an empty result and shows the no-data
                        // view.
                        if(mView != null) {
                            setData(null);
                        }
                    }

                    @Override
                    public void onNext(List<CTNExpressionModel> ctnExpressionModels) {
                        if(mView != null) {
                            setData(ctnExpressionModels);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void setData(List<CTNExpressionModel> lists) {

        if(mView != null) {
            // With no packs, the right-hand button is hidden and the empty view is shown.
            if(lists == null || lists.isEmpty()){
                mView.showNoDataView(R.drawable.icon_empty_download, "face_download_quick", 204, 183);
                mView.isShowRightButton(false);
            }else {
                mView.isShowRightButton(lists.size() != 0);
                mView.dismissNoDataView();
                mView.updateData(lists, new EmojiEditAdapter.MyEditFaceItemListener() {
                    @Override
                    public void onClick(CTNExpressionModel item) {
                        // Deleting removes the pack's database rows and its files, resets its
                        // recommend state to 2, then reloads the list so the pack disappears from
                        // it.
                        if (item != null) {
                            mModel.deleleEmojiByFaceBagId(item.getFaceBagId());
                            try {
                                FileUtils.deleteAllFilesSafely(EmojiConfig.EMOJI_ZIP_PATH + File.separator + item.getFaceBagId());
                            }catch (Exception e) {
                                // A failure removing files is only logged; the pack is still
                                // removed from the database and from the list.
                                IMLog.log_e(TAG,e,"remove emoji from sd fail");
                            }
                            mModel.updateRecommend(item.getFaceBagId(), 2);
                            loadData();
                            isChanged = true;
                        }
                    }
                });

            }
        }
    }

    @Override
    public void openFaceDetail(Object object,String backTitle) {
        // Objects that are not CTNExpressionModel are ignored; the id goes to the detail screen as
        // a string.
        if(object instanceof CTNExpressionModel) {
            CTNExpressionModel model = (CTNExpressionModel)object;
            new OpenFaceAssist().openFaceDetailActivity((Activity)mView.getContext(),model.getFaceBagId()+"",backTitle);
        }
    }

    @Override
    public void openFaceOrder(String backTitle) {
        new OpenFaceAssist().openFaceOrderActivity((Activity)mView.getContext(),REQUEST_CODE_FOR_ACTIVITY,backTitle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The order screen returns RESULT_OK from saveOrder after persisting the new order, and
        // this counts as a change here.
        if(requestCode == REQUEST_CODE_FOR_ACTIVITY && resultCode == Activity.RESULT_OK){
            isChanged = true;
        }
    }

    @Override
    public void finishAndSendBroadcast() {
        // Broadcast type 2 is sent only after a deletion or a saved reorder; the activity is
        // finished either way.
        if (isChanged) {
            sendEmojiBroadCastReceiver();
        }
        if(mView != null) {
            ((Activity) mView.getContext()).finish();
        }
    }

    /**
     * 发送表情变更广播
     */
    private void sendEmojiBroadCastReceiver() {
        new DownloadEmojiUtil().sendEmojiBroadCastReceiver(2);
    }
    @Override
    public void onDestroyPresenter() {
        // Unsubscribing drops an in-flight query; the mView checks in the subscriber cover results
        // already queued.
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }
}
