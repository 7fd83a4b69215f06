/*
 * Abstract binder for a list row that holds its own RecyclerView. On each bind it looks up the
 * nested RecyclerView in the row and gives it the presenter's adapter. It then lets the subclass
 * finish with bindRecyclerView and bindOtherViews. The presenter must be supplied by the subclass
 * through setNestedPresenter. As the nested responder, it forwards changes from inner items to the
 * outer binder responder. onDestroy clears the inherited references and then destroys the
 * presenter.
 */
package com.syvero.content.business.binder.nested;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.ASimilarBinder;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.IOuterBinderResponder;

import java.util.List;

/**
 * 凡是带有RecyclerView的binder都可以继承此类，默认处理了RecyclerView中相关的load，Data填装操作
 *
 * 自有的data ViewGroup 放在  {@link #bindOtherViews(ContentViewHolder, int, int)} 配置，注意
 * 需要在RecyclerView创建的时候调用 {@link #setNestedPresenter(ANestedManagerPresenter)}
 *
 */

public abstract class ANestedManager<T> extends ASimilarBinder
        implements INestedManagerContract.INestedManagerResponder{

    private ANestedManagerPresenter<T> mPresenter;
    /**
     * A final reference kept separately from the one held in ASimilarBinder.
     * notifyNestedManagerChange uses this reference.
     */
    final protected IOuterBinderResponder mOuterBinderResponder;

    public ANestedManager(List<T> mediaList, IOutSupplier outSupplier, IOuterBinderResponder outerBinderResponder) {
        super(outSupplier, outerBinderResponder);
        mOuterBinderResponder = outerBinderResponder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void notifyNestedManagerChange(int innerPosition) {
        if (mOuterBinderResponder != null) {
            mOuterBinderResponder.notifyOuterBinderChange(innerPosition);
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int adapterPosition, int innerPosition) {
        // If the row has no view with this id, or that view is not a RecyclerView, the adapter
        // step and bindRecyclerView are skipped. bindOtherViews still runs.
        View view = viewHolder.itemView.findViewById(R.id.content_list_nested_binder_recyclerview);
        RecyclerView recyclerView = view instanceof RecyclerView ? (RecyclerView) view : null;
        if (mPresenter != null && recyclerView != null) {
            // The adapter is reattached on every bind, and it is null until the presenter has
            // called its own setAdapter.
            recyclerView.setAdapter(mPresenter.getAdapter());
            bindRecyclerView(recyclerView, adapterPosition, innerPosition);
        }
        bindOtherViews(viewHolder, adapterPosition, innerPosition);
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    protected void setNestedPresenter(ANestedManagerPresenter<T> nestedPresenter) {
        mPresenter = nestedPresenter;
    }

    /**
     * 绑定RecyclerView以外的View，每次onBindViewHolder都会调用
     *
     * @param viewHolder
     * @param adapterPosition
     * @param innerPosition
     */
    protected abstract void bindOtherViews(ContentViewHolder viewHolder, int adapterPosition, int innerPosition);

    /**
     * Presenter与RecyclerView都存在时，在设置adapter之后调用
     *
     */
    protected abstract void bindRecyclerView(RecyclerView recyclerView, int adapterPosition, int innerPosition);
}
