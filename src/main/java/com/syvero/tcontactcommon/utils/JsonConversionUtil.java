package com.syvero.tcontactcommon.utils;

/**
 * JSON to beans and back with Gson (tutils' JsonConversionUtil).
 */
public class JsonConversionUtil extends com.syvero.tutils.JsonConversionUtil {
}
