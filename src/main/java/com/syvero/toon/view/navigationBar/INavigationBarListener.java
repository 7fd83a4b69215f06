/*
 * Empty marker type that the bar stores and later narrows with instanceof checks.
 */
package com.syvero.toon.view.navigationBar;

public interface INavigationBarListener {

}
