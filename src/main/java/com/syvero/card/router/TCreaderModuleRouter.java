/*
 * Opens screens of the card reader module through AndroidRouter: reading a scanned card address,
 * showing a card, opening the collection list and viewing a vcard. Each method puts the activity
 * and its arguments into a map and fires the route, showing an error toast if the route is
 * rejected. openAppDisplayForApp also looks up the address in the local card database to pick the
 * fromWhere value it sends.
 */
package com.syvero.card.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.TCardInfoDBMgr;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class TCreaderModuleRouter extends BaseModuleRouter {

    private static final String scheme = "toon";
    private static final String host_frame = "TcreaderProvider";
    private static final String patn_openVcardReader = "/openVcardReader";


    //-自己进自己，
    // 自己扫别人，
    // 别人扫自己，自己查看自己
    public void openTcreaderForScan(Activity activity, String cardAddress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The scanned card address goes out under the key "scanResult".
        params.put("scanResult", cardAddress);
        AndroidRouter.open(scheme, host_frame, "/openTcreaderForScan", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToastUtil.showErrorToast("未集成该模块");
                    }
                });
    }


    //查看分享的别人--additionType 2
    //他人查看自己--无addtionType
    public void openAppDisplayForApp(Activity activity, String cardAddress, int additionType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("toCardUrl", cardAddress);
        // With an empty or null address, fromWhere is left out of the map entirely.
        if (!TextUtils.isEmpty(cardAddress)) {
            //判断是否是自己
            TCardInfo tCardInfo = TCardInfoDBMgr.getInstance().getTCardInfoByTcardUrl(cardAddress);
            // A card found locally gives 0. Otherwise additionType 2 gives 0 and any other value
            // gives 1. For example, an unknown address with additionType 5 sends fromWhere 1.
            if (tCardInfo != null)
                params.put("fromWhere", 0);
            else
                params.put("fromWhere", additionType == 2 ? 0 : 1);
        }
        AndroidRouter.open(scheme, host_frame, "/openReader", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToastUtil.showErrorToast("未集成该模块");
                    }
                });
    }

    /**
     * 跳转到我的收藏模块
     *
     * @param activity
     * @param requestCode
     */
    public void jumpToMyCollect(Activity activity, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The request code is sent under the key "resultCode", not "requestCode".
        params.put("resultCode", requestCode);
        AndroidRouter.open(scheme, host_frame, "/jumpToMyCollect", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToastUtil.showErrorToast("未集成该模块");
                    }
                });
    }

    /**
     * 查看vcard
     *
     * @param activity
     * @param vcardId
     * @param toCardId
     * @param requestCode
     */
    public void openVcardReader(Activity activity, String vcardId, long toCardId,int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // vcardId is sent as "vcardUrl" and the request code as "resultCode". These are the same
        // keys the card library router and jumpToMyCollect use.
        params.put("vcardUrl", vcardId);
        params.put("cardId", toCardId);
        params.put("resultCode", requestCode);
        // The path is written inline here, as "/openVcardReader".
        AndroidRouter.open(scheme, host_frame, "/openVcardReader", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToastUtil.showErrorToast("未集成该模块");
                    }
                });
    }


}
