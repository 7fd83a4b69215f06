/*
 * Partial behavior that gives every business the stock download and upload headers, and leaves
 * interceptors, the main header and enqueue to subclasses.
 */
package com.syvero.tnetwork.behavior;

import com.syvero.tnetwork.header.DownloadHeader;
import com.syvero.tnetwork.header.HttpHeader;
import com.syvero.tnetwork.header.UploadHeader;

/**
 * 没有业务
 */

public abstract class EmptyBehavior implements Behavior {

    @Override
    public HttpHeader generateDownloadHeader() {
        return new DownloadHeader();
    }

    @Override
    public HttpHeader generateUploadHeader() {
        return new UploadHeader();
    }


}
