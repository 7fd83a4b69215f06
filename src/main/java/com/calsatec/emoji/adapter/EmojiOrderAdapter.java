/*
 * Fills each row of a list with the pack's image, loaded by URL, and its name for each
 * CTNExpressionModel. It has no click handling of its own.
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

public class EmojiOrderAdapter extends BaseListAdapter<CTNExpressionModel> {
    public EmojiOrderAdapter(Context context, List<CTNExpressionModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.my_order_face_list_item, null);
        }
        ImageView ivImage = (ImageView) ViewHolder.get(convertView, R.id.iv_my_face_image);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.my_face_name);
        CTNExpressionModel emojiGroup = mList.get(position);
        // The picture is loaded by URL through ImageModuleRouter, with face_default_hint given as
        // both drawable arguments.
        ImageModuleRouter.getInstance().displayImageWithOptions(ivImage, emojiGroup.getPicUrl(),
                R.drawable.face_default_hint, R.drawable.face_default_hint, true, true);

        tvName.setText(emojiGroup.getName());
        return convertView;
    }
}
