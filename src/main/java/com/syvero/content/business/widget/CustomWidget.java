/*
 * Empty class with no fields or behavior.
 */
package com.syvero.content.business.widget;

public class CustomWidget {
}
