/*
 * Declares the view and presenter for picking document files, with no model. The presenter returns
 * the file list directly and tracks choices by position. The view shows files, refreshes given
 * indexes, toggles select-all and supplies its arguments Bundle.
 */
package com.calsatec.chat.contract;

import android.os.Bundle;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.body.CommonBody;

import java.util.List;

public interface ChatResourceDocFileContact {
    interface View extends IBaseView<Presenter>{
        void showDocFiles(List<CommonBody.FileBody> fileList);
        /**
         * Takes an array of positions, so only those rows are named for refresh.
         */
        void refreshAdapter(int[] indexes);
        void changeSelectState(boolean isSelectAll);
        Bundle getMyArguments();
    }

    interface Presenter extends IBasePresenter<View>{
        List<CommonBody.FileBody> getDocFiles();
        void chooseDocFile(CommonBody.FileBody img ,int position);
        void refreshState();
    }
}
