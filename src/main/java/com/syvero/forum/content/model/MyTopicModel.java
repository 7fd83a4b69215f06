/*
 * Backs the my-topics screens: it loads the user's topic list and opens the forum, topic-detail
 * and card-picker screens through the router. It inherits the like, count and share calls from
 * LikeShareModel. loadMore returns the parsed MyTopicBeanOutput still paired with its PhenixMeta
 * rather than unwrapping it. Access goes through the getInstance singleton.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.bean.MyTopicBeanInput;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.contract.MyTopicContract;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyTopicModel extends LikeShareModel implements MyTopicContract.Model{

    /**
     * Static, but not shared with MyTopicRefineModel, which keeps its own mInstance and
     * getInstance.
     */
    private static volatile MyTopicModel mInstance;

    /**
     * Protected rather than private so that MyTopicRefineModel can extend this class.
     */
    protected MyTopicModel(){

    }

    public static MyTopicModel getInstance(){
        if(mInstance == null){
            synchronized (MyTopicModel.class){
                if(mInstance == null)
                    mInstance = new MyTopicModel();
            }
        }
        return mInstance;
    }

    @Override
    public void forumViewer(Map<String, Object> params) {
        // call() is given no Resolve here, unlike in changeCard, so nothing is reported back to
        // the caller.
        AndroidRouter.open("toon",
                "group",
                "/groupMainl",
                params).call();
    }

    @Override
    public void topicViewer(Map<String, Object> params) {
        AndroidRouter.open("toon",
                "group",
                "/groupContentDetaill",
                params).call();
    }

    @Override
    public void changeCard(Map<String, Object> params, Resolve resolve) {
        AndroidRouter.open("toon",
                "cardProvider",
                "/openCardsListPanel",
                params).call(resolve);
    }

    @Override
    public Observable<Pair<PhenixMeta, MyTopicBeanOutput>> loadMore(MyTopicBeanInput myTopicBeanInput) {
        // Same mapping as MyCommentModel.loadMore, but against the feed-id content list endpoint.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), "/user/getContentListByFeedId", myTopicBeanInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyTopicBeanOutput>>() {
                    @Override
                    public Pair<PhenixMeta, MyTopicBeanOutput> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        MyTopicBeanOutput myTopicBean = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), MyTopicBeanOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, myTopicBean);
                    }
                });
    }

    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int flag) {
        // Delegates unchanged, so flag 0 likes and any other value cancels.
        return super.doLikeAndCancel(input, flag);
    }

    /**
     * Needs its own copy because LikeShareModel's getGroupDomin is private and not visible here.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
