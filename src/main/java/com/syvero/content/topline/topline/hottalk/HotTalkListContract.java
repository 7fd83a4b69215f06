/*
 * Groups the View, Presenter and Model interfaces of the hot-talk list. Only Model adds a member:
 * a fetch that emits one page of items for a given paging input.
 */
package com.syvero.content.topline.topline.hottalk;

import com.syvero.content.business.list.base.IContentList;
import com.syvero.content.topline.topline.bean.HotTalkMoreListInput;

import java.util.List;

import rx.Observable;

public interface HotTalkListContract {

    interface View extends IContentList.View {

    }

    interface Presenter extends IContentList.Presenter {
    }

    interface Model extends IContentList.Model {

        Observable<List<HotTalkListItemBean>> fetchToplineHotTalkMoreList(HotTalkMoreListInput inputData);
    }

}
