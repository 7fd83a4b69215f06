/*
 * Drives the collected-cards screen: it keeps the full card list and the latest search hits, hands
 * them to the view, opens the reader on a tapped card and removes a card once the user confirms.
 * loadData fills the list from addData, six fixed sample cards, not from the model. A delete calls
 * the model on the io scheduler and returns to the main thread, where the DB row and list entries
 * are dropped and the view is refreshed. onDestroyPresenter cancels pending deletes and nulls both
 * lists and the view, so it must be the last call.
 */
package com.syvero.tcreader.collect.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tcreader.R;
import com.syvero.tcreader.bean.CheckCollectUpdateInput;
import com.syvero.tcreader.collect.contract.MyCollectContract;
import com.syvero.tcreader.config.TcreaderConfig;
import com.syvero.tcreader.model.TcReaderCollorModel;
import com.syvero.tcreader.mutual.TcreaderOpenFrameAssist;
import com.syvero.tcreader.router.CardCommonRouter;
import com.syvero.tcreader.utils.TCReaderTools;
import com.syvero.tcreader.utils.TcReaderSearchResultUtil;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCollectPresenter implements MyCollectContract.Presenter {
    private final String TAG = MyCollectPresenter.class.getSimpleName();
    private MyCollectContract.View mView;
    private MyCollectContract.Model mMode;
    /**
     * Holds every delete subscription so that onDestroyPresenter can cancel those still running.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Read from the view once; intoReader casts it to Activity, so the view must supply an
     * Activity context.
     */
    private Context mContext;
    private TcreaderOpenFrameAssist tcreaderOpenFrameAssist;
    /**
     * One instance for the presenter's life, emptied and refilled rather than reassigned; the view
     * receives this same list after a delete.
     */
    private List<TCReaderCollection> collectedCards ;
    /**
     * Hits of the last search, refilled by searchCardData, cleared by clearSearchData and trimmed
     * by type-2 deletes.
     */
    private List<TCReaderCollection> searchCards ;
    public MyCollectPresenter(MyCollectContract.View view) {
        this.mView = view;
        // Created here rather than passed in, so every delete goes through TcReaderCollorModel.
        this.mMode = new TcReaderCollorModel();
        mSubscriptions = new CompositeSubscription();
        mContext = mView.getContext();
        tcreaderOpenFrameAssist = new TcreaderOpenFrameAssist();
        collectedCards = new ArrayList<>();
        searchCards = new ArrayList<>();
    }

    @Override
    public void loadData() {
        // addData always returns its six cards, so the view gets all six; the null and empty
        // branches below would send null rather than an empty list.
        List<TCReaderCollection> loadedCards = addData();
        collectedCards.clear();
        // collectedCards is filled even though the view receives loadedCards, so later deletes and
        // searches work on the presenter's own copy.
        if (mView != null) {
            if(loadedCards != null && loadedCards.size()>0){
                collectedCards.addAll(loadedCards);
            }
            mView.setCollectData((loadedCards!=null && loadedCards.size()>0)?loadedCards:null);
        }
    }

    /**
     * Builds six fixed cards with titles and avatar URLs. Only the last one has a card id
     * ("11111"), so it alone can be deleted, and intoReader passes 0 as the card id for the other
     * five.
     */
    private List<TCReaderCollection> addData(){
        List<TCReaderCollection> collectInfo = new ArrayList<>();
        TCReaderCollection collectionA = new TCReaderCollection();
        collectionA.setTitle("是否23");
        collectionA.setAvatar("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3933646755,3115712602&fm=27&gp=0.jpg");
        collectInfo.add(collectionA);

        TCReaderCollection collectionB = new TCReaderCollection();
        collectionB.setTitle("地方xdfdf");
        collectionB.setAvatar("http://www.th7.cn/d/file/p/2015/08/07/2c179df18c8b63ee9f5c34c130c20e0c.jpg");
        collectInfo.add(collectionB);

        TCReaderCollection collectionC = new TCReaderCollection();
        collectionC.setTitle("发色345dfg");
        collectionC.setAvatar("http://www.th7.cn/d/file/p/2015/08/07/03a95601c65174970b48e3eb8cee26a7.jpg");
        collectInfo.add(collectionC);

        TCReaderCollection collectionD = new TCReaderCollection();
        collectionD.setTitle("sdfsf234");
        collectionD.setAvatar("http://www.th7.cn/d/file/p/2015/08/07/b01b9718e3462d77aa13d007da5ce185.jpg");
        collectInfo.add(collectionD);


        TCReaderCollection collectionE = new TCReaderCollection();
        collectionE.setTitle("dfgdGAGFg");
        collectionE.setAvatar("http://www.th7.cn/d/file/p/2015/08/07/3ee3239b1ab62b1827c8116eb61415a2.jpg");
        collectInfo.add(collectionE);

        TCReaderCollection collectionF = new TCReaderCollection();
        collectionF.setTitle("gfdhgt5EGDFG");
        collectionF.setAvatar("http://www.th7.cn/d/file/p/2015/08/07/76acf085815c82603cc2286a9fa39566.jpg");
        collectionF.setCardId("11111");
        collectInfo.add(collectionF);

        return collectInfo;
    }

    @Override
    public void intoReader(TCReaderCollection tcReaderCollection) {
        // Opens the reader on the tapped card; a tap without a card (a header) opens nothing.
        if (tcReaderCollection != null) {
            String id = tcReaderCollection.getCardId();
            // An empty or non-numeric id becomes 0. For example, "11111" gives 11111L, and a card
            // with no id gives 0.
            long cardId = !TextUtils.isEmpty(id) && TCReaderTools.isNumeric(id) ? Long.parseLong(id) : 0;
            // The cast throws ClassCastException unless the view's context is an Activity.
            tcreaderOpenFrameAssist.jumpToVCardReader((Activity) mContext, tcReaderCollection.getVcardUrl(), cardId,
                    0, null, null, TcreaderConfig.READER_REQUEST_CODE, null);
        }
    }

    @Override
    public void delCollect(final TCReaderCollection data,final int type) {
        CardCommonRouter cardCommonRouter = new CardCommonRouter();
        cardCommonRouter.dialogUtils(mContext,mContext.getResources().getString(R.string.tcreader_collect_cancel),true,0,0).call(new Resolve() {
            @Override
            public void call(Object result) {
                // Any other result, including a non-Integer one, counts as cancel.
                if(result instanceof Integer && (Integer)result == 1){
                    if(data != null && !TextUtils.isEmpty(data.getCardId()) && TCReaderTools.isNumeric(data.getCardId())){
                        long cardId = Long.parseLong(data.getCardId());
                        CheckCollectUpdateInput input = new CheckCollectUpdateInput();
                        input.setCardId(cardId);
                        // The model call runs on the io scheduler and the callback on the main
                        // thread, so the lists and the view are touched from one thread only.
                        Subscription sub = mMode.delFromMyCollect(input)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                               @Override
                                               public void call(Object object) {
                                                   // The local DB row is keyed by the card id, which
                                                   // every deleted card has, so a card without a vcard
                                                   // URL also leaves the DB, the lists and the screen.
                                                   if(!TextUtils.isEmpty(data.getCardId())){
                                                       //如果删除成功
                                                       TCReaderCollectionDBMgr.getInstance().deleteTCReaderCollection(data.getCardId());
                                                       if(type == 1 ){
                                                           if(collectedCards != null){
                                                               // List.remove drops the first element equal to data
                                                               // by equals, so the list changes only if that
                                                               // matches the tapped item.
                                                               collectedCards.remove(data);
                                                               if (mView != null) {
                                                                   mView.setChange(true);
                                                                   mView.setCollectData(collectedCards);
                                                               }
                                                           }
                                                       }else if(type == 2){
                                                           if(searchCards != null){
                                                               // Removing from both lists keeps the full list in
                                                               // step with the hits. The hits are shown again under
                                                               // the key the view holds now.
                                                               collectedCards.remove(data);
                                                               searchCards.remove(data);
                                                               if (mView != null) {
                                                                   mView.setChange(true);
                                                                   mView.setCollectData(collectedCards);
                                                                   mView.setSearchData(searchCards,mView.getSearchKey());
                                                               }
                                                           }
                                                       }
                                                       // Shown after every successful delete, whatever the
                                                       // type.
                                                       ToastUtil.showOkToast(mContext.getResources().getString(R.string.tcreader_collect_cancel_succeed));
                                                   }
                                            }
                                        }, new Action1<Throwable>() {
                                               @Override
                                               public void call(Throwable throwable) {
                                                   //如果删除失败
                                                   TLog.logE(TAG,String.valueOf(throwable.getMessage()));
                                               }
                                           }
                                );
                        // mSubscriptions is null after onDestroyPresenter, so the dialog must
                        // resolve before that runs.
                        mSubscriptions.add(sub);
                    }

                }
            }
        });
    }

    @Override
    public void searchCardData(String key) {
        searchCards.clear();
        List<TCReaderCollection> slist = TcReaderSearchResultUtil.backSearchResult(key,collectedCards);
        if(slist == null){
            if(mView != null){
                mView.setSearchData(null,key);
            }
        }else {
            searchCards.addAll(slist);
            if(mView != null){
                if(TextUtils.equals(mView.getSearchKey(),key)){
                    if(searchCards == null || searchCards.size() == 0){
                        if(mView != null){
                            mView.setSearchData(searchCards, key);
                        }
                    }else{
                        mView.setSearchData(searchCards,key);
                    }
                }
            }
        }

    }

    @Override
    public void clearSearchData() {
        // Empties only the presenter's hits; the view is not told, so it must clear its own
        // display.
        searchCards.clear();
    }

    @Override
    public void onDestroyPresenter() {
        if (searchCards != null) {
            searchCards.clear();
            searchCards = null;
        }

        if (collectedCards != null) {
            collectedCards.clear();
            collectedCards = null;
        }

        if (mSubscriptions != null) {
            // Cancels every delete still in flight, so no DB change, list update or toast lands
            // after destroy.
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        mView = null;
    }
}
