/*
 * Stand-in for the HMS push SDK's TokenResult (see com.huawei.hms.api.HuaweiApiAvailability):
 * without HMS no token is issued.
 */
package com.huawei.hms.support.api.push;

public class TokenResult {
}
