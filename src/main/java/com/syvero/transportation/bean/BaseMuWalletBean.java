package com.syvero.transportation.bean;

/**
 * Base of the wallet's request beans.
 */
public class BaseMuWalletBean {
}
