/*
 * Request input for a card check. It carries a certificate number and name, an isChange int,
 * optional cooperation, operator, mobile and level fields, and the person token inherited from
 * AbstractBaseAuthInput at construction.
 */
package com.syvero.toonauth.authentication.bean;

public class AutoCheckCardInput extends AbstractBaseAuthInput{

    /**
     * Left null by the three-argument constructor.
     */
    private String mobile;
    private String certNo;
    private String cooperationCode;
    private String cooperationName;
    private String operateId;
    /**
     * Neither constructor sets this; it stays null until setToonType is called.
     */
    private String toonType;
    private String userLevelCode;
    private String certName;
    /**
     * Primitive int, always supplied by both constructors.
     */
    private  int isChange;

    /**
     * Short form: mobile, cooperation, operator and level fields stay null.
     */
    public AutoCheckCardInput(String certNo, String certName, int isChange) {
        this.certNo = certNo;
        this.certName = certName;
        this.isChange = isChange;
    }

    /**
     * Parameter order differs from field order, and every parameter except isChange is a String.
     * Swapped arguments still compile, so check each position against this list.
     */
    public AutoCheckCardInput(String mobile, String certNo, String cooperationCode, String cooperationName, String operateId, String userLevelCode, String certName, int isChange) {
        this.certNo = certNo;
        this.cooperationCode = cooperationCode;
        this.cooperationName = cooperationName;
        this.mobile = mobile;
        this.operateId = operateId;
        this.toonType = toonType;
        this.userLevelCode = userLevelCode;
        this.certName = certName;
        this.isChange = isChange;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCooperationCode() {
        return cooperationCode;
    }

    public void setCooperationCode(String cooperationCode) {
        this.cooperationCode = cooperationCode;
    }

    public String getCooperationName() {
        return cooperationName;
    }

    public void setCooperationName(String cooperationName) {
        this.cooperationName = cooperationName;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getUserLevelCode() {
        return userLevelCode;
    }

    public void setUserLevelCode(String userLevelCode) {
        this.userLevelCode = userLevelCode;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }
}
