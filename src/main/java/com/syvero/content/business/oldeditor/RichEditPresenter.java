/*
 * Runs the rich-text publishing screen as its presenter. It reads the launch Intent into a
 * RichEditConfig and a publish type, and reshapes stored content blocks into the layout the editor
 * view shows. On publish it checks the view's block list, builds a TrendsAddContentInput from it
 * and hands that to a new RichPublishUploadUtils. Results come back through the listeners attached
 * in listenPublish: they dismiss the loading dialog, show a toast, and then either broadcast and
 * finish the activity or return the built input as a JSON result when isCallFromH5 is set. The
 * view, config, location, block list and upload helper are fields shared by all these steps.
 * initData has to run before stepExec so the config and publish type are in place, and
 * onDestroyPresenter nulls the view, which is why every later callback checks mView first.
 */
package com.syvero.content.business.oldeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.util.BroadcastUtils;
import com.syvero.content.business.dependencies.util.GetPhotoWay;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.map.MapModuleRouter;
import com.syvero.content.business.map.PluginMapLocationBean;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.file.ContentBackCupFileUtils;
import com.syvero.content.business.view.bottompop.BottomPopUpWindow;
import com.syvero.content.business.widget.input.utils.ExDependAssists;
import com.syvero.tlog.TLog;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each instance is bound to exactly one view for its whole life and registers itself with that
 * view on construction.
 */
public class RichEditPresenter implements RichEditContract.Presenter {

    /**
     * Log tag passed to ContentLog and TLog by every logging call in this class.
     */
    private static final String tag = "RichEditPresenter";
    /**
     * Key for checkoutNullableException that makes it throw when mView is null.
     */
    private static final String VIEW_TAG = "view_tag";
    /**
     * Key for checkoutNullableException that makes it throw when config is null.
     */
    private static final String CONFIG_TAG = "config_tag";
    private static final int mPossition0 = 0;
    private static final int mNumberZero = 0;
    private static final int mPossition1 = 1;
    /**
     * Starts as a default RichEditConfig and is replaced only when the Intent carries an
     * "edit_config" extra.
     */
    private RichEditConfig config; // 发布动态的配置信息
    /**
     * Holds the same list object the view passed to stepExec, so filtering and clearing it also
     * changes the view's list.
     */
    protected List<ContentBean> mDataList; // 原始数据，直接从view层拿过来的
    private RichEditContract.View mView; // 对应界面的高层接口
    /**
     * Defaults to 1 and is overwritten by the "publish_type" extra. It is sent as the input's edit
     * mode, and generatePhotoOptionMenu branches on the values 1 and 0.
     */
    private Integer editMode = 1; // 动态的发布类型
    private TrendsLocation mLocation; // 位置信息
    /**
     * Created once per presenter, so repeated publish attempts from the same screen send the same
     * sync token and use the same backup key.
     */
    private String mPublishId; // 发布流水号，用来标识每一次新发布，用UUID生成
    /**
     * Filled only by the onGetResourceBeanList callback; backcupResource pairs backed-up file
     * paths with these blocks by index.
     */
    private List<ContentBean> mResourceList; // 需上传的资源列表，如图片、视频、音频，从mDataList进行筛选
    private RichPublishUploadUtils mRichPublishUploadUtils; // 发布与上传的工具类
    private BottomPopUpWindow bottomPopUpWindow; // 底部出现的POPWINDOW
    /**
     * Text given to the placeholder title and text blocks that dealWithContentData inserts.
     */
    private static final String mStrEmpty = "";
    /**
     * Sent as 1 or 0 only when the source channel is SOURCE_FORUM.
     */
    private boolean isTrendsSynchronized = false; // 动态同步

    private boolean isCallFromH5 = false; // 发布动态是H5入口调用
    /**
     * Kept after stepExec builds it, so the H5 callbacks can update it and return it once
     * resources are handled.
     */
    private TrendsAddContentInput mTrendsAddContentInput; // 发布动态的请求对象

    private BottomPopUpWindow.Builder mPopWindowBuilder; // 底部出现的POPWINDOW

    /**
     * Throws at runtime on a null view despite the annotation. The default config and random
     * publish id are created here, so the config checks in other methods pass even if initData
     * never runs.
     */
    public RichEditPresenter(@NonNull RichEditContract.View view) {
        if (view == null) {
            throw new RuntimeException("RichEditPresenter View is null");
        }
        mView = view;
        mView.setPresenter(this);
        config = new RichEditConfig();
        mPublishId = UUID.randomUUID().toString();
    }


    /**
     * Missing extras leave the defaults untouched: publish type 1 and the constructor's config.
     * "edit_config" is cast straight to RichEditConfig outside the try below. Only the JSON parse
     * of "edit_content" and the hand-off to the view are guarded.
     */
    @Override
    public void initData(@NonNull Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }

        if (bundle != null) {
            editMode = bundle.getInt("publish_type", 1);
            // 读取配置信息
            Serializable param = bundle.getSerializable("edit_config");
            if (param != null) {
                config = (RichEditConfig) param;
            }

            // 解析数据,并将数据展示在UI中
            String content = bundle.getString("edit_content");
            if (!TextUtils.isEmpty(content)) {
                try {
                    // A null view throws here, and the catch below swallows it, so with no view
                    // the stored content is skipped and nothing is logged.
                    checkoutNullableException(VIEW_TAG, "RichEditPresenter initData view is null");
                    RichEditContentBean richEditContentBean = JsonConversionUtil.fromJson(content, RichEditContentBean.class);
                    mView.setRichEditContentBean(richEditContentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Rewrites stored blocks into the editor layout. The layout needs a title block first and an
     * empty text block after each type 1 or type 3 block, which gives the cursor somewhere to
     * land. For example, the input [type 0 "hi", type 1] becomes [empty title, "hi", the type-1
     * block, empty text]. Null entries, null types and any other type codes are dropped.
     */
    @Override
    public void dealWithContentData(@NonNull RichEditContentBean richEditContentBean) {
        if (mView == null || richEditContentBean == null) {
            ContentLog.log_d(tag, "dealWithContentData view is null");
            return;
        }

        // 1 处理数据
        List<ContentBean> data = richEditContentBean.getBeanList();
        if (data != null && data.size() > 0) {
            ArrayList<ContentBean> datalist = new ArrayList<>();
            for (int index = 0; index < data.size(); index++) {
                ContentBean itemBean = data.get(index);
                if (itemBean == null) {
                    continue;
                }
                Integer beanTyepe = itemBean.getType();
                if (beanTyepe == null) {
                    continue;
                }
                // A type 5 block survives only in the first position and only when the config
                // allows a title. In every other position it is dropped.
                if (beanTyepe == 5 && config.isAddTitle() && index == 0) {
                    datalist.add(itemBean);
                } else if (beanTyepe == 0) {
                    // index counts positions in the original list, null entries included. If the
                    // first entry is null or dropped, no title placeholder is inserted.
                    if (index == 0) {
                        ContentBean titleBean = new ContentBean();
                        titleBean.setText(mStrEmpty);
                        titleBean.setType(EdtConfig.VIEW_TYPE_TITLE);
                        datalist.add(titleBean);
                    }
                    datalist.add(itemBean);
                } else if (beanTyepe == 1 || beanTyepe == 3) {
                    ContentBean titleBean = new ContentBean();
                    titleBean.setText(mStrEmpty);
                    titleBean.setType(EdtConfig.VIEW_TYPE_TITLE);
                    // A type 1 or type 3 first block gets a title and an empty text block in front
                    // of it, so the editor still begins with title and text rows.
                    if (index == 0) {
                        datalist.add(titleBean);
                        ContentBean firstEmptyBean = new ContentBean();
                        firstEmptyBean.setText(mStrEmpty);
                        firstEmptyBean.setType(EdtConfig.VIEW_TYPE_TEXT);
                        datalist.add(firstEmptyBean);
                    }
                    datalist.add(itemBean);
                    ContentBean emptyBean = new ContentBean();
                    emptyBean.setText(mStrEmpty);
                    emptyBean.setType(EdtConfig.VIEW_TYPE_TEXT);
                    datalist.add(emptyBean);
                }
            }
            // The view receives a new list; the stored bean's own list is left unchanged.
            mView.setData(datalist);
        } else {
            //提供光标闪烁
            mView.performFirsetFocus();
        }

        // 2 处理位置信息
        TrendsLocation trendsLocation = richEditContentBean.getLocation();
        // The stored location replaces any earlier one, and only its address is shown.
        if (trendsLocation != null) {
            mLocation = trendsLocation;
            mView.setLocation(mLocation.getAddress());
        }
    }


    /**
     * Publish entry point. It checks the view and config, shows a toast for an empty list, blocks
     * publishing when offline, and returns silently when verify fails. Only then does it build the
     * request and start the upload helper. With H5 the helper only builds content data and the
     * result is handled in onGetUploadResourceList; otherwise it runs its full stepExec.
     */
    @Override
    public void stepExec(@NonNull List<ContentBean> beanList) {
        if (mView == null) {
            ContentLog.log_d(tag, "stepExec view is null");
            return;
        }

        if (config == null) {
            ContentLog.log_d(tag, "stepExec config is null");
            return;
        }


        if (beanList == null || beanList.size() == 0) {
            ContentLog.log_d(tag, "stepExec beanlist is null or size is 0");
            ToastUtil.showTextViewPrompt("数据处理失败");
            return;
        } else {
            // 判断网络是否可用
            if (!NetWorkUtils.isNetworkAvailable(mView.getContext()) && !checkAsynchronousPublishing()) {
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            } else {
                // 校验最低满足数量
                if (verify(beanList)) {
                    // The loading dialog is shown before the request is built. It is dismissed
                    // only by the helper's callbacks.
                    mView.showLoadingDialog(true);
                    // Must be set before generateTrendsAddContentInput, which filters and reads
                    // mDataList.
                    mDataList = beanList; // 详细数据赋值
                    mTrendsAddContentInput = generateTrendsAddContentInput();
                    // Replaces any earlier helper and attaches the listeners before either start
                    // call below.
                    generateRichPublishUploadUtils(mTrendsAddContentInput);
                    if (mRichPublishUploadUtils == null) {
                        ContentLog.log_d(tag, "stepExec mRichPublishUploadUtils is null");
                        return;
                    }
                    if (checkAsynchronousPublishing() || isCallFromH5) {
                        mRichPublishUploadUtils.buildContentData();
                    } else {
                        mRichPublishUploadUtils.stepExec();
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Passes the same flag for both of the view's enable arguments.
     */
    @Override
    public void setPublishEnable(boolean enable) {
        if (mView == null) {
            ContentLog.log_d(tag, "setPublishEnable view is null");
        } else {
            mView.setPublishEnable(enable, enable);
        }
    }

    @Override
    public void followScrollBotton() {
        if (mView == null) {
            ContentLog.log_d(tag, "followScrollBotton view is null");
        } else {
            mView.followScrollBotton();
        }
    }

    @Override
    public void followScrollCurrent(int position, int distance) {
        if (mView == null) {
            ContentLog.log_d(tag, "followScrollCurrent view is null");
        } else {
            mView.followScrollCurrent(position, distance);
        }
    }

    @Override
    public void clickEdtBlock(EditText edt, boolean showEmojiBottom) {
        if (mView != null) {
            mView.clickEdtBlock(edt, showEmojiBottom);
        }
    }

    @Override
    public void showBottonTool() {
        if (mView != null) {
            mView.showBottonTool();
        }
    }

    @Override
    public void hideBottonTool() {
        if (mView != null) {
            mView.hideBottonTool();
        }
    }

    @Override
    public void normalToWrite(List<ContentBean> contentlist) {
    }

    /**
     * Reports false when the view is gone.
     */
    @Override
    public boolean isEmojiOpen() {
        boolean isEmojiOpen = false;
        if (mView != null) {
            isEmojiOpen = mView.isEmojiOpen();
        } else {
            ContentLog.log_d(tag, "isEmojiOpen view is null");
        }
        return isEmojiOpen;
    }

    @Override
    public void setScrollVertically(boolean flag) {
        if (mView != null) {
            mView.setScrollVertically(flag);
        } else {
            ContentLog.log_d(tag, "setScrollVertically view is null");
        }

    }


    @Override
    public void openMapLocation(int requestCode, int mapType) {
        if (mView != null) {
            new MapModuleRouter().openLocationMap((Activity) mView.getContext(), mapType, requestCode);
        } else {
            ContentLog.log_d(tag, "openMapLocation view is null");
        }
    }

    public void hideOperateDialog() {
    }

    /**
     * Shows a two-item menu: item 0 takes a photo and item 1 opens the album. It needs a view
     * whose context is an Activity, and it returns quietly when the view, context or resources are
     * missing.
     */
    @Override
    public void openPhotoSelect() {
        if (mView == null) {
            return;
        }
        Context context = mView.getContext();
        if (context == null) {

            return;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        List<String> listStr = new ArrayList<>();
        Map<Integer, Integer> listColor = new HashMap<>();
        // i keys the color map so that color 0 and color 1 line up with the two strings added to
        // listStr.
        int i = 0;
        listStr.add(resources.getString(R.string.content_menu_photograph));
        listColor.put(i, resources.getColor(R.color.content_color_222222));
        listStr.add(resources.getString(R.string.content_menu_choose_from_album));
        listColor.put(++i, resources.getColor(R.color.content_color_222222));

        TOperateDialogBean operateBean = new TOperateDialogBean();

        operateBean.setBottomStr(resources.getString(R.string.cancel));
        operateBean.setBottomStrColor(resources.getColor(R.color.content_color_222222));
        operateBean.setListStr(listStr);
        operateBean.setListColor(listColor);

        new DialogProvider().showNewOperateDialog((Activity) context, operateBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // The dialog reports the tapped item's index. Indexes other than 0 and 1 do
                // nothing.
                if (integer == 0) {
                    // The camera opens only when CheckPermission.cameraIsCanUse() agrees;
                    // otherwise the tap does nothing.
                    if (CheckPermission.cameraIsCanUse()) {
                        final GetPhotoWay instance = GetPhotoWay.getInstance();
                        instance.takePhoto((Activity) context, 1, 0, 2);
                    }
                } else if (integer == 1) {
                    int pictureNum = 1;
                    if (config == null) {
                        return;
                    }
                    if (config.getImage() == null) {
                        throw new RuntimeException("RichEditPresenter openPhotoSelect config.getImage is null");
                    }
                    if (config.getImage() != null) {
                        // Remaining album quota is the image maximum minus the image blocks
                        // already in the view. For example, a maximum of 9 with 3 images allows 6.
                        // A result of 0 still opens the gallery, and a negative result throws.
                        pictureNum = config.getImage().getCount_max() - mView.getMediaTypeCount(EdtConfig.VIEW_TYPE_IMAGE);
                        if (pictureNum < 0) {
                            throw new RuntimeException("RichEditPresenter openPhotoSelect pictureNum is negative");
                        }
                        GalleryActivity.openActivity((Activity) context, false, pictureNum, 1);
                    }
                }
            }
        });
    }

    /**
     * Opens a browser over the image blocks only. position indexes the full block list and has to
     * be turned into an index among images.
     */
    @Override
    public void openPhotoPreViewActivity(@NonNull List<ContentBean> mDataList, int position) {
        if (mView == null || mView.getContext() == null) {
            ContentLog.log_d(tag, "openPhotoPreViewActivity view is null");
            return;
        }
        if (mDataList == null) {
            ContentLog.log_d(tag, "openPhotoPreViewActivity items is null");
            return;
        }
        if (position < 0) {
            ContentLog.log_d(tag, "openPhotoPreViewActivity position is negative");
            return;
        }
        int initShowIndex = 0;
        List<String> imgUrls = new ArrayList<>();
        List<String> imgIds = new ArrayList<>();
        for (int idx = 0; idx < mDataList.size(); idx++) {
            ContentBean imgBean = mDataList.get(idx);
            // Every non-null block needs a non-null type here, because getType() is unboxed for
            // the comparison.
            if (imgBean != null && imgBean.getType() == EdtConfig.VIEW_TYPE_IMAGE) {
                // Counts the images before position. For [text, image, text, image] with position
                // 3, one image lies before it, so the browser opens on image 1 of the 2 collected.
                if (idx < position) {
                    initShowIndex++;
                }
                imgUrls.add(imgBean.getLocalPath());
                imgIds.add(imgBean.getId());
            }
        }
        // Nothing opens when the list holds no image blocks.
        if (imgUrls.size() > 0) {
            ExDependAssists.openPicBrowser((Activity) mView.getContext(), imgUrls, imgIds, initShowIndex, EdtConfig.REQUEST_PICBROWSER);
        }
    }

    @Override
    public void openAuthorizeActivity(int requestCode) {
    }


    @Override
    public void openRichCameraActivity(int operationOptions, int requestCode) {
        if (mView == null) {
            ContentLog.log_d(tag, "openRichCameraActivity view is null");
        } else {
            mView.openCamera(operationOptions, requestCode);
        }
    }


    /**
     * Passes the block's resource URL, its image URL and the tapped view on to the video player.
     * The view's context must be an Activity.
     */
    @Override
    public void openVideoPlayActivity(ContentBean contentBean, View imageView) {
        if (contentBean == null) {
            return;
        }
        if (mView == null) {
            ContentLog.log_d(tag, "openVideoPlayActivity view is null");
        } else {
            VideoPlayerAssist.openTrendsVideoPlayActivity((Activity) mView.getContext(), contentBean.getResUrl(), contentBean.getImageUrl(), imageView);
        }
    }

    @Override
    public boolean getKeyboardPop() {
        boolean display = false;
        if (mView != null) {
            display = mView.getKeyboardPop();
        }

        return display;
    }

    /**
     * Only the location request is handled here; all other request codes are ignored.
     */
    @Override
    public void onActivityResult(int request, int result, Intent data) {
        if (mView == null) {
            return;
        }

        switch (request) {
            // 地图返回后返回结果赋值到针对字段
            case EdtConfig.REQUEST_LOCATION:
                // Accepts only result code 1500 with non-null data. The "mapLocationBean" extra
                // must then be present, because its toString() output is parsed as JSON.
                if (result == 1500 && data != null) {
                    Serializable locationSerializable = data.getSerializableExtra("mapLocationBean");
                    PluginMapLocationBean locationBean = JsonConversionUtil.fromJson(locationSerializable.toString(), PluginMapLocationBean.class);
                    if (locationBean != null) {
                        mView.setLocation(locationBean.getContent());
                        // A new TrendsLocation replaces the old one, so the next publish sends
                        // these coordinates and this address.
                        mLocation = new TrendsLocation();
                        mLocation.setAddress(locationBean.getContent());
                        mLocation.setLatitude(locationBean.getLatitude());
                        mLocation.setLongitude(locationBean.getLongitude());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        hideOperateDialog();
    }

    /**
     * The view is nulled first, so upload callbacks that arrive later take their null-view
     * branches. Clearing mDataList also empties the list the view passed in. Config and location
     * are kept.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }

        if (mResourceList != null) {
            mResourceList.clear();
            mResourceList = null;
        }

        if (mRichPublishUploadUtils != null) {
            // Lets the helper release its own work before the reference is dropped.
            mRichPublishUploadUtils.onDestroy();
            mRichPublishUploadUtils = null;
        }

    }

    /**
     * Passing null removes the location from the next request. The address shown in the view is
     * not updated here.
     */
    @Override
    public void setLocation(TrendsLocation mLocation) {
        this.mLocation = mLocation;
    }


    /**
     * 发布成功以后的回调
     *
     * @param result 发布返回值
     */
    protected void publishSuccess(String result) {
        if (mView == null) {
            ContentLog.log_d(tag, "publishSuccess view is null");
            return;
        }
        if (config == null) {
            ContentLog.log_d(tag, "publishSuccess config is null");
            return;
        }

        if (TextUtils.isEmpty(config.getVisitFeedId())) {
            ContentLog.log_d(tag, "publishSuccess config.visitFeedId is null");
            return;
        }

        BroadcastUtils mBroadcastUtils = new BroadcastUtils();
        String extraResult = dealExtraResult(result);
        mBroadcastUtils.broadcastWithPublish(
                config.getVisitFeedId(),
                extraResult, config.getSourceCannel());
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
        ((Activity) mView.getContext()).finish();
    }

    /**
     * Setting true also switches the current config's source to SOURCE_H5. If initData runs after
     * this, the config it loads replaces that change.
     */
    @Override
    public void setCallFromH5(boolean isCallFromH5) {
        this.isCallFromH5 = isCallFromH5;
        if (isCallFromH5 && config != null) {
            config.setSourceCannel(RichEdtSourceConfig.SOURCE_H5);
        }
    }

    @Override
    public void setTrendsSynchronized(boolean isTrendsSynchronized) {
        this.isTrendsSynchronized = isTrendsSynchronized;
    }

    @Override
    public RichEditConfig getConfig() {
        return config;
    }

    /**
     * Changes the result only for the forum source with a non-empty result. It adds "basetitle"
     * set to the text of the first block; for example {"id":"7"} with first block "Hello" becomes
     * {"id":"7","basetitle":"Hello"}. A result that is not valid JSON is replaced by an object
     * holding only "basetitle".
     */
    protected String dealExtraResult(String result) {
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter dealExtraResult config is null");
        if (config.getSourceCannel() == RichEdtSourceConfig.SOURCE_FORUM && !TextUtils.isEmpty(result)) {
            JsonObject jsonObject;
            try {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(result);
                jsonObject = element.getAsJsonObject();
            } catch (JsonSyntaxException e) {
                jsonObject = new JsonObject();
            }
            // By now filterEmptyData has removed empty title and text blocks, so the first block
            // may be a text or media block rather than the title.
            jsonObject.addProperty("basetitle", mDataList != null && mDataList.size() > 0 ? mDataList.get(0).getText() : mStrEmpty);
            result = jsonObject.toString();
        }

        return result;
    }

    /**
     * 过滤传过来的数据，剔除空文本block
     */
    private void filterEmptyData() {
        if (mDataList == null) {
            throw new RuntimeException("RichEditPresenter filterEmptyData mDataList is null");
        }
        List<ContentBean> emptyData = new ArrayList<>();
        for (ContentBean contentBean : mDataList) {
            if (contentBean.getType() == EdtConfig.VIEW_TYPE_TEXT ||
                    contentBean.getType() == EdtConfig.VIEW_TYPE_TITLE) {
                if (TextUtils.isEmpty(contentBean.getText())) {
                    emptyData.add(contentBean);
                }
            }
        }
        if (emptyData.size() > 0) {
            // Removal is collected first and done after the loop, because removing during the
            // for-each would throw ConcurrentModificationException.
            mDataList.removeAll(emptyData);
        }
    }

    /**
     * Returns the whole input to the caller as JSON under the "result" extra, then sets RESULT_OK
     * and finishes the activity.
     */
    private void backToH5(@NonNull TrendsAddContentInput input) {
        if (input == null || mView == null) {
            ContentLog.log_d(tag, "backToH5 input or view is null");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", JsonConversionUtil.toJson(input).toString());
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    // 异步发布暂不支持，固定返回false
    private boolean checkAsynchronousPublishing() {
        boolean flag = false;
        // The config null check still runs, so every caller of this method also gets that check.
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter checkAsynchronousPublishing config is null");
        return flag;
    }

    /**
     * Packages the request with the current source channel for the upload helper.
     */
    private RichPublishUploadUtilBean generatePublishBean(TrendsAddContentInput input) {
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter generatePublishBean config is null");
        RichPublishUploadUtilBean richPublishUploadUtilBean = new RichPublishUploadUtilBean();
        richPublishUploadUtilBean.setmContentInput(input);
        richPublishUploadUtilBean.setmSourceCannel(config.getSourceCannel());
        return richPublishUploadUtilBean;
    }

    /**
     * Requires stepExec to have set mDataList. The block list is filtered in place before it is
     * attached, and the location is sent as a JSON string. Extra fields depend on the source
     * channel: forum adds the sync flag, group feed id and classify id; subscribe adds the topic
     * id; H5 and other sources add nothing.
     */
    private TrendsAddContentInput generateTrendsAddContentInput() {
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter generateTrendsAddContentInput config is null");
        TrendsAddContentInput trendsAddContentInput = new TrendsAddContentInput();
        trendsAddContentInput.setFeedId(LoginUtils.getInstance().getId()); // 设置发布者ID
        filterEmptyData(); // 剔除空文本的block
        if (mDataList == null) {
            throw new RuntimeException("RichEditPresenter generateTrendsAddContentInput mDataList is null");
        }
        trendsAddContentInput.setDetailContent(mDataList); // 设置内容
        trendsAddContentInput.setEditMode(editMode); // 设置发布类型
        trendsAddContentInput.setSyncToken(mPublishId); // 设置流水号，用户标识此次发布内容
        //设置位置信息
        if (mLocation != null) {
            trendsAddContentInput.setLocation(JsonConversionUtil.toJson(mLocation));
        }
        //按来源设置扩展字段
        switch (config.getSourceCannel()) {
            case RichEdtSourceConfig.SOURCE_H5:
                break;
            case RichEdtSourceConfig.SOURCE_FORUM: {
                trendsAddContentInput.setIsTrendsSynchronized(isTrendsSynchronized ? 1 : 0);
                // Values come from the config's extra map. A missing groupFeedId is only logged,
                // and the request is still built without it.
                if (config.getExtra() != null && config.getExtra().containsKey("groupFeedId")) {
                    trendsAddContentInput.setGroupFeedId(config.getExtra().get("groupFeedId"));
                } else {
                    ContentLog.log_d(tag, "generateTrendsAddContentInput groupFeedId is null");
                }
                if (config.getExtra() != null && config.getExtra().containsKey("classifyId")) {
                    trendsAddContentInput.setClassifyId(config.getExtra().get("classifyId"));
                }

            }
            break;
            case RichEdtSourceConfig.SOURCE_TRENDS_SUBSCRIBE: {
                if (config.getExtra() != null && config.getExtra().containsKey("topicId")) {
                    trendsAddContentInput.setTopicId(config.getExtra().get("topicId"));
                } else {
                    ContentLog.log_d(tag, "generateTrendsAddContentInput topicId is null");
                }
            }
            break;
            default:
                break;
        }

        return trendsAddContentInput;
    }

    /**
     * Any earlier helper is destroyed first, so a repeated publish tap leaves only one helper with
     * listeners attached.
     */
    private void generateRichPublishUploadUtils(@NonNull TrendsAddContentInput input) {
        if (input == null) {
            throw new RuntimeException("RichEditPresenter generateRichPublishUploadUtils contentInput is null");
        }
        RichPublishUploadUtilBean mRichPublishUploadUtilBean = generatePublishBean(input);
        if (mRichPublishUploadUtils != null) {
            mRichPublishUploadUtils.onDestroy();
        }
        mRichPublishUploadUtils = new RichPublishUploadUtils(mRichPublishUploadUtilBean);
        listenPublish();
    }

    /**
     * Attaches three listeners to the current helper: content-build results, publish results and
     * upload results. Each checks mView, because they can fire after onDestroyPresenter.
     */
    private void listenPublish() {
        if (mRichPublishUploadUtils != null) {
            mRichPublishUploadUtils.setmRichPublishBuildContentInterface(new RichPublishUploadUtils.RichPublishBuildContentInterface() {
                @Override
                public void onGetUploadResourceList(List<String> uploadResourceList) {
                    // 若资源列表不为空，则是将资源文件进行缓存处理，针对不同来源的分别进行处理
                    if (uploadResourceList != null && uploadResourceList.size() > 0) {
                        if (checkAsynchronousPublishing()) {
                            backcupResource(uploadResourceList);
                        } else if (isCallFromH5) {
                            mRichPublishUploadUtils.readyPublish();
                        }
                    } else {
                        //若资源文件列表为空
                        if (!checkAsynchronousPublishing() && isCallFromH5) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            } else {
                                ContentLog.log_d(tag, "listenPublish onGetUploadResourceList view is null");
                            }
                            if (mTrendsAddContentInput != null) {
                                backToH5(mTrendsAddContentInput);
                            } else {
                                ContentLog.log_d(tag, "listenPublish onGetUploadResourceList mTrendsAddContentInput is null");
                            }
                        }
                    }
                }

                @Override
                public void onGetResourceBeanList(List<ContentBean> contentBeans) {
                    // A null list keeps the previous mResourceList.
                    if (contentBeans != null) {
                        mResourceList = contentBeans;
                    }
                }
            });

            // 监听发布
            mRichPublishUploadUtils.setmRichPublishInterface(new RichPublishUploadUtils.RichPublishInterface() {
                @Override
                public void onPublishSuccess(String result) {
                    if (mView != null) {
                        Context context = mView.getContext();
                        if (context != null) {
                            ToastUtil.showOkToastLong("发布成功");
                        }
                        mView.dismissLoadingDialog();
                        publishSuccess(result);
                    } else {
                        ContentLog.log_d(tag, "onPublishSuccess view is null");
                    }
                }

                @Override
                public void onPublishError(Throwable ex, TrendsAddContentInput input) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        Context context = mView.getContext();
                        if (context != null) {
                            ToastUtil.showErrorToast("发布失败");
                        }
                    } else {
                        ContentLog.log_d(tag, "onPublishError view is null");
                    }
                }


                @Override
                public void onPublishCompleted() {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                    } else {
                        ContentLog.log_d(tag, "onPublishCompleted view is null");
                    }
                }

                @Override
                public void onError(String msg) {
                    TLog.logD(tag, msg);
                    ToastUtil.showTextViewPrompt("数据处理失败");
                }

                @Override
                public void onMappingVideoError(Exception e) {

                }
            });


            //监听上传
            mRichPublishUploadUtils.setmRichPublishUploadInterface(new RichPublishUploadUtils.RichPublishUploadInterface() {

                @Override
                public void onUploadSuccess(List<ContentBean> contentBeans) {
                    // H5调用时，将上传后的内容返回给H5
                    if (isCallFromH5) {
                        checkoutNullableException(VIEW_TAG, "onUploadSuccess view is null");
                        if (contentBeans != null && contentBeans.size() > 0) {
                            if (mTrendsAddContentInput != null) {
                                mTrendsAddContentInput.setDetailContent(contentBeans);
                                mView.dismissLoadingDialog();
                                backToH5(mTrendsAddContentInput);
                            }
                        }
                    }
                }

                @Override
                public void onUplodaFail(String hint, TrendsAddContentInput input) {
                    if (mView != null) {
                        ToastUtil.showTextViewPrompt(hint);
                        mView.dismissLoadingDialog();
                    }
                }

                @Override
                public void onUploadError(Throwable ex) {
                    if (mView != null) {
                        ToastUtil.showTextViewPrompt("上传失败");
                        mView.dismissLoadingDialog();
                    }
                }
            });
        } else {
            ContentLog.log_d(tag, "listenPublish richPublishUploadUtils is null");
        }
    }

    /**
     * Returns null when there is no view context. publish type 1 and publish type 0 both get the
     * photograph and album entries, and any other publish type gets an empty list.
     */
    private List<SpannableString> generatePhotoOptionMenu() {

        Context context = null;
        if (mView != null) {
            context = mView.getContext();
        }
        if (context == null) {
            return null;
        }
        checkoutNullableException(VIEW_TAG, "RichEditPresenter generatePhotoOptionMenu view is null");
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter generatePhotoOptionMenu config is null");
        RichEditCountLimit richEditCountLimit = null;
        if (config != null) {
            richEditCountLimit = config.getImage();
        }
        if (richEditCountLimit == null) {
            throw new RuntimeException("RichEditPresenter generatePhotoOptionMenu config.getImage is null");
        }
        List<SpannableString> menu = new ArrayList<>();
        if (editMode == 1) {
            menu.add(new SpannableString(context.getString(R.string.content_menu_photograph)));
            menu.add(new SpannableString(context.getString(R.string.content_menu_choose_from_album)));
        } else if (editMode == 0) {
            // For publish type 0 the remaining quota is computed only to reject a negative value.
            // For example, a maximum of 9 with 10 pictures gives -1 and throws.
            int pictureNum = richEditCountLimit.getCount_max() - mView.getPictureNum();
            if (pictureNum < 0) {
                throw new RuntimeException("RichEditPresenter generatePhotoOptionMenu pictureNum is negative");
            }
            menu.add(new SpannableString(context.getString(R.string.content_menu_photograph)));
            menu.add(new SpannableString(context.getString(R.string.content_menu_choose_from_album)));
        }
        return menu;
    }

    // 校验数据是否满足发布条件
    private boolean verify(@NonNull List<ContentBean> beanList) {
        boolean flag = false;
        if (beanList == null) {
            ContentLog.log_d(tag, "verify beanList is null");
            return flag;
        }

        int size = beanList.size();
        if (size <= 0) {
            return flag;
        }

        checkoutNullableException(CONFIG_TAG, "RichEditPresenter verify config is null");

        int imgCnt = 0, videoCnt = 0, audioCnt = 0, mapCnt = 0, textCnt = 0, titleCnt = 0;

        for (ContentBean bean : beanList) {
            if (bean == null) {
                ContentLog.log_d(tag, "verify bean is null");
                return flag;
            }
            Integer type = bean.getType();
            if (type == null) {
                ContentLog.log_d(tag, "verify beanType is null");
                return flag;
            }
            switch (type) {
                case EdtConfig.VIEW_TYPE_TEXT:
                    if (!TextUtils.isEmpty(bean.getText())) {
                        textCnt++;
                    }
                    break;
                case EdtConfig.VIEW_TYPE_IMAGE:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        imgCnt++;
                    }
                    break;
                case EdtConfig.VIEW_TYPE_VOICE:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        audioCnt++;
                    }
                    break;
                case EdtConfig.VIEW_TYPE_VIDEO:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        videoCnt++;
                    }
                    break;
                case EdtConfig.VIEW_TYPE_MAP:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        mapCnt++;
                    }
                    break;
                case EdtConfig.VIEW_TYPE_TITLE:
                    if (!TextUtils.isEmpty(bean.getText())) {
                        titleCnt++;
                    }
                    break;
                default:
                    break;
            }
        }
        // The image minimum applies only when images are enabled. With count_min 1, a list [title
        // "T", text "x"] has 0 images and fails.
        if (config.isAddImage()) {
            if (config.getImage() == null) {
                throw new RuntimeException("RichEditPresenter verify config.img is null");
            }
            if (config.getImage().count_min > imgCnt) {
                return flag;
            }
        }

        if (config.isAddMap()) {
            if (config.getMap() == null) {
                throw new RuntimeException("RichEditPresenter verify config.map is null");
            }
            if (config.getMap().count_min > mapCnt) {
                return flag;
            }
        }

        // A title alone is not enough. [title "T"] gives 0 media blocks and 0 text blocks and is
        // rejected.
        int mediaCnt = imgCnt + mapCnt + audioCnt + videoCnt;
        if (mediaCnt == 0 && textCnt == 0) {
            ContentLog.log_d(tag, "没有有效的文字块内容");
            return flag;
        }

        // 若是发布帖子，要进行标题的校验
        if (config.getSourceCannel() == RichEdtSourceConfig.SOURCE_FORUM) {
            if (titleCnt == 0) {
                ContentLog.log_d(tag, "发布帖子需要填写有效标题");
                return flag;
            }
        }

        flag = true;
        return flag;
    }

    /**
     * Copies the given files under mPublishId and then points the resource blocks at the copies. A
     * null or empty list only logs.
     */
    private void backcupResource(@NonNull List<String> files) {
        checkoutNullableException(VIEW_TAG, "RichEditPresenter backcupResource view is null");
        if (files == null) {
            ContentLog.log_d(tag, "backcupResource pathes is null");
            return;
        }
        if (files.size() <= 0) {
            ContentLog.log_d(tag, "backcupResource pathes <= 0");
            return;
        }

        ContentBackCupFileUtils.getInstance().backCupFiles(mView.getContext(), files, mPublishId, new ContentBackCupFileUtils.BackcupFileInterface() {
            @Override
            public void startBackcup() {

            }

            @Override
            public void onSuccess(List<String> data) {
                if (data == null) {
                    ContentLog.log_d(tag, "backcupResource onSuccess data is null");
                    return;
                }
                // 拷贝后的内容，需要进行个映射赋值
                if (mResourceList != null && mResourceList.size() == data.size()) {
                    for (int i = 0; i < mResourceList.size(); i++) {
                        ContentBean mediaContentBean = mResourceList.get(i);
                        String backUpPath = data.get(i);
                        // Image blocks keep the copy as both image URL and local path. Video and
                        // voice blocks use it as resource URL and local path. Other types are left
                        // unchanged.
                        if (mediaContentBean.getType() == EdtConfig.VIEW_TYPE_IMAGE) {
                            mediaContentBean.setImageUrl(backUpPath);
                            mediaContentBean.setLocalPath(backUpPath);
                        } else if (mediaContentBean.getType() == EdtConfig.VIEW_TYPE_VIDEO) {
                            mediaContentBean.setResUrl(backUpPath);
                            mediaContentBean.setLocalPath(backUpPath);
                        } else if (mediaContentBean.getType() == EdtConfig.VIEW_TYPE_VOICE) {
                            mediaContentBean.setResUrl(backUpPath);
                            mediaContentBean.setLocalPath(backUpPath);
                        }
                    }
                    if (checkAsynchronousPublishing()) {
                    }
                }

                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
                ToastUtil.showTextViewPrompt("数据异常");
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
                ContentLog.log_d(tag, "backcupResource onError");
                ToastUtil.showTextViewPrompt(errorMsg);
            }
        });
    }

    /**
     * Throws a RuntimeException with the given message when the field selected by the key is null.
     * Null arguments are only logged, and an unknown key does nothing.
     */
    private void checkoutNullableException(@NonNull String type, @NonNull String exceptionMsg) {
        if (type == null || exceptionMsg == null) {
            ContentLog.log_d(tag, "checkoutNullableException typeTag or exceptionMsg is null");
            return;
        }
        switch (type) {
            case VIEW_TAG:
                if (mView == null) {
                    throw new RuntimeException(exceptionMsg);
                }
                break;
            case CONFIG_TAG:
                if (config == null) {
                    throw new RuntimeException(exceptionMsg);
                }
                break;
            default:
                break;
        }
    }
}
