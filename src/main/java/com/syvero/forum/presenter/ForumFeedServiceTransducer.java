/*
 * Copies fields between the group and feed beans: server group forms, the stored GroupInfo row,
 * TNPFeed and GroupFeed. Every builder except buildGroupTableWithTNPGroupInputForm returns null
 * when its source is null. Otherwise it fills the target that was passed in, or a new one when
 * that is null, and returns it. Only source fields that are non-null, or non-zero for the int
 * fields read from the form, are copied, so unset values never overwrite values the target already
 * holds. Counts and flags are numbers on the form side and strings on GroupInfo, and the builders
 * convert between the two in each direction.
 */
package com.syvero.forum.presenter;

import android.text.TextUtils;

import com.syvero.content.business.db.entity.forum.GroupInfo;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.bean.group.TNPToonGroup;
import com.syvero.forum.bean.group.TNPUpdateGroupInputFormOld;
import com.syvero.forum.bean.group.TNPUpdateGroupResult;

public class ForumFeedServiceTransducer {

    // TNPFeed
    public static TNPFeed buildTNPFeedWithTNPToonGroup(TNPGroupOutputForm tnpToonGroup, TNPFeed tnpFeed) {
        // Maps a group form onto a feed: the name becomes the title, the spread title the subtitle
        // and the group logo the avatar id. The passed feed is changed in place and returned, so
        // its other fields survive.
        if (tnpToonGroup == null) {
            return null;

        } else {
            TNPFeed result = tnpFeed;
            if (result == null) {
                result = new TNPFeed();
            }

            if (tnpToonGroup.getName() != null) {
                result.setTitle(tnpToonGroup.getName());
            }

            if (tnpToonGroup.getFeedId() != null) {
                result.setFeedId(tnpToonGroup.getFeedId());
            }

            if (tnpToonGroup.getSpreadTitle() != null) {
                result.setSubtitle(tnpToonGroup.getSpreadTitle());
            }

            if (tnpToonGroup.getGroupLogo() != null) {
                result.setAvatarId(tnpToonGroup.getGroupLogo());
            }
            return result;
        }
    }

    /**
     * Same mapping as the builder above, except that the feed id comes from the update form's
     * target feed id (getToFeedId). A null feed yields a new one.
     */
    public static TNPFeed buildTNPFeedWithTNPUpdateGroupInputForm(
            TNPUpdateGroupInputFormOld tnpUpdateGroupInputForm, TNPFeed tnpFeed) {
        if (tnpUpdateGroupInputForm == null) {
            return null;
        }

        TNPFeed result = tnpFeed;

        if (result == null) {
            result = new TNPFeed();
        }

        if (tnpUpdateGroupInputForm.getName() != null) {
            result.setTitle(tnpUpdateGroupInputForm.getName());
        }

        if (tnpUpdateGroupInputForm.getToFeedId() != null) {
            result.setFeedId(tnpUpdateGroupInputForm.getToFeedId());
        }

        if (tnpUpdateGroupInputForm.getSpreadTitle() != null) {
            result.setSubtitle(tnpUpdateGroupInputForm.getSpreadTitle());
        }

        if (tnpUpdateGroupInputForm.getGroupLogo() != null) {
            result.setAvatarId(tnpUpdateGroupInputForm.getGroupLogo());
        }

        return result;
    }

    // GroupInfo
    public static GroupInfo buildGroupInfoWhitTNPToonGroup(TNPGroupOutputForm toonGroup, GroupInfo groupInfo) {
        // Merges a server group form into a GroupInfo row. The form's description goes to
        // groupDes, and a field that is null on the form leaves the row's old value in place.
        if (toonGroup == null) {
            return null;

        } else {
            GroupInfo result = groupInfo;
            if (result == null) {
                result = new GroupInfo();
            }

            if (toonGroup.getGroupNo() != null) {
                result.setGroupNo(toonGroup.getGroupNo());
            }

            if (toonGroup.getDes() != null) {
                result.setGroupDes(toonGroup.getDes());
            }

            if (toonGroup.getFeedId() != null) {
                result.setFeedId(toonGroup.getFeedId());
            }

            // Enroll type, member count and the location flag are compared with zero here and
            // stored as strings. Zero counts as unset and is skipped, so an existing row never
            // receives a 0 from this path. Example: enroll type 2 is stored as "2".
            if (toonGroup.getEnrollType() != 0) {
                result.setEnrollType(toonGroup.getEnrollType() + "");
            }

            if (toonGroup.getBroadcastCategory() != null) {
                result.setBroadcastCategory(toonGroup.getBroadcastCategory());
            }

            if (toonGroup.getBroadcastSubCategory() != null) {
                result.setBroadcastSubCategory(toonGroup.getBroadcastSubCategory());
            }

            if (toonGroup.getGroupMemberCount() != 0) {
                result.setGroupMemberCount(toonGroup.getGroupMemberCount() + "");
            }

            if (toonGroup.getIsSpecifyLocation() != 0) {
                result.setIsSpecifyLocation(toonGroup.getIsSpecifyLocation() + "");
            }

            return result;
        }
    }

    // TNPToonGroup
    public static TNPToonGroup buildTNPToonGroupWithGroupInfo(GroupInfo groupInfo, TNPToonGroup tnpToonGroup) {
        // Copies a stored row into a TNPToonGroup, including background, status and member fields
        // that the form builders do not touch. The row's group version is written to the toon
        // group's version field.
        if (groupInfo == null) {
            return null;

        } else {
            TNPToonGroup result = tnpToonGroup;
            if (result == null) {
                result = new TNPToonGroup();
            }

            if (groupInfo.getGroupNo() != null) {
                result.setGroupNo(groupInfo.getGroupNo());
            }

            if (groupInfo.getBackgroundId() != null) {
                result.setBackgroundId(groupInfo.getBackgroundId());
            }

            if (groupInfo.getStatus() != null) {
                result.setStatus(groupInfo.getStatus());
            }

            if (groupInfo.getGroupVersion() != null) {
                result.setVersion(groupInfo.getGroupVersion());
            }

            if (groupInfo.getFeedId() != null) {
                result.setFeedId(groupInfo.getFeedId());
            }

            if (groupInfo.getEnrollType() != null) {
                result.setEnrollType(groupInfo.getEnrollType());
            }

            if (groupInfo.getGroupMember() != null) {
                result.setGroupMember(groupInfo.getGroupMember());
            }

            if (groupInfo.getBroadcastCategory() != null) {
                result.setBroadcastCategory(groupInfo.getBroadcastCategory());
            }

            if (groupInfo.getBroadcastSubCategory() != null) {
                result.setBroadcastSubCategory(groupInfo.getBroadcastSubCategory());
            }

            if (groupInfo.getGroupMemberCount() != null) {
                result.setGroupMemberCount(groupInfo.getGroupMemberCount());
            }

            if (groupInfo.getIsSpecifyLocation() != null) {
                result.setIsSpecifyLocation(groupInfo.getIsSpecifyLocation());
            }

            return result;
        }
    }

    // TNPGroupOutputForm
    public static TNPGroupOutputForm buildTNPGroupOutputFormWithGroupInfo(GroupInfo groupInfo,
                                                                          TNPGroupOutputForm tnpToonGroup) {
        // Reverse of the GroupInfo builder: the string counts and flags kept on the row are parsed
        // back into numbers for the output form.
        if (groupInfo == null) {
            return null;

        } else {
            TNPGroupOutputForm result = tnpToonGroup;
            if (result == null) {
                result = new TNPGroupOutputForm();
            }

            if (groupInfo.getGroupNo() != null) {
                result.setGroupNo(groupInfo.getGroupNo());
            }

            if (groupInfo.getFeedId() != null) {
                result.setFeedId(groupInfo.getFeedId());
            }

            // Integer.valueOf throws NumberFormatException for non-numeric text, and nothing here
            // catches it. "2" becomes 2, while "" makes the whole method throw.
            if (groupInfo.getEnrollType() != null) {
                result.setEnrollType(Integer.valueOf(groupInfo.getEnrollType()));
            }

            if (groupInfo.getBroadcastCategory() != null) {
                result.setBroadcastCategory(groupInfo.getBroadcastCategory());
            }

            if (groupInfo.getBroadcastSubCategory() != null) {
                result.setBroadcastSubCategory(groupInfo.getBroadcastSubCategory());
            }

            // The member count is parsed as a long inside a try. A value such as "12a" is printed
            // and skipped, the target keeps its previous count, and the location flag below is
            // still copied.
            if (groupInfo.getGroupMemberCount() != null) {
                try {
                    result.setGroupMemberCount(Long.valueOf(groupInfo.getGroupMemberCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (groupInfo.getIsSpecifyLocation() != null) {
                result.setIsSpecifyLocation(Integer.valueOf(groupInfo.getIsSpecifyLocation()));
            }
            return result;

        }
    }

    public static GroupInfo buildGroupTableWithTNPGroupInputForm(
            GroupInfo oldGroupInfo, TNPUpdateGroupInputFormOld tnpGroupInputForm, TNPUpdateGroupResult updateGroupResult) {
        // The input form and the update result are both read without null checks, so callers must
        // pass them. Both feed ids must be non-empty; otherwise null is returned even when an old
        // row was passed.
        if (TextUtils.isEmpty(tnpGroupInputForm.getFromFeedId()) ||
                TextUtils.isEmpty(tnpGroupInputForm.getToFeedId())) {
            return null;
        }

        GroupInfo result = oldGroupInfo;

        if (result == null) {
            result = new GroupInfo();
        }

        // The row's feed id becomes the target feed id. The source feed id is only checked above
        // and is never stored on the row.
        if (tnpGroupInputForm.getToFeedId() != null) {
            result.setFeedId(tnpGroupInputForm.getToFeedId());
        }
        if (tnpGroupInputForm.getEnrollType() != null) {
            result.setEnrollType(tnpGroupInputForm.getEnrollType());
        }
        if (tnpGroupInputForm.getGroupMember() != null) {
            result.setGroupMember(tnpGroupInputForm.getGroupMember());
        }
        if (tnpGroupInputForm.getBroadcastCategory() != null) {
            result.setBroadcastCategory(tnpGroupInputForm.getBroadcastCategory());
        }
        if (tnpGroupInputForm.getBroadcastSubCategory() != null) {
            result.setBroadcastSubCategory(tnpGroupInputForm.getBroadcastSubCategory());
        }
        // This value goes into the member count field.
        if (tnpGroupInputForm.getGroupMemberCoun() != null) {
            result.setGroupMemberCount(tnpGroupInputForm.getGroupMemberCoun());
        }
        if (tnpGroupInputForm.getIsSpecifyLocation() != null) {
            result.setIsSpecifyLocation(tnpGroupInputForm.getIsSpecifyLocation());
        }
        // The version is taken from the update result, not the form, so the stored row's group
        // version follows updateGroupResult.
        if (updateGroupResult.getVersion() != null) {
            result.setGroupVersion(updateGroupResult.getVersion());
        }
        return result;
    }

    /**
     * Always builds a new GroupFeed. The target feed id becomes the feed id, the source feed id
     * the card feed id, and getGroupBlackImg the background id.
     */
    public static GroupFeed buildFeedWithInputForm(TNPUpdateGroupInputFormOld groupInputForm) {
        if (groupInputForm == null) {
            return null;
        }
        GroupFeed feedData = new GroupFeed();
        if (groupInputForm.getToFeedId() != null) {
            feedData.setFeedId(groupInputForm.getToFeedId());
        }
        if (groupInputForm.getFromFeedId() != null) {
            feedData.setCardFeedId(groupInputForm.getFromFeedId());
        }
        if (groupInputForm.getGroupBlackImg() != null) {
            feedData.setBackgroundId(groupInputForm.getGroupBlackImg());
        }

        // Every GroupFeed built here gets type "2", whatever the form holds.
        feedData.setType("2");

        // The delete flag and operate time are copied only when present, so otherwise the new feed
        // keeps its defaults.
        if (groupInputForm.getIsDel() != null) {
            feedData.setIsDel(groupInputForm.getIsDel());
        }

        if (groupInputForm.getOperateTime() != null) {
            feedData.setOperateTime(groupInputForm.getOperateTime());
        }
        return feedData;
    }
}
