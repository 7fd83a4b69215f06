/*
 * Declares no members; implementing classes gain only this marker type.
 */
package com.syvero.customhomepage.view.base;

public interface FragmentPage {
}
