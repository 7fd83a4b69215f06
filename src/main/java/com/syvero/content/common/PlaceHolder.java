package com.syvero.content.common;

/**
 * Empty class with no members.
 */
public class PlaceHolder {
}
