/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.syvero.content.business.listener;

public class CallbackListerner {
}
