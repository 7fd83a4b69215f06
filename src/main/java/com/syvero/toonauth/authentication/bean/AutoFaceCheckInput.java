/*
 * Request input for a face check carrying autoId, supplierCode, photo, validateId and verifyToken.
 * Unlike AutoCheckCardInput it has no base class, so no person token is attached.
 */
package com.syvero.toonauth.authentication.bean;

public class AutoFaceCheckInput {
    private String supplierCode;
    private String autoId;
    private String photo;
    private String validateId;
    /**
     * mobile and toonNo are left null by the constructor and are set only through their setters.
     */
    private String mobile;
    private String toonNo;
    private String verifyToken;


    /**
     * autoId comes before supplierCode here, the reverse of the field order. All five are Strings,
     * so a swap compiles silently.
     */
    public AutoFaceCheckInput(String autoId, String supplierCode, String photo, String validateId, String verifyToken) {
        this.autoId = autoId;
        this.photo = photo;
        this.validateId = validateId;
        this.supplierCode = supplierCode;
        this.verifyToken = verifyToken;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getValidateId() {
        return validateId;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    /**
     * Only this setter returns the instance, so it alone can be chained.
     */
    public AutoFaceCheckInput setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
        return  this;
    }
}
