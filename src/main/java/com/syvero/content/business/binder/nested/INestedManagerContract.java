/*
 * Links a nested list's presenter, which exposes the inner adapter and can be destroyed, with the
 * responder that passes inner changes outward.
 */
package com.syvero.content.business.binder.nested;

import com.syvero.content.business.adapter.ContentAdapter;
import com.syvero.content.business.interfaces.IBindDestroy;

public interface INestedManagerContract {
    /**
     * 嵌套列表中的条目变化时，通知外部的Binder
     */
    interface INestedManagerResponder{
        void notifyNestedManagerChange(int innerPosition);
    }

    interface INestedManagerPresenter extends IBindDestroy{
        ContentAdapter getAdapter();
    }
}
