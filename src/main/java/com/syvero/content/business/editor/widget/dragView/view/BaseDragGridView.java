/*
 * Grid view base for the picture grid that can be reordered by dragging.
 */
package com.syvero.content.business.editor.widget.dragView.view;

import android.content.Context;
import android.widget.GridView;

/**
 * 可拖动排序的图片网格的基类
 */
public class BaseDragGridView extends GridView {

    public BaseDragGridView(Context context) {
        super(context);
    }
}
