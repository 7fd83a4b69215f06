/*
 * Declares the contract for picking a saved location from a list. The presenter loads positions,
 * handles item clicks, adding an address, back presses and results, and saves the choice. The view
 * fills its adapter, marks the selected position and toggles the right button. Model declares no
 * methods.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.TNPUserCommonPosition;

import java.util.List;

public interface ForumSelectLocationContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {

        void isRightBtnEnable(boolean enable);

        void showTextViewPrompt(String text);

        void setAdapterData(List<TNPUserCommonPosition> tnpUserCommonPositionList, int positionTemp);

        void setPosition(int position);
    }

    interface Presenter extends IBasePresenter {
        void getPosition();

        void onAddNewAddressClick();

        /**
         * android.view.View is spelled out because inside this contract the simple name View
         * refers to the nested interface.
         */
        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void onBackButtonClick();

        void loadData();

        boolean isChoose();

        void saveCardLocation();

        void showData();

        void onActivityResult(int requestCode, Intent data);
    }

}
