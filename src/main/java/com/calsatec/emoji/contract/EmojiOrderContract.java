/*
 * Declares the roles for reordering the user's sticker packs. The presenter exposes moveOrder for
 * position changes and saveOrder to persist the order. The model reads the packs and writes their
 * order back through updateOrderby.
 */
package com.calsatec.emoji.contract;

import com.calsatec.common.base.IBaseExtraView;
import com.calsatec.common.base.IBasePresenter;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;

import java.util.List;

public interface EmojiOrderContract {
    interface Presenter extends IBasePresenter {
        void moveOrder(int fromPosition, int toPosition);

        void saveOrder();

        void loadData();
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateData(List<CTNExpressionModel> data);
    }

    interface Model {
        void updateOrderby(List<CTNExpressionModel> items);

        List<CTNExpressionModel> getMyExpressionModels();
    }
}
