/*
 * Wraps calls to TCardModuleRouter and TContactModuleRouter, creating a new router on each call
 * and turning JSON replies into beans through JsonConversionUtil. It also fills a caller's
 * OpenMwapInfo in place. Missing or empty replies come back as null rather than as an exception.
 */
package com.syvero.tcreader.utils;

import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcreader.bean.TCardInfo;
import com.syvero.tcreader.mwap.appui.bean.FriendRelation;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.router.TCardModuleRouter;
import com.syvero.tcreader.router.TContactModuleRouter;

import java.util.List;

public class TCReaderLogicTools {
    /**
     * 获取默认身份
     */
    public static TCardInfo getDefaultIdentity() {
        // Returns the first entry of getAllMyCards, or null when that list is null or empty. A
        // null first entry is returned as null.
        TCardModuleRouter tCardModuleRouter = new TCardModuleRouter();
        List<TCardInfo> myCardList = tCardModuleRouter.getAllMyCards();
        TCardInfo mCard = null;
        if (myCardList != null && myCardList.size() > 0) {
            mCard = myCardList.get(0);
            if (mCard == null) {
                mCard = null;
            }
        }
        return mCard;
    }

    /**
     * 判断是不是好友
     */
    public static FriendRelation getFriendRelationByCard(String toCardUrl) {
        TContactModuleRouter tContactModuleRouter = new TContactModuleRouter();
        // When the router returns null or an empty string, no parsing happens and null is
        // returned. Otherwise the result of fromJson is returned.
        String resultJson = tContactModuleRouter.getFriendRelationByCard(toCardUrl);
        FriendRelation mRelation = null;
        if (!TextUtils.isEmpty(resultJson)) {
            mRelation = JsonConversionUtil.
                    fromJson(resultJson, FriendRelation.class);
            if (mRelation == null) {
                mRelation = null;
            }
        }
        return mRelation;
    }


    /**
     * 获取当前tcard
     */
    public static TCardInfo getTCardInfo(long cardId, String userDomain) {
        TCardModuleRouter tCardModuleRouter = new TCardModuleRouter();
        // There is no empty check here, so a null or empty reply is handed to fromJson as it is.
        String resultJson = tCardModuleRouter.getMyCard(cardId, userDomain);
        TCardInfo mCard = JsonConversionUtil.fromJson(resultJson,
                TCardInfo.class);
        if (mCard == null) {
            mCard = null;
        }
        return mCard;
    }

    /**
     * 设置openmwap信息
     */
    public static OpenMwapInfo setmWapInfo(String toCardUrl, String aspect, String myCardId, String MyUserDomain,
                                           String mTcardUrl, String mFriendCardId, String mFriendUserDomain,
                                           String key, int fromWhere, OpenMwapInfo openMwapInfo) {
        // Each null or empty string is stored as "", so these fields never hold null after this
        // call. The same object is changed and returned, so openMwapInfo must be non-null.
        // Parameters map by position: mTcardUrl to fromCardUrl, mFriendCardId to cardId, and
        // mFriendUserDomain to cardDomain.
        openMwapInfo.setToCardUrl(TextUtils.isEmpty(toCardUrl) ? "" : toCardUrl);
        openMwapInfo.setAspect(TextUtils.isEmpty(aspect) ? "" : aspect);
        openMwapInfo.setMyCardId(TextUtils.isEmpty(myCardId) ? "" : myCardId);
        openMwapInfo.setMyUserDomain(TextUtils.isEmpty(MyUserDomain) ? "" : MyUserDomain);
        openMwapInfo.setFromCardUrl(TextUtils.isEmpty(mTcardUrl) ? "" : mTcardUrl);
        openMwapInfo.setCardId(TextUtils.isEmpty(mFriendCardId) ? "" : mFriendCardId);
        openMwapInfo.setCardDomain(TextUtils.isEmpty(mFriendUserDomain) ? "" : mFriendUserDomain);
        openMwapInfo.setKey(TextUtils.isEmpty(key) ? "" : key);
        openMwapInfo.setFromWhere(fromWhere);
        return openMwapInfo;
    }

    /**
     * 设置openmwap信息
     */
    public static OpenMwapInfo setmWapInfos(String toCardUrl,OpenMwapInfo openMwapInfo) {
        // Sets only toCardUrl, with null or empty stored as ""; every other field keeps its
        // earlier value.
        openMwapInfo.setToCardUrl(TextUtils.isEmpty(toCardUrl) ? "" : toCardUrl);
        return openMwapInfo;
    }


}
