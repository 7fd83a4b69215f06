/*
 * AdapterView adapter for the main-app entries. Icon size and name text size come from
 * FontConvertUtil. The icon is an add drawable, a drawable resource id held as digits in the icon
 * string, or an image the loader fetches. setList refreshes only when the new items differ by
 * toString from the current ones. clearAdapter empties and drops the list, after which getCount
 * returns 0.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class ForumMainAppAdapter extends BaseAdapter {

    private Context context;
    private ToonDisplayImageConfig config;
    /**
     * Held by reference, not copied, so clearAdapter also empties the list the caller passed in.
     */
    private List<ForumMainAppsItem> mList;

    public ForumMainAppAdapter(List<ForumMainAppsItem> list, Context context) {
        mList = list;
        this.context = context;
        config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setList(List<ForumMainAppsItem> list) {
        // A null list counts as changed, so the current list is kept but notifyDataSetChanged
        // still runs.
        if (checkDataChange(list)) {
            if(list!=null) {
                mList = list;
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Items are compared pairwise by toString. Equal sizes with equal strings at every index
     * return false, so display changes are detected only if ForumMainAppsItem.toString covers the
     * displayed fields.
     */
    private boolean checkDataChange(List<ForumMainAppsItem> list){
        boolean isChange=true;
        if(list==null||mList==null||list.size()!=mList.size()){
            return isChange;
        }else{
            int size=list.size();
            for(int i=0;i<size;i++){
                ForumMainAppsItem item=list.get(i);
                isChange=!TextUtils.equals(item.toString(),mList.get(i).toString());
                if(isChange){
                    return isChange;
                }
            }
        }
        return isChange;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.content_item_forum_main_app_item, null);
        }

        ImageView icon = ViewHolder.get(convertView, R.id.forum_main_app_item_icon);
        ViewGroup.LayoutParams para = icon.getLayoutParams();
        // Width and height are set on every bind from the same 32 base value, keeping the icon
        // square.
        para.width = FontConvertUtil.getRealDpToPxValue("DX2", 32);
        para.height = FontConvertUtil.getRealDpToPxValue("DX2", 32);
        icon.setLayoutParams(para);
        TextView name = ViewHolder.get(convertView, R.id.forum_main_app_item_name);
        if (name != null) {
            // The text size is given in dip units, scaled from the 13 base value.
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 13));
        }

        ForumMainAppsItem item = mList.get(position);
        if (item != null) {
            // Image and background are cleared first so a recycled row does not keep the previous
            // icon. The add and resource-id cases draw as the background, and loaded images draw
            // as the image.
            icon.setImageResource(R.drawable.transparent);
            icon.setBackgroundResource(R.color.transparent);
            if(item.isAdd()){
                icon.setBackgroundResource(R.drawable.content_icon_forum_main_addapp);
            } else if (!TextUtils.isEmpty(item.getIcon())&&TextUtils.isDigitsOnly(item.getIcon())){
                // An all-digit icon is taken as a drawable resource id; an empty string goes to
                // the image loader instead.
                icon.setBackgroundResource(Integer.parseInt(item.getIcon()));
            }else {
                ToonImageLoader.getInstance().displayImage(item.getIcon(), icon, config);
            }

            if (name != null) {
                name.setText(item.getName());
            }
        }
        return convertView;
    }

    public void clearAdapter() {
        if (mList != null) {
            mList.clear();
        }

        mList = null;
        // References are dropped after the list is cleared, so getView must not run after this
        // call.
        context = null;
        config = null;
    }
}
