/*
 * Connects a join-mode editing screen to its presenter and model. The presenter holds the join
 * mode through setJoinMode and getJoinMode, and the View shows it through showJoinMode. The model
 * submits edits through updateGroup, which emits a TNPCreateGroupOutputForm.
 */
package com.syvero.forum.contract;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;

import rx.Observable;

public interface ForumJoinModeContract {

    interface Model {
        /**
         *加入模式编辑
         * @param inputForm
         * @return
         */
        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm);
    }

    /**
     * Only two display calls: the current join mode and a toast message.
     */
    interface View extends IBaseExtraView<Presenter>{
        /**
         * 显示论坛的加入模式
         *
         * @param joinMode
         */
        void showJoinMode(String joinMode);

        /**
         * 显示toast提示信息
         *
         * @param msg
         */
        void showToast(String msg);
    }

    interface Presenter extends IBasePresenter {

        /**
         * Takes no argument, so the presenter's stored join mode is what it has to act on.
         */
        void onNextPressed();

        /**
         * 赋值joinmode
         *
         * @param joinMode
         */
        void setJoinMode(String joinMode);

        /**
         * Returns the value last passed to setJoinMode, as its getter counterpart.
         */
        String getJoinMode();
    }
}
