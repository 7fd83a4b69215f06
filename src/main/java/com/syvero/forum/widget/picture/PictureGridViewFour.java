/*
 * Shows exactly four thumbnails as squares the same size as a nine-grid cell, so a four-picture
 * post lines up with other grids of the same width. The data constructor stores the inputs,
 * inflates the four-cell layout, sizes the cells, hides what the count does not fill, wires the
 * tap and long-press callbacks, and then loads each thumbnail through ToonImageLoader.
 */
package com.syvero.forum.widget.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;

import java.io.Serializable;
import java.util.List;

public class PictureGridViewFour extends LinearLayout {
    /**
     * At most four list items are shown or read.
     */
    private static final int MAX_COUNT = 4;

    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    int mSpace = ScreenUtils.dp2px(3);
    /**
     * Slots 0 and 1 take the views with ids nines_image_0 and _1. Slots 2 and 3 take nines_image_3
     * and _4.
     */
    private ImageView[] nines_images;
    {nines_images = new ImageView[4];}

    private View secondLine;
    private View mSceondLayout;

    int width;
    List<TrendsThumbnailBeanItem> urls;
    Serializable serializable;
    IPictureClickBack pictureClickBack;

    public PictureGridViewFour(Context context, int parentW, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        width = parentW;
        this.urls = urls;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * These constructors run initView with no list and a width of 0. The data checks then return
     * early, and no images load.
     */
    public PictureGridViewFour(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PictureGridViewFour(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("NewApi")
    public PictureGridViewFour(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The ids are not consecutive: list index 2 lands on the view with id nines_image_3, and index
     * 3 on nines_image_4.
     */
    public void initView(Context context) {
        View root = inflate(context, R.layout.picture_gridview_four, this);
        nines_images[0] = root.findViewById(R.id.nines_image_0);
        nines_images[1] = root.findViewById(R.id.nines_image_1);
        nines_images[2] = root.findViewById(R.id.nines_image_3);
        nines_images[3] = root.findViewById(R.id.nines_image_4);

        secondLine = root.findViewById(R.id.nines_second_line_view);
        mSceondLayout = root.findViewById(R.id.nines_second_line);

        // The width is divided by three, not two, so each cell matches a nine-grid cell for the
        // same container. For example, width 900 with a 9 px gap gives 294 px squares.
        int size = (width - 2 * mSpace) / 3;
        for (ImageView img : nines_images) {
            img.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            img.setMaxHeight(size);
            img.setMaxWidth(size);
        }

        checkViewByDate();
    }

    private void checkViewByDate() {
        if (urls == null) {
            return;
        }

        int size = Math.min(MAX_COUNT, urls.size());

        // With fewer than three images, the second row and its divider are hidden. With three, the
        // row stays and only slot 3 is hidden by the loop below.
        if (size < 3) {
            secondLine.setVisibility(GONE);
            mSceondLayout.setVisibility(GONE);
        }
        if (size < MAX_COUNT) {
            for (int i = size; i < MAX_COUNT; i++) {
                nines_images[i].setVisibility(GONE);
            }
        }
        // Listeners are attached only after the null check above has passed.
        setListener();
    }

    private void setListener() {
        int size = Math.min(MAX_COUNT, urls.size());
        for (int i = 0; i < size; i++) {
            final int j = i;
            // Without a callback, the cells get no tap handling.
            if (pictureClickBack == null) {
                continue;
            }

            nines_images[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pictureClickBack.click(j, urls.get(j), serializable);
                }
            });

            nines_images[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    pictureClickBack.longClick(j, urls.get(j), serializable);
                    // Consumes the long press, so the tap callback does not also fire.
                    return true;
                }
            });
        }
    }

    private void loadDate() {
        // Loads the thumb of each of the first four items into the matching slot, in order.
        int size = Math.min(MAX_COUNT, urls.size());
        for (int i = 0; i < size; i++) {
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(urls.get(i).getThumb()), nines_images[i], config);
        }
    }
}
