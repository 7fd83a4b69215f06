/*
 * Backs a single EditText with one ContentTextBean and exposes it through the publish storage
 * contract. The constructor attaches a text watcher, so each edit tells the change listener
 * whether the trimmed text is non-empty, along with the bean's type. setData pushes the first
 * bean's text into the field. getData copies the field's text back into the bean and returns it in
 * a one-element list, or returns null when the text is blank.
 */
package com.syvero.content.business.editor.model;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.syvero.content.business.editor.bean.ContentTextBean;
import com.syvero.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;

import java.util.ArrayList;
import java.util.List;

public class SimpleEditorTextParts implements PublishDataStoragePInterface<ContentTextBean> {

    /**
     * Reused on every getData call, so callers receive the same list instance each time.
     */
    private List<ContentTextBean> data = new ArrayList<>(1);

    private EditText contentText;
    private ContentTextBean textBean;
    private EditorContentChangePInterface contentChangeIml;

    public SimpleEditorTextParts(EditText contentText) {
        this.contentText = contentText;
        textBean = new ContentTextBean();

        listenTextChanged();
    }

    private void listenTextChanged(){
        if(contentText != null){
            contentText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Reports only after setContentChangeInterface has been called; edits made
                    // before then are not reported.
                    if(contentChangeIml!=null&&textBean!=null){
                        contentChangeIml.onContentChange(isEffectiveData(),textBean.getType());
                    }
                }
            });
        }
    }

    @Override
    public void setData(List<ContentTextBean> data) {
        // Only the first bean is used; a null or empty list, or a null EditText, leaves both the
        // field and the bean unchanged. Setting the text fires the watcher, so a registered
        // listener hears about it.
        if(data!=null&&data.size()>0&&data.get(0)!=null){
            if(contentText!=null){
                textBean=data.get(0);
                contentText.setText(textBean.getText());
            }
        }
    }

    @Override
    public List<ContentTextBean> getData() {
        List<ContentTextBean> resultData=null;
        if(isEffectiveData()){
            // The stored bean, which may be the caller's object from setData, is overwritten with
            // the untrimmed text, so input "  hi " is saved with its spaces.
            textBean.setText(contentText.getText().toString());
            //添加数据格式 各数据进行区分
            data.clear();
            data.add(textBean);
            resultData=data;
        }

        return resultData;
    }

    @Override
    public void setContentChangeInterface(EditorContentChangePInterface contentChangeIml) {
        this.contentChangeIml = contentChangeIml;
    }

    private boolean isEffectiveData(){
        return contentText!=null&&contentText.getText()!=null&&
                !TextUtils.isEmpty(contentText.getText().toString().trim());
    }
}
