/*
 * MVP contract for picking a link icon. The presenter loads the screen's data, and the model
 * delivers the icon URL list asynchronously through a ToonModelListener. The view shows that list,
 * an empty state or a loading dialog, or hands a result Intent back through openFrontView;
 * updateLinkIcon takes the chosen icon.
 */
package com.syvero.forum.view.link;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.content.business.dependencies.interfaces.IBaseView;
import com.syvero.content.business.listener.ToonModelListener;

import java.util.List;

interface LinkIconChooseContract {
     interface Model {
        void getListIcon(ToonModelListener<List<String>> iconListener);
    }

    interface View extends IBaseView<Presenter> {
        void setSuggestIcons(List<String> iconsUrl);

        void showNoDataView(int projectNodataId, String noDataText, int buttonTextId, int buttonBackgroundId);

        void openFrontView(Intent backIntent);

        void showLoadingDialog(boolean showLoading);

        void dismissLoadingDialog();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadActivityData();

        void updateLinkIcon(String selectIcon);
    }
}
