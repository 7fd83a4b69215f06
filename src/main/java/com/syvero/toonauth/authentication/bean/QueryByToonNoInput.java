/*
 * Request input pairing a toonNo with an ecardTypeCode. Both are given at construction, and the
 * setters return this so changes can be chained.
 */
package com.syvero.toonauth.authentication.bean;

public class QueryByToonNoInput {

    private String toonNo;
    private String ecardTypeCode;

    public String getToonNo() {
        return toonNo;
    }

    /**
     * Both arguments are Strings, toonNo first.
     */
    public QueryByToonNoInput(String toonNo, String ecardTypeCode) {
        this.toonNo = toonNo;
        this.ecardTypeCode = ecardTypeCode;
    }

    public QueryByToonNoInput setToonNo(String toonNo) {
        this.toonNo = toonNo;
        return this;
    }

    public String getEcardTypeCode() {
        return ecardTypeCode;
    }

    public QueryByToonNoInput setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
        return this;
    }
}
