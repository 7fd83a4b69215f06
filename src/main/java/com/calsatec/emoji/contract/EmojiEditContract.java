/*
 * Declares the roles for the "my stickers" edit screen. The presenter loads the user's packs,
 * opens the detail or order screen, handles their activity results and finishes with a broadcast.
 * The view gets the list along with the adapter's item listener and toggles its right button. The
 * model lists, deletes and flags packs.
 */
package com.calsatec.emoji.contract;

import android.content.Intent;

import com.calsatec.common.base.IBaseExtraView;
import com.calsatec.common.base.IBasePresenter;
import com.calsatec.emoji.adapter.EmojiEditAdapter;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;

import java.util.List;

/**
 * desc   : 表情编辑
 */

public interface EmojiEditContract {
    interface Presenter extends IBasePresenter {
        void openFaceDetail(Object o, String from);

        void openFaceOrder(String action);

        void loadData();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void finishAndSendBroadcast();
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateData(List<CTNExpressionModel> data, EmojiEditAdapter.MyEditFaceItemListener listener);

        void isShowRightButton(boolean show);
    }

    interface Model {
        List<CTNExpressionModel> getMyExpressionModels();

        /**
         * In EmojiModel this removes the pack record first and then its detail rows, so a deleted
         * pack leaves no detail rows behind.
         */
        void deleleEmojiByFaceBagId(int faceBagId);

        void updateRecommend(int faceBagId, int downloadStatus);
    }
}
