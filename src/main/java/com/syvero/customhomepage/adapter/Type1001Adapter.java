/*
 * Shows homepage apps from the base ArrayListAdapter list in one of two modes. In the normal
 * status it shows at most 7 apps and then a trailing "all" tile. In ORG_STATUS it shows up to 8
 * apps and no such tile. Each view shows a title and an icon loaded from the network. Clicks go to
 * OnItemClickAPP: the trailing tile calls onItemClickAll, and any other tile calls onitemClick
 * with its FirstPageInfo. getView and the click handler both find the trailing tile with the same
 * status and count test.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type1001Adapter extends ArrayListAdapter<FirstPageInfo> {
    protected ILoader.Options mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    protected OnItemClickAPP apponclick;
    public static final   int NORMAL_STATUS = 0;
    public static final  int ORG_STATUS = 1;
    /**
     * This is NORMAL_STATUS (0) until setStatus is called.
     */
    protected int mStatus;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1001Adapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1001, null);
        TextView appName = ViewHolder.get(convertView, R.id.appName);
        ImageView appicon = ViewHolder.get(convertView, R.id.appicon);
        // In normal mode the last position is the "all" tile. With 10 apps getCount is 8, so
        // position 7 is "all" and positions 0 to 6 are apps.
        if(mStatus != ORG_STATUS && position == getCount() - 1){
            appicon.setImageResource(R.drawable.hp_allapp_icon);
            appName.setText(mContext.getResources().getString(R.string.hp_all));
        }else {
            FirstPageInfo fpi = getItem(position);
            if (fpi != null) {
                // An empty title sets "" so a recycled view does not keep an old name.
                if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                    appName.setText(fpi.getAppTitle());
                } else {
                    appName.setText("");
                }
                // A null or empty icon URL is passed as "".
                ImageLoaderFactory.getInstance().loadNet(appicon, TextUtils.isEmpty(fpi.getAppIcon())?"":fpi.getAppIcon(), mOptions);
            }
        }
        // A new listener is set on every bind, so it always holds this view's current position.
        convertView.setOnClickListener(new ItemClick(position));
        return convertView;
    }

    @Override
    public int getCount() {
        // For example, ORG_STATUS with 10 apps gives 8. Normal mode with 3 apps gives 4. Normal
        // mode with a null list gives 1, only the "all" tile.
        int count = 0;
        if(mStatus == ORG_STATUS){
            if (mList != null) {
                if (mList.size() > 8) {
                    count = 8;
                } else {
                    count = mList.size();
                }
            }
        }else{
            if (mList != null) {
                if (mList.size() > 7) {
                    count = 7;
                } else {
                    count = mList.size();
                }
            }
            count += 1;
        }
        return count;
    }

    /**
     * No notify happens here; the caller must refresh for the count and the "all" tile to change.
     */
    public void setStatus(int status){
        this.mStatus = status;
    }


    private class ItemClick implements View.OnClickListener {

        private int position;

        public ItemClick(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (apponclick != null) {
                // This test runs at click time, using whatever status and count are current then.
                if(mStatus != ORG_STATUS && position == getCount() - 1){
                    apponclick.onItemClickAll();
                }else {
                    // The FirstPageInfo is looked up by position in the base list, not kept from
                    // when the view was bound.
                    FirstPageInfo fip = getList().get(position);
                    if (fip != null) {
                        apponclick.onitemClick(fip);
                    }
                }
            }
        }
    }

}
