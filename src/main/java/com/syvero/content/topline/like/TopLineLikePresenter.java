/*
 * Plugs the topline like model into the default like presenter. getLikeModel builds the model
 * once, on first call, with hostId as the content id and this presenter as its listener. The
 * second null check runs inside a lock on the class itself, so concurrent first calls create one
 * model.
 */
package com.syvero.content.topline.like;

import com.syvero.content.business.like.IContentLikeModel;
import com.syvero.content.business.like.IContentLikeView;
import com.syvero.content.business.like.impl.DefaultContentLikePresenter;

public class TopLineLikePresenter extends DefaultContentLikePresenter{

    public TopLineLikePresenter(String hostId, IContentLikeView contentLikeViewIml) {
        super(hostId, contentLikeViewIml);
    }

    @Override
    public IContentLikeModel getLikeModel() {
        if(likeModel == null){
            synchronized (TopLineLikePresenter.class){
                if(likeModel == null){
                    likeModel = new TopLineLikeModel(hostId,this);
                }
            }
        }
        return likeModel;
    }
}
