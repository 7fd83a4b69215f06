/*
 * Exposes reader entry points to other modules through the router under scheme toon and host
 * TcreaderProvider, with one method per @RouterPath. The scan entry parses a scanned string into a
 * card URL and a card id, and shows a parameter-error toast if either is missing. The other two
 * entries delegate to TcreaderOpenFrameAssist.
 */
package com.syvero.tcreader.provider;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcreader.R;
import com.syvero.tcreader.mutual.TcreaderOpenFrameAssist;
import com.syvero.tcreader.utils.TCReaderTools;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(scheme = "toon", host = "TcreaderProvider")
public class TcreaderProvider implements IRouter {

    @RouterPath("/openTcreaderForScan")
    public void openTcreaderForScan(Activity activity, String scanResult, long cardId, int requestCode) {
        if (activity != null) {
            String resultUrl = null;
            String vCardURl = null;
            String cardIdStr = null;

            if (!TextUtils.isEmpty(scanResult) && scanResult.contains("#")) {
                try {
                    String urlStr = scanResult.substring(scanResult.indexOf("#") + 1);
                    resultUrl = urlStr.substring(urlStr.indexOf(":") + 1);
                } catch (Exception e) {
                    if (scanResult.startsWith("tcard://")) {
                        resultUrl = scanResult;
                    }
                }
            }
            // Splits at #cardId:, so the example above gives vCardURl "//h/x" and cardIdStr "42".
            if (!TextUtils.isEmpty(resultUrl) && resultUrl.contains("#cardId:")) {
                //得到tcardurl
                vCardURl = resultUrl.substring(0, resultUrl.indexOf("#cardId:"));
                //得到本张vcard的cardId
                cardIdStr = resultUrl.substring(resultUrl.indexOf("#cardId:") + "#cardId:".length());
                // A numeric id from the scan replaces the cardId argument; otherwise the passed
                // value is kept and must be positive.
                if (!TextUtils.isEmpty(cardIdStr) && TCReaderTools.isNumeric(cardIdStr)) {
                    cardId = Long.parseLong(cardIdStr);
                }
                if (TextUtils.isEmpty(vCardURl) || (cardId <= 0)) {
                    ToastUtil.showErrorToast(activity.getResources().getString(R.string.tcreader_params_error));
                }
            } else {
                ToastUtil.showErrorToast(activity.getResources().getString(R.string.tcreader_params_error));
            }
        }

    }

    @RouterPath("/openVcardReader")
    public void openVcardReader(Activity activity, String cardUrl, long cardId,
                                long s_cardId, String s_tmail, String relationType, int requestCode, VPromise promise) {
        // Only the case of cardId 0 together with an empty cardUrl is rejected; either one alone
        // is enough to open the reader.
        if (!(cardId == 0) || !TextUtils.isEmpty(cardUrl)) {

            TcreaderOpenFrameAssist tcreaderOpenFrame = new TcreaderOpenFrameAssist();
            tcreaderOpenFrame.jumpToVCardReader(activity, cardUrl, cardId, s_cardId, s_tmail, relationType, requestCode, promise);
        } else {
            ToastUtil.showErrorToast(activity.getResources().getString(R.string.tcreader_params_error));
        }
    }

    @RouterPath("/jumpToMyCollect")
    public void jumpToMyCollect(Activity activity, int resultCode) {
        TcreaderOpenFrameAssist tcreaderOpenFrame = new TcreaderOpenFrameAssist();
        tcreaderOpenFrame.startActivityToMyCollect(activity, resultCode);
    }
}
