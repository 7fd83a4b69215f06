package com.syvero.panel.bean;

/**
 * Shared constants for the emoji panel; the pack-id values are matched against
 * EmojiItem.tagPackId.
 */
public interface EmojiConstants {

	int FACE_POP_BG_CENTER = 10002;

	//推荐表情商店
	String RECOMMEND_TOTAL_FACE_PACKAGE = "recommend_total_face";

	//胶囊表情
	String RECOMMENT_FACE_BAGE = "recommend_face_bage";

	//默认的表情pack id
	String DEFAULT_EMOJI_PACK_ID = "0";

	//推荐的表情 pack id
	String DEFAULT_RECOMMEND_EMOJI_PACK_ID = "-1";

	//常用的表情 pack id
	String DEFAULT_EMOJI_COMMON_PACK_ID = "-2";

}
