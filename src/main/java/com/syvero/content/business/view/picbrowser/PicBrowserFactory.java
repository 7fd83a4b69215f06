/*
 * Builds one new PicBrowserPagerItem per bean, all sharing the single item config and so the same
 * tap and long-press callbacks.
 */
package com.syvero.content.business.view.picbrowser;

class PicBrowserFactory<T extends IPicBrowserBean> {

  private final PicBrowserItemConfig<T> mItemConfig;

  PicBrowserFactory(PicBrowserItemConfig<T> itemConfig) {
    mItemConfig = itemConfig;
  }

  PicBrowserPagerItem createPicItem(T data) {
    return new PicBrowserPagerItem<>(data, mItemConfig);
  }
}
