/*
 * Declares only a model role for likes, shares and like/comment counts. Each call takes an input
 * bean and returns an RxJava Observable of the result, so the caller chooses when to subscribe.
 */
package com.syvero.forum.content.contract;

import com.syvero.forum.content.bean.GetLikeCommentNumInput;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GetShareInfoInput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.bean.ShareCompleteInput;
import com.syvero.forum.content.bean.ShareContentItem;

import java.util.List;

import rx.Observable;

public interface LikeShareContract {
    interface Model {
        /**
         * The int type is passed apart from the input bean; its accepted values are not defined in
         * this contract.
         */
        Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int type);

        Observable<String> getShareCompleteInfo(ShareCompleteInput input);

        Observable<ShareContentItem> getShareInfo(GetShareInfoInput input);

        Observable<List<GetLikeCommentNumOutPut>> getLikeCommentNum(GetLikeCommentNumInput input);
    }

}
