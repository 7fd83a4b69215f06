/*
 * Lets the user reorder downloaded emoji packs. loadData reads them synchronously on the calling
 * thread, moveOrder swaps two entries together with their orderBy values, and saveOrder writes the
 * list, returns RESULT_OK and closes the activity.
 */
package com.calsatec.emoji.presenter;

import android.app.Activity;

import com.calsatec.emoji.R;
import com.calsatec.emoji.contract.EmojiOrderContract;
import com.calsatec.emoji.model.EmojiModel;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;

import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class EmojiOrderPresenter implements EmojiOrderContract.Presenter{
    private List<CTNExpressionModel> dataList;
    private EmojiOrderContract.View mView;
    private CompositeSubscription mSubscription;
    private EmojiOrderContract.Model mModel;
    private String oldOrder;
    public EmojiOrderPresenter(EmojiOrderContract.View view){
        mView = view;
        mSubscription = new CompositeSubscription();
        mModel = EmojiModel.getInstance();
    }
    @Override
    public void loadData() {
        dataList = mModel.getMyExpressionModels();
        if(dataList == null || dataList.isEmpty()) {
            mView.showNoDataView(R.drawable.icon_empty_face_shop, "face_shop_no_data", 707, 340);
        }else {
            mView.updateData(dataList);
            oldOrder = list2String(dataList);
        }
    }

    /**
     * Joins the pack ids into a comma-terminated string, so ids 5 and 7 give "5,7,".
     */
    private String list2String(List<CTNExpressionModel> list){
        StringBuilder builder = new StringBuilder();
        for(CTNExpressionModel model:list){
            builder.append(model.getFaceBagId()).append(",");
        }
        return builder.toString();
    }

    @Override
    public void moveOrder(int start, int end) {
        if(dataList == null || dataList.isEmpty()){
            return;
        }
        // start and end must be valid indexes, because get throws otherwise.
        CTNExpressionModel startModel = dataList.get(start);
        CTNExpressionModel endModel = dataList.get(end);
        if(startModel == null || endModel == null){
            return;
        }
        int startPre = startModel.getOrderBy();
        int endPre = endModel.getOrderBy();
        // Swapping the orderBy values along with the positions keeps each slot's orderBy the same:
        // with A (orderBy 1) at 0 and C (orderBy 3) at 2, the list becomes C, B, A, with C holding
        // 1 and A holding 3. Only the two ends move, not the items between them.
        startModel.setOrderBy(endPre);
        endModel.setOrderBy(startPre);
        Collections.swap(dataList,start,end);

        mView.updateData(dataList);
    }

    @Override
    public void saveOrder(){
        // RESULT_OK is what the edit presenter checks to record a change for its broadcast.
        mModel.updateOrderby(dataList);
        ((Activity)mView.getContext()).setResult(Activity.RESULT_OK);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onDestroyPresenter() {
        if(dataList != null){
            dataList.clear();
            dataList = null;
        }
        if(mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        mModel = null;

    }
}
