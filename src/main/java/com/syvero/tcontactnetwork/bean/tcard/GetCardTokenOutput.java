/*
 * A plain holder of the reply's single cardToken field, with a getter and a setter and no checks.
 */
package com.syvero.tcontactnetwork.bean.tcard;

/**
 * Reply of /user/getCardToken: the card token of the signed-in user.
 */
public class GetCardTokenOutput {
    private String cardToken;

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }
}
