/*
 * Holds a user's certification status: three status strings, a level string and three retry
 * counters, filled either by setters or by the static map factory. Status values stay strings as
 * received, while the counters are parsed to ints. Unset counters remain 0 and unset strings stay
 * null.
 */
package com.syvero.customhomepage.event;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class AuthStatusLevelEvent implements Serializable{
    //0未过期,1已过期,2不存在，
    // 此状态位同“实名认证”的需要检查有效期状态,
    // 其它两种证件均不需要检查有效期状态直接返回认证结果状态。
    private String certIdentyStatus;

    //如果当前认证结果状态显示认证未通过, 可尝试再次认证的次数，
    // 提示在显示认证结果时，可提示“剩余3次尝试机会”
    private int faceCheckNum;
    /**
     * Retry counts for the card and bank checks, parsed the same way as faceCheckNum.
     */
    private int cardCheckNum;
    private int bankCheckNum;

    //0未通过,1审核中,2通过,3不存在
    private String certFaceStatus;
    private String certBankCardStatus;

    /**
     * Filled from the map key certLevel, not authLevel.
     */
    private String authLevel;

    public String getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(String authLevel) {
        this.authLevel = authLevel;
    }

    public String getCertIdentyStatus() {
        return certIdentyStatus;
    }

    public void setCertIdentyStatus(String certIdentyStatus) {
        this.certIdentyStatus = certIdentyStatus;
    }

    public String getCertFaceStatus() {
        return certFaceStatus;
    }

    public void setCertFaceStatus(String certFaceStatus) {
        this.certFaceStatus = certFaceStatus;
    }

    public String getCertBankCardStatus() {
        return certBankCardStatus;
    }

    public void setCertBankCardStatus(String certBankCardStatus) {
        this.certBankCardStatus = certBankCardStatus;
    }

    public int getCardCheckNum() {
        return cardCheckNum;
    }

    public void setCardCheckNum(int cardCheckNum) {
        this.cardCheckNum = cardCheckNum;
    }

    public int getBankCheckNum() {
        return bankCheckNum;
    }

    public void setBankCheckNum(int bankCheckNum) {
        this.bankCheckNum = bankCheckNum;
    }

    public int getFaceCheckNum() {
        return faceCheckNum;
    }

    public void setFaceCheckNum(int faceCheckNum) {
        this.faceCheckNum = faceCheckNum;
    }

    /**
     * Returns null for a null map. Each counter is parsed only when its value is non-empty, since
     * TextUtils.isEmpty is true for both null and "". A non-numeric value such as "abc" is not
     * caught, so Integer.parseInt throws NumberFormatException out of this method. Example:
     * {"certLevel":"13","cardCheckNum":"2"} gives authLevel "13" and cardCheckNum 2, leaves
     * bankCheckNum and faceCheckNum at 0, and leaves the status strings null.
     */
    public static AuthStatusLevelEvent getAuthStatusLevelEvent(Map<String,String> map){
        if(map == null){
            return null;
        }else {
            AuthStatusLevelEvent authStatusLevelEvent = new AuthStatusLevelEvent();
            authStatusLevelEvent.setAuthLevel(map.get("certLevel"));
            authStatusLevelEvent.setCertIdentyStatus(map.get("certIdentyStatus"));
            authStatusLevelEvent.setCertFaceStatus(map.get("certFaceStatus"));
            authStatusLevelEvent.setCertBankCardStatus(map.get("certBankCardStatus"));
            if(!TextUtils.isEmpty(map.get("cardCheckNum"))){
                authStatusLevelEvent.setCardCheckNum(Integer.parseInt(map.get("cardCheckNum")));
            }
            if(!TextUtils.isEmpty(map.get("bankCheckNum"))) {
                authStatusLevelEvent.setBankCheckNum(Integer.parseInt(map.get("bankCheckNum")));
            }
            if(!TextUtils.isEmpty(map.get("faceCheckNum"))) {
                authStatusLevelEvent.setFaceCheckNum(Integer.parseInt(map.get("faceCheckNum")));
            }
            return authStatusLevelEvent;
        }

    }
}
