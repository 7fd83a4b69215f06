/*
 * A serializable configuration for choosing feeds: the user's own feed id, how many may be chosen
 * at most and at least, and the hint for going over the maximum.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class FeedSelectConfig implements Serializable {
    private String myFeedId;
    /**
     * The bounds are plain ints; nothing here checks that the minimum is no greater than the
     * maximum, and both default to 0.
     */
    private int maxSelectCount;
    private int minSelectCount;
    private String exceedMaxSelectHint;

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setMinSelectCount(int minSelectCount) {
        this.minSelectCount = minSelectCount;
    }

    public void setExceedMaxSelectHint(String exceedMaxSelectHint) {
        this.exceedMaxSelectHint = exceedMaxSelectHint;
    }
}
