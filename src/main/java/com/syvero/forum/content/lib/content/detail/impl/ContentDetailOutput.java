/*
 * Holds one content detail record as plain fields and turns it into the ordered list of display
 * items that a detail screen renders. convertBean parses the detailContent JSON array into media
 * entries and maps each title, text, picture, video, voice and map entry to its own item bean. It
 * then adds one optional location-and-browse item built from the location JSON and browseNumber.
 * The rssId prefix picks an edit mode, which decides whether pictures are grouped into one square
 * grid item or kept inline with a shared preview list. Fields are read when convertBean is called,
 * so set them first.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.dependencies.bean.ImageUrlBean;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailImageBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLocationAndBrowseItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailMapBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailSquareImageBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTextBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTitleBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVideoBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVoiceBean;
import com.syvero.tutils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailOutput implements IContentDetailOutput {

    /**
     * Entry type codes. convertBean compares each parsed media entry's type only with TEXT,
     * PICTURE, MAP, VIDEO, VOICE and TITLE, and it drops entries of any other type.
     */
    public static final int TYPE_FEED = -1;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_MAP = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VOICE = 4;
    public static final int TYPE_TITLE = 5;
    public static final int TYPE_SHARE = 6;
    public static final int TYPE_LOCATION = 7;
    public static final int TYPE_SQUARE_PICTURE = 100;
    public static final int TYPE_COMMENT = 101;
    public static final int TYPE_LIKE = 102;
    public static final int TYPE_COMMENT_LIKE_TAB = 103;
    public static final int TYPE_COMMENT_LIKE_EMPTY_FOOTER = 104;
    public static final int TYPE_DIVISION = 105;
    public static final int TYPE_BROWSE = 106;

    /**
     * An rssId that starts with this prefix makes getEditMode return 9, so pictures are grouped
     * into one square item.
     */
    private static final String simpleModel = "n_";//简易编辑器
    /**
     * An rssId with this prefix yields mode 10, the same result as an rssId with no known prefix.
     */
    private static final String seniorModel = "e_";//高级编辑器
    public static final Integer NET_BEAN_TYPE_LINK = 2;

    public static final int TYPE_COMMENT_EMPTY = -2;
    public static final int TYPE_LIKE_EMPTY = -3;

    private String createTime;
    private String infos;
    private String likeCount;
    private String isCollected;
    private String diffusionCount;
    private String commentCount;
    private String groupFeedId;
    private String feedId;
    private String groupName;
    /**
     * JSON array of media entries parsed by convertBean; when it is null or empty, convertBean
     * returns an empty list.
     */
    private String detailContent;
    /**
     * JSON object parsed into the location-and-browse item; its address is one of the two values
     * that decide whether that item is shown.
     */
    private String location;
    private String readReceiptStatus;
    private String readReceiptCount;
    private String editMode;
    /**
     * Its prefix selects the edit mode used for picture entries.
     */
    private String rssId;
    private String classifyName;
    private String likeStatus;
    private String status;
    private Long classifyId;
    private AuthorBean author;
    /**
     * Only a value above zero appears in the location-and-browse item.
     */
    private Integer browseNumber;
    private Integer isEssential;
    private Integer isHot;
    private String contentId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Integer getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(Integer browseNumber) {
        this.browseNumber = browseNumber;
    }

    public Integer getIsEssential() {
        return isEssential;
    }

    public void setIsEssential(Integer isEssential) {
        this.isEssential = isEssential;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    /**
     * True only when the flag is exactly 1; null, 0 or any other value gives false.
     */
    public boolean isEssentialStatus() {
        return getIsEssential() != null ? getIsEssential() == 1 : false;
    }

    /**
     * Same rule as isEssentialStatus: true only for exactly 1.
     */
    public boolean isHotStatus() {
        return getIsHot() != null ? getIsHot() == 1 : false;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public Long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Long classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getDiffusionCount() {
        return diffusionCount;
    }

    public void setDiffusionCount(String diffusionCount) {
        this.diffusionCount = diffusionCount;
    }

    public String getEditMode() {
        return editMode;
    }

    public void setEditMode(String editMode) {
        this.editMode = editMode;
    }

    /**
     * Returns the author's identity id, not the feedId field, and returns null when no author is
     * set.
     */
    @Deprecated
    public String getFeedId() {
        return author != null ? author.getIdentityId() : null;
    }

    public String getIdentityId() {
        return author != null ? author.getIdentityId() : null;
    }

    /**
     * Writes through to the author object; when no author is set, the id is dropped.
     */
    public void setIdentityId(String identityId) {
        if (author != null) {
            author.setIdentityId(identityId);
        }
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReadReceiptCount() {
        return readReceiptCount;
    }

    public void setReadReceiptCount(String readReceiptCount) {
        this.readReceiptCount = readReceiptCount;
    }

    public String getReadReceiptStatus() {
        return readReceiptStatus;
    }

    public void setReadReceiptStatus(String readReceiptStatus) {
        this.readReceiptStatus = readReceiptStatus;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds the display items in entry order, then appends the grouped square item if one exists,
     * then the location-and-browse item if it exists.
     */
    @Override
    public List<IContentDetailItemBean> convertBean() {
        List<IContentDetailItemBean> convertBeans = new ArrayList<>();
        ContentDetailSquareImageBean squareImageBean = null;
        if (!TextUtils.isEmpty(detailContent)) {
            // A null parse result is replaced by an empty list, so the preview list and the loop
            // below still run without a null check.
            List<ContentDetailMediaOutput> itemBeans = JsonConversionUtil.fromJsonList(detailContent, ContentDetailMediaOutput.class);
            if (itemBeans == null) {
                itemBeans = new ArrayList<>();
            }

            // Built from every picture entry before the loop, so in mode 10 each inline image item
            // carries the same list of all pictures; for example, three pictures give each image
            // item a three-entry list.
            ImageUrlListBean urlListBean = getPreviewImageParamList(itemBeans);

            for (ContentDetailMediaOutput itemBean : itemBeans) {
                if (itemBean != null) {
                    if (itemBean.getType() == TYPE_TITLE) {
                        ContentDetailTitleBean titleBean = createTitleBean(itemBean);
                        if (titleBean != null) {
                            convertBeans.add(titleBean);
                        }
                    } else if (itemBean.getType() == TYPE_TEXT) {
                        ContentDetailTextBean textBean = createTextBean(itemBean);
                        if (textBean != null) {
                            convertBeans.add(textBean);
                        }
                    } else if (itemBean.getType() == TYPE_PICTURE) {
                        // Mode 9 gathers every picture into one square item instead of placing it
                        // at its own position; for example, text, picture, text, picture becomes
                        // text, text, then one square item with two images.
                        if (getEditMode(rssId) == 9) {
                            if (squareImageBean == null) {
                                squareImageBean = new ContentDetailSquareImageBean();
                            }
                            // The image list is created on the first picture and stored in the
                            // square bean, so later pictures append to the same list.
                            List<ContentDetailImageBean> imageBeanList = squareImageBean.getImageBeans();
                            if (imageBeanList == null) {
                                imageBeanList = new ArrayList<>();
                                squareImageBean.setImageBeans(imageBeanList);
                            }
                            ContentDetailImageBean imageBean = createImageBeanCommon(itemBean);
                            if (imageBean != null) {
                                imageBeanList.add(imageBean);
                            }
                        } else if (getEditMode(rssId) == 10) {
                            ContentDetailImageBean imageBean = createImageBeanWrite(itemBean, urlListBean);
                            if (imageBean != null) {
                                convertBeans.add(imageBean);
                            }
                        }
                    } else if (itemBean.getType() == TYPE_VIDEO) {
                        ContentDetailVideoBean videoBean = createVideoBean(itemBean);
                        if (videoBean != null) {
                            convertBeans.add(videoBean);
                        }
                    } else if (itemBean.getType() == TYPE_VOICE) {
                        ContentDetailVoiceBean voiceBean = createVoiceBean(itemBean);
                        if (voiceBean != null) {
                            convertBeans.add(voiceBean);
                        }
                    } else if (itemBean.getType() == TYPE_MAP) {
                        ContentDetailMapBean mapBean = createMapBean(itemBean);
                        if (mapBean != null) {
                            convertBeans.add(mapBean);
                        }
                    }
                }
            }
            // The square item is added once, after all other entries, and only if at least one
            // picture was seen in mode 9.
            if (!convertBeans.contains(squareImageBean) && squareImageBean != null) {
                convertBeans.add(squareImageBean);
            }
            // Location and browse data come last; this item is left out when there is neither an
            // address nor a positive browse count.
            ContentDetailLocationAndBrowseItemBean contentDetailLocationAndBrowseItemBean = createLocationAndBrowseBean();
            if (contentDetailLocationAndBrowseItemBean != null) {
                convertBeans.add(contentDetailLocationAndBrowseItemBean);
            }

        }

        return convertBeans;
    }

    /**
     * Copies the type, size and URL of a picture for the square grid; no preview list is attached.
     */
    protected ContentDetailImageBean createImageBeanCommon(ContentDetailMediaOutput itemBean) {
        if (itemBean == null) {
            return null;
        }
        ContentDetailImageBean imageBean = new ContentDetailImageBean();
        imageBean.setType(itemBean.getType());
        imageBean.setImageHeight(itemBean.getImageHeight());
        imageBean.setImageWidth(itemBean.getImageWidth());
        imageBean.setImageUrl(itemBean.getImageUrl());
        return imageBean;
    }

    /**
     * Same copy as createImageBeanCommon plus the shared preview list, so the item can reach every
     * picture of the post.
     */
    protected ContentDetailImageBean createImageBeanWrite(ContentDetailMediaOutput itemBean, ImageUrlListBean urlListBean) {
        if (itemBean == null) {
            return null;
        }
        ContentDetailImageBean imageBean = new ContentDetailImageBean();
        imageBean.setType(itemBean.getType());
        imageBean.setImageHeight(itemBean.getImageHeight());
        imageBean.setImageWidth(itemBean.getImageWidth());
        imageBean.setImageUrl(itemBean.getImageUrl());
        imageBean.setUrlListBean(urlListBean);
        return imageBean;
    }

    /**
     * Starts from the parsed location JSON, adds the browse count when it is above zero, then
     * keeps the bean only if it has a non-empty address or a positive count. Example: an empty
     * address with browseNumber 0 gives null; a location that parses to null with browseNumber 5
     * gives a new bean holding only 5.
     */
    protected ContentDetailLocationAndBrowseItemBean createLocationAndBrowseBean() {
        ContentDetailLocationAndBrowseItemBean contentDetailLocationAndBrowseItemBean = null;
        if (!TextUtils.isEmpty(location)) {
            contentDetailLocationAndBrowseItemBean = JsonConversionUtil.fromJson(location, ContentDetailLocationAndBrowseItemBean.class);
        }
        if (browseNumber != null && browseNumber > 0) {
            if (contentDetailLocationAndBrowseItemBean == null) {
                contentDetailLocationAndBrowseItemBean = new ContentDetailLocationAndBrowseItemBean();
            }
            contentDetailLocationAndBrowseItemBean.setBrowseNumber(browseNumber);
        }
        // A parsed location with no address and no positive count is treated as empty and
        // discarded.
        boolean hasData = (contentDetailLocationAndBrowseItemBean != null
                && (!TextUtils.isEmpty(contentDetailLocationAndBrowseItemBean.getAddress())
                || (contentDetailLocationAndBrowseItemBean.getBrowseNumber() != null
                && contentDetailLocationAndBrowseItemBean.getBrowseNumber() > 0)));
        contentDetailLocationAndBrowseItemBean = hasData ? contentDetailLocationAndBrowseItemBean : null;

        return contentDetailLocationAndBrowseItemBean;
    }

    /**
     * Map entries keep their preview image size and URL plus the coordinates and location text.
     */
    protected ContentDetailMapBean createMapBean(ContentDetailMediaOutput itemBean) {
        if (itemBean == null) {
            return null;
        }
        ContentDetailMapBean mapBean = new ContentDetailMapBean();
        mapBean.setImageHeight(itemBean.getImageHeight());
        mapBean.setImageWidth(itemBean.getImageWidth());
        mapBean.setImageUrl(itemBean.getImageUrl());
        mapBean.setLatitude(itemBean.getLatitude());
        mapBean.setLongitude(itemBean.getLongitude());
        mapBean.setLocation(itemBean.getLocation());
        return mapBean;
    }

    protected ContentDetailVoiceBean createVoiceBean(ContentDetailMediaOutput itemBean) {
        if (itemBean == null) {
            return null;
        }
        ContentDetailVoiceBean voiceBean = new ContentDetailVoiceBean();
        voiceBean.setDuration(itemBean.getDuration());
        voiceBean.setResUrl(itemBean.getResUrl());
        return voiceBean;
    }

    protected ContentDetailVideoBean createVideoBean(ContentDetailMediaOutput itemBean) {
        if (itemBean == null) {
            return null;
        }
        ContentDetailVideoBean videoBean = new ContentDetailVideoBean();
        videoBean.setDuration(itemBean.getDuration());
        videoBean.setImageHeight(itemBean.getImageHeight());
        videoBean.setImageWidth(itemBean.getImageWidth());
        videoBean.setImageUrl(itemBean.getImageUrl());
        videoBean.setResUrl(itemBean.getResUrl());
        return videoBean;
    }

    protected ContentDetailTextBean createTextBean(ContentDetailMediaOutput itemBean) {
        if (itemBean == null) {
            return null;
        }
        ContentDetailTextBean textBean = new ContentDetailTextBean();
        textBean.setText(itemBean.getText());
        return textBean;
    }

    /**
     * The title item also carries the post's metadata. infos is always copied; the other fields
     * are copied only when non-empty or non-null, so otherwise the title bean keeps its own
     * defaults.
     */
    protected ContentDetailTitleBean createTitleBean(ContentDetailMediaOutput itemBean) {
        if (itemBean == null) {
            return null;
        }
        ContentDetailTitleBean titleBean = new ContentDetailTitleBean();
        titleBean.setText(itemBean.getText());
        titleBean.setInfos(getInfos());
        if (!TextUtils.isEmpty(classifyName)) {
            titleBean.setClassifyName(classifyName);
        }
        if (!TextUtils.isEmpty(groupName)) {
            titleBean.setGroupName(groupName);
        }

        if (classifyId != null) {
            titleBean.setClassifyId(classifyId);
        }

        if (!TextUtils.isEmpty(groupFeedId)) {
            titleBean.setForumId(groupFeedId);
        }
        if (isHot != null) {
            titleBean.setIsHot(isHot);
        }
        if (isEssential != null) {
            titleBean.setIsEssential(isEssential);
        }
        if (!TextUtils.isEmpty(contentId)) {
            titleBean.setContentId(contentId);
        }

        return titleBean;
    }

    //获取编辑模式：9 为简易编辑器，10 为高级编辑器（默认）
    private int getEditMode(String rssId) {
        int mode = 10;

        if (!TextUtils.isEmpty(rssId)) {
            if (rssId.startsWith(simpleModel)) {
                mode = 9;
            } else if (rssId.startsWith(seniorModel)) {
                mode = 10;
            }
        }

        return mode;
    }

    //获取各文件所要显示图片的大小
    private ImageUrlListBean getPreviewImageParamList(@NonNull List<ContentDetailMediaOutput> itemBeans) {
        ImageUrlListBean urlListBean = new ImageUrlListBean();
        List<ImageUrlBean> urlBeans = new ArrayList<>();
        urlListBean.setImageUrlBeans(urlBeans);

        if (itemBeans != null) {
            for (ContentDetailMediaOutput mediaOutput : itemBeans) {
                // Null entries and non-picture types are skipped, matching the picture branch in
                // convertBean.
                if (mediaOutput != null && mediaOutput.getType() == TYPE_PICTURE) {
                    ImageUrlBean urlBean = new ImageUrlBean();
                    urlBean.setHttpUrl(mediaOutput.getImageUrl());
                    urlBean.setHeight(mediaOutput.getImageHeight());
                    urlBean.setWidth(mediaOutput.getImageWidth());
                    urlBeans.add(urlBean);
                }
            }
        }

        return urlListBean;
    }

}
