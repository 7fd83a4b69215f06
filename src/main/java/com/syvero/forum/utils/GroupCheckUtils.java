/*
 * Static checks and label lookups for forum groups. Each call fetches its data fresh from another
 * module, through a new router object or the login singleton. The limit check compares the
 * created-forum count in the local feed database with a limit read from the config center. The
 * identity checks compare an id with the logged-in user's id, the user's own card feed ids or a
 * friend id list. Two mappers turn code strings into fixed display labels, and the default-feed
 * lookup falls back through three card types. No state is kept between calls.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;

import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumConfigCenterModuleRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupCheckUtils {

	public static boolean isMaxGroup() {
		boolean isMaxGroup = false;

		int count = ForumFeedDBMgr.getInstance().queryCreatedForumCount();

		List<String> configList = new ArrayList<>();
		configList.add("ENABLE_CREATE_GROUP_COUNT_MAX");
		ForumConfigCenterModuleRouter fConfig = new ForumConfigCenterModuleRouter();
		Map<String, String> map = fConfig.getControlConfigValue(configList);
		// Default limit when the config map is null or empty, or when the stored value fails to
		// parse. A missing key also keeps 6, because parseInt on null throws
		// NumberFormatException, which is caught below.
		int max = 6;
		if (map != null && !map.isEmpty()) {
			try {
				max = Integer.parseInt(map.get("ENABLE_CREATE_GROUP_COUNT_MAX"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

        // Reaching the limit counts as full: with max 6, a count of 6 already returns true.
        isMaxGroup = count >= max;

        return isMaxGroup;
	}

	public static boolean checkUserId(String userId) {
		String cardId = LoginUtils.getInstance().getId();
		// An empty userId is never a match, even when the login id is also empty.
		return !TextUtils.isEmpty(userId) && TextUtils.equals(userId, cardId);

	}

	public static boolean checkCardId(String cardId) {
		ForumCardModuleRouter router = new ForumCardModuleRouter();
		List<String> cardList = new ArrayList<>();
		// An empty type string is passed so that the user's cards are fetched; card ids are then
		// matched by exact string equality.
		cardList.addAll(router.getMyCardFeedIdsByType(""));
		return !TextUtils.isEmpty(cardId) && cardList.contains(cardId);

	}

	public static boolean haveFriends(String userId) {
		ContactModuleRouter provider = new ContactModuleRouter();
		List<String> stringList = new ArrayList<>();
		if (provider != null){
			stringList.addAll(provider.getFriendIdList(10));}
		// True only when userId appears in the friend id list from the contact module; an empty
		// list gives false.
		if (stringList != null&& stringList.size() > 0){
			boolean bfridends = stringList.contains(userId);
			return  bfridends;
		}return false;
	}

	public static String getJoinType(String joinModel) {
		String joinType = "";
		// Codes "1" and "2" map to their own labels; any other value, including null or empty,
		// gets the third label.
		if (TextUtils.equals("1", joinModel)) {
			joinType = "申请模式";
		} else if (TextUtils.equals("2", joinModel)) {
			joinType = "隐私模式";
		} else {
			joinType = "开放模式";
		}
		return joinType;
	}

	public static String getLocationType(String locationType) {
		String locationTypeStr = "";
		// Only "1" gets its own label; every other value, null included, gets the second one.
		if (TextUtils.equals("1", locationType)) {
			locationTypeStr = "隐藏位置";
		} else {
			locationTypeStr = "未指定";
		}
		return locationTypeStr;
	}

	/**
	 * 判断成员在群里的身份是否存在，加载成员时使用
	 * @return true(在群里)  false(已退出)
	 */
	public static boolean isInGroup(String identity) {
		// The literals are the receivers, so a null identity returns false without throwing.
		return "1".equals(identity) || "2".equals(identity) || "3".equals(identity);
	}

	public static String getDefaultFeedId() {
		String result;
		ForumCardModuleRouter route = new ForumCardModuleRouter();
		// Card types are tried in the order "1", then "0", then "", and the first feed id of the
		// first non-empty list wins. If all three lists are null or empty, the result is an empty
		// string.
		List<TNPFeed> temp = route.getMyCardsByType("1");
		if (temp != null && temp.size() > 0) {
			result = temp.get(0).getFeedId();
		} else {
			temp = route.getMyCardsByType("0");
			if (temp != null && temp.size() > 0) {
				result = temp.get(0).getFeedId();
			} else {
				temp = route.getMyCardsByType("");
				if (temp != null && temp.size() > 0) {
					result = temp.get(0).getFeedId();
				} else {
					result = "";
				}
			}
		}
		return result;
	}
}
