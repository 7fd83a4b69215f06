/*
 * Holds scheme, host and path constants for the card-provider route, built on the shared router
 * base.
 */
package com.valsalin.tmwap.toonprotocol.router;

public class CardModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host_cardProvider = "cardProvider";

    private static final String path_getFeedIdByCardNo = "/getFeedIdByCardNo";
}
