/*
 * Keeps the rich editor's content beans in one list. setData replaces that list's contents,
 * getData hands back the same list, and a change listener is kept in a protected field that
 * subclasses can reach.
 */
package com.syvero.content.business.editor.model;

import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;

import java.util.ArrayList;
import java.util.List;

public class RichEditorBaseContentParts implements PublishDataStoragePInterface<BaseContentBean> {
    protected ArrayList<BaseContentBean> contentBeans = new ArrayList<>();
    protected EditorContentChangePInterface contentChangeIml;

    @Override
    public void setData(List<BaseContentBean> data) {
        contentBeans.clear();
        contentBeans.addAll(data);
    }

    @Override
    public List<BaseContentBean> getData() {
        // Returns the live internal list, not a copy, so edits made by the caller change the
        // stored content.
        return contentBeans;
    }

    @Override
    public void setContentChangeInterface(EditorContentChangePInterface contentChangeIml) {
        this.contentChangeIml = contentChangeIml;
    }
}
