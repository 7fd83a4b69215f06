/*
 * Declares a typed store that holds a list and reports content changes to a listener.
 */
package com.syvero.content.business.editor.interfaces.model;

import java.util.List;

public interface PublishDataStoragePInterface<T> {
    void setData(List<T> data);
    List<T> getData();
    void setContentChangeInterface(EditorContentChangePInterface gestate);
}
