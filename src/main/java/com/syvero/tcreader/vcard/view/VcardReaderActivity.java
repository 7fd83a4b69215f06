/*
 * Shows one contact card: the card data, its link to the user and the promise tag come in through
 * the launching intent, and the header, detail list and link grid are built before a presenter is
 * asked to load the card. The presenter answers through this class's VcardContract.View methods,
 * which fill the header, list and grid or switch to a network-error or deleted-card empty view.
 * Scroll heights from ZoomListView drive when the activity's own head bar appears and which icon
 * set it uses. Taps are routed by view id to the presenter, some of them throttled by a shared
 * two-second window. When the activity is destroyed, a router promise is resolved with the card id
 * if the presenter reports an edit.
 */
package com.syvero.tcreader.vcard.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tcardcommon.view.NoScrollGridView;
import com.syvero.tcardlibrary.bean.VCardLinkInfo;
import com.syvero.tcardlibrary.bean.VCardListItem;
import com.syvero.tcreader.R;
import com.syvero.tcreader.mwap.appui.bean.OpenVcardInfo;
import com.syvero.tcreader.vcard.adapter.VCardDetailsAdapter;
import com.syvero.tcreader.vcard.adapter.VCardLinkAdapter;
import com.syvero.tcreader.vcard.contract.VcardContract;
import com.syvero.tcreader.vcard.presenter.VcardReaderPresenter;
import com.syvero.tcreader.widget.SharePopupWindow;
import com.syvero.tcreader.widget.ZoomListView;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.ToonEmptyView;
import com.syvero.toon.view.navigationBar.INavigationBarLTRListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View side of VcardContract; the presenter is created in onCreateContentView rather
 * than received through setPresenter.
 */
public class VcardReaderActivity extends BaseStyleTitleActivity implements VcardContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreateContentView; click handlers and onDestroy check it for null before each
     * use.
     */
    private VcardContract.Presenter mPresenter;

    /**
     * Root content view returned from onCreateContentView; also the anchor for every share popup.
     */
    private View mView;
    private NavigationBar navigationBar;
    private ImageView mBackView, mMoreTextView;
    private View vBack, vEdit, vHead;

    private RelativeLayout baseInfoView;
    private ShapeImageView head_pic;
    protected ImageView mBackgroundView;
    private TextView name_text, ringupBtn, tmail_text, sendmsgBtn;
    private ImageView qrcode_view;

    private ZoomListView details_list;
    private View pheader;
    /**
     * Height from the previous scroll callback; setHeaderView compares against it so the head bar
     * is only re-shown when the height crosses 60 upward.
     */
    private int mLastHeight;
    /**
     * True on the default skin; picks dark (black) or light back and more icons whenever the head
     * bar is shown.
     */
    private boolean currentColor;
    private NoScrollGridView link_gridview;
    private ToonEmptyView emptyView;

    private TextView tv_head_title;

    //icon配置项
    private ToonDisplayImageConfig mOptions;

    /**
     * Overwritten by setCardId; it must be positive for the edit entry and for resolving the
     * promise in onDestroy.
     */
    private long cardId;//二维码的卡片id, 分享的名片id
    private String toVcardUrl;//二维码、名片分享要用
    private OpenVcardInfo vInfo;

    private SharePopupWindow sharePop;

    private VCardDetailsAdapter vAdapter;
    private VCardLinkAdapter lAdapter;

    /**
     * Router promise tag from the intent; passed to the edit screen and used in onDestroy to find
     * and resolve the promise.
     */
    private String promiseTag;

    /**
     * Set only when the presenter supplies a non-empty value; the message and call buttons do
     * nothing while these are empty.
     */
    private String vCardTmail;
    private String vCardPhone;

    /**
     * Avatar id kept for the big-icon screen and the collect request; stays null if none was
     * supplied.
     */
    private String avatar;
    /**
     * Minimum gap in milliseconds between clicks that isClick lets through.
     */
    private static int spaceTime = 2000;
    /**
     * Static, so all instances of this activity share one throttle window; onResume resets it to 0
     * so the first tap after returning passes.
     */
    private static long lastClickTime = 0;
    private int isMySelf;// 0:陌生人; 1:我自己; 2:公众号; 3:好友
    /**
     * Theme nav bar color, used as the head bar background when the default skin is not active.
     */
    private int mainColor;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        // Hides the base navigation bar; the visible back and more controls belong to the head bar
        // (rl_head) inflated in onCreateContentView.
        navigationBar.setVisibility(View.GONE);
        //用来区别头部标题和按钮
        Intent intent = getIntent();
        if (null != intent) {
            // Without this extra the url, id and relation fields keep their defaults (null, 0 and
            // 0, which counts as a stranger).
            vInfo = (OpenVcardInfo) intent.getSerializableExtra("vCardInfo");
            promiseTag = intent.getStringExtra("promiseTag");
            if (null != vInfo) {
                toVcardUrl = vInfo.getToCardUrl();
                cardId = vInfo.getToCardId();
                isMySelf = vInfo.getIsMySelf();
            }
        }
        // The bar type is 1 unless the card belongs to a friend (isMySelf 3), which selects type
        // 4.
        int type = 1;
        if (isMySelf == 3) {//好友的名片收藏按钮
            type = 4;
        }
        this.navigationBar = navigationBar;
        this.navigationBar.init(new NavigationBuilder()
                .setTitle(VcardReaderActivity.this.getString(R.string.tcreader_card_details))
                .setType(type)
                .setLeftOfRightResName("collect_no")//设置默认收藏资源名字
                .setRightResName("right_more")
                .setNavigationBarListener(new INavigationBarLTRListener() {

                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onTitleClick(String str) {
                    }

                    @Override
                    public void onRightClick() {
                        // A new popup is built on each tap and replaces sharePop, so onItemClick
                        // dismisses the latest one.
                        sharePop = new SharePopupWindow(VcardReaderActivity.this, VcardReaderActivity.this);
                        sharePop.showAtLocation(mView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                    @Override
                    public void onLeftClick() {
                        // Throttled by isClick, so repeated taps within two seconds send one
                        // collect request; it sends the name shown now and the stored avatar.
                        if (mPresenter != null && isClick()) {
                            mPresenter.collectVcardBehaviour(cardId, toVcardUrl, name_text.getText().toString(), avatar);
                        }
                    }

                }));
    }

    @Override
    public View onCreateContentView() {
        setTopPlaceholderVisibility(View.GONE);
        setTopOverlayVisibility(View.VISIBLE);
        // Every later presenter call depends on this assignment, so nothing may reach the
        // presenter before this method runs.
        mPresenter = new VcardReaderPresenter(this);
        // Avatar options: the same default head image covers an empty id, loading and failure;
        // images decode as RGB_565 and are cached in memory and on disk.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(
                        R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // The card header is a separate layout added to the list as a header view, so it scrolls
        // together with the detail rows.
        View infoHeader = View.inflate(this, R.layout.include_vcard_reader_head, null);
        baseInfoView = (RelativeLayout) infoHeader.findViewById(R.id.baseInfoView);
        head_pic = (ShapeImageView) infoHeader.findViewById(R.id.head_pic);
        head_pic.setFrameStrokeWidth(2);
        head_pic.setBorderColor(getResources().getColor(R.color.c20));
        mBackgroundView = (ImageView) infoHeader.findViewById(R.id.iv_card_bg);
        name_text = (TextView) infoHeader.findViewById(R.id.name_text);
        tmail_text = (TextView) infoHeader.findViewById(R.id.tmail_text);
        sendmsgBtn = (TextView) infoHeader.findViewById(R.id.sendmsgBtn);
        ringupBtn = (TextView) infoHeader.findViewById(R.id.ringupBtn);
        qrcode_view = (ImageView) infoHeader.findViewById(R.id.qrcode_view);

        mView = View.inflate(this, R.layout.activity_vcard_reader, null);
        setShowLineView(View.GONE);
        tv_head_title = (TextView) mView.findViewById(R.id.tv_head_title);
        vHead = mView.findViewById(R.id.rl_head);
        vHead.setVisibility(View.GONE);
        mBackView = (ImageView) mView.findViewById(R.id.iv_back);
        mMoreTextView = (ImageView) mView.findViewById(R.id.iv_more_text);
        mMoreTextView.setVisibility(View.GONE);
        vBack = mView.findViewById(R.id.v_back);
        vEdit = mView.findViewById(R.id.v_more);
        vEdit.setVisibility(View.GONE);
        // isMySelf must already be set by onCreateHeader; if it was not, it is 0 and the call
        // button stays visible.
        if (isMySelf == 1 || isMySelf == 2) {//我自己和公众号名片，不显示打电话的按钮
            ringupBtn.setVisibility(View.GONE);
        } else {
            ringupBtn.setVisibility(View.VISIBLE);
        }
        details_list = (ZoomListView) mView.findViewById(R.id.id_content_view);
        //让头部获取焦点
        infoHeader.setFocusable(true);
        infoHeader.setFocusableInTouchMode(true);
        infoHeader.requestFocus();
        // The header is added before setAdapter; on older Android releases adding a header after
        // the adapter is set throws.
        details_list.addHeaderView(infoHeader);
        vAdapter = new VCardDetailsAdapter(this);
        details_list.setAdapter(vAdapter);
        lAdapter = new VCardLinkAdapter(this);
        link_gridview = (NoScrollGridView) mView.findViewById(R.id.link_gridview);
        link_gridview.setAdapter(lAdapter);
        emptyView = (ToonEmptyView) mView.findViewById(R.id.emptyView);

        requestContactPermissions();
        //查询名片的收藏状态
        if (isMySelf == 0) {
            // Only strangers (isMySelf 0) query the collect status; the answer arrives through
            // setCollectStatus.
            mPresenter.getCollectStatus(cardId);
        }
        // Must run before the load starts, because setHeaderView, networkError and nullData read
        // the currentColor it sets.
        invalidateHeadLayout();
        onClickInit();
        // The dialog is closed by setVcardBaseInfo, networkError or nullData, whichever the load
        // reaches.
        showLoadingDialog(true);
        // Uses the url and id from the intent; results arrive through this class's
        // VcardContract.View methods.
        mPresenter.getVcardInfo(toVcardUrl, cardId);//加载名片详情数据
        return mView;
    }

    private void onClickInit() {
        // Each height the list reports goes to setHeaderView, which shows or hides the head bar
        // around a threshold of 60.
        details_list.setOnBehaviorChangedListener(new ZoomListView.OnBehaviorChangedListener() {
            @Override
            public void onBehaviorChanged(int height) {
                setHeaderView(height);
            }
        });
        // One onClick serves all these views by id, and the list and the grid share onItemClick,
        // which tells them apart by parent id.
        emptyView.setOnClickListener(this);
        vBack.setOnClickListener(this);
        vEdit.setOnClickListener(this);
        head_pic.setOnClickListener(this);//点击头像
        qrcode_view.setOnClickListener(this);
        sendmsgBtn.setOnClickListener(this);
        ringupBtn.setOnClickListener(this);
        details_list.setOnItemClickListener(this);
        link_gridview.setOnItemClickListener(this);
    }

    private void invalidateHeadLayout() {
        // On the default skin the head bar gets a c4 background with c12 title text; otherwise it
        // gets mainColor with c20 title text.
        mainColor = ThemeConfigUtil.getColor("navBar_backgroundColor");
        currentColor = ThemeConfigUtil.isDefaultSkin();//true 默认身份   false 独立身份
        if (currentColor) {
            vHead.setBackgroundColor(getResources().getColor(R.color.c4));
            tv_head_title.setTextColor(getResources().getColor(R.color.c12));
        } else {
            tv_head_title.setTextColor(getResources().getColor(R.color.c20));
            vHead.setBackgroundColor(mainColor);
        }

        //空状态的时候填充下高度
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        // Places the empty view below a 49dp bar plus the status bar; for example, a 24px status
        // bar and a dimen_49 of 147px give a top margin of 171px.
        RelativeLayout.LayoutParams testparams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        testparams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dimen_49) + statusBarHeight, 0, 0);
        emptyView.setLayoutParams(testparams);
        // Each head control gets the status bar height added to its own dp top offset so it lines
        // up below the status bar.
        if (mBackView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBackView.getLayoutParams();
            params.setMargins(ScreenUtil.dp2px(10f), ScreenUtil.dp2px(15f) + statusBarHeight, 0, 0);
            mBackView.setLayoutParams(params);
        }
        if (vBack != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vBack.getLayoutParams();
            params.setMargins(ScreenUtil.dp2px(5f), ScreenUtil.dp2px(10f) + statusBarHeight, 0, 0);
            vBack.setLayoutParams(params);
        }
        if (vEdit != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vEdit.getLayoutParams();
            params.setMargins(0, ScreenUtil.dp2px(10f) + statusBarHeight, ScreenUtil.dp2px(5f), 0);
            vEdit.setLayoutParams(params);
        }
        if (vHead != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vHead.getLayoutParams();
            // Adds to the existing height instead of setting it, so this method must run only once
            // per layout.
            params.height += statusBarHeight;
            vHead.setLayoutParams(params);
        }
        if (tv_head_title != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_head_title.getLayoutParams();
            params.setMargins(0, ScreenUtil.dp2px(10f) + statusBarHeight, 0, 0);
            tv_head_title.setLayoutParams(params);
        }
        if (mMoreTextView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMoreTextView.getLayoutParams();
            params.setMargins(0, ScreenUtil.dp2px(15f) + statusBarHeight, ScreenUtil.dp2px(8f), 0);
            mMoreTextView.setLayoutParams(params);
        }

    }

    /**
     * Heights up to 60 count as collapsed: outside the empty state, light icons return and the bar
     * and title hide. Above 60 the bar and title reappear only if the previous height was at most
     * 60, and the icons follow the skin. Example: 40 then 80 shows the bar; 80 then 90 only
     * refreshes the icons.
     */
    private void setHeaderView(int height) {
        float d;

        if (height <= 60) {
            d = height / 60;
            // While the empty view is visible, the head bar and icons stay as networkError or
            // nullData set them.
            if (emptyView.getVisibility() != View.VISIBLE) {
                mBackView.setImageDrawable(getResources().getDrawable(R.drawable.reader_back));
                mMoreTextView.setImageDrawable(getResources().getDrawable(R.drawable.reader_more));
                vHead.setVisibility(View.GONE);
                tv_head_title.setVisibility(View.GONE);
            }
        } else {
            if (mLastHeight <= 60) {
                tv_head_title.setVisibility(View.VISIBLE);
                vHead.setVisibility(View.VISIBLE);
            }
            if (currentColor) {
                mBackView.setImageDrawable(getResources().getDrawable(R.drawable.reader_back_black));
                mMoreTextView.setImageDrawable(getResources().getDrawable(R.drawable.reader_black_more));
            } else {
                mBackView.setImageDrawable(getResources().getDrawable(R.drawable.reader_back));
                mMoreTextView.setImageDrawable(getResources().getDrawable(R.drawable.reader_more));
            }
        }
        // Stored after the switch so the next call can tell whether the threshold was crossed.
        mLastHeight = height;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the throttle so a screen opened by a throttled tap does not block the next tap
        // after returning.
        lastClickTime = 0;
    }

    @Override
    public void setCollectStatus(boolean isCollect) {
        // Swaps the collect icon by resource name; the bar starts with collect_no from
        // onCreateHeader.
        if (isCollect) {
            navigationBar.refreshLeftToRightIcon("collect_yes");
        } else {
            navigationBar.refreshLeftToRightIcon("collect_no");
        }
    }

    @Override
    public void setVcardBaseInfo(String nickName, String avatarId, String tmail, String cellphone) {
        // Empty fields keep the previous text, image or stored value; nothing is cleared.
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(nickName)) {
            name_text.setText(nickName);
        }
        if (!TextUtils.isEmpty(avatarId)) {
            avatar = avatarId;
            ToonImageLoader.getInstance().displayImage(avatarId, head_pic, mOptions);
        }
        if (!TextUtils.isEmpty(tmail)) {
            vCardTmail = tmail;
            tmail_text.setText(tmail);
        }
        // The call icon is 46dp square; a number selects ringup_yes and is stored for the call
        // button, while no number shows ringup_no and leaves vCardPhone as it was.
        int wh = ScreenUtil.dp2px(46f);
        if (!TextUtils.isEmpty(cellphone)) {
            vCardPhone = cellphone;
            Drawable drawable = getResources().getDrawable(R.drawable.ringup_yes);
            drawable.setBounds(0, 0, wh, wh);
            ringupBtn.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ringup_no);
            drawable.setBounds(0, 0, wh, wh);
            ringupBtn.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void setVcardSummary(List<VCardListItem> list) {
        // An empty or null summary leaves the adapter unchanged; the cast requires the presenter
        // to pass an ArrayList.
        if (list != null && !list.isEmpty()) {
            cancelNoDataView();
            vAdapter.setList((ArrayList<VCardListItem>) list);
        }
    }

    @Override
    public void setVcardLink(List<VCardLinkInfo> list) {
        // An empty or null link list hides the grid instead of clearing the adapter; a non-empty
        // one also hides the empty view.
        if (list != null && !list.isEmpty()) {
            cancelNoDataView();
            lAdapter.setList((ArrayList<VCardLinkInfo>) list);
            link_gridview.setVisibility(View.VISIBLE);
        } else {
            link_gridview.setVisibility(View.GONE);
        }
    }

    @Override
    public void cancelNoDataView() {
        // Restores the light icons and hides the head bar, matching the collapsed state at the top
        // of the list.
        emptyView.setVisibility(View.GONE);
        mBackView.setImageDrawable(getResources().getDrawable(R.drawable.reader_back));
        mMoreTextView.setImageDrawable(getResources().getDrawable(R.drawable.reader_more));
        vHead.setVisibility(View.GONE);
    }

    /**
     * Vcard的空状态视图
     */
    @Override
    public void networkError() {
        // Shows the head bar with skin-matched icons over the network empty state; the retry
        // listener reloads with the same url and id. The more button is hidden before its icon is
        // set, so only the back icon is seen.
        dismissLoadingDialog();
        mMoreTextView.setVisibility(View.GONE);
        tv_head_title.setVisibility(View.VISIBLE);
        vHead.setVisibility(View.VISIBLE);
        if (currentColor) {
            mBackView.setImageDrawable(getResources().getDrawable(R.drawable.reader_back_black));
            mMoreTextView.setImageDrawable(getResources().getDrawable(R.drawable.reader_black_more));
        } else {
            mBackView.setImageDrawable(getResources().getDrawable(R.drawable.reader_back));
            mMoreTextView.setImageDrawable(getResources().getDrawable(R.drawable.reader_more));
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setNoNetwokStyle(getResources().getDrawable(R.drawable.no_data_net), getResources().getString(R.string.net_error), getResources().getString(R.string.tcreader_no_card_warning),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            mPresenter.getVcardInfo(toVcardUrl, cardId);
                        }
                    }
                });
    }

    @Override
    public void nullData() {
        dismissLoadingDialog();
        // Deleted-card state: the same head bar as networkError, with no retry action.
        emptyView.setNoResultStyle(getResources().getDrawable(R.drawable.card_deleted), getResources().getString(R.string.tcreader_deleted_card));
        tv_head_title.setVisibility(View.VISIBLE);
        vHead.setVisibility(View.VISIBLE);
        mMoreTextView.setVisibility(View.GONE);
        if (currentColor) {
            mBackView.setImageDrawable(getResources().getDrawable(R.drawable.reader_back_black));
        } else {
            mBackView.setImageDrawable(getResources().getDrawable(R.drawable.reader_back));
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCardId(long cardId) {
        // Replaces the id from the intent, so the QR code, calls, editing and the promise in
        // onDestroy all use the presenter's id.
        this.cardId = cardId;
    }

    @Override
    public void setEditBtnIsShow(int showCardType) {
        // The edit entry appears only for friends (isMySelf 3) and only when showCardType is not
        // 2.
        if (isMySelf == 3 && showCardType != 2) {
            mMoreTextView.setVisibility(View.VISIBLE);
            vEdit.setVisibility(View.VISIBLE);
        } else {
            mMoreTextView.setVisibility(View.GONE);
            vEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean getisFriend() {
        return isMySelf == 3;
    }

    @Override
    public void onClick(View v) {
        // The head bar's more button opens the same share popup as the navigation bar's right
        // button.
        if (v.getId() == R.id.v_back) {
            this.onBackPressed();
        } else if (v.getId() == R.id.v_more) {
            sharePop = new SharePopupWindow(this, this);
            sharePop.showAtLocation(mView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v.getId() == R.id.head_pic) {//跳转到大头像界面
            // The avatar and QR code screens are throttled by isClick; message and call are not,
            // but they need a stored tmail or phone.
            if (mPresenter != null && isClick()) {
                mPresenter.openBigIcon(this, avatar, 0, 0);
            }
        } else if (v.getId() == R.id.qrcode_view) {//跳转到二维码界面
            if (mPresenter != null && isClick()) {
                mPresenter.jumpToQRcode(this, cardId, toVcardUrl);
            }
        } else if (v.getId() == R.id.sendmsgBtn) {//点击发消息
            if (mPresenter != null && !TextUtils.isEmpty(vCardTmail)) {
                mPresenter.jumpToTmail(this, vCardTmail, vInfo);
            }
        } else if (v.getId() == R.id.ringupBtn) {//点击打电话
            if (mPresenter != null && !TextUtils.isEmpty(vCardPhone)) {
                mPresenter.makingCall(this, vCardPhone, cardId, vCardTmail);
            }
        }
    }

    /**
     * Lets a click through only when more than spaceTime ms have passed since the last allowed
     * one, and only allowed clicks move lastClickTime. Example: allowed at 10000, a tap at 11500
     * is refused, one at 12001 passes.
     */
    private boolean isClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime > spaceTime) {
            lastClickTime = currentTime;
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        return isAllowClick;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.id_content_view) {//VCard明细
            // List positions include the header, so the item is read through
            // parent.getItemAtPosition; a tap on the header yields null and is ignored.
            if (null == vAdapter || vAdapter.getCount() <= 0) {
                return;
            }
            VCardListItem vBean = (VCardListItem) parent.getItemAtPosition(position);
            if (null != vBean) {
                // Only tmail and work-phone rows act, with the row content used as the address or
                // number.
                if (TextUtils.equals(vBean.getType(), "X-TOON-TMAIL")) {
                    if (mPresenter != null && !TextUtils.isEmpty(vBean.getContent())) {
                        mPresenter.jumpToTmail(this, vBean.getContent(), vInfo);
                    }
                } else if (TextUtils.equals(vBean.getType(), "TEL#WORK")) {
                    if (mPresenter != null && !TextUtils.isEmpty(vBean.getContent())) {
                        mPresenter.makingCall(this, vBean.getContent(), cardId, vCardTmail);
                    }
                }
            }
        } else if (parent.getId() == R.id.link_gridview) {//链接、关联
            if (null == lAdapter || lAdapter.getCount() <= 0) {
                return;
            }
            // The grid has no header, so the position indexes the adapter directly.
            VCardLinkInfo lBean = lAdapter.getItem(position);
            if (null != lBean && mPresenter != null) {
                mPresenter.openLink(this, lBean, vInfo);
            }
        } else if (parent.getId() == R.id.gridview) {//分享到弹层
            // Any item in this grid opens the edit screen when cardId is positive, and the popup
            // is dismissed either way.
            if (mPresenter != null && cardId > 0) {
                mPresenter.openCardEditInfoActivity(this, cardId, promiseTag);
            }
            if (null != sharePop) {
                sharePop.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mPresenter) {
            // The presenter gets every result, along with the name shown at that moment.
            mPresenter.handleActivityResult(requestCode, resultCode, data, name_text.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the activity; the router promise is handled in onDestroy.
        finish();
    }

    /**
     * 请求读取联系人的权限
     */
    private void requestContactPermissions() {
        // Asks for READ_CONTACTS only when it has not been granted yet.
        if (!hasPermission(Manifest.permission.READ_CONTACTS)) {
            requestPermissions(Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void setPresenter(VcardContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resolves the router promise with the card id only when the presenter reports an edit, a
        // tag was given and the id is positive; no action is taken if no promise matches the tag.
        if (mPresenter != null && mPresenter.getIsEdit() && !TextUtils.isEmpty(promiseTag) && cardId > 0) {
            VPromise promise = AndroidRouter.findPromiseByTag(promiseTag);
            if(promise != null){
                promise.resolve(cardId);
            }
        }
        if (mPresenter != null) {
            // Presenter cleanup runs after getIsEdit has been read above.
            mPresenter.onDestroyPresenter();
        }
    }
}
