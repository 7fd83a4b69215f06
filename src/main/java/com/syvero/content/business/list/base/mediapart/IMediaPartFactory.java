/*
 * Builds the media part that a NormalBinder attaches for one list item.
 */
package com.syvero.content.business.list.base.mediapart;

public interface IMediaPartFactory<T> {
    IMediaPart createMediaPart(T item);
}
