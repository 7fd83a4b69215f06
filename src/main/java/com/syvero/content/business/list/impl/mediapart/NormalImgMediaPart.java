/*
 * Builds the media part for a list of picture beans by pairing the base AMediaPart with a
 * NormalPicNestedManager made from the same list, supplier and responder. Binding and destruction
 * each run the base behaviour first, then forward the same call to the nested manager, which owns
 * the nested picture list.
 */
package com.syvero.content.business.list.impl.mediapart;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.IOuterBinderResponder;
import com.syvero.content.business.list.base.mediapart.AMediaPart;
import com.syvero.content.business.list.bean.MediaType;
import com.syvero.content.business.list.impl.nested.pic.normal.NormalPicNestedManager;

import java.util.List;

public class NormalImgMediaPart extends AMediaPart<List<MediaType.MediaTypePic>> {

    private final NormalPicNestedManager mPicNestedBinder;

    public NormalImgMediaPart(List<MediaType.MediaTypePic> mediaBean, IOutSupplier outSupplier,
            IOuterBinderResponder outerBinderResponder) {
        super(mediaBean, outSupplier, outerBinderResponder);
        // The nested manager gets the same picture list, supplier and responder as the base part,
        // so both work on identical data.
        mPicNestedBinder = new NormalPicNestedManager(mediaBean, outSupplier, outerBinderResponder);
    }

    @Override
    public void onDestroy() {
        // The base part is torn down before the nested manager, so the manager drops its outer
        // responder last.
        super.onDestroy();
        if (mPicNestedBinder != null) {
            mPicNestedBinder.onDestroy();
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getMediaResId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        // The base bind runs first; the nested manager then binds the same holder, position and
        // partial flag.
        super.onBindViewHolder(viewHolder, position, partial);
        if (mPicNestedBinder != null) {
            mPicNestedBinder.onBindViewHolder(viewHolder, position, partial);
        }
    }
}
