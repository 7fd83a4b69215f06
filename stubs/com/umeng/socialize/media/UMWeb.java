/*
 * Stand-in for the UMeng share SDK's web link (com.umeng.socialize.media.UMWeb).
 */
package com.umeng.socialize.media;

public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    /** The text a plain send carries: title, description and link, each on its own line. */
    public String toText() {
        StringBuilder sb = new StringBuilder();
        if (mTitle != null) sb.append(mTitle).append('\n');
        if (mDescription != null) sb.append(mDescription).append('\n');
        if (mUrl != null) sb.append(mUrl);
        return sb.toString();
    }
}
