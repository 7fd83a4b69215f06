/*
 * Shows one emoji pack's details, built from the "emojiGroup" and "source" intent extras, and lets
 * the user download the pack and preview single emojis. Loading, downloading and preview decisions
 * go to EmojiDetailPresenter, which answers through updateData, setProgressBar, completeDownLoad,
 * showFacePreview and dismissFacePreview. The pack id read in initDataFromFront feeds both
 * loadData and the download request. The zip URL stored by updateData is what the download click
 * sends. On back, a caller that passed source 1 receives RESULT_OK with that source echoed in the
 * result intent.
 */
package com.calsatec.emoji.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.common.BaseTitleActivity;
import com.calsatec.common.FullyGridLayoutManager;
import com.calsatec.emoji.R;
import com.calsatec.emoji.adapter.EmojiDetailsAdapter;
import com.calsatec.emoji.contract.EmojiDetailContract;
import com.calsatec.emoji.presenter.EmojiDetailPresenter;
import com.calsatec.emoji.router.ImageModuleRouter;
import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;

import java.util.List;

/**
 * 表情详情页面
 */
public class EmojiDetailActivity extends BaseTitleActivity implements EmojiDetailContract.View {
    private TextView faceFreeOrNot;
    private TextView faceName;
    private TextView facePromotionContent;
    private TextView faceDesc;
    private TextView faceDownloadHint;
    private RecyclerView faceGrid;
    private ImageView faceImage;
    private ProgressBar progressBar;
    /**
     * Container holding the download hint and progress bar; hidden when the pack's download state
     * is neither 1 nor 2.
     */
    private RelativeLayout rlDownAndProgress;


    //控制表情展示面板
    private EmojiPopWindow facePopWindow;

    /**
     * Created in onCreateContentView and nulled in onDestroy; the click and touch listeners below
     * call it directly.
     */
    private EmojiDetailContract.Presenter mPresenter;

    //表情包id
    private int mFaceBagId;

    //跳转标识
    private int source;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (null == builder) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(getString(R.string.face_detail));

        builder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onBackClick() {
                // Routed through onBackPressed so that the source 1 result is set before the
                // activity finishes.
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick(String title) {

            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public void initDataFromFront() {
        if (getIntent() != null) {
            String faceId = getIntent().getStringExtra("emojiGroup");
            if (!TextUtils.isEmpty(faceId)) {
                // A non-numeric extra makes Integer.valueOf throw NumberFormatException; an empty
                // or missing one leaves the pack id at 0.
                mFaceBagId = Integer.valueOf(faceId);
            }
            // A missing extra gives 0, which onBackPressed treats as no result to return.
            source = getIntent().getIntExtra("source", 0);
        }
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new EmojiDetailPresenter(this);
        return initView();
    }

    /**
     * 初始化页面
     */
    private View initView() {
        View contentView = View.inflate(this, R.layout.activity_face_detail, null);
        contentView.setVerticalScrollBarEnabled(false);
        faceImage = (ImageView) contentView.findViewById(R.id.face_image);
        faceName = (TextView) contentView.findViewById(R.id.face_name);
        facePromotionContent = (TextView) contentView.findViewById(R.id.face_promotion_content);
        faceFreeOrNot = (TextView) contentView.findViewById(R.id.face_free_or_not);
        faceDesc = (TextView) contentView.findViewById(R.id.face_desc);
        faceDownloadHint = (TextView) contentView.findViewById(R.id.face_download_hint);
        faceGrid = (RecyclerView) contentView.findViewById(R.id.face_grid);
        // Five emojis per row, e.g. 12 emojis fill three rows of 5, 5 and 2.
        GridLayoutManager mManager = new FullyGridLayoutManager(EmojiDetailActivity.this, 5);
        mManager.setOrientation(GridLayoutManager.VERTICAL);
        mManager.setSmoothScrollbarEnabled(true);
        faceGrid.setLayoutManager(mManager);
        faceGrid.setFocusable(false);
        faceGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rlDownAndProgress = (RelativeLayout) contentView.findViewById(R.id.progress_and_download);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_face_download_progress);
        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        faceDownloadHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textHint = faceDownloadHint.getText().toString();
                // A hint that already shows the downloaded text marks the pack as installed, so
                // the click is ignored; the check compares the displayed string.
                if (textHint.equals(getResources().getString(R.string.face_already_download))) {
                    return;
                }
                if (null != faceDownloadHint) {
                    faceDownloadHint.setVisibility(View.GONE);
                }
                if (null != progressBar) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // zipUrl is null until updateData has run, so the URL sent depends on the pack
                // data having loaded first.
                mPresenter.downLoadEmoji(mFaceBagId, zipUrl);
            }
        });

    }


    @Override
    public void initDataForActivity() {
        // The presenter answers through updateData.
        mPresenter.loadData(mFaceBagId);
    }

    /**
     * Pack zip URL, set by updateData (an empty string when the model is null) and read by the
     * download click.
     */
    private String zipUrl;

    @Override
    public void updateData(CTNExpressionModel emojiModel, List<CTNExpressionDetail> emojiDetails,
                           int isZipExist) {
        //控件显示
        View view = findViewById(R.id.ll_text_hint);
        // Reveals the hint, divider and section views once data arrives; they are looked up on
        // each call rather than kept in fields.
        view.setVisibility(View.VISIBLE);
        rlDownAndProgress.setVisibility(View.VISIBLE);
        View view1 = findViewById(R.id.face_desc_hint);
        view1.setVisibility(View.VISIBLE);
        View view2 = findViewById(R.id.face_first_div);
        view2.setVisibility(View.VISIBLE);
        view2 = findViewById(R.id.face_second_div);
        view2.setVisibility(View.VISIBLE);
        view2 = findViewById(R.id.face_image_hint);
        view2.setVisibility(View.VISIBLE);
        view2 = findViewById(R.id.face_image_long_hint);
        view2.setVisibility(View.VISIBLE);

        /** 加载图片 ***/
        ImageModuleRouter.getInstance().displayImageWithOptions(faceImage, emojiModel == null ? "" :
                        emojiModel.getPicUrl(),
                R.drawable
                        .face_default_hint,
                R.drawable.face_default_hint, true, true);
        //设置包信息
        zipUrl = emojiModel == null ? "" : emojiModel.getZipUrl();
        // A null model blanks every text, while a non-null one always shows the free label.
        faceFreeOrNot.setText(emojiModel == null ? "" : getString(R.string.face_free));
        faceName.setText(emojiModel == null ? "" : emojiModel.getName());
        facePromotionContent.setText(emojiModel == null ? "" : emojiModel.getSlogan());
        faceDesc.setText(emojiModel == null ? "" : emojiModel.getIntro());
        //根据包的下载状态显示建议显示内容
        switch (isZipExist) {
            // State 1 means already downloaded; the hint shows the downloaded text, which makes
            // the click handler do nothing.
            case 1:
                //表情已下载：显示已下载提示
                if (null != faceDownloadHint) {
                    faceDownloadHint.setText(R.string.face_already_download);
                }
                if (null != rlDownAndProgress) {
                    rlDownAndProgress.setVisibility(View.VISIBLE);
                }
                break;
            // State 2 means not yet downloaded, so the hint offers the download.
            case 2:
                //显示建议+分隔线+下载+进度条
                if (null != faceDownloadHint) {
                    faceDownloadHint.setText(R.string.face_download);
                }
                if (null != rlDownAndProgress) {
                    rlDownAndProgress.setVisibility(View.VISIBLE);
                }
                break;
            // Any other state hides the download area, overriding the VISIBLE set at the top of
            // this method.
            default:
                if (null != rlDownAndProgress) {
                    rlDownAndProgress.setVisibility(View.GONE);
                }
                break;
        }
        //设置列表
        EmojiDetailsAdapter adapter = new EmojiDetailsAdapter(this, emojiDetails);
        // A new adapter replaces the old one on every call, so each update rebuilds the grid.
        faceGrid.setAdapter(adapter);
        adapter.notifyItemChanged(0);

        // Touches are forwarded with the item position; the presenter decides when to show or
        // dismiss the preview popup.
        adapter.setDetailTouchListener(new EmojiDetailsAdapter.FaceDetailTouchListener() {
            @Override
            public void onTouch(View v, MotionEvent ev, int position) {
                mPresenter.openFacePreview(v, ev, position);
            }
        });
    }

    @Override
    public void setProgressBar(int maxSize, int downProgress) {
        // Progress is relative to maxSize, e.g. max 200 and progress 50 fill a quarter of the bar;
        // after onDestroy the bar is null and updates are dropped.
        if (progressBar != null) {
            progressBar.setMax(maxSize);
            progressBar.setProgress(downProgress);
        }
    }

    @Override
    public void completeDownLoad(String faceHint) {
        // Both views must exist; swaps the bar back for the hint, whose text comes from the
        // presenter.
        if (progressBar != null && faceDownloadHint != null) {
            faceDownloadHint.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            faceDownloadHint.setText(faceHint);
        }
    }

    @Override
    public void showLoadingDialog(boolean needCancel) {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void dismissFacePreview() {
        if (facePopWindow != null && facePopWindow.isShowing()) {
            facePopWindow.dismiss();
        }
    }

    @Override
    public void showFacePreview(View v, int popBgPosition, int faceBagId, String faceBagStickerId,
                                String faceIconUrl, String faceBagGifId, String faceGifUrl) {
        // One popup is created lazily with a 76x83 dp default image size and reused for every
        // preview.
        if (facePopWindow == null) {
            facePopWindow = new EmojiPopWindow(this, ScreenUtil.dp2px(76), ScreenUtil.dp2px(83));
        }
        // The pack id is passed as text, so id 0 becomes "0", which EmojiPopWindow sizes to the
        // touched view instead of the default size.
        facePopWindow.setDataAndShow(v, popBgPosition, faceBagId + "", faceBagStickerId, faceIconUrl, faceBagGifId, faceGifUrl, R
                .drawable.face_default_hint);
    }

    @Override
    public void setPresenter(EmojiDetailContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // The result is set before the super call finishes the activity, so it is delivered.
        if (this.source == 1) {
            Intent intent = new Intent();
            intent.putExtra("source", source);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter is released first; nulling progressBar afterwards turns later
            // setProgressBar and completeDownLoad calls into no-ops.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        facePopWindow = null;
        progressBar = null;
        super.onDestroy();
    }

}
