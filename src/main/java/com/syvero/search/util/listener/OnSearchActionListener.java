/*
 * Receives the keyword when the search field's editor action fires.
 */
package com.syvero.search.util.listener;

public interface OnSearchActionListener {

    void onEditorAction(String keyword);

}
