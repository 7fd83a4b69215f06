/*
 * Contract for picking a link icon. loadLinkIconUrls asks the model for icon URLs as an
 * Observable, and the view shows them or a no-data image and message. openFrontView lets the
 * presenter start another screen with an Intent built outside the view.
 */
package com.syvero.tcard.contract;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface CardLinkIconChooseContract {

    interface View extends IBaseExtraView<Presenter> {

        void showSuggestIcons(List<String> iconUrls);

        void showNoDataView(@DrawableRes int imgId, @StringRes int stringId);

        void openFrontView(Intent intent);
    }

    interface Presenter extends IBasePresenter<View> {
        void loadLinkIconUrls();
    }

    interface Model {
        Observable<List<String>> getLinkIcons();
    }
}
