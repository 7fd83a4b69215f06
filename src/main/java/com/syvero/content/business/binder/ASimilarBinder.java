/*
 * Abstract base for view binders that read from an outer supplier and report to an outer
 * responder, without making the whole outer list refresh itself. Both references come in through
 * the constructor. onDestroy drops them, and from then on the getters return null.
 */
package com.syvero.content.business.binder;

import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.IOuterBinderResponder;

/**
 * 类似的，需要从外部获取数据的，但不需要改变外部数据（非引发整体列表的notify）的View容器
 */

public abstract class ASimilarBinder implements IBindView{

    private IOutSupplier mOutSupplier;
    private IOuterBinderResponder mOuterBinderResponder;

    public ASimilarBinder(IOutSupplier outSupplier, IOuterBinderResponder outerBinderResponder) {
        mOutSupplier = outSupplier;
        mOuterBinderResponder = outerBinderResponder;
    }

    @Override
    public void onDestroy() {
        if (mOutSupplier != null) {
            mOutSupplier = null;
        }
        if (mOuterBinderResponder != null) {
            mOuterBinderResponder = null;
        }
    }

    /**
     * These getters are final so subclasses cannot override them. They return null once onDestroy
     * has run, so callers should check for null.
     */
    final protected IOutSupplier getOutSupplier() {
        return mOutSupplier;
    }
    final protected IOuterBinderResponder getOuterBinderResponder() {
        return mOuterBinderResponder;
    }
}
