/*
 * Binds share-option beans to item views in either a list-row layout or a grid-item layout, chosen
 * once by isList at construction. Each item shows the bean's title and uses its image resource as
 * the icon background. In grid mode the icon is forced to a square of side LENGTH.
 */
package com.syvero.tshare.third.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tshare.R;
import com.syvero.tshare.store.adapter.ToonBaseAdapter;
import com.syvero.tshare.third.share.bean.ShareShowUIBean;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

public class ToonShareAdapter extends ToonBaseAdapter<ShareShowUIBean,ToonBaseAdapter.ToonBaseHolder> {

    private boolean isList;

    /**
     * Computed once, when the class loads, so every grid icon shares the same side length.
     */
    private static final int LENGTH = ScreenUtil.getViewWidth(180);

    public ToonShareAdapter(Context context, List<ShareShowUIBean> list, boolean isList) {
        super(context, list);
        this.isList = isList;
    }

    @Override
    protected ToonBaseHolder createViewHolder(int position, ViewGroup parent) {
        // Inflated with a null parent, so the root view's layout params from XML are not applied.
        return isList ?new ToonBaseHolder(View.inflate(getContext(), R.layout.share_popupwindow_list_item, null)):
                new ToonBaseHolder(View.inflate(getContext(), R.layout.share_popupwindow_item, null));
    }

    @Override
    protected void bindViewHolder(ToonBaseHolder holder, int position, ShareShowUIBean bean) {
        ImageView ivItem = (ImageView) holder.getView(R.id.iv_share_item);

        TextView tvItem = (TextView) holder.getView(R.id.tv_share_item);
        if (!isList){
            // The cast requires the icon's parent in the grid layout to be a LinearLayout; any
            // other parent throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivItem.getLayoutParams();
            params.height = LENGTH;
            params.width = LENGTH;
            ivItem.setLayoutParams(params);
        }
        tvItem.setText(bean.getShareTitle());
        // The image is set as the background, not the source, so it is stretched to the view's
        // size.
        ivItem.setBackgroundResource(bean.getShareImageId());
    }


}
