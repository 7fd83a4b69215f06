/*
 * Lays out up to nine thumbnails as square cells in rows of three inside a container of known
 * width. The data constructor stores the list, width, payload and callback, inflates the layout,
 * sizes each cell to a third of the width, and hides the rows and cells the count does not fill.
 * It then wires the tap and long-press callbacks and asks ToonImageLoader to fetch each thumbnail
 * into its cell.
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

public class PictureGridView extends LinearLayout {
    /**
     * Caps both the cells shown and the items read from the list; later items are ignored.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Shared by every cell: it shows a placeholder while loading, caches in memory and on disk,
     * and decodes as RGB_565.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * The gap between cells, in pixels. The three cells in a row share width minus two of these
     * gaps.
     */
    int mSpace = ScreenUtils.dp2px(3);
    /**
     * Slot i shows list item i. The slots are filled from the layout in initView.
     */
    private ImageView[] nines_images;
    { nines_images = new ImageView[9];}

    private View secondLine;
    private View thrirdLine;

    private View secondLayout;
    private View thrirdLayout;

    int width;
    List<TrendsThumbnailBeanItem> urls;
    Serializable serializable;
    IPictureClickBack pictureClickBack;

    /**
     * The fields must be set before initView, because it reads width and urls. loadDate runs last,
     * once the cells exist and are sized.
     */
    public PictureGridView(Context context, int parentW, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        width = parentW;
        this.urls = urls;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * The layout-inflation constructors set no data and do not call initView, so the cells stay
     * unset; only the five-argument constructor builds the grid.
     */
    public PictureGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public PictureGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void initView(Context context) {
        View root = inflate(context, R.layout.picture_gridview, this);
        nines_images[0] = root.findViewById(R.id.nines_image_0);
        nines_images[1] = root.findViewById(R.id.nines_image_1);
        nines_images[2] = root.findViewById(R.id.nines_image_2);
        nines_images[3] = root.findViewById(R.id.nines_image_3);
        nines_images[4] = root.findViewById(R.id.nines_image_4);
        nines_images[5] = root.findViewById(R.id.nines_image_5);
        nines_images[6] = root.findViewById(R.id.nines_image_6);
        nines_images[7] = root.findViewById(R.id.nines_image_7);
        nines_images[8] = root.findViewById(R.id.nines_image_8);

        secondLine = root.findViewById(R.id.nines_second_line_view);
        thrirdLine = root.findViewById(R.id.nines_third_line_view);

        secondLayout = root.findViewById(R.id.nines_second_line);
        thrirdLayout = root.findViewById(R.id.nines_third_line);


        //根据宽度设置大小
        int size = (width - 2 * mSpace) / 3;
        // Every cell becomes a square of (width - 2*mSpace)/3. For example, width 900 with a 9 px
        // gap gives (900 - 18) / 3 = 294 px.
        for (ImageView img : nines_images) {
            img.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            img.setMaxHeight(size);
            img.setMaxWidth(size);
        }

        //根据数据改变视图
        checkViewByDate();
    }

    /**
     * 根据图片数量改变可见性
     */
    private void checkViewByDate() {
        // With no list, nothing is hidden and no listeners are attached.
        if (urls == null) {
            return;
        }

        int size = Math.min(MAX_COUNT, urls.size());

        // For example, 5 images gives size 5, so the third row and its divider are hidden. The
        // loop below then hides cells 5 to 8. With three or fewer images, only the second row is
        // hidden here, and the loop hides cells 3 to 8.
        if (size <= 3) {
            if (secondLine != null) {
                secondLine.setVisibility(GONE);
            }
            if (secondLayout != null) {
                secondLayout.setVisibility(GONE);
            }
        } else if (size <= 6) {
            if (thrirdLine != null) {
                thrirdLine.setVisibility(GONE);
            }
            if (thrirdLayout != null) {
                thrirdLayout.setVisibility(GONE);
            }
        }

        // Each cell past the count is hidden one by one, so a partly filled row keeps its leftmost
        // cells.
        if (size < MAX_COUNT) {
            for (int i = size; i < MAX_COUNT; i++) {
                nines_images[i].setVisibility(GONE);
            }
        }

        // Called from here, after the visibility pass, so listeners are attached only once the
        // list is known to be non-null.
        setListener();
    }

    public void setListener() {
        int size = Math.min(MAX_COUNT, urls.size());
        for (int i = 0; i < size; i++) {
            // This copy of the loop index lets each anonymous listener keep its own position.
            final int j = i;
            // With no callback, the cells are shown but do not react to taps.
            if (pictureClickBack == null) {
                continue;
            }

            nines_images[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up in the stored list when the tap happens, using the
                    // captured index.
                    pictureClickBack.click(j, urls.get(j), serializable);
                }
            });

            nines_images[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    pictureClickBack.longClick(j, urls.get(j), serializable);
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }
    }


    private void loadDate() {
        // Only the first nine items are loaded, matching the visible cells. Each thumb path goes
        // through UrlUtils.getHttpUrl before display.
        int size = Math.min(MAX_COUNT, urls.size());
        for (int i = 0; i < size; i++) {
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(urls.get(i).getThumb()), nines_images[i], config);
        }
    }


}
