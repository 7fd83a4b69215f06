/*
 * Carries the picture browser's options as a Serializable object that can only be made through the
 * nested Builder: the bean list, start index, long-press, count and anchor flags, edit mode and
 * exit animation. Code in this package reads them through package-private getters. createManager
 * turns the editMode flag into either an EditBrowserManager or a NormalBrowserManager bound to the
 * given view. Serializing it succeeds only if the list and each bean in it are serializable.
 */
package com.syvero.content.business.view.picbrowser;

import java.io.Serializable;
import java.util.List;

public class PicBrowserConfig implements Serializable {

  public static final String PIC_BROWSER_CONFIG = "picBrowserConfig";
  private          boolean                  editMode;
  private          List<IPicBrowserBean>    data;
  private          int                      initShowIndex;
  private          boolean                  needLongClick;
  private          boolean                  needPicCount;
  private          boolean                  needPicAnchor;
  private          int                      exitAnimRes;

  /**
   * Private so that Builder is the only way in; values are stored as given, with no check that
   * initShowIndex falls inside data.
   */
  private PicBrowserConfig(boolean editMode, List<IPicBrowserBean> data, int initShowIndex,
      boolean needLongClick, boolean needPicCount, boolean needPicAnchor, int exitAnimRes) {
    this.editMode = editMode;
    this.data = data;
    this.initShowIndex = initShowIndex;
    this.needLongClick = needLongClick;
    this.needPicCount = needPicCount;
    this.needPicAnchor = needPicAnchor;
    this.exitAnimRes = exitAnimRes;
  }

  boolean isEditMode() {
    return editMode;
  }

  List<IPicBrowserBean> getData() {
    return data;
  }

  int getInitShowIndex() {
    return initShowIndex;
  }

  boolean isNeedLongClick() {
    return needLongClick;
  }

  boolean isNeedPicCount() {
    return needPicCount;
  }

  int getExitAnimRes() {
    return exitAnimRes;
  }

  boolean isNeedPicAnchor() {
    return needPicAnchor;
  }

  /**
   * Each call builds and returns a new manager holding this config and the given view.
   */
  IPicBrowserContract.IPicBrowserManager createManager(IPicBrowserContract.IPicBrowserView
      picBrowserView) {
    IPicBrowserContract.IPicBrowserManager  picBrowserManager;
    if (editMode) {
      picBrowserManager = new EditBrowserManager(this, picBrowserView);
    } else {
      picBrowserManager = new NormalBrowserManager(this, picBrowserView);
    }
    return picBrowserManager;
  }

  /**
   * Fields not set keep Java defaults: false flags, index 0, exitAnimRes 0 and a null data list.
   */
  public static class Builder {

    private boolean                  editMode;
    private List<IPicBrowserBean>    data;
    private int                      initShowIndex;
    private boolean                  needLongClick;
    private boolean                  needPicCount;
    private boolean                  needPicAnchor;
    private int                      exitAnimRes;

    public Builder setEditMode(boolean editMode) {
      this.editMode = editMode;
      return this;
    }

    public Builder setData(List<IPicBrowserBean> data) {
      this.data = data;
      return this;
    }

    public Builder setInitShowIndex(int initShowIndex) {
      this.initShowIndex = initShowIndex;
      return this;
    }

    public Builder needLongClick(boolean needLongClick) {
      this.needLongClick = needLongClick;
      return this;
    }

    public Builder needPicCount(boolean needPicCount) {
      this.needPicCount = needPicCount;
      return this;
    }

    public Builder needPicAnchor(boolean needPicAnchor) {
      this.needPicAnchor = needPicAnchor;
      return this;
    }

    /**
     * Despite the name, each call replaces the earlier value.
     */
    public Builder addExitAnimRes(int exitAnimRes) {
      this.exitAnimRes = exitAnimRes;
      return this;
    }

    /**
     * The data list is handed over by reference, so later changes made through the caller's list
     * show up in every config built from it.
     */
    public PicBrowserConfig createPicBrowserConfig() {
      return new PicBrowserConfig(editMode, data, initShowIndex, needLongClick, needPicCount,
          needPicAnchor, exitAnimRes);
    }
  }

}
