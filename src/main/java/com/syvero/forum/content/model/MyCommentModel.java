/*
 * Serves the current user's comment list and opens the card picker, through one shared instance.
 * loadMore requests /user/getCommentListByUser and returns the parsed MyCommentBeanOutput still
 * paired with its PhenixMeta, leaving the caller to inspect the meta. changeCard routes to the
 * card provider panel and reports back through the given Resolve.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.bean.MyCommentBeanInput;
import com.syvero.forum.content.bean.MyCommentBeanOutput;
import com.syvero.forum.content.contract.MyCommentContract;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyCommentModel implements MyCommentContract.Model {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that no other thread
     * sees a half-built instance.
     */
    private static volatile MyCommentModel mInstance;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private MyCommentModel() {

    }

    public static MyCommentModel getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the first check from creating two objects.
        if (mInstance == null) {
            synchronized (MyCommentModel.class) {
                if (mInstance == null)
                    mInstance = new MyCommentModel();
            }
        }
        return mInstance;
    }

    @Override
    public void changeCard(Map<String, Object> params, Resolve resolve) {
        AndroidRouter.open("toon",
                "cardProvider",
                "/openCardsListPanel",
                params).call(resolve);
    }

    @Override
    public Observable<Pair<PhenixMeta, MyCommentBeanOutput>> loadMore(MyCommentBeanInput myCommentBeanInput) {
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), "/user/getCommentListByUser", myCommentBeanInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyCommentBeanOutput>>() {
                    @Override
                    public Pair<PhenixMeta, MyCommentBeanOutput> call(Pair<PhenixMeta, Object> metaBeanObjectPair) {
                        MyCommentBeanOutput myTopicBean = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), MyCommentBeanOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, myTopicBean);
                    }
                });
    }

    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
