/*
 * Keeps the scheme, host and two path strings of company-provider routes as private constants. It
 * adds nothing to MwapBaseModuleRouter except these fields.
 */
package com.syvero.toongine.adapter.toonprotocol.router;

public class CompanyModuleRouterMwap extends MwapBaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "companyProvider";
    //path cardNo 获取员工名片
    private static final String path_getListStaffCardByCardNoList = "/getListStaffCardByCardNoList";
    //path id 获取单位名片
    private static final String path_getListOrgCardByCardNoList = "/getListOrgCardByCardNoList";

}
