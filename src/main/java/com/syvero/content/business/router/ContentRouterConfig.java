/*
 * Keys and route parts for dialog requests sent through AndroidRouter: the scheme, the view
 * provider host, two dialog paths, and the parameter names that ViewModuleRouter puts into its
 * maps.
 */
package com.syvero.content.business.router;

public class ContentRouterConfig {
    /**
     * Also the scheme UserModuleRouter uses to reach the user provider.
     */
    public static final String CONTENT_ROUTER_SCHEME = "toon";
    /**
     * dialog
     */
    public static final String CONTENT_VIEW_HOST = "viewProvider";
    /**
     * Path for the option-list dialog used by showOperateDialog.
     */
    public static final String CONTENT_ROUTER_DIALOG_OPERATE = "/dialogOperate";
    /**
     * Path for the message dialog with left and right buttons.
     */
    public static final String CONTENT_ROUTER_DIALOG_UTILS = "/dialogUtils";
    public static final String CONTENT_ROUTER_CONTEXT = "context";
    public static final String CONTENT_ROUTER_TITLE = "title";
    public static final String CONTENT_ROUTER_MESSAGE = "message";
    public static final String CONTENT_ROUTER_LIST = "list";
    public static final String CONTENT_ROUTER_COLORS = "colors";
    public static final String CONTENT_ROUTER_POSITION = "position";
    public static final String CONTENT_ROUTER_BTN_LEFT_CONTENT = "btnLeftContent";
    public static final String CONTENT_ROUTER_BTN_RIGHT_CONTENT = "btnRightContent";
    public static final String CONTENT_ROUTER_BTN_LFET_TEXT_COLOR = "btnLeftTextColor";
    public static final String CONTENT_ROUTER_BTN_RIGHT_TEXT_COLOR = "btnRightTextColor";
    public static final String CONTENT_ROUTER_DEC_MAP = "decMap";
    /**
     * Boolean flag, set to true by showDialogNotCancel and to the caller's value by
     * showOperateDialog.
     */
    public static final String CONTENT_ROUTER_IS_NOT_CANCEL = "isNotCancel";


}
