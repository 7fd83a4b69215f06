/*
 * Topline-specific subtype of the shared blank comment bean that adds no state or behaviour.
 */
package com.syvero.content.topline.comment.bean;

import com.syvero.content.business.comment.bean.ContentCommentBlank;

public class TopLineCommentBlank extends ContentCommentBlank {
}
