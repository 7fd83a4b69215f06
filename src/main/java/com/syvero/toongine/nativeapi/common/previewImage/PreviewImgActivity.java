/*
 * Full-screen image pager that reads image sources and options from its launch Intent, fills an
 * ImageGlobal and shows each page in a recycled PinchImageView. onCreate calls getExtra first, so
 * imageGlobal is filled before the adapter is attached and asked for getCount. Pages load through
 * loadImage, which treats each source as an address or as base64 depending on imageType.
 * pageIndexType chooses whether position is shown by a ViewPagerIndicator or by the text index. A
 * tap closes the screen and a long press opens an image menu.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.syvero.adapter.R;
import com.syvero.toongine.adapter.view.ImagePressView;
import com.syvero.toongine.nativeapi.common.previewImage.images.ImageSource;
import com.syvero.toongine.utils.FileHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片预览页面, 使用{@link PinchImageView}显示图片, 长按弹出图片操作菜单, 点击关闭.
 */
public class PreviewImgActivity extends AppCompatActivity {

    /**
     * Extra keys and defaults shared by the getIntent helpers and getExtra. PAGE_INDEX_TYPE_ONE
     * selects the text index instead of the ViewPagerIndicator.
     */
    public static final String PARAM_CURRENT = "current";
    public static final String DEFAULT_IMAGES = "images";
    public static final String PARAM_IMAGE_TYPE = "imageType";
    public static final int DEFAULT_CURRENT = 0;
    public static final int DEFAULT_IMAGE_TYPE = 0;
    public static final String PAGE_INDEX_TYPE = "pageIndexType";
    public static final int DEFAULT_PAGE_INDEX_TYPE = 0;
    public static final int PAGE_INDEX_TYPE_ONE = 1;

    private int imageType = DEFAULT_IMAGE_TYPE;
    private int current = DEFAULT_CURRENT;
    private int pageIndexType = DEFAULT_PAGE_INDEX_TYPE;
    public List<String> images;

    /**
     * getIntent携带参数
     */
    public static Intent getIntent(Activity activity, int current, ArrayList<String> images, int imageType) {
        // Builds on the two-argument overload, which sets the target class and image list, then
        // adds the start page and image type. pageIndexType stays unset here, so the screen falls
        // back to DEFAULT_PAGE_INDEX_TYPE.
        Intent intent = getIntent(activity, images);
        intent.putExtra(PARAM_CURRENT, current);
        intent.putExtra(PARAM_IMAGE_TYPE, imageType);
        return intent;
    }


    /**
     * getIntent携带参数
     */
    public static Intent getIntent(Activity activity, int current, ArrayList<String> images, int imageType, int pageIndexType) {
        Intent intent = getIntent(activity, images);
        intent.putExtra(PARAM_CURRENT, current);
        intent.putExtra(PARAM_IMAGE_TYPE, imageType);
        intent.putExtra(PAGE_INDEX_TYPE, pageIndexType);
        return intent;
    }

    /**
     * getIntent携带参数
     */
    public static Intent getIntent(Activity activity, ArrayList<String> images) {
        Intent intent = new Intent(activity, PreviewImgActivity.class);
        intent.putStringArrayListExtra(DEFAULT_IMAGES, images);
        return intent;
    }

    /**
     * 根据启动当前Activity携带的数据初始化当前数据
     */
    private void getExtra() {
        Intent intent = getIntent();
        current = intent.getIntExtra(PARAM_CURRENT, DEFAULT_CURRENT);
        imageType = intent.getIntExtra(PARAM_IMAGE_TYPE, DEFAULT_IMAGE_TYPE);
        // Without an images extra the list stays null and imageGlobal stays empty, so the pager
        // shows no pages.
        images = intent.getStringArrayListExtra(DEFAULT_IMAGES);
        if (images != null) {
            imageGlobal.setImages(images);
        }
        pageIndexType = intent.getIntExtra(PAGE_INDEX_TYPE, DEFAULT_PAGE_INDEX_TYPE);
    }

    /**
     * 分页序号
     */
    private TextView textView;
    /**
     * Pool of page views: destroyItem returns views here, and instantiateItem takes them back, so
     * scrolling reuses views instead of creating one per page.
     */
    final LinkedList<PinchImageView> viewCache = new LinkedList<>();

    //缩略图配置
    final DisplayImageOptions thumbOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
    //原图加载配置
    final DisplayImageOptions originOptions = new DisplayImageOptions.Builder().build();

    /**
     * Created with the activity instance before onCreate runs, so getExtra can fill it.
     */
    ImageGlobal imageGlobal = new ImageGlobal();
    //PagerAdapter
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return imageGlobal.getTestImagesCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final PinchImageView view;
            // A reused view gets reset() before it is given the new page's image.
            if (viewCache.size() > 0) {
                view = viewCache.remove();
                view.reset();
            } else {
                view = new PinchImageView(PreviewImgActivity.this);
            }
            loadImage(position, view, thumbOptions);
            container.addView(view);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ImagePressView imagePressView = new ImagePressView(PreviewImgActivity.this, true);
                    // position is captured from this instantiateItem call, so the menu gets the
                    // source string of the page this view was created for.
                    imagePressView.longPressBitmap(view.getCurBitmap(), images.get(position));
                    imagePressView.grtBottomView().showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    return false;
                }
            });
            // A single tap closes the preview with the zoom exit animation.
            view.setOnClickListener(view1 -> {
                PreviewImgActivity.this.finish();
                PreviewImgActivity.this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PinchImageView view = (PinchImageView) object;
            container.removeView(view);
            viewCache.add(view);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Runs when the pager settles on a primary page. With pageIndexType 1 it shows a
            // one-based index, e.g. position 0 of 5 images shows 1/5. The image is then loaded
            // again into the current view.
            if (PAGE_INDEX_TYPE_ONE == pageIndexType) {
                setImgIndex(position + 1);
            }
            PinchImageView view = (PinchImageView) object;
            loadImage(position, view, thumbOptions);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity_previewimg);
        getExtra();
        ViewPager pager = (ViewPager) findViewById(R.id.toongine_preview_viewpager);
        textView = (TextView) findViewById(R.id.toongine_preimg_index);
        //PagerAdapter
        pager.setAdapter(pagerAdapter);
        //当前页面
        pager.setCurrentItem(current, false);
        LinearLayout ll = (LinearLayout) findViewById(R.id.viewpager_indicator);
        // The indicator is set up only when there is more than one image. With
        // DEFAULT_PAGE_INDEX_TYPE it receives the indicator layout, the start page and the image
        // count.
        if (pageIndexType == DEFAULT_PAGE_INDEX_TYPE && images != null && images.size() > 1) {
            pager.setOnPageChangeListener(new ViewPagerIndicator(this, pager, ll, current, imageGlobal.getTestImagesCount()));
        } else if (PAGE_INDEX_TYPE_ONE == pageIndexType && images != null && images.size() > 1) {
            textView = (TextView) findViewById(R.id.toongine_preimg_index);
        }
    }

    /**
     * 按imageType加载图片: 0为地址, 1为base64.
     *
     * @param position
     * @param view
     * @param thumbOptions
     */
    private void loadImage(int position, PinchImageView view, DisplayImageOptions thumbOptions) {
        ImageSource image = imageGlobal.getImage(position);
        // getImage returns null for a position outside the list, and then the view is left as it
        // is. imageType 0 hands the origin source to the ImageLoader, and 1 decodes it as base64,
        // where a decoding failure is only printed. Other values load nothing.
        if (image != null) {
            switch (imageType) {
                case DEFAULT_IMAGE_TYPE:
                    ImageGlobal.getImageLoader(this.getApplicationContext())
                            .displayImage(image.getOrigin().source, view);
                    break;
                case 1:
                    try {
                        Bitmap bitmap = FileHelper.base64ToBitmap(image.getOrigin().source);
                        view.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes a one-based position, shows it as position/count and makes the index text visible.
     */
    private void setImgIndex(int position) {
        textView.setText(String.valueOf(position) + "/" + imageGlobal.getTestImagesCount());
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pooled page views along with the activity.
        viewCache.clear();
    }
}
