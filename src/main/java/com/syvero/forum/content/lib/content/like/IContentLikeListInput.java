/*
 * Adds start id, end id and line values to the like input for list requests.
 */
package com.syvero.forum.content.lib.content.like;

public interface IContentLikeListInput extends IContentLikeInput {

    String getStartId();

    String getEndId();

    String getLine();
}
