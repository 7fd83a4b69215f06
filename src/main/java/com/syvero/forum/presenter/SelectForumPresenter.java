/*
 * Loads the forums tied to a feed on a background thread, sorts them by pinyin and shows them in
 * the view, with a loading dialog around each load. Picking a card in the card list panel switches
 * the feed and reloads. Refresh intents posted on RxBus reload whatever feed was loaded last,
 * which is held in tempFeedId. Every Rx subscription goes into one CompositeSubscription, and
 * onDestroyPresenter unsubscribes it.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.forum.R;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.utils.SensorsDataUtils;
import com.syvero.forum.utils.SortForPinYinUtils;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectForumPresenter implements SelectForumContract.Presenter {

    private SelectForumContract.View mView;
    private CompositeSubscription mSubscriptions;
    private Context context;
    /**
     * One bean is reused for every opening of the card panel, so the last position and offset
     * written back from one selection are passed in on the next opening.
     */
    private CardListPanelParamBean mCardListPanelParamBean;
    /**
     * The feed id of the most recent load; the RxBus refresh path reloads with it.
     */
    private String tempFeedId = "";
    /**
     * A feed id coming back from the card panel with this value leaves the feed and the list
     * unchanged.
     */
    private String noChoose = "-100";

    /**
     * 构造方法
     */
    public SelectForumPresenter(SelectForumContract.View view) {
        mView = view;
        context = mView.getContext();
        mSubscriptions = new CompositeSubscription();
        mCardListPanelParamBean = new CardListPanelParamBean();
    }

    @Override
    public void getForumData(final String feedId) {
        // Stored before loading starts, so a later broadcast refresh asks for this same feed.
        this.tempFeedId = feedId;
        if(mView !=null){
            mView.showLoadingDialog(true);
        }
        // getMyFeedIdsByForum runs inside defer, so subscribeOn(io) moves the query off the
        // calling thread and anything it throws reaches onError.
        Subscription subscription = Observable.defer(new Func0<Observable<List<MyForum>>>() {
                    @Override
                    public Observable<List<MyForum>> call() {
                        return Observable.just(ForumOperation.getInstance().getMyFeedIdsByForum(feedId, true));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<MyForum>, Boolean>() {
                    @Override
                    public Boolean call(List<MyForum> myFora) {
                        if(myFora!=null && myFora.size()>0){
                            return true;
                        }else{
                            if (mView != null) {
                                mView.showForumListData(null);
                                mView.dismissLoadingDialog();
                            }
                            return false;
                        }
                    }
                }).subscribe(new Observer<List<MyForum>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showForumListData(null);
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<MyForum> forumList) {
                        if (mView != null && forumList!=null && forumList.size()>0) {

                            // Items are reordered by pinyin before display; the view receives the
                            // sorted list, not the query order.
                            List<MyForum> forums = SortForPinYinUtils.getForumSortMembers(forumList);
                            mView.showForumListData(forums);
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        // Tracked so onDestroyPresenter can cancel a load still in flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void SelectCard(View view,String feedId) {

        mCardListPanelParamBean.setFeedId(feedId);
        // The context comes from the view in the constructor and must be an Activity, or this cast
        // throws ClassCastException.
        CPromise cardsListPanel = new ForumViewModuleRouter()
                .openCardsListPanel((Activity) context, view, mCardListPanelParamBean);

        cardsListPanel.call(new Resolve<CardListPanelBackBean>() {
            @Override
            public void call(CardListPanelBackBean cardListPanelParamBean) {
                if(cardListPanelParamBean != null){
                    // The scroll position and offset from the panel are saved, so reopening it
                    // restores where the user was.
                    mCardListPanelParamBean.setLastPosition(cardListPanelParamBean.getLastPosition());
                    mCardListPanelParamBean.setLastOffSet(cardListPanelParamBean.getLastOffSet());
                    TNPFeed feed = cardListPanelParamBean.getTnpFeed();
                    if(feed !=null && mView !=null){
                        // The panel collapses for any non-null feed, including the noChoose value
                        // that then returns early.
                        mView.setExpand(false);

                        if(noChoose.equals(feed.getFeedId())){
                            return;
                        }else {
                            mView.setFeedId(feed);
                            // A feed id of "-1" is queried as an empty string; for example "-1"
                            // loads with "" while "42" loads with "42", and either becomes
                            // tempFeedId.
                            getForumData("-1".equals(feed.getFeedId()) ? "" : feed.getFeedId());

                        }
                    }
                }
            }
        });

    }

    @Override
    public void RegisterReceiver() {
        // Hears every Intent on the app-wide RxBus; only the ones that pass the filter trigger a
        // reload.
        Subscription mSubscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        // A "broadcast_refresh" passes only when extras exist and either isDel is
                        // true or resultType is "1"; if extras are null it is dropped even with
                        // resultType "1".
                        if (TextUtils.equals(intent.getAction(), "broadcast_refresh")) {
                            String type = intent.getStringExtra("resultType");
                            if (intent.getExtras() != null) {
                                boolean isDel = intent.getExtras().getBoolean("isDel");
                                if (isDel || "1".equals(type))
                                    return true;
                            }
                        }else if(TextUtils.equals(intent.getAction(),"refresh_group_frame_date")){
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Intent intent) {
                        getForumData(tempFeedId);
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * 神策cms
     * @param feed
     */
    private void SendSensorsData(MyForum feed){
        if(feed !=null){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_id",feed.getFeedId());
                jsonObject.put("group_name",feed.getGroupName());
                jsonObject.put("share_type",R.string.forum);
                SensorsDataUtils.track("GroupShare", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
