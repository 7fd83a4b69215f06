/*
 * A full-screen popup that shows PanelItem rows as a list or grid. Subclasses supply the items,
 * the adapter, the content description and how to dismiss. The constructor inflates the layout and
 * chooses the layout manager from the PanelParam key "isGridLayout". Each showAsDropDown refetches
 * the items, creates the adapter on first use and places the popup below the anchor. A tap below
 * the list or an item click ends in dismissPanel; an item click first goes to
 * OnPanelItemClickListener.
 */
package com.calsatec.common.view.panel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.common.R;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ListPanel extends PopupWindow {
    public static final String TAG = ListPanel.class.getSimpleName();
    private View view;
    /**
     * Holds the activity weakly; the show path checks that it is still present before use.
     */
    private WeakReference<Activity> activityWeakReference;
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Items from the latest initItemData call; item click positions index into this list, so it
     * must match what the adapter shows.
     */
    private List<PanelItem> mDataList;
    private OnPanelItemClickListener onClickListener;
    private OnPanelDismissListener onDismissListener;


    public interface OnPanelItemClickListener {
        void onItemClick(PanelItem item);
    }

    public interface OnPanelDismissListener {
        void onDismiss();
    }

    public ListPanel(Activity activity, PanelParam param) {
        // Uses the default animation and a transparent background.
        this(activity, param, 0, 0);
    }

    public ListPanel(Activity activity, PanelParam param, int animationStyle, int backColor) {
        super(activity);

        activityWeakReference = new WeakReference<>(activity);
        // A null param becomes an empty one, which leaves grid mode off.
        if (param == null) {
            param = new PanelParam();
        }
        this.mParams = param;
        // A non-positive animation style falls back to the default animation; a backColor of 0
        // gives a transparent background.
        init(animationStyle > 0 ? animationStyle : R.style.listPanelAnimal, backColor);
    }

    /**
     * Field initialisers run right after super() and before the constructor body, so this false
     * never overwrites the value set in init.
     */
    private boolean isShowGridLayout = false;
    private PanelParam mParams;

    private void init(int animation, int backColor) {
        // Any non-empty value, even "false", turns grid mode on; this must be set before initView
        // reads it.
        isShowGridLayout = !TextUtils.isEmpty(mParams.getParamValue("isGridLayout"));
        initView();
        // Covering the whole screen lets taps outside the list land on v_parent.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable let the popup receive the back key and touches outside
        // its content.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(animation);
        setBackgroundDrawable(new ColorDrawable(backColor));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setContentDescription(viewContentDescription());
        view.setFocusable(true);
        setContentView(view);
    }

    public abstract String viewContentDescription();

    public void setOnDismissListener(OnPanelDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void setOnClickListener(OnPanelItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        view = View.inflate(activityWeakReference.get(), R.layout.pop_panel_list, null);
        view.findViewById(R.id.v_parent).setOnTouchListener(mTouchListener);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        if (isShowGridLayout) {
            mRecyclerView.setPadding(ScreenUtil.dp2px(15), 0, 0, 0);
            // A screen under 720 px wide gets 4 columns, wider gets 5; for example 1080 px gives
            // 5.
            mRecyclerView.setLayoutManager(new GridLayoutManager(activityWeakReference.get(), ScreenUtil.widthPixels < 720 ? 4 : 5));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));
        }
    }

    public abstract List<PanelItem> initItemData();

    public abstract BaseRecyclerAdapter getPanelAdapter(PanelParam params);

    @Override
    public void showAsDropDown(View anchor) {
        // Items are fetched again on every show, while the adapter is built only on the first show
        // with the params held then.
        mDataList = initItemData();
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if ((mDataList != null && mDataList.size() != 0)) {
                // In list mode more than 7 rows caps the list at 380 dp; the height stays set for
                // later shows.
                if (!isShowGridLayout && mDataList.size() > 7) {
                    ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                    params.height = ScreenUtil.dp2px(380.0f);
                    mRecyclerView.setLayoutParams(params);
                }
                if (mAdapter == null) {
                    mAdapter = getPanelAdapter(mParams);
                    mAdapter.setOnItemClickListener(onItemClickListener);
                }
                mRecyclerView.setAdapter(mAdapter);
            } else {
                // Nothing is shown when there are no items or the activity is gone.
                return;
            }
        } else {
            return;
        }

        // On Android N and later the popup is placed by screen coordinates instead of the
        // framework drop-down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] a = new int[2];
            anchor.getLocationOnScreen(a);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Height fills from the anchor's bottom to the screen's bottom, for example 1920 -
                // 200 - 100 = 1620 px for an anchor at y 200 that is 100 px tall.
                int height = ScreenUtil.heightPixels - a[1] - anchor.getHeight();
                setHeight(height);
            }
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                showAtLocation(activityWeakReference.get().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + anchor.getHeight());
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    /**
     * On ACTION_DOWN below the list's bottom edge it notifies the dismiss listener, then calls
     * dismissPanel; returning false leaves the event unconsumed.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float evenY = event.getY();
                    if (evenY > mRecyclerView.getBottom()) {
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss();
                        }
                        dismissPanel();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Calls performClick on release, as Android expects of views with a touch
                    // listener.
                    v.performClick();
                    break;
            }
            return false;
        }
    };

    /**
     * Called after an outside tap and after an item click; the subclass decides how the panel
     * closes.
     */
    public abstract void dismissPanel();

    /**
     * Maps the clicked position to its item, passes it to the click listener if one is set, then
     * dismisses without calling the dismiss listener.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PanelItem event = mDataList.get(position);

            if (onClickListener != null) {
                onClickListener.onItemClick(event);
            }
            dismissPanel();
        }
    };
}
