/*
 * Keeps the scheme, host and path strings of one card-provider route as private constants, and
 * declares no methods.
 */
package com.syvero.toongine.adapter.toonprotocol.router;

public class CardModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host_cardProvider = "cardProvider";
    private static final String path_getFeedIdByCardNo = "/getFeedIdByCardNo";


}
