/*
 * Presents a list of picture beans through a ContentAdapter of nested item binders. The base
 * presenter converts the beans into binders. This class inserts a shared placeholder binder when
 * there are exactly four pictures, and the adapter reports at most nine items.
 */
package com.syvero.content.business.list.impl.nested.pic.normal;

import com.syvero.content.business.adapter.ContentAdapter;
import com.syvero.content.business.binder.nested.ANestedItemBinder;
import com.syvero.content.business.binder.nested.ANestedManagerPresenter;
import com.syvero.content.business.binder.nested.INestedBinderFactory;
import com.syvero.content.business.binder.nested.INestedItemBinder;
import com.syvero.content.business.binder.nested.INestedManagerContract;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.bean.MediaType;
import com.syvero.content.business.list.impl.nested.pic.PicConstants;

import java.util.List;

public class NormalPicNestedPresenter extends ANestedManagerPresenter<MediaType.MediaTypePic> {

    /**
     * Caps the item count at NORMAL_PIC_MAX_LENGTH: 12 binders report 9, and 4 binders report 4.
     */
    private final ContentAdapter<INestedItemBinder<MediaType.MediaTypePic>> mAdapter = new ContentAdapter<INestedItemBinder<MediaType.MediaTypePic>>() {
        @Override
        public int getItemCount() {
            int itemCount = super.getItemCount();
            return itemCount < PicConstants.NORMAL_PIC_MAX_LENGTH ? itemCount : PicConstants.NORMAL_PIC_MAX_LENGTH;
        }
    };

    /**
     * A single static placeholder shared by every presenter instance. It binds and recycles
     * nothing and returns layout id 0.
     */
    private static final ANestedItemBinder<MediaType.MediaTypePic> sEmptyBinder = new ANestedItemBinder<MediaType.MediaTypePic>(null) {
            @Override
            public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {

            }

            @Override
            public void onRecycleViewHolder(ContentViewHolder viewHolder) {

            }

            @Override
            public int getLayoutResId() {
                return 0;
            }
        };

    public NormalPicNestedPresenter(
            List<MediaType.MediaTypePic> list, INestedManagerContract.INestedManagerResponder nestedBinderResponder,
            INestedBinderFactory<MediaType.MediaTypePic> binderFactory) {
        super(list, nestedBinderResponder, binderFactory);
        // The capped adapter is installed right after the base constructor, so it is the adapter
        // this presenter uses.
        setAdapter(mAdapter);
    }

    /**
     * The count check runs on the converted binders, before the placeholder is added. The contains
     * check prevents a second insertion if the list already holds the placeholder. Inserting
     * requires the base method to return a list that supports add at an index.
     */
    @Override
    protected List<INestedItemBinder<MediaType.MediaTypePic>> convertBinders(List<MediaType.MediaTypePic> list) {
        List<INestedItemBinder<MediaType.MediaTypePic>> binders = super.convertBinders(list);
        // 四张图片时插入占位的emptyView
        if (binders != null
                && binders.size() == PicConstants.NORMAL_PIC_SIZE_FOUR
                && !binders.contains(sEmptyBinder)) {
            // Four binders [b0, b1, b2, b3] become five: [b0, b1, placeholder, b2, b3]. This
            // five-child case is the layout the manager's touch listener checks for.
            binders.add(PicConstants.EMPTY_ADD_INDEX, sEmptyBinder);
        }
        return binders;
    }
}
