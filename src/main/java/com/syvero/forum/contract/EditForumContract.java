/*
 * Connects the edit-forum form screen to its presenter and matches the create-forum contract minus
 * its join-mode members. The presenter takes photo paths, category choices and button presses,
 * reads the name and subtitle back from the View, and toggles the done button through
 * setRightBtnEnable once required fields are checked. Edited state is an untyped Object kept by
 * setData and getData and applied by the View's setViewData. isChange reports whether the edit
 * screen's data has changed.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface EditForumContract {

    /**
     * Declares no methods, so implementers owe nothing here.
     */
    interface Model {}

    /**
     * Unlike the create-form View, it has no member for showing a join mode.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 设置论坛的头像
         *
         * @param avatarId 头像的id
         */
        void showForumAvatar(String avatarId);

        /**
         * 设置论坛的背景
         *
         * @param backgroundBitmap 背景的bitmap
         */
        void showForumBackground(String backgroundBitmap);

        /**
         * 获取论坛名字
         */
        String getForumName();

        /**
         * 获取子标题
         */
        String getForumSubtitle();

        /**
         * 支持显示完成按钮,可点击
         */
        void setRightBtnEnable(boolean enable);

        /**
         * 显示论坛分类
         *
         * @param list 分类的字符串list
         */
        void showForumCategory(List<String> list);

        /**
         * 选择论坛分类并显示
         *
         */
        void selectForumCategory(String category);

        /**
         * 显示toast文案
         */
        void showToast(String msg);

        /**
         * 设置当前页面的界面数据
         *
         */
        void setViewData(Object editForumModel);
    }

    /**
     * isChange returns a boxed Boolean rather than boolean, so unboxing it throws
     * NullPointerException if an implementation returns null.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 拍照时传过来的数据
         */
        void onTakePhoto(String path);

        /**
         * 返回键
         */
        void onBackPressed();

        /**
         * 选择相片时传过来的数据
         */
        void onChoosePhoto(String path);

        /**
         * 选择论坛名片
         */
        void onSelectCard();

        /**
         * 小类选择完成
         */
        void onSelectCategory(String category);

        /**
         * 获取Json文件中的分类数据
         */
        void getCategoryData();

        /**
         * 编辑论坛的右按钮点击事件
         */
        void onRightButtonClick();

        /**
         * 必填信息是否填完整的数值的获取
         */
        void checkRequiredFields();

        /**
         * 接收页面返回的回调
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 获取最近的编辑数据
         *
         */
        Object getData();

        /**
         * 保存当前页面的界面数据
         *
         */
        void setData(Object editForumModel);

        /**
         * 判断编辑界面的数据是否改变
         *
         */
        Boolean isChange();
    }
}
