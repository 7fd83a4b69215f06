/*
 * Connects a group-chat search screen to its presenter. searchData takes the raw Editable from the
 * search box, and results come back to the View's showListView together with the typed text.
 */
package com.syvero.forum.contract;

import android.text.Editable;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.CTNPFeedGroupChat;

import java.util.List;

public interface ForumListForGroupChatSearchContract {

    interface View extends IBaseExtraView<Presenter> {

        void showListView(List<CTNPFeedGroupChat> data, String editContent);
    }

    /**
     * Declares no methods.
     */
    interface Model {


    }

    interface Presenter extends IBasePresenter{

        void searchData(Editable editable);
    }
}
