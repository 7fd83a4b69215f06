/*
 * Builds URLs for server-side thumbnails of images and video frames. Each builder URL-encodes the
 * source address, passes it as a query parameter under the host held in CLOUD_DOMIN, and appends
 * scaling, quality, format and size parameters. Out-of-range values are either clamped to defaults
 * or left out. The short helpers only fill in preset sizes and formats and delegate to the full
 * overloads.
 */
package com.calsatec.module.utils;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 从云端获得图片缩略图
 */

public class MessageThumbUtils {

    //缩放样式
    public interface ThumbModel {
        //最小边模式
        int EDGE_MOST_MODEL = 0;
        //最小裁切模式
        int LEAST_CUT_MODEL = 1;
        //最大模式
        int MOST_MODEL = 2;
    }

    /**
     * Resolved once, when the class loads, from HttpDns.firstIp with a fixed host name; every URL
     * built here starts with this value.
     */
    private static String CLOUD_DOMIN = HttpDns.firstIp("api.imagecloud.example");

    public static String getImgThumbUrl(String imgUrl) {
        // List thumbnail: edge mode, at most 300x300, quality 1, webp, giving CLOUD_DOMIN +
        // "/image/scale?download_url=<encoded>&mode=0&width=300&height=300&quality=1&format=webp".
        return buildPicThumbUrl(imgUrl, ThumbModel.EDGE_MOST_MODEL, 300, 300, "webp");
    }

    public static String buildPicThumbUrl(String imageUrl, int model, int width, int height, String format) {
        return buildPicThumbUrl(imageUrl, model, width, height, 1, format);
    }

    public static String getOriginalImgThumbUrl(String imgUrl) {
        // Larger preview variant: 1280x1280 at quality 2, so it trades size for detail compared
        // with getImgThumbUrl.
        return buildPicThumbUrl(imgUrl, ThumbModel.EDGE_MOST_MODEL, 1280, 1280, 2, "webp");
    }

    /**
     * 根据原始大图创造图片缩略图路径
     *
     * @param imageUrl 原图地址
     * @param model    缩放样式 超出范围时为最小边缩放
     * @param width    剪切宽度
     * @param height   剪切高度
     * @param quality  图片质量 超出范围时为2档
     * @param format   图片格式
     * @return 缩略图地址
     */
    public static String buildPicThumbUrl(String imageUrl, int model, int width, int height, int quality, String format) {
        // Addresses containing this mail path are returned unchanged and unencoded. A null
        // imageUrl throws NullPointerException here, before the emptiness checks are reached.
        if (!imageUrl.contains("mail.imagecloud.example/cloud/email")) {
            try {
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Encoding is needed because the whole source URL becomes one query value; its
                    // own "?" and "&" would otherwise split the outer query. If encoding fails,
                    // the raw address is used.
                    imageUrl = URLEncoder.encode(imageUrl, "utf-8");
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(imageUrl)) {
                throw new IllegalArgumentException("imageurl is llegal");
            } else {
                StringBuilder url = new StringBuilder(CLOUD_DOMIN);
                url.append("/image/scale?");
                url.append("download_url=").append(imageUrl);
                // The server mode accepts 0 to 5, wider than the three ThumbModel constants; for
                // example, model 7 becomes 0.
                model = model < 0 || model > 5 ? ThumbModel.EDGE_MOST_MODEL : model;
                url.append("&mode=").append(model);
                // Sizes from 1 to 9998 are sent; 0, negatives and 9999 or more drop the parameter,
                // leaving the server default.
                if (width > 0 && width < 9999) {
                    url.append("&width=").append(width);
                }
                if (height > 0 && height < 9999) {
                    url.append("&height=").append(height);
                }
                // Quality outside 0 to 3 falls back to 2, so quality 5 yields "&quality=2".
                quality = quality < 0 || quality > 3 ? 2 : quality;
                url.append("&quality=").append(quality);
                // Format is appended unchecked, so a null format becomes the text "null".
                url.append("&format=").append(format);
                imageUrl = url.toString();
            }
        }
        return imageUrl;
    }


    /**
     * 创建视频缩略图
     *
     * @param videoUrl 原视频地址
     */
    public static String buildVideoThumbUrl(String videoUrl) {
        return buildVideoThumbUrl(videoUrl, 300, 300);
    }

    public static String buildVideoThumbUrl(String videoUrl, int offset, int width, int height) {
        // The int offset widens to long and selects the six-argument overload, with suffix ".mp4"
        // and jpg output.
        return buildVideoThumbUrl(videoUrl, ".mp4", "jpg", offset, width, height);
    }

    public static String buildVideoThumbUrl(String videoUrl, int width, int height) {
        // Takes the frame at offset 1, at the requested size.
        return buildVideoThumbUrl(videoUrl, ".mp4", "jpg", 1L, width, height);
    }

    public static String buildVideoThumbUrl(String videoUrl, String suffix, String format, long offset, int width, int height) {
        // Validation runs before encoding, so an empty URL or format, or a negative offset, fails
        // fast with IllegalArgumentException.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(format) || offset < 0) {
            throw new IllegalArgumentException("videoUrl or format or offset is Illegal");
        } else {
            try {
                //特殊字符转换防止特殊字符干扰
                videoUrl = URLEncoder.encode(videoUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(videoUrl)) {
                throw new IllegalArgumentException("videoUrl or format or offset is Illegal");
            } else {
                StringBuilder url = new StringBuilder(CLOUD_DOMIN);
                url.append("/vframeByUrl?");
                url.append("videoUrl=").append(videoUrl);
                // The check runs on the encoded value, and ".mp4" is glued directly onto the
                // videoUrl query value when it doesn't already end in "mp4".
                if (!videoUrl.endsWith("mp4")) {
                    url.append(".mp4");
                }
                if (TextUtils.isEmpty(suffix)) {
                    suffix = ".mp4";
                }
                url.append("&suffix=").append(suffix);
                url.append("&format=").append(format);
                url.append("&offset=").append(offset);
                // Width must be 2 to 3839 and height 2 to 2159; a width of 1 or 3840 is left out.
                if (width > 1 && width < 3840) {
                    url.append("&width=").append(width);
                }
                if (height > 1 && height < 2160) {
                    url.append("&height=").append(height);
                }
                return url.toString();
            }
        }
    }


}
