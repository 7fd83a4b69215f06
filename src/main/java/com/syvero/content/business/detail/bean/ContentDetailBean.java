/*
 * Holds one content detail as received, with its media parts stored as flat string maps, and turns
 * those maps into typed media beans on demand. getMediaElements walks mediaList, picks a bean
 * class from each map's "type" value, and rebuilds that bean through Gson into one reused list.
 * toString calls that method as well, so printing also refreshes the list. ContentDetailShareBean
 * extends this class with shared content.
 */
package com.syvero.content.business.detail.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.bean.LocationBean;
import com.syvero.content.business.bean.meida.AMediaElement;
import com.syvero.content.business.bean.meida.AudioBean;
import com.syvero.content.business.bean.meida.ImageBean;
import com.syvero.content.business.bean.meida.MapBean;
import com.syvero.content.business.bean.meida.MediaType;
import com.syvero.content.business.bean.meida.TextBean;
import com.syvero.content.business.bean.meida.VideoBean;
import com.syvero.content.business.detail.IContentDetail;
import com.syvero.content.business.util.JsonUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContentDetailBean implements IContentDetail {

    private AuthorBean author;

    private String from;

    private String contentId;

    private String rssId;

    private String title;

    private long createTime;

    private String commentCount;

    private String likeCount;

    private String likeStatus;

    private int status;

    private int type;

    private LocationBean location;

    /**
     * Raw media entries as string-to-string maps, read by their "type" key; null until set.
     */
    private List<Map<String, String>> mediaList;

    /**
     * Reused output list that getMediaElements refills on each call; it starts empty and is never
     * replaced.
     */
    private List<AMediaElement> mediaElements = new LinkedList<>();

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getCommentCount() {
        return commentCount;
    }

    @Override
    public String getLikeCount() {
        return likeCount;
    }

    @Override
    public String getLikeStatus() {
        return likeStatus;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public LocationBean getLocation() {
        return location;
    }

    /**
     * @return 代表文档中内容的数组
     */
    @Override
    public List<AMediaElement> getMediaElements() {
        // No source list yields null, not an empty list; an empty source list yields the cleared,
        // empty reused list.
        if (mediaList == null) {
            return null;
        }

        // 每次调用都重新解析，避免重复添加
        mediaElements.clear();
        //限定类型的匹配
        for (int i = 0; i < mediaList.size(); i++) {
            Map<String, String> stringMap = mediaList.get(i);
            String type = stringMap.get("type");
            // Each map is serialised back to JSON and parsed as the chosen bean class, so the
            // bean's fields are filled from the map's keys.
            String json = JsonUtil.gson().toJson(stringMap);
            // The constant sits on the left, so a map with no "type" gives null and matches
            // nothing, and entries matching none of the five types are skipped. Example: types
            // text, unknown and image give a list of two, text then image.
            if (MediaType.TEXT.getTypeString().equals(type)) {
                TextBean textBean = JsonUtil.gson().fromJson(json, TextBean.class);
                mediaElements.add(textBean);
            } else if (MediaType.IMAGE.getTypeString().equals(type)) {
                ImageBean imageBean = JsonUtil.gson().fromJson(json, ImageBean.class);
                mediaElements.add(imageBean);
            } else if (MediaType.MAP.getTypeString().equals(type)) {
                MapBean mapBean = JsonUtil.gson().fromJson(json, MapBean.class);
                mediaElements.add(mapBean);
            } else if (MediaType.VIDEO.getTypeString().equals(type)) {
                VideoBean videoBean = JsonUtil.gson().fromJson(json, VideoBean.class);
                mediaElements.add(videoBean);
            } else if (MediaType.AUDIO.getTypeString().equals(type)) {
                AudioBean audioBean = JsonUtil.gson().fromJson(json, AudioBean.class);
                mediaElements.add(audioBean);
            }
        }
        // The same instance is returned each time; the next call clears and refills it, so a list
        // kept from an earlier call changes with it.
        return mediaElements;
    }

    /**
     * Returns the raw maps, not the parsed beans.
     */
    public List<Map<String, String>> getMediaList() {
        return mediaList;
    }

    /**
     * Only stores the list; parsing waits for the next getMediaElements call.
     */
    public void setMediaList(List<Map<String, String>> mediaList) {
        this.mediaList = mediaList;
    }

    // Setter Methods
    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    @Override
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        String authorString = "null";
        if (getAuthor() != null) {
            authorString = getAuthor().toString();
        }

        String mediaListString = "null";
        // Each of these two calls re-parses mediaList and refills the shared list.
        if (getMediaElements() != null) {
            mediaListString = getMediaElements().toString();
        }

        // The contentId value is printed under the label hostId, and from is not included.
        return super.toString() + "[author = " + authorString + " , hostId = " + getContentId() + " , rssId = " +
                getRssId() + " , title = " + getTitle() + " , createTime = " + getCreateTime() + " , " +
                "commentCount = " + getCommentCount() + " , likeCount = " + getLikeCount() + " , " +
                "likeStatus = " + getLikeStatus() + " , status = " + getStatus() + " , type = " + getType() + " , " +
                "location = " + getLocation() + " , mediaList = " + mediaListString + "]";
    }
}
