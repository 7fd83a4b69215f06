package com.syvero.toonauth.authentication.utils;

/**
 * MD5 hex digest (the share module's MD5).
 */
public class MD5 extends com.syvero.tshare.third.share.utils.MD5 {
}
