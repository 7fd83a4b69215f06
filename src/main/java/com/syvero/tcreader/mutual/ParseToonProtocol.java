package com.syvero.tcreader.mutual;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcreader.bean.OpenAppInfo;
import com.syvero.tcreader.mwap.appui.bean.AppDispaly;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.mwap.appui.utils.UriOpener;
import com.syvero.tcreader.utils.TCReaderTools;
import com.syvero.tutils.permissions.PermissionsMgr;

import java.util.HashMap;

public class ParseToonProtocol {

    /**
     * Raw map shared across calls on this instance; its values mix String, Long, boxed int and
     * null, so it stays untyped.
     */
    private HashMap params = new HashMap<>();
    private TcreaderOpenFrameAssist tofa;

    public ParseToonProtocol() {
        tofa = new TcreaderOpenFrameAssist();
    }

    //解析协议
    public void parseToonProtocol(Activity activity, String toonProtocol, OpenMwapInfo mOpenInfo) {
        // Payloads are cut from this space-stripped copy, while the switch uses the unstripped
        // text, so a route written with spaces matches no case. A null toonProtocol throws
        // NullPointerException here.
        String mToonProtocol = toonProtocol.replaceAll(" ", "");
        if (toonProtocol.contains("?params")) {
            toonProtocol = TCReaderTools.cutOutString(toonProtocol, "?params");
        }
        // String cases compare with equals, so only an exact route matches; anything else,
        // including leftover query text, falls to default.
        switch (toonProtocol) {

            //名片交换
            case "toon://contact/exchangeCardView":
                params.clear();
                // An empty or null field becomes an empty string, so the target always gets all
                // six string keys; fromWhere is passed unchanged.
                params.put("publishDomain", !TextUtils.isEmpty(mOpenInfo.getPublishDomain()) ? mOpenInfo.getPublishDomain() : "");
                params.put("myTCardUrl", !TextUtils.isEmpty(mOpenInfo.getFromCardUrl()) ? mOpenInfo.getFromCardUrl() : "");
                params.put("friendTCardUrl", !TextUtils.isEmpty(mOpenInfo.getToCardUrl()) ? mOpenInfo.getToCardUrl() : "");
                params.put("myCardId", !TextUtils.isEmpty(mOpenInfo.getMyCardId()) ? mOpenInfo.getMyCardId() : "");
                params.put("friendCardId", !TextUtils.isEmpty(mOpenInfo.getCardId()) ? mOpenInfo.getCardId() : "");
                params.put("friendUserDomain", !TextUtils.isEmpty(mOpenInfo.getCardDomain()) ? mOpenInfo.getCardDomain() : "");
                params.put("fromWhere", mOpenInfo.getFromWhere());
                UriOpener.open(activity, "contact", "/exchangeCardView", params);
                break;
            case "toon://tcardprovider/openQRActivity":
                params.clear();
                params.put("tcardUrl", !TextUtils.isEmpty(mOpenInfo.getToCardUrl()) ? mOpenInfo.getToCardUrl() : "");
                String mCardIdStr = mOpenInfo.getCardId();
                // cardId is added as a Long only when the card id is a non-empty numeric string;
                // otherwise the key is left out while tcardUrl and userDomain are still sent.
                if (!TextUtils.isEmpty(mCardIdStr) && TCReaderTools.isNumeric(mCardIdStr)) {
                    long mCardId = Long.parseLong(mCardIdStr);
                    params.put("cardId", mCardId);
                }
                params.put("userDomain", !TextUtils.isEmpty(mOpenInfo.getCardDomain()) ? mOpenInfo.getCardDomain() : "");
                UriOpener.open(activity, "tcardprovider", "/openQRActivity", params);
                break;
            // 打开单聊
            case "toon://message/openChat":
                params.clear();
                // Fixed session type and back type for a single chat; the Tmail chat in
                // TcreaderOpenFrameAssist sends sessionType "101" instead.
                params.put("sessionType", "52");
                params.put("myTmail", mOpenInfo.getmTmail());
                params.put("talkerTmail", mOpenInfo.getTalkerTmail());
                params.put("backType", "1");
                UriOpener.open(activity, "message", "/openChat", params);
                break;
            //打开mwap
            case "toon://tnwebappui/openapp":
                String gsonData = mToonProtocol.replace("toon://tnwebappui/openapp?params=", "");
                AppDispaly clickMwapDetail = JsonConversionUtil.fromJson(gsonData, AppDispaly.class);
                // When parsing yields null nothing is opened and params keeps whatever the
                // previous call left in it.
                if (clickMwapDetail != null) {
                    params.clear();
                    OpenAppInfo openInfo = new OpenAppInfo();
                    openInfo.setAppId(!TextUtils.isEmpty(clickMwapDetail.getAppId()) ? clickMwapDetail.getAppId() : "");
                    openInfo.setAuthFlag(!TextUtils.isEmpty(clickMwapDetail.getAuthFlag()) ? clickMwapDetail.getAuthFlag() : "");
                    openInfo.setPublicFlag(clickMwapDetail.getPublicFlag());
                    openInfo.setCardId(clickMwapDetail.getCardId());
                    openInfo.setCardAppRelationId(clickMwapDetail.getCardAppRelationId());
                    // The app details travel twice: as OpenAppInfo serialized to JSON under
                    // appInfo, and as the raw url and appId; the last three keys are sent
                    // explicitly as null.
                    String appInfo = JsonConversionUtil.toJson(openInfo);
                    params.put("appUrl", clickMwapDetail.getUrl());
                    params.put("appId", clickMwapDetail.getAppId());
                    params.put("appInfo", appInfo);
                    params.put("appParams", null);
                    params.put("userInfo", null);
                    params.put("token", null);
                    UriOpener.open(activity, "tnwebappui", "/openapp", params);
                }
                break;
            //打开链接
            case "toon://cardreader/openLink":
                String json = mToonProtocol.replace("toon://cardreader/openLink?params=", "");
                AppDispaly link = JsonConversionUtil.fromJson(json, AppDispaly.class);
                if (link != null && !TextUtils.isEmpty(link.getLinkUrl())) {
                    // Lower-casing makes the Tmail domain and scheme checks case-insensitive, while
                    // links are opened with their original case.
                    String url = link.getLinkUrl();
                    String lowerUrl = url.toLowerCase();
                    // A link containing the Tmail domain opens a Tmail chat instead of a web page,
                    // with the lower-cased link passed as the talker address.
                    if (lowerUrl.contains("@tmail.syvero.com")) {
                        tofa.jumpToTmailofToonProtocol(activity, params, mOpenInfo.getFromWhere(), mOpenInfo.getmTmail(), lowerUrl);
                    } else {
                        if (lowerUrl.startsWith("www")) {
                            url = "http://" + url;
                            tofa.jumpToLink(activity, params, url);
                        } else if (lowerUrl.startsWith("http") || lowerUrl.startsWith("https")) {
                            tofa.jumpToLink(activity, params, url);
                        }
                    }
                }
                break;
            //拨号
            case "toon://cardreader/openPhone":
                String permission = Manifest.permission.READ_CONTACTS;
                // Without READ_CONTACTS granted nothing happens, and no permission is requested
                // here.
                if (PermissionsMgr.getInstance().hasPermission(activity, permission)) {
                    String phoneNumber = mToonProtocol.replace("toon://cardreader/openPhone?params=", "");
                    TCReaderTools.TcReaderOperation(activity, "phoneNumber", phoneNumber);
                }
                break;
            //编辑邮件
            case "toon://cardreader/openEmail":
                String email = mToonProtocol.replace("toon://cardreader/openEmail?params=", "");
                TCReaderTools.TcReaderOperation(activity, "emailAddress", email);
                break;
            //打开Tmail
            case "toon://cardreader/openTmail":
                tofa.jumpToTmailofToonProtocol(activity, params, mOpenInfo.getFromWhere(), mOpenInfo.getmTmail(), mOpenInfo.getTalkerTmail());
                break;
            //操作标签名
            case "toon://cardreader/operationMark":
                // Tagging runs only when fromWhere is non-zero and the card id is a non-empty
                // numeric string.
                if (mOpenInfo.getFromWhere() != 0 && !TextUtils.isEmpty(mOpenInfo.getCardId()) && TCReaderTools.isNumeric(mOpenInfo.getCardId())) {
                    long mId = Long.parseLong(mOpenInfo.getCardId());

                    tofa.setTagStatus(activity, mId, mOpenInfo.getToCardUrl());
                }
                break;
            //预览头像大图
            case "toon://cardreader/savePhoto":
                String image = mToonProtocol.replace("toon://cardreader/savePhoto?params=", "");
                // Zero source and zero default icon give the preview imageZoom 0 and no imageIcon
                // extra; the payload must be a JSON object with an avatar entry.
                tofa.openBigIcon(activity, image, 0, 0);
                break;

            default:
                break;
        }
    }

}
