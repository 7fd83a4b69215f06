/*
 * Declares the roles for picking files. The model returns an rx Observable of file bodies for a
 * Context and varargs MIME types. The presenter loads and chooses files, and the view receives
 * them grouped as a list of lists.
 */
package com.calsatec.chat.contract;

import android.content.Context;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.body.CommonBody;

import java.util.List;

import rx.Observable;

public interface ChatOtherFileContact {
    interface Model{
        Observable<List<CommonBody.FileBody>> getFiles(Context context, String... mimeTypes);
    }


    interface Presenter extends IBasePresenter<View>{
        void getFiles();
        void chooseFile(CommonBody.FileBody file);
    }

    interface View extends IBaseView<Presenter>{
        /**
         * Takes nested lists, while the model emits a single flat list, so grouping happens
         * between the two.
         */
        void showFiles(List<List<CommonBody.FileBody>> files);
        void refreshAdapter();

        /**
         * The only view method here that returns a value rather than pushing data.
         */
        boolean isOverSendLimit();
    }
}
