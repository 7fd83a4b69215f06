/*
 * Two-outcome callback reported when a stamped app list is saved.
 */
package syvero.com.appui.model.bean;

/**
 * 修改时的回调
 *
 */
public interface WebAppInfoWithStampEditCallback {
    void success();
    void fail();
}
