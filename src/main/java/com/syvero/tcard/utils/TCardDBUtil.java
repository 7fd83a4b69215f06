/*
 * Converts between the card model types: it copies a TCardInfo into a ToonCard database entity,
 * fills a TCardInfo from a vCard key/value map, builds ToonCard or TCardInfo records from a
 * create-card request and its response, and clones or compares TCardInfo objects field by field.
 * All methods are static and keep no state. The methods that build a new object return null when
 * their main input is null. The composite key "cardId,domain" from convertPrimaryKey becomes the
 * TCardInfo id in convertCreateCard2TCardInfo.
 */
package com.syvero.tcard.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.entity.ToonCard;
import com.syvero.tcard.db.utils.TCardTools;
import com.syvero.tlog.TLog;

import java.util.Map;

public class TCardDBUtil {



    /**
     * 从TCardInfo转换成DB ToonCard
     */
    public static <T extends TCardInfo> ToonCard convertTCardInfo2ToonCard(T tCardInfo) {
        // Stays null when the input is null, so callers get null back instead of an empty entity.
        // Only the card id, domain, type, times, status, vCard URL and toon type are copied;
        // title, avatar and audit fields are not carried over.
        ToonCard toonCard = null;
        if (tCardInfo != null) {
            toonCard = new ToonCard();
            toonCard.setCardId(tCardInfo.getCardId());
            toonCard.setCardId(tCardInfo.getCardId());
            toonCard.setUserDomain(tCardInfo.getUserDomain());
            toonCard.setCardType(tCardInfo.getCardType());
            toonCard.setCreateTime(tCardInfo.getCreateTime());
            toonCard.setUpdateTime(tCardInfo.getUpdateTime());
            toonCard.setStatus(tCardInfo.getStatus());
            toonCard.setVcardUrl(tCardInfo.getVcardUrl());
            toonCard.setToonType(tCardInfo.getToonType());
        }
        return toonCard;
    }

    /**
     * Mutates and returns the same tCardInfo that was passed in. Keys are vCard property names. A
     * null map leaves the object unchanged, entries with null values are skipped, and unrecognised
     * keys are only logged at debug level.
     */
    public static TCardInfo convertVCardMapToTCardInfo(@NonNull TCardInfo tCardInfo,
                                                       Map<String, Object> vcardMap) {
        if (vcardMap != null) {
            for (Map.Entry<String, Object> entry : vcardMap.entrySet()) {
                if (entry.getValue() != null) {
                    switch (entry.getKey()) {
                        case "X-TOON-CARD-AUDIT-STATUS":
                            // Numeric properties arrive as strings. A value that is not a String
                            // throws ClassCastException, and a non-numeric one throws
                            // NumberFormatException; either ends the loop with earlier entries
                            // already applied to tCardInfo.
                            tCardInfo.setAuditStatus(Integer.parseInt((String) entry.getValue()));
                            break;
                        case "X-TOON-CARD-AUDIT-PASSED-FLAG":
                            tCardInfo.setAuditPassedFlag(Integer.parseInt((String) entry.getValue()));
                            break;
                        case "N":
                            tCardInfo.setTitle((String) entry.getValue());
                            break;
                        case "PHOTO":
                            tCardInfo.setAvatar((String) entry.getValue());
                            break;
                        case "X-TOON-CARD-TYPE":
                            tCardInfo.setCardType(Integer.parseInt((String) entry.getValue()));
                            break;
                        case "X-TOON-VCARD-UPDATE-TIME":
                            tCardInfo.setUpdateTime(Long.parseLong((String) entry.getValue()));
                            break;
                        case "X-TOON-TMAIL":
                            tCardInfo.setTmail((String) entry.getValue());
                            break;
                        case "X-TOON-CARD-ID":
                            tCardInfo.setCardId(Long.parseLong((String) entry.getValue()));
                            break;
                        default:
                            TLog.logD("unKnow vcardInfo!");
                    }
                }
            }
        }
        return tCardInfo;
    }

    /**
     * 从CreateCard InputForm 和 OutInput转换成DB ToonCard
     */
    public static ToonCard convertCreateCard2ToonCard(TNPCreateCardInputForm intoutputData,
                                                      TNPCreateCardOutput createResult, String feedId) {
        // A null createResult yields null. Otherwise intoutputData must be non-null, because its
        // card type is read.
        ToonCard toonCard = null;
        if (createResult != null) {
            toonCard = new ToonCard();
            if (!TextUtils.isEmpty(createResult.getCardId())
                    && TCardTools.isNumeric(createResult.getCardId())) {
                long cardId = Long.parseLong(createResult.getCardId());
                toonCard.setCardId(cardId);
            }
            // Long.parseLong throws NumberFormatException for an empty or non-numeric id, so the
            // card id returned by the create call must be numeric here.
            toonCard.setCardId(Long.parseLong(createResult.getCardId()));
            toonCard.setUserDomain(feedId);
            toonCard.setCardType(intoutputData.getCardType());
            toonCard.setVcardUrl(createResult.getVcardUrl());
            toonCard.setCreateTime(createResult.getCreateTime());
            toonCard.setStatus(1);
        }
        return toonCard;
    }

    public static TCardInfo convertCreateCard2TCardInfo(TNPCreateCardInputForm intoutputData,
                                                        TNPCreateCardOutput createResult, String feedId) {
        // Follows the same null rule as convertCreateCard2ToonCard. It also fills title, pinyin,
        // tmail and avatar from the response and sets the id to the composite key; for example,
        // card id "1001" and feedId "f1" give id "1001,f1".
        TCardInfo tCardInfo = null;
        if (createResult != null) {
            tCardInfo = new TCardInfo();
            tCardInfo.setId(convertPrimaryKey(createResult.getCardId(), feedId));
            tCardInfo.setCardId(Long.parseLong(createResult.getCardId()));
            tCardInfo.setUserDomain(feedId);
            tCardInfo.setCardType(intoutputData.getCardType());
            tCardInfo.setVcardUrl(createResult.getVcardUrl());
            tCardInfo.setCreateTime(createResult.getCreateTime());
            tCardInfo.setTitlePinyin(createResult.getTitlePinyin());
            tCardInfo.setTitle(createResult.getTitle());
            tCardInfo.setTmail(createResult.getTmail());
            tCardInfo.setAvatar(createResult.getAvatar());
            tCardInfo.setStatus(1);
            // A freshly created card starts with status 1 and audit passed flag 0.
            // CardBasicInfoActivity tints its QR button as active only when this flag or the audit
            // status is 1.
            tCardInfo.setAuditPassedFlag(0);
        }
        return tCardInfo;
    }

    /**
     * Builds the composite key "cardId,domain". An empty or null domain leaves the trailing comma,
     * so 42 with a null domain gives "42,".
     */
    public static String convertPrimaryKey(long cardId, String domain) {
        return String.valueOf(cardId) + "," + (TextUtils.isEmpty(domain) ? "" : domain);
    }

    /**
     * String variant of the same key. A null cardId is concatenated as the text "null", giving for
     * example "null,f1".
     */
    public static String convertPrimaryKey(String cardId, String domain) {
        return cardId + "," + (TextUtils.isEmpty(domain) ? "" : domain);
    }

        /**
         * 克隆对象
         *
         * @return 克隆结果
         */
        public static TCardInfo cloneTCardInfo (TCardInfo tCardInfo){
            // Builds a new instance field by field, so setting fields on the clone does not change
            // the source. It copies every field that equals compares, plus create and update time.
            // A null input returns null.
            TCardInfo cloneItem = null;
            if (tCardInfo != null) {
                cloneItem = new TCardInfo();
                cloneItem.setId(tCardInfo.getId());
                cloneItem.setCardId(tCardInfo.getCardId());
                cloneItem.setUserDomain(tCardInfo.getUserDomain());
                cloneItem.setCardType(tCardInfo.getCardType());
                cloneItem.setVcardUrl(tCardInfo.getVcardUrl());
                cloneItem.setTitle(tCardInfo.getTitle());
                cloneItem.setAvatar(tCardInfo.getAvatar());
                cloneItem.setTitlePinyin(tCardInfo.getTitlePinyin());
                cloneItem.setTmail(tCardInfo.getTmail());
                cloneItem.setAuditStatus(tCardInfo.getAuditStatus());
                cloneItem.setStatus(tCardInfo.getStatus());
                cloneItem.setCreateTime(tCardInfo.getCreateTime());
                cloneItem.setUpdateTime(tCardInfo.getUpdateTime());
                cloneItem.setStatus(tCardInfo.getStatus());
            }
            return cloneItem;
        }

        /**
         * 对象比较
         *
         * @return 比较结果，相同返回true
         */
        public static boolean equals(TCardInfo tCardInfo, TCardInfo cloneCompareTCardInfo){
            // Returns false if either argument is null, even when both are. The same reference
            // counts as equal without comparing any fields.
            boolean isEquals = false;
            if (tCardInfo != null && cloneCompareTCardInfo != null) {
                if (tCardInfo == cloneCompareTCardInfo) {
                    isEquals = true;
                } else {
                    // String fields go through TextUtils.equals, so two nulls count as equal,
                    // while numeric fields use !=. Create time, update time and audit passed flag
                    // are not compared, so two objects that differ only there count as equal. When
                    // any field differs, the empty branch leaves isEquals false.
                    if (!TextUtils.equals(tCardInfo.getId(), cloneCompareTCardInfo.getId()) ||
                            !TextUtils.equals(tCardInfo.getUserDomain(), cloneCompareTCardInfo.getUserDomain())||
                            !TextUtils.equals(tCardInfo.getVcardUrl(), cloneCompareTCardInfo.getVcardUrl())||
                            !TextUtils.equals(tCardInfo.getAvatar(), cloneCompareTCardInfo.getAvatar())||
                            !TextUtils.equals(tCardInfo.getTitle(), cloneCompareTCardInfo.getTitle())||
                            !TextUtils.equals(tCardInfo.getTmail(), cloneCompareTCardInfo.getTmail())||
                            !TextUtils.equals(tCardInfo.getTitlePinyin(), cloneCompareTCardInfo.getTitlePinyin())||
                            tCardInfo.getCardType() != cloneCompareTCardInfo.getCardType()||
                            tCardInfo.getCardId() != cloneCompareTCardInfo.getCardId()||
                            tCardInfo.getAuditStatus() != cloneCompareTCardInfo.getAuditStatus()||
                            tCardInfo.getStatus() != cloneCompareTCardInfo.getStatus()) {
                    } else {
                        isEquals = true;
                    }
                }
            }
            return isEquals;
        }

    }
