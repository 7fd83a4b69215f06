/*
 * Receives the current search text each time it changes.
 */
package com.syvero.search.util.listener;

public interface OnSearchTextChangeListener {
    void onTextChanged(String key);
}
