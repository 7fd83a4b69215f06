/*
 * Full-screen popup with a tinted backdrop that holds a ListView menu placed just under a target
 * view. Menu entries come from DataProvider's configured list, or from NoticeMenuUtils defaults
 * when that list is null or empty. They are loaded into mDataList only by setCurTmail, so that
 * call has to come before the menu is shown. showFullScreen runs a fade-in. Any touch on the
 * content runs a fade-and-shrink whose end dismisses the popup. Choosing an entry either opens its
 * protocol URL or, by title, a chat-creation screen, the scanner, or a warning toast.
 */
package com.calsatec.notification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.utils.xmlparse.FontConvertUtil;
import com.calsatec.chat.view.ChatCreateGroupFragment;
import com.calsatec.chat.view.ChatCreateSingleFragment;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.NoticeMenuUtils;
import com.calsatec.sdk.chat.DataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部右侧列表
 * */
public class NotifyRightMenuPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private static final String TAG = NotifyRightMenuPopWindow.class.getSimpleName();
    /**
     * Key passed to FontConvertUtil with each base dp or size value to get scaled sizes; used as
     * is.
     */
    private static final String CONVERT_SIZE_KEY = "DX1";
    /**
     * Stays null until setCurTmail runs; the adapter and the click handler both read this list
     * directly.
     */
    private List<TNPNoticeMenu> mDataList = null;
    private Context mContext;
    //tmail 账号
    private String mCurTmail = "";
    //点击view
    private View mTargetView;
    //菜单列表
    private ListView listView;
    //动画显示
    private AnimationSet mShowAnim, mCancelAnim;

    /**
     * The target must be stored before init, because initView reads its screen position and
     * measured height.
     */
    public NotifyRightMenuPopWindow(Context context, View target) {
        super(context);
        mContext = context;
        mTargetView = target;
        init(context);
    }

    private void init(Context context) {
        View contentView = initView(context);
        setContentView(contentView);
        // 设置宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外的地方可以关闭
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
        // Returning false lets the touch continue to other handlers. dismissPop only starts the
        // cancel animation, and the popup is dismissed when that animation ends.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    dismissPop();
                }
                return false;
            }
        });
    }

    /**
     * 显示view
     *
     * @param context
     * @param target
     */
    public void showAsDown(Context context, View target) {
        // Above API 23 the popup is placed on the decor view at the target's window y plus its
        // height, e.g. y=120 px with height 144 px gives 264 px; older versions use showAsDropDown
        // on the target.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            int[] positions = new int[2];
            target.getLocationInWindow(positions);
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, positions[1] + target.getHeight());
        } else {
            showAsDropDown(target);
        }
    }

    /**
     * 切换为全屏模式
     * */
    public void showFullScreen() {
        //清除动画
        listView.clearAnimation();
        listView.setAnimation(mShowAnim);
        mShowAnim.startNow();//开启动画
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 关闭
     * */
    private void dismissPop() {
        //清除动画
        listView.clearAnimation();
        listView.setAnimation(mCancelAnim);
        mCancelAnim.startNow();//开启动画
    }

    /**
     * 创建view
     *
     * @param context
     * @return View
     */
    private View initView(Context context) {
        View mContentView = View.inflate(context, R.layout.right_menu_pop, null);
        // 赋值list
        listView = (ListView) mContentView.findViewById(R.id.lv_menu);
        // The list is 144 base units wide, scaled through FontConvertUtil, and wraps its content
        // in height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY, 144), ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] positions = new int[2];
        mTargetView.getLocationOnScreen(positions);
        // The top margin is the target's bottom minus 6 dp, so the menu overlaps the target
        // slightly: y=100 px, height 150 px and 6 dp = 18 px at density 3 give 232 px.
        lp.topMargin = positions[1] + mTargetView.getMeasuredHeight() - ScreenUtil.dp2px(6);
        listView.setLayoutParams(lp);

        RightMenuAdapter listviewAdapter = new RightMenuAdapter();
        listView.setAdapter(listviewAdapter);
        listView.setOnItemClickListener(this);
        //初始化动画
        int duration = 300;
        mShowAnim = new AnimationSet(true);
        mCancelAnim = new AnimationSet(true);
        AlphaAnimation alphaShowAnimation = new AlphaAnimation(0f, 1f);
        mShowAnim.addAnimation(alphaShowAnimation);
        mShowAnim.setDuration(duration);
        mShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AlphaAnimation alphaCancelAnimation = new AlphaAnimation(1f, 0f);
        mCancelAnim.addAnimation(alphaCancelAnimation);
        // The scale pivot is the view's right edge (1.0) and top edge (0.0), so the list shrinks
        // to half size toward its top-right corner while fading out.
        mCancelAnim.addAnimation(new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f));
        mCancelAnim.setDuration(duration);
        mCancelAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listView.setVisibility(View.GONE);
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return mContentView;
    }

    /*==========数据处理逻辑==========*/

    /**
     * 处理源数据
     */
    private void initDataList() {
        // The same list instance is reused and cleared so the adapter keeps its reference. If both
        // the configured and the default lists are null or empty, mDataList stays empty and the
        // menu shows no rows.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        List<TNPNoticeMenu> dataList = DataProvider.getRightMenuConfigList();
        if (dataList == null || dataList.size() == 0) {
            dataList = NoticeMenuUtils.getDefaultMenuDataList(mContext);
        }
        if (dataList != null && dataList.size() != 0) {
            mDataList.addAll(dataList);
        } else {
            IMLog.log_i(TAG, "not get right menu data");
        }
    }

    /**
     * 数据处理
     * */
    public void setCurTmail(String tmail) {
        // Sets the account and reloads the menu entries in one call.
        mCurTmail = tmail;
        initDataList();
    }

    private class RightMenuAdapter extends BaseAdapter {
        private final String CUSTOM_MATERIAL_M102 = "m102";
        private final String CUSTOM_MATERIAL_M103 = "m103";
        private final String CUSTOM_MATERIAL_M104 = "m104";
        private final String CUSTOM_MATERIAL_M107 = "m107";

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public TNPNoticeMenu getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TNPNoticeMenu bean = getItem(position);
            // Recycled rows are reused as they are; title and icon views are looked up on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.right_menu_item_view, null);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_right_menu_title);
            ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_right_menu_icon);
            if(bean != null) {
                tvTitle.setText(bean.getTitle());
                // The icon is a drawable resource name resolved in the app package. An empty name,
                // or one getIdentifier does not find (it returns 0), leaves the ImageView's
                // current drawable unchanged.
                if (!TextUtils.isEmpty(bean.getIcon())) {
                    int iconId = mContext.getResources().getIdentifier(bean.getIcon(), "drawable", mContext.getPackageName());
                    if (iconId != 0) {
                        ivIcon.setImageDrawable(mContext.getResources().
                                getDrawable(iconId));
                    }
                }
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes at once here, without the cancel animation, before the click is routed.
        dismiss();
        if (mDataList == null || mDataList.size() == 0) {
            IMLog.log_i(TAG, "onItemClick, menu data is empty, return...");
            return;
        }
        TNPNoticeMenu bean = mDataList.get(position);
        if (bean == null) {
            IMLog.log_i(TAG, "onItemClick, click item bean is null, return...");
            return;
        }
        if (!TextUtils.isEmpty(bean.getFunctionId())) {
            IMLog.log_i(TAG, bean.getFunctionId());
        }
        // A URL that MessageModel accepts as a protocol takes precedence over the title, and its
        // param and the current account are passed along.
        if (!TextUtils.isEmpty(bean.getUrl())
                && MessageModel.getInstance().isToonProtocal((Activity) mContext, bean.getUrl())) {
            MessageModel.getInstance().openToonProtocal((Activity) mContext, mCurTmail, bean.getUrl(), bean.getParam());
            return;
        }
        if (TextUtils.isEmpty(bean.getTitle())) {
            return;
        }
        String title = bean.getTitle();
        // Routing needs an exact match on the shown title text. The group case opens
        // ChatCreateGroupFragment with chooseType 2, and the message case opens
        // ChatCreateSingleFragment with chooseType 1, both carrying the current account.
        switch (title) {
            case "新建群":
                Bundle bundle = new Bundle();
                bundle.putInt("chooseType", 2);
                bundle.putString("myTmail", mCurTmail);
                MessageModel.getInstance().openSingleFragment(mContext, "", bundle, ChatCreateGroupFragment.class);
                break;
            case "发消息":
                Bundle bundle2 = new Bundle();
                bundle2.putString("myTmail", mCurTmail);
                bundle2.putInt("chooseType", 1);
                MessageModel.getInstance().openSingleFragment(mContext, "", bundle2, ChatCreateSingleFragment.class);
                break;
            case "扫一扫":
                MessageModel.getInstance().openScanActivity((Activity) mContext, mContext.getString(R.string.back), "", 1, -1);
                break;
            default:
                // Any other title only shows a warning toast.
                ToastUtil.showErrorToast(mContext.getString(R.string.tmail_menu_goto_warning));
                break;
        }
    }

    /**
     * 转换text尺寸
     * icon尺寸
     */
    private void convertSize(TextView tv, ImageView iv) {
        // Both views' layout params are cast to RelativeLayout.LayoutParams, so their parents have
        // to be RelativeLayouts. The icon is set to 28 base units square, the title row to 46
        // units high, and the text size to 15, all scaled with the same key.
        RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        ivLp.height = FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY, 28);
        ivLp.width = FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY, 28);
        iv.setLayoutParams(ivLp);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        lp.height = FontConvertUtil.getRealDpToPxValue(CONVERT_SIZE_KEY, 46);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tv.setLayoutParams(lp);
        tv.setTextSize(FontConvertUtil.getRealFloatValue(CONVERT_SIZE_KEY, 15));
    }
}
