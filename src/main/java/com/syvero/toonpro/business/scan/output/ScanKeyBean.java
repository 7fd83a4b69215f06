/*
 * Holds one scan rule. thirdRedirectRule is the text a scanned code must contain. thirdLevel is
 * the permission level ("L2" or "L3") checked before a matched code is opened.
 */
package com.syvero.toonpro.business.scan.output;

public class ScanKeyBean {
    private String thirdRedirectRule;
    private String thirdLevel;

    public String getThirdRedirectRule() {
        return thirdRedirectRule;
    }

    public void setThirdRedirectRule(String thirdRedirectRule) {
        this.thirdRedirectRule = thirdRedirectRule;
    }

    public String getThirdLevel() {
        return thirdLevel;
    }

    public void setThirdLevel(String thirdLevel) {
        this.thirdLevel = thirdLevel;
    }
}
