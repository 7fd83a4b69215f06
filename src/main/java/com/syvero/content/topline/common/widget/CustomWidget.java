/*
 * Declares an empty class that has no fields or methods.
 */
package com.syvero.content.topline.common.widget;

public class CustomWidget{
}
