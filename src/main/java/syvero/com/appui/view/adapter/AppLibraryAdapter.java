/*
 * Backs a list view of web apps, filling each row with the app's name, remark and rounded icon.
 * Row views are reused when the list view passes one in. The last row hides its divider.
 * refreshData swaps in a new list, but the list view only redraws after the caller notifies it.
 */
package syvero.com.appui.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import appui.systoon.com.appui_project.R;

import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.display.RoundedBitmapDisplayer;

import java.util.List;

import syvero.com.appui.model.bean.WebAppInfo;
import com.syvero.tutils.ui.ViewHolder;

public class AppLibraryAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<WebAppInfo> mTNPBizApp;
    protected DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(2))
            .showImageOnLoading(R.drawable.default_app_image)
            .showImageForEmptyUri(R.drawable.default_app_image).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public AppLibraryAdapter(Context context, List<WebAppInfo> tnpBizApps) {
        this.mContext = context;
        mTNPBizApp = tnpBizApps;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn until data arrives.
        return mTNPBizApp != null ? mTNPBizApp.size() : 0;
    }

    @Override
    public WebAppInfo getItem(int i) {
        return mTNPBizApp.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row index, so ids do not stay stable when items move.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View tempView = view;
        WebAppInfo tnpBizApp = mTNPBizApp.get(i);
        TextView title;
        TextView subTitle;
        ImageView icon;
        View divider;
        // Inflates only when no recycled view is passed in; otherwise every child view below is
        // overwritten.
        if (tempView == null) {
            tempView = mInflater.inflate(R.layout.item_web_app, null);
        }
        title = ViewHolder.get(tempView, R.id.tv_icon_double_text_arrow_title);
        subTitle = ViewHolder.get(tempView, R.id.tv_icon_double_text_arrow_subTitle);
        icon = ViewHolder.get(tempView, R.id.iv_icon_double_text_arrow_icon);
        divider = ViewHolder.get(tempView,R.id.v_item_icon_double_text_divider);
        // Null name and remark become empty text so a reused row does not keep the previous app's
        // values.
        title.setText(tnpBizApp.getName() != null ? tnpBizApp.getName() : "");
        subTitle.setText(tnpBizApp.getRemark() != null ? tnpBizApp.getRemark() : "");
        ImageLoader.getInstance().displayImage(tnpBizApp.getIcon(), icon, options);
        // 最后一项不显示分割线
        if(i == mTNPBizApp.size() - 1){
            // Both branches are needed because views are reused. With 5 apps, row 4 hides its
            // divider and rows 0 to 3 show it.
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        return tempView;

    }

    /**
     * Replaces the list reference only and does not call notifyDataSetChanged.
     */
    public void refreshData(List<WebAppInfo> tnpBizApps) {
        mTNPBizApp = tnpBizApps;
    }
}
