/*
 * Builds and caches the delete target shown during a picture drag, inflating it only when first
 * requested. It switches the target's label and icon between an open state while a dragged picture
 * overlaps it and a closed state otherwise. toggleStatus does nothing until getMirrorGarbage has
 * inflated the view.
 */
package com.syvero.content.business.editor.widget.dragView.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.R;

public class GarbageController {
    private View mirrorGarbage;
    private ImageView garbage_delete_icon;
    private TextView garbage_delete_text;
    private Context mContext;

    public GarbageController(Context mContext) {
        this.mContext = mContext;
    }

    private void initView() {
        // With a null root, layout parameters declared on the layout's root element are not
        // applied.
        mirrorGarbage = LayoutInflater.from(mContext).inflate(R.layout.content_simple_edt_garbage, null, false);
        garbage_delete_icon = mirrorGarbage.findViewById(R.id.garbage_delete_icon);
        garbage_delete_text = mirrorGarbage.findViewById(R.id.garbage_delete_text);
    }

    public void toggleStatus(boolean isCollided) {
        if (garbage_delete_icon != null && garbage_delete_text != null) {
            if (isCollided) {
                garbage_delete_text.setText(mContext.getString(R.string.rich_normal_delete_des));
                garbage_delete_icon.setBackgroundResource(R.drawable.rich_normal_pic_del_open);
            } else {
                garbage_delete_text.setText(mContext.getString(R.string.rich_normal_delete_default));
                garbage_delete_icon.setBackgroundResource(R.drawable.rich_normal_pic_del_close);
            }
        }
    }

    public View getMirrorGarbage() {
        // Inflated once; later drags get the same view instance.
        if (mirrorGarbage == null) {
            initView();
        }
        return mirrorGarbage;
    }
}
