/*
 * Defines the roles for the new feature introduction screen. The Model's getFunDesc takes no
 * argument and returns a list of TNPUserGetFunDescInput, the same element type the View's showData
 * accepts, so the list can be passed straight through.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.TNPUserGetFunDescInput;

import java.util.List;

import rx.Observable;

public interface NewFeatureIntroContract {

    interface Presenter extends IBasePresenter {

        void loadData();

    }

    interface View extends IBaseExtraView<Presenter> {

        void showData(List<TNPUserGetFunDescInput> userGetFunDescInputs);
    }

    interface Model {

        Observable<List<TNPUserGetFunDescInput>> getFunDesc();

    }
}
