/*
 * Declares an empty class with no fields or methods.
 */
package com.syvero.tframeview.activity;

public class AccountActivity {
}
