package com.syvero.transportation.bean;

/**
 * Request to open a wallet account for the user (user/openAccount).
 */
public class MuOpenAccountInput extends BaseMuWalletBean {
}
