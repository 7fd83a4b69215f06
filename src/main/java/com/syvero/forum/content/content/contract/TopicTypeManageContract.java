/*
 * MVP contract for managing a group's classification list: fetching, deleting, reordering, adding
 * and opening related screens. The Model returns Observables for the fetch, delete and reorder
 * requests, built from ObtainTypeListInput, DelTypeItemInput and UpdateTypeListInput. The View
 * shows the resulting list, a removal or an addition, and switches between display modes.
 */
package com.syvero.forum.content.content.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.content.content.bean.DelTypeItemInput;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.bean.UpdateTypeListInput;

import java.util.List;

import rx.Observable;

public interface TopicTypeManageContract {

    interface View extends IBaseExtraView<Presenter> {
        /**
         * Display modes for contentShowMode: 0 introduction, 1 type list, 2 empty.
         */
        int MODE_INTRODUCTION = 0;
        int MODE_TYPELIST = 1;
        int MODE_EMPTY = 2;

        void updateTypeList(List<TopicTypeListBean> list);

        void delOneItem(DelTypeItemOutput output);

        void addOneItem(TopicTypeListBean item);

        void contentShowMode(int mode);

        void contentShowEmpty(int errorCode, String errorMesage);

        Activity getCurrentActivity();
    }

    interface Presenter extends IBasePresenter{

        void initPresenter(Intent intent);

        boolean isForumCreator();

        boolean isSort();

        /**
         * Takes source and target indexes. updateTypeSort is a separate call, so moving items and
         * sending the new order are two steps.
         */
        void moveItemPosition(int fromPosition, int toPosition);

        void obtainTypeList();

        void delTypeItem(TopicTypeListBean item);

        void openTopicTypeAddActivity();

        void openForumTypeActivity(TopicTypeListBean bean);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void openSelf();

        void updateTypeSort();

    }

    interface Model{
        Observable<ObtainTypeListOutput> requestObtainTypeList(ObtainTypeListInput obtainTypeListInput);

        Observable<DelTypeItemOutput> requestDelTypeItem(DelTypeItemInput delTypeItemInput);

        /**
         * Declared as a raw Observable with no type argument, so subscribers receive untyped
         * items. Its input holds the whole reordered id array.
         */
        Observable updateTypeList(UpdateTypeListInput updateTypeListInput);
    }
}
