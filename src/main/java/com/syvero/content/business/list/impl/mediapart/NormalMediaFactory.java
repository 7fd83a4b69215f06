/*
 * Chooses the media part for one content list item. A null bean, show type or media list gives an
 * EmptyMediaPart. A share-type item goes through getShareMediaPart. Any other item goes through
 * getNormalMediaPart, keyed on its show type and the type of its first non-text media entry. A
 * null result from either path is replaced by an EmptyMediaPart, so createMediaPart never returns
 * null.
 */
package com.syvero.content.business.list.impl.mediapart;

import com.syvero.content.business.constant.Constants;
import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.mediapart.EmptyMediaPart;
import com.syvero.content.business.list.base.mediapart.IMediaPart;
import com.syvero.content.business.list.base.mediapart.IMediaPartFactory;
import com.syvero.content.business.list.bean.ContentListItemBean;
import com.syvero.content.business.list.bean.ContentMediaBean;
import com.syvero.content.business.router.share.bean.ShareContentBean;

import java.util.List;

public class NormalMediaFactory implements IMediaPartFactory<ContentListItemBean> {

    private final IOutSupplier mOutSupplier;

    public NormalMediaFactory(IOutSupplier outSupplier) {
        mOutSupplier = outSupplier;
    }

    @Override
    public IMediaPart createMediaPart(ContentListItemBean bean) {
        Integer showType = null;
        List<ContentMediaBean> mediaList = null;
        if (bean != null) {
            showType = bean.getShowType();
            mediaList = bean.getMediaList();
        }
        IMediaPart mediaPart = null;
        if (showType == null || mediaList == null) {
            mediaPart = new EmptyMediaPart();
        } else {
            // Share items are resolved from the bean's share content only; their media list is not
            // inspected.
            if (showType == Constants.SHOWTYPE_SHARE) {
                mediaPart = getShareMediaPart(bean.getShareContent());
            } else {
                mediaPart = getNormalMediaPart(showType, mediaList);
            }

            // This fallback covers both helper methods, since each can yield null.
            if (mediaPart == null) {
                mediaPart = new EmptyMediaPart();
            }
        }

        return mediaPart;
    }

    /**
     * The show type selects a case, and the media type of the first qualifying entry must match
     * the type expected for that case. If nothing matches, the method returns null and
     * createMediaPart substitutes an EmptyMediaPart.
     */
    private IMediaPart getNormalMediaPart(Integer showType, List<ContentMediaBean> mediaList) {
        ContentMediaBean firstNotText = getFirstNotText(mediaList);
        Integer mediaType = null;
        if (firstNotText != null) {
            mediaType = firstNotText.getType();
        }

        // A list with no qualifying entry leaves mediaType null and skips the switch entirely.
        if (showType != null && mediaType != null) {
            switch (showType) {
                case Constants.SHOWTYPE_NORMAL:
                    if (mediaType == Constants.MEDIA_TYPE_PIC) {

                    }
                    break;
                case Constants.SHOWTYPE_WRITE:
                    if (mediaType == Constants.MEDIA_TYPE_PIC) {

                    }
                    break;
                case Constants.SHOWTYPE_MAP:
                    if (mediaType == Constants.MEDIA_TYPE_MAP) {

                    }
                    break;
                case Constants.SHOWTYPE_VIDEO:
                    if (mediaType == Constants.MEDIA_TYPE_VIDEO) {

                    }
                    break;
                case Constants.SHOWTYPE_AUDIO:
                    if (mediaType == Constants.MEDIA_TYPE_AUDIO) {

                    }
                    break;
            }
        }
        return null;
    }

    private IMediaPart getShareMediaPart(ShareContentBean shareContent) {
        return null;
    }

    /**
     * Returns the first entry whose type is neither null nor 0, skipping null entries along the
     * way. For example, types [0, null, 2] yield the third entry, and a list of only 0 types
     * yields null.
     */
    private ContentMediaBean getFirstNotText(List<ContentMediaBean> mediaList) {
        if (mediaList != null) {
            for (ContentMediaBean mediaBean : mediaList) {
                Integer type = null;
                if (mediaBean != null) {
                    type = mediaBean.getType();
                }

                if(type != null && type != 0) {
                    return mediaBean;
                }
            }
        }
        return null;
    }

}
