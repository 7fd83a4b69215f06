/*
 * Keeps the scheme, host and path string of one forum-provider route, and declares no methods.
 */
package com.syvero.toongine.adapter.toonprotocol.router;

public class GroupModuleRouterMwap extends MwapBaseModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "forumProvider";
    private static final String path_getGroupIdByGroupNo = "/getGroupIdByGroupNo";

}
