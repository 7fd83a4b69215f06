/*
 * Lets the user pick up to nine files from three tabbed child fragments (document, video, other)
 * and returns the picked list to the hosting activity. Picks arrive as CommonBody.FileBody events
 * on RxBus and are handled on the main thread. Each event updates mFileBeans and a running byte
 * total shown in a size bar. The right navigation button is enabled only while the list is
 * non-empty; it delivers the list under CHOOSE_FILE_ACTION and then goes back.
 * changeRightBtnEnabled, called from onCreateContentView, reads the right view from mNavBuilder,
 * so the navigation bar must be built first.
 */
package com.calsatec.chat.view;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.body.CommonBody;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择文件
 */

public class ChatChooseFileFragment extends BaseTitleFragment {
    /**
     * Key under which the picked list is passed to SingleFragmentActivity.onFragmentResult.
     */
    public static final String CHOOSE_FILE_ACTION = "CHOOSE_FILE_ACTION";
    /**
     * Status values carried on a FileBody event. Only FILE_UNSELECTED is tested here, so any other
     * status, not just FILE_SELECTED, counts as a pick.
     */
    public static final int FILE_SELECTED = 2;
    public static final int FILE_UNSELECTED = -2;
    private LinearLayout mLlTotalSize;
    private TextView mTvTotalSize;
    private View mSelecDoc;
    private TextView mTvChooseDoc;
    private View mSelecVideo;
    private TextView mTvChooseVideo;
    private View mSelecOther;
    private TextView mTvChooseOther;
    private List<Fragment> mFragments;
    private NavigationBuilder mNavBuilder;
    /**
     * Index of the visible child fragment. It starts at 0, so the first selectPage(0) hides and
     * shows the same fragment in one transaction.
     */
    private int mCurrentIndex;
    /**
     * Picked files. The list is created on the first event and is at most nine long, because
     * onNext stops adding at that size.
     */
    private ArrayList<CommonBody.FileBody> mFileBeans;
    /**
     * Sum of the picked files' sizes in bytes: picking 3000 and 5000 gives 8000, and unpicking the
     * 3000 one leaves 5000.
     */
    private long mTotalChooseSize;
    /**
     * Held so onDestroyView can unsubscribe and stop onNext from touching released views.
     */
    private Subscription mSubscription;//订阅者

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBarBuilder) {
        // Falls back to a fresh builder when the base class passes null.
        mNavBuilder = navigationBarBuilder == null ? new NavigationBuilder() : navigationBarBuilder;
        mNavBuilder.setTitle(getString(R.string.chat_send_file_title));
        ImageView ivBack = new ImageView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(ScreenUtil.dp2px(12.0f), 0, 0, 0);
        ivBack.setLayoutParams(lp);
        ivBack.setImageDrawable(IMThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.icon_common_back), "navBar_backButtonTintColor"));
        ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        mNavBuilder.setCustomLeft(ivBack);
        TextView tvRight = new TextView(getActivity());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, 0, ScreenUtil.dp2px(12.0f), 0);
        tvRight.setLayoutParams(lp1);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setText(getString(R.string.chat_relay));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must be a SingleFragmentActivity, or the cast throws
                // ClassCastException. The list is handed over before onBackPressed closes the
                // screen.
                if (getActivity() != null) {
                    ((SingleFragmentActivity) getActivity()).onFragmentResult(CHOOSE_FILE_ACTION, mFileBeans);
                    getActivity().onBackPressed();
                }
            }
        });
        mNavBuilder.setCustomRight(tvRight);
        mNavBuilder.setType(6);
        return mNavBuilder;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.activity_chat_choose_file, null);
        mTvChooseDoc = (TextView) view.findViewById(R.id.tv_choose_doc);
        mSelecDoc = view.findViewById(R.id.choose_doc_select);
        mTvChooseVideo = (TextView) view.findViewById(R.id.tv_choose_video);
        mSelecVideo = view.findViewById(R.id.choose_video_select);
        mTvChooseOther = (TextView) view.findViewById(R.id.tv_choose_other);
        mSelecOther = view.findViewById(R.id.choose_other_select);
        mLlTotalSize = (LinearLayout) view.findViewById(R.id.ll_choose_file_size);
        mTvTotalSize = (TextView) view.findViewById(R.id.tv_choose_file_size);
        // The send button starts disabled until the first file is picked.
        changeRightBtnEnabled(false);
        setViewListener();
        // The bus subscription opens before the child fragments are created and shown by
        // initFileFragment.
        initRxBus();
        initCustomization();
        // Only shows a prompt when read access to external storage is missing; it does not request
        // the permission.
        checkPermission();
        initFileFragment();
        return view;
    }

    private void initCustomization() {
        IMCustomizationUtils.customizationViewBG(mSelecDoc, "73_1_text_seleced_color", R.color.c1);
        IMCustomizationUtils.customizationViewBG(mSelecVideo, "73_1_text_seleced_color", R.color.c1);
        IMCustomizationUtils.customizationViewBG(mSelecOther, "73_1_text_seleced_color", R.color.c1);
    }

    private void initFileFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(new ChatDocFileFragment());
        mFragments.add(new ChatVideoFileFragment());
        mFragments.add(new ChatOtherFileFragment());
        selectPage(0);
    }

    private void checkPermission() {
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.showTextViewPrompt(getString(R.string.chat_file_permission_tip));
        }
    }

    private void setViewListener() {
        mTvChooseDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPage(0);
            }
        });
        mTvChooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPage(1);
            }
        });
        mTvChooseOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPage(2);
            }
        });
    }

    /**
     * The subscription is dropped here because onNext writes to mLlTotalSize and mTvTotalSize,
     * which belong to the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mTvChooseDoc = null;
        mTvChooseVideo = null;
        mTvChooseOther = null;
        mTvTotalSize = null;
        mFragments = null;
        mFileBeans = null;
    }

    /**
     * 是否超出发送的限制,最多9个
     */
    public boolean isOverSendLimit() {
        // Nine is the same cap that onNext enforces, so this turns true exactly when further picks
        // would be dropped.
        if (mFileBeans != null && mFileBeans.size() >= 9){
            //超出限制
            return true;
        } else{
            // 未超限制
            return false;
        }
    }

    private void selectPage(int position) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(mFragments.get(mCurrentIndex));
        // Each child is added only on its first visit and afterwards just hidden or shown, so it
        // keeps its list and state across tab switches.
        if (!mFragments.get(position).isAdded()) {
            transaction.add(R.id.rl_fragment_file, mFragments.get(position));
        }
        transaction.show(mFragments.get(position));
        // commit is asynchronous; the tab highlights below change at once, before the fragment
        // swap runs.
        transaction.commit();
        // Only positions 0 to 2 change the highlights, and mFragments.get has already failed for
        // any other value.
        switch (position) {
            case 0:
                mTvChooseDoc.setSelected(true);
                mSelecDoc.setVisibility(View.VISIBLE);
                mTvChooseVideo.setSelected(false);
                mSelecVideo.setVisibility(View.GONE);
                mTvChooseOther.setSelected(false);
                mSelecOther.setVisibility(View.GONE);
                break;
            case 1:
                mTvChooseDoc.setSelected(false);
                mSelecDoc.setVisibility(View.GONE);
                mTvChooseVideo.setSelected(true);
                mSelecVideo.setVisibility(View.VISIBLE);
                mTvChooseOther.setSelected(false);
                mSelecOther.setVisibility(View.GONE);
                break;
            case 2:
                mTvChooseDoc.setSelected(false);
                mSelecDoc.setVisibility(View.GONE);
                mTvChooseVideo.setSelected(false);
                mSelecVideo.setVisibility(View.GONE);
                mTvChooseOther.setSelected(true);
                mSelecOther.setVisibility(View.VISIBLE);
                break;
        }
        mCurrentIndex = position;

    }

    private void initRxBus() {
        // Events are delivered on the Android main thread because onNext changes views.
        mSubscription = RxBus.getInstance().toObservable(CommonBody.FileBody.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBody.FileBody>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommonBody.FileBody messageFileInfo) {
                        if (messageFileInfo != null) {
                            if (mFileBeans == null) {
                                mFileBeans = new ArrayList<>();
                            }
                            // An event counts as a pick unless its status equals FILE_UNSELECTED.
                            boolean isChoose = messageFileInfo.getStatus() != FILE_UNSELECTED;
                            if (isChoose) {
                                //最多只能选择9个文件
                                if (mFileBeans.size() >= 9)
                                    return;
                                // A tenth pick returns before this point, so it changes neither
                                // the list, the total nor the display.
                                mFileBeans.add(messageFileInfo);
                                mTotalChooseSize += messageFileInfo.getSize();
                            } else {
                                // remove finds the entry through FileBody.equals.
                                mFileBeans.remove(messageFileInfo);
                                mTotalChooseSize -= messageFileInfo.getSize();
                            }
                            // The bar shows the formatted total, such as "已选" followed by the size
                            // of 8000 bytes. When the list becomes empty or the total goes
                            // negative, both are reset and the bar hides.
                            if (mTotalChooseSize >= 0 && mFileBeans.size() > 0) {
                                mLlTotalSize.setVisibility(View.VISIBLE);
                                changeRightBtnEnabled(true);
                                // Formatter.formatFileSize turns the byte count into a short
                                // localized size string.
                                mTvTotalSize.setText("已选" + Formatter.formatFileSize(getActivity(), mTotalChooseSize));
                            } else {
                                mTotalChooseSize = 0;
                                mFileBeans.clear();
                                mLlTotalSize.setVisibility(View.GONE);
                                changeRightBtnEnabled(false);
                            }
                        }
                    }
                });
    }

    /**
     * The right custom view must be the TextView set in onCreateNavigationBarByBuilder, since it
     * is cast to change its color. Theme color keys tell the enabled and disabled looks apart.
     */
    private void changeRightBtnEnabled(boolean enabled) {
        mNavBuilder.getCustomRight().setEnabled(enabled);
        if (enabled) {
            ((TextView) mNavBuilder.getCustomRight()).setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        } else {
            ((TextView) mNavBuilder.getCustomRight()).setTextColor(ThemeConfigUtil.getColor("navBar_titleDisableColor"));
        }
    }


}
