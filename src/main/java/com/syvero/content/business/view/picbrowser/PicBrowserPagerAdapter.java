/*
 * Feeds a ViewPager from its own list of beans. Each page is a view inflated from a fresh
 * PicBrowserPagerItem, bound, and tagged with both its bean and that item. The tags let
 * getItemPosition find where a page's bean now sits after a list change, and let destroyItem reach
 * the item to call onDestroy. Every list change calls notifyDataSetChanged, which makes the pager
 * ask getItemPosition about each live page.
 */
package com.syvero.content.business.view.picbrowser;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.business.R;

import java.util.ArrayList;
import java.util.List;

public class PicBrowserPagerAdapter<T extends IPicBrowserBean> extends PagerAdapter {

  private final PicBrowserFactory<T>          mBrowserFactory;
  private final List<T>                       mList;

  /**
   * Throws IllegalArgumentException when the factory is null, since every page is built through
   * it.
   */
  public PicBrowserPagerAdapter(PicBrowserFactory<T> browserFactory) {
    this.mList = new ArrayList<>();
    if (browserFactory == null) {
      throw new IllegalArgumentException("PicBrowserFactory connot "
          + "be null in PicBrowserPagerAdapter.");
    }
    mBrowserFactory = browserFactory;
  }

  @Override
  public int getCount() {
    return mList.size();
  }

  /**
   * instantiateItem returns the page view itself as the key, so identity is the match.
   */
  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @NonNull
  @Override
  public View instantiateItem(@NonNull ViewGroup container, int position) {
    T value = mList.get(position);
    PicBrowserPagerItem picItem = mBrowserFactory.createPicItem(value);
    View itemView = LayoutInflater.from(container.getContext()).inflate(picItem.getLayoutResId(),
        container, false);
    picItem.onBindView(itemView);
    itemView.setTag(R.id.content_pic_browser_tag_value, value);
    itemView.setTag(R.id.content_pic_browser_tag_holder, picItem);
    container.addView(itemView);
    return itemView;
  }

  /**
   * Example: with list A, B, C, removing B makes C's page report 1 and B's page report
   * POSITION_NONE, so the pager destroys it; a view without a bean tag stays where it is.
   */
  @Override
  public int getItemPosition(@NonNull Object object) {
    View view = (View) object;
    Object holder = view.getTag(R.id.content_pic_browser_tag_value);
    IPicBrowserBean value = (holder instanceof IPicBrowserBean ? (IPicBrowserBean) holder : null);
    if (value == null) {
      return POSITION_UNCHANGED;
    }
    int i = mList.indexOf(value);
    return i >= 0 ? i : POSITION_NONE;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    View view = (object instanceof View ? ((View) object) : null);
    if (view != null) {
      container.removeView(view);
      Object holder = view.getTag(R.id.content_pic_browser_tag_holder);
      PicBrowserPagerItem pagerItem = (holder instanceof PicBrowserPagerItem ? ((PicBrowserPagerItem
          ) holder) : null);
      if (pagerItem != null) {
        pagerItem.onDestroy();
      }
    }
  }

  public void clear() {
    mList.clear();
    notifyDataSetChanged();
  }

  public int indexOf(T data) {
    return mList.indexOf(data);
  }

  /**
   * Copies the elements into the adapter's own list, so later changes to the argument don't affect
   * it; null leaves the adapter empty.
   */
  public void setItems(List<T> items) {
    mList.clear();
    if (items != null) {
      mList.addAll(items);
    }
    notifyDataSetChanged();
  }

  /**
   * Matching uses equals, and only the first equal element is removed.
   */
  public boolean removeItem(T data) {
    boolean result = false;
    if (mList.contains(data)) {
      mList.remove(data);
      notifyDataSetChanged();
      result = true;
    }
    return result;
  }

  /**
   * Both add helpers skip a bean equal to one already in the list, so duplicates do not enter
   * through them.
   */
  private void appendItem(T data) {
    if (!mList.contains(data)) {
      mList.add(data);
      notifyDataSetChanged();
    }
  }

  private void insertItem(T data, int position) {
    if (!mList.contains(data)) {
      mList.add(position, data);
      notifyDataSetChanged();
    }
  }
}
