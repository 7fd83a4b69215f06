/*
 * Implements the nested binder factory for picture beans. createBinder receives one MediaTypePic
 * and returns an INestedItemBinder for it; this implementation returns null.
 */
package com.syvero.content.business.list.impl.nested.pic.normal;

import com.syvero.content.business.binder.nested.INestedBinderFactory;
import com.syvero.content.business.binder.nested.INestedItemBinder;
import com.syvero.content.business.list.bean.MediaType;

public class NormalPicItemFactory implements INestedBinderFactory<MediaType.MediaTypePic> {

    @Override
    public INestedItemBinder<MediaType.MediaTypePic> createBinder(MediaType.MediaTypePic bean) {
        return null;
    }
}
