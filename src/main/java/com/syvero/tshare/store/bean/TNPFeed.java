/*
 * Subtype of Feed that adds nothing of its own.
 */
package com.syvero.tshare.store.bean;

public class TNPFeed extends Feed {
}
