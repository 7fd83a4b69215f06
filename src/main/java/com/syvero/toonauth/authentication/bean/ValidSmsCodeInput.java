/*
 * Carries the inputs for an SMS code check: the user's toonNo, the code they typed and,
 * optionally, an application number.
 */
package com.syvero.toonauth.authentication.bean;

public class ValidSmsCodeInput {
    /*登录用户 toonNo*/
    private String toonNo;
    /*登录用户输入的短信验证码*/
    private String identifyCode;
    /*申请编号*/
    private String certificationNo;

    /**
     * Leaves certificationNo null; use the three-argument form when an application number is
     * needed.
     */
    public ValidSmsCodeInput(String identifyCode, String toonNo) {
        this.identifyCode = identifyCode;
        this.toonNo = toonNo;
    }

    /**
     * The order is certificationNo, identifyCode, toonNo; all three are Strings, so swapped
     * arguments compile without error.
     */
    public ValidSmsCodeInput(String certificationNo, String identifyCode, String toonNo) {
        this.certificationNo = certificationNo;
        this.identifyCode = identifyCode;
        this.toonNo = toonNo;
    }

    public String getCertificationNo() {
        return certificationNo;
    }

    public void setCertificationNo(String certificationNo) {
        this.certificationNo = certificationNo;
    }

    public String getIdentifyCode() {
        return this.identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getToonNo() {
        return this.toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
