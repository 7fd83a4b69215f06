/*
 * Variant of MyTopicModel whose loadMore lists essential content from
 * /user/getEssentialContentList instead of the feed-id list. The forum and topic viewers and the
 * like and share calls are inherited. It is its own singleton, separate from MyTopicModel's.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.bean.MyTopicBeanInput;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.Resolve;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyTopicRefineModel extends MyTopicModel{

    private static volatile MyTopicRefineModel mInstance;

    /**
     * Private, so only getInstance creates the object and outside subclasses cannot call this
     * constructor.
     */
    private MyTopicRefineModel(){

    }

    /**
     * Hides MyTopicModel.getInstance, so calling it through this class returns a different object
     * from MyTopicModel.getInstance().
     */
    public static MyTopicRefineModel getInstance(){
        if(mInstance == null){
            synchronized (MyTopicRefineModel.class){
                if(mInstance == null)
                    mInstance = new MyTopicRefineModel();
            }
        }

        return mInstance;
    }

    @Override
    public void changeCard(Map<String, Object> params, Resolve resolve) {

    }

    @Override
    public Observable<Pair<PhenixMeta, MyTopicBeanOutput>> loadMore(MyTopicBeanInput myTopicBeanInput) {
        // Parsed into the same MyTopicBeanOutput type, so callers can handle both lists the same
        // way.
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), "/user/getEssentialContentList", myTopicBeanInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyTopicBeanOutput>>() {
                    @Override
                    public Pair<PhenixMeta, MyTopicBeanOutput> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        MyTopicBeanOutput myTopicBean = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), MyTopicBeanOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, myTopicBean);
                    }
                });
    }

    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
