/*
 * Shows editor pictures in a grid that creates one DragPictureAdapter on the first setData call
 * and forwards its events. Append requests and picture clicks go to the EdtDragViewClickInterface,
 * and deletions go to the EditorContentChangePInterface. Either listener may be set before or
 * after data, since each callback checks for null at the moment it fires. getData reads back the
 * adapter's list and is null until setData has run.
 */
package com.syvero.content.business.editor.widget.dragView;

import android.content.Context;
import android.view.View;

import com.syvero.content.business.editor.bean.ContentImgBean;
import com.syvero.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.syvero.content.business.editor.widget.dragView.adapter.DragPictureAdapter;
import com.syvero.content.business.editor.widget.dragView.view.BaseDragGridView;

import java.util.List;

public class NormalEdtDragGridView extends BaseDragGridView implements PublishDataStoragePInterface<ContentImgBean> {
    private DragPictureAdapter adapter;
    private EditorContentChangePInterface editorContentChangeIml;
    private EdtDragViewClickInterface edtDragViewClickIml;

    public NormalEdtDragGridView(Context context) {
        super(context);
    }

    @Override
    public void setData(List<ContentImgBean> data) {
        // Later calls reuse this adapter and its listener and only replace the list.
        if (adapter == null) {

            adapter = new DragPictureAdapter();
            adapter.setmOnPictureChangeListener(new DragPictureAdapter.OnPictureChangeListener() {
                @Override
                public void onAppendPicture(View view) {
                    if (edtDragViewClickIml != null) {
                        edtDragViewClickIml.onAppendPicture(view);
                    }
                }

                @Override
                public void onDeletePicture(int deletePosition) {
                    if (editorContentChangeIml != null) {
                        // getCount includes the add cell, so it is at least 2 while pictures
                        // remain. After the last picture is deleted the list is empty and getCount
                        // is 1, which passes false.
                        editorContentChangeIml.onContentChange(adapter.getCount() > 1, 1);
                    }
                }

                @Override
                public void onClickPicture(int position) {
                    if (edtDragViewClickIml != null) {
                        edtDragViewClickIml.onClickPicture(getData(), position);
                    }
                }
            });
        }
        adapter.setData(data);
        // The adapter is set again on every call, so the grid rebinds its cells from the new list.
        super.setAdapter(adapter);
    }

    @Override
    public List<ContentImgBean> getData() {
        return adapter == null ? null : adapter.getData();
    }

    @Override
    public void setContentChangeInterface(EditorContentChangePInterface contentChangeIml) {
        this.editorContentChangeIml = contentChangeIml;
    }

    public void setEdtDragViewClickIml(EdtDragViewClickInterface edtDragViewClickIml) {
        this.edtDragViewClickIml = edtDragViewClickIml;
    }

    public interface EdtDragViewClickInterface {
        void onClickPicture(List<ContentImgBean> data, int position);

        void onAppendPicture(View view);
    }

}
