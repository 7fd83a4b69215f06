/*
 * Base presenter for a list screen that keeps its ContentBinder items in mBinders and mirrors each
 * change into a ContentAdapter, which the fragment installs on its RecyclerView. Subclasses call
 * appendBinders, insertBinder or resetBinders, and binders report edits back through
 * mItemChangeListener, which either removes them or triggers a partial rebind. Binders dropped by
 * clearBinders, setAdapterBinders or removeBinder, and those still held in onDestroy, get
 * onDestroy called.
 */
package com.syvero.content.business.list.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.business.adapter.ContentAdapter;
import com.syvero.content.business.binder.IBinderFactory;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.content.business.list.base.core.LoadRequstRecord;
import com.syvero.content.business.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public abstract class AContentListPresenter<T> implements IContentList.Presenter {

    /**
     * Values for the remote state passed to setHasMoreState; NOT_SUPPORT makes the view infer more
     * data from a non-empty page.
     */
    public static final int HASMORE_NOT_SUPPORT = -1;

    public static final int HASMORE_FALSE = 0;

    public static final int HASMORE_TRUE = 1;


    protected final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Mirror of the adapter's items; insertBinder relies on both lists staying the same length so
     * that one position means the same binder in each.
     */
    protected final List<ContentBinder<T>> mBinders = new ArrayList<>(7);
    protected final ContentAdapter mAdapter = new ContentAdapter();
    protected final LoadRequstRecord mLoadRecorder = new LoadRequstRecord();


    public abstract void initPresenter(Bundle arguments);

    public abstract AContentListModel getModel();

    public abstract IBinderFactory<T> getBinderFactory();


    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * The view argument is not kept.
     */
    public AContentListPresenter(IContentList.View view) {
    }

    protected void appendBinders(@Nullable List<ContentBinder<T>> binders) {

        List<ContentBinder<T>> list = CommonUtil.nonNullList(binders);

        if (mBinders != null
                && mAdapter != null) {
            mBinders.addAll(list);
            mAdapter.appendBinders(list);
        }
    }


    /**
     * position must be between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException before the adapter is touched.
     */
    protected void insertBinder(int position, @Nullable ContentBinder<T> binder) {

        if (mBinders != null
                && mAdapter != null) {
            mBinders.add(position, binder);
            mAdapter.insertBinder(position, binder);
        }
    }

    /**
     * Old binders are destroyed first. The new list is then copied in, and mBinders itself is
     * handed to setAdapterBinders, so the adapter and mBinders hold the same filtered list.
     */
    protected void resetBinders(@Nullable List<ContentBinder<T>> dataList) {

        List<ContentBinder<T>> list = CommonUtil.nonNullList(dataList);

        if (mBinders != null) {
            clearBinders();
            mBinders.addAll(list);
            setAdapterBinders(mBinders);
        }
    }


    protected void clearBinders() {

        if (mBinders != null) {
            for (ContentBinder<T> binder : mBinders) {
                if (binder != null) {
                    binder.onDestroy();
                }
            }
            mBinders.clear();
        }
    }

    /**
     * Binders flagged as removed are dropped from the given list in place and destroyed before the
     * adapter sees it; when called from resetBinders this also prunes mBinders.
     */
    protected void setAdapterBinders(List<ContentBinder<T>> binders) {

        Iterator<ContentBinder<T>> itr = binders.iterator();
        while (itr.hasNext()) {
            ContentBinder item = itr.next();
            if (item.isRemoved()) {
                itr.remove();
                item.onDestroy();
            }
        }

        if (mAdapter != null) {
            mAdapter.setBinders(binders);
        }
    }


    /**
     * Returns false when there is no adapter or no binder came back for position. A removed binder
     * is detached from change callbacks before onDestroy, so it cannot trigger another update.
     */
    protected boolean removeBinder(int position) {

        if (mAdapter == null) {
            return false;
        }

        // The binder is removed from the adapter and from mBinders, then destroyed.
        final ContentBinder removed = mAdapter.remove(position);

        if (removed != null) {
            if (mBinders != null) {
                mBinders.remove(removed);
            }
            removed.setChangedListener(null);
            removed.onDestroy();
            return true;
        }

        return false;

    }

    protected void updateBinder(int position) {

        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }


    /**
     * Only pull-up loads reset the recorder's loading state; a pull-down refresh leaves it alone.
     */
    protected void resetLoadMoreState(boolean pullDownToGetNew) {
        if (!pullDownToGetNew && //过滤下拉刷新的状态
                mLoadRecorder != null) {
            mLoadRecorder.resetLoadingState();
        }
    }

    /**
     * An unsubscribed RxJava CompositeSubscription stays that way, so anything added to
     * mSubscription afterwards is unsubscribed at once.
     */
    @Override
    public void onDestroy() {

        if (mLoadRecorder != null) {
            mLoadRecorder.clearLoadSubscription();
        }

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        if (mBinders != null) {
            for (ContentBinder<T> binder : mBinders) {
                if (binder != null) {
                    binder.onDestroy();
                }
            }
            mBinders.clear();
        }
    }

    protected final ContentBinder.ChangedListener<T> mItemChangeListener = new ContentBinder.ChangedListener<T>() {
        @Override
        public void onContentChanged(ContentBinder<T> binder, int partial) {

            if (mAdapter == null) {
                return;
            }

            int position = mAdapter.indexOf(binder);

            // Only non-negative positions are acted on, so a binder the adapter cannot locate is
            // ignored.
            if (position >= 0) {
                switch (partial) {
                    // -1 means the item asks to be removed
                    case -1:
                        removeBinder(position);
                        break;
                    default:
                        // Any other value is passed as a payload so that only that part is
                        // rebound, e.g. partial 2 arrives as Integer 2 in the adapter's payload
                        // list.
                        mAdapter.notifyItemChanged(position, Integer.valueOf(partial));
                        break;
                }
            }

        }
    };


}
