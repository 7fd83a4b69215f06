/*
 * A like response that also carries its entries, each an IContentLikeBean.
 */
package com.syvero.forum.content.lib.content.like;

import java.util.List;

public interface IContentLikeListOutput extends IContentLikeOutput {

    List<? extends IContentLikeBean> getLikeList();
}
