/*
 * Chooses the title to show for a feed. A non-empty remark name for the pair of feed ids replaces
 * the title; otherwise the comment variants may shorten it through TitleSubUtils. Because
 * getRemarkName yields null, getChangeTitle returns its input unchanged, and the comment variant
 * always falls through to truncation. Truncation happens only when the title can be cut and the
 * feed id needs cutting. Exceptions from subTitle and empty results both leave the original title
 * in place.
 */
package com.syvero.forum.content.lib.content.feed.util;

import android.text.TextUtils;

import com.syvero.forum.content.lib.content.util.TitleSubUtils;

public final class FeedTitleChangeUtil {

    public static String getChangeTitle(String title, String titleFeedId, String myFeedId) {
        // The arguments are passed as (myFeedId, titleFeedId), the reverse of this method's
        // parameter order, to match getRemarkName's (visitor, visited).
        String tempRemarkName = getRemarkName(myFeedId, titleFeedId);
        if (!TextUtils.isEmpty(tempRemarkName)) {
            title = tempRemarkName;
        }
        return title;
    }


    /**
     * 有备注名时使用备注名，否则按需截取标题
     *
     * @param originalTitle 标题
     * @param titleFeedId   标题的feedId
     * @param myFeedId      我的feedId
     * @return 处理后的标题
     */
    public static String getChangeTitleForComment(String originalTitle, String titleFeedId, String myFeedId) {
        // Same (visitor, visited) argument order as in getChangeTitle.
        String tempRemarkName = getRemarkName(myFeedId, titleFeedId);
        if (!TextUtils.isEmpty(tempRemarkName)) {
            originalTitle = tempRemarkName;
        } else {
            // Both checks must pass. A title that can be cut, under a feed id that does not need
            // cutting, keeps tempTitle null and is returned unchanged.
            boolean canCutDown = TitleSubUtils.isCanCutDown(originalTitle);
            if (canCutDown) {
                String tempTitle = null;
                boolean needCutDown = TitleSubUtils.isNeedCutDown(titleFeedId);
                if (needCutDown) {
                    // Only NullPointerException and IndexOutOfBoundsException are swallowed; any
                    // other exception from subTitle propagates to the caller.
                    try {
                        tempTitle = TitleSubUtils.subTitle(originalTitle);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                // TextUtils.isEmpty treats null and "" alike, so a failed or empty cut never
                // replaces the title.
                if (!TextUtils.isEmpty(tempTitle)) {
                    originalTitle = tempTitle;
                }
            }
        }
        return originalTitle;
    }

    /**
     * 获取备注名，当前始终返回 null
     *
     * @param visitFeedId
     * @param beVisitedFeedId
     * @return 备注名
     */
    private static String getRemarkName(String visitFeedId, String beVisitedFeedId) {
        String tempRemarkName = null;
        if (!TextUtils.isEmpty(visitFeedId) && !TextUtils.isEmpty(beVisitedFeedId)) {
        }
        return tempRemarkName;
    }

    /**
     * 按需截取标题
     *
     * @param originalTitle 标题
     * @param titleFeedId   标题的feedId
     * @param myFeedId      我的feedId
     * @return 处理后的标题
     */
    public static String getChangeTitleForInformationAndForumContentComment(String originalTitle, String titleFeedId, String myFeedId) {
        // These are the same truncation steps as the else branch of getChangeTitleForComment,
        // without the remark lookup; keep both in step when changing the cutting rules.
        boolean canCutDown = TitleSubUtils.isCanCutDown(originalTitle);
        if (canCutDown) {
            String tempTitle = null;
            boolean needCutDown = TitleSubUtils.isNeedCutDown(titleFeedId);
            if (needCutDown) {
                try {
                    tempTitle = TitleSubUtils.subTitle(originalTitle);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(tempTitle)) {
                originalTitle = tempTitle;
            }
        }
        return originalTitle;
    }
}
