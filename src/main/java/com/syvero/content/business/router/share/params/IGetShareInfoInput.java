/*
 * Describes a request target as a domain plus a path.
 */
package com.syvero.content.business.router.share.params;

public interface IGetShareInfoInput {
    String getDomain();

    String getPath();
}
