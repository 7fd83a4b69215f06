package com.syvero.tcontactcommon.utils;

/**
 * Base64 text of bytes and back (tutils' Base64).
 */
public class Base64 extends com.syvero.tutils.Base64 {
}
