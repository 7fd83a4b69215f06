/*
 * Serializable bean for one card–app relation: relation id, card id, app id and auth flag, filled
 * by Gson from the appInfo JSON string in OpenWebApp.openApp.
 */
package syvero.com.appmanager.bean;

import java.io.Serializable;

public class AppInfo implements Serializable{

    /**
     * Getters and setters do no checking; Gson fills these fields directly by matching JSON keys
     * to field names.
     */
    private long cardAppRelationId;
    private long cardId;
    private String appId;
    private String authFlag;
    public long getCardAppRelationId() {
        return cardAppRelationId;
    }

    public void setCardAppRelationId(long cardAppRelationId) {
        this.cardAppRelationId = cardAppRelationId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }
}
