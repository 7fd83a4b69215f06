/*
 * Serializable scroll request carrying a dx, dy offset and a tag.
 */
package com.syvero.content.business.event;

import java.io.Serializable;

public class ScrollByEvent implements Serializable {
    public String tag;
    public int dx;
    public int dy;
}
