package com.syvero.transportation.config;

/**
 * The wallet's settings. Amounts are in fen.
 */
public class MuWalletConfig {

    /** Highest balance the account may hold when the risk rules give none: 1000 yuan. */
    public static final int MAX_BALANCE_DEFAULT = 100000;

    /** Highest balance, set from the risk rules (entry 1) when they are in use. */
    public static int MAX_BALANCE = MAX_BALANCE_DEFAULT;

    /** The recharge amounts offered: 10, 20, 50 and 100 yuan. */
    public static int[] rechargeMoney = {1000, 2000, 5000, 10000};

    /** Broadcast of a trade result that the ride QR screen listens to. */
    public static final String SYNC_CENTER_ACTION = "com.syvero.transportation.action.SYNC_CENTER";
}
