/*
 * Chooses a view binder for each detail item: a HotTalkDetailSubjectBean gets a HotTalkHeadBinder
 * built from that bean, and every other item falls back to the default factory's choice.
 */
package com.syvero.content.topline.detail.hottalk;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.detail.impl.DefaultContentDetailBinderFactory;
import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;
import com.syvero.content.topline.detail.binder.HotTalkHeadBinder;

public class HotTalkDetailBinderFactory extends DefaultContentDetailBinderFactory {

    @Override
    public BaseBinder createBinder(IContentDetailItem item) {

        if (item instanceof HotTalkDetailSubjectBean){
            return new HotTalkHeadBinder((HotTalkDetailSubjectBean) item);
        }

        return super.createBinder(item);
    }

}
