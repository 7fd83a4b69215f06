/*
 * Connects the create-forum form screen to its presenter. The presenter receives photo paths,
 * category and join-mode choices and button presses, and sends results back through the View's
 * show and select methods. It reads the typed name and subtitle from the View and turns the done
 * button on or off through setRightBtnEnable after checking required fields. Form state travels as
 * an untyped Object: the presenter keeps it with setData and returns it with getData, and the View
 * applies it with setViewData, so both sides must agree on its real type.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface CreateForumContract {

    /**
     * Declares no methods, so this Model places no requirement on implementers.
     */
    interface Model {}

    /**
     * Avatar and background both reach the View as strings, not image objects. The forum name and
     * subtitle are read from the View on demand rather than pushed to the presenter.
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
         * 展示该论坛的加入模式
         */
        void showForumMode(String mode);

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
        void setViewData(Object createForumModel);
    }

    /**
     * getJoinModeName is the only member here that returns a value computed from an argument: it
     * maps a join-mode code to its display name. getData is the other member that returns a value,
     * and it takes no input.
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

        /***
         * 选择加入模式
         * */
        void onJoinMode();

        /**
         * 获取传入的加入模式对应的名称
         */
        String getJoinModeName(String joinMode);

        /**
         * 获取Json文件中的分类数据
         */
        void getCategoryData();

        /**
         * 创建论坛入口的右按钮点击事件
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
         * 返回上个创建页面,获取最近的创建数据
         *
         */
        Object getData();

        /**
         * 保存当前页面的界面数据
         *
         */
        void setData(Object createForumModel);
    }
}
