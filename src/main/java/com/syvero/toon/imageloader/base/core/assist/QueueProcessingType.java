/*
 * Choices for the order in which queued items are taken: first-in-first-out or last-in-first-out.
 */
package com.syvero.toon.imageloader.base.core.assist;

public enum QueueProcessingType {

	FIFO,
	LIFO
}
