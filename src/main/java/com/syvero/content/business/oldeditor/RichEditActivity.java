/*
 * Runs a rich-text post editor: a RecyclerView of title, text, image, video, voice and map items
 * sits above a footer toolbar, with an extra block below that holds the emoji panel, the voice
 * panel or a spacer the height of the soft keyboard. onCreateContentView builds the presenter
 * first, then the views, the adapter, the location row, the starting title and text items, and the
 * toolbar, in that order. Toolbar taps go through clickView; results from other screens come back
 * through onActivityResult and are either added to the adapter here or passed to the presenter.
 * Shared flags track keyboard and panel state: isKeyboardPop, isUseCursorsInfo,
 * isAdaptKeyBoardHieght, and whether emotionView or onVoiceButtonClickListener is set.
 */
package com.syvero.content.business.oldeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.list.base.core.FoucsLinearLayoutManager;
import com.syvero.content.business.editor.utils.RichTextUtils;
import com.syvero.content.business.editor.view.MediaAuthorityCheckActivity;
import com.syvero.content.business.editor.widget.KeyboardPopWindow;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.map.MapModuleRouter;
import com.syvero.content.business.map.PluginMapLocationBean;
import com.syvero.content.business.util.ContentFileUtil;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.util.KeyboardUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.util.compress.CompressConfig;
import com.syvero.content.business.util.compress.CompressOutput;
import com.syvero.content.business.util.compress.PicCompressUtil;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.business.view.picbrowser.IPicBrowserBean;
import com.syvero.content.business.view.picbrowser.PicBrowserResult;
import com.syvero.content.business.widget.audio.OnVoiceButtonClickListener;
import com.syvero.content.business.widget.audio.PanelVoiceUpCancelView;
import com.syvero.content.business.widget.emoji.EmotionView;
import com.syvero.content.business.widget.emoji.bean.Emojicon;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.alphabetical.RecyclerAdapterWrapper;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RichEditActivity extends MediaAuthorityCheckActivity implements RichEditContract.View, AdapterView.OnItemClickListener {

    private final String TAG = "RichEditActivity";

    /**
     * Empty text used to seed new title and text items, and appended to counts so they format as
     * strings.
     */
    private final String mStrEmpty = "";

    /**
     * voiceBtn and emojiBtn keep the toolbar image views created by createFooterButton; the
     * matching drawables let clearExtraPanel and the panel openers put back the normal icon after
     * swapping it.
     */
    protected ImageView voiceBtn;
    protected TouchColorChangedDrawable voiceBtnDrawable;
    protected ImageView emojiBtn;
    protected TouchColorChangedDrawable emojiBtnDrawable;
    /**
     * Container under the list; clearExtraPanel empties it, and it holds at most the emoji view,
     * the voice view or a keyboard-height spacer view.
     */
    protected RelativeLayout rich_edit_extra_block;
    protected View bottomTool;

    protected TextView tv_location;
    protected LinearLayout ll_location;
    protected View img_close;
    private RelativeLayout mLocationRlt;

    //voice re view
    private OnVoiceButtonClickListener onVoiceButtonClickListener;
    private PanelVoiceUpCancelView panelVoiceUpCancelView;
    private View voicePanel;

    //emotionView
    private EmotionView emotionView;
    /**
     * Adapter position of the item last tapped or focused; REQUEST_ITEM_LOCATION results replace
     * the map at this position.
     */
    protected RichEditRecyclerAdapter recyclerAdapter;
    protected MaxHeightRecyclerView recyclerView;
    protected int focusPosition;
    /**
     * Title bar height in pixels, set in initData and subtracted when computing mContentHeight.
     */
    private int mTitleBarHeight;

    protected RichEditConfig config;
    protected RichEditContract.Presenter presenter;

    public static final String TAG_FOOTER_LOCATION = "footer_location";
    public static final String TAG_FOOTER_CLEARLOCATION = "footer_clearLoction";
    public static final String TAG_FOOTER_TRENDSAUTHORIZED = "footer_trendsauthorized";

    private static final String ORIGIN_LOCATION_TEXT = "所在位置";
    public static final String TAG_EMOJI = "emoji";
    public static final String TAG_VOICE = "voice";
    public static final String TAG_LOCATION = "location";
    public static final String TAG_VIDEO = "video";
    public static final String TAG_IMAGE = "image";
    private final int initTitleDelay = 300;

    /**
     * Set from the "rich_edit_from" extra in initDataFromFront; 0 gives a publish button in the
     * header, any other value a finish button that also tells the presenter whether the call came
     * from H5 (only when it is 1).
     */
    protected int enter_from = 0;//0 发表, 1 从h5进来

    /**
     * True while KeyboardPopWindow reports a hidden root height above zero; updated only on
     * open/close transitions in listenKeyBoardGlobal.
     */
    private boolean isKeyboardPop = false;
    /**
     * Set by signEditCursorUseable when the keyboard was open over a focused edit; passed to the
     * adapter's add methods so new media goes at the cursor, and cleared after an image list is
     * added.
     */
    private boolean isUseCursorsInfo = false;
    private RichEditContentBean richEditContentBean;

    protected View rootView;


    /**
     * True while a volume key is being handled or the window has focus; onKeyDown uses it to let
     * volume keys reach the system even while a panel is open.
     */
    private boolean mIfModifyVoice = false;
    /**
     * Guards onVoiceRecordFinish so only the first finish after each recording start inserts a
     * voice item.
     */
    private boolean mAlreadyRecord;
    private LinearLayoutManager mRecyclerLayoutManager;
    private PermissionGrantInterface mPermissionGrantInterface;

    /**
     * Screen height minus navigation bar, status bar and title bar, in pixels; sizes the list
     * footer and sets topPadding.
     */
    private int mContentHeight;
    private Handler handle = new Handler();
    /**
     * One ninth of mContentHeight; followScrollCurrent leaves this gap above the item it scrolls
     * to.
     */
    private int topPadding;
    /**
     * Read by the layout manager's canScrollVertically override, so setting it false freezes list
     * scrolling.
     */
    private boolean canScrollVertically = true;
    private ImageView mLocationIcon;
    /**
     * Shared by the location row, the clear icon and every toolbar button; each view's tag picks
     * the branch in clickView.
     */
    private OnClickListenerThrottle mOnClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            clickView(v);
        }
    };
    private ImageView mAuthorizeIcon;
    /**
     * Normally true; set false just before the keyboard is hidden to open a panel, so the close
     * callback skips resizing the spacer and only re-arms this flag.
     */
    private boolean isAdaptKeyBoardHieght = true;
    /**
     * Stops a second camera launch: the video button sets it false, and permission denial, busy
     * state, an over-limit count or onResume set it back to true.
     */
    protected boolean isCameraUsable = true;
    private KeyboardPopWindow keyboardPopWindow;
    /**
     * Milliseconds checkKeyboardPop waits before deciding whether to drop focus from the last
     * edited field.
     */
    private int checkKeyboardPopDelay = 600;
    private final int mTime_delay_300 = 300;
    private final int DELAY_DETAIL_WITH_CONTENT_DATA = 500;

    @Override
    public View onCreateContentView() {
        // initData must run before initExtraAdapter, which sizes the footer from mContentHeight;
        // initPresenter must run before initView because the adapter takes the presenter and later
        // steps read config.
        initData();
        initStatusBar();
        initPresenter();
        initView();
        initExtraAdapter();
        initAuthorrizedBlock();
        initTitle();
        initFooterTab();
        // Starts with the header's right button disabled until content changes call
        // setPublishEnable again.
        setPublishEnable(false, false);


        return rootView;
    }

    @Override
    public Header onCreateHeader(RelativeLayout content) {
        Header.Builder builder = new Header.Builder(this, content);
        // Back stops any voice playback before cancel decides whether to close at once or confirm
        // discarding content.
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (recyclerAdapter != null) {
                    recyclerAdapter.stopVoice();
                }
                cancel();
            }
        });
        // Both buttons stop playback, clear the image loader's memory cache and give
        // presenter.stepExec copies of the adapter's beans made by getCloneData; the edit variant
        // first tells the presenter whether enter_from is 1.
        if (enter_from == 0) {//正常发表
            builder.setRightButton(R.string.rich_edit_publish, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (recyclerAdapter == null) {
                        ContentLog.log_d(TAG, "onClickBack adapter is null");
                        return;
                    }
                    if (presenter == null) {
                        ContentLog.log_d(TAG, "onClickBack presenter is null");
                        return;
                    }
                    ToonImageLoader.getInstance().clearMemoryCache();
                    recyclerAdapter.stopVoice();
                    presenter.stepExec(getCloneData(recyclerAdapter.getData()));
                }
            });
        } else {//编辑
            builder.setRightButton(R.string.finish, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (recyclerAdapter == null) {
                        ContentLog.log_d(TAG, "onClickBack adapter is null");
                        return;
                    }
                    if (presenter == null) {
                        ContentLog.log_d(TAG, "onClickBack presenter is null");
                        return;
                    }
                    ToonImageLoader.getInstance().clearMemoryCache();
                    recyclerAdapter.stopVoice();
                    presenter.setCallFromH5(enter_from == 1);
                    presenter.stepExec(getCloneData(recyclerAdapter.getData()));
                }
            });
        }
        mHeader = builder.build();

        return mHeader;
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                enter_from = bundle.getInt("rich_edit_from", 0);
            }
        }
    }

    @Override
    public void setScrollVertically(boolean useable) {
        canScrollVertically = useable;
    }

    @Override
    public void performFirsetFocus() {
        // Forum sources wait 300 ms and focus the title item; other sources click the last item.
        // The delay is 0 then, so the click still runs after the current message.
        if (recyclerAdapter == null || handle == null || config == null) {
            return;
        }
        int delay = 0;
        if (RichEdtSourceConfig.SOURCE_FORUM == config.getSourceCannel()) {
            delay = mTime_delay_300;
        }
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (config.getSourceCannel() == RichEdtSourceConfig.SOURCE_FORUM) {
                    recyclerAdapter.focusTitleItem();
                } else {
                    recyclerAdapter.autoClickLastItem();
                }
            }
        }, delay);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the list written by onSaveInstanceState under the same "dataContent" key;
        // nothing happens if the key is absent.
        Object data = savedInstanceState.get("dataContent");
        if (data != null) {
            ArrayList<ContentBean> src = (ArrayList) data;
            setData(src);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList compiles only because the adapter's data is an ArrayList of
        // Parcelable beans; recyclerAdapter must already exist here.
        outState.putParcelableArrayList("dataContent", recyclerAdapter.getData());
    }

    @Override
    public void setPresenter(RichEditContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void setPublishEnable(boolean enable, boolean isEmpty) {
        if (recyclerAdapter != null) {
            // The hint flag passed to the adapter is the inverse of isEmpty.
            recyclerAdapter.setEmptyHint(!isEmpty);
        }

        // Forum posts need a title: the button enables only when enable is true and the first
        // item's text is non-empty. For example enable=true with an empty title still disables it,
        // and an empty list always disables it; other sources use enable as given.
        if (RichEdtSourceConfig.SOURCE_FORUM == config.getSourceCannel()) {
            if (recyclerAdapter != null && recyclerAdapter.getData().size() > 0) {
                String text = recyclerAdapter.getData().get(0).getText();
                if (TextUtils.isEmpty(text) || !enable) {
                    mHeader.setRightBtnEnable(false);
                } else {
                    mHeader.setRightBtnEnable(true);
                }
            } else {
                mHeader.setRightBtnEnable(false);
            }
        } else {
            mHeader.setRightBtnEnable(enable);
        }
    }

    @Override
    public int getPictureNum() {
        int num = 0;
        // Returns 0 for a missing or empty list; otherwise counts items whose type is
        // VIEW_TYPE_IMAGE.
        if (recyclerAdapter == null || recyclerAdapter.getData() == null || recyclerAdapter.getData().size() <= 0) {
            return num;
        }
        List<ContentBean> list = recyclerAdapter.getData();
        int count = list.size();
        for (int i = 0; i < count; ++i) {
            if (list.get(i).getType() == EdtConfig.VIEW_TYPE_IMAGE) {
                num += 1;
            }
        }
        return num;
    }


    @Override
    public void setLocation(String locationText) {
        // Does nothing without a presenter. Empty text or the placeholder shows the placeholder,
        // hides the clear icon, shows the unpressed icon and clears the presenter's location; any
        // other text is shown with the lit icon and a visible clear icon.
        if (presenter != null) {
            boolean isLocationEdited = !TextUtils.isEmpty(locationText) && !locationText.equals("所在位置");
            img_close.setVisibility(isLocationEdited ? View.VISIBLE : View.GONE);
            tv_location.setText(isLocationEdited ? locationText : "所在位置");
            if (isLocationEdited) {
                mLocationIcon.setBackgroundResource(R.drawable.rich_normal_location_lighten);
            } else {
                mLocationIcon.setBackgroundResource(R.drawable.icon_trends_location_unpress);
                presenter.setLocation(null);
            }
        }
    }

    @Override
    public boolean getKeyboardPop() {
        return isKeyboardPop;
    }

    @Override
    public void setData(ArrayList<ContentBean> data) {
        if (recyclerAdapter != null) {
            recyclerAdapter.setData(data);
        }
    }

    @Override
    public void setRichEditContentBean(RichEditContentBean richEditContentBean) {
        this.richEditContentBean = richEditContentBean;
    }

    @Override
    public int getMediaTypeCount(int type) {
        // Counts items of the given type in the adapter's data; clickView compares this against
        // the config limits.
        return RichEditUtil.getMediaTypeCount(recyclerAdapter.getData(), type);
    }

    @Override
    public void openCamera(int operationOptions, int requestCode) {
        // Camera and audio permission is checked first; only a grant launches the camera, on the
        // UI thread, because the callback may arrive on another thread.
        checkCameraAndAuDioaPermissions(new PermissionGrantInterface() {
            @Override
            public void onGranted() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TrendsAssist.openContentRichCameraActivity(RichEditActivity.this, operationOptions, requestCode);
                    }
                });
            }

            @Override
            public void onDenied() {
                // Denial or a busy device re-enables the video button, which TAG_VIDEO disabled
                // before calling here.
                isCameraUsable = true;
            }

            @Override
            public void onBusy() {
                isCameraUsable = true;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Volume keys set mIfModifyVoice and forward it to the voice panel; any other key clears
        // it.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mIfModifyVoice = true;
        } else {
            mIfModifyVoice = false;
        }

        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(mIfModifyVoice);
        }

        // With no panel open, or for a volume key, Back on key down goes to cancel and other keys
        // go to the default handler. With a panel open, any other key only closes the panels and
        // is consumed by returning true.
        if ((panelVoiceUpCancelView == null && emotionView == null) || mIfModifyVoice) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                cancel();
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            clearExtraPanel();
        }
        return result;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus clears mIfModifyVoice and regaining it sets it, and the voice panel
        // is told either way.
        mIfModifyVoice = hasFocus;
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(mIfModifyVoice);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from another screen, such as the camera, re-enables the video button.
        isCameraUsable = true;
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the voice panel references and destroys the keyboard popup window, so its height
        // callbacks stop after the activity is gone.
        panelVoiceUpCancelView = null;
        voicePanel = null;
        onVoiceButtonClickListener = null;
        presenter.onDestroyPresenter();
        destroyKeyboardWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(false);
        }
        // Leaving the screen stops playback and, if the keyboard is up, hides it and removes any
        // panel or spacer before the presenter's own stop handling.
        if (recyclerAdapter != null) {
            recyclerAdapter.stopVoice();
        }

        if (isKeyboardPop) {
            KeyboardUtils.hideSoftKeyboard(this);
            clearExtraPanel();
        }
        if (presenter != null) {
            presenter.onStop();
        }
    }


    protected void initPresenter() {
        presenter = new RichEditPresenter(this);
        // The presenter reads the intent and builds the config; shieldingConfig then lets a
        // subclass adjust that config before initView, initTitle and initFooterTab read it.
        presenter.initData(getIntent());
        config = presenter.getConfig();
        shieldingConfig(config);//屏蔽config
    }

    /*
    外部子类使用进行参数屏蔽
     */
    protected void shieldingConfig(RichEditConfig mConfig) {
    }


    private void initView() {
        rootView = View.inflate(this, R.layout.activity_rich_edit, null);
        // The listener removes itself first so this runs once, after the first layout when the
        // root has a window for the keyboard popup.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                showKeyboardWindow();
                // Content handed in through setRichEditContentBean is loaded by the presenter;
                // otherwise the editor focuses its first field straight away.
                if (richEditContentBean != null) {
                    if (presenter != null) {
                        presenter.dealWithContentData(richEditContentBean);
                    } else {
                        ContentLog.log_d(TAG, "onCreateView present is null");
                    }
                } else {
                    performFirsetFocus();
                }

                // Forum sources also start automatic location 500 ms later.
                if (config != null && config.getSourceCannel() == RichEdtSourceConfig.SOURCE_FORUM) {
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoGetLocation();
                        }
                    }, DELAY_DETAIL_WITH_CONTENT_DATA);
                }
            }
        });
        rich_edit_extra_block = (RelativeLayout) rootView.findViewById(R.id.rich_edit_extra_block);
        bottomTool = rootView.findViewById(R.id.ll_tool_bar);
        recyclerView = (MaxHeightRecyclerView) rootView.findViewById(R.id.lsv_content);
        // A move on the list hides the keyboard on a later message and closes an open emoji or
        // voice panel, so scrolling never leaves a panel over the list.
        recyclerView.setListDispatchListner(new ListDispatchListner() {
            @Override
            public void dispatchMoveEvent() {
                if (isKeyboardPop) {
                    handle.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
                        }
                    });
                }
                if (onVoiceButtonClickListener != null || emotionView != null) {//语音面板或表情面板打开状态
                    clearExtraPanel();
                }
            }
        });

        // The anonymous subclass lets setScrollVertically lock or unlock list scrolling through
        // the canScrollVertically field.
        mRecyclerLayoutManager = new FoucsLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return canScrollVertically;
            }
        };

        recyclerView.setLayoutManager(mRecyclerLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerAdapter = new RichEditRecyclerAdapter(this, presenter);
        // Must follow the adapter's creation because it pushes the content region size into the
        // adapter.
        notifyAdapterContentRegionWidthAndHeight();
        recyclerAdapter.setOnItemClickListener(this);
        recyclerAdapter.setPresenter(presenter);

        mLocationRlt = (RelativeLayout) rootView.findViewById(R.id.tv_location_rlt);
        ll_location = (LinearLayout) rootView.findViewById(R.id.ll_location);
        tv_location = (TextView) rootView.findViewById(R.id.tv_location);
        // Caps the location text at one third of the screen width.
        tv_location.setMaxWidth(ScreenUtils.widthPixels / 3);
        mLocationIcon = (ImageView) rootView.findViewById(R.id.tv_location_icon);
        img_close = rootView.findViewById(R.id.img_close);
        mLocationRlt.setTag(TAG_FOOTER_LOCATION);
        mLocationRlt.setOnClickListener(mOnClickListenerThrottle);
        img_close.setTag(TAG_FOOTER_CLEARLOCATION);
        img_close.setOnClickListener(mOnClickListenerThrottle);
    }

    /**
     * Clones each bean into a new list so the presenter works on copies. An empty input gives an
     * empty list; a CloneNotSupportedException on any bean makes the result null instead of a
     * partial list.
     */
    private List<ContentBean> getCloneData(@NonNull List<ContentBean> data) {
        List<ContentBean> beanList = new ArrayList<>();
        for (ContentBean contentBean : data) {
            ContentBean bean = null;
            try {
                bean = contentBean.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                beanList = null;
                break;
            }
            beanList.add(bean);
        }
        return beanList;
    }

    //自动定位
    private void autoGetLocation() {
        // After location permission is granted, the GPS result is parsed into MapLocationBean, and
        // its AOI name, latitude and longitude fill a TrendsLocation that the presenter stores
        // before the row shows the address. Empty results, parse errors and rejects change
        // nothing.
        checkLocationPermisssion(new PermissionGrantInterface() {
            @Override
            public void onGranted() {
                new MapModuleRouter().getLocationGPS(RichEditActivity.this, new Resolve<String>() {
                    @Override
                    public void call(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                MapLocationBean mapLocationBean = JsonConversionUtil.fromJson(result, MapLocationBean.class);
                                TrendsLocation location = new TrendsLocation();
                                if (mapLocationBean != null) {
                                    setLocation(mapLocationBean.getAoiName());
                                    location.setAddress(mapLocationBean.getAoiName());
                                    location.setLatitude(mapLocationBean.getLatitude());
                                    location.setLongitude(mapLocationBean.getLongitude());
                                }
                                if (presenter != null) {
                                    presenter.setLocation(location);
                                    // If the bean parsed to null, the address is null here, so
                                    // setLocation shows the placeholder and clears the location
                                    // the presenter was just given.
                                    setLocation(location.getAddress());
                                } else {
                                    ContentLog.log_d(TAG, "autoGetLocation presenter is null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception setValue) {

                    }
                });
            }

            @Override
            public void onDenied() {
                // Denied permission shows the no-location-permission dialog; a busy state does
                // nothing.
                showLocationNoPermissionDialog();
                return;
            }

            @Override
            public void onBusy() {

            }
        });
    }

    private void initAuthorrizedBlock() {

        if (config == null) {
            ContentLog.log_d(TAG, "initAuthrorizedBlock config is null");
            return;
        }
        // The location row is shown only when the config enables it, and it always starts from the
        // placeholder text.
        ll_location.setVisibility(config.isLocationEnable() ? View.VISIBLE : View.GONE);

        setLocation(ORIGIN_LOCATION_TEXT);

    }

    private void initVoiceListner() {
        // Built lazily by initVoicePanel; clearExtraPanel sets it back to null, and other methods
        // use its presence to know the voice panel is open.
        onVoiceButtonClickListener = new OnVoiceButtonClickListener() {
            @Override
            public void onVoiceRecordStart(long currentRecordTime) {
                // A new recording stops playback of any voice item and re-arms the single-insert
                // guard.
                if (recyclerAdapter != null) {
                    recyclerAdapter.stopVoice();
                }
                mAlreadyRecord = false;
            }

            @Override
            public void onVoiceRecording(long currentRecordTime, boolean isCancel) {
            }

            @Override
            public void onVoiceRecordCancel(long currentRecordTime) {
                mIfModifyVoice = false;
            }

            @Override
            public void onVoiceRecordFinish(long currentRecordTime, String voicePath) {
                mIfModifyVoice = false;
                if (!mAlreadyRecord) {
                    mAlreadyRecord = true;
                    if (recyclerAdapter == null) {
                        ContentLog.log_d(TAG, "onVoiceRecordFinish adapter is null");
                        return;
                    }
                    String file = voicePath;
                    // The recording time is narrowed from long to int for the adapter's duration.
                    Integer duration = (int) currentRecordTime;
                    // A finished recording enables the publish button, inserts the voice at the
                    // cursor when isUseCursorsInfo allows, then closes the panel.
                    setPublishEnable(true, true);
                    boolean isUseCursorsPar = isUseCursorsInfo;
                    recyclerAdapter.addVoice(file, duration, isUseCursorsPar);
                    clearExtraPanel();
                }
            }

            @Override
            public void onVoiceRecordTimeOut(long currentRecordTime, String voicePath) {
            }
        };
    }

    private void initVoicePanel() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initVoicePannel adapter is null");
            return;
        }
        if (rich_edit_extra_block == null) {
            return;
        }
        // clearExtraPanel runs first so the block holds only the voice panel; the listener, panel
        // and view are then built again because clearing nulls them.
        clearExtraPanel();
        if (emojiBtn != null) {
            emojiBtn.setImageDrawable(emojiBtnDrawable);
        }
        if (onVoiceButtonClickListener == null) {
            initVoiceListner();
        }
        if (panelVoiceUpCancelView == null) {
            panelVoiceUpCancelView = new PanelVoiceUpCancelView(this, onVoiceButtonClickListener);
        }
        if (voicePanel == null) {
            voicePanel = panelVoiceUpCancelView.obtainView();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The voice panel takes a fixed 225 dp under the list, and the voice button
                // switches to the pressed icon tinted with the skin's highlight color to show the
                // panel is open.
                RelativeLayout.LayoutParams voiceBlockParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(225));
                rich_edit_extra_block.addView(voicePanel, voiceBlockParams);

                if (voiceBtn != null) {
                    int mainColor = ContentSkinUtil.getColor("tabbar_itemImageHightLightTintColor");
                    Drawable drawable = ContentSkinUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.rich_edit_bottom_voice_pressed), mainColor);
                    voiceBtn.setImageDrawable(drawable);
                }
            }
        });

    }

    /**
     * 清除和更新表情和音频
     */
    private synchronized void clearExtraPanel() {
        // Without an adapter or extra block, nothing changes and the panel fields stay as they
        // are.
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "clearExtraPannel adapter is null");
            return;
        }
        if (rich_edit_extra_block == null) {
            return;
        }
        // The adapter's emoji edit listener is detached before the panel views go away.
        recyclerAdapter.clearEmojiEditListener();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes everything in the block, including a keyboard spacer, and nulls the
                // fields that isEmojiOpen, onKeyDown and clickView read to tell whether a panel is
                // open.
                rich_edit_extra_block.removeAllViews();
                panelVoiceUpCancelView = null;
                voicePanel = null;
                onVoiceButtonClickListener = null;
                emotionView = null;
                if (emojiBtn != null) {
                    emojiBtn.setImageDrawable(emojiBtnDrawable);
                }
                if (voiceBtn != null) {
                    voiceBtn.setImageDrawable(voiceBtnDrawable);
                }
            }
        });
    }

    private void initEmojiView() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initEojiView adapter is null");
            return;
        }
        if (rich_edit_extra_block == null) {
            return;
        }
        // Clears any open panel first; the voice button gets its normal icon back.
        clearExtraPanel();

        if (voiceBtn != null) {
            voiceBtn.setImageDrawable(voiceBtnDrawable);
        }
        emotionView = new EmotionView(this);
        emotionView.setOnEmojiClickListener(new EmotionView.OnEmojiClickListener() {
            @Override
            public void click(Emojicon item) {

                if (recyclerAdapter != null) {
                    String emojiDesc = item.getEmojiDesc();
                    recyclerAdapter.addEmoji(emojiDesc);
                }
            }

            @Override
            public void clickDel() {
                // Delete is sent to the adapter's emoji edit as a DEL key down and up pair, so the
                // field removes text as if the soft keyboard's delete were pressed.
                if (recyclerAdapter == null || recyclerAdapter.getEmojiEdit() == null) {
                    return;
                }
                int keyCode = KeyEvent.KEYCODE_DEL;
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                recyclerAdapter.getEmojiEdit().onKeyDown(keyCode, keyEventDown);
                recyclerAdapter.getEmojiEdit().onKeyUp(keyCode, keyEventUp);
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The emoji panel takes a fixed 180 dp; the emoji button turns into a keyboard
                // icon because a second tap switches back to typing.
                RelativeLayout.LayoutParams emojiBlockParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(180));
                rich_edit_extra_block.addView(emotionView, emojiBlockParams);
                if (emojiBtn != null) {
                    emojiBtn.setImageResource(R.drawable.icon_trends_keyboard);
                }
                // Emoji input is routed to the adapter's edit, at the cursor when isUseCursorsInfo
                // is set.
                recyclerAdapter.listenerEmojiEdit(isUseCursorsInfo);
            }
        });

    }


    private void initTitle() {

        if (config == null) {
            ContentLog.log_d(TAG, "initTitle config is null");
            return;
        }

        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initTitle adapter is null");
            return;
        }
        // A title item is added only when the config asks for one, and an empty text item always
        // follows it; the empty hint appears 300 ms later.
        if (config.isAddTitle()) {
            recyclerAdapter.addTitle(mStrEmpty);
        }
        recyclerAdapter.addText(mStrEmpty);
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerAdapter.setEmptyHint(true);
            }
        }, initTitleDelay);
    }

    private void initExtraAdapter() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initExtraAdapter adapter is null");
            return;
        }
        // Wraps the adapter so an empty footer view can follow the last item; the footer is one
        // screen of content tall less 0.5 dp, so the last item can scroll up.
        RecyclerAdapterWrapper recyclerAdapterWrapper = new RecyclerAdapterWrapper(recyclerAdapter);
        View footer = View.inflate(this, R.layout.footer_rich_edit_empty, null);
        TextView tv_footer = (TextView) footer.findViewById(R.id.tv_rich_edt_footer);
        int footerHeight = mContentHeight - ScreenUtils.dp2px(0.5f);
        tv_footer.setHeight(footerHeight);
        // Tapping the empty space below the content focuses the last item.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerAdapter != null) {
                    recyclerAdapter.autoClickLastItem();
                }
            }
        });
        recyclerAdapterWrapper.addFootView(footer);
        if (recyclerView != null) {
            recyclerView.setAdapter(recyclerAdapterWrapper);
            recyclerView.setFooterView(footer);
        }

    }

    private ImageView createFooterButton(String tag, int drawableId) {
        ImageView imageView = new ImageView(this);
        // The pressed state and the default state use the same image; TouchColorChangedDrawable
        // changes only its color filter.
        TouchColorChangedDrawable drawable = new TouchColorChangedDrawable();
        Drawable drawable_src = getResources().getDrawable(drawableId);
        drawable.addState(new int[]{android.R.attr.state_pressed}, drawable_src);
        drawable.addState(new int[]{}, drawable_src);
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setTag(tag);
        imageView.setOnClickListener(mOnClickListenerThrottle);
        // Only the emoji and voice buttons are kept, because the panel code swaps their icons
        // later.
        switch (tag) {
            case RichEditActivity.TAG_EMOJI:
                emojiBtn = imageView;
                emojiBtnDrawable = drawable;
                break;
            case RichEditActivity.TAG_VOICE:
                voiceBtn = imageView;
                voiceBtnDrawable = drawable;
                break;
        }

        return imageView;
    }

    protected void initFooterTab() {

        if (config == null) {
            ContentLog.log_d(TAG, "initFooterTab config is null");
            return;
        }
        // The emoji button is always first; image, video, voice and map follow only when the
        // config enables them.
        ArrayList<View> funs = new ArrayList<>();
        funs.add(createFooterButton(TAG_EMOJI, R.drawable.rich_edit_button_emoji_bg));
        if (config.isAddImage()) {
            funs.add(createFooterButton(TAG_IMAGE, R.drawable.rich_edit_button_image_bg));
        }
        if (config.isAddVideo()) {
            funs.add(createFooterButton(TAG_VIDEO, R.drawable.rich_edit_button_video_bg));
        }
        if (config.isAddVoice()) {
            funs.add(createFooterButton(TAG_VOICE, R.drawable.rich_edit_button_voice_bg));
        }
        if (config.isAddMap()) {
            funs.add(createFooterButton(TAG_LOCATION, R.drawable.rich_edit_button_location_bg));
        }
        if (funs.size() > 0) {
            int count = funs.size();
            ((ViewGroup) bottomTool).removeAllViews();
            // Each button gets equal weight and a height of 56 dp, with a 0.5 by 18 dp divider
            // between neighbours; three buttons give two dividers, described as "richEditFootTab0"
            // and "richEditFootTab1".
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(56));
                params.weight = 1;
                ((ViewGroup) bottomTool).addView(funs.get(i), params);
                if (i < count - 1) {
                    View splid = new View(this);
                    splid.setBackgroundResource(R.color.c6);
                    splid.setContentDescription("richEditFootTab" + i);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenUtils.dp2px(0.5f), ScreenUtils.dp2px(18));
                    params1.gravity = Gravity.CENTER_VERTICAL;
                    splid.setLayoutParams(params1);
                    ((ViewGroup) bottomTool).addView(splid);
                }
            }
        }
    }

    private void listenKeyBoardGlobal() {
        if (rootView == null || keyboardPopWindow == null) {
            return;
        }
        // rootInvisibleHeight is how much of the root the keyboard hides; only changes between
        // zero and non-zero are acted on, so repeated reports with the same state are ignored.
        keyboardPopWindow.setKeyBoardHeightChangeInterface(new KeyboardPopWindow.KeyBoardHeightChangeInterface() {
            @Override
            public void onKeyboardHeightChanged(int rootInvisibleHeight) {

                if (rootInvisibleHeight > 0) {
                    if (!isKeyboardPop) {
                        isKeyboardPop = true;
                        // Opening the keyboard adds a spacer of its height to the extra block
                        // unless a panel opening has disarmed resizing, in which case the flag is
                        // only re-armed.
                        if (isAdaptKeyBoardHieght) {//非打开其他附加面板时需适配高度
                            adaptKeyBoardHieght(rootInvisibleHeight);
                        } else {
                            isAdaptKeyBoardHieght = true;
                        }
                    }
                } else {
                    // When the keyboard closes, scrolling is unlocked, the spacer is removed
                    // unless a panel is replacing the keyboard, the toolbar is shown and focus is
                    // checked later.
                    if (isKeyboardPop) {
                        isKeyboardPop = false;
                        setScrollVertically(true);
                        if (isAdaptKeyBoardHieght) {//非打开其他附加面板时需适配高度
                            adaptKeyBoardHieght(0);
                        } else {
                            isAdaptKeyBoardHieght = true;
                        }
                        showBottonTool();
                        checkKeyboardPop();
                    }
                }

            }
        });
    }

    private void destroyKeyboardWindow() {
        if (keyboardPopWindow != null) {
            // Releases the popup window and drops the reference, so showKeyboardWindow would build
            // a fresh one.
            keyboardPopWindow.onDestroy();
            keyboardPopWindow = null;
        }
    }


    private void initKeyboardWindow() {
        if (keyboardPopWindow == null) {
            keyboardPopWindow = new KeyboardPopWindow(this);
        }
        listenKeyBoardGlobal();
    }

    /**
     * The popup is shown on a later message, and only when it is not already showing and the root
     * view exists.
     */
    private synchronized void showKeyboardWindow() {
        initKeyboardWindow();
        handle.post(new Runnable() {
            @Override
            public void run() {
                if (keyboardPopWindow != null && !keyboardPopWindow.isShowing() && rootView != null) {
                    keyboardPopWindow.showPop(rootView);
                }
            }
        });
    }

    private void adaptKeyBoardHieght(int seatHeight) {
        // Clears the block and then adds an empty view of seatHeight pixels; 0 leaves the block
        // empty, so the toolbar drops back down.
        clearExtraPanel();
        if (seatHeight > 0) {
            View keyboardEmpty = new View(this);
            RelativeLayout.LayoutParams keyboardEmptyParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, seatHeight);
            rich_edit_extra_block.addView(keyboardEmpty, keyboardEmptyParams);
        }
    }

    //对于其他操作导致了几种不正常的布局情况，当前检查点为键盘对输入光标的反馈
    private void checkKeyboardPop() {
        // 600 ms after the keyboard closes, if it is still closed and no emoji panel is open, the
        // last focused edit loses focus so no cursor is left in a field with no keyboard.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isKeyboardPop == false && recyclerAdapter != null && recyclerAdapter.getLastFocusEdit() != null
                        && emotionView == null) {
                    recyclerAdapter.getLastFocusEdit().clearFocus();
                }
            }
        }, checkKeyboardPopDelay);
    }

    //通知内容区域的宽高
    private void notifyAdapterContentRegionWidthAndHeight() {
        if (recyclerView != null) {
            // Width is the screen width less the list's horizontal padding; height is the screen
            // height less the navigation bar, the 48 dp dimension passed through dp2px, and 86 dp.
            int content_region_width = ScreenUtils.widthPixels - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            int content_region_height = ScreenUtils.heightPixels - ScreenUtils.getNavigationBarHeight(this) - ScreenUtils.dp2px(getResources().getDimension(R.dimen.dimen_48)) - ScreenUtils.dp2px(86);
            recyclerAdapter.setContentRegionHeight(content_region_height);
            recyclerAdapter.setContentRegionWidth(content_region_width);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(false);
        }
    }

    public void clickView(View v) {

        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "onClickView adapter is null");
            return;
        }
        if (config == null) {
            ContentLog.log_d(TAG, "onClickView config is null");
            return;
        }
        if (presenter == null) {
            ContentLog.log_d(TAG, "onClickView presenter is null");
        }
        recyclerAdapter.stopVoice();
        // The view's tag, set by createFooterButton or initView, picks the action; voice playback
        // is stopped first for every tap.
        switch (v.getTag().toString()) {
            case TAG_EMOJI:
                // 表情面板打开时再次点击则切回键盘
                if (emotionView != null) {
                    clearExtraPanel();
                    if (recyclerAdapter.getLastFocusEdit() != null && isUseCursorsInfo) {
                        KeyboardUtils.openSoftKeyboard(recyclerAdapter.getLastFocusEdit());
                    } else {
                        recyclerAdapter.autoClickLastItem();
                    }
                } else {
                    signEditCursorUseable();
                    if (isKeyboardPop) {
                        // The keyboard is up, so resizing is disarmed to keep the close callback
                        // from clearing the panel, and the list scrolls so the cursor line in the
                        // focused edit stays visible above the panel.
                        isAdaptKeyBoardHieght = false;
                        KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
                        if (recyclerAdapter.getLastFocusEdit() != null) {
                            EditText lastFocusEdit = recyclerAdapter.getLastFocusEdit();
                            if (lastFocusEdit != null) {
                                Object tag = lastFocusEdit.getTag(R.id.rich_edit_edt_position);
                                if (tag != null) {
                                    int position = 0;
                                    try {
                                        position = (int) tag;
                                    } catch (NumberFormatException e) {
                                    }
                                    followScrollCurrent(position, RichTextUtils.getCurrentCursorSurplusHeight(recyclerAdapter.getLastFocusEdit(), RichTextUtils.getSelectionStartIndex(recyclerAdapter.getLastFocusEdit())));
                                }
                            }
                        }


                    } else {
                        // Without a keyboard, the cursor moves to the end of the bottom edit and
                        // the list scrolls to the last item.
                        setBottomEdtSelectEnd();
                        followScrollCurrent(recyclerAdapter.getItemCount() - 1, 0);
                    }
                    initEmojiView();
                }
                break;
            case TAG_IMAGE:
                // A count_max of -1 means no limit; otherwise, for example, a limit of 9 with 9
                // images already shows the limit toast and opens nothing.
                if (config.getImage().getCount_max() != -1) {
                    int pic_num = getMediaTypeCount(EdtConfig.VIEW_TYPE_IMAGE);
                    if (config.getImage().getCount_max() <= pic_num) {
                        ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_picture_num_limit), config.getImage().getCount_max()));
                        return;
                    }
                }
                signEditCursorUseable();
                clearExtraPanel();
                if (isKeyboardPop) {
                    KeyboardUtils.hideSoftKeyboard(this);
                }
                presenter.openPhotoSelect();

                break;
            case TAG_VIDEO:
                // isCameraUsable is cleared before the count check so a quick second tap cannot
                // open a second camera; an over-limit count turns it back on.
                if (!isCameraUsable) {
                    return;
                }
                isCameraUsable = false;
                if (config.getVideo().getCount() != -1) {
                    int video_count = getMediaTypeCount(EdtConfig.VIEW_TYPE_VIDEO);
                    if (config.getVideo().getCount() <= video_count) {
                        ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_video_num_limit), config.getVideo().getCount()));
                        isCameraUsable = true;
                        return;
                    }
                }
                signEditCursorUseable();
                if (isKeyboardPop) {
                    KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
                }

                closeExtraKeyboardBeforeOpenOtherPage();

                // REQUEST_RICHCAMERA is matched in onActivityResult, which adds the returned video
                // and any photo.
                openCamera(EdtConfig.CAMERA_VIDEO, EdtConfig.REQUEST_RICHCAMERA);

                break;
            case TAG_VOICE:
                // A second voice tap closes the voice panel instead of opening it again.
                if (onVoiceButtonClickListener != null) {//语音面板是打开状态
                    clearExtraPanel();
                    return;
                }
                if (config.getVoice().getCount() != -1) {
                    int voice_count = getMediaTypeCount(EdtConfig.VIEW_TYPE_VOICE);
                    if (config.getVoice().getCount() <= voice_count) {
                        ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_voice_num_limit), config.getVoice().getCount() + mStrEmpty));
                        return;
                    }
                }
                // The voice panel opens only after the audio permission check grants it.
                reayOpenVoicePannel();

                break;
            case TAG_LOCATION:
                closeExtraKeyboardBeforeOpenOtherPage();
                if (config.getMap().getCount_max() != -1) {
                    int map_count = getMediaTypeCount(EdtConfig.VIEW_TYPE_MAP);
                    if (config.getMap().getCount_max() <= map_count) {
                        int maxCount = config.getMap().getCount_max();
                        ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_map_num_limit), maxCount + mStrEmpty));
                        return;
                    }
                }
                signEditCursorUseable();
                // REQUEST_MAP_LOCATION inserts a new map item, REQUEST_LOCATION (footer location) goes through the
                // presenter's own result handling, and REQUEST_ITEM_LOCATION replaces the map at focusPosition.
                presenter.openMapLocation(EdtConfig.REQUEST_MAP_LOCATION, EdtConfig.RESULT_MAP_PICANDLOC);
                break;
            case TAG_FOOTER_LOCATION:
                closeExtraKeyboardBeforeOpenOtherPage();
                // The footer location row opens the map picker with REQUEST_LOCATION, whose result
                // falls through to the presenter in onActivityResult.
                presenter.openMapLocation(EdtConfig.REQUEST_LOCATION, EdtConfig.RESULT_MAP_LOC);

                break;
            case TAG_FOOTER_CLEARLOCATION:

                // Resetting to the placeholder also clears the presenter's location inside
                // setLocation.
                setLocation(ORIGIN_LOCATION_TEXT);
                break;
            case TAG_FOOTER_TRENDSAUTHORIZED:
                if (v instanceof CheckBox && presenter != null) {
                    presenter.setTrendsSynchronized(((CheckBox) v).isChecked());
                }
                break;

        }
    }

    private void reayOpenVoicePannel() {
        // The permission callback is built once and kept; each outcome runs on the UI thread.
        if (mPermissionGrantInterface == null) {
            mPermissionGrantInterface = new PermissionGrantInterface() {
                @Override
                public void onGranted() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openVoicePannel();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    // On denial the keyboard is hidden so the no-permission dialog is not covered;
                    // a busy state shows the audio-in-use dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isKeyboardPop) {
                                KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
                            }
                            showVoiceHasNoPermissionDialog();

                        }
                    });
                }

                @Override
                public void onBusy() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAudioHasUseDialog();

                        }
                    });
                }
            };
        }
        checkAudioPermission(mPermissionGrantInterface);
    }

    private void openVoicePannel() {
        signEditCursorUseable();
        // Same as the emoji path: with the keyboard up, resizing is disarmed and the keyboard
        // hidden; otherwise the cursor moves to the end of the bottom edit and the list scrolls to
        // the last item.
        if (isKeyboardPop) {
            isAdaptKeyBoardHieght = false;
            KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
        } else {
            setBottomEdtSelectEnd();
            followScrollCurrent(recyclerAdapter.getItemCount() - 1, 0);
        }
        initVoicePanel();
    }

    //打开其他面板前关闭表情或其他面板
    private void closeExtraKeyboardBeforeOpenOtherPage() {
        // Clears the block when a panel is open or the keyboard spacer may be present.
        if (onVoiceButtonClickListener != null || emotionView != null || isKeyboardPop) {
            clearExtraPanel();
        }
    }

    //表情和定位等结束后设置底部编辑框选择到末尾
    private void setBottomEdtSelectEnd() {
        if (recyclerAdapter != null) {
            EditText bottomEdt = recyclerAdapter.getBottomEdt();
            if (bottomEdt != null && !TextUtils.isEmpty(bottomEdt.getText())) {
                // Only a non-empty bottom edit gets its selection moved to the end of its text.
                bottomEdt.setSelection(bottomEdt.getText().toString().length());
            }
        }
    }

    //对于有光标的操作，特殊处理设置标识
    private void signEditCursorUseable() {
        // The cursor counts as usable only when the keyboard is up and the adapter has a last
        // focused edit.
        if (isKeyboardPop && recyclerAdapter.getLastFocusEdit() != null) {
            isUseCursorsInfo = true;
        } else {
            isUseCursorsInfo = false;
        }
    }

    @Override
    public void followScroll(final int position, long delay) {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "followScroll adapter is null");
            return;
        }
        // Positions at or beyond the data size are ignored; the last view's content edit is
        // captured now and, after the delay, the list scrolls to position using that edit's cursor
        // height.
        if (recyclerAdapter.getData().size() > position) {
            final View lastView = recyclerAdapter.getLastView();
            final View lastEdt = lastView.findViewById(R.id.ed_content);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerAdapter.getLastView() == null || lastEdt == null) {
                        return;
                    }
                    if (lastEdt instanceof EditText) {
                        followScrollCurrent(position, RichTextUtils.getCurrentCursorSurplusHeight(((EditText) lastEdt), RichTextUtils.getSelectionStartIndex((EditText) lastEdt)));
                    }
                }
            }, delay);
        }
    }

    @Override
    public void followScrollBotton() {
        // Scrolls the last adapter item, which includes the wrapper's footer, to the top, then
        // runs performFirsetFocus after autoFocusDelay milliseconds.
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            if (handle != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        //最后一个滚动到底部
                        mRecyclerLayoutManager.scrollToPositionWithOffset(recyclerView.getAdapter().getItemCount() - 1, 0);
                        handle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                performFirsetFocus();
                            }
                        }, autoFocusDelay);
                    }
                });

            }

        }
    }

    /**
     * Milliseconds followScrollBotton waits after scrolling before focusing an item.
     */
    int autoFocusDelay = 120;


    @Override
    public void followScrollCurrent(final int targetIndex, final int distance) {
        // Out-of-range targets are ignored; scrolling is unlocked first so the layout manager will
        // accept the scroll.
        if (mRecyclerLayoutManager != null && recyclerView != null && targetIndex >= 0 && targetIndex < mRecyclerLayoutManager.getItemCount()) {
            setScrollVertically(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int topDistance = topPadding;
                    int firstItem = mRecyclerLayoutManager.findFirstVisibleItemPosition();
                    int lastItem = mRecyclerLayoutManager.findLastVisibleItemPosition();
                    // A target above or below the visible range jumps there with its top
                    // topPadding pixels below the list top.
                    if (targetIndex < firstItem) {
                        mRecyclerLayoutManager.scrollToPositionWithOffset(targetIndex, topDistance);
                    } else if (targetIndex <= lastItem) {

                        // A visible target is smooth-scrolled so its top lands at topPadding minus
                        // distance. For example topPadding 200, distance 50 and a child top of 600
                        // give an offset of 150 and a scroll of 450 pixels.
                        int offset = topDistance - distance;
                        View targetView = recyclerView.getChildAt(targetIndex - firstItem);
                        if (targetView != null) {
                            int top = targetView.getTop();
                            recyclerView.smoothScrollBy(0, top - offset);
                        }

                    } else {
                        mRecyclerLayoutManager.scrollToPositionWithOffset(targetIndex, topDistance);
                    }

                }
            });

        }
    }

    /**
     * Adds the list's own top to the view's top within the list; a null view gives 0.
     */
    private int getTopBasedOnOrigin(View view) {
        int top = 0;
        if (view != null) {
            int topBasedOnWindow = recyclerView.getTop();
            top = topBasedOnWindow + view.getTop();
        }

        return top;
    }

    /**
     * Callback the list calls for move events; initView's implementation hides the keyboard and
     * closes panels.
     */
    public interface ListDispatchListner {
        void dispatchMoveEvent();
    }

    @Override
    public void showBottonTool() {
        toggleBottomTool(true);
    }

    @Override
    public void hideBottonTool() {
        toggleBottomTool(false);
    }

    /**
     * The toolbar is hidden by setting its height to 0 rather than changing visibility, and shown
     * by putting back wrap-content height.
     */
    private void toggleBottomTool(boolean isShow) {
        if (bottomTool == null) {
            return;
        }
        LinearLayout.LayoutParams bottomToolParams = (LinearLayout.LayoutParams) bottomTool.getLayoutParams();
        if (isShow) {
            bottomToolParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            bottomToolParams.height = 0;
        }
        bottomTool.setLayoutParams(bottomToolParams);
    }

    @Override
    public boolean isEmojiOpen() {
        // The emoji panel counts as open exactly while emotionView is set; clearExtraPanel resets
        // it.
        return emotionView != null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result first clears the image loader's memory cache.
        ToonImageLoader.getInstance().clearMemoryCache();
        switch (requestCode) {
            case 1:
                // Request code 1 with RESULT_OK reads a list of paths under the
                // rich_getdata_camera resource key and compresses them before insertion.
                if (data != null && resultCode == RESULT_OK) {
                    setPublishEnable(true, true);
                    ArrayList<String> list = data.getStringArrayListExtra(getString(R.string.rich_getdata_camera));
                    dealWithAdapterAddImgs(list, false);
                }
                return;
            case 2:
                // Request code 2 uses only the first entry's local URL, and after compression asks
                // the media scanner to index the output.
                if (data != null) {
                    setPublishEnable(true, true);
                    ImageUrlListBean listBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (listBean != null && listBean.getImageUrlBeans() != null && listBean.getImageUrlBeans().size() > 0) {
                        String url = listBean.getImageUrlBeans().get(0).getLocationUrl();
                        List<String> imgPahts = new ArrayList<>();
                        imgPahts.add(url);
                        dealWithAdapterAddImgs(imgPahts, true);
                    }
                }
                return;
            case EdtConfig.REQUEST_RICHCAMERA://拍摄视频
                // A video comes back with its cover image and, when the result has one, a photo
                // that is added as an image item after the video.
                if (resultCode == RESULT_OK && data != null) {
                    setPublishEnable(true, true);
                    String videoUrl = data.getStringExtra("video_file");
                    String imageUrl = data.getStringExtra("video_img_path");
                    String photoUrl = data.getStringExtra("photo_path");
                    if (recyclerAdapter != null) {
                        recyclerAdapter.addVideo(imageUrl, videoUrl, isUseCursorsInfo);
                        if (!TextUtils.isEmpty(photoUrl)) {
                            recyclerAdapter.addImage(photoUrl, isUseCursorsInfo);
                        }
                    }
                }
                return;
            case EdtConfig.REQUEST_MAP_LOCATION: //定位
                // Map results are accepted only with result code 1500; the extra is turned back
                // into JSON text through toString and parsed into PluginMapLocationBean.
                if (resultCode == 1500 && data != null) {
                    setPublishEnable(true, true);
                    Serializable extra = data.getSerializableExtra("mapLocationBean");
                    PluginMapLocationBean locationBean = JsonConversionUtil.fromJson(extra.toString(), PluginMapLocationBean.class);
                    if (recyclerAdapter != null) {
                        recyclerAdapter.addMap(locationBean, isUseCursorsInfo);
                    }
                }
                return;
            case EdtConfig.REQUEST_ITEM_LOCATION: //定位 重置
                // Same parsing as above, but the map at focusPosition, set when the map item was
                // tapped in onItemClick, is replaced instead of a new one being added.
                if (resultCode == 1500 && data != null) {
                    setPublishEnable(true, true);
                    Serializable extra = data.getSerializableExtra("mapLocationBean");
                    PluginMapLocationBean locationBean = JsonConversionUtil.fromJson(extra.toString(), PluginMapLocationBean.class);
                    if (recyclerAdapter != null) {
                        recyclerAdapter.updateMap(locationBean, focusPosition);
                    }
                }
                return;
            case EdtConfig.REQUEST_PICBROWSER://图片预览
                if (resultCode == RESULT_OK && data != null && recyclerAdapter != null) {
                    Object serializable = data.getSerializableExtra("picBrowserResult");
                    if (serializable != null && serializable instanceof PicBrowserResult) {
                        PicBrowserResult picBrowserResult = (PicBrowserResult) serializable;
                        // Ids of beans removed in the picture browser are collected, skipping null
                        // beans and empty ids, and only a non-empty list goes to the adapter.
                        if (picBrowserResult.getDeletedList() != null && picBrowserResult.getDeletedList().size() > 0) {
                            List<String> ids = new ArrayList<>();
                            for (IPicBrowserBean bean :
                                    picBrowserResult.getDeletedList()) {
                                if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                                    ids.add(bean.getId());
                                }
                            }
                            if (ids.size() > 0) {
                                recyclerAdapter.delPics(ids);
                            }

                        }
                    }
                }
                return;
            default:
                // All other request codes, including REQUEST_LOCATION from the footer location
                // row, are left to the presenter.
                if (presenter != null) {
                    presenter.onActivityResult(requestCode, resultCode, data);
                }
                return;
        }
    }

    //处理图片

    private void dealWithAdapterAddImgs(List<String> imgPahts, boolean needMediaScanner) {
        CompressConfig config = CompressConfig.getDefault(this);

        //异步回调
        PicCompressUtil.toFilesAsync(imgPahts, config, new PicCompressUtil.CompressCallback() {
            @Override
            public void onSuccess(List<CompressOutput> result) {
                if (result != null && result.size() > 0) {
                    List<String> data = new ArrayList<>(result.size());
                    for (CompressOutput output :
                            result) {
                        if (output != null) {
                            data.add(output.getResultPath());
                        }
                    }
                    if (data.size() > 0) {
                        recyclerAdapter.addImageList(data, isUseCursorsInfo);
                        isUseCursorsInfo = false;
                        if (needMediaScanner) {
                            for (String path : data) {
                                ContentFileUtil.refreshingMediaScanner(RichEditActivity.this, path);
                            }

                        }
                    }
                }
                // The loading dialog is dismissed on both success and failure, including a success
                // with no outputs.
                dismissLoadingDialog();
            }

            @Override
            public void onFail(Throwable e, String msg) {
                dismissLoadingDialog();
            }
        }, 2);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (recyclerAdapter != null) {
            recyclerAdapter.stopVoice();
            focusPosition = position;
            // focusPosition is stored before branching, so a later REQUEST_ITEM_LOCATION result
            // knows which map to replace.
            ContentBean item = recyclerAdapter.getItem(focusPosition);
            // Image opens the preview, map is picked again, video plays. Each first
            // hides the keyboard and panels.
            switch (item.getType()) {
                case EdtConfig.VIEW_TYPE_IMAGE:
                    if (isKeyboardPop) {
                        KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
                    }
                    clearExtraPanel();
                    if (presenter != null) {
                        presenter.openPhotoPreViewActivity(recyclerAdapter.getData(), focusPosition);
                    }
                    break;
                case EdtConfig.VIEW_TYPE_MAP:
                    if (isKeyboardPop) {
                        KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
                    }
                    clearExtraPanel();
                    if (presenter != null) {
                        presenter.openMapLocation(EdtConfig.REQUEST_ITEM_LOCATION, EdtConfig.RESULT_MAP_PICANDLOC);
                    }
                    break;
                case EdtConfig.VIEW_TYPE_VIDEO:

                    if (isKeyboardPop) {
                        KeyboardUtils.hideSoftKeyboard(RichEditActivity.this);
                    }
                    clearExtraPanel();
                    if (presenter != null) {
                        presenter.openVideoPlayActivity(recyclerAdapter.getItem(position), view);
                    }
                    break;
            }
        }
    }

    @Override
    public void clickEdtBlock(
            EditText focusView, //EditText
            boolean isResponseBoardOpen//是否响应键盘打开
    ) {
        if (focusView == null) {
            return;
        }
        // The edit's position tag updates focusPosition and scrolls the list so the cursor line
        // sits below the top gap; an edit without the tag skips both steps.
        Object edtTag = focusView.getTag(R.id.rich_edit_edt_position);
        if (edtTag != null) {
            int edtPosition = (int) edtTag;
            focusPosition = edtPosition;
            //光标变化适应高度
            followScrollCurrent(focusPosition, RichTextUtils.getCurrentCursorSurplusHeight(focusView, RichTextUtils.getSelectionStartIndex(focusView)));
        }
        // The keyboard opens only when the caller asks it to respond.
        if (!isResponseBoardOpen) {
            return;
        }
        KeyboardUtils.openSoftKeyboard(focusView);
    }

    private void initData() {
        mTitleBarHeight = ScreenUtils.dp2px(getResources().getDimension(R.dimen.dimen_48));

        // For example 2000 px of screen, a 100 px navigation bar, a 60 px status bar and a 144 px
        // title bar give 1696, and topPadding becomes 188.
        mContentHeight = ScreenUtils.heightPixels - ScreenUtils.getNavigationBarHeight(this) - ScreenUtils.getStatusBarHeight() - mTitleBarHeight;
        topPadding = mContentHeight / 9;
    }

    public void initStatusBar() {
        boolean immersable = false;
        // On KitKat and later the top placeholder and overlay are shown; on older versions both
        // are hidden.
        immersable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        setTopPlaceholderVisibility(immersable ? View.VISIBLE : View.GONE);
        setTopOverlayVisibility(immersable ? View.VISIBLE : View.GONE);
    }

    /**
     * 取消事件
     */
    private void cancel() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "cancel adapter is null");
            closeActivity();
        } else {
            // Closes at once when the adapter reports no content and the first item, the title
            // when present, has empty text; otherwise a confirm dialog is shown.
            boolean hasContent = recyclerAdapter.hasContent();
            boolean isTitleEmpty = true;
            List<ContentBean> data = recyclerAdapter.getData();
            if (data != null && data.size() > 0) {
                ContentBean contentBean = data.get(0);
                isTitleEmpty = TextUtils.isEmpty(contentBean.getText());
            }
            if (!hasContent && isTitleEmpty) {
                closeActivity();
            } else {
                TCommonDialogBean commonBean = new TCommonDialogBean();
                commonBean.setTitle(getResources().getString(R.string.content_edit_no));
                commonBean.setTitleColor(getResources().getColor(R.color.c28));
                commonBean.setContent(getResources().getString(R.string.content_edit_no_save));
                commonBean.setRightButText(getResources().getString(R.string.content_edit_quit));
                commonBean.setRightButColor(getResources().getColor(R.color.content_color_007aff));
                commonBean.setLeftButText(getResources().getString(R.string.content_edit_continue));
                commonBean.setLeftButColor(getResources().getColor(R.color.c8));
                new DialogProvider().
                        showNewDialog(RichEditActivity.this, commonBean, new Resolve<Integer>() {
                            @Override
                            public void call(final Integer result) {
                                // Only a dialog result of 0 closes the editor; any other result
                                // keeps editing.
                                if (result == 0) {
                                    closeActivity();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 关闭当前页面
     */
    private void closeActivity() {
        finish();
        // finish is paired with a slide-out-to-bottom exit animation and no enter animation.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * State drawable for toolbar buttons that tints the same image by state: pressed and selected
     * use the skin highlight color, and the normal state uses the skin normal color.
     */
    class TouchColorChangedDrawable extends StateListDrawable {
        private ColorFilter pressed_color_filter;
        private ColorFilter selected_color_filter;
        private ColorFilter normal_color_filter = null;

        public TouchColorChangedDrawable() {

            int mainColor = ContentSkinUtil.getColor("tabbar_itemImageHightLightTintColor");
            pressed_color_filter = new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
            selected_color_filter = pressed_color_filter;
            int normalColor = ContentSkinUtil.getColor("tabbar_itemImageNormalTintColor");
            // A normal filter exists only when the skin's normal color differs from
            // ThemeConfigUtil.DEFCOLOR; otherwise applyNormalEffect leaves the current filter in
            // place.
            if (normalColor != ThemeConfigUtil.DEFCOLOR) {
                normal_color_filter = new PorterDuffColorFilter(normalColor, PorterDuff.Mode.SRC_ATOP);
            }


        }


        @Override
        public boolean onStateChange(int[] states) {
            boolean b = super.onStateChange(states);
            // Picks the effect from the last letter of StateSet's text dump of the new states: "S"
            // uses the selected filter, "P" the pressed filter, and anything else the normal
            // filter.
            String state = StateSet.dump(states);
            if (state.trim().endsWith("S")) {
                applySelectedEffect();
            } else if (state.trim().endsWith("P")) {
                applyPressedEffect();
            } else {
                applyNormalEffect();
            }
            return b;
        }


        private void applyPressedEffect() {
            if (pressed_color_filter != null) {
                setColorFilter(pressed_color_filter);
            }
        }

        private void applySelectedEffect() {
            if (selected_color_filter != null) {
                setColorFilter(selected_color_filter);
            }
        }

        private void applyNormalEffect() {
            if (normal_color_filter != null) {
                setColorFilter(normal_color_filter);
            }
        }
    }

}
