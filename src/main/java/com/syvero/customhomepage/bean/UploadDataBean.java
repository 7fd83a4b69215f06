/*
 * Serializable upload body: a client type, a code, a secret, and a list of StepCount records as
 * the health data. The list is stored and returned as given, so it is neither sorted nor copied
 * here. StepCount is Comparable by time, so a caller can sort the list with Collections.sort
 * before setting it.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class UploadDataBean implements Serializable {
    private String clientType;
    private String code;
    private String secret;
    private List<StepCount> healthData;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public List<StepCount> getHealthData() {
        return healthData;
    }

    public void setHealthData(List<StepCount> healthData) {
        this.healthData = healthData;
    }

}
