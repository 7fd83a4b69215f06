/*
 * A serializable wrapper holding a list of TNPGroupOutput entries. Each entry describes one forum
 * with its name, feed id, enroll type, logo, member count, spread title, image, deletion flag, bbs
 * type, broadcast categories, group number and level. The nested class has getters only, so its
 * values are never set through this code. The list is null until filled.
 */
package com.syvero.forum.bean;

import com.syvero.forum.bean.ForumMainForumInfo.TNPGroupOutput;
import java.io.Serializable;
import java.util.List;

public class ForumMainForumInfo implements Serializable {
    private List<ForumMainForumInfo.TNPGroupOutput> list;

    public List<ForumMainForumInfo.TNPGroupOutput> getList() {
        return list;
    }

    /**
     * Static nested, so entries can be made and serialized without an outer ForumMainForumInfo.
     */
    public static class TNPGroupOutput implements Serializable {
        private String name;
        private String feedId;
        private String enrollType;
        private String groupLogo;
        /**
         * Unlike ForumMainBean's int member count, this is a string, so callers must parse it to
         * use it as a number.
         */
        private String groupMemberCount;
        private String spreadTitle;
        private String groupBlackImg;
        /**
         * The deletion flag is a string here as well, not a boolean.
         */
        private String isDel;
        private String bbsType;
        private String broadcastCategory;
        private String broadcastSubCategory;
        private String groupNo;
        private String level;

        public String getName() {
            return name;
        }

        public String getFeedId() {
            return feedId;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public String getGroupMemberCount() {
            return groupMemberCount;
        }

        public String getSpreadTitle() {
            return spreadTitle;
        }

        public String getGroupBlackImg() {
            return groupBlackImg;
        }

        public String getIsDel() {
            return isDel;
        }

        public String getBbsType() {
            return bbsType;
        }

        public String getBroadcastCategory() {
            return broadcastCategory;
        }

        public String getBroadcastSubCategory() {
            return broadcastSubCategory;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public String getLevel() {
            return level;
        }
    }
}
