/*
 * Lets the user pick a skin from a single horizontal row of items and shows a preview of the
 * selected one. The presenter is created with the content view, loads data from
 * initDataForActivity, and hands the list back through setShowDataList, which records the skin
 * marked current. Each click re-marks which item is current, updates the preview and passes the
 * list back to the presenter. The right-hand button applies the selection through the presenter
 * only when its resource id differs from the one current at load time; otherwise it just closes
 * the screen.
 */
package com.syvero.tskin.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tskin.R;
import com.syvero.tskin.adapter.SkinShowAdapter;
import com.syvero.tskin.bean.DesktopResBean;
import com.syvero.tskin.contract.SkinShowContract;
import com.syvero.tskin.presenter.SkinShowPresenter;
import com.syvero.tskin.router.ImageModuleRouter;
import com.syvero.tskin.view.base.BaseStyleTitleActivity;

import java.util.List;

public class SkinShowActivity extends BaseStyleTitleActivity implements SkinShowAdapter.OnClick, SkinShowContract.View {
	
	private RecyclerView mGridView;
    private SkinShowAdapter mSkinAdapter;
    private SkinShowPresenter mPresenter;
    private NavigationBar navigationBar;
    /**
     * Resource id of the latest selection. It starts equal to mOldSkinResId, which keeps the id
     * that was current when the list was delivered.
     */
    private String mLastSkinResId;
    private String mOldSkinResId;
    /**
     * Set only by item clicks, so it stays null until the user taps an item.
     */
    DesktopResBean mLastSkinBean;
    ImageView imageView;
    private ImageModuleRouter imageModuleRouter;

    @Override
    public void onCreateHeader(NavigationBar titleLayout) {
        navigationBar = titleLayout;
        titleLayout.init(new NavigationBuilder()
                .setTitle(getString(R.string.skin_manage))
                .setRight(getString(R.string.skin_complete))
                .setRightColorResName("navBar_rightTitleColor")
                .setType(NavigationBar.BACK_TITLE_LEFT_RIGHT)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onTitleClick(String text) {

                    }

                    @Override
                    public void onRightClick() {
                        // TextUtils.equals treats two nulls as equal, so when no item was marked
                        // current and nothing was clicked, the button just finishes.
                        if (!TextUtils.equals(mOldSkinResId, mLastSkinResId)) {//判断和当前使用的皮肤是否一致
                            mPresenter.changeSkin(mLastSkinBean);
                        } else {
                            finish();
                        }
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        imageModuleRouter = new ImageModuleRouter();
        mPresenter = new SkinShowPresenter(this);
        View mView = View.inflate(this, R.layout.activity_skin_show, null);
        mGridView = (RecyclerView) mView.findViewById(R.id.gv_color);

        // A span count of 1 with horizontal orientation gives one row that scrolls sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        mGridView.setLayoutManager(layoutManager);

        imageView = (ImageView) mView.findViewById(R.id.id_image_show);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.initData();
    }

    @Override
    public void finishActivity() {
        // Closes the loading dialog before finishing so it does not outlive the activity.
        dismissDialog();
        finish();
    }

    @Override
    public void setShowDataList(List<DesktopResBean> skinBeanList) {
        // Only the first item whose isCurrent is "1" is used; if there is none, both ids and the
        // preview stay as they were.
        for (DesktopResBean skinBean : skinBeanList) {
            if ("1".equals(skinBean.getIsCurrent())) {
                mOldSkinResId = skinBean.getResId();
                mLastSkinResId = skinBean.getResId();

                // The skin named default shows a bundled preview. Other skins load their preview
                // image, with bg_skin_fail_pre passed as the fallback drawable.
                if ("default".equals(skinBean.getName())) {
                    imageView.setImageResource(R.drawable.bg_default_pre);
                } else {
                    imageModuleRouter.displayImageWithEmpty(
                            imageView,
                            skinBean.getPreviewImage(),
                            R.drawable.bg_skin_fail_pre);

                }
                break;
            }
        }
        // The adapter keeps the list from the first call, and later calls only refresh it, so the
        // presenter must update that same list object for changes to show.
        if (mSkinAdapter == null) {
            mSkinAdapter = new SkinShowAdapter(this, skinBeanList, this);
            mGridView.setAdapter(mSkinAdapter);
        } else {
            mSkinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showDialog(boolean isShowCancle) {
        showLoadingDialog(isShowCancle, getString(R.string.skin_loading));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClickListener(int position) {
        List<DesktopResBean> skinBeanList = mSkinAdapter.getList();
        mLastSkinBean = mSkinAdapter.getItem(position);
        if (mLastSkinBean != null) {
            for (DesktopResBean skinBean : skinBeanList) {
                // Matching is by name, so every item sharing the clicked item's name is marked
                // current.
                if (skinBean.getName().equals(mLastSkinBean.getName())) {
                    skinBean.setIsCurrent("1");
                } else {
                    skinBean.setIsCurrent("0");
                }
            }
            mLastSkinResId = mLastSkinBean.getResId();

            if ("default".equals(mLastSkinBean.getName())) {
                imageView.setImageResource(R.drawable.bg_default_pre);
            } else {
                imageModuleRouter.displayImageWithEmpty(
                        imageView,
                        mLastSkinBean.getPreviewImage(),
                        R.drawable.bg_skin_fail_pre);
            }

            mSkinAdapter.notifyDataSetChanged();
            // Hands the re-marked list back so the presenter sees the new current flags.
            mPresenter.setSkinBeanList(skinBeanList);
        }
    }

    @Override
    public void setPresenter(SkinShowContract.Presenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

    }
}
