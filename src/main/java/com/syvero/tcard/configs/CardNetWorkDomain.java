/*
 * Holds the API host names, and both constants carry the same host.
 */
package com.syvero.tcard.configs;

public class CardNetWorkDomain {

    public static final  String DOMAIN = "api.cards.example";

    public static final  String DOMAIN_STORAGE = "api.cards.example";

}
