/*
 * Lets a detail screen show or hide its right menu button.
 */
package com.syvero.forum.content.lib.content.detail;

public interface IDetailActivityBack {
    void setRightMenuBtnVisibility(boolean hasVisibility);
}
