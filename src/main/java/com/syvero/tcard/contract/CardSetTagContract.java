/*
 * Minimal contract for setting tags: only the presenter's loadData is declared, and the view and
 * model add nothing to their base types.
 */
package com.syvero.tcard.contract;

import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

public interface CardSetTagContract {

    interface View extends IBaseExtraView {

    }

    interface Presenter extends IBasePresenter {
        void loadData();
    }

    interface Model {
    }
}
