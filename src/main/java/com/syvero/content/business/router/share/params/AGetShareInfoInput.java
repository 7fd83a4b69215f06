/*
 * Fixes the share-info request path for every subclass, leaving getDomain to each.
 */
package com.syvero.content.business.router.share.params;

public abstract class AGetShareInfoInput implements IGetShareInfoInput {
    public AGetShareInfoInput() {
    }

    @Override
    public String getPath() {
        return "/user/getShareInfo";
    }

}
