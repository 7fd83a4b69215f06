package com.syvero.forum.contract;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyDetailsResponse;
import com.syvero.forum.bean.ForumDiscoveryClassifyResponse;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.toon.view.RefreshLoadLayout;

import java.util.List;

import rx.Observable;

/**
 * Contract for the forum discovery page: a banner, category tabs, and a paged forum list per
 * category.
 */
public interface ForumDiscoveryContract {
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 显示无网络视图
         */
        void showNoNetView();

        /**
         * 设置轮播图
         * @param banners
         */
        void setBannerView(List<BannerBean> banners);

        /**
         * 设置分类
         * @param classify
         */
        void setClassifyView(List<ForumDiscoveryClassifyBean> classify);

        /**
         * 加载完成，渐变显示
         */
        void LoadCompleted();

        /**
         * 刷新完成，统一处理刷新效果
         */
        void onRefreshComplete();

        /**
         * 刷新完成，统一处理刷新效果(加载更多后)
         * @param refreshLoadLayout
         * @param hasMore 是否还有更多
         */
        void LoadFinish(RefreshLoadLayout refreshLoadLayout, boolean hasMore);

        /**
         * 部分刷新
         * @param position
         * @param myForumBean
         * @param operation 0--刷新操作 1--删除操作
         */
        void PartialRefresh(int position, MyForumBean myForumBean, int operation);

        /**
         * 设置论坛列表
         * @param classifyPosition 当前适配器在viewPager的位置
         * @param adapterPosition 当前适配器的position
         */
        void setForumListView(int classifyPosition, int adapterPosition);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 获取轮播图数据
         */
        void getBannerData();

        /**
         * 获取分类tablayout的分类数据
         */
        void getForumClassify();

        /**
         * 获取二级分类对应的论坛列表数据
         * @param classify 当前二级分类标签 对应的论坛分类字段
         * @param crtPageNum 当前请求页码
         * @param pageSize 当前请求页面的Item最大数量
         * @param refreshLoadLayout 当前二级分类对应的刷新控件
         */
        void getForumListData(ForumDiscoveryClassifyBean classify, int crtPageNum, int pageSize, RefreshLoadLayout refreshLoadLayout);

        /**
         * 获取二级分类对应的论坛列表数据
         * @param classifyPosition 当前页面显示的论坛列表的位置
         * @return
         */
        List<MyForumBean> getForumListData(int classifyPosition);

        /**
         * 跳转到创建论坛页面
         */
        void CreateForum();

        /**
         * 处理点击html事件
         */
        void jumpHtml(String url, String appId, String pattern);

        /**
         * 跳转到搜索页面
         */
        void JumpSearchModule();

        /**
         * 注册创建成功的广播，接收到创建成功的广播时刷新数据并跳转至新论坛
         */
        void RegisterReceiver();

        /**
         * item点击事件（跳转至新论坛）
         */
        void EnterIntoForum(MyForumBean bean);

        /**
         * item的“加入”按钮点击事件
         */
        void JoinForum(MyForumBean bean);
    }

    interface Model {

        /**
         * 获取轮播图数据
         * @return
         */
        Observable<List<BannerBean>> getBannerList();

        /**
         * 获取分类tablayout的分类数据
         * @return
         */
        Observable<ForumDiscoveryClassifyResponse> getClassifyData();

        /**
         * 根据二级分类获取对应的论坛列表数据
         * @param request 请求体（传入指定的分类请求字段）
         * @return
         */
        Observable<ForumDiscoveryClassifyDetailsResponse> getClassifyOfData(ClassifyOfDataRequest request);
    }
}
