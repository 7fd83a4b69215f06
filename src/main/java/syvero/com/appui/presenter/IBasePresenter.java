/*
 * Common presenter contract with a single teardown hook.
 */
package syvero.com.appui.presenter;

public interface IBasePresenter<T> {
    void onDestroyPresenter();
}
