/*
 * Picks and builds the view that shows a post's pictures, based on the display type, the picture
 * count and, for one picture, its size. In common mode, one picture becomes a PictureOne, exactly
 * four become the four-cell grid, and any other count becomes the nine-cell grid. In write mode,
 * the payload must be a TrendsThumbnailBean, and a PictureWriteTypeMultiPhotoView supplies the
 * single, plain or nine-grid view. Both overloads reject a container width of zero or less,
 * because every child view sizes its cells from it.
 */
package com.syvero.forum.widget.picture;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;

import java.io.Serializable;
import java.util.List;

//图片显示的逻辑
public class PictureFactory {
    public static final int TYPE_COMMON = 1;//图片所在布局容器中的方式
    public static final int TYPE_WRITE = 2;//图片在写作中的方式

    private final static int ratio = 2;

    /**
     * 将多图片转换成对应的规范
     *
     * @param type      显示类型  TYPE_COMMON、 TYPE_WRITE
     * @param parentW   容器宽度
     */

    @Deprecated
    public static View createPictureView(Context context, int type, int w, int h, int parentW, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        // Checked first, in both modes, because each view below divides this width to size its
        // images.
        if (parentW <= 0) {
            throw new RuntimeException("图片布局宽度要求>0 现在是：" + parentW);
        }
        // Any type other than TYPE_COMMON or TYPE_WRITE skips both branches and reaches the final
        // return null.
        if (TYPE_COMMON == type) {
            if (urls == null || urls.size() < 0) {
                throw new RuntimeException("urls is empty");
            }
            int size = urls.size();
            Log.d("PictureFactory", String.format("type:%d,count:%d,w:%d,h:%d,", type, size, w, h));
            // Any count other than 1 or 4 takes the last branch, including 0 and counts above
            // nine; that grid shows at most nine cells.
            if (size == 1) {
                //单图
                if (w <= 0 || h <= 0) {
                    throw new RuntimeException(String.format("要求w>0 h>0 实际w:%d,h:%d", w, h));
                }
                // The orientation flag goes into PictureOne's duration argument. For example,
                // 800x600 gives 0 and 600x800 gives 1, and PictureOne then uses 0.67 or 0.5 of the
                // container width.
                if (w >= h) {
                    return new PictureOne(context, 0, urls, w, h, parentW, serializable, pictureClickBack);
                } else {
                    return new PictureOne(context, 1, urls, w, h, parentW, serializable, pictureClickBack);
                }
            } else if (size == 4) {
                //9宫格的四图
                Log.d("PictureFactory", "九宫格 4图");
                return new PictureGridViewFour(context, parentW, urls, serializable, pictureClickBack);
            } else {
                //九宫格
                Log.d("PictureFactory", "九宫格 ");
                return new PictureGridView(context, parentW, urls, serializable, pictureClickBack);
            }
        } else if (TYPE_WRITE == type) {
            Log.d("PictureFactory", "写作模式 ");
            // In write mode the picture data comes from the payload instead of urls. Any other
            // payload type throws.
            if (serializable instanceof TrendsThumbnailBean) {
                TrendsThumbnailBean params = (TrendsThumbnailBean) serializable;
                PictureWriteTypeMultiPhotoView photoView = new PictureWriteTypeMultiPhotoView(context, (TrendsThumbnailBean) serializable, parentW, pictureClickBack);
                // An image count of zero or less matches neither branch and falls through to
                // return null.
                if (params.getImgCount() == 1) {
                    return photoView.getSingleView();
                } else if (params.getImgCount() > 1) {
                    //  THUMBNAIL_TYPE  0代表普通样式  1 代表九宫格样式
                    if (TrendsConfig.THUMBNAIL_TYPE == 0) {
                        return photoView.getView();
                    } else if (TrendsConfig.THUMBNAIL_TYPE == 1) {
                        return photoView.getNinesView();
                    }
                }
            } else {
                throw new RuntimeException("serializable 不是TrendsThumbnailBean类 " + serializable);
            }
        }
        // The null result is reached for an unknown type or for a write-mode payload with no
        // usable count or style.
        return null;
    }


    /**
     * 将多图片转换成对应的规范
     *
     * @param type      显示类型  TYPE_COMMON、 TYPE_WRITE
     * @param parentW   容器宽度
     */

    public static View createPictureView(Context context, int type,int duration, int w, int h, int parentW, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        // The width rule is the same as in the deprecated overload.
        if (parentW <= 0) {
            throw new RuntimeException("图片布局宽度要求>0 现在是：" + parentW);
        }
        if (TYPE_COMMON == type) {
            if (urls == null || urls.size() < 0) {
                throw new RuntimeException("urls is empty");
            }
            int size = urls.size();
            Log.d("PictureFactory", String.format("type:%d,count:%d,w:%d,h:%d,", type, size, w, h));
            if (size == 1) {
                //单图
                if (w <= 0 || h <= 0) {
                    throw new RuntimeException(String.format("要求w>0 h>0 实际w:%d,h:%d", w, h));
                }
                   // The caller's duration value reaches PictureOne unchanged, so PictureOne's
                   // width rule applies: 0 uses 0.67 of the width and any other value uses 0.5.
                   // The deprecated overload derives this flag from w and h instead.
                   return new PictureOne(context, duration, urls, w, h, parentW, serializable, pictureClickBack);
            } else if (size == 4) {
                //9宫格的四图
                Log.d("PictureFactory", "九宫格 4图");
                return new PictureGridViewFour(context, parentW, urls, serializable, pictureClickBack);
            } else {
                //九宫格
                Log.d("PictureFactory", "九宫格 ");
                return new PictureGridView(context, parentW, urls, serializable, pictureClickBack);
            }
        } else if (TYPE_WRITE == type) {
            Log.d("PictureFactory", "写作模式 ");
            if (serializable instanceof TrendsThumbnailBean) {
                TrendsThumbnailBean params = (TrendsThumbnailBean) serializable;
                PictureWriteTypeMultiPhotoView photoView = new PictureWriteTypeMultiPhotoView(context, (TrendsThumbnailBean) serializable, parentW, pictureClickBack);
                if (params.getImgCount() == 1) {
                    return photoView.getSingleView();
                } else if (params.getImgCount() > 1) {
                    //  THUMBNAIL_TYPE  0代表普通样式  1 代表九宫格样式
                    if (TrendsConfig.THUMBNAIL_TYPE == 0) {
                        return photoView.getView();
                    } else if (TrendsConfig.THUMBNAIL_TYPE == 1) {
                        return photoView.getNinesView();
                    }
                }
            } else {
                throw new RuntimeException("serializable 不是TrendsThumbnailBean类 " + serializable);
            }
        }
        // Reached for an unknown type or for a write-mode payload with no usable count or style.
        return null;
    }

}
