/*
 * Detail request result: a status string plus the converted list items.
 */
package com.syvero.forum.content.lib.content.detail;

import java.util.List;

public interface IContentDetailOutput {

    /**
     * Interface fields are implicitly public static final, so this is a shared constant string.
     */
    String RESPONSE_CODE_OK = "200";

    String getStatus();

    List<IContentDetailItemBean> convertBean();
}
