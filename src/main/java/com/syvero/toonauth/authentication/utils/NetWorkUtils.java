package com.syvero.toonauth.authentication.utils;

/**
 * Network state (tutils' NetworkUtils).
 */
public class NetWorkUtils extends com.syvero.tutils.NetworkUtils {
}
