/*
 * Declares what row holders ask of the list adapter: the context, the row data, size limits for
 * media, item-click and focus listeners, row deletion, and a place to record the first and last
 * text inputs.
 */
package com.syvero.content.business.editor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.syvero.content.business.editor.bean.BaseContentBean;

import java.util.List;

public interface IRichEditorAdapter {
    
    Context getContext();
    
    void signFirstEdt(EditText editText);
    
    void signLastEdt(EditText editText);
    
    int getContentRegionWidth();
    
    int getContentRegionHeight();
    
    /**
     * Holders pass their current adapter position here from their delete controls.
     */
    void delDataByPosition(int position);
    
    AdapterView.OnItemClickListener getItemClickListener();
    
    List<BaseContentBean> getData();
    
    View.OnFocusChangeListener getTextFocusChangeListener();
    
}
