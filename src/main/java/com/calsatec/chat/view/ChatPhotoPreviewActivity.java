/*
 * Shows a swipeable full-screen pager of chat images and videos, opening at the item that was
 * tapped. The presenter, created in initDataFromFront, supplies the message list through
 * setDataList, which builds the adapter. The pager is given that adapter in onCreateContentView
 * and is moved to the presenter's index in initDataForActivity. Picture pages use
 * ChatPhotoVisitorView and video pages use ChatVideoPlayView. Both pass taps, back presses and the
 * "more" action through one PhotoTapListener to the presenter. Each page carries its position as a
 * tag, which onPause and getItemPosition rely on.
 */
package com.calsatec.chat.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.solbeto.router.Resolve;
import com.calsatec.chat.contract.ChatPhotoPreviewContract;
import com.calsatec.chat.customviews.ChatPhotoVisitorView;
import com.calsatec.chat.customviews.ChatVideoPlayView;
import com.calsatec.chat.interfaces.PhotoTapListener;
import com.calsatec.chat.presenter.ChatPhotoPreviewPresenter;
import com.calsatec.common.BaseTitleActivity;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: aio图片，视频预览
 */
public class ChatPhotoPreviewActivity extends BaseTitleActivity implements ChatPhotoPreviewContract.View {

    /**
     * Holds the video view created most recently by instantiateItem; onVideoMorePress pauses this
     * one.
     */
    private ChatVideoPlayView playView;
    private ViewPager mViewPager;
    private PhotoPreviewAdapter mAdapter;
    private ChatPhotoPreviewContract.Presenter mContractPresenter;
    /**
     * The x, y, width and height values come from the intent and are passed to every picture and
     * video page.
     */
    private int width, height, x, y;
    public static final String INTENT_MSG_ID = "msg_id";//消息表id
    public static final String INTENT_SESSION_ID = "session_id";
    public static final String INTENT_MSG_TYPE = "msg_type";//消息类型

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @Override
    public View onCreateContentView() {
        setStatusBar();
        setHeaderVisibility(View.GONE);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_photo_preview, null);
        mViewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        // The pager takes whatever mAdapter holds at this point, and only setDataList creates it,
        // so the list must already have been delivered.
        mViewPager.setAdapter(mAdapter);
        return contentView;
    }

    private void setStatusBar() {
        // Immersive full screen uses flags from API 19, so older devices keep the normal status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = getWindow().getDecorView();

            doFullScreen(decorView);

            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the user's swipe clears the full-screen flag, full screen is set again
                    // after 500 ms, so the bars stay visible only briefly.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // re-enter full screen
                                doFullScreen(decorView);
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    @TargetApi(19)
    private void doFullScreen(View decorView) {
        // Sticky immersive mode lets the bars appear over the content on a swipe without resizing
        // the layout, which stays fixed by LAYOUT_STABLE.
        int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOption);
    }

    @Override
    public void initDataFromFront() {
        // The presenter is created before the size and position extras are read; a missing extra
        // reads as 0.
        mContractPresenter = new ChatPhotoPreviewPresenter(this);
        x = getIntent().getIntExtra("x", 0);
        y = getIntent().getIntExtra("y", 0);
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
    }

    @Override
    public void initDataForActivity() {
        if (mViewPager != null && mContractPresenter != null) {
            // The pager opens at the index the presenter kept for the item that was tapped.
            mViewPager.setCurrentItem(mContractPresenter.getIndex());
        }
    }

    @Override
    public void setViewListener() {
        // The listener only forwards to the presenter while it exists, so events that come after
        // onDestroy are ignored.
        mAdapter.setPhotoTapListener(new PhotoTapListener() {
            @Override
            public void onPhotoTap(int currentPosition, boolean isBackRepeat) {
                if (mContractPresenter != null) {
                    mContractPresenter.tapPhoto(currentPosition, isBackRepeat);
                }
            }

            @Override
            public void onVideoBackPress() {
                if (mContractPresenter != null) {
                    mContractPresenter.finishActivity();
                }
            }

            @Override
            public void onVideoMorePress(final String path, final String mimeType) {
                // Playback is paused before the operations dialog opens.
                playView.pausePlay();
                final List<String> items = new ArrayList<>();
                items.add(getString(R.string.chat_file_open_other_app));
                MessageModel.getInstance().showOperateDialog
                        (ChatPhotoPreviewActivity.this, items, null, 1, false, new Resolve<Integer>() {
                            @Override
                            public void call(Integer index) {
                                // A null or negative index is treated as the dialog being
                                // dismissed with no choice.
                                if (index != null && index >= 0) {
                                    String content = items.get(index);
                                    // Items are matched by their label text, so only the "open in
                                    // another app" entry starts the file preview.
                                    if (TextUtils.equals(content, getString(R.string.chat_file_open_other_app))) {
                                        mContractPresenter.startFilePreview(path, mimeType);
                                    }
                                }
                            }
                        });
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored on the pager under its id key, while each page carries its
                // own position as a tag; onPause finds the current page by that tag.
                mViewPager.setTag(R.id.view_pager, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and cleared first, so the listeners that check it stop
        // forwarding before the views go away.
        if (mContractPresenter != null) {
            mContractPresenter.onDestroyPresenter();
            mContractPresenter = null;
        }
        mViewPager = null;
        mAdapter = null;
        // The image loader's memory cache is cleared as the screen is destroyed.
        ToonImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void setDataList(List<CTNMessage> previewListBean, int index) {
        // This is the only place the adapter is created; the index given here is the page the user
        // tapped.
        mAdapter = new PhotoPreviewAdapter(this, previewListBean, index);
    }

    @Override
    public void setPresenter(ChatPhotoPreviewContract.Presenter presenter) {
        mContractPresenter = presenter;
    }

    @Override
    public void onBackPhoto() {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A fade-out animation replaces the default exit transition.
        overridePendingTransition(0, R.anim.popwindow_alpha_out);
    }

    private class PhotoPreviewAdapter extends PagerAdapter {
        private List<CTNMessage> previewBean;
        private Context context;
        /**
         * Holds the position the preview was opened from; getItemPosition compares it with each
         * page tag.
         */
        private int mIndex;//点击进来的位置

        PhotoPreviewAdapter(Context context, List<CTNMessage> previewBean, int mIndex) {
            this.context = context;
            this.previewBean = previewBean;
            this.mIndex = mIndex;
        }

        public void setIndex(int index) {
            mIndex = index;
        }

        private PhotoTapListener photoTapListener;

        void setPhotoTapListener(PhotoTapListener photoTapListener) {
            this.photoTapListener = photoTapListener;
        }

        @Override
        public int getCount() {
            return previewBean != null ? previewBean.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            // Only the page whose tag equals mIndex reports POSITION_NONE, so on a data change the
            // pager rebuilds that page alone; for example, with mIndex 2, page 2 is rebuilt and
            // pages 0, 1 and 3 are kept.
            return mIndex == (int) view.getTag() ? PagerAdapter.POSITION_NONE : PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.adapter_photo_preview_item, null);
            // content type 3: picture, 10: video
            if (previewBean.get(position).getContentType() == MsgConstants.MsgType.MSG_IMG) {
                ChatPhotoVisitorView mImageView = new ChatPhotoVisitorView
                        (context, width, height, x, y, mIndex);
                rl.removeAllViews();
                rl.addView(mImageView);
                // The position tag lets getItemPosition and onPause find this page later.
                rl.setTag(position);
                container.addView(rl);
                // The image is bound after the page joins the container.
                mImageView.setImageBean(previewBean.get(position), position, photoTapListener);
            } else if (previewBean.get(position).getContentType() == MsgConstants.MsgType.MSG_VIDEO) {
                playView = new ChatVideoPlayView(context);
                // The body of a video message is cast to VideoBody, and playback comes from its
                // local file path.
                CommonBody.VideoBody body = (CommonBody.VideoBody) previewBean.get(position).getMsgBody();
                final String filePath = body.getVideoLocalPath();
                rl.removeAllViews();
                rl.addView(playView);
                rl.setTag(position);
                container.addView(rl);
                playView.setPicViewInfo(width, height, x, y);
                playView.setPrepareVideoPath(filePath);
                playView.setOnVideoPlayListener(new ChatVideoPlayView.onVideoPlayCallBackListener() {
                    @Override
                    public void onBack() {
                        if (photoTapListener != null) {
                            photoTapListener.onVideoBackPress();
                        }
                    }

                    @Override
                    public void onMorePress() {
                        if (photoTapListener != null) {
                            // The MIME type is always reported as video/mp4 for the external
                            // player.
                            photoTapListener.onVideoMorePress(filePath, "video/mp4");
                        }
                    }
                });
            }
            return rl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The image memory cache is cleared each time a page is removed.
            ToonImageLoader.getInstance().clearMemoryCache();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current page is found by the Integer tag set in instantiateItem, and its first child
        // is the picture or video view.
        ViewGroup parent = (ViewGroup) mViewPager.findViewWithTag(mViewPager.getCurrentItem());
        if (parent != null) {
            View child = parent.getChildAt(0);
            if (child != null && child instanceof ChatVideoPlayView) {
                ((ChatVideoPlayView) child).pausePlay();
                // If the screen loses focus while a video page is showing, playback is paused and
                // the preview closes.
                finish();
            }
        }
    }

}
