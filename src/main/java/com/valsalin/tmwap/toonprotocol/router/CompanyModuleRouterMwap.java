/*
 * Holds the scheme, the host and two path constants for company-provider routes that look up cards
 * from a list of card numbers.
 */
package com.valsalin.tmwap.toonprotocol.router;

public class CompanyModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "companyProvider";

    private static final String path_getListOrgCardByCardNoList = "/getListOrgCardByCardNoList";
    private static final String path_getListStaffCardByCardNoList = "/getListStaffCardByCardNoList";

}
