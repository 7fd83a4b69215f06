/*
 * Shows the shop's emoji packs as list rows, each with a picture loaded by URL and a name. It
 * overrides getItem to return null when the list is null or empty.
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
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;
import com.calsatec.emoji.router.ImageModuleRouter;

import java.util.List;

public class EmojiShopAdapter extends BaseListAdapter<TNPFaceShopOutputForm> {

    @Override
    public TNPFaceShopOutputForm getItem(int position) {
        // Returns null for a null or empty list; otherwise mList.get runs, so an index past the
        // end still throws IndexOutOfBoundsException.
        if (mList != null && !mList.isEmpty()) {
            return mList.get(position);
        }
        return null;
    }

    public EmojiShopAdapter(Context context, List<TNPFaceShopOutputForm> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated only when no recycled row is available.
            convertView = View.inflate(mContext, R.layout.face_shop_common_item, null);
        }
        ImageView faceImage = (ImageView) ViewHolder.get(convertView, R.id.face_image);
        TextView faceName = (TextView) ViewHolder.get(convertView, R.id.face_name);

        // Reads mList directly instead of calling getItem, so the null and empty checks in getItem
        // do not apply here.
        TNPFaceShopOutputForm form = mList.get(position);
        ImageModuleRouter.getInstance().displayImageWithOptions(faceImage, form.getPicUrl(),
                R.drawable.face_default_hint, R.drawable.face_default_hint, true, true);
        faceName.setText(form.getName());
        return convertView;
    }
}
