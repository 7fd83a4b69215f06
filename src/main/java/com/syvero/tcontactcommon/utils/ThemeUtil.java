package com.syvero.tcontactcommon.utils;

/**
 * Theme colours and drawables of the skin (tutils' ThemeUtil).
 */
public class ThemeUtil extends com.syvero.tutils.ThemeUtil {
}
