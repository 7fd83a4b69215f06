/*
 * Read-only views of the media kinds a content item can carry: picture, video, audio, text and map
 * location. Each shares an index and a type code. Picture sizes and map coordinates are strings,
 * so callers must parse them before using them as numbers.
 */
package com.syvero.content.business.list.bean;

public interface MediaType {
    /**
     * Boxed, so it may be null and needs a check before unboxing.
     */
    Integer getIndex();

    Integer getType();

    interface MediaTypePic extends MediaType {
        String getUrl();

        String getWidth();

        String getHeight();

        String getThumb();
    }

    interface MediaTypeVideo extends MediaType {
        /**
         * 视频资源
         *
         * @return 视频资源url
         */
        String getResUrl();

        /**
         * 视频截图资源
         *
         * @return 视频截图url
         */
        String getImageUrl();
    }


    interface MediaTypeAudio extends MediaType {
        /**
         * 音频资源
         *
         * @return 语音资源url
         */
        String getResUrl();

    }

    interface MediaTypeText extends MediaType {
        String getText();
    }


    interface MediaTypeMap extends MediaType {
        String getLongitude();

        String getLatitude();

        String getLocation();

        String getImageUrl();
    }


}
