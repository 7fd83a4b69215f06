/*
 * Shared rich editor screen: it inflates the editor layout and may inflate a subclass layout into
 * a stub. It wires up the list, bottom bar and emoji area, then hands them to an
 * EditorViewManager, a keyboard listener, an EditorRecyclerManager and the subclass presenter.
 * initDataAfterView fixes the order of these steps, because later steps read fields that earlier
 * ones set. Subclasses supply the adapter, data storage, presenter and stub layout. The presenter
 * gets this activity as its view and the storage as its content source. Clicks on the list footer
 * and on tagged views arrive through one throttled listener, and clickView routes them by tag.
 */
package com.syvero.content.business.editor.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.editor.adapter.IRichEditorDataAdapter;
import com.syvero.content.business.editor.bean.BaseContentBean;
import com.syvero.content.business.editor.config.DataStorageScene;
import com.syvero.content.business.editor.interfaces.IKeyboardListenManager;
import com.syvero.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.syvero.content.business.editor.interfaces.view.RichEditorVInterface;
import com.syvero.content.business.editor.interfaces.view.RichEditorVManagerInterface;
import com.syvero.content.business.editor.presenter.RichEditorPresenter;
import com.syvero.content.business.editor.utils.EditorKeyboardListenManager;
import com.syvero.content.business.editor.utils.EditorRecyclerManager;
import com.syvero.content.business.editor.utils.EditorViewManager;
import com.syvero.content.business.editor.view.layout.KeyboardDispatcheRecyclerView;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.KeyboardUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.toon.view.alphabetical.RecyclerAdapterWrapper;

/**
 * 富媒体编辑页面
 */

public abstract class RichBaseEditActivity extends BaseEditorActivity implements RichEditorVManagerInterface, RichEditorVInterface {
    protected final String TAG = "RichEditActivity";
    // 对应于KeyBoard弹出收起的KeyBoardManager
    protected IKeyboardListenManager keyboardListenManagerIml;
    // 视图控制类
    protected EditorViewManager viewManager;
    // RecyclerView相关类
    protected EditorRecyclerManager recyclerManager;
    // 编辑器列表
    protected KeyboardDispatcheRecyclerView mEditorListView;
    // 底部Tab
    protected LinearLayout mFuncBarView;
    // emoji
    protected RelativeLayout mExternalKeyboard;

    // 聚焦的编辑框位置
    protected int mFocusPosition;

    /**
     * 按钮点击限制类
     */
    private OnClickListenerThrottle mOnClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            // Every view given getClickListener ends up here, where clickView picks the action
            // from the view's tag.
            RichBaseEditActivity.this.clickView(v);
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that the window exists and the soft input mode is set
        // before the keyboard can first show.
        initStyle();
    }

    protected void initStyle() {
        Window window = getWindow();
        if (window != null) {
            // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens,
            // and STATE_HIDDEN keeps the keyboard closed when the screen first appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }


    @Override
    protected void clickNavigationRightEvent(View targetView) {
        // nothing,子类自己处理
    }


    @Override
    protected void clickBack(View targetView) {
        // At this level back only closes the screen, with no confirmation or saving; subclasses
        // override this to change that.
        finishSelf();
    }

    @Override
    protected int getNavigationRightBtnTxtRes() {
        // The right header button shows the send label unless a subclass overrides this.
        return R.string.content_editor_send;
    }


    @Override
    protected View initRootView() {
        // Inflated without a parent; the base class stores the result in rootView.
        View root = View.inflate(this, R.layout.editor_rich_view, null);
        return root;
    }

    @Override
    protected void initDataAfterView() {
        // Order matters here. The stub and element lookups need rootView, and the keyboard manager
        // needs the viewManager created just before it. The footer adapter needs mEditorListView,
        // which initElementView sets, and the presenter is wired last.
        initViewStub(rootView);
        initElementView();
        initViewManager();
        initKeyboardListenManager();
        initRecyclerManager();
        initExtraAdapter();
        initPresenter();
    }

    /**
     * 获取键盘下方view
     *
     * @return
     */
    @Override
    public LinearLayout getFuncationBarViewGroup() {
        return mFuncBarView;
    }

    /**
     * 获取emoji布局
     *
     * @return
     */
    @Override
    public RelativeLayout getExternalKeyboard() {
        return mExternalKeyboard;
    }

    @Override
    public Context getViewContext() {
        // Returns the activity itself, so this screen is the context used for inflation and for
        // hiding the keyboard.
        return RichBaseEditActivity.this;
    }


    /**
     * 获取点击监听工具
     *
     * @return
     */
    @Override
    public OnClickListenerThrottle getClickListener() {
        return mOnClickListenerThrottle;
    }


    /**
     * 初始化ViewStub
     */
    private void initViewStub(View view) {
        if (view != null) {

            // If the layout has no stub, nothing is inflated or hidden.
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.editor_extra_display_stub);

            if (viewStub != null) {
                int viewStubResource = getViewStubResource();
                // An id of zero or below means there is no extra layout, so the stub is hidden
                // instead of inflated.
                if (viewStubResource > 0) {
                    // A bad layout id or a failed inflation is caught and the stub is hidden, so
                    // the editor still opens.
                    try {
                        viewStub.setLayoutResource(viewStubResource);
                        viewStub.inflate();
                    } catch (Exception e) {
                        //资源有问题
                        viewStub.setVisibility(View.GONE);
                    }
                } else {
                    viewStub.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 声明元素
     */
    protected void initElementView() {
        if (rootView != null) {
            mEditorListView = (KeyboardDispatcheRecyclerView) rootView.findViewById(R.id.editor_content);
            // Dragging the list past the touch slop calls pickUpKeyboard, so scrolling closes the
            // keyboard.
            mEditorListView.setListDispatchListner(new KeyboardDispatcheRecyclerView.ListDispatchListner() {
                @Override
                public void dispatchMoveEvent() {
                    RichBaseEditActivity.this.pickUpKeyboard();
                }
            });
            mFuncBarView = (LinearLayout) rootView.findViewById(R.id.editor_function_view);
            mExternalKeyboard = (RelativeLayout) rootView.findViewById(R.id.editor_external_keyboard);
        }
    }

    /**
     * 获得列表
     */
    @Override
    public RecyclerView getRecyclerView() {
        return mEditorListView;
    }

    /**
     * 初始化底部切换
     */
    protected void initViewManager() {
        // Built with this activity, which, as RichEditorVManagerInterface, exposes the bar and
        // emoji views found in initElementView.
        viewManager = new EditorViewManager(this);
        viewManager.initFooterTab();
    }


    /**
     * 创建KeyBoard管理类
     */
    protected void initKeyboardListenManager() {
        // Both checks must pass; otherwise keyboardListenManagerIml stays null and getKeyboardPop
        // reports false.
        if (viewManager != null && rootView != null) {
            keyboardListenManagerIml = new EditorKeyboardListenManager();
            keyboardListenManagerIml.initKeyBoardListen(viewManager, rootView);
        }
    }


    /**
     * 初始化recyclerView相关
     */
    protected void initRecyclerManager() {
        recyclerManager = new EditorRecyclerManager(this);


    }

    /**
     * 初始化 adapter,需要添加footer
     */
    protected void initExtraAdapter() {
        // Skipped when the list is missing or the subclass returns no adapter, so no footer is
        // added.
        if (mEditorListView != null && getAdapter() != null) {
            RecyclerAdapterWrapper recyclerAdapterWrapper = new RecyclerAdapterWrapper(getAdapter());
            View footer = View.inflate(getViewContext(), R.layout.editor_footer_empty, null);
            TextView emptyView = (TextView) footer.findViewById(R.id.tv_rich_edt_footer);
            // The footer height is the screen height minus the navigation bar, the status bar and
            // the converted dimen_48 and half-dp values. For example, a height of 1920, a
            // navigation bar of 96, a status bar of 72 and converted values of 144 and 2 give 1920
            // - 96 - 72 - 144 - 2 = 1606 px.
            int footerHeight = ScreenUtils.heightPixels
                    - ScreenUtils.getNavigationBarHeight(RichBaseEditActivity.this)
                    - ScreenUtils.getStatusBarHeight()
                    - ScreenUtils.dp2px(getResources().getDimension(R.dimen.dimen_48))
                    - ScreenUtils.dp2px(0.5f);
            emptyView.setHeight(footerHeight);
            // This tag is what clickView matches to send footer taps to focusLastEdt.
            footer.setTag("footer");
            footer.setOnClickListener(getClickListener());
            recyclerAdapterWrapper.addFootView(footer);
            // The wrapper holding the footer, not the raw subclass adapter, is what the list
            // shows.
            mEditorListView.setAdapter(recyclerAdapterWrapper);
        }

    }


    /**
     * 记录点击聚焦的EditText的position
     *
     * @param position
     */
    @Override
    public void signFocusPosition(int position) {
        mFocusPosition = position;
    }

    /**
     * 显示底部工具栏
     */
    @Override
    public void showBottonTool() {
        if (viewManager != null) {
            viewManager.showBottonTool();
        }
    }


    /**
     * 隐藏底部工具栏
     */
    @Override
    public void hideBottonTool() {
        if (viewManager != null) {
            viewManager.hideBottonTool();
        }
    }


    /**
     * 初始化Presenter
     */
    protected void initPresenter() {
        // The presenter gets this activity as its publish view. The storage is then linked both
        // ways: it reports content changes to the presenter, and the presenter registers it under
        // RICH_CONTENT. The adapter is handed over only if it implements IRichEditorDataAdapter.
        // Without storage, none of these links are made.
        if (getPresenter() != null) {
            getPresenter().setPublishDefaultView(this);
            if (getContentDataStorage() != null) {
                getContentDataStorage().setContentChangeInterface(getPresenter());
                getPresenter().addPublishDataStorage(getContentDataStorage(), DataStorageScene.RICH_CONTENT);
                if (getAdapter() instanceof IRichEditorDataAdapter) {
                    getPresenter().setEditorDataAdapterIml((IRichEditorDataAdapter) getAdapter());
                }
            }
        }
    }


    /**
     * 收起键盘
     */
    protected void pickUpKeyboard() {
        // Hides the keyboard through the activity context that getViewContext returns.
        KeyboardUtils.hideSoftKeyboard(getViewContext());
    }

    @Override
    public boolean getKeyboardPop() {
        // Reports false when the keyboard manager was never created.
        return keyboardListenManagerIml != null ? keyboardListenManagerIml.getKeyBoardPro() : false;
    }

    @Override
    public void requestCheckPublishable() {
        // Hands the check to the presenter; does nothing when the subclass supplies no presenter.
        if (getPresenter() != null) {
            getPresenter().requestCheckPublishable();
        }
    }

    /**
     * 用于子类重写,并返回二级布局的adapter,recycler需要,用于添加footer
     *
     * @return
     */
    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * 获取内容数据存储,用于子类重写
     *
     * @return
     */
    public abstract PublishDataStoragePInterface<BaseContentBean> getContentDataStorage();

    /**
     * 获取当前类型的Presenter,用于子类重写
     *
     * @return
     */
    public abstract RichEditorPresenter getPresenter();

    /**
     * 获取viewStub的资源ID,不大于0时不加载
     */
    protected abstract int getViewStubResource();

    /**
     * 点击事件
     * 特殊点击由子类自己设定
     */
    protected void clickView(View targetView) {
        // Picks the action from the view's tag string. Only "footer" has an action here, and the
        // other tags do nothing unless a subclass overrides this method.
        switch (targetView.getTag().toString()) {
            case "footer":
                // presenter中聚焦最后一个编辑框
                if (getPresenter() != null)
                    getPresenter().focusLastEdt();
                break;
            case "image":
                break;
            case "location":
                break;
            case "voice":
                break;
            case "video":
                break;
            case "emoji":
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the keyboard listener before the activity is torn down.
        if (keyboardListenManagerIml != null) {
            keyboardListenManagerIml.onDestroy();
        }
        super.onDestroy();
    }
}
