/*
 * Adds to the base content store a settable data adapter and a title check, which decides whether
 * the first entry holds usable title text.
 */
package com.syvero.content.business.editor.model;

import android.text.TextUtils;

import com.syvero.content.business.editor.adapter.IRichEditorDataAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.bean.ContentTitleBean;

public class RichEditorContentParts extends RichEditorBaseContentParts {
    protected IRichEditorDataAdapter editorDataAdapterIml;

    public RichEditorContentParts() {
        super();

    }


    public void setEditorDataAdapterIml(IRichEditorDataAdapter editorDataAdapterIml) {
        this.editorDataAdapterIml = editorDataAdapterIml;
    }

    /**
     * @return title是否为有效数值
     */
    public boolean checkTitle() {
        boolean rightData = false;
        if (getData() != null && getData().size() > 0) {
            BaseContentBean contentBean = getData().get(0);
            if (contentBean instanceof ContentTitleBean) {
                ContentTitleBean titleBean = (ContentTitleBean) contentBean;
                // Trimming means a title made only of spaces, such as "   ", counts as empty; an
                // empty list, or a first bean that is not a title, also yields false.
                if (!TextUtils.isEmpty(titleBean.getText().trim())) {
                    rightData = true;
                }
            }
        }

        return rightData;
    }
}
