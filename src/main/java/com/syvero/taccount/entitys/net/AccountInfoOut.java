/*
 * Read-only item of the followed-account list. Having no setters, its private fields are filled by
 * Gson when LocalNetworkClientImpl converts the response data into List<AccountInfoOut>.
 */
package com.syvero.taccount.entitys.net;

public class AccountInfoOut {

    private int id;
    /**
     * 公众号id
     */
    private long accountId;
    /**
     * taipURL
     */
    private String taipURL;
    /**
     * 公众号名称
     */
    private String accountName;
    /**
     * 英文名称
     */
    private String accountEName;

    public int getId() {
        return id;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getTaipURL() {
        return taipURL;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountEName() {
        return accountEName;
    }
}
