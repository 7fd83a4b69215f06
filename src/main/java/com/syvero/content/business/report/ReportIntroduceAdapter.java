/*
 * Feeds a grid with one tile per chosen image, followed by a final add tile. getCount is always
 * the list size plus one, and getView draws the last position as the add tile. That tile is hidden
 * once the count reaches CNT. Image tiles load local files and show a delete mark, whose taps go
 * to ReportDeleteImageContract only while isDel is true. Each tile is a square a quarter of the
 * screen width less 50 dp wide.
 */
package com.syvero.content.business.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class ReportIntroduceAdapter extends BaseAdapter {

    private List<ReportImageSource> list;
    private Context mContext;
    /**
     * This defaults to true, so a new adapter accepts delete taps until setIsDel(false) is called.
     */
    private boolean isDel = true;
    private int columnWidth = 0;
    private ReportDeleteImageContract listener;
    private ToonDisplayImageConfig options;
    /**
     * When the total count reaches 10, that is 9 images plus the add tile, the add tile is hidden
     * so no more images can be added.
     */
    private static final int CNT = 10;

    public ReportIntroduceAdapter(Context context,
                                  List<ReportImageSource> list, ReportDeleteImageContract listener) {
        super();
        this.mContext = context;
        this.list = list;
        this.listener = listener;
        // For example, on a 1080 px wide screen where dp2px(50) is 150, each tile is (1080 - 150)
        // / 4 = 232 px. The size is computed once, in the constructor.
        columnWidth = (ScreenUtils.widthPixels - ScreenUtils.dp2px(50)) / 4;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving only the add tile.
        return list == null ? 1 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add tile sits at the last position, as getView draws it, and has no item.
        return position == getCount() - 1 ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext,
                    R.layout.report_source_image_item, null);
        }

        ImageView sourceImage = ViewHolder.get(convertView, R.id.image_item);
        ImageView deleteImage = ViewHolder.get(convertView, R.id.delete_image_item);
        // A new listener is attached on every bind and captures this call's position, so a
        // recycled view always reports its current position.
        deleteImage.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                if (isDel) {
                    listener.onDeleteImageClick(position);
                    // The grid redraws after the listener has run, so a list change made through
                    // the listener shows at once.
                    notifyDataSetChanged();
                }
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(columnWidth,
                columnWidth);
        sourceImage.setLayoutParams(lp);


        // The final position is always the add tile. Only the image branch reads list, so a null
        // list is never touched here.
        if (position == getCount() - 1) {
            if (getCount() == CNT) {
                sourceImage.setVisibility(View.GONE);
            } else {
                sourceImage.setVisibility(android.view.View.VISIBLE);
            }
            deleteImage.setVisibility(android.view.View.GONE);
            // A quarter of the width on each side shrinks the drawable to half the tile, centred.
            sourceImage.setPadding(columnWidth / 4, columnWidth / 4, columnWidth / 4, columnWidth / 4);
            sourceImage.setImageResource(R.drawable.frame_agency_choose_adds);
        } else {
            sourceImage.setVisibility(android.view.View.VISIBLE);
            deleteImage.setVisibility(android.view.View.VISIBLE);
            String httpUrl = list.get(position).getImageSourceURL();
            // Both branches reset the visibility, padding and image source, because a recycled
            // view may previously have been the add tile or an image tile.
            sourceImage.setBackgroundResource(0);
            sourceImage.setPadding(ScreenUtils.dp2px(1),ScreenUtils.dp2px(1),ScreenUtils.dp2px(1),ScreenUtils.dp2px(1));
            // The display options are built once, on the first image tile, and reused. RGB_565
            // halves the memory per pixel compared with ARGB_8888.
            if (null == options) {
                options = new ToonDisplayImageConfig.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
            ToonImageLoader.getInstance().displayImage("file://" + httpUrl, sourceImage,
                    options);
        }
        return convertView;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list
     * appear on the next notify.
     */
    public void setNotifyData(List<ReportImageSource> data) {
        list = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, which may be null before any images have been chosen.
     */
    public List<ReportImageSource> getData() {
        return list;
    }

}
