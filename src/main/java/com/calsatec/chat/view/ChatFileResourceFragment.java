/*
 * Shows a chat's shared files in three tabs (documents, videos, other) held in a pager, with a
 * navigation bar button that switches multi-select mode on and off. Toggling the mode flips
 * isSelect, shows or hides the bottom action bar, and posts the new boolean on RxBus. Selection
 * changes arrive as MessageFileResourceEvent on the same bus and are collected into mFileBeans
 * with a running size total. The delete and collect buttons hand that selection to the presenter,
 * which can also read it through getChooseFiles. onCreate builds the presenter and pages from the
 * arguments, and onDestroy drops the bus subscription.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.MessageFileResourceEvent;
import com.calsatec.chat.contract.ChatFileResourcesContract;
import com.calsatec.chat.customviews.NoSlideViewPager;
import com.calsatec.chat.presenter.ChatFileResourcesPresenter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.body.CommonBody;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFileResourceFragment extends BaseTitleFragment implements ChatFileResourcesContract.View {

    /**
     * Tab labels; each is paired with an indicator view (mSelecDoc, mSelecVideo, mSelecOther) that
     * selectPage shows only for the active tab.
     */
    private TextView mTvChooseDoc, mTvChooseVideo, mTvChooseOther;
    private NoSlideViewPager mViewPager;
    private List<Fragment> mFragments;
    private TextView mIvDelete, mIvCollect, mIvSend;
    private LinearLayout mLlDelete;
    /**
     * Current multi-selection, built only from bus events in initRxBus; stays null until the first
     * event arrives.
     */
    private ArrayList<CommonBody.FileBody> mFileBeans;
    /**
     * True while multi-select mode is on; only the navigation bar's right button changes it.
     */
    private boolean isSelect;
    /**
     * Right-button caption while not selecting; mRightDeletedTitle is the caption while selecting.
     * Both are filled in when the navigation bar is built.
     */
    private String mRightSelectedTitle = null;
    private String mRightDeletedTitle = null;
    private NavigationBuilder mNavBuilder;

    private ChatFileResourcesContract.Presenter mPresenter;
    private Subscription mSubscription;
    private View mSelecDoc;
    private View mSelecVideo;
    private View mSelecOther;
    /**
     * Sum of getSize() over the selected files, kept in step with mFileBeans by the bus callback.
     */
    private long mTotalChooseSize;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // Reuses the builder supplied by the base class when there is one, otherwise starts a
        // fresh one.
        mNavBuilder = builder != null ? builder : new NavigationBuilder();
        mNavBuilder.setTitle(getString(R.string.chat_file));
        // 导航栏返回按钮
        ImageView ivBack = new ImageView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(ScreenUtil.dp2px(12), 0, 0, 0);
        ivBack.setLayoutParams(lp);
        // The back icon is tinted with the theme colour stored under the given key.
        ivBack.setImageDrawable(IMThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.icon_common_back), "navBar_backButtonTintColor"));
        ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mNavBuilder.setCustomLeft(ivBack);
        mRightSelectedTitle = getString(R.string.select);
        mRightDeletedTitle = getString(R.string.cancel);
        // 导航栏按钮
        TextView tvRight = new TextView(getActivity());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvRight.setLayoutParams(lp1);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setText(mRightSelectedTitle);
        tvRight.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap turns false into true, so the caption becomes the cancel
                // text, the bottom bar appears and true is posted; the second tap reverses all
                // three.
                isSelect = !isSelect;
                // Reads the button back from the builder instead of using the captured view; it is
                // the same view set as the custom right item below.
                TextView tvRight = (TextView) mNavBuilder.getCustomRight();
                tvRight.setText(isSelect ? mRightDeletedTitle : mRightSelectedTitle);
                mLlDelete.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                RxBus.getInstance().send(isSelect);
            }
        });
        mNavBuilder.setCustomRight(tvRight);
        mNavBuilder.setType(6);
        return mNavBuilder;
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(getActivity(), R.layout.activity_chat_file_resources, null);

        mTvChooseDoc = (TextView) contentView.findViewById(R.id.tv_choose_doc);
        mSelecDoc = contentView.findViewById(R.id.choose_doc_select);
        mTvChooseVideo = (TextView) contentView.findViewById(R.id.tv_choose_video);
        mSelecVideo = contentView.findViewById(R.id.choose_video_select);
        mTvChooseOther = (TextView) contentView.findViewById(R.id.tv_choose_other);
        mSelecOther = contentView.findViewById(R.id.choose_other_select);
        mViewPager = (NoSlideViewPager) contentView.findViewById(R.id.view_pager_file);
        mLlDelete = (LinearLayout) contentView.findViewById(R.id.ll_chat_files_bottom);
        mIvDelete = (TextView) contentView.findViewById(R.id.iv_chat_resources_delete);
        mIvCollect = (TextView) contentView.findViewById(R.id.iv_chat_resources_collect);
        mIvSend = (TextView) contentView.findViewById(R.id.iv_chat_resources_send);
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete confirmation is offered only when at least one file is selected.
                if (mFileBeans != null && mFileBeans.size() > 0) {
                    showDeletePop();
                }
            }
        });
        mIvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the live selection list itself to the presenter.
                if (mPresenter != null && mFileBeans != null && mFileBeans.size() > 0) {
                    mPresenter.collectChatFiles(mFileBeans);
                }
            }
        });
        mIvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, the presenter and every page get empty strings and chat type
        // 0.
        Bundle intent = getArguments();
        String talkerTmail = "";
        String myTmail = "";
        int chatType = 0;
        if (intent != null) {
            talkerTmail = intent.getString("talkerTmail");
            myTmail = intent.getString("myTmail");
            chatType = intent.getInt("chatType", 0);
        }
        mPresenter = new ChatFileResourcesPresenter(this);
        mPresenter.setInfo(talkerTmail, myTmail, chatType);

        mFragments = new ArrayList<>();
        // The order of this list fixes the tab indices 0, 1 and 2 used by selectPage; the two file
        // pages differ only in their last argument.
        mFragments.add(ChatResourceFileFragment.newInstance(talkerTmail, myTmail, chatType, 1002));//文档
        mFragments.add(ChatResourceVideoFileFragment.newInstance(talkerTmail, myTmail, chatType));//视频
        mFragments.add(ChatResourceFileFragment.newInstance(talkerTmail, myTmail, chatType, 1003));//其他
        // The limit equals the page count, so all three pages stay alive and switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Uses the child fragment manager so the pages are nested inside this fragment.
        mViewPager.setAdapter(new FilePagerAdapter(getChildFragmentManager()));
        initRxBus();
        initViewListener();
        // Opens on the documents tab.
        selectPage(0);
    }

    private void initViewListener() {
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
     * Moves the pager, then marks exactly one tab as selected and shows only its indicator; any
     * index outside 0 to 2 moves the pager but leaves the tab state unchanged.
     */
    private void selectPage(int index) {
        mViewPager.setCurrentItem(index);

        switch (index) {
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
            default:
                break;
        }
    }

    public void showDeletePop() {
        MessageModel.getInstance().showDialogWithTitle(getActivity(),
                getString(R.string.chat_file_confirm_delete), "",
                getString(R.string.cancel),
                getString(R.string.delete), new Resolve<Integer>() {
                    @Override
                    public void call(Integer data) {
                        // The dialog reports 1 to run the presenter's delete, which takes no
                        // arguments, and 2 to leave the delete button in the pressed state.
                        if (data == 1) {
                            if (mPresenter != null) {
                                mPresenter.deleteChatFile();
                            }
                        } else if (data == 2) {
                            mIvDelete.setPressed(true);
                        }
                    }
                });
    }

    @Override
    public void initFragments() {

    }

    @Override
    public void setPresenter(ChatFileResourcesContract.Presenter presenter) {

    }

    @Override
    public List<CommonBody.FileBody> getChooseFiles() {
        // Returns the internal list itself, or null if no selection event has arrived yet.
        return mFileBeans;
    }

    @Override
    public Context getContext() {
        // The hosting activity serves as the context, so this is null while the fragment is
        // detached.
        return getActivity();
    }

    private class FilePagerAdapter extends FragmentPagerAdapter {

        public FilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances from mFragments rather than creating new pages.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from delivering selection events into this fragment after it
        // is destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mTvChooseDoc = null;
        mTvChooseVideo = null;
        mTvChooseOther = null;
        mViewPager = null;
        mFragments = null;
        mFileBeans = null;
    }

    private void initRxBus() {
        // Work is subscribed on the computation scheduler but observed on the main thread, so
        // mFileBeans and mTotalChooseSize are changed only on the UI thread.
        mSubscription = RxBus.getInstance().toObservable(MessageFileResourceEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageFileResourceEvent>() {
                    @Override
                    public void call(MessageFileResourceEvent messageFileInfo) {
                        if (messageFileInfo != null) {
                            // The list is created lazily on the first event and reused after that.
                            if (mFileBeans == null) {
                                mFileBeans = new ArrayList<>();
                            }
                            // An event that carries no file bean clears the whole selection.
                            if (messageFileInfo.getFileBean() == null) {
                                mFileBeans.clear();
                            } else {
                                boolean isChoose = messageFileInfo.isSelected();
                                if (isChoose) {
                                    mFileBeans.add(messageFileInfo.getFileBean());
                                    mTotalChooseSize += messageFileInfo.getFileBean().getSize();
                                } else {
                                    // List.remove(Object) drops only the first element equal to
                                    // the bean, so the match depends on FileBody's equals.
                                    mFileBeans.remove(messageFileInfo.getFileBean());
                                    mTotalChooseSize -= messageFileInfo.getFileBean().getSize();

                                }

                                // Example: selecting files of 300 and 200 gives a total of 500;
                                // deselecting both brings it to 0 and empties the list. If a
                                // deselect arrives for a file that was never added, the total can
                                // fall below zero, and then both the total and the list are reset.
                                if (mTotalChooseSize < 0 || mFileBeans.size() <= 0) {
                                    mTotalChooseSize = 0;
                                    mFileBeans.clear();
                                }
                            }
                        }
                    }
                });
    }

}
