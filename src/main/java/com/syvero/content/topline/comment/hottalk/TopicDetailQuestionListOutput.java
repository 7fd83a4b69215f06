/*
 * Read-only holder of one page of questions. Each QuestionOutput carries its id, text, author,
 * time, counters and like status, exposed only through getters.
 */
package com.syvero.content.topline.comment.hottalk;

import com.syvero.content.business.bean.AuthorBean;

import java.util.List;

/**
 * A page of the questions asked under a hot talk.
 */
public class TopicDetailQuestionListOutput {

    /**
     * Null when no list was filled in, so callers must check before iterating.
     */
    private List<QuestionOutput> questionList;

    public List<QuestionOutput> getQuestionList() {
        return questionList;
    }

    public static class QuestionOutput {
        private String questionId;
        private String content;
        private AuthorBean author;
        /**
         * These three are boxed Long and may be null; unboxing a null one into a long throws
         * NullPointerException, whereas likeStatus defaults to 0.
         */
        private Long updateTime;
        private Long likeCount;
        private Long commentCount;
        private int likeStatus;

        public String getQuestionId() {
            return questionId;
        }

        public String getContent() {
            return content;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public Long getLikeCount() {
            return likeCount;
        }

        public Long getCommentCount() {
            return commentCount;
        }

        public int getLikeStatus() {
            return likeStatus;
        }
    }
}
