/*
 * Defines the roles for showing one common question with its answer and recording whether it
 * helped. loadData reads its input from an Intent. The Model sends the yes or no count for a
 * SysFaq. The View here extends IBaseView, unlike most contracts in this package.
 */
package com.syvero.tuser.setting.contract;

import android.content.Intent;

import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.common.tnp.SysFaq;

import rx.Observable;

public interface CommonQuestionContract {

    interface Presenter extends IBasePresenter {

        void loadData(Intent intent);

        void updateResolveStatus(int status);
    }

    interface View extends IBaseView {

        void showData(String question, String answer);

        void showResolvedIcon(int type);

    }

    interface Model {

        Observable<Object> updateSysFaqYesNoCount(SysFaq sysFaq);

    }
}
