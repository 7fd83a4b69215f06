/*
 * Contract for a card's QR code screen. loadData takes a string id and a numeric card id, and the
 * view then shows the code as a Drawable with a name and title or reports a load failure. The
 * presenter can also open a scanner or save the code picture, with results forwarded to
 * onActivityResult.
 */
package com.syvero.tcard.contract;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

public interface QRCodeContract {


    interface View extends IBaseExtraView<Presenter> {
        void showQRcode(Drawable qrBitmap);

        void showInfo(String name, String title);

        void qrcodeLoadFail();

        void closeActivity();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 加载二维码
         *
         * @param toonId 名片id
         * @param cardId 关联的名片id
         */
        void loadData(String toonId, long cardId);

        void openScan();

        /**
         * Uses the fully qualified android.view.View because the simple name View here means this
         * contract's own View interface.
         */
        void saveQRCodePic(android.view.View parentView);

        /***
         * 保存图片回调
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
