/*
 * Gathers event-name strings as public constants so the code that posts an event and the code that
 * listens for it share one spelling.
 */
package com.syvero.toongine.nativeapi.factory;

public class EventNameConfig {

    public static final String EVENT_DEVICE_ONGETWIFILIST = "event_device_onGetWifiList";
    /**
     * Only the string value has to match elsewhere; here and in the progress entry the field names
     * say load while the values say Download.
     */
    public static final String EVENT_NET_ONLOADFINISH="event_net_onDownloadCompleteListener";
    public static final String EVENT_NET_ONLOADPROGRESS="event_net_onDownloadProgressListener";
    public static final String EVENT_NET_ONUPLOADPROGRESSLISTENER = "event_net_onUploadProgressListener";
    public static final String EVENT_NET_ONUPLOADCOMPLETELISTENER = "event_net_onUploadCompleteListener";
    public static final String EVENT_NET_ONNETWORKSTATUSCHANGE="event_net_onNetworkStatusChange";
    public static final String EVENT_PAGE_ONLOADMORE="event_page_onLoadMoreListener";
    public static final String EVENT_PAGE_ONREFRESHN="event_page_onRefreshListener";
}
