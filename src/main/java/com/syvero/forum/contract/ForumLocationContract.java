/*
 * Declares the contract for choosing whether and where a location is shown. The presenter reacts
 * to location and hide clicks, back presses and activity results. It drives the view's chooser
 * state, address text and address-row visibility. Model declares no methods.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;

public interface ForumLocationContract {

    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {

        void setLocationChoose();

        void setHiddenLocationChoose();

        void showLocationAddress(String address);

        void showLocationAddressItem(boolean isShow);
    }

    interface Presenter extends IBasePresenter {
        void onToLocationClick();

        void onHiddenLocationClick(boolean isShow);

        void setType();

        void onBackPressed();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
