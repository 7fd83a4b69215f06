/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.syvero.transportation.utils;

public class EditTextLengthFilter {
}
