/*
 * Receives notice that content changed, whether it is usable, and its type.
 */
package com.syvero.content.business.editor.interfaces.model;

public interface EditorContentChangePInterface {
    void onContentChange(boolean isEffectiveData,int type);
}
