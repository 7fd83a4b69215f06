package com.syvero.tcreader.config;

/**
 * Request codes and mode flags for address-book screens. The two request codes sit in the 10000
 * range, apart from the 100–110 codes in TcreaderConfig.
 */
public class AddressBookConfig {

    //request code
    public static final int SYSTEM_EDIT_REQUEST_CODE = 10005;//去阅读编辑

    public static final int SYSTEM_SPEC_REQUEST_CODE = 10006;//相关联系人查询

    /**
     * CREATE and SPEC are mode values 0 and 1. A handler that tells them apart must compare
     * against these constants, not raw numbers.
     */
    public static final int CREATE = 0x00;//新建
    public static final int SPEC = 0x01;//相关联系人查询
}
