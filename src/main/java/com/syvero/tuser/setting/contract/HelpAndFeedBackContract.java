/*
 * Defines the roles for the help screen. The Model's FAQ call takes a TNPFAQOutput and returns a
 * list of that same type, which the View shows directly. The Presenter also accepts activity
 * results, and the View can open the personal feedback screen.
 */
package com.syvero.tuser.setting.contract;

import android.content.Intent;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.TNPFAQOutput;

import java.util.List;

import rx.Observable;

public interface HelpAndFeedBackContract {

    interface Presenter extends IBasePresenter {

        void loadData();

        void dealBackData(int requestCode, int resultCode, Intent data);

    }

    interface View extends IBaseExtraView<Presenter> {

        void showData(List<TNPFAQOutput> sysFaqList);

        void openPersonFeedBack();
    }

    interface Model {

        Observable<List<TNPFAQOutput>> getFAQConfig(TNPFAQOutput input);


    }
}
