/*
 * Shows the user's emoji packs in an editable list, with each row showing the pack image and name.
 * A tap on a row's hint text is passed to the MyEditFaceItemListener set through setListener.
 */
package com.calsatec.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tutils.ui.ViewHolder;
import com.calsatec.common.adapter.BaseListAdapter;
import com.calsatec.emoji.R;
import com.calsatec.emoji.router.ImageModuleRouter;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;

import java.util.List;

public class EmojiEditAdapter extends BaseListAdapter<CTNExpressionModel> {
    private MyEditFaceItemListener listener;
    public EmojiEditAdapter(Context context, List<CTNExpressionModel> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the list has no recycled view to reuse.
            convertView = View.inflate(mContext, R.layout.my_edit_face_list_item, null);
        }
        ImageView ivImage = (ImageView) ViewHolder.get(convertView, R.id.iv_my_face_image);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.my_face_name);
        TextView rlMyFaceDown = (TextView) ViewHolder.get(convertView, R.id.tv_edit_face_hint);
        // The click listener is replaced on each call so that a recycled row reports its current
        // position.
        rlMyFaceDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!= null){
                    // The item is looked up when the tap happens, not when the row is bound, and
                    // nothing is reported if no listener is set.
                    listener.onClick((CTNExpressionModel) getItem(position));
                }
            }
        });
        CTNExpressionModel emojiGroup = mList.get(position);
        // face_default_hint is passed for both drawable arguments of the image loader.
        ImageModuleRouter.getInstance().displayImageWithOptions(ivImage, emojiGroup.getPicUrl(),
                R.drawable.face_default_hint, R.drawable.face_default_hint, true, true);
        tvName.setText(emojiGroup.getName());
        return convertView;
    }

    public void setListener(MyEditFaceItemListener listener) {
        this.listener = listener;
    }

    public interface MyEditFaceItemListener{
        void onClick(CTNExpressionModel item);
    }
}
