package com.syvero.toonlib.business.homepageround.base.view.mvp;

/**
 * P层的实现
 * 
 *
 * @param <V>
 */
public class XPresent<V extends IView> implements IPresent<V> {
    /**
     * View层
     */
    private V mView;

    /**
     * V层注入
     *
     * @param v View层
     */
    @Override
    public void attachV(V v) {
        mView = v;
    }

    /**
     * 解除绑定
     */
    @Override
    public void detachV() {
        mView = null;
    }

    /**
     * V层的获取
     *
     * @return View层
     */
    public V getV() {
        // Returns null before attachV and after detachV, so callers must check before using the
        // view.
        return mView;
    }
}
