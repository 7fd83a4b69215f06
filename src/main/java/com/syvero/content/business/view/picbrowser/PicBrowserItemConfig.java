/*
 * Holds the optional tap and long-press callbacks for pager items. Each PicBrowserPagerItem reads
 * both getters once in its constructor, so a callback set later reaches only items built after
 * that. A null callback means the item adds no click or long-click listener for it.
 */
package com.syvero.content.business.view.picbrowser;

import android.view.View;

class PicBrowserItemConfig<T extends IPicBrowserBean> {

  private OnTapCallback<T>  mOnTapCallback;

  private OnLongCallback<T> mOnLongCallback;

  interface OnTapCallback<T> {

    public void onTap(View view, T data);
  }

  interface OnLongCallback<T> {

    public void onLongClick(View view, T data);
  }

  OnTapCallback<T> getOnTapCallback() {
    return mOnTapCallback;
  }

  void setOnTapCallback(OnTapCallback<T> onTapCallback) {
    this.mOnTapCallback = onTapCallback;
  }

  OnLongCallback<T> getOnLongCallback() {
    return mOnLongCallback;
  }

  void setOnLongCallback(OnLongCallback<T> mOnLongCallback) {
    this.mOnLongCallback = mOnLongCallback;
  }
}
