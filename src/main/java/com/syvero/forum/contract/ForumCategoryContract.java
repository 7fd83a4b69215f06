/*
 * Connects a category picker to its presenter. initData loads TNPSubscribeCategory entries into
 * the View, the View reports the choice through getSelectedCategory, and onNextPressed moves on to
 * the next screen.
 */
package com.syvero.forum.contract;

import android.app.Activity;

import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.content.business.dependencies.interfaces.IBaseView;
import com.syvero.forum.bean.group.TNPSubscribeCategory;

import java.util.List;

public interface ForumCategoryContract {

    interface Model {

    }

    /**
     * Only this contract uses IBaseView and types IBasePresenter with its View. The View also
     * exposes its Activity.
     */
    interface View extends IBaseView<Presenter>{

        /**
         * 获取选中的分类
         */
        String getSelectedCategory();

        /**
         * 设置数据界面
         */
        void setDataList(List<TNPSubscribeCategory> list);

        Activity getActivity();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * 从数据文件获取数据
         */
        void initData();

        /**
         * 数据选择完成后跳转下个界面
         */
        void onNextPressed();

    }
}
