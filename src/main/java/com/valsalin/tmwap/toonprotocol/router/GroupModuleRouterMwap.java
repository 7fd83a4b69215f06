/*
 * Holds scheme, host and path constants for the forum-provider route that maps a group number to
 * an id.
 */
package com.valsalin.tmwap.toonprotocol.router;

public class GroupModuleRouterMwap extends MwapBaseModuleRouter{
    private static final String scheme = "toon";
    private static final String host = "forumProvider";

    private static final String path_getGroupIdByGroupNo = "/getGroupIdByGroupNo";



}
