/*
 * Row in the detail list, told apart by an integer type code.
 */
package com.syvero.forum.content.lib.content.detail;

public interface IContentDetailItemBean {

    int getType();
}
