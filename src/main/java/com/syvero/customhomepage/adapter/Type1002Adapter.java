/*
 * Shows homepage apps as cards with a title, a subtitle and a picture loaded from the network.
 * Positions are laid out in pairs. An interval line gets a side margin based on whether its
 * position is even or odd, and it is hidden for the first pair. A tap hands the bound
 * FirstPageInfo to OnItemClickAPP.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type1002Adapter extends ArrayListAdapter<FirstPageInfo> {
    protected ILoader.Options mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    protected OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1002Adapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1002, null);
        TextView titleTextview = ViewHolder.get(convertView, R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView, R.id.subtitleTextview);
        ImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);
        View intervalline = ViewHolder.get(convertView, R.id.intervalline);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) intervalline.getLayoutParams();

        // Even positions get a left margin of hp_px_15 and odd positions a right margin. For
        // example, position 4 is indented on the left and position 5 on the right.
        if (position % 2 == 0) {
            layoutParams.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_15), 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_15), 0);
        }
        intervalline.setLayoutParams(layoutParams);
        // The first two positions show no interval line.
        if (position == 0 || position == 1) {
            intervalline.setVisibility(View.GONE);
        } else {
            intervalline.setVisibility(View.VISIBLE);
        }


        // When getItem returns null, the texts, picture and click listener stay as the recycled
        // view had them.
        FirstPageInfo fpi = getItem(position);
        if (fpi != null) {
            // Empty titles clear the recycled view's previous text.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                titleTextview.setText(fpi.getAppTitle());
            } else {
                titleTextview.setText("");
            }
            if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                subtitleTextview.setText(fpi.getAppSubTitle());
            } else {
                subtitleTextview.setText("");
            }
            // A null or empty picture URL is passed as "".
            ImageLoaderFactory.getInstance().loadNet(typebImage, TextUtils.isEmpty(fpi.getAppPic())?"":fpi.getAppPic(), mOptions);
            // The listener keeps the bean itself, so a click always reports the data bound here.
            convertView.setOnClickListener(new OnItemClick(fpi));
        }
        return convertView;
    }


    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View view) {
            // A tap does nothing while no listener is set.
            if (fpi != null) {
                if(apponclick != null)
                    apponclick.onitemClick(fpi);
            }
        }
    }
}
