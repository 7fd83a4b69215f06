package com.syvero.forum.content.lib.content.comment;

/**
 * Add评论触发用户的行为之后，创建IContentCommentAddInput对象
 */

public interface IContentCommentBuildAddInput {

    /**
     * add评论触发用户的行为之后，生成评论对象
     *
     * @param commentInput 评论实例
     */
    void buildSuccess(IContentCommentAddInput commentInput);

    /**
     * add评论触发用户的行为之后，生成评论对象失败
     *
     * @param throwable 异常
     */
    void buildFalure(Throwable throwable);

}
