/*
 * MVP contract for adding one classification. addTypeItem takes only the name, so the feed id and
 * group feed id must come from the two setters before it is called. The Model returns an
 * Observable of AddTypeItemOutput built from AddTypeItemInput, and the View receives the result in
 * handleAddResult.
 */
package com.syvero.forum.content.content.contract;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.content.content.bean.AddTypeItemInput;
import com.syvero.forum.content.content.bean.AddTypeItemOutput;

import rx.Observable;

public interface TopicTypeAddContract {

    interface View extends IBaseExtraView<Presenter>{
        void handleAddResult(AddTypeItemOutput output);
    }

    interface Presenter extends IBasePresenter{
        public void setFeedId(String feedId);

        public void setGroupFeedId(String groupFeedId);

        /**
         * The name arrives as a bare string; the ids sent with it are the ones stored earlier by
         * the setters.
         */
        void addTypeItem(String classfyName);
    }

    interface Model{
        Observable<AddTypeItemOutput> requestAddTypeItem(AddTypeItemInput addTypeItemInput);
    }
}
