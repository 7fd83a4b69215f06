/*
 * Adds no members to Feed; ContactFeed and TNPCardFeed both extend it.
 */
package com.syvero.content.business.dependencies.bean;

import com.syvero.content.business.db.entity.Feed;

public class TNPFeed extends Feed{
	//组装dcard使用
}
