/*
 * Builds and drives the notification tab of a main tab bar: it supplies the BusinessNoticeFragment
 * shown for the tab, inflates the tab's icon and title view, and keeps them themed. RxBus
 * subscriptions made in the constructor update the unread bubble and reapply the theme when events
 * arrive. The tab view exists only after getTabView, so badge and indicator calls made before that
 * are logged and dropped. Theme defaults are applied first and may then be replaced by values from
 * a tab bar configuration.
 */
package com.calsatec.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.DragBubbleView;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.Resolve;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.bean.RefreshSessionViewEvent;
import com.calsatec.module.bean.RefreshTabCountEvent;
import com.calsatec.module.bean.TabbarConfigOutput;
import com.syvero.tuser.common.tnp.TabbarConfigTextImg;
import com.calsatec.notification.bean.RefreshMyTabColorEvent;
import com.calsatec.notification.fragment.BusinessNoticeFragment;
import com.calsatec.notification.utils.IMThemeUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainViewManager {
    private static final String TAG = MainViewManager.class.getSimpleName();
    private static final String EVENT_NAME_MAIN_BUSINESS_NOTICE = "HomeMessage";

    private BaseTitleFragment mFragment;

    private View mTabView;
    private ImageView mImageView;
    private TextView mTextView;

    public MainViewManager(Context ctx) {
        super();
        registerRxBus();
    }

    private void registerRxBus() {
        // Both streams are observed on the main thread because the handlers change views; null
        // events are ignored.
        RxBus.getInstance().toObservable(RefreshTabCountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshTabCountEvent>() {
                    @Override
                    public void call(RefreshTabCountEvent refreshTabCountEvent) {
                        if (refreshTabCountEvent != null) {
                            // The event's unread count drives the bubble shown on the tab.
                            setCornerNum(refreshTabCountEvent.getUnreadCount());
                        }
                    }
                });
        RxBus.getInstance().toObservable(RefreshMyTabColorEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshMyTabColorEvent>() {
                    @Override
                    public void call(RefreshMyTabColorEvent refreshMyTabColorEvent) {
                        if (refreshMyTabColorEvent != null) {
                            // 刷新
                            adapterThemeUI();
                        }
                    }
                });
    }

    /**
     * Tab气泡小红点拖拽消除前的回调
     */
    private DragBubbleView.onClickBeforeListener mDragBubbleViewListener = new DragBubbleView.onClickBeforeListener() {
        @Override
        public void beforeBurst() {
            // Just before the bubble is dragged away, a RefreshSessionViewEvent is posted so
            // session views can refresh.
            RxBus.getInstance().send(new RefreshSessionViewEvent());
        }
    };

    public Fragment getMainView(Context ctx) {
        // One fragment per manager, made on the first request and returned again afterwards.
        if (mFragment == null) {
            mFragment = new BusinessNoticeFragment();
        }
        return mFragment;
    }


    @SuppressLint("ResourceType")
    public View getTabView(Context ctx) {
        // Each call inflates a new tab view and replaces the stored view, icon and text
        // references, so later updates reach only the latest tab.
        mTabView = View.inflate(ctx, R.layout.layout_tab_tmail, null);
        // tab 资源
        mImageView = (ImageView) mTabView.findViewById(R.id.main_tab_icon);
        mTextView = (TextView) mTabView.findViewById(R.id.main_tab_text);

        mTextView.setText(ctx.getString(R.string.notification_tab_title));

        // Applies theme colours and any configured title or icon, then starts the tab unselected.
        adapterThemeUI();
        mTabView.setSelected(false);

        return mTabView;
    }

    private void adapterThemeUI() {
        //tab图标和字体更换
        if (mImageView != null) {
            // The icon is a selector: the blue image tinted with the highlight colour and the gray
            // image tinted with the normal colour, picked by the tab's selected state.
            mImageView.setImageDrawable(IMThemeUtil.getDrawableSelector(ThemeConfigUtil
                            .getDrawableWithColor("main_app_notification_blue", "tabbar_itemImageHightLightTintColor"),
                    ThemeConfigUtil.getDrawableWithColor("main_app_notification_gray", "tabbar_itemImageNormalTintColor")));
        }

        if (mTextView != null) {
            mTextView.setTextColor(ThemeConfigUtil.getColorSelectedSelector("tabbar_itemTitleHightLightColor",
                    "tabbar_itemTitleNormalColor"));
        }

        // Runs after the theme defaults so a matching configuration can override the title and
        // icon.
        changeTabbarByConfig();
    }

    public void onTabClick() {
        if (mFragment != null) {
            mFragment.onTabClick();
        }
    }

    public void onTabDoubleClick() {
        //双击tab默认操作
    }

    public void onShow() {
        // Records a HomeMessage analytics event each time the tab is shown, then selects the tab
        // and tells the fragment.
        SensorsDataUtils.track(EVENT_NAME_MAIN_BUSINESS_NOTICE);
        if (mTabView != null) {
            mTabView.setSelected(true);
        }
        if (mFragment != null) {
            mFragment.onShow();
        }
    }

    public void onHide() {
        // Only deselects the tab; the fragment is not told.
        if (mTabView != null) {
            mTabView.setSelected(false);
        }
    }

    public void setCornerNum(long num) {
        if (mTabView == null) {
            IMLog.log_i(TAG, "Main View Manager not call!");
            return;
        }
        View indicatorView = mTabView.findViewById(R.id.main_tab_indicator);
        DragBubbleView cornerTv = (DragBubbleView) mTabView.findViewById(R.id.main_tab_corner);
        // The listener is set again on every call so the bubble always posts the refresh event
        // before it bursts.
        if(mDragBubbleViewListener != null) {
            cornerTv.setOnClickBeforeListener(mDragBubbleViewListener);
        }

        // The bubble and the plain indicator dot are exclusive, so showing a count hides the dot.
        if (indicatorView != null) {
            indicatorView.setVisibility(View.GONE);
        }
        cornerTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // Counts from 1 to 99 are shown as they are and larger ones are capped: 7 shows "7" and
        // 150 shows "99+". A count of 0 or less hides the bubble and leaves its text unchanged.
        if (0 < num && num <= 99) {
            cornerTv.setMsg("" + num);
        } else if (num > 99) {
            cornerTv.setMsg("99+");
        }
    }

    public void setIndicator(boolean isShow) {
        if (mTabView == null) {
            IMLog.log_i(TAG, "Main View Manager not call!");
            return;
        }
        View indicatorView = mTabView.findViewById(R.id.main_tab_indicator);
        DragBubbleView cornerTv = (DragBubbleView) mTabView.findViewById(R.id.main_tab_corner);
        // The reverse of setCornerNum: the count bubble is hidden and only the dot follows isShow.
        if (cornerTv != null) {
            cornerTv.setVisibility(View.GONE);
        }
        indicatorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据配置更换tab的文字和图标
     */
    private void changeTabbarByConfig() {
        MessageModel.getInstance().getTabBarTextImageConfigValue(new Resolve<List<String>>() {
            @Override
            public void call(List<String> strings) {
                if (strings != null && strings.size() > 0) {
                    // Only the first string is used, parsed as JSON into TabbarConfigOutput; a
                    // null result leaves the tab as it is.
                    TabbarConfigOutput config = JsonConversionUtil.fromJson(strings.get(0), TabbarConfigOutput.class);
                    if (config != null) {
                        List<TabbarConfigTextImg> list = config.getList();
                        if (list != null && list.size() > 0) {
                            for (TabbarConfigTextImg textImg : list) {
                                // Only the entry with icon type m49 applies to this tab, and the
                                // loop stops at the first match.
                                if (TextUtils.equals(textImg.getIconType(), "m49")) {
                                    //处理更换文字
                                    if (mTextView != null) {
                                        mTextView.setText(textImg.getTitle());
                                        mTextView.setTextColor(ThemeConfigUtil.getColorSelectedSelector("tabbar_itemTitleHightLightColor",
                                                "tabbar_itemTitleNormalColor"));
                                    }

                                    // Images are read as files from the resource folder: a folder
                                    // F gives F/m49_1.png for the selected state and F/m49_2.png
                                    // for the normal state.
                                    String folderPathPr = config.getResourceUrl() + "/m49";
                                    String pressImgUrl = folderPathPr + "_1.png";
                                    String normalImgUrl = folderPathPr + "_2.png";

                                    Drawable pressDraw = Drawable.createFromPath(pressImgUrl);
                                    Drawable normalDarw = Drawable.createFromPath(normalImgUrl);

                                    // Drawable.createFromPath returns null for a missing or
                                    // unreadable file, so the icon is replaced only when both
                                    // images load; otherwise the themed default stays.
                                    if (pressDraw != null && normalDarw != null) {
                                        if (mImageView != null) {
                                            mImageView.setImageDrawable(IMThemeUtil.getDrawableSelector(ThemeConfigUtil
                                                            .getDrawableWithColor(pressDraw, "tabbar_itemImageHightLightTintColor"),
                                                    ThemeConfigUtil.getDrawableWithColor(normalDarw, "tabbar_itemImageNormalTintColor")));
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
