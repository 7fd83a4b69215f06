/*
 * A pager adapter that builds one ImageView per BannerBean each time a page is needed. Each bean
 * is stored as its view's tag, so the one shared click listener can tell which banner was tapped.
 * Images are loaded by ToonImageLoader from the bean's image URL. onDestory drops the context,
 * list and listener.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.utils.ForumBasicOnClickListener;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.List;

/**
 * The banners of the discovery page: one image each, its bean as the view's tag for the click.
 */
public class ForumDiscoveryBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<BannerBean> mList;
    private ForumBasicOnClickListener mClickListener;

    public ForumDiscoveryBannerAdapter(Context context, List<BannerBean> list, ForumBasicOnClickListener clickListener) {
        mContext = context;
        mList = list;
        mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list, including after onDestory, gives zero pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so pages are matched by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built every time; none are reused, and destroyItem simply detaches it.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BannerBean bean = mList.get(position);
        // The tag is set before the listener is attached, so the click handler can read the bean
        // through getTag.
        imageView.setTag(bean);
        imageView.setOnClickListener(mClickListener);
        ToonImageLoader.getInstance().displayImage(bean.getImageUrl(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned.
        container.removeView((View) object);
    }

    /**
     * After this call getCount returns 0 and instantiateItem can no longer read mList, so it
     * belongs at the end of the pager's life.
     */
    public void onDestory() {
        mContext = null;
        mList = null;
        mClickListener = null;
    }
}
