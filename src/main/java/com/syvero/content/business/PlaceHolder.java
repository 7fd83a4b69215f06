package com.syvero.content.business;

/**
 * 预留
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class PlaceHolder {
}
