/*
 * An empty marker event; each one posted on RxBus makes MyAccountManager reapply its tab colors.
 */
package com.syvero.tuser.workbench.bean;

public class RefreshMyTabColorEvent {
}
