package com.syvero.panel.interfaces;

/**
 * 工厂类相关接口
 */

public interface IPanelFactory {
    //通过传递面板操作按钮的类型在获取相应的面板操作按钮
    IPanel obtainPanel(int type, OnPanelItemClickListener itemClickListener);
}
