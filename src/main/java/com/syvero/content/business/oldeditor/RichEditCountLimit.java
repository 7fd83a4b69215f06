/*
 * Carries a minimum and maximum count for one media kind. Both start at -1, the value the text
 * JSON comment names as no limit. The fields are public and also have getters.
 */
package com.syvero.content.business.oldeditor;

import java.io.Serializable;

public class RichEditCountLimit implements Serializable {
    /**
     * Stays -1 when built with the no-argument constructor and the JSON leaves the key out.
     */
    public int count_min = -1;
    public int count_max = -1;

    public RichEditCountLimit() {
    }

    public RichEditCountLimit(int count_min, int count_max) {
        this.count_min = count_min;
        this.count_max = count_max;
    }

    public int getCount_max() {
        return count_max;
    }

    public int getCount_min() {
        return count_min;
    }
}
