/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.syvero.content.business.adapter;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BaseAdapter {
}
